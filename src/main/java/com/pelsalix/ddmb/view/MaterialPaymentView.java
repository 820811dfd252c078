/*
 * Thin wrapper over DoubleTextView: setMaterialName forwards to setTextName, and setMoney forwards
 * to setTextDetailsText.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 素材钱包的一行：左边素材名称，右边金额（沿用DoubleTextView的左右两栏布局）。
 */
public class MaterialPaymentView extends DoubleTextView {

    public MaterialPaymentView(Context context) {
        // Delegates with no attributes, so both constructors end in the same superclass call.
        this(context, null);
    }

    public MaterialPaymentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** 素材名称 */
    public void setMaterialName(String name) {
        setTextName(name);
    }

    /** 金额 */
    public void setMoney(String money) {
        setTextDetailsText(money);
    }
}
