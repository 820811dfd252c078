/*
 * Compound row view that inflates a layout with an icon, a name and a number into itself and fills
 * them from XML attributes of the AwaitTransactView styleable. Callers can later read or replace
 * the name and number text and toggle whether the number is shown.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;

/**
 * 带验收待处理状态view
 * <p>
 */
public class AwaitListView extends RelativeLayout {

    View mView;
    private TextView mNameView;
    private TextView mNumberView;
    private String mName;
    Context mContext;


    public AwaitListView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here. The layout must be inflated before initData, because initData
     * looks up its child views inside that layout.
     */
    public AwaitListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initView();
        initData(attributeSet);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_awaut_transact_list, this);
    }

    private void initData(AttributeSet attributeSet) {

        ImageView imageView = (ImageView) mView.findViewById(R.id.iv_icon);
        mNameView = (TextView) mView.findViewById(R.id.tv_name);
        mNumberView = (TextView) mView.findViewById(R.id.tv_number);

        // The array is recycled at the end of this method, so every attribute read must happen
        // before that.
        TypedArray typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.AwaitTransactView);
        int textResource = typedArray.getResourceId(R.styleable.AwaitTransactView_atvName, 0);
        mName = (String) typedArray.getText(R.styleable.AwaitTransactView_atvName);
        String content = (textResource > 0) ? typedArray.getResources().getString(textResource) : typedArray.getString(textResource);
        mNameView.setText(content);
        // This second call replaces the text set just above, so the name view ends up showing the
        // raw atvName text.
        mNameView.setText(mName);

        String text = (String) typedArray.getText(R.styleable.AwaitTransactView_atvNumber);
        mNumberView.setText(text);

        int imgResource = typedArray.getResourceId(R.styleable.AwaitTransactView_atvIcon, 0);
        if (imgResource > 0)
            imageView.setImageResource(imgResource);
        // The number view is hidden unless atvShowNumber is set to true, because the attribute
        // defaults to false.
        boolean isShow = typedArray.getBoolean(R.styleable.AwaitTransactView_atvShowNumber, false);
        if (!isShow) {
            mNumberView.setVisibility(View.GONE);
        } else {
            mNumberView.setVisibility(View.VISIBLE);
        }

        typedArray.recycle();
    }


    /**
     * Returns the displayed name with surrounding whitespace removed, so it can differ from what
     * setTextName was given.
     */
    public String getTextName() {
        return mNameView.getText().toString().trim();
    }

    public void setTextName(String name) {
        mNameView.setText(name);
    }

    public String getTextNumber() {
        return mNumberView.getText().toString().trim();
    }

    public void setTextNumber(String number) {
        mNumberView.setText(number);
    }


    public void setIsShow(boolean show){
        if (!show) {
            mNumberView.setVisibility(View.GONE);
        } else {
            mNumberView.setVisibility(View.VISIBLE);
        }
    }
}
