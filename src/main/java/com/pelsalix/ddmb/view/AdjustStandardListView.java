/*
 * Builds one collapsible row for a stock standard. The header shows the stock number and, when
 * requested, the converted total quantity. A gray detail panel below it is filled with label/value
 * pairs, two per line. Clicking the view toggles the panel between zero height and its measured
 * full height, animating the height and turning the arrow image 180 degrees, and isOpen records
 * which state the panel is in. Property lookups search the standard's properties before the
 * stock's, so the standard's value wins when both use the same name.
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

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 调仓标列表
 */
public class AdjustStandardListView extends LinearLayout {
    /**
     * False until the first click. Each toggle flips it only after the direction has been chosen,
     * so while the toggle runs it still describes the state before the change.
     */
    boolean isOpen = false;

    private StockStandard stockStandard;
    private Stock stock;
    private List<StockProperty> stockProperties = new ArrayList<>();
    private LinearLayout mLinearLayout;
    private ImageView mImage;
    private int poz;
    private TextView mNumber;
    /**
     * The two-column line that addInfo is currently filling. It is null until the first non-empty
     * entry and is replaced by a fresh line once it holds two children.
     */
    private LinearLayout curLine = null;
    private BigDecimal limitNum;
    private String unitName;
    /**
     * Whether the header shows the converted total quantity. Passing null throws
     * NullPointerException when the constructor unboxes it.
     */
    private Boolean mIsToast;



    /**
     * Convenience constructor with no attributes and the header count hidden.
     */
    public AdjustStandardListView(Context context,int poz, Stock stock, StockStandard stockStandard) {
          this(context, null,poz, stock, stockStandard,false);
    }

    /**
     * @param context
     * @param isToast 是否显示折算总数量
     */
    public AdjustStandardListView(Context context, int poz, Stock stock, StockStandard stockStandard,Boolean isToast) {
        this(context, null,poz, stock, stockStandard,isToast);
    }
    /**
     * Inflates the layout into this view, merges the property lists, fills the detail panel
     * through init, then sets the header texts and the click toggle. stock and stockStandard must
     * be non-null, and getMainTradeNum must be non-null when isToast is true.
     */
    public AdjustStandardListView(Context context, @Nullable AttributeSet attrs, int poz, Stock stock,
                                  StockStandard stockStandard,Boolean isToast) {
        super(context, attrs);
        mIsToast = isToast;
        View mView = View.inflate(context, R.layout.view_stock_standard_list, this);
        mImage = (ImageView) mView.findViewById(R.id.iv_below);
        mNumber = (TextView) mView.findViewById(R.id.tv_number);
        TextView count = (TextView) mView.findViewById(R.id.tv_count);
        mLinearLayout = (LinearLayout) mView.findViewById(R.id.ll_content);
        mLinearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        this.poz = poz;
        this.stock = stock;
        this.stockStandard = stockStandard;

        // Standard properties go in first, so findThick4Properties, which returns the first name
        // match, prefers the standard's value over the stock's.
        if (!ArrayUtils.isEmpty(stockStandard.getStockProperties())) {
            stockProperties.addAll(stockStandard.getStockProperties());
        }
        if (!ArrayUtils.isEmpty(stock.getStockProperties())) {
            stockProperties.addAll(stock.getStockProperties());
        }

        // init must run after stockProperties is filled, because it looks up the thickness and
        // grade there.
        init();
        if (mIsToast) {
            count.setVisibility(VISIBLE);
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            count.setText(Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
        } else {
            count.setVisibility(GONE);
        }


        mNumber.setText(stockStandard.getStockNo());
        // View.inflate with this as root returns this view, so a tap anywhere on the row toggles
        // the panel.
        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is made visible on every click, including the one that closes it.
                // Collapsing is done by height alone, so a closed panel stays VISIBLE at zero
                // height.
                mLinearLayout.setVisibility(VISIBLE);
                changeAppDetailSafeDesContainerHeight(true);
            }
        });
    }

    /**
     * When open, the height runs from the current measured height down to 0. When closed,
     * measure(0, 0) measures the panel with UNSPECIFIED specs and its full content height becomes
     * the target, starting from 0. Without animation the final height is set directly.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean isAnimation) {
        int startHeight, endHeight;
        if (isOpen) {
            startHeight = mLinearLayout.getMeasuredHeight();
            endHeight = 0;
            if (isAnimation) {
                doAnimation(startHeight, endHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = endHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        } else {
            startHeight = 0;
            mLinearLayout.measure(0, 0);
            endHeight = mLinearLayout.getMeasuredHeight();
            if (isAnimation) {
                doAnimation(startHeight, endHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = endHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        }
        isOpen = !isOpen;

    }

    /**
     * Overwrites the header text that the constructor took from getStockNo.
     */
    public void setNumber(String number) {
        mNumber.setText(number);
    }

    /**
     * Animates the panel height by writing each animated value into its LayoutParams. It also
     * turns the arrow 180 degrees in the direction given by isOpen, which still holds the state
     * before the toggle because the caller flips it afterwards. Example: closing from 120px drives
     * the height from 120 down to 0 while the arrow turns from 180 to 0.
     */
    private void doAnimation(int mStartHeight, int mEndHeight) {
        ValueAnimator mAnimator = ValueAnimator.ofInt(mStartHeight, mEndHeight);
        mAnimator.start();
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                System.out.println("tempHeight:" + currentValue);
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = currentValue;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
        if (isOpen) {
            ObjectAnimator.ofFloat(mImage, "rotation", new float[]{180.0F, 0.0F}).start();
        } else {
            ObjectAnimator.ofFloat(mImage, "rotation", new float[]{0.0F, 180.0F}).start();
        }
    }

    /**
     * Adds the detail entries in a fixed order: spec, packing spec (only when convetNum exists),
     * actual thickness, grade, total presale quantity, converted total quantity, storage number
     * and stack number. Only convetNum is null-checked, so splitNum and mainTradeNum must be
     * non-null. Empty values are skipped, which shifts later entries left in the grid.
     */
    private void init() {
        addInfo("规格：", stockStandard.getProductStandard().getName());

        StockNum convetNum = stockStandard.getConvetNum();
        if (convetNum != null) {
            addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
        }
        // Yields "" when no property has this name, and addInfo then drops the entry.
        String thick = findThick4Properties("实际均厚");
        addInfo("实际厚度：", thick);
        String level = findThick4Properties("等级");
        addInfo("等级：", level);

        StockNum splitNum = stockStandard.getSplitNum();
        addInfo("总预售数量：", Arith.fForNum(splitNum.getNum()) + splitNum.getUnit());

        StockNum mainTradeNum = stockStandard.getMainTradeNum();
        addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());

        addInfo("仓位号：", stockStandard.getStorageId());
        addInfo("垛位号：", stockStandard.getStackId());
    }

    /**
     * Starts a new line in the panel when there is none yet or the current one already holds two
     * cells. Each cell has width 0 and weight 1 against the line's weight sum of 2, so a full line
     * splits its width evenly and a lone last cell fills half. Example: five non-empty entries
     * give three lines, the last with one cell.
     */
    private void addInfo(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                mLinearLayout.addView(curLine);
            }
            TextView tvinfo = new TextView(getContext());
            blackText(tvinfo, key, value);
            // Cell height is fixed at 15dp instead of wrapping its text, with a 3dp gap below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UIUtils.dip2px(15), 1.0f);
            params.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tvinfo, params);
        }
    }

    private LinearLayout newLine() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // This padding is in raw pixels, not converted through dip2px like the cell sizes.
        linearLayout.setPadding(0, 5, 0, 5);
        linearLayout.setWeightSum(2);
        return linearLayout;
    }

    /**
     * Shows the label in the default color, followed by the value highlighted in gray 66. The size
     * comes from a dimension resource already in pixels, hence COMPLEX_UNIT_PX.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }

    /**
     * Linear search that returns the value of the first property with this name, so later
     * duplicates are ignored. A match can still give a null or empty value, which addInfo skips as
     * well.
     */
    private String findThick4Properties(String key) {
        for (StockProperty stockProperty : stockProperties) {
            if (key.equals(stockProperty.getName())) {
                return stockProperty.getValue();
            }
        }
        return "";
    }


    private void findNumAndUnit(List<StockNum> stockNums) {
        if (stockNums == null) return;
        for (StockNum stockNum : stockNums) {
            if (stockNum.getIsSplit()){
                limitNum = stockNum.getNum();
                unitName = stockNum.getUnit();
                break;
            }
        }

    }
}
