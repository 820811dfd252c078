/*
 * One expandable entry of a quotation screen. The constructor fills a title and value from either
 * the price info's category or a price-info property's standard. It puts "name: value" pairs, two
 * per line, into a content area and makes the whole view toggle that area on tap. A toggle
 * animates the content height between zero and its natural measured height and rotates the arrow
 * icon. isOpen records which way the next tap goes.
 */
package com.pelsalix.ddmb.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Des: 报价单界面
 **/
public class OfferMessageListView extends LinearLayout {
    private LinearLayout mLinearLayout;
    /**
     * Starts false, so the first tap always expands. It flips at the end of every toggle.
     */
    boolean isOpen = false;
    private ImageView mImage;
    private TextView mNumber;
    private BigDecimal limitNum;
    private String unitName;
    private StockStandard stockStandard;
    private List<StockProperty> stockProperties = new ArrayList<>();

    public OfferMessageListView(Context context, PriceInfo priceInfo, Boolean isCategory, PriceInfoProperty priceInfoProperty) {
        this(context, null, priceInfo, isCategory, priceInfoProperty);
    }

    /**
     * isCategory must be non-null, because the if unboxes it. Category mode reads only priceInfo
     * and standard mode reads only priceInfoProperty; the other argument is never touched.
     */
    public OfferMessageListView(Context context, @Nullable AttributeSet attrs, PriceInfo priceInfo, Boolean isCategory, PriceInfoProperty priceInfoProperty) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_offer_message_list, this);
        mImage = (ImageView) view.findViewById(R.id.iv_below);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        mNumber = (TextView) view.findViewById(R.id.tv_number);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        View visibilityView = view.findViewById(R.id.v_visibility);

        mLinearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        if (isCategory) {
            tvName.setText("品类");
            visibilityView.setVisibility(GONE);
            mNumber.setText(priceInfo.getProductCategory().getName());
            List<StockProperty> stockProperties = priceInfo.getStockProperties();
            // In category mode, a null property list returns before the click listener is
            // attached, so that entry never expands.
            if (stockProperties == null) return;
            for (StockProperty stockProperty : stockProperties) {
                String value = stockProperty.getValue();
                if (!TextUtils.isEmpty(value)) {
                    addInfo(stockProperty.getName() + ": ", value);
                }
            }
        } else {
            tvName.setText("规格");
            ProductStandard productStandard = priceInfoProperty.getProductStandard();
            if (productStandard != null) {
                mNumber.setText(productStandard.getName() + "");
            }

            // Price and quantity are added before the properties, so when both are non-empty they
            // fill the first line.
            addInfo("单价：￥", Arith.f2(priceInfoProperty.getPrice()));
            addInfo("数量：", Arith.fForNum(priceInfoProperty.getNum()) + priceInfoProperty.getUnit());

            List<StockProperty> stockProperties = priceInfoProperty.getStockProperties();
            // A standard without properties uses an empty list, so it still gets the click listener.
            if (stockProperties == null) stockProperties = new ArrayList<>();
            for (StockProperty stockProperty : stockProperties) {
                String value = stockProperty.getValue();
                if (!TextUtils.isEmpty(value)) {
                    addInfo(stockProperty.getName() + ": ", value);
                }
            }
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is made visible on every tap. After a collapse it stays visible,
                // just at zero height.
                mLinearLayout.setVisibility(VISIBLE);
                changeAppDetailSafeDesContainerHeight(true);
            }
        });
    }

    /**
     * Collapsing goes from the current measured height down to 0. Expanding calls measure(0, 0),
     * which means unspecified width and height, to get the natural height, then grows from 0 to
     * it. With isAnimation false the height is set directly. isOpen is flipped only after the
     * branch, so doAnimation still sees the state before the toggle.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean isAnimation) {

        if (isOpen) {

            int startHeight = mLinearLayout.getMeasuredHeight(); // 起始高度
            int targetHeight = 0; // 终点高度
            if (isAnimation) {
                doAnimation(startHeight, targetHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = targetHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        } else {

            int startHeight = 0; // 起始高度
            mLinearLayout.measure(0, 0);
            int targetHeight = mLinearLayout.getMeasuredHeight(); // 终点高度

            if (isAnimation) {
                doAnimation(startHeight, targetHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = targetHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        }
        isOpen = !isOpen;
    }

    /**
     * Replaces the value next to the title, which the constructor set to the category or standard
     * name.
     */
    public void setNumber(String number) {
        mNumber.setText(number);
    }

    /**
     * Each animation frame writes the current value into the content's layout height, e.g. 0 up to
     * a measured 120 px when expanding. The arrow rotates from 0 to 180 degrees when opening and
     * from 180 back to 0 when closing.
     */
    private void doAnimation(int startHeight, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, targetHeight);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int tempHeight = (int) valueAnimator.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
        if (isOpen) {
            final ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(
                    mImage, "rotation", 180.0f, 0.0f);
            animatorRotate.start();
        } else {
            final ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(
                    mImage, "rotation", 0.0f, 180.0f);
            animatorRotate.start();
        }
    }

    // 把字段加到LinearLayout中去
    private void addInfo(final String name, final String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // curLine is null on the first call, because its initializer runs before the constructor
        // body. Once a line holds two entries a fresh one is appended, so five pairs make lines of
        // two, two and one.
        if (curLine == null || curLine.getChildCount() == 2) {
            curLine = newLine();
            mLinearLayout.addView(curLine);
        }

        TextView tv = new TextView(getContext());

        blackText(tv, name, value);

        // Width 0 with weight 1, in a line whose weight sum is 2, gives each entry half the row.
        // Height is fixed at 15 dp, with a 3 dp bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1);
        layoutParams.bottomMargin = UIUtils.dip2px(3);
        curLine.addView(tv, layoutParams);

    }

    private LinearLayout curLine = null;

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        // This vertical padding is in raw pixels, not dp.
        ll.setPadding(0, 5, 0, 5);
        ll.setWeightSum(2f);
        return ll;
    }


    /**
     * The label keeps the default colour, and the value is appended as a grey highlighted span.
     * Both use the textsize12 dimension, applied in pixels.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils
                .getDimens(R.dimen.textsize12));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }


    private String findThick4Properties(String reg) {
        for (StockProperty pp : stockProperties) {
            if (reg.equals(pp.getName())) {
                return pp.getValue();
            }
        }
        return "";
    }
}
