/*
 * Lists warehouse stock that can be refunded and lets the user check items and go on to confirm
 * the refund. It follows the same flow as the presell list: a StaffDrawer holds the inflated
 * layout, a RefundAdapter shows the stocks list, and refreshes, page loads, staff changes,
 * keyboard searches and returns from hidden all end in requestData. Each request sends paging, the
 * REDEMPTION type, the chosen staff id and one search field to the warehouse receipt endpoint. The
 * bottom button passes the checked stock ids to ThreeInOneConfirmFragment with operation 2.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.adapters.RefundAdapter;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可退款
 */
public class CanRefundFgmt extends LoadingFragment {
    /**
     * Serves as the arguments key for the start keyword and also as the default search parameter
     * name in searchBy.
     */
    private static final String KEYWORD = "keyWord";

    /**
     * Set only by createSuccedView; every request reads its paging and fills it, so it must exist
     * before any refresh.
     */
    private MyListView mlv;

    @ViewInject(R.id.bottom)
    private Button btn;
    @ViewInject(R.id.view_action)
    private View actionView;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.tv_search_by)
    private TextView seachByTv;

    /**
     * Created lazily on the first click of the search-by label and kept for later clicks.
     */
    private ListPopupWindow mSearchByPop;

    /**
     * Stays null until createSuccedView, so load reports ERROR before then; afterwards the adapter
     * shares this list.
     */
    private List<Stock> stocks;

    private StaffDrawer staffDrawer;

    /**
     * Query parameter name for the search text, switched by the popup among keyWord, storageId and
     * stackId.
     */
    private String searchBy = KEYWORD;

    /**
     * 通过关键字检索仓单
     */
    public static void create(BaseActivity base, String keyword) {
        // The keyword rides in the arguments and is put into the search box by viewStart before
        // the first request.
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        base.setUpFragment(new CanRefundFgmt(), bundle);
    }

    @Override
    public LoadingView.LoadResult load() {
        // ERROR for a null list, EMPTY for an empty one, SUCCEED otherwise; one refundable stock
        // is enough for SUCCEED.
        return stocks == null ? LoadingView.LoadResult.ERROR : stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again always triggers a fresh request.
        if (!hidden) {
            onRefresh(mlv);
        }
    }

    @Override
    public void viewStart() {

        // A keyboard search reloads from the first page through onRefresh.
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                onRefresh(mlv);
            }
        });

        // The layout is shared with the presell list, so the button label is set in code for the
        // refund case.
        btn.setText("退款");

        if (getArguments() != null) {
            String lastKeyWord = getArguments().getString(KEYWORD);
            keyWordCet.setText(lastKeyWord);
        }

        // Runs after the argument keyword is restored, so the first request includes it.
        onRefresh(mlv);
    }

    @Override
    public View createSuccedView() {
        stocks = new ArrayList<>();

        BasePresellAdapter adapter = new RefundAdapter(base, stocks);
        mlv = ViewCreator.myListView(base, adapter, this, adapter);

        // staffDrawer comes from createRootView, which therefore has to have run before this
        // method.
        staffDrawer.compatBtnWithListView(mlv);

        return mlv;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {

        return R.id.vg_content;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("可退款"));
    }

    /**
     * 更新数据
     */
    @Override
    public void onRefresh(final MyListView myListView) {
        // The base class acts on the list first, then requestData builds parameters from the
        // list's paging.
        super.onRefresh(myListView);

        requestData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(final MyListView myListView) {
        // Same order as onRefresh, with the base class handling the list before the request.
        super.onLoadMore(myListView);

        requestData();
    }

    @OnClick({R.id.tv_search_by, R.id.bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom:
                next();
                break;
            case R.id.tv_search_by:
                clickSearchBy();
                break;
        }
    }

    /**
     * ViewUtils.inject binds the fields before setUpmFloatActionButton uses actionView; the drawer
     * is returned as the root with the layout inside it.
     */
    @Override
    protected View createRootView() {
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fgmt_canpresell);
        ViewUtils.inject(this, view);

        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(actionView);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // Each request carries the selected staff id, so a new selection reloads the list.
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

    private void clickSearchBy() {
        if (mSearchByPop == null) {
            mSearchByPop = new ListPopupWindow(getContext());
            final String[] array = UIUtils.getStringArray(R.array.stockQueryTerm);
            mSearchByPop.setAdapter(new ArrayAdapter<>(getContext(), R.layout.share_spinner_item, array));
            mSearchByPop.setAnchorView(seachByTv);
            mSearchByPop.setWidth(UIUtils.dip2px(100));
            mSearchByPop.setModal(true);
            mSearchByPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Begins at 0, matching the default searchBy, which is the value for position 0.
                int lastPoz = 0;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting the current field is ignored and the popup stays open; a new field
                    // resets the text and hint and switches the parameter.
                    if (lastPoz != position) {
                        seachByTv.setText(array[position]);
                        keyWordCet.setText("");
                        keyWordCet.setHint("请输入" + array[position]);
                        lastPoz = position;

                        // Cases follow the stockQueryTerm order; positions past 2 keep the
                        // previous searchBy.
                        switch (position) {
                            case 0:
                                searchBy = "keyWord";
                                break;
                            case 1:
                                searchBy = "storageId";
                                break;
                            case 2:
                                searchBy = "stackId";
                                break;
                        }

                        mSearchByPop.dismiss();
                    }
                }
            });
        }

        mSearchByPop.show();
    }

    private void requestData() {
        // Every request first puts the loading view back to UNLOADED.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());

        // Flat name and value pairs; only type differs from the presell request, REDEMPTION
        // instead of PRESELL.
        String[] netParams = new String[]{
                "start", (mlv.getStart()) + "", "limit", (mlv.getLimit()) + "", "type", "REDEMPTION"
                , "staffId", findStaffId()
        };

        // The search pair is appended last; with position 2 chosen and A1 typed the array ends
        // with stackId, A1.
        String[] netParams1 = ArrayUtils.mergeArray(netParams, findValue());
        NetUtil.get(URL.WAREHOUSE_RECEIPT,
                new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
                    @Override
                    protected void getResult(GridDataModel<Stock> t) {
                        t.fillMlv(mlv);
                        show();
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        // Both indicators are stopped since the same request is used for refresh
                        // and load more.
                        mlv.stopRefresh();
                        mlv.stopLoadMore();
                    }
                }, netParams1);
    }

    public String[] findValue() {
        // Returns the field name and the search box text as one name and value pair.
        return new String[]{
                searchBy, TextUtil.fromTv(keyWordCet)
        };
    }

    public List<Stock> getCheckedStocks() {
        // Safe to cast because createSuccedView installs a RefundAdapter, a BasePresellAdapter.
        BasePresellAdapter adapter_ = (BasePresellAdapter) mlv.getAdapter_();
        return adapter_.getCheckedStocks();
    }

    private void next() {
        List<Stock> checkedStocks = getCheckedStocks();
        // An empty selection only shows a toast and stays on this list.
        if (checkedStocks.size() == 0) {
            T.showShort(base, "您还未选择货物");
        } else {
            toConfirmFragmt(checkedStocks);
        }
    }

    private void toConfirmFragmt(List<Stock> checkedStocks) {
        Bundle bundle = new Bundle();
        // 2 marks the refund operation for the shared confirm screen, where the presell list sends
        // 1.
        bundle.putInt("confirmMutilOper", 2);
        bundle.putString("confirmSelectIds", idsFromStocks(checkedStocks));

        setUpFragment(new ThreeInOneConfirmFragment(), bundle);
    }

    private String idsFromStocks(List<Stock> checkedStocks) {
        String ids = "";
        if (ArrayUtils.isEmpty(checkedStocks)) {
            return ids;
        }

        StringBuilder sb = new StringBuilder();
        for (Stock stock : checkedStocks) {
            sb.append(stock.getId() + ",");
        }

        // Removes the trailing comma, so ids 5 and 9 give 5,9 instead of 5,9 with a comma after
        // it.
        ids = sb.substring(0, sb.length() - 1);

        return ids;
    }
}
