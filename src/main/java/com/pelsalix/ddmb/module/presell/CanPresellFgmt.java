/*
 * Lists warehouse stock that can be presold and lets the user check items and move on to a
 * confirmation step. createRootView wraps the inflated layout in a StaffDrawer, createSuccedView
 * builds the list with a PresellAdapter over the stocks list, and viewStart fills the search box
 * and starts the first load. Refreshes, page loads, staff changes, keyboard searches and returns
 * from hidden all end in requestData, which sends paging, the PRESELL type, the chosen staff id
 * and one search field to the warehouse receipt endpoint. The bottom button passes the checked
 * stock ids on to ThreeInOneConfirmFragment.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.pelsalix.ddmb.adapters.PresellAdapter;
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
 * 可预售
 *
 */
public class CanPresellFgmt extends LoadingFragment {
    /**
     * Used both as the arguments key written by create and read in viewStart, and as the default
     * query parameter name held in searchBy.
     */
    private static final String KEYWORD = "keyWord";

    /**
     * Assigned only in createSuccedView; requestData reads its start and limit and the callback
     * writes results into it, so no refresh may run before that method has.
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
    @ViewInject(R.id.st_rgp_three)
    private RadioGroup rgp;
    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;
    @ViewInject(R.id.st_rb_center)
    private RadioButton centerRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    @ViewInject(R.id.top)
    private ViewGroup topSearchVg;

    /**
     * Built on the first click of the search-by label and then reused, so the position its
     * listener remembers survives between openings.
     */
    private ListPopupWindow mSearchByPop;

    /**
     * Null until createSuccedView runs, which makes load report ERROR; after that it is the same
     * list handed to the adapter.
     */
    private List<Stock> stocks;

    private StaffDrawer staffDrawer;

    /**
     * Name of the query parameter that carries the search box text; the search-by popup switches
     * it among keyWord, storageId and stackId.
     */
    private String searchBy = KEYWORD;

    /**
     * 通过关键字检索仓单
     */
    public static void create(BaseActivity base, String keyword) {
        // The keyword is kept in the new fragment's arguments, and viewStart copies it into the
        // search box before the first request, so the first list is already filtered by it.
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        base.setUpFragment(new CanPresellFgmt(), bundle);
    }

    @Override
    public LoadingView.LoadResult load() {
        // A null list gives ERROR, an empty one EMPTY, anything else SUCCEED; for example three
        // loaded stocks give SUCCEED.
        return stocks == null ? LoadingView.LoadResult.ERROR : stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The list is requested afresh each time the fragment becomes visible again.
        if (!hidden) {
            onRefresh(mlv);
        }
    }

    @Override
    public void viewStart() {
        // Searching from the keyboard goes through onRefresh, so paging is reset through
        // super.onRefresh here.
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                onRefresh(mlv);
            }
        });

        // Both fragments inflate fgmt_canpresell, so the bottom button's label is set here to
        // match this screen.
        btn.setText("预售");

        if (getArguments() != null) {
            String lastKeyWord = getArguments().getString(KEYWORD);
            keyWordCet.setText(lastKeyWord);
        }

        // Runs after the keyword is restored, so the first request already carries it.
        onRefresh(mlv);
    }

    @Override
    public View createSuccedView() {
        // A new empty list on each call, shared with the adapter built next.
        stocks = new ArrayList<>();

        BasePresellAdapter adapter = new PresellAdapter(base, stocks);
        mlv = ViewCreator.myListView(base, adapter, this, adapter);

        // Relies on staffDrawer, which only createRootView assigns, so the root view must be
        // created before this view.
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
        backBtnTitleBarView(textTitleTb("可预售"));
    }

    /**
     * 更新数据
     */
    @Override
    public void onRefresh(final MyListView myListView) {
        // The base class handles the list first, then requestData reads the list's start and limit
        // for the new request.
        super.onRefresh(myListView);

        requestData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(final MyListView myListView) {
        // Same order as onRefresh: the base class runs first, then the request uses the list's
        // current start.
        super.onLoadMore(myListView);

        requestData();
    }

    @OnClick({R.id.tv_search_by, R.id.bottom})
    public void onClick(View v) {
        // The bottom button continues with the checked stocks; the search-by label opens the field
        // picker.
        switch (v.getId()) {
            case R.id.bottom:
                next();
                break;
            case R.id.tv_search_by:
                clickSearchBy();
                break;
        }
    }

    @Override
    protected View createRootView() {
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fgmt_canpresell);
        // Injection must come before setUpmFloatActionButton, because actionView stays null until
        // the fields are bound.
        ViewUtils.inject(this, view);

        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(actionView);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // Choosing a different staff member reloads the list, since each request carries
                // the selected staff id.
                onRefresh(mlv);
            }
        });

        // The drawer, not the inflated layout, is the fragment's root; the layout sits inside it
        // as content.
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
                // Starts at 0 to match the initial searchBy, since position 0 maps to keyWord.
                int lastPoz = 0;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the field already in effect does nothing, not even dismissing the
                    // popup; choosing another one resets the box and switches the parameter.
                    if (lastPoz != position) {
                        seachByTv.setText(array[position]);
                        // Old text is cleared because it was typed for the previous field; no new
                        // request is made until the user searches.
                        keyWordCet.setText("");
                        keyWordCet.setHint("请输入" + array[position]);
                        lastPoz = position;

                        // The cases follow the order of stockQueryTerm; any position past 2 leaves
                        // searchBy as it was.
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
        // The loading view is set to UNLOADED before every request, whichever action started it.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());

        // Alternating name and value entries; staffId is whatever the drawer currently has
        // checked.
        String[] netParams = new String[]{
                "start", (mlv.getStart()) + "", "limit", (mlv.getLimit()) + "", "type", "PRESELL"
                , "staffId", findStaffId()
        };

        // Appends the search pair last; for example after picking position 1 and typing S01 the
        // array ends with storageId, S01.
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
                        // Both indicators are stopped because the same request serves a refresh
                        // and a load more alike.
                        mlv.stopRefresh();
                        mlv.stopLoadMore();
                    }
                }, netParams1);
    }

    public String[] findValue() {
        // A two-entry name and value pair: the current field name, then the search box text.
        return new String[]{
                searchBy, TextUtil.fromTv(keyWordCet)
        };
    }

    public List<Stock> getCheckedStocks() {
        // The cast holds because createSuccedView installs a PresellAdapter, which is a
        // BasePresellAdapter.
        BasePresellAdapter adapter_ = (BasePresellAdapter) mlv.getAdapter_();
        return adapter_.getCheckedStocks();
    }

    private void next() {
        List<Stock> checkedStocks = getCheckedStocks();
        // With nothing checked only a short toast appears and no fragment is opened.
        if (checkedStocks.size() == 0) {
            T.showShort(base, "您还未选择货物");
        } else {
            toConfirmFragmt(checkedStocks);
        }
    }

    private void toConfirmFragmt(List<Stock> checkedStocks) {
        Bundle bundle = new Bundle();
        // 1 marks the presell operation for the shared confirm screen; CanRefundFgmt passes 2
        // instead.
        bundle.putInt("confirmMutilOper", 1);
        bundle.putString("confirmSelectIds", idsFromStocks(checkedStocks));

        setUpFragment(new ThreeInOneConfirmFragment(), bundle);
    }

    private String idsFromStocks(List<Stock> checkedStocks) {
        // An empty or missing selection yields an empty id string.
        String ids = "";
        if (ArrayUtils.isEmpty(checkedStocks)) {
            return ids;
        }

        StringBuilder sb = new StringBuilder();
        for (Stock stock : checkedStocks) {
            sb.append(stock.getId() + ",");
        }

        // Drops the trailing comma; for stocks with ids 3 and 7 the builder holds 3,7, and the
        // result is 3,7.
        ids = sb.substring(0, sb.length() - 1);

        return ids;
    }
}
