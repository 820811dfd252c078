/*
 * Loads a paged list of orders from the order list service into a pull-to-refresh list inside a
 * loading pager. Each request merges caller-supplied parameters from setParams with paging values
 * and the staff id, which it takes from the owning OrderListFragment. Scrolling toggles that
 * fragment's action button, and tapping an order opens its detail screen. The owning fragment is
 * cast to OrderListFragment, so the pager must be created by one.
 */
package com.pelsalix.ddmb.module.trade;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.OrderListAdapter;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;

import java.util.ArrayList;

public class LoadingOrderPager extends LoadingPager<Trade> implements AdapterView.OnItemClickListener {

    private String[] params;
    private MyListView listView;
    private OrderListAdapter adapter;

    public LoadingOrderPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    public View initSuccessView() {
        datas = new ArrayList<>();
        adapter = new OrderListAdapter(baseAt, datas);
        listView = ViewCreator.myListView(baseAt, adapter, this, this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Remembers the first visible row across scroll events. Moving from 5 to 3 calls
            // showActionButton(true), and moving from 3 to 7 calls showActionButton(false).
            // Scrolling within the same row does nothing.
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ((OrderListFragment) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        return listView;
    }

    @Override
    protected void loadData() {
        // Resets the pager's status before refreshing, so a new loading pass starts from the
        // unloaded state.
        resetLoadingStatus();
        onRefresh(listView);
    }

    private void request() {
        NetUtil.get(URL.ORDER_LIST, new ZnybHttpCallBack<GridDataModel<Trade>>(false) {
            @Override
            protected void getResult(GridDataModel<Trade> o) {
                o.fillMlv(listView);
                LoadingOrderPager.this.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, ArrayUtils.mergeArray(params, new String[]{
                "start", "" + listView.getStart(),

                "limit", "" + listView.getLimit(),
                "staffId", ((OrderListFragment) baseFg).findStaffId(),
        }));
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void handleTitleEvent() {

    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        request();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        request();
    }


    @Override
    public void reLoad() {
        request();
    }

    public void setParams(String[] params) {
        this.params = params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the order from the adapter at the tapped position and passes its id as a string to
        // the detail screen.
        long orderId = ((Trade) parent.getAdapter().getItem(position)).getId();
        OrderDetailFragment.create(baseAt, orderId + "");
    }
}
