/*
 * A home-screen list entry. It inflates its row layout into itself, reads a name and an icon from
 * XML attributes, and shows a message-count badge. Both constructors go through the two-argument
 * one, which inflates first and only then looks up the child views, so initData depends on
 * initView having run. Callers then drive the badge through setMessage or setMessageVisibility.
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
 * Des: 首页
 **/
public class HomeListView extends RelativeLayout {
    Context mContext;
    View mView;
    private TextView mNumberView;
    private TextView mNameView ;
    private String mName;

    public HomeListView(Context context) {
        this(context, null);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initData(attrs);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_home_list, this);
    }

    /**
     * Reads the AwaitTransactView styleable from attrs. Whichever branch runs, the name view ends
     * up showing mName, because that text is set after the branch. The icon is replaced only when
     * a resource id is given; otherwise the layout's own image stays. The TypedArray is recycled
     * after all reads.
     */
    private void initData(AttributeSet attrs) {
        ImageView iconView = (ImageView) mView.findViewById(R.id.iv_icon);
        mNameView = (TextView) mView.findViewById(R.id.tv_name);
        mNumberView = (TextView) mView.findViewById(R.id.tv_message_number);
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.AwaitTransactView);
        int resourceId = array.getResourceId(R.styleable.AwaitTransactView_atvName, 0);
        mName = (String) array.getText(R.styleable.AwaitTransactView_atvName);

        if (resourceId > 0) {
            String name = array.getResources().getString(resourceId);
            mNameView.setText(name);
        } else {
            String name = array.getString(resourceId);
            mNameView.setText(name);
        }
        mNameView.setText(mName);
        int iconId = array.getResourceId(R.styleable.AwaitTransactView_atvIcon, 0);
        if (iconId > 0) {
            iconView.setImageResource(iconId);
        }
        array.recycle();
    }
    public void setMessageVisibility(boolean isShow){
        if(isShow){
            mNumberView.setVisibility(VISIBLE);
        }else {
            mNumberView.setVisibility(GONE);
        }
    }
    /**
     * The badge text is capped: 7 shows "7" and 250 shows "99+". A count of 0 or any negative
     * count hides the badge, with its text set to "0".
     */
    public void setMessage(int message) {
        String msg;
        if (message > 0 && message < 100) {
            msg = message + "";
            mNumberView.setVisibility(VISIBLE);
        } else if (message >= 100) {
            msg = "99+";
            mNumberView.setVisibility(VISIBLE);
        } else {
            msg = "0";
            mNumberView.setVisibility(GONE);
        }
        mNumberView.setText(msg);
    }
}
