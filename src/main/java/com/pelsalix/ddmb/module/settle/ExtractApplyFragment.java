/*
 * Shows the withdrawal-application records as a paged list that can be filtered by status and by
 * the staff member picked in a StaffDrawer. create first checks the fund account and only opens
 * the screen when its status is NORMAL. viewStart builds the filter labels and triggers the first
 * load through itemClick. Every request goes through askData, which sends the filter index, the
 * selected staff id and the list's start/limit. It cancels any request still running, so only the
 * latest response fills the list.
 */
package com.pelsalix.ddmb.module.settle;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ExtractApplyAdapter;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.fund.FundExtractApply;
import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundExtractStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.LoadingView.LoadResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请提现-提现记录 Fragment 核算单位和员工
 *
 */
public class ExtractApplyFragment extends LoadingFragment {

    /**
     * Shows the label of the chosen filter; it is injected in createRootView, so it is only usable
     * after that has run.
     */
    @ViewInject(R.id.ear_tv_type)
    private TextView typeTv;
    private StaffDrawer staffDrawer;
    private MyListView mlv;
    private String[] texts;
    private PopupWindow listPop;
    /**
     * Position in texts of the current filter. 0 means all statuses, and k > 0 means
     * FundExtractStatusEnum.values()[k - 1].
     */
    private int index;

    @Override
    public LoadResult load() {
        // The result depends only on the adapter's data: a null list gives ERROR, an empty list
        // gives EMPTY, and anything else gives SUCCEED.
        BaseAdapter adapter_ = (BaseAdapter) mlv.getAdapter_();
        @SuppressWarnings("unchecked")
        List<FundExtractApply> list = (List<FundExtractApply>) adapter_.getmDatas();
        return list == null ? LoadResult.ERROR : list.isEmpty() ? LoadResult
                .EMPTY : LoadResult.SUCCEED;
    }

    @Override
    public View createSuccedView() {
        mlv = (MyListView) base.inflate(R.layout.fragment_share_mlv_nodivider);
        // Compares the first visible row with the previous one to tell the scroll direction. Going
        // from row 5 to row 3 counts as scrolling up and shows the action button; going from 3 to
        // 5 hides it.
        mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Repeated callbacks with the same first row are ignored, so the button is only
                // toggled when the row actually changes.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        // Page size sent as "limit" in askData.
        mlv.setLimit(10);
        // The adapter starts with an empty list; the network callback fills it through fillMlv.
        List<FundExtractApply> list = new ArrayList<>();
        mlv.setAdapter(new ExtractApplyAdapter(base, list));
        mlv.setMyListViewListener(this);
        return mlv;
    }

    @Override
    public int loadingLayoutId() {
        return R.id.ear_fl_content;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        // The drawer wraps the inflated layout and is what gets returned as the root view.
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fragment_extract_apply_rec);
        // Injection has to happen before typeTv and the filter click handler are used.
        ViewUtils.inject(this, view);
        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(null);
        // Picking another staff member reloads the list, because findStaffId feeds the new id into
        // askData.
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                onRefresh(mlv);
            }
        });
        return staffDrawer;
    }

    public String findStaffId() {
        return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean show) {
        staffDrawer.showActionButton(show);
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_extract_apply)));
    }

    public void handleRTitleEvent() {
        ExtractFragment.create(base, true);
    }

    @OnClick(R.id.ear_fl_filter)
    @SuppressLint("NewApi")
    public void onClick(final View view) {
        // The popup is built on the first tap only and reused afterwards; its width matches the
        // tapped filter view.
        if (listPop == null) {
            CardView cardView = new CardView(base);
            final ListView typeLv = new ListView(base);
            typeLv.setDividerHeight(0);
            typeLv.setAdapter(new ArrayAdapter(base, R.layout.share_spinner_item, texts));
            typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup is dismissed before itemClick runs, so the list reloads with the
                    // popup already closed.
                    listPop.dismiss();
                    itemClick(position);
                }
            });
            cardView.addView(typeLv);
            listPop = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(0),
                    view.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            listPop.setAnimationStyle(R.style.popwin_roller_shutters);
        }
        listPop.showAsDropDown(view);
    }

    /**
     * On a new position it stores the index, updates the label and reloads with the loading view
     * shown. It calls super.onRefresh rather than this class's onRefresh, so askData runs once and
     * not twice. Picking the same position again only reloads when the loading view is not already
     * in the SUCCEED state.
     */
    private void itemClick(int position) {
        if (index != position) {
            index = position;
            typeTv.setText(texts[index]);
            super.onRefresh(mlv);
            askData(true);
        } else if (loadingView.getmStatus() != LoadResult.SUCCEED.getValue()) {
            askData(true);
        }
    }

    @Override
    public void viewStart() {
        // Because index starts at 0, itemClick(0) takes the same-position branch, so the first
        // load only happens while the view is not yet SUCCEED.
        loadingView.setEmptyText("对不起，您暂时没有提现记录");
        initGlobalVar();
        itemClick(0);
    }

    /**
     * texts has one more slot than the enum: slot 0 holds "all" and slot i holds the label of
     * values()[i - 1]. This keeps it in line with how askData turns index into a status.
     */
    private void initGlobalVar() {
        FundExtractStatusEnum[] values = FundExtractStatusEnum.values();
        texts = new String[values.length + 1];
        texts[0] = UIUtils.getString(R.string.all);
        int i = 1;
        for (FundExtractStatusEnum status : FundExtractStatusEnum.values()) {
            texts[i] = status.getLabel();
            i++;
        }
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        askData(false);
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        askData(false);
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    private HttpHandler<String> curHandler;

    private void askData(boolean showLoading) {
        // Cancelling the previous request stops a slow response for an old filter or page from
        // filling the list after a newer one.
        if (curHandler != null) {
            curHandler.cancel();
        }
        if (showLoading) {
            loadingView.showLoading();
        }
        String status = "";
        // For example, index 2 sends values()[1].name(), while index 0 sends an empty status.
        if (index > 0) {
            status = FundExtractStatusEnum.values()[index - 1].name();
        }
        curHandler = NetUtil.get(URL.EXTRACT_APPLY_REC, new ZnybHttpCallBack<GridDataModel<FundExtractApply>>(false) {
            @Override
            protected void getResult(GridDataModel<FundExtractApply> fundExtractApplyGridDataModel) {
                // The page is filled into mlv first, and show() is called after that.
                fundExtractApplyGridDataModel.fillMlv(mlv);
                show();
            }
        }, "start", String.valueOf(mlv.getStart()), "limit", String.valueOf(mlv.getLimit()),
                "status", status,
                "staffId", findStaffId());
    }

    public void onMsSuccess(int requestCode) {
        // Only request code 8 triggers a reload; other codes are ignored.
        if (requestCode == 8) {
            onRefresh(mlv);
        }
    }

    public void refresh() {
        // Calls askData directly, skipping the base onRefresh step, so mlv's current start and
        // limit are sent unchanged.
        askData(false);
    }

    public static void create(final BaseActivity base) {
        // Fetches the account info before creating the fragment. A null response or any status
        // other than NORMAL shows a tip dialog instead of opening the screen.
        NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {

            @Override
            protected void getResult(FundAccountInfo fundAccountInfo) {
                if (fundAccountInfo != null && fundAccountInfo.getFundAccount().getStatus()
                        == FundAccountStatusEnum.NORMAL) {
                    base.setUpFragment(new ExtractApplyFragment());
                } else {
                    ZNDialogUtils.buildTipDialog(base,
                            "提现", UIUtils.getString(R.string.pasign_functiontip));
                }
            }
        });
    }
}
