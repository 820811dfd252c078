/*
 * A row view that pairs a name label with a text value, inflated from view_details_list. Both
 * start from the dlvKey and dlvText XML attributes of the DetailsListView styleable and can be
 * read back or replaced in code. The getters return the displayed text trimmed, so " 12 kg " reads
 * as "12 kg".
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;

public class DetailsListView extends RelativeLayout {

    Context mContext;
    private String mKey;
    private String mText;
    private TextView mNameView;
    private TextView mTextView;
    View mView;

    public DetailsListView(Context context) {
        this(context, null);
    }

    public DetailsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
        initData(attrs);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_details_list, this);
    }

    private void initData(AttributeSet attrs) {
        mNameView = (TextView) mView.findViewById(R.id.tv_name);
        mTextView = (TextView) mView.findViewById(R.id.tv_text);

        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.DetailsListView);

        //name
        int kid = array.getResourceId(R.styleable.DetailsListView_dlvKey, 0);
        // getText returns the attribute's text, also resolving a string resource reference, and
        // the label ends up showing this value.
        mKey = (String) array.getText(R.styleable.DetailsListView_dlvKey);
        String str = kid > 0 ? array.getResources().getString(kid) : array.getString(kid);
        mNameView.setText(str);
        mNameView.setText(mKey);
        //text
        int tid = array.getResourceId(R.styleable.DetailsListView_dlvText, 0);
        // Same for the value text: mText, as returned by getText for dlvText, is what the second
        // view finally displays.
        mText = (String) array.getText(R.styleable.DetailsListView_dlvText);
        String strText = tid > 0 ? array.getResources().getString(tid) : array.getString(tid);
        mTextView.setText(strText);
        mTextView.setText(mText);
    }

    /**
     * Reads from the TextView rather than mKey, so it reflects any later setTextName call.
     */
    public String getTextName() {
        return mNameView.getText().toString().trim();
    }

    public void setTextName(String name) {
        mNameView.setText(name);
    }

    /**
     * Likewise reads the live value view, not mText, trimmed of surrounding whitespace.
     */
    public String getTextDetailsText() {
        return mTextView.getText().toString().trim();
    }

    public void setTextDetailsText(String text) {
        mTextView.setText(text);
    }
}
