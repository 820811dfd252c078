/*
 * Binds rows of a list whose items are Stock or UserCredit entries to PresellThreeInOneChildHolder
 * views. Each item is reduced to its Stock by obtainStock, and the arrival date, business status,
 * protocol number and warehouse name are filled in. The text and colour of mutilOperTv are then
 * chosen from the operation mode and the showCheck flag given at construction.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * 三合一待批货物单子adapter
 */
public class ThreeInOneChildAdapter extends BasePresellListAdapter<Object> {

	/**
	 * Set from the showCheck constructor argument; when true, the status colouring wins
	 * over the amount display for modes 1 and 2.
	 */
	private boolean mChileShowCheck;
	/**
	 * Operation mode given to the constructor; it is compared with the MUTIL_OPER_* constants to
	 * decide what mutilOperTv shows.
	 */
	private int mMutilOper;
	/**
	 * Label read once from resources and put in front of the formatted arrival date.
	 */
	private String arrivalHarborTimeText;

	public ThreeInOneChildAdapter(BaseActivity baseActivity, List<Object> mDatas, boolean showCheck, int mutilOper) {
		super(baseActivity, mDatas);
		mChileShowCheck = showCheck;
		mMutilOper = mutilOper;
		arrivalHarborTimeText = baseActivity.getString(R.string.fp_arrival_harbor_time);
	}

	@Override
	public BaseHolder initHolder(ViewGroup parent) {
		return new ViewHolder.PresellThreeInOneChildHolder(mBase, parent);
	}

	@Override
	public void transactionProcessing(BaseHolder mViewHolder, int position) {
		Object obj = getItem(position);
		Stock s = obtainStock(obj);
		ViewHolder.PresellThreeInOneChildHolder palHolder = (ViewHolder.PresellThreeInOneChildHolder) mViewHolder;
		palHolder.psv.setData(s);
		// The arrival line is hidden when there is no date and made visible again otherwise,
		// because holders are reused between rows.
		if (s.getArriveHarborTime() == null) {
			palHolder.arrivalTimeTv.setVisibility(View.GONE);
		} else {
			palHolder.arrivalTimeTv.setVisibility(View.VISIBLE);
			palHolder.arrivalTimeTv.setText(arrivalHarborTimeText + STD.dts("yyyy-MM-dd", s.getArriveHarborTime()));
		}
		setColorByBusinessStatus(palHolder.businessTv, s.getBusiness());
		palHolder.batchTv.setText("协议编号：" + s.getProtocolNo());
		palHolder.operTv.setText(BoringUtil.warehsName(s.getWarehouseName()));

		// In the SCORT_SHEET mode mutilOperTv is left as it is.
		if (mMutilOper != MUTIL_OPER_SCORT_SHEET) {
			if (mMutilOper == MUTIL_OPER_STOCK_SHEET) {
				setColorForStatus(palHolder.mutilOperTv, s);
			}
			if (mChileShowCheck || mMutilOper == MUTIL_OPER_STOCKOUT) {
				setColorForStatus(palHolder.mutilOperTv, s);
			} else {
				// Presell rows show an amount in red: with no credit it is the advance payment
				// minus incidentals, e.g. 1000 minus 50 shows 950; otherwise it is the credit
				// amount.
				if (mMutilOper == MUTIL_OPER_PRESELL) {
					palHolder.mutilOperTv.setTextColor(redFont);
					if (s.getCredit() == null) {
						palHolder.mutilOperTv.setText("￥" + Arith.fMoney(s.getPaymentInAdvance().subtract(s.getIncidentalsAmount())));
					} else {
						palHolder.mutilOperTv.setText("￥" + Arith.fMoney(s.getCredit().getCreditAmount()));
					}
				} else if (mMutilOper == MUTIL_OPER_REDEMPTION) {
					if (mChileShowCheck) {// 是否正在还款中
						palHolder.operTv.setText(mBase.getString(R.string.fmb_wait_repay_money) + "￥" + Arith.fMoney(s.getPaymentInAdvance()));
						setColorForStatus(palHolder.mutilOperTv, s);

					} else {
						palHolder.mutilOperTv.setTextColor(redFont);
						// With no credit the text is cleared, so a recycled view does not keep the
						// previous row's amount.
						if (s.getCredit() != null) {
							palHolder.mutilOperTv.setText("￥" + Arith.fMoney(s.getCredit().getCreditAmount().add(s.getCredit().getIncidentalsAmount())));
						} else {
							palHolder.mutilOperTv.setText("");
						}
					}
				}
			}
		}

	}

	/**
	 * Returns the item itself for a Stock, the linked stock for a UserCredit, and null for any
	 * other type.
	 */
	private Stock obtainStock(Object obj) {
		if (obj instanceof Stock) {
			return (Stock) obj;
		} else if (obj instanceof UserCredit) {
			return ((UserCredit) obj).getStock();
		}
		return null;
	}

}
