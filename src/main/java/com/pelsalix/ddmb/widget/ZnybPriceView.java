/*
 * A price editor made of a text field between decrease and increase buttons, inflated into this
 * FrameLayout. Each button click parses the field's text as a BigDecimal, moves it by one, and
 * writes it back through Arith.f using the field's retained-decimal setting. A decrease never goes
 * below zero. Callers read the text with getPrice and can enable or disable all three parts
 * together.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;

/**价格加减调价的View*/
public class ZnybPriceView extends FrameLayout implements View.OnClickListener {
    private FrameLayout decline;
    private FrameLayout increase;
    private CustEditText priceEt;
    private String unit;

    public ZnybPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ZnybPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZnybPriceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates with this view as the root, so the views looked up next are its children.
        View.inflate(getContext(), R.layout.widget_price_view, this);
        decline = (FrameLayout) findViewById(R.id.q_iv_decline);
        increase = (FrameLayout) findViewById(R.id.q_iv_increase);
        priceEt = (CustEditText) findViewById(R.id.q_et_price);
        // Both buttons send clicks to onClick, which tells them apart by id.
        findViewById(R.id.q_iv_decline).setOnClickListener(this);
        findViewById(R.id.q_iv_increase).setOnClickListener(this);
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

    /**增/减价格*/
    private void increOrDecliPrice(boolean incre) {
        String fromTv = TextUtil.fromTv(priceEt);
        // Empty text is left alone, so the buttons do nothing until a price is entered.
        if (TextUtils.isEmpty(fromTv)) return;
        // Text that is not a number, such as a lone decimal point, leaves the price unchanged.
        BigDecimal price;
        try {
            price = new BigDecimal(fromTv);
        } catch (NumberFormatException e) {
            return;
        }
        int retainDecimal = priceEt.getRetainDecimal();
        if (incre) {
            // For example, 12.5 becomes 13.5 before being formatted with the field's decimal
            // setting.
            priceEt.setText(Arith.f(price.add(BigDecimal.ONE), retainDecimal));
        } else {
            // A price of 1 or more drops by one. Anything below 1, such as 0.5 or a negative
            // value, becomes "0", so the result is never negative.
            priceEt.setText(price.compareTo(BigDecimal.ONE) >= 0 ? Arith.f(price.subtract(BigDecimal.ONE), retainDecimal) : BigDecimal.ZERO + "");
        }
    }

    /**
     * Returns the field itself, so callers can configure it directly.
     */
    public CustEditText getPriceTv() {
        return priceEt;
    }

    /**取得价格*/
    public String getPrice() {
        return TextUtil.fromTv(priceEt);
    }

    /**设置View是否可点击*/
    public void setViewClickable(boolean isClick) {
        // Clickable, enabled and selected all follow the same flag, so turning the view off also
        // clears the selected state.
        decline.setClickable(isClick);
        increase.setClickable(isClick);
        priceEt.setClickable(isClick);

        decline.setEnabled(isClick);
        increase.setEnabled(isClick);
        priceEt.setEnabled(isClick);

        decline.setSelected(isClick);
        increase.setSelected(isClick);
        priceEt.setSelected(isClick);
    }
}
