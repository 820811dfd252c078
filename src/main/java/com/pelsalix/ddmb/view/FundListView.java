/*
 * List row for the fund details screen, showing an icon and a name taken from the atvName and
 * atvIcon attributes of the AwaitTransactView styleable. mIconView and mNameView are public, so
 * code holding the row can change them after inflation.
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
 * 资金详情 列表 Item的View
 */
public class FundListView extends RelativeLayout {

    Context mContext;
    private String mName;
    public ImageView mIconView;
    public TextView mNameView;
    View mView;
    public FundListView(Context context){
        this(context,null);
    }

    public FundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
        initData(attrs);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_fund_list, this);
    }

    private void initData(AttributeSet attrs) {
        mIconView = (ImageView) mView.findViewById(R.id.iv_icon);
        mNameView = (TextView) mView.findViewById(R.id.tv_name);

        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.AwaitTransactView);

        int kid = array.getResourceId(R.styleable.AwaitTransactView_atvName, 0);
        mName = (String) array.getText(R.styleable.AwaitTransactView_atvName);
        String str = kid > 0 ? array.getResources().getString(kid) : array.getString(kid);
        mNameView.setText(str);
        // The label ends up with mName, the attribute text as resolved by getText.
        mNameView.setText(mName);

        int Iconid = array.getResourceId(R.styleable.AwaitTransactView_atvIcon,0);
        // A zero id means the icon attribute is absent, so the layout's own image stays.
        if(Iconid > 0){
            mIconView.setImageResource(Iconid);
        }
        // recycle hands the TypedArray back to the system, so it must not be read after this.
        array.recycle();
    }
}
