/*
 * Shows a paged fund-transfer list in the settlement-pay layout, filtered by fund category and
 * transaction status chosen from two drop-down popups, with income and expenditure totals
 * requested once in viewStart. leftIndex and rightIndex hold the chosen positions and index
 * parallel label and value arrays from initTypesAndAdapters, which therefore runs before any
 * argument handling or request. Every list load, whether from a filter change, pull refresh,
 * load-more, retry or being shown again, goes through requestData, which cancels the previous list
 * request and fills the list from the response. A row tap loads that transfer's detail and hands
 * it to FundDetailOnFragment only when it was paid by balance.
 */
package com.pelsalix.ddmb.module.await;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.FundAccountAdapter;
import com.pelsalix.ddmb.adapters.SelectTitleSpAdapter;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.vo.TransferVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.widget.LoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettlementPayFragment extends LoadingFragment {
	/**
	 * Static, hence common to all instances; onHiddenChanged consumes it by reloading from offset
	 * 0 when the fragment becomes visible, then clears it.
	 */
	public static boolean needRefresh;
	/**
	 * Argument keys shared by the create factories and processArguments.
	 */
	private static final String TYPE = "type";
	private static final String RELATIONID = "relationId";
	private static final String LEFTINDEX = "leftIndex";
	private static final String RIGHTINDEX = "rightIndex";

	@ViewInject(R.id.fa_tv_income)
	private TextView incomeTv;
	@ViewInject(R.id.fa_tv_expend)
	private TextView expendTv;
	@ViewInject(R.id.fa_ll_fund_account)
	private LinearLayout fundActL;
	@ViewInject(R.id.fa_classify)
	private TextView classifyTv;
	@ViewInject(R.id.fa_status)
	private TextView statusTv;
	private MyListView fundActMlv;
	private PopupWindow classifyPw, statusPw;

	/**
	 * Zero unless supplied by the type-based create; only a positive value is added to list
	 * requests.
	 */
	private long relationId;
	private List<FundTransfer> datas;
	private FundAccountAdapter adapter;

	/**
	 * Value arrays parallel to the label lists: classifys position i sends types[i] and statusList
	 * position i sends statuss[i]; position 0 is the all choice and sends an empty value.
	 */
	private String[] types;
	private List<String> classifys;
	private String[] statuss;
	private List<String> statusList;
	/**
	 * Latest list request; requestData cancels it before starting another so only one list request
	 * runs at a time.
	 */
	private HttpHandler<String> curHandler;
	/**
	 * 资金大类已选index
	 */
	private int leftIndex;
	/**
	 * 资金子状态已选index
	 */
	private int rightIndex;

	@Override
	public int layoutId() {
		return R.layout.fragment_settlement_pay;
	}

	@Override
	public LoadingView.LoadResult load() {
		// Null adapter data maps to ERROR, an empty list to EMPTY and any rows to SUCCEED.
		BaseAdapter adapter = (BaseAdapter) fundActMlv.getAdapter_();
		List<?> datas = adapter.getmDatas();
		if (datas == null) {
			return LoadingView.LoadResult.ERROR;
		}
		if (datas.isEmpty()) {
			return LoadingView.LoadResult.EMPTY;
		}
		return LoadingView.LoadResult.SUCCEED;
	}

	@Override
	public void viewStart() {
		NetUtil.get(URL.TRANSFER_COUNT, new ZnybHttpCallBack<TransferVO>(false) {
			@Override
			protected void getResult(TransferVO transVO) {
				incomeTv.setText(UIUtils.getString(R.string.fs_income)
						+ Arith.fMoney(transVO.getIncomeAmount()));
				expendTv.setText(UIUtils.getString(R.string.fs_expend)
						+ Arith.fMoney(transVO.getExpenditureAmount()));
			}
		});
		// Must precede processArguments, which looks up labels and indices in the arrays built
		// here.
		initTypesAndAdapters();
		// A null bundle resets both filters to the all entry and loads from offset 0.
		if (!processArguments(getArguments())) {
			changeClassify(0, 0);
		}
	}

	/**
	 * Returns false only when the bundle is null. With a type argument the category is found by
	 * matching the enum's label in classifys (first match, so with distinct labels values()[k]
	 * lands at position k+1) and the list loads through onRefresh at the current offset; without
	 * it the saved indices go through changeClassify, which loads from offset 0.
	 */
	private boolean processArguments(Bundle arguments) {
		boolean result = true;
		if (arguments == null) {
			result = false;
		} else {
			Serializable serializable = arguments.getSerializable(TYPE);
			if (serializable != null) {
				FundTransferTypeEnum type = (FundTransferTypeEnum) serializable;
				classifyTv.setText(type.getLabel());
				leftIndex = classifys.indexOf(type.getLabel());
				relationId = arguments.getLong(RELATIONID);
				onRefresh(fundActMlv);
			} else {
				// 没有参数FundTransferTypeEnum，有左右
				leftIndex = getArguments().getInt(LEFTINDEX, 4);
				rightIndex = getArguments().getInt(RIGHTINDEX, 1);
				changeClassify(leftIndex, rightIndex);
			}
		}
		return result;
	}

	@Override
	public View createSuccedView() {
		fundActMlv = new MyListView(base);
		// Every list request asks for 10 rows through its limit parameter.
		fundActMlv.setLimit(10);
		fundActMlv.setMyListViewListener(this);
		datas = new ArrayList<FundTransfer>();
		adapter = new FundAccountAdapter(base, datas);
		fundActMlv.setAdapter(adapter);
		fundActMlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's id is stored in mTransferId and becomes the id parameter of the detail
				// request.
				mTransferId = ((FundTransfer) parent.getAdapter().getItem(
						position)).getId();
				NetUtil.get(URL.TRANSFER_DETAIL,
						new ZnybHttpCallBack<FundTransfer>() {
							@Override
							protected void getResult(FundTransfer t) {
								// Any other transfer way opens nothing.
								if (t.getTransferWay() == FundTransferWayEnum.BALANCE) {
									FundDetailOnFragment
											.create(base, t);
								}
							}
						}, "id", mTransferId + "");
			}
		});
		return fundActMlv;
	}

	private long mTransferId;

	@Override
	public void reloading() {
		requestData();
	}

	@Override
	public int loadingLayoutId() {
		return R.id.fa_ll_fund_account;
	}

	@Override
	public void initTitleBar() {
		backBtnTitleBarView(textTitleTb(UIUtils
				.getString(R.string.fs_final_statement)));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && needRefresh) {
			// Restart at offset 0 with the current filters, then clear the flag.
			fundActMlv.setStart(0);
			requestData();
			needRefresh = false;
		}
	}

	@OnClick({ R.id.fa_classify, R.id.fa_status, R.id.fa_date_s,
			R.id.fa_date_e })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fa_classify:
			buildSelectTitlePw(true);
			break;
		case R.id.fa_status:
			buildSelectTitlePw(false);
			break;
		}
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
	 * 根据资金类型生成数组
	 */
	private void initTypesAndAdapters() {
		FundTransferTypeEnum[] values = FundTransferTypeEnum.values();
		// Sized for the all entry plus one per enum value: two enum values A and B give types "",
		// A, B and classifys gets their labels after the all label.
		int leng = values.length + 1;
		types = new String[leng];
		classifys = new ArrayList<String>();
		classifys.add(UIUtils.getString(R.string.fs_all));
		statuss = new String[] { "", "WAIT_TRANSFER", "WAIT_CONFIRM" };
		statusList = new ArrayList<String>();
		statusList.add(UIUtils.getString(R.string.fs_all));
		statusList.add("待付款");
		statusList.add("待确认");

		statusTv.setText(statusList.get(0));
		classifyTv.setText(classifys.get(0));
		types[0] = "";
		for (int i = 1; i < leng; i++) {
			types[i] = values[i - 1].name();
			classifys.add(values[i - 1].getLabel());
		}
	}

	private void buildSelectTitlePw(boolean isType) {
		if (isType) {
			// Built lazily on first use with the anchor's current width, then reused and dropped 5
			// pixels below the anchor.
			if (classifyPw == null) {
				classifyPw = DialogUtils.buildDefaultPopupWindow(
						buildSelectView(isType), new ColorDrawable(
								Color.TRANSPARENT), classifyTv.getWidth(),
						LayoutParams.WRAP_CONTENT);
			}
			classifyPw.showAsDropDown(classifyTv, 0, 5);
		} else {
			if (statusPw == null) {
				statusPw = DialogUtils.buildDefaultPopupWindow(
						buildSelectView(isType), new ColorDrawable(
								Color.TRANSPARENT), statusTv.getWidth(),
						LayoutParams.WRAP_CONTENT);
			}
			statusPw.showAsDropDown(statusTv, 0, 5);
		}
	}

	/**
	 * 筛选条件图层试图
	 * 
	 * @param isType
	 *            是否是类型选择
	 */
	private View buildSelectView(final boolean isType) {
		CardView cardView = new CardView(base);
		ListView titleLv = new ListView(base);
		titleLv.setDivider(null);
		titleLv.setVerticalScrollBarEnabled(true);
		titleLv.setBackgroundColor(Color.TRANSPARENT);
		List<String> list = isType ? classifys : statusList;
		titleLv.setAdapter(new SelectTitleSpAdapter(base, list));
		titleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Re-selecting the current row just closes the popup; a new row updates its own
				// index, keeps the other one, and reloads from offset 0 via changeClassify.
				if (isType) {
					classifyPw.dismiss();
					if (leftIndex != position) {
						leftIndex = position;
						changeClassify(leftIndex, rightIndex);
					}
				} else {
					statusPw.dismiss();
					if (rightIndex != position) {
						rightIndex = position;
						changeClassify(leftIndex, rightIndex);
					}
				}
			}
		});
		cardView.addView(titleLv);
		return cardView;
	}

	/**
	 * 当资金大类、交易状态改变
	 */
	private void changeClassify(int left, int right) {
		// 用户操作（如有变化）后记录当前index
		this.leftIndex = left;
		this.rightIndex = right;
		// 修改资金大类、交易状态选择器的文字显示
		classifyTv.setText(classifys.get(leftIndex));
		statusTv.setText(statusList.get(rightIndex));
		showSelectListView();
	}

	private void requestData() {
		if (curHandler != null) {
			curHandler.cancel();
		}
		// Alternating keys and values: start 20, category 1 and status 0 send start=20, limit=10,
		// the first enum name as type and an empty status.
		String[] params = new String[] { "start",
				fundActMlv.getStart() + "", "limit",
				fundActMlv.getLimit() + "", "type", types[leftIndex], "status",
				statuss[rightIndex] };
		// Only a positive relationId adds one more key/value pair.
		if (relationId > 0) {
			params = ArrayUtils.mergeArray(params, new String[] {
					"relationId", relationId + "" });
		}
		curHandler = NetUtil.get(URL.TRANSFER_LIST,
				new ZnybHttpCallBack<GridDataModel<FundTransfer>>(false) {
					@Override
					protected void getResult(
							GridDataModel<FundTransfer> result) {
						result.fillMlv(fundActMlv);
						show();
					}
				}, params);
	}

	private void showSelectListView() {
		// Loading state first, then offset 0, so every filter change reloads from the first page.
		loadingView.showLoading();
		fundActMlv.setStart(0);
		requestData();
	}

	/**
	 * The indices index the label and value arrays directly, so leftIndex must be from 0 to the
	 * enum count and rightIndex from 0 to 2.
	 */
	public static void create(BaseActivity base, int leftIndex, int rightIndex) {
		Bundle bundle = new Bundle();
		bundle.putInt(LEFTINDEX, leftIndex);
		bundle.putInt(RIGHTINDEX, rightIndex);
		base.setUpFragment(new SettlementPayFragment(), bundle);
	}

	/**
	 * processArguments finds the category by this enum's label and sends relationId with list
	 * requests when it is positive.
	 */
	public static void create(BaseActivity base,
			FundTransferTypeEnum fundTransferTypeEnum, long relationId) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(TYPE, fundTransferTypeEnum);
		bundle.putLong(RELATIONID, relationId);
		base.setUpFragment(new SettlementPayFragment(), bundle);
	}
}
