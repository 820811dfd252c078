/*
 * Price entry built from the widget_price_view layout. It holds a CustEditText for the amount, a
 * unit label, and decline and increase buttons that step the typed price by one. The view itself
 * is the click listener and tells the two buttons apart by id.
 */
package com.pelsalix.zn.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.public_zn.R;

import java.math.BigDecimal;

public class ZNPriceView extends FrameLayout implements View.OnClickListener{
	private CustEditText priceEt;
	private TextView priceUnitTv;
	private String unit;

	public ZNPriceView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	public ZNPriceView (Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public ZNPriceView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		View.inflate(getContext(), R.layout.widget_price_view, this);
		priceEt = (CustEditText) findViewById(R.id.q_et_price);//价格
		priceUnitTv = (TextView) findViewById(R.id.q_tv_money_unit);//价格单位
		findViewById(R.id.q_iv_decline).setOnClickListener(this);//降低价格
		findViewById(R.id.q_iv_increase).setOnClickListener(this);//升高价格
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.q_iv_decline) {
			increOrDecliPrice(false);
		} else if (id == R.id.q_iv_increase) {
			increOrDecliPrice(true);
		}
	}
	
	public void setUnit(String unit){
		this.unit = unit;
		// The unit is stored and shown at once in the label beside the field.
		priceUnitTv.setText(unit);
	}
	
	public String getUnit(){
		return unit;
	}
	
	private void increOrDecliPrice(boolean incre){
		String fromTv = TextUtil.fromTv(priceEt);
		// An empty field makes both buttons do nothing.
		if(!TextUtils.isEmpty(fromTv)){
			// The field only accepts digits and a single dot; a lone dot is no number and leaves
			// the price unchanged.
			Double price;
			try {
				price = Double.valueOf(fromTv);
			} catch (NumberFormatException e) {
				return;
			}
			if(incre){
				// The step is taken in decimal, so 2.3 becomes "3.3", while 2 becomes "3.0".
				priceEt.setText(""+ BigDecimal.valueOf(price).add(BigDecimal.ONE));
			} else{
				// Below 1 the price drops to 0 instead of going negative, so 0.5 gives "0" while
				// 1.5 gives "0.5".
				priceEt.setText(price>=1? (""+ BigDecimal.valueOf(price).subtract(BigDecimal.ONE)) : "0");
			}
		}
	}
	
	/**
	 * Returns the edit field typed as a TextView, so callers can read or set the price text
	 * directly.
	 */
	public TextView getPriceTv(){
		return priceEt;
	}
	
	public String getPrice(){
		return TextUtil.fromTv(priceEt);
	}
}
