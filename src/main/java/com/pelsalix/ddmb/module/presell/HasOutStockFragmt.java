/*
 * Shows a paged list of stock records that have already left the warehouse, filtered by the staff
 * member picked in a drawer. createRootView wraps the shared content layout in a StaffDrawer, and
 * createSuccedView builds the list, its adapter over the stocks list and the scroll handling.
 * viewStart, refresh, load-more and staff selection all go through requestData. requestData reads
 * paging from mlv and the staff id from the drawer, so it relies on both views already existing.
 * load reports error while stocks is still null, empty for an empty list and success otherwise.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.adapters.ViewHolder;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class HasOutStockFragmt extends LoadingFragment{
    private StaffDrawer staffDrawer;
    @ViewInject(R.id.view_action)
    private View actionView;
    private MyListView mlv;
    /**
     * Stays null until createSuccedView creates the list, and load treats that as an error.
     */
    private List<Stock> stocks;
    @Override
    protected View createRootView() {
        staffDrawer = new StaffDrawer(base);
        View contentView = base.inflate(R.layout.view_share_fl);
        ViewUtils.inject(this, contentView);
        staffDrawer.addContentView(contentView);
        staffDrawer.setUpmFloatActionButton(actionView);
        // Picking a staff member restarts the list from the first page through onRefresh, not just
        // reloading the current page.
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                onRefresh(mlv);
            }
        });
        return staffDrawer;
    }
    public String findStaffId(){
       return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean show) {
        staffDrawer.showActionButton(show);
    }

    @Override
    public LoadingView.LoadResult load() {
        return null == stocks ? LoadingView.LoadResult.ERROR : stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        requestData();
    }

    @Override
    public View createSuccedView() {
        stocks = new ArrayList<>();
        // Rows hide the checkbox and the hang label, because a record that has left the warehouse
        // has nothing to select here.
        BasePresellAdapter adapter = new BasePresellAdapter(base, stocks) {
            @Override
            public BaseHolder initHolder(ViewGroup parent) {
                return new ViewHolder.PresellHolder(mBase, parent);
            }

            @Override
            public void transactionProcessing(BaseHolder viewHolder, int position) {
                ViewHolder.PresellHolder holder = (ViewHolder.PresellHolder) viewHolder;
                Stock stock = getItem(position);
                holder.cb.setVisibility(View.GONE);
                holder.hangTv.setVisibility(View.GONE);
                fillFirAndSecPart(holder, stock);
            }
        };
        mlv = ViewCreator.myListView(base, adapter, this, null);
        // Only reacts when the first visible index changes. Moving from 5 to 3 (scrolling up)
        // shows the action button, and moving from 3 to 7 hides it.
        mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastFirstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem != lastFirstVisibleItem) {
                    showActionButton(firstVisibleItem < lastFirstVisibleItem);
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        return mlv;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.share_fl;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("已出库货物"));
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
     * Parameters are alternating key and value pairs. The type is fixed to HAVE_OUT, and the
     * paging window comes from the list's current start and limit.
     */
    private void requestData() {
        String[] netParams = new String[]{
                "start", "" + mlv.getStart(),
                "limit", "" + mlv.getLimit(),
                "type", "HAVE_OUT", //已经出库
                "staffId", findStaffId()
        };
        NetUtil.get(URL.WAREHOUSE_RECEIPT, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> stockGridDataModel) {
                stockGridDataModel.fillMlv(mlv);
                show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
            }
        }, netParams);
    }
}
