/*
 * Compound view that inflates view_all_assets into itself and exposes four text fields (type,
 * remaining balance, available amount and frozen amount) as string getters and setters. The
 * setters store text as given, and the getters read it back trimmed of surrounding whitespace.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;

public class AllAssetsView extends RelativeLayout {
    Context mContext;
    private TextView mType;
    private TextView mRemaining;
    private TextView mAvailable;
    private TextView mFreeze;
    View mView;
    public AllAssetsView(Context context) {
        this(context,null);
    }

    /**
     * initView must run before initData, because the findViewById lookups search the layout that
     * initView inflates.
     */
    public AllAssetsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData(attrs);
    }

    private void initView() {
        // View.inflate with this as root attaches the layout and returns this view, so mView is
        // the same object as this.
        mView = View.inflate(mContext, R.layout.view_all_assets,this);
    }

    private void initData(AttributeSet attrs) {
        mType = (TextView) mView.findViewById(R.id.tv_type);
        mRemaining = (TextView) mView.findViewById(R.id.tv_remaining);
        mAvailable = (TextView) mView.findViewById(R.id.tv_available);
        mFreeze = (TextView) mView.findViewById(R.id.tv_freeze);
    }

    /**
     * 获取类型文字
     * @return
     */
    public String getTypeText() {
        // Example: after setTypeText(" Cash ") this returns "Cash". A field that was never set
        // returns whatever text the layout gave it, trimmed.
        return mType.getText().toString().trim();
    }

    /**
     * 设置类型文字
     * @param typeText
     */
    public void setTypeText(String typeText) {
        this.mType.setText(typeText);
    }

    /**
     * 获取余额数字
     * @return
     */
    public String getRemainingText() {
        return mRemaining.getText().toString().trim();
    }

    /**
     * 设置余额数字
     * @param remainingText
     */
    public void setRemainingText(String remainingText) {
        // Stores the text as given; trimming happens only when it is read back through
        // getRemainingText.
        this.mRemaining.setText(remainingText);
    }

    /**
     * 获取可用数字
     * @return
     */
    public String getAvailableText() {
        return mAvailable.getText().toString().trim();
    }

    /**
     * 设置可用数字
     * @param availableText
     */
    public void setAvailableText(String availableText) {
        this.mAvailable.setText(availableText);
    }

    /**
     * 获取冻结数字
     * @return
     */
    public String getFreezeText() {
        return mFreeze.getText().toString().trim();
    }

    /**
     * 设置冻结数字
     * @param freezeText
     */
    public void setFreezeText(String freezeText) {
        this.mFreeze.setText(freezeText);
    }
}
