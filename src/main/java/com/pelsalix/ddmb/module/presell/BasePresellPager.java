/*
 * Abstract base for paged stock lists hosted by a PresellFragment. Subclasses supply the adapter
 * and a type string, and every load (initial, reload, refresh, load-more) goes through request().
 * That method combines the paging window, the type and the staff id with the fragment's extra
 * filter pairs, then queries the warehouse receipt endpoint. Scrolling tells the fragment whether
 * to show its action button, and getCheckedStocks exposes the selection held by the adapter.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresellPager extends LoadingPager {


	protected MyListView mlv;

	public BasePresellPager(BaseFragment baseFg) {
		super(baseFg);
	}

	@Override
	protected void loadData() {
		request();
	}

	@Override
	public View initSuccessView() {
		datas = new ArrayList<Stock>();
		BasePresellAdapter adapter = createAdapter();

		mlv = ViewCreator.myListView(baseAt, adapter, this, adapter);
		// Multiple choice lets several stocks be checked at once for getCheckedStocks.
		mlv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		mlv.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Remembers the first visible row from the previous callback, so direction can be
			// judged per listener instance.
			int lastFirstVisibleItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: moving the first visible row from 5 to 3 passes true, and moving from 3
				// to 6 passes false. Callbacks with an unchanged row do nothing.
				if (firstVisibleItem != lastFirstVisibleItem) {
					((PresellFragment) baseFg).showActionButton(firstVisibleItem < lastFirstVisibleItem);
					lastFirstVisibleItem = firstVisibleItem;
				}
			}
		});
		return mlv;
	}

	protected abstract BasePresellAdapter createAdapter();

	protected abstract String getType();

	@Override
	public void reLoad() {
		onRefresh(mlv);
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
	protected void initTitle() {

	}

	@Override
	public void handleTitleEvent() {
	}

	public void request() {
		// Resets the loading view's status before each request.
		loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
		String[] netParams = new String[]{
				"start", mlv.getStart() + "",
				"limit", mlv.getLimit() + "",
				"type", getType(),
				"staffId", ((PresellFragment) baseFg).findStaffId()};
		// The fragment's filter pairs are merged with the fixed paging, type and staff parameters
		// into one array for the request.
		String[] mergedParams = ArrayUtils.mergeArray(new String[][]{netParams, ((PresellFragment) baseFg).findValue()});
		NetUtil.get(URL.WAREHOUSE_RECEIPT, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
					@Override
					protected void getResult(GridDataModel<Stock> gridDataModel) {
						gridDataModel.fillMlv(mlv);
						show();
					}

					@Override
					protected void onEnd() {
						super.onEnd();
						mlv.stopRefresh();
						mlv.stopLoadMore();
					}
				},
				mergedParams);
	}


	public List<Stock> getCheckedStocks() {
		// Assumes the subclass adapter is a BasePresellAdapter; the adapter owns the checked
		// state.
		BasePresellAdapter adapter = (BasePresellAdapter) mlv.getAdapter_();
		return adapter.getCheckedStocks();
	}
}
