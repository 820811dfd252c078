/*
 * A name-and-value row built on the view_double_text layout and configured through the dlvKey and
 * dlvText attributes of the DetailsListView styleable. The label and value can be set in code
 * afterwards, and the getters read the displayed text back trimmed.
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

public class DoubleTextView extends RelativeLayout {

    Context mContext;
    private String mKey;
    private String mText;
    private TextView mNameView;
    private TextView mTextView;
    View mView;

    public DoubleTextView(Context context) {
        this(context, null);
    }

    public DoubleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
        initData(attrs);
    }

    private void initView() {
        mView = View.inflate(mContext, R.layout.view_double_text, this);
    }

    private void initData(AttributeSet attrs) {
        mNameView = (TextView) mView.findViewById(R.id.tv_name);
        mTextView = (TextView) mView.findViewById(R.id.tv_text);

        // Uses the DetailsListView styleable, so XML for this view sets the dlvKey and dlvText
        // attributes.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.DetailsListView);

        //name
        int kid = array.getResourceId(R.styleable.DetailsListView_dlvKey, 0);
        mKey = (String) array.getText(R.styleable.DetailsListView_dlvKey);
        String str = kid > 0 ? array.getResources().getString(kid) : array.getString(kid);
        mNameView.setText(str);
        // The label ends up with mKey, the text returned by getText for dlvKey, which also
        // resolves a string resource.
        mNameView.setText(mKey);
        //text
        int tid = array.getResourceId(R.styleable.DetailsListView_dlvText, 0);
        mText = (String) array.getText(R.styleable.DetailsListView_dlvText);
        String strText = tid > 0 ? array.getResources().getString(tid) : array.getString(tid);
        mTextView.setText(strText);
        // The value view ends up with mText from dlvText in the same way.
        mTextView.setText(mText);
    }

    /**
     * Trimmed text of the label as currently displayed, including any change made through
     * setTextName.
     */
    public String getTextName() {
        return mNameView.getText().toString().trim();
    }

    public void setTextName(String name) {
        mNameView.setText(name);
    }

    public String getTextDetailsText() {
        return mTextView.getText().toString().trim();
    }

    public void setTextDetailsText(String text) {
        mTextView.setText(text);
    }
}
