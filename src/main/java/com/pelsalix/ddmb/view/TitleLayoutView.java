/*
 * Reusable header bar that inflates view_head_layout, then reads the TitleLayout attributes
 * tlTitle and tlIcon from XML to set the title text and icon. setTitleName replaces the title at
 * runtime, and setActivityBack turns the icon into a back button.
 */
package com.pelsalix.ddmb.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;

/**
 * 公共头布局View
 */
public class TitleLayoutView extends RelativeLayout {

    Context mContext;
    private View mView;
    private TextView mName;
    public ImageView mIcon_life;

    public TitleLayoutView(Context context) {
        this(context, null);
    }

    public TitleLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // initView must run first because initCount looks up the title and icon views inside the
        // inflated mView.
        initView();
        initCount(attrs);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_head_layout, this);

    }

    private void initCount(AttributeSet attrs) {

        mName = (TextView) mView.findViewById(R.id.tv_name);
        mIcon_life = (ImageView) mView.findViewById(R.id.iv_icon);

        //获取自定义属性
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.TitleLayout);

        // A positive resource id is resolved through the resources; with no reference the id is 0
        // and the other branch is taken.
        int resId = array.getResourceId(R.styleable.TitleLayout_tlTitle, 0);
        //防止传递id 报找不到异常
        mName.setText(resId > 0 ? array.getResources().getString(resId) : array.getString(resId));
        int idIcon = array.getResourceId(R.styleable.TitleLayout_tlIcon, 0);
        // The icon is only replaced when tlIcon names a resource; otherwise the layout's own image
        // stays.
        if (idIcon > 0) {
            mIcon_life.setImageResource(idIcon);
        }

        //避免内存溢出
        array.recycle();
    }

    public void setTitleName(String name) {
        mName.setText(name);
    }

    /**
     * 点击返回按钮 finish 本Activity
     *
     * @param activity
     */
    public void setActivityBack(final Activity activity){
        // Replaces any earlier click listener on the icon; a click finishes the given activity.
        mIcon_life.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
