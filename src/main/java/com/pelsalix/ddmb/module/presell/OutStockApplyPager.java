/*
 * Shows stock-out records in one list, filtered by stock-out status, with a popup in the title bar
 * to switch filters. initParams builds parallel per-slot arrays (query value, label, cached list,
 * adapter, next start, total), and index selects the active slot, where slot 0 means no status
 * filter. Switching slots reuses a cached adapter or fetches a first page; requestData and
 * requestMoreData send start, limit, status and staffId to the list endpoint, and setUpListData
 * files the reply under the active slot. baseFg is cast to PresellApplyListFragment for the staff
 * id and the action button, so this pager must be hosted by that fragment.
 */
package com.pelsalix.ddmb.module.presell;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PresellApplyListAdapter;
import com.pelsalix.ddmb.adapters.SelectTitleSpAdapter;
import com.pelsalix.ddmb.beans.warehouse.StockOut;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库管理
 */
public class OutStockApplyPager extends BasePager {

    private MyListView outStockMlv;
    /**
     * Active filter slot; it indexes every per-slot array below.
     */
    private int index;
    /**
     * Status query value per slot, same order as status.
     */
    private String[] params;
    /**
     * Title-popup labels per slot, in the same order as params.
     */
    private List<String> status;
    private PopupWindow titlePw;

    /**
     * Per-slot adapter cache; a null entry means that slot has not received a reply yet.
     */
    private PresellApplyListAdapter[] adapters;
    /**
     * Per-slot record lists; load() treats null as ERROR and empty as EMPTY.
     */
    private List<StockOut>[] datas;

    /**
     * Start offset for the next request per slot, stored after each reply.
     */
    private int[] starts;
    private int[] totals;

    /**
     * Latest request, kept so a slot switch can cancel it.
     */
    private HttpHandler<String> requestHandler;
    private LoadingView loadingView;

    @ViewInject(R.id.pos_fl_content)
    private FrameLayout contentfl;

    public OutStockApplyPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected void initView() {
        mView = View.inflate(baseAt, R.layout.page_out_stock, null);
        // Injection fills contentfl, so it must run before addView below.
        ViewUtils.inject(this, mView);
        // The arrays must exist before any request or load() reads them.
        initParams();

        outStockMlv = new MyListView(baseAt);

        //以下可以在抽取到MyListView中
        outStockMlv.setOnScrollListener(new AbsListView.OnScrollListener() {


            // Remembers the last first-visible row so only changes of row trigger a call.
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != lastFirstVisibleItem) {

                    ((PresellApplyListFragment) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        // Pull-to-refresh and load-more on this list come back to onRefresh and onLoadMore here.
        outStockMlv.setMyListViewListener(this);

        loadingView = new LoadingView(baseAt) {
            @Override
            public void reloading(PullToRefreshBase<ScrollView> refreshView) {
                // A reload after an error restarts the active slot from its first page.
                starts[index] = 0;
                requestData(false);
            }

            @Override
            public LoadResult load() {
                return datas[index] == null ? LoadResult.ERROR : datas[index].isEmpty()
                        ? LoadResult.EMPTY : LoadResult.SUCCEED;
            }

            @Override
            public View createSuccedView() {
                return outStockMlv;
            }
        };

        contentfl.addView(loadingView);
    }

    @Override
    protected void loadData() {
        requestData(false);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {
        buildSelectTitlePw();
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        // Refresh restarts the active slot at offset 0 before fetching.
        this.starts[this.index] = 0;
        requestData(false);
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        // Continues from starts[index], which the last reply advanced.
        requestMoreData();
    }

    private void initParams() {
        StockOutStatusEnum[] values = StockOutStatusEnum.values();
        // One slot per enum value plus slot 0 for all statuses.
        int size = values.length + 1;

        adapters = new PresellApplyListAdapter[size];
        datas = new List[size];

        starts = new int[size];
        totals = new int[size];
        params = new String[size];

        status = new ArrayList<String>();
        status.add(baseAt.getString(R.string.fs_all));
        // An empty status value asks for every status.
        params[0] = "";

        // The loop fills slots 1 to size-2 from values[i], and the last slot takes values[0], so
        // every enum value gets a param and a label, and the title list has one row per slot.
        // j is never read.
        for (int i = 1, j = 1 + 599; i < size - 1; i++, j++) {
            params[i] = values[i].name();
            status.add(values[i].getLabel());
        }
        params[size - 1] = values[0].name();
        status.add(values[0].getLabel());
    }

    //显示选择listView
    private void showSelectListView() {
        //第一次加载
        if (adapters[index] == null || (datas[index] == null || datas[index].isEmpty())) {
            loadingView.showLoading();
            if (requestHandler != null) requestHandler.cancel();
            requestData(false);
        } else {
            // A cached slot restores its paging state before the adapter goes back on the list, so
            // load-more resumes where that slot stopped.
            outStockMlv.setStart(starts[index]);
            outStockMlv.setTotal(totals[index]);
            outStockMlv.setAdapter(adapters[index]);
            loadingView.show();
        }
    }

    //请求数据 刷新
    private void requestData(boolean showLoading) {
        // Captures the slot at send time so a late reply can be matched against the current one.
        final int reqIndex = index;
        requestHandler = NetUtil.get(URL.STOCKOUT_LIST, new ZnybHttpCallBack<GridDataModel<StockOut>>(false) {
            @Override
            protected void getResult(GridDataModel<StockOut> gridModel) {
                // Drops a reply for a slot the user has already left.
                if (reqIndex != index) return;
                setUpListData(gridModel);
            }
        }, new String[]{
                "start", String.valueOf(starts[index]),
                "limit", String.valueOf(outStockMlv.getLimit()),
                "status", params[index],
                "staffId", ((PresellApplyListFragment) baseFg).findStaffId()
        });
    }

    //请求更多数据
    private void requestMoreData() {
        // Asks for the next page of the active slot, using the offset saved by the last reply.
        requestHandler = NetUtil.get(URL.STOCKOUT_LIST, new ZnybHttpCallBack<GridDataModel<StockOut>>(false) {
            @Override
            protected void getResult(GridDataModel<StockOut> gridModel) {
                setUpListData(gridModel);
            }
        }, new String[]{"start", "" + starts[index], "limit", "" + outStockMlv.getLimit(), "status", params[index],
                "staffId", ((PresellApplyListFragment) baseFg).findStaffId()});
    }


    /**
     * The reply is stored under whatever index holds when it arrives. requestData drops a reply
     * whose filter is no longer selected.
     */
    private void setUpListData(GridDataModel<StockOut> gridModel) {
        // The list and adapter for a slot are built lazily, on the first reply for that slot.
        if (datas[index] == null) {
            datas[index] = new ArrayList<StockOut>();
        }
        if (adapters[index] == null) {
            adapters[index] = new PresellApplyListAdapter<StockOut>(baseAt, datas[index]);
        }
        // Swaps the adapter only when the list currently shows another slot's adapter.
        if (outStockMlv.getAdapter_() != adapters[index]) {
            outStockMlv.setAdapter(adapters[index]);
        }
        gridModel.fillMlv(outStockMlv);

        // Stores the offset and total that the list view reports after filling, so load-more and a
        // later return to this slot continue from here.
        starts[index] = outStockMlv.getNextStart();
        totals[index] = outStockMlv.getTotal();
        loadingView.setmStatus(0);
        loadingView.show();
    }

    /**
     * Selects a slot without fetching; the next load uses it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 显示选中的内容
     */
    public void showRightText() {
        ((MainActivity) baseAt).integrityBVBTitle(baseAt.titleBarTextVew(baseAt.getString(R.string.fragment_presell_apply_list)), 0, status.get(index));
    }

    //创建条件选择
    private void buildSelectTitlePw() {
        // The popup hangs under the third child of the title bar.
        View rightView = ((MainActivity) baseAt).getRootTitleBarRl().getChildAt(2);
        // Built once and reused; the label list is fixed after initParams.
        if (titlePw == null) {
            CardView cardView = new CardView(baseAt);
            ListView titleLv = new ListView(baseAt);
            titleLv.setDivider(null);
            titleLv.setVerticalScrollBarEnabled(true);
            titleLv.setBackgroundColor(Color.TRANSPARENT);
            titleLv.setAdapter(new SelectTitleSpAdapter(baseAt, status));
            titleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    titlePw.dismiss();
                    // Picking the slot already shown only closes the popup.
                    if (index != position) {
                        index = position;
                        showRightText();
                        showSelectListView();
                    }
                }
            });
            cardView.addView(titleLv);
            // The popup is one third of the window wide.
            titlePw = DialogUtils.buildDefaultPopupWindow(cardView, new ColorDrawable(Color.TRANSPARENT), AppUtils.getWindowWidth(baseAt) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titlePw.showAsDropDown(rightView, 0, 5);
    }


    /**
     * Reloads the active slot from its first page.
     */
    public void refresh() {
        this.starts[index] = 0;
        requestData(true);
    }

}
