/*
 * Shows a paged list of platform-warehouse stocks inside a host PlatformHangFgmt, which it casts
 * baseFg to for the search keyword, the staff id and the action button. Every load path (loadData,
 * reLoad, pull-to-refresh, load-more) ends in request(), which queries URL.STOCK_SELL using the
 * list's start and limit. initSuccessView must build curMlv before any of these run, because they
 * all read it. getCheckedStock exposes the adapter's current selection to the host.
 */
package com.pelsalix.ddmb.module.stock;

import android.view.View;
import android.widget.AbsListView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.MarketHangAdapter;
import com.pelsalix.ddmb.adapters.MyHangAdapter;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

public class PlatformHangPager extends LoadingPager<Stock> {

    /**
     * Fixed in the constructor and sent as the "isListing" query value, so one pager instance
     * always queries either listed or unlisted stock.
     */
    public boolean isHang;//市场在挂 判断

    /**
     * Created in initSuccessView; request, reLoad and getCheckedStock dereference it, so they
     * depend on the success view existing first.
     */
    private MyListView curMlv;

    public PlatformHangPager(BaseFragment baseFg, boolean isHang) {
        super(baseFg);
        this.isHang = isHang;
    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<Stock>();
        MyHangAdapter<Stock> mAdapter = new MarketHangAdapter(baseAt, datas);

        curMlv = ViewCreator.myListView(baseAt, mAdapter, this, mAdapter);
        curMlv.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Keeps the first visible row from the previous onScroll call, so the host is only
            // notified when that row actually changes.
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling from row 5 to row 3 calls showActionButton(true); scrolling from row 3
                // to row 7 calls it with false; repeated callbacks at the same row do nothing.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ((PlatformHangFgmt) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }

            }
        });

        return curMlv;
    }

    @Override
    public void reLoad() {
        // Reloading reuses the pull-to-refresh path rather than a separate request.
        onRefresh(curMlv);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // The superclass handler runs before request(), so any paging state it changes is in place
        // when request reads start and limit.
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * 请求数据
     */
    public void request() {
        String keyWord = ((PlatformHangFgmt) baseFg).obtainKeyWord();
        // Puts the loading view back to UNLOADED before the network call.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        NetUtil.get(URL.STOCK_SELL, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> t) {
                // When the first page is being loaded (start 0), the adapter's checked stock is
                // cleared so a selection from the old list does not survive a refresh; later pages
                // keep it.
                if (curMlv.getStart() == 0)
                    ((MyHangAdapter) curMlv.getAdapter_()).checkedStock = null;
                t.fillMlv(curMlv);

                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd stops both the refresh and the load-more indicators, whichever of the two
                // started this request.
                curMlv.stopRefresh();
                curMlv.stopLoadMore();
            }
        }, "start", curMlv.getStart() + "", "limit", curMlv.getLimit() + "", "stockNo", keyWord, "isListing", isHang + "", "type", "PLATFORM_WAREHOUSE", "staffId", ((PlatformHangFgmt) baseFg).findStaffId());//市场在挂 根据市场在挂判断查询条件
    }

    /**
     * 获取选中的 仓单
     */
    public Stock getCheckedStock() {
        // Returns null when nothing is selected, or after a first-page reload has cleared the
        // selection.
        MyHangAdapter adapter = (MyHangAdapter) curMlv.getAdapter_();
        return adapter.checkedStock;
    }


}
