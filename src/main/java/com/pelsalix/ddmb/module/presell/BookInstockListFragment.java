/*
 * Shows a paged list of appointment records fetched from URL.APPLY_BOOK_INTO_STOCK_LIST inside a
 * LoadingFragment. createSuccedView inflates the MyListView, and viewStart configures it, binds an
 * adapter to the shared mAppointments list and requests the first page. Refresh, load-more and
 * reloading all go through requestData, which sends the list view's start and limit. Each response
 * fills the list through fillMlv and calls show(), so the loading view checks load() again.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.widget.AdapterView;

import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BookInStockAdapter;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约入库列表
 */
@Deprecated
public class BookInstockListFragment extends LoadingFragment implements AdapterView.OnItemClickListener {

    private MyListView mAppointMlv;

    /**
     * Backing list shared with the adapter. It stays null until viewStart creates it, and load()
     * reports that as ERROR.
     */
    private List<Appointment> mAppointments;

    @Override
    public LoadingView.LoadResult load() {
        return mAppointments == null ? LoadingView.LoadResult.ERROR
                : mAppointments.isEmpty() ? LoadingView.LoadResult.EMPTY
                : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    public void viewStart() {
        // Needs createSuccedView to have run first, because mAppointMlv is only assigned there.
        // Each request asks for 20 rows.
        mAppointMlv.setLimit(20);
        mAppointMlv.setMyListViewListener(this);
        mAppointMlv.setOnItemClickListener(this);
        mAppointments = new ArrayList<>();
        mAppointMlv.setAdapter(new BookInStockAdapter(base, mAppointments));
        requestData(mAppointMlv);
    }

    @Override
    public View createSuccedView() {
        mAppointMlv = (MyListView) View.inflate(base, R.layout.fragment_share_mlv_nodivider, null);
        return mAppointMlv;
    }

    @Override
    public void reloading() {
        // Resets paging to the first row, so a reload fetches from start 0 and not from the last
        // loaded page.
        mAppointMlv.setStart(0);
        requestData(mAppointMlv);
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_book_instock_detail)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        requestData(myListView);
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        requestData(myListView);
    }

    @Override
    public int loadingLayoutId() {
        return 0;
    }

    public void requestData(final MyListView myListView) {
        // Sends start and limit as query pairs, for example start 0 and limit 20 right after
        // reloading.
        NetUtil.get(URL.APPLY_BOOK_INTO_STOCK_LIST, new ZnybHttpCallBack<GridDataModel<Appointment>>(false) {

            @Override
            protected void getResult(GridDataModel<Appointment> appointmentGridDataModel) {
                // The page is written into mAppointMlv, the only list view this fragment creates.
                // show() then lets the loading view check load() again.
                appointmentGridDataModel.fillMlv(mAppointMlv);
                show();
            }
        }, "start", String.valueOf(myListView.getStart()), "limit", String.valueOf(myListView.getLimit()));
    }
}
