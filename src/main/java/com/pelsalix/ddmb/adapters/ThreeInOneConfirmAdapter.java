/*
 * Binds the rows of the confirmation and application lists for the presell, redemption, stock-out
 * and P-to-trade modes. An item may be a StockVO, a Stock or a UserCredit. transactionProcessing
 * reduces each item to a Stock plus a mixed list of UserInterestStandard and CreditInterest rules.
 * setUpContent then fills the shared fields and branches on the operation mode and the isApply
 * flag. Extra rows are built in code into contentLl and feesLl, which are cleared before they are
 * refilled. Tapping a row fetches the stock detail over the network and opens GoodsDetailFragment,
 * except in P_TO_TRADE mode, where the listener is removed.
 */
package com.pelsalix.ddmb.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.CreditInterest;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.fee.UserInterestStandard;
import com.pelsalix.ddmb.beans.fee.enumtype.SettlementRelateTypeEnum;
import com.pelsalix.ddmb.beans.vo.StockVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.presell.GoodsDetailFragment;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 三合一公用单子的Adapter
 *
 * 兼容申请信息列表
 */
public class ThreeInOneConfirmAdapter<T> extends PresellApplyListAdapter<T> {
	/**
	 * Operation mode given to the constructor; it is matched against the MUTIL_OPER_* constants
	 * and MUTIL_P_TO_TRADE to pick the click request, the visible views and the extra rows.
	 */
	private int mMutilOper;
	/**
	 * True when the list shows application entries rather than review entries; it hides contentLl
	 * and the financing amount, and in the redemption and stock-out modes it switches to the
	 * itemised fee list.
	 */
	private boolean mIsApply;
	private String mYuanAMonth;
	private String mRateStr;
	private String mRateAMonth;
	/**
	 * Shared layout params: one for a full-width weighted row, and a 0.3/0.7 pair whose zero
	 * widths let the weights alone split a row between title and value.
	 */
	private LinearLayout.LayoutParams oneWeightLp;
	private LinearLayout.LayoutParams zeroPointThreeLp;
	private LinearLayout.LayoutParams zeroPointSevenLp;
	private String arrivalHarborTimeText;
	/**
	 * End date for the stock-out day count; when it is null, the current time is used.
	 */
	private Date outTime;
	/**
	 * Sent as relationId with the STOCK_INFO request when a row is tapped.
	 */
	private long relationId;

	public ThreeInOneConfirmAdapter(BaseActivity baseActivity, List<T> mDatas, int mutilOper, boolean isApply, Date outTime, long relationId) {
		super(baseActivity, mDatas);
		mMutilOper = mutilOper;
		mIsApply = isApply;
		oneWeightLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		zeroPointThreeLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.3f);
		zeroPointSevenLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);

		mYuanAMonth = mBase.getString(R.string.fsa_presell_yuan_a_month);
		mRateStr = mBase.getString(R.string.fsa_presell_rate);
		mRateAMonth = mBase.getString(R.string.fsa_presell_rate_a_month);
		arrivalHarborTimeText = baseActivity.getString(R.string.fp_arrival_harbor_time);
		this.outTime = outTime;
		this.relationId = relationId;
	}

	@Override
	public BaseHolder initHolder(ViewGroup parent) {
		return new ViewHolder.PresellThreeInOneConfirmHolder(mBase, parent);
	}

	@Override
	public void transactionProcessing(BaseHolder mViewHolder, int position) {
		T data = getItem(position);

		// A null item binds nothing, so the holder keeps its earlier content.
		if (data == null)
			return;
		ViewHolder.PresellThreeInOneConfirmHolder ptiocHolder = (ViewHolder.PresellThreeInOneConfirmHolder) mViewHolder;
		Stock s = null;
		// 数据兼容 计息规则拼接
		List<Object> userInterest = new ArrayList<Object>();
		if (data instanceof StockVO) {
			StockVO stockVO = (StockVO) data;
			s = stockVO.getStock();
			if (stockVO.getCreditInterests() != null) {
				userInterest.addAll(stockVO.getCreditInterests());
			}
			if (stockVO.getUserInterestStandards() != null) {
				userInterest.addAll(stockVO.getUserInterestStandards());
			}
		}
		if (data instanceof Stock) {
			s = (Stock) data;
			if (s.getCredit() != null) {
				if (s.getCredit().getInterests() != null) {
					userInterest.addAll(s.getCredit().getInterests());
				}
			}
		}
		// For a UserCredit, its own interests replace the list, and the row is bound only if the
		// credit has a linked stock; every other item is bound with no UserCredit.
		if (data instanceof UserCredit) {
			List<CreditInterest> interests = ((UserCredit) data).getInterests();
			if (interests != null) {
				userInterest = (List) interests;
			}
			s = ((UserCredit) data).getStock();
			if (s != null) {
				setUpContent(s, ((UserCredit) data), userInterest, ptiocHolder);
			}
		} else {
			setUpContent(s, null, userInterest, ptiocHolder);
		}

	}

	/**
	 * 批量的标题内容view
	 *
	 * @param changeText
	 *            变化的部分
	 */
	protected LinearLayout setUpBatchFeeContentView(String title, String price, String changeText) {
		// Builds a row with a gray title in the left 30% and the value in the right 70%; a
		// non-empty changeText is added after the value in gray.
		LinearLayout contentLl = new LinearLayout(mBase);
		contentLl.setLayoutParams(oneWeightLp);
		contentLl.setGravity(Gravity.CENTER_VERTICAL);
		contentLl.setOrientation(LinearLayout.HORIZONTAL);

		TextView titleTv = new TextView(mBase);
		titleTv.setText(title);
		titleTv.setTextColor(grayFont);
		contentLl.addView(titleTv, zeroPointThreeLp);

		TextView priceTv = new TextView(mBase);
		priceTv.setText(price);
		contentLl.addView(priceTv, zeroPointSevenLp);
		if (!TextUtils.isEmpty(changeText)) {
			priceTv.append(StringUtils.getHighLightText(changeText, Color.GRAY));
		}
		return contentLl;
	}

	/**
	 * 设置其他的Content
	 */
	protected LinearLayout setUpBatchOtherContentView(String title, String data) {
		// Calls the four-argument overload with 0 as the second and fourth arguments; elsewhere in
		// this class those positions take font colours.
		return setUpBatchOtherContentView(title, 0, data, 0);
	}

	/**
	 * Inflates one standards row that shows the standard name, the main presell quantity with its
	 * unit, and the presell price per that unit.
	 */
	private View createStandardView(StockStandard stockStandard) {
		View view = mBase.inflate(R.layout.fragment_tools_item_buyboard_standards);
		TextView standardTv = (TextView) view.findViewById(R.id.tibs_tv_standard);
		TextView numTv = (TextView) view.findViewById(R.id.tibs_tv_num);
		TextView priceTv = (TextView) view.findViewById(R.id.tibs_tv_price);

		standardTv.setText(stockStandard.getProductStandard().getName());
		numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
		priceTv.setText(Arith.fMoney(stockStandard.getPresellPrice()) + "元/" + stockStandard.getMainPresellNum().getUnit());

		return view;
	}

	/**
	 * 赋值
	 */
	private void setUpContent(final Stock s, final UserCredit ua, List<Object> userInterest, ViewHolder.PresellThreeInOneConfirmHolder ptiocHolder) {
		// stockView
		ptiocHolder.psv.setData(s);
		// The arrival line is hidden when there is no date and shown again otherwise, since
		// holders are reused.
		if (s.getArriveHarborTime() == null) {
			ptiocHolder.arrivalTimeTv.setVisibility(View.GONE);
		} else {
			ptiocHolder.arrivalTimeTv.setVisibility(View.VISIBLE);
			ptiocHolder.arrivalTimeTv.setText(arrivalHarborTimeText + STD.dts("yyyy-MM-dd", s.getArriveHarborTime()));
		}
		setColorByBusinessStatus(ptiocHolder.businessTv, s.getBusiness());
		ptiocHolder.noTv.setText("协议编号" + s.getProtocolNo());
		// ThreeInOne 公用字段处理
		setColorForStatus(ptiocHolder.mutilOperTv, s);
		// Outside P_TO_TRADE the payment period appears only when the stock has a credit, e.g. 30
		// days gives "到款时长 ：30天".
		if (mMutilOper != MUTIL_P_TO_TRADE) {
			ptiocHolder.findaysTv.setVisibility(View.VISIBLE);
			if (s.getCredit() != null) {
				ptiocHolder.findaysTv.setText("到款时长 ：" + s.getCredit().getDays() + "天");
			} else
				ptiocHolder.findaysTv.setVisibility(View.GONE);
		}
		ptiocHolder.operTv.setText(BoringUtil.warehsName(s.getWarehouseName()));

		ptiocHolder.allContentLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Maps the mode to the settlement relate type sent with the request; other modes
				// send an empty string.
				String relateTyp = "";
				switch (mMutilOper) {
					case MUTIL_OPER_REDEMPTION:
						relateTyp = SettlementRelateTypeEnum.REDEMPTION.name();
						break;
					case MUTIL_OPER_PRESELL:
						relateTyp = SettlementRelateTypeEnum.PRESELL.name();
						break;
					case MUTIL_OPER_STOCKOUT:
						relateTyp = SettlementRelateTypeEnum.STOCKOUT.name();
						break;
					case MUTIL_P_TO_TRADE:
						relateTyp = SettlementRelateTypeEnum.P_TO_TRADE.name();
						break;
					default:
						break;
				}
				// An open batch view on OrderDetailFragment is closed before the detail page
				// opens.
				if (mBase.isCurrentFragment(OrderDetailFragment.class.getSimpleName())) {
					mBase.findFgByClazz(OrderDetailFragment.class).dismissBatchView();
				}
				// The presell, stock-out and redemption modes fetch STOCK_INFO with the stock id,
				// the relate type and relationId. Other modes fetch QUOTE_STOCK_DETAIL by id
				// alone. Both paths open GoodsDetailFragment with the returned stock and its
				// credit.
				if (mMutilOper == MUTIL_OPER_PRESELL || mMutilOper == MUTIL_OPER_STOCKOUT || mMutilOper == MUTIL_OPER_REDEMPTION) {
					NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {

						@Override
						protected void getResult(Stock s) {
							GoodsDetailFragment.create(mBase, s, s.getCredit());
						}
					}, "id", s.getId() + "", "relateType", relateTyp, "relationId", relationId + "");
				} else {
					NetUtil.get(URL.QUOTE_STOCK_DETAIL, new ZnybHttpCallBack<Stock>() {

						@Override
						protected void getResult(Stock t) {
							if (mMutilOper == MUTIL_OPER_PRESELL) {
								t.setFees(null);
							}
							GoodsDetailFragment.create(mBase, t, t.getCredit());
						}
					}, "id", s.getId() + "");
				}
			}
		});
		// 取消到款时长
		if (mMutilOper == MUTIL_P_TO_TRADE) {
			// This runs after the listener is set, so P_TO_TRADE rows end up with no click
			// handler, no arrow and no payment period.
			ptiocHolder.rightArrowTv.setVisibility(View.INVISIBLE);
			ptiocHolder.findaysTv.setVisibility(View.GONE);
			ptiocHolder.allContentLl.setOnClickListener(null);
		}
		// 区分申请信息还是审核信息
		if (mIsApply) {
			// Application entries hide the detail rows and the financing amount; review entries
			// hide the wait-refund row.
			ptiocHolder.contentLl.setVisibility(View.GONE);
			ptiocHolder.redemptionsCashTv.setVisibility(View.GONE);
		} else {
			ptiocHolder.waitRefundRl.setVisibility(View.GONE);
		}

		// mutil的数据处理
		switch (mMutilOper) {
			case MUTIL_OPER_PRESELL:
				ptiocHolder.waitRefundRl.setVisibility(View.GONE);
				// 待收款时,不显示到款时长
				if (mIsApply) {
					// In apply mode a presell row shows no payment period.
					ptiocHolder.findaysTv.setVisibility(View.GONE);
				} else {
					ptiocHolder.mutilOperTv.setVisibility(View.VISIBLE);
					ptiocHolder.mutilOperTv.setTextColor(redFont);
					ptiocHolder.mutilOperTv.setVisibility(View.GONE);
				}
				// Only the presell case passes the interest rules, which become the claim rows in
				// apply mode.
				setDataToBatchFeeContentView(ptiocHolder.contentLl, s, ua, userInterest);
				break;
			case MUTIL_OPER_REDEMPTION:// 待还款、已还款、待付尾款
				ptiocHolder.waitRefundRl.setVisibility(View.GONE);
				if (!mIsApply) {
					ptiocHolder.cashLl.setVisibility(View.VISIBLE);
					ptiocHolder.redemptionsCashTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

					BigDecimal creditAmount;
					BigDecimal feesAmount;
					// Without a UserCredit the financed amount falls back to the advance payment
					// and the total fees fall back to the stock's fees.
					if (ua == null) {
						creditAmount = s.getPaymentInAdvance();
						feesAmount = s.getFeesAmount() == null ? BigDecimal.ZERO : s.getFeesAmount();
					} else {
						creditAmount = ua.getRefundAmount();
						feesAmount = ua.getFeesAmount();
					}

					// Other charges are the total fees minus the financed amount, e.g. fees of
					// 1200 and a credit of 1000 show 200 as other charges.
					ptiocHolder.otherCashTv.setText(UIUtils.getString(R.string.fsa_presell_other_amount) + "￥" + Arith.fMoney(feesAmount.subtract(creditAmount)));
					ptiocHolder.redemptionsCashTv.setText(mBase.getString(R.string.fsa_presell_financing_amount) + "￥" + Arith.fMoney(creditAmount));
				} else {
					// In apply mode the stock's itemised fees and their total are listed instead.
					fillFee(ptiocHolder.feesLl, s.getFees());
				}
				setDataToBatchFeeContentView(ptiocHolder.contentLl, s, ua, null);
				break;
			case MUTIL_OPER_STOCKOUT:// 已出库，待出库
			{
				ptiocHolder.waitRefundRl.setVisibility(View.GONE);
				s.getFees();
				if (mIsApply) {
					// The amount awaiting refund is the stock's fees plus the credit's fees when
					// the stock is still held as PRESELL and has a credit; null amounts count as
					// zero, e.g. 300 plus 50 gives 350.
					BigDecimal outSum = BigDecimal.ZERO;

					outSum = outSum.add(s.getFeesAmount() == null ? BigDecimal.ZERO : s.getFeesAmount());
					if (s.getHoldStatus() == StockStatusEnum.PRESELL && s.getCredit() != null) {
						BigDecimal feesAmount = s.getCredit().getFeesAmount();
						if (feesAmount == null) {
							feesAmount = BigDecimal.ZERO;
						}
						outSum = outSum.add(feesAmount);
					}

					ptiocHolder.waitRefundTv.setText(Arith.fMoney(outSum) + "元");

					fillFee(ptiocHolder.feesLl, s.getFees());
				}
				setDataToBatchFeeContentView(ptiocHolder.contentLl, s, ua, null);
			}
			break;
			default:
				break;
		}
	}

	private void fillFee(LinearLayout feesLl, List<SettlementFees> fees) {
		// The list is cleared first so a reused holder does not keep old rows; an empty fee list
		// leaves it empty.
		feesLl.removeAllViews();
		if (ArrayUtils.isEmpty(fees)) {
			return;
		}
		// One params object with a 3dp top margin is shared by every fee row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = UIUtils.dip2px(3);

		BigDecimal total = BigDecimal.ZERO;
		for (SettlementFees fee : fees) {
			feesLl.addView(createFeeView(layoutParams, fee.getName(), Arith.fMoney(fee.getAmount())));
			total = total.add(fee.getAmount());
		}
		// A last row shows the sum of all fee amounts, e.g. fees of 20 and 30 give 50.
		feesLl.addView(createFeeView(layoutParams, "退款预测数", Arith.fMoney(total)));
	}

	private View createFeeView(LinearLayout.LayoutParams layoutParams, String label, String value) {
		TextView tv = new TextView(mBase);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
		tv.setTextColor(UIUtils.getColor(R.color.font_gray));
		tv.setLayoutParams(layoutParams);

		// Label and amount go into one TextView, and only the amount is highlighted.
		setRedMoney(tv, label, "￥" + value);
		return tv;
	}

	protected void setRedMoney(TextView tv, String prefix, String value) {
		String content = prefix + value;
		// The highlight runs from the end of the prefix to the end of the text, so for a
		// 3-character prefix it starts at index 3 and covers only the value.
		CharSequence highLightText = StringUtils.getHighLightText(content, ZNColors.red, prefix.length(), content.length());
		tv.setText(highLightText);
	}

	protected void setDataToBatchFeeContentView(LinearLayout contentLl, Stock stock, UserCredit uc, List<Object> userInterest) {

		// Rows are rebuilt on each call, so the old ones are removed to stop them piling up in a
		// reused holder.
		if (contentLl.getChildCount() != 0) {
			contentLl.removeAllViews();
		}
		// In apply mode the section stays hidden except in presell mode, where
		// setApplyDataToFeeContentView makes it visible with the claim and interest rows.
		if (mIsApply) {
			contentLl.setVisibility(View.GONE);
			if (mMutilOper == MUTIL_OPER_PRESELL) {
				setApplyDataToFeeContentView(contentLl, stock, userInterest);
			}
		} else {
			contentLl.setVisibility(View.VISIBLE);
			// Review mode shows the stock-in time and the day rows, then the stock remark in red
			// when there is one.
			showDaysByMutil(stock, uc, mMutilOper, contentLl);
			String remark = stock.getStockRemark();
			if (!TextUtils.isEmpty(remark)) {
				contentLl.addView(setUpBatchOtherContentView(mBase.getString(R.string.fsa_all_remark), redFont, stock.getStockRemark(), redFont));
			}
		}
	}

	private void showDaysByMutil(Stock stock, UserCredit uc, int mutilOper, LinearLayout ll) {
		Date addTime = stock.getAddTime();
		// The stock-in time row is always added; presell mode stops after it.
		ll.addView(setUpBatchOtherContentView(mBase.getString(R.string.fsa_stockout_stock_in_time), STD.dts(addTime)));
		if (mutilOper == MUTIL_OPER_PRESELL) {
			return;
		}
		String title = "";
		String data = "";
		if (mutilOper == MUTIL_OPER_REDEMPTION) {
			// Redemption falls back to the stock's own credit and adds no day row if there is
			// neither.
			if (uc == null) {
				uc = stock.getCredit();
			}
			if (uc == null) {
				return;
			}
			title = mBase.getString(R.string.fsa_redemption_percent_day);
			data = String.valueOf(uc.getDays());
		}
		if (mutilOper == MUTIL_OPER_STOCKOUT) {
			title = mBase.getString(R.string.fsa_stockout_stock_in_date);
			// Stock-out days run from the start of the stock-in day to outTime, or to now, counted
			// with RoundingMode.UP.
			data = DateUtil.getDaysBetweenDate(DateUtil.getDateStart(stock.getAddTime()), outTime == null ? new Date() : outTime,
					RoundingMode.UP) + "";
		}
		// In modes other than redemption and stock-out, the title and value stay empty, so the row
		// shows only the day suffix.
		LinearLayout stockDayLl = setUpBatchOtherContentView(title, 0, data + mBase.getString(R.string.day), grayFont);
		stockDayLl.setPadding(0, UIUtils.dip2px(5), 0, 0);
		ll.addView(stockDayLl);
	}

	protected void setApplyDataToFeeContentView(LinearLayout contentLl, Stock presell, List<Object> userInterest) {
		contentLl.setVisibility(View.VISIBLE);
		// The claimable amount is taken from the stock's credit amount.
		contentLl.addView(setUpBatchFeeContentView("可请款金额", "￥ " + Arith.fMoney(presell.getCreditAmount()), ""));
		setUpFeeDateView(contentLl, presell, userInterest);
	}

	/**
	 * 按计息规则逐条添加每月费用
	 */
	private void setUpFeeDateView(LinearLayout contentLl, Stock presell, List<Object> userInterest) {
		// With no interest rules, no rows are added.
		if (userInterest.size() == 0)
			return;
		BigDecimal decimal = BigDecimal.ZERO;
		BigDecimal creditAmount;
		if (presell.getCredit() != null) {
			// The base is one percent of the credit amount, or of the presell price times the
			// quantity when there is no credit. Each row shows the base times the rule's rate,
			// e.g. a credit of 100000 at rate 1.5 gives 1500 a month.
			creditAmount = presell.getCredit().getCreditAmount().multiply(new BigDecimal(0.01));
		} else {
			creditAmount = presell.getPresellPrice().multiply(presell.getPresellNum()).multiply(new BigDecimal(0.01));
		}
		int count = userInterest.size();
		BigDecimal rate = BigDecimal.ZERO;
		String rateAmount = "";
		String name = "";
		for (int i = 0; i < count; i++) {
			Object data = userInterest.get(i);

			if (data instanceof UserInterestStandard) {
				UserInterestStandard userInterestStandard = (UserInterestStandard) data;
				rate = userInterestStandard.getRate();
				rateAmount = Arith.fMoney(creditAmount.multiply(rate));
				name = userInterestStandard.getName();
			}
			if (data instanceof CreditInterest) {
				CreditInterest creditInterest = (CreditInterest) data;
				rate = creditInterest.getRate();
				rateAmount = Arith.fMoney(creditAmount.multiply(rate));
				name = creditInterest.getName();
			}
			// The rate itself is added in gray after the monthly amount.
			String changePartText = "(" + mRateStr + rate + mRateAMonth + ")";
			contentLl.addView(setUpBatchFeeContentView(name, rateAmount + mYuanAMonth, changePartText));
		}
	}

}
