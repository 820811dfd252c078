/*
 * Abstract clickable row that inflates a layout into itself holding one name text and a clickable
 * container, and registers itself as that container's click listener, so subclasses supply onClick
 * and callers set the label through setTextName.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;

/**
 * 描    述:功能模块的ImageView
 */
public abstract class OneTextImageView extends RelativeLayout implements View.OnClickListener{

    public TextView mName;
    public RelativeLayout mClick;

    View mView;

    Context mContext;

    public OneTextImageView(Context context) {
        this(context, null);
    }

    public OneTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {

        mView = View.inflate(mContext, R.layout.view_one_text_image, this);
        mName = (TextView) mView.findViewById(R.id.tv_name);
        mClick = (RelativeLayout) mView.findViewById(R.id.rl_click);
        // The class is abstract and implements OnClickListener, so taps on this container reach
        // the concrete subclass's onClick.
        mClick.setOnClickListener(this);
    }

    public void setTextName(String s) {
        mName.setText(s);
    }
}
