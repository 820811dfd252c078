/*
 * Editable row for one PriceInfoProperty, whose quantity and unit price are typed into two
 * CustEditText fields. Each change in either field reports the current pair of texts through the
 * onReturnDataListener given to setOnReturnDataListener. The caller must register that listener
 * before the user can edit, because listenerData calls it without a check. getPrice parses the
 * price for the caller, and isOk checks a total computed by the caller against the advance payment
 * times the global price multiple.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;

public class PriceInfoPropertyView extends RelativeLayout{

	public onReturnDataListener mListener;
	public CustEditText mPrice ; // 单价
	public CustEditText mNum ;
	
	Context mContext;
	PriceInfoProperty mPriceInfoProperty;
	
	public PriceInfoPropertyView(Context context,
			PriceInfoProperty priceInfoProperty,boolean isPlatform) {
		this(context, null, priceInfoProperty,isPlatform);
	}

	public PriceInfoPropertyView(Context context, AttributeSet attrs,
			final PriceInfoProperty priceInfoProperty,boolean isPlatform) {
		super(context, attrs);

		mContext = context;
		mPriceInfoProperty = priceInfoProperty;
		View v = View.inflate(context, R.layout.view_price_info_property, this);

		TextView tvStandard = (TextView) v.findViewById(R.id.tv_standard);
		TextView tvUnit = (TextView) v.findViewById(R.id.tv_unit);
		mNum = (CustEditText) v.findViewById(R.id.tv_num);
		mPrice = (CustEditText) v.findViewById(R.id.tv_price);
		
		// In platform mode the quantity field is disabled, so only the price can change.
		if(isPlatform){
			mNum.setEnabled(false);
			mNum.setClickable(false);
			mNum.setSelected(false);
		}

		tvStandard.setText(priceInfoProperty.getProductStandard().getName());
		mNum.setText(Arith.f(priceInfoProperty.getNum(), 4));
		tvUnit.setText(priceInfoProperty.getUnit());
		mPrice.setText(Arith.f2(priceInfoProperty.getPrice()));
		
 		// Watchers are attached after the initial setText calls, so filling the fields here
 		// reports nothing to mListener, which is still unset at this point.
 		mNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String num = s.toString().trim();
				
				// Emptying the field reports nothing. Only this field's trailing point is removed
				// and the price text is passed as typed, so typing 12. reports 12.
				if(!TextUtils.isEmpty(num)){
					num = ifLengthPoint(num);
					String price = mPrice.getText().toString().trim();
					listenerData(num, price);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		mPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String price = s.toString().trim();
				if(!TextUtils.isEmpty(price)){
					price = ifLengthPoint(price);
					String num = mNum.getText().toString().trim();
					listenerData(num, price);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
	}
	
	/**
	 * Returns false with a toast when no price is entered; otherwise it skips the check when
	 * either the multiple or the advance payment is null. With an advance payment of 1000 and a
	 * multiple of 1.2 the floor is 1200, so a total of 1100 shows the tip dialog and returns
	 * false, while 1200 passes.
	 */
	public boolean isOk(BigDecimal total) {
		String price = TextUtil.fromTv(mPrice);
		if (TextUtils.isEmpty(price)) {
			T.showShort(mContext, "请输入单价");
			return false;
		} else {
			BigDecimal priceMultiple = BaseDataUtils.getGlobalConfig().getPriceMultiple();
			if (priceMultiple == null) {
				return true;
			}
			BigDecimal paymentInAdvance = mPriceInfoProperty.getPaymentInAdvance();
			if (paymentInAdvance == null) {
				return true;
			}
			
			if (total.compareTo(paymentInAdvance.multiply(priceMultiple)) < 0) {
				ZNDialogUtils.buildTipDialog(mContext, "提示",
						new StringBuffer("尊敬的用户,您该批货物的预售总价为")
								.append(Arith.f2(paymentInAdvance))
								.append("元,根据目前的报价限制，您所")
								.append("报总价不得低于预售总价的").append(priceMultiple)
								.append("倍,即您的总价不得低于").append(paymentInAdvance.multiply(priceMultiple))
								.append("元"));
				return false;
			} else {
				return true;
			}
		}
	}	

	/**
	 * 回调数量和单价
	 */
	public void listenerData(String num,String price ){
		mListener.onReturnDataListener(num,price);
	}
	
	/**
	 * 判断最后一位是否为 . ，若是 . 去除
	 */
	public String ifLengthPoint(String string) {
		// Expects a non-empty string, because the last character is read by index; only one
		// trailing point is removed, so 5.. becomes 5.
		char[] chars = string.toCharArray();
		if(chars[string.length()-1] == '.'){
			string = string.substring(0, string.length()-1);
		}
		return string;
	}
	
	/**
	 * 获取单价
	 */
	public BigDecimal getPrice() {
		BigDecimal price;
		if (!isFill(mPrice)) {
			UIUtils.showToast("请输入单价");
			price = BigDecimal.ZERO;
		} else {
			// A lone decimal point counts as empty; other text that is not a number makes the
			// BigDecimal constructor throw.
			String text = mPrice.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				text = ifLengthPoint(text);
			}
			if (TextUtils.isEmpty(text)) {
				UIUtils.showToast("请输入单价");
				price = BigDecimal.ZERO;
			} else {
				price = new BigDecimal(text);
			}
		}
		return price;
	}
	
	/**
	 * Stops at the first empty view, focusing it, showing its hint as a toast and shaking it, so
	 * later views are not checked.
	 */
	private boolean isFill(TextView... tvs) {

		boolean isFill = true;

		for (TextView text : tvs) {
			if (TextUtil.isEmpty(text)) {
				text.requestFocus();
				UIUtils.showToastSafe(text.getHint());
				ViewUtil.shakeTv(text);
				return false;
			}
		}

		return isFill;
	}
	
	
	
	public interface onReturnDataListener{
		public void onReturnDataListener(String num , String price);
	}
	
	/**
	 * 设置interface
	 */
	public void setOnReturnDataListener(onReturnDataListener listener){
		this.mListener = listener;
	}
	
	
	
}
