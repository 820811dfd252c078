/*
 * Builds a collapsible row for one stock standard. The header shows the standard's stock number,
 * and a gray content area holds label/value cells placed two per line. The constructor merges the
 * standard's properties and then the stock's into one list before init() fills the cells, because
 * the property lookups read that list. Each click on the row toggles the content area:
 * changeAppDetailSafeDesContainerHeight picks start and end heights from isOpen, doAnimation
 * animates the height and rotates the arrow using that same pre-toggle isOpen, and only then is
 * isOpen flipped.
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
import java.util.Iterator;
import java.util.List;

/**
 * @Title: 单个点击item显示的view
 * @Package com.pelsalix.ddmb.view
 */
public class StockStandardListView extends LinearLayout {
    private Stock stock;
    private StockStandard stockStandard;
    private TextView mNumber;
    private ImageView mImage;
    private LinearLayout mLinearLayout;
    /**
     * True while the content area is expanded; both height and arrow direction are chosen from its
     * value before it is flipped.
     */
    boolean isOpen = false;
    /**
     * Holds the standard's properties ahead of the stock's, so a name present in both resolves to
     * the standard's value.
     */
    private List<StockProperty> stockProperties = new ArrayList<>();

    /**
     * Set only when a presell num has isSplit true; otherwise it stays null and the "总预售数量" line
     * is skipped.
     */
    private BigDecimal limitNum;
    /**
     * Assigned together with limitNum from the same presell num.
     */
    private String unitName;

    public StockStandardListView(Context context, Stock stock, StockStandard stockStandard) {
        this(context, null, stock, stockStandard);
    }

    public StockStandardListView(Context context, @Nullable AttributeSet attrs, Stock stock, StockStandard stockStandard) {
        super(context, attrs);

        // With this as root, the layout is attached to this view and inflate returns this view, so
        // the click listener below covers the whole row.
        View view = View.inflate(context, R.layout.view_stock_standard_list, this);
        mImage = (ImageView) view.findViewById(R.id.iv_below);
        mNumber = (TextView) view.findViewById(R.id.tv_number);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        mLinearLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));

        this.stock = stock;
        this.stockStandard = stockStandard;
        if (!ArrayUtils.isEmpty(stockStandard.getStockProperties())) {
            stockProperties.addAll(stockStandard.getStockProperties());
        }
        if (!ArrayUtils.isEmpty(stock.getStockProperties())) {
            stockProperties.addAll(stock.getStockProperties());
        }

        // Must run after stockProperties is filled, since the thickness, grade and container
        // lookups search it.
        init();
        mNumber.setText(stockStandard.getStockNo());

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinearLayout.setVisibility(VISIBLE);
                changeAppDetailSafeDesContainerHeight(true);
            }
        });
    }

    /**
     * Opening measures the content's natural height and grows from 0 to it; closing shrinks from
     * the current measured height to 0. Example: content measuring 120 px while closed animates
     * 0→120, the arrow turns 0→180, and isOpen becomes true.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean isAnimation) {
        int startHeight = 0;
        int endHeight = 0;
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
            // A spec of 0 is UNSPECIFIED, so the content reports its full wrapped height even
            // while its layout height is 0.
            mLinearLayout.measure(0, 0);
            startHeight = 0;
            endHeight = mLinearLayout.getMeasuredHeight();

            if (isAnimation) {
                doAnimation(startHeight, endHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = endHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        }
        // Flipped last so that doAnimation, called above, still sees the state from before this
        // click.
        isOpen = !isOpen;
    }


    private void doAnimation(int startHeight, int endHeight) {
        // Uses the default duration; each frame writes the animated int into the content's layout
        // height and reassigns the params, which triggers a new layout.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.start();
        valueAnimator.addUpdateListener((new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int tempHeight = (int) valueAnimator.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        }));
        // Closing turns the arrow back from 180 to 0 degrees; opening turns it from 0 to 180.
        if (isOpen) {
            ObjectAnimator.ofFloat(mImage, "rotation", 180, 0).start();
        } else {
            ObjectAnimator.ofFloat(mImage, "rotation", 0, 180).start();
        }
    }

    public void setNumber(String s) {
        mNumber.setText(s);
    }

    /**
     * Exposes the same container that addInfo fills, so callers can add their own views after the
     * generated lines.
     */
    public LinearLayout getLinearLayout() {
        return mLinearLayout;
    }

    /**
     * Cells appear in call order, and empty values are skipped. findNumAndUnit must run first so
     * limitNum is set before the presell line is tested.
     */
    private void init() {
        findNumAndUnit(stockStandard.getPresellNums());

        addInfo("规格：", stockStandard.getProductStandard().getName());
        StockNum convetNum = stockStandard.getConvetNum();
        if (convetNum != null)
            addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());

        // A missing property yields "", which addInfo skips, so no cell is shown for it.
        String thick = findThick4Properties("实际均厚");
        addInfo("实际厚度：", thick);

        String level = findThick4Properties("等级");
        addInfo("等级：", level);

        // With no split presell num, both values are null, and the line is not added.
        if (limitNum != null)
            addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);

        StockNum mainTradeNum = stockStandard.getMainTradeNum();
        // getMainTradeNum() is dereferenced without a check, so the standard must carry one.
        addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
        addInfo("仓位号：", stockStandard.getStorageId());
        addInfo("垛位号：", stockStandard.getStackId());


        addInfo("集装箱号：", findThick4Properties("集装箱号"));

    }


    /**
     * Line currently being filled; a new one is started when it is null or already holds two
     * cells.
     */
    private LinearLayout curLine = null;

    /**
     * Example: 规格 and 包装规格 fill line one; if 实际厚度 is empty it is dropped, and 等级 then opens line
     * two.
     */
    private void addInfo(String name, String text) {
        if (TextUtils.isEmpty(text)) return;

        if (curLine == null || curLine.getChildCount() == 2) {
            curLine = newLine();
            mLinearLayout.addView(curLine);
        }

        TextView tv = new TextView(getContext());
        blackText(tv, name, text);

        // A zero width with weight 1, inside a line with weightSum 2, gives each cell half the
        // row, so a lone last cell still takes only half. The height is fixed at 15 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1f);
        layoutParams.bottomMargin = UIUtils.dip2px(3);
        curLine.addView(tv, layoutParams);
    }


    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        // Padding values here are raw pixels, not dp.
        ll.setPadding(0, 5, 0, 5);
        ll.setWeightSum(2f);
        return ll;
    }

    /**
     * The label is plain text, and the value is appended with a gray color span; the text size is
     * set in pixels from the dimension resource.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }

    /**
     * Colors only the suffix, spanning prefix.length() to the end. Example: "等级：" plus "A" colors
     * the single character at index 3.
     */
    private void highLightLast(TextView tv, String prefix, String suffix, int color) {
        String content = prefix + suffix;
        tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(color), prefix.length(), content.length()));
    }

    /**
     * Linear scan for an exact name match; the first match wins, and "" is returned when none
     * matches.
     */
    private String findThick4Properties(String reg) {
        for (StockProperty stockProperty : stockProperties) {
            if (reg.equals(stockProperty.getName())) {
                return stockProperty.getValue();
            }
        }
        return "";
    }

    /**
     * Takes the first entry whose isSplit is true; a null list or no split entry leaves limitNum
     * and unitName null.
     */
    private void findNumAndUnit(List<StockNum> nums) {
        if (nums == null) return;
        for (StockNum stockNum : nums) {
            if (stockNum.getIsSplit()) {
                this.limitNum = stockNum.getNum();
                this.unitName = stockNum.getUnit();
                break;
            }
        }
    }
}
