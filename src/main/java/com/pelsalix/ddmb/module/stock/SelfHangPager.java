/*
 * Shows one page of self-warehouse stock for listing or delisting, chosen by isHang, inside a
 * pull-to-refresh list. Each first load, refresh or load-more calls request. request reads the
 * keyword and staff id from the hosting SelfHangFragmt and sends the list's current start and
 * limit as paging parameters. The callback fills the list and stops both refresh indicators. The
 * adapter's checkedStock holds the user's selection; it is cleared whenever the first page (start
 * 0) is reloaded, and getCheckedStock reads it.
 */
package com.pelsalix.ddmb.module.stock;

import android.view.View;
import android.widget.AbsListView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.MyHangAdapter;
import com.pelsalix.ddmb.adapters.SelfHangAdapter;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

/**
 * 自有仓库挂/摘牌
 *
 */
public class SelfHangPager extends LoadingPager<Stock> {

    /**
     * Created in initSuccessView, so request and getCheckedStock work only after that view exists.
     */
    private MyListView curMlv;
    /**
     * Sent as the isListing parameter, for example "true" or "false".
     */
    public boolean isHang;

    public SelfHangPager(BaseFragment baseFg, boolean isHang) {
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
        SelfHangAdapter selfHangAdapter = new SelfHangAdapter(baseAt, datas);
        curMlv = ViewCreator.myListView(baseAt, selfHangAdapter, this, selfHangAdapter);
        curMlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the top row from the previous scroll event; compared against the new one to
            // tell the scroll direction.
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button call fires only when the top row changes. Its argument is true when
                // scrolling back up, for example moving from row 5 to row 4.
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ((SelfHangFragmt) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        return curMlv;
    }

    @Override
    public void reLoad() {
        // A retry takes the same path as pull-to-refresh.
        onRefresh(curMlv);
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        // request reads curMlv's start and limit, so it runs after the superclass call.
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

    public void request() {
        // baseFg must be a SelfHangFragmt, or these casts throw ClassCastException.
        String keyWord = ((SelfHangFragmt) baseFg).obtainKeyWord();
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        NetUtil.get(URL.STOCK_SELL, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> t) {
                // Start 0 means the list is being rebuilt from the top, so a selection from the
                // old rows is dropped; the adapter must be a MyHangAdapter.
                if (curMlv.getStart() == 0)
                    ((MyHangAdapter) curMlv.getAdapter_()).checkedStock = null;
                t.fillMlv(curMlv);
                SelfHangPager.this.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd stops both indicators, because the same request serves refresh and
                // load-more.
                curMlv.stopRefresh();
                curMlv.stopLoadMore();
            }
        }, "start", "" + curMlv.getStart(),
                "limit", "" + curMlv.getLimit(),
                "stockNo", keyWord,
                "isListing", "" + isHang,
                "type", "SELF_WAREHOUSE",
                "staffId", ((SelfHangFragmt) baseFg).findStaffId()
        );
    }

    /**
     * 获取挂牌的stock
     */
    public Stock getCheckedStock() {
        // Returns null when nothing is selected or after a first-page reload.
        MyHangAdapter adapter = (MyHangAdapter) curMlv.getAdapter_();
        return adapter.checkedStock;
    }
}
