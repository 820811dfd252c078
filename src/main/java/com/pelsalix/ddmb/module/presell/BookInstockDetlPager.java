/*
 * One tab of the appointment list: a paged list filtered by a fixed status and by the host
 * fragment's search keyword. Every load goes through request(), which needs mlv from
 * initSuccessView and a BookInstockDetlFragment host. The adapter holds the single checked
 * appointment, which getCheckedAppoint exposes to the host's modify and delete buttons.
 */
package com.pelsalix.ddmb.module.presell;

import android.view.View;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.adapters.InstockApplyAdapter;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;

public class BookInstockDetlPager extends LoadingPager<Appointment> {


	protected MyListView mlv;
	/**
	 * Sent as bean.status; the host passes an empty string for its first tab.
	 */
	private String status;

	public BookInstockDetlPager(BaseFragment baseFg, String status) {
		super(baseFg);
		this.status = status;
	}

	@Override
	protected void loadData() {
		request();
	}

	@Override
	public View initSuccessView() {
		datas = new ArrayList<Appointment>();

		InstockApplyAdapter instockApplyAdapter = new InstockApplyAdapter(baseAt, datas);
		mlv = ViewCreator.myListView(baseAt, instockApplyAdapter, this, instockApplyAdapter);
		return mlv;
	}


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
		// Read on every request so that a new search applies to the next reload.
		String keyWord = ((BookInstockDetlFragment) baseFg).obtainKeyWord();
		loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
		NetUtil.get(URL.APPLY_BOOK_INTO_STOCK_LIST, new ZnybHttpCallBack<GridDataModel<Appointment>>(false) {
					@Override
					protected void getResult(GridDataModel<Appointment> gridDataModel) {
						// A first page replaces the rows, so any old selection is cleared;
						// load-more keeps the existing selection.
						if (mlv.getStart() == 0) {
							((InstockApplyAdapter) mlv.getAdapter_()).checkedAppoint = null;
						}

						gridDataModel.fillMlv(mlv);
						show();
					}

					@Override
					protected void onEnd() {
						super.onEnd();
						// Both indicators are stopped because either gesture may have started this
						// request.
						mlv.stopRefresh();
						mlv.stopLoadMore();
					}
				},
				new String[]{"start", mlv.getStart() + "",
				"limit", mlv.getLimit() + "",
				"bean.status", status,
				"bean.warehouse.name", keyWord});
	}

	public Appointment getCheckedAppoint() {
		InstockApplyAdapter adapter = (InstockApplyAdapter) mlv.getAdapter_();
		// Null when nothing is checked; the host checks for that before acting.
		return adapter.checkedAppoint;
	}
}
