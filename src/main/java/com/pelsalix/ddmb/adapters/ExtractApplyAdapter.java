/*
 * Shows withdrawal applications (FundExtractApply), one row per record, through the framework
 * BaseAdapter's initHolder and transactionProcessing pair. The constructor caches the currency
 * symbol string once. Each bind then sets a colored status label, the date and several
 * symbol-prefixed money amounts. It also sets a fee group that appears only when the fee passes
 * Arith.isNumOk.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundExtractApply;
import com.pelsalix.ddmb.beans.fund.enumtype.FundExtractStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现申请adapter
 *
 */
public class ExtractApplyAdapter extends BaseAdapter<FundExtractApply> {

	private String RMB_SYMBOL;

	public ExtractApplyAdapter(BaseActivity mBase, List<FundExtractApply> mDatas) {
		super(mBase, mDatas);

		initConstantVar();
	}

	private void initConstantVar() {
		RMB_SYMBOL = mBase.getString(R.string.rmb_symbol);
	}

	@Override
	public long getItemId(int position) {
		// Returns the record's own id, so item ids follow the data rather than the row position.
		return getItem(position).getId();
	}

	@Override
	public BaseHolder initHolder(ViewGroup parent) {
		return new ViewHolder.ExtractApplyHolder(mBase, parent);
	}

	@Override
	public void transactionProcessing(BaseHolder mViewHolder, int position) {
		ViewHolder.ExtractApplyHolder holder = (ViewHolder.ExtractApplyHolder) mViewHolder;
		FundExtractApply item = getItem(position);

		FundExtractStatusEnum status = item.getStatus();
		setStatusLabel(holder.statusTv, status);
		// 申请时间
		holder.dateTv.setText(STD.dts("yyyy-MM-dd HH:mm", item.getAddTime()));

		// 自己可提现部分
		((View) holder.selfTv.getParent()).setVisibility(Arith.isNumOk(item
				.getSelfAmount()) ? View.VISIBLE : View.GONE);
		holder.selfTv.setText(RMB_SYMBOL
				+ Arith.fMoney(item.getSelfAmount()));
		holder.paselfTv.setText(RMB_SYMBOL
				+ Arith.fMoney(item.getPaSelfAmount()));

		holder.amountTv.setText(RMB_SYMBOL
				+ Arith.fMoney(item.getAmount()));

		holder.pTv.setText(RMB_SYMBOL
				+ Arith.fMoney(item.getPresellAmount()));

		// 手续费
		if (!Arith.isNumOk(item.getFee())) {
			holder.feeVg.setVisibility(View.GONE);
		} else {
			holder.feeVg.setVisibility(View.VISIBLE);
			holder.feeTv.setText(RMB_SYMBOL
					+ Arith.fMoney(item.getFee()));
			BigDecimal rate = item.getFeeRate();
			// A null rate prints as 0 instead of "null". Presell amount 1000.00 and rate 0.6 give
			// "(1000.00*0.6%)", because BigDecimal.toString is used here, not fMoney.
			if (rate == null) {
				rate = BigDecimal.ZERO;
			}
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			sb.append(item.getPresellAmount());
			sb.append("*");
			sb.append(rate);
			sb.append("%)");
			holder.rateTv.setText(sb.toString());
		}
	}

	// 根据状态配置对应状态标签
	private void setStatusLabel(TextView tv, FundExtractStatusEnum status) {
		// A null status leaves the label's text and color as they were.
		if (status != null) {
			int color;
			// SUCCESS and WAIT_HANDLER share green, CANCEL and FAILED share gray, WAIT is blue,
			// and any other constant falls through to red.
			switch (status) {
			case SUCCESS:
			case WAIT_HANDLER:
				color = ZNColors.green;
				break;
			case CANCEL:
			case FAILED:
				color = ZNColors.gray;
				break;
			case WAIT:
				color = ZNColors.blue;
				break;
			default:
				color = ZNColors.red;
				break;
			}
			tv.setTextColor(color);
			tv.setText(status.getLabel());
		}
	}
}
