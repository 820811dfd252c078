/*
 * Provides a collapsible section for one stock standard on the order-submit screen. The header
 * shows the standard's name, and the content holds one SubmitOrderView whose per-edit totals are
 * forwarded to mListener. Clicking the ll_animait strip toggles the content height:
 * changeAppDetailSafeDesContainerHeight computes start and end heights from isOpen, doAnimation
 * animates them and rotates the arrow using the pre-toggle isOpen, and isOpen is flipped
 * afterwards.
 */
package com.pelsalix.ddmb.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.SubmitOrderNumberBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.math.BigDecimal;

public class SubmitOrderNumberView extends LinearLayout {
    private TextView mNumber;
    private ImageView mImage;
    private LinearLayout mLinearLayout;
    /**
     * True while the content is expanded; it is read by both height and arrow logic before being
     * flipped.
     */
    boolean isOpen = false;

    public SubmitOrderNumberView(Context context, Stock stock, StockStandard stockStandard, onAllMoneyDataListener allMoneyDataListener) {
        this(context, null, stock, stockStandard, allMoneyDataListener);
    }

    public SubmitOrderNumberView(Context context, @Nullable AttributeSet attrs, Stock stock, StockStandard stockStandard, onAllMoneyDataListener allMoneyDataListener) {
        super(context, attrs);
        // Passing this as root attaches the layout to this view, so the ids below are found inside
        // it.
        View view = View.inflate(context, R.layout.view_submit_order_number_list, this);
        mImage = (ImageView) view.findViewById(R.id.iv_below);
        mNumber = (TextView) view.findViewById(R.id.tv_number);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        LinearLayout animentor = (LinearLayout) view.findViewById(R.id.ll_animait);
        // The forwarding callback below reads mListener at call time, so a later
        // setOnAllMoneyDataListener redirects every update after that call.
        this.mListener=allMoneyDataListener;
        mNumber.setText(stockStandard.getProductStandard().getName());
        // SubmitOrderView takes the standard before the stock, the reverse of this constructor's
        // order.
        mLinearLayout.addView(new SubmitOrderView(context, stockStandard, stock, new SubmitOrderView.WoTextWatcher() {
            @Override
            public void update(BigDecimal count, SubmitOrderNumberBean submitOrderNumberBean) {
                // mListener must be non-null by the time the user edits a field, or this call
                // throws.
                mListener.onAllMoneyDataListener(count,submitOrderNumberBean);
            }
        }));
        // Only the ll_animait strip toggles the section, so taps on the form fields inside do not
        // collapse it.
        animentor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLinearLayout.setVisibility(VISIBLE);
                changeAppDetailSafeDesContainerHeight(true);
            }
        });
    }

    public onAllMoneyDataListener mListener;
    /**
     * Receives the line total and the reused bean each time the child form recomputes within its
     * quantity limit.
     */
    public interface onAllMoneyDataListener {
        void onAllMoneyDataListener(BigDecimal count, SubmitOrderNumberBean submitOrderNumberBean);
    }

    // 设置回调给外部使用的接口监听
    public void setOnAllMoneyDataListener(onAllMoneyDataListener listener){
        this.mListener = listener;
    }
    /**
     * Opening measures the content's natural height and grows from 0; closing shrinks from the
     * current measured height to 0. Example: a 200 px form opens 0→200 and isOpen becomes true.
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
            // A spec of 0 is UNSPECIFIED, giving the full wrapped height regardless of the current
            // layout height.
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
        // Flipped after the animation call so doAnimation sees the state from before the click.
        isOpen = !isOpen;
    }

    /**
     * Replaces the standard name that the constructor put in the header.
     */
    public void setNumber(String s) {
        mNumber.setText(s);
    }

    private void doAnimation(int startHeight, int endHeight) {
        // Each frame writes the animated int into the content's layout height and reassigns the
        // params to trigger a new layout.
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
        // Closing turns the arrow from 180 to 0 degrees; opening turns it from 0 to 180.
        if (isOpen) {
            ObjectAnimator.ofFloat(mImage, "rotation", 180, 0).start();
        } else {
            ObjectAnimator.ofFloat(mImage, "rotation", 0, 180).start();
        }
    }
}
