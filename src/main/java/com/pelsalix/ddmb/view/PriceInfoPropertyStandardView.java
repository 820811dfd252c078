/*
 * Displays one PriceInfoProperty as a read-only row: standard name, quantity formatted by Arith.f
 * with 4 as its second argument, unit, and price formatted by Arith.f2. Values are set once in the
 * constructor; PriceInfoPropertyView is the editable row with the same four fields.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.zn.helps.Arith;

public class PriceInfoPropertyStandardView extends RelativeLayout {
	
	public PriceInfoPropertyStandardView(Context context,
			PriceInfoProperty priceInfoProperty) {
		this(context, null, priceInfoProperty);
	}

	public PriceInfoPropertyStandardView(Context context, AttributeSet attrs,
			PriceInfoProperty priceInfoProperty) {
		super(context, attrs);
		
		View v = View.inflate(context, R.layout.view_price_info_property_standard, this);
		
		TextView tvStandard = (TextView) v.findViewById(R.id.tv_standard);
		TextView tvNum = (TextView) v.findViewById(R.id.tv_num);
		TextView tvUnit = (TextView) v.findViewById(R.id.tv_unit);
		TextView tvPrice = (TextView) v.findViewById(R.id.tv_price);
		
		// getProductStandard() must be non-null, since its name is read directly.
		tvStandard.setText(priceInfoProperty.getProductStandard().getName());
		tvNum.setText(Arith.f(priceInfoProperty.getNum(), 4));
		tvUnit.setText(priceInfoProperty.getUnit());
		tvPrice.setText(Arith.f2(priceInfoProperty.getPrice()));
	}
}
