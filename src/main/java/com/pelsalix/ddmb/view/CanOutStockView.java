/*
 * Builds an expandable stock item that shows a product name and split quantity in its header and
 * keeps a detail panel of label-value pairs collapsed until tapped. The constructor copies the
 * stock properties, fills the panel through init and addInfo, which pack at most two entries per
 * row, and then wires a click that expands or collapses the panel. The expansion state lives in
 * isOpen. The height change reads isOpen to pick a direction and flips it only after starting the
 * animation, so the arrow rotation sees the state from before the tap.
 */
package com.pelsalix.ddmb.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.util.ArrayList;
import java.util.List;

/**
 * 可出库item
 * <p>
 */

public class CanOutStockView extends LinearLayout {

    /**
     * False while the panel is collapsed; flipped on every height change.
     */
    boolean isOpen = false;//默认收起的状态
    private ImageView mImage;
    private TextView name;
    private TextView mNumber;
    private LinearLayout mLinearLayout;
    private StockStandard stockStandard;
    /**
     * Starts empty and receives the standard's properties only when there are some, so lookups
     * never meet a null list.
     */
    private List<StockProperty> stockProperties = new ArrayList<>();

    public CanOutStockView(Context context, StockStandard stockStandard) {
        this(context, null, stockStandard);
    }


    public CanOutStockView(Context context, @Nullable AttributeSet attrs, StockStandard stockStandard) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_can_out_stock, this);
        mImage = (ImageView) view.findViewById(R.id.iv_below);
        name = (TextView) view.findViewById(R.id.tv_name);
        mNumber = (TextView) view.findViewById(R.id.tv_number);

        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        this.stockStandard = stockStandard;

        if (!ArrayUtils.isEmpty(stockStandard.getStockProperties())) {
            stockProperties.addAll(stockStandard.getStockProperties());
        }
        // Must run after the copy above, because the thickness and grade lookups read
        // stockProperties.
        init();

        //命名
        name.setText(stockStandard.getProductStandard().getName());
        mNumber.setText(Arith.fForNum(stockStandard.getSplitNum().getNum()) + stockStandard.getSplitNum().getUnit());

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is made visible before its height changes, and it stays visible at
                // height 0 once collapsed.
                mLinearLayout.setVisibility(VISIBLE);
                changeAppDetailSafeDesContainerHeight(true);
            }
        });
    }


    /**
     * When open, the panel shrinks from its measured height to 0. When closed, it is measured with
     * zero specs, which Android treats as unspecified, to get its natural height, and it grows
     * from 0 to that height. With flag false, the target height is set at once without animating.
     */
    private void changeAppDetailSafeDesContainerHeight(boolean flag) {
        int mTempHeight;
        if (isOpen) {//收起内容
            mTempHeight = mLinearLayout.getMeasuredHeight();
            int newTempHeight = 0;
            if (flag) {
                doAnimation(mTempHeight, newTempHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = newTempHeight;
                mLinearLayout.setLayoutParams(layoutParams);

            }
        } else {
            mTempHeight = 0;
            mLinearLayout.measure(0, 0);
            int newTempHeight = mLinearLayout.getMeasuredHeight();
            if (flag) {//展开页面
                doAnimation(mTempHeight, newTempHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = newTempHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }

        }

        // Toggled after doAnimation has run, so the rotation there still sees the old state.
        isOpen = !isOpen;

    }

    private void doAnimation(int mTempHeight, int newTempHeight) {
        // Each animated value is written to the panel's layout height. For example, expanding to a
        // measured 200 px steps the height from 0 up to 200.
        ValueAnimator animator = ValueAnimator.ofInt(mTempHeight, newTempHeight);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //animation.getAnimatedValue()得到一个从mTempHeight到newTempHeight
                //连续变化的值
                int tempHeight = (Integer) animation.getAnimatedValue();
                System.out.println("tempHeight:" + tempHeight);
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = tempHeight;
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
        // The arrow turns from 0 to 180 degrees when opening and from 180 back to 0 when closing.
        if (isOpen) {
            ObjectAnimator.ofFloat(mImage, "rotation", 180f, 0f).start();
        } else {
            ObjectAnimator.ofFloat(mImage, "rotation", 0f, 180f).start();
        }
    }

    private void init() {

        //包装规格
        StockNum converNum = stockStandard.getConvetNum();
        if (converNum != null) {
            addInfo("包装规格：", Arith.fForNum(converNum.getNum()) + converNum.getUnit());
        }

        //实际厚度
        String fhoudu = findThick4Properties("实际均厚");
        // An empty lookup result makes addInfo skip the entry, so a missing property leaves no
        // gap.
        addInfo("实际厚度：", fhoudu);

        //等级
        String level = findThick4Properties("等级");
        addInfo("等级：", level);

        //总预售数量
        addInfo("总预售数量：", Arith.fForNum(stockStandard.getSplitNum().getNum()) + stockStandard.getSplitNum().getUnit());

        //折算总数量
        StockNum zhesuanNum = stockStandard.getMainTradeNum();
        addInfo("折算总数量：", Arith.fForNum(zhesuanNum.getNum()) + zhesuanNum.getUnit());

        //仓位号
        addInfo("仓位号：", stockStandard.getStorageId());

        //垛位号
        addInfo("垛位号：", stockStandard.getStackId());
    }

    /**
     * The row currently being filled; null until the first entry is added.
     */
    private LinearLayout curLine = null;

    private void addInfo(String pre, String info) {
        if (!TextUtils.isEmpty(info)) {
            // A new row starts when there is none yet or the current one already holds two
            // entries. For example, five non-empty entries give rows of 2, 2 and 1.
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                mLinearLayout.addView(curLine);
            }
            TextView tv = new TextView(getContext());

            blackText(tv, pre, info);

            LinearLayout.LayoutParams textLp = new LayoutParams(
                    UIUtils.dip2px(0f), UIUtils.dip2px(15f), 1f);
            textLp.bottomMargin = UIUtils.dip2px(3f);

            curLine.addView(tv, textLp);
        }
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        // This padding is in raw pixels, unlike the dp-converted sizes in addInfo.
        ll.setPadding(0, 5, 0, 5);
        ll.setWeightSum(2f);
        return ll;
    }

    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        tv.setText(pref);
        // The label keeps the default text color; only the value is appended in the gray highlight
        // color.
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }

    /**
     * Returns the value of the first property whose name equals the given one, or an empty string
     * when none matches.
     */
    private String findThick4Properties(String property) {
        String value = "";
        for (StockProperty stockProperty : stockProperties) {
            if (property.equals(stockProperty.getName())) {
                value = stockProperty.getValue();
                break;
            }
        }
        return value;
    }
}
