/*
 * Loads a paged list of stock from the STOCK_SELL address into a pull-to-refresh list and keeps
 * track of which stock the user has checked. initSuccessView must run before request, because
 * request reads start and limit from curMlv and fills that same list. loadData, reLoad, onRefresh
 * and onLoadMore all end in request. Each request reads the keyword and staff id from the
 * MarketHangFragmt on the foreground activity and sends isHang as the listing filter. Scrolling
 * reports its direction to the owning fragment so that fragment can show or hide its action
 * button.
 */
package com.pelsalix.ddmb.module.stock;

import android.view.View;
import android.widget.AbsListView;

import com.pelsalix.app.framework.core.base.BaseActivity;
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

/**
 * 市场挂牌
 * </p>
 */
public class MarketHangPager extends LoadingPager<Stock> {
    /**
     * Sent as the isListing request parameter. It is set once, in the constructor.
     */
    public boolean isHang = false;
    /**
     * Created in initSuccessView. It supplies the start and limit paging values and receives every
     * page of results.
     */
    private MyListView curMlv;

    public MarketHangPager(BaseFragment baseFg, boolean isHang) {
        super(baseFg);
        this.isHang = isHang;
    }

    @Override
    protected void loadData() {
        request();
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();
        // The adapter is built over the fresh datas list.
        MyHangAdapter<Stock> marketHangAdapter = new MarketHangAdapter(baseAt, datas);
        curMlv = ViewCreator.myListView(baseAt, marketHangAdapter, this, marketHangAdapter);
        /**
         * 列表向上滚动时展示button，向下滚动时隐藏button
         */
        curMlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible position from the previous callback. It starts at 0, the top of the
            // list.
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a change in the first visible row counts, so repeated callbacks at one
                // position do not flip the button. For example, moving from row 5 to row 3 passes
                // true, and moving from row 3 to row 6 passes false. The cast requires the owning
                // fragment to be a MarketHangFragmt.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ((MarketHangFragmt) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        return curMlv;
    }

    @Override
    public void reLoad() {
        // A reload goes through the same path as a pull-down refresh, so the superclass refresh
        // handling runs before the request.
        onRefresh(curMlv);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        // The superclass handler runs first. request then reads curMlv's start and limit for the
        // page it asks for.
        super.onLoadMore(myListView);
        request();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {

    }

    public void request() {
        // The keyword and staff id come from the fragment found on the foreground activity, not
        // from baseFg.
        MarketHangFragmt fgByClazz = BaseActivity.getForegroundActivity().findFgByClazz(MarketHangFragmt.class);
        final String keyWord = fgByClazz.obtainKeyWord();
        // The loading view is marked unloaded before the network call starts.
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        NetUtil.get(URL.STOCK_SELL, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> t) {
                // A start of 0 means the first page, so any earlier selection is cleared. A
                // selection survives when later pages are loaded.
                if (curMlv.getStart() == 0) {
                    ((MyHangAdapter) curMlv.getAdapter_()).checkedStock = null;
                }
                t.fillMlv(curMlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Both the refresh indicator and the load-more indicator are stopped, whichever
                // one started the request.
                curMlv.stopRefresh();
                curMlv.stopLoadMore();
            }
        }, new String[]{"start", curMlv.getStart() + "", "limit", curMlv.getLimit() + "", "stockNo", keyWord, "isListing", isHang + "", "type", "MARKET_WAREHOUSE",
                "staffId", fgByClazz.findStaffId()});
    }

    /**
     * This may be null, because a first-page result sets the adapter's checkedStock to null.
     */
    public Stock getCheckedStock() {
        MyHangAdapter adapter = (MyHangAdapter) curMlv.getAdapter_();
        return adapter.checkedStock;
    }
}
