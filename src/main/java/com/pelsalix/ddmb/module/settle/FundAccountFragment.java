/*
 * Lists fund transfers in pages, filtered by a type and a status picked from two dropdowns, with
 * income and expenditure totals at the top. viewStart loads the totals and builds the parallel
 * label and code arrays, then starts from the arguments or from the all/all default. Every filter
 * change, refresh, load-more or reload goes through requestData. requestData cancels the previous
 * request and sends start, limit, type code and status code. Tapping a row fetches its detail and
 * opens a detail screen for balance transfers.
 */
package com.pelsalix.ddmb.module.settle;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.FundAccountAdapter;
import com.pelsalix.ddmb.adapters.SelectTitleSpAdapter;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.vo.TransferVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.widget.LoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户信息
 *
 */
public class FundAccountFragment extends LoadingFragment {

    /**
     * Bundle keys written by the two create overloads and read in processArguments.
     */
    private static final String RELATIONID = "relationId";
    private static final String TYPE = "type";
    private static final String LEFTINDEX = "leftIndex";
    private static final String RIGHTINDEX = "rightIndex";
    @ViewInject(R.id.fa_tv_income)
    private TextView incomeTv;
    @ViewInject(R.id.fa_tv_expend)
    private TextView expendTv;

    @ViewInject(R.id.fa_classify)
    private TextView classifyTv;
    @ViewInject(R.id.fa_status)
    private TextView statusTv;
    @ViewInject(R.id.fa_ll_fund_account)
    private LinearLayout fundActL;
    /**
     * Built in code by createSuccedView rather than injected; it owns the paging start and limit
     * that requestData sends.
     */
    private MyListView fundActMlv;
    /**
     * Type codes sent to the server, kept index-aligned with classifys so that leftIndex selects
     * both a label and a code.
     */
    private String[] types;
    /**
     * Status codes aligned with statusList by index; rightIndex selects from both.
     */
    private String[] statuss;
    private List<String> classifys;
    private List<String> statusList;
    /**
     * The last list request. It is cancelled before a new one is sent, so a slow older response
     * cannot overwrite the newer filter's page.
     */
    private HttpHandler<String> curHandler;
    private PopupWindow classifyPw;
    private PopupWindow statusPw;
    private List<FundTransfer> datas;
    //当前类型
    private int leftIndex;
    //当前状态
    private int rightIndex;
    private long mTransferId;
    /**
     * Stays 0 unless set from the TYPE argument path; requestData adds it as a parameter only when
     * it is greater than 0.
     */
    private long relationId;

    private FundAccountAdapter adapter;

    /**
     * Static, so any code can set it. The list reloads from the first page the next time this
     * fragment is unhidden, and the flag is then cleared.
     */
    public static boolean needRefresh = false;


    @Override
    public int layoutId() {
        return R.layout.fragment_fund_account;
    }

    /**
     * Chooses the loading state from the adapter's data: a null list means error, an empty list
     * means empty, anything else means success.
     */
    @Override
    public LoadingView.LoadResult load() {
        BaseAdapter adapter = (BaseAdapter) fundActMlv.getAdapter_();
        List datas = adapter.getmDatas();
        if (null == datas) {
            return LoadingView.LoadResult.ERROR;
        }
        if (datas.isEmpty()) {
            return LoadingView.LoadResult.EMPTY;
        }
        return LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        NetUtil.get(URL.TRANSFER_COUNT, new ZnybHttpCallBack<TransferVO>(false) {
            @Override
            protected void getResult(TransferVO transVO) {
                incomeTv.setText(UIUtils.getString(R.string.fs_income)
                        + Arith.fMoney(transVO.getIncomeAmount()));
                expendTv.setText(UIUtils.getString(R.string.fs_expend)
                        + Arith.fMoney(transVO.getExpenditureAmount()));
            }
        });

        // Must come before processArguments, because that method and changeClassify both index
        // into classifys and statusList.
        initTypesAndAdapters();
        // With no arguments, the screen starts on the first label of both dropdowns and the first
        // page.
        if (!processArguments(getArguments())) {
            changeClassify(0, 0);
        }
    }

    /**
     * Returns true whenever arguments exist. A TYPE argument sets the type label and relationId,
     * then refreshes without showing the loading view; rightIndex keeps its current value.
     * Otherwise the two saved indexes are applied through changeClassify.
     */
    private boolean processArguments(Bundle arguments) {
        boolean result = false;
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable(TYPE);
            if (serializable != null) {
                FundTransferTypeEnum type = (FundTransferTypeEnum) serializable;
                classifyTv.setText(type.getLabel());
                // The index is found by matching the enum's label against the labels built from
                // the same enum.
                leftIndex = classifys.indexOf(type.getLabel());
                relationId = arguments.getLong(RELATIONID);
                onRefresh(fundActMlv);
                result = true;
            } else {
                leftIndex = getArguments().getInt(LEFTINDEX, 0);
                rightIndex = getArguments().getInt(RIGHTINDEX, 0);
                changeClassify(leftIndex, rightIndex);
                result = true;
            }
        }
        return result;
    }

    @Override
    public View createSuccedView() {
        fundActMlv = new MyListView(base);
        // Page size of 10; this fragment receives the list's refresh and load-more callbacks.
        fundActMlv.setLimit(10);
        fundActMlv.setMyListViewListener(this);
        datas = new ArrayList<>();
        adapter = new FundAccountAdapter(base, datas);
        fundActMlv.setAdapter(adapter);
        fundActMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FundTransfer ft = (FundTransfer) parent.getAdapter().getItem(position);
                mTransferId = ft.getId();

                // The detail screen opens only when the fetched transfer's way is BALANCE; other
                // ways produce no navigation.
                NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                    @Override
                    protected void getResult(FundTransfer fundTransfer) {
                        if (fundTransfer.getTransferWay() == FundTransferWayEnum.BALANCE)
                            FundDetailOnFragment.create(base, fundTransfer);
                    }
                }, "id", mTransferId + "");
            }
        });
        return fundActMlv;
    }

    @Override
    public void reloading() {
        requestData();
    }

    @Override
    public int loadingLayoutId() {
        return R.id.fa_ll_fund_account;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fs_final_statement)));
    }

    /**
     * A refresh happens only when the fragment becomes visible and the flag is set. The page is
     * reset to 0 before the request is sent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && needRefresh) {
            fundActMlv.setStart(0);
            requestData();
            needRefresh = false;
        }
    }

    /**
     * Income and expend clicks are routed here but fall to the default branch, so only the two
     * filter labels react.
     */
    @OnClick({R.id.fa_classify, R.id.fa_status, R.id.fa_tv_income, R.id.fa_tv_expend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fa_classify:
                buildSelectTitlePw(true);
                break;
            case R.id.fa_status:
                buildSelectTitlePw(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        requestData();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData();
    }

    /**
     * Index 0 of both arrays is the "all" entry with an empty type code, and each enum value
     * follows in order. For example, three enum values give nl = 4, types = ["", A, B, C] and
     * classifys = [all, labelA, labelB, labelC].
     */
    private void initTypesAndAdapters() {
        FundTransferTypeEnum[] values = FundTransferTypeEnum.values();
        int nl = values.length + 1;
        types = new String[nl];
        classifys = new ArrayList<>();
        classifys.add(UIUtils.getString(R.string.fs_all));
        statuss = new String[]{"", "WAIT_TRANSFER", "WAIT_CONFIRM"};
        statusList = new ArrayList<>();
        statusList.add(UIUtils.getString(R.string.fs_all));
        statusList.add("待付款");
        statusList.add("待确认");
        statusTv.setText(statusList.get(0));
        classifyTv.setText(classifys.get(0));
        types[0] = "";

        for (int i = 1; i < nl; i++) {
            types[i] = values[i - 1].name();
            classifys.add(values[i - 1].getLabel());
        }
    }

    /**
     * Each popup is built once, on first use, with the width of its anchor text view, and reused
     * afterwards. It drops 5 pixels below the anchor.
     */
    private void buildSelectTitlePw(final boolean isType) {
        if (isType) {
            if (classifyPw == null) {
                classifyPw = DialogUtils.buildDefaultPopupWindow(buildSelectView(isType), new ColorDrawable(0), classifyTv.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            classifyPw.showAsDropDown(classifyTv, 0, 5);
        } else {
            if (statusPw == null) {
                statusPw = DialogUtils.buildDefaultPopupWindow(buildSelectView(isType), new ColorDrawable(0), statusTv.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            statusPw.showAsDropDown(statusTv, 0, 5);
        }
    }

    /**
     * The same builder serves both dropdowns; isType selects the label list and the popup to
     * dismiss. A request is sent only when the picked row differs from the current index.
     */
    private View buildSelectView(final boolean isType) {
        CardView cardView = new CardView(base);
        ListView titleLv = new ListView(base);
        titleLv.setDivider(null);
        titleLv.setVerticalScrollBarEnabled(true);
        titleLv.setBackgroundColor(Color.TRANSPARENT);
        List<String> list = isType ? classifys : statusList;
        titleLv.setAdapter(new SelectTitleSpAdapter(base, list));
        titleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isType) {
                    classifyPw.dismiss();
                    if (leftIndex != position) {
                        leftIndex = position;
                        changeClassify(leftIndex, rightIndex);
                    }
                } else {
                    statusPw.dismiss();
                    if (rightIndex != position) {
                        rightIndex = position;
                        changeClassify(leftIndex, rightIndex);
                    }
                }
            }
        });
        cardView.addView(titleLv);
        return cardView;
    }

    /**
     * Updates both indexes and labels, then shows the loading view and reloads from the first
     * page.
     */
    private void changeClassify(int leftPos, int rightPos) {
        leftIndex = leftPos;
        rightIndex = rightPos;
        classifyTv.setText(classifys.get(leftIndex));
        statusTv.setText(statusList.get(rightIndex));
        showSelectListView();
    }

    /**
     * The parameters come in name/value pairs. For example, start 20, limit 10, leftIndex 0 and
     * rightIndex 1 send type "" and status "WAIT_TRANSFER", and a positive relationId appends one
     * more pair.
     */
    private void requestData() {
        if (curHandler != null)//暂停当前可能已经使用的网络
            curHandler.cancel();

        String[] params = new String[]{
                "start", fundActMlv.getStart() + "",
                "limit", fundActMlv.getLimit() + "",
                "type", types[leftIndex],
                "status", statuss[rightIndex],
        };
        if (relationId > 0) {
            params = ArrayUtils.mergeArray(params, new String[]{"relationId", relationId + ""});
        }
        curHandler = NetUtil.get(URL.TRANSFER_LIST, new ZnybHttpCallBack<GridDataModel<FundTransfer>>(false) {
            @Override
            protected void getResult(GridDataModel<FundTransfer> dataModel) {
                // The returned page is handed to the list view, then show() is called to update
                // the loading view.
                dataModel.fillMlv(fundActMlv);
                show();
            }
        }, params);
    }

    private void showSelectListView() {
        loadingView.showLoading();
        fundActMlv.setStart(0);
        requestData();
    }

    /**
     * Opens the list with the given dropdown indexes preselected; both must be valid positions in
     * the label lists.
     */
    public static void create(final BaseActivity baseActivity, int leftIndex, int rightIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(LEFTINDEX, leftIndex);
        bundle.putInt(RIGHTINDEX, rightIndex);
        baseActivity.setUpFragment(new FundAccountFragment(), bundle);
    }

    /**
     * Opens the list filtered to one transfer type, and also by relationId when that value is
     * greater than 0.
     */
    public static void create(final BaseActivity base, FundTransferTypeEnum fundTransferTypeEnum, long relationId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, fundTransferTypeEnum);
        bundle.putLong(RELATIONID, relationId);
        base.setUpFragment(new FundAccountFragment(), bundle);
    }
}
