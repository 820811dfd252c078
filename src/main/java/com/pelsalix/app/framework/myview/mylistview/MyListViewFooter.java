/*
 * Builds, in code, the footer row of a load-more list: a padded RelativeLayout holding a progress
 * bar and a hint text centred on the same spot. setState decides which of the two shows and which
 * hint string is used. setBottomMargin and getBottomMargin move the content through its bottom
 * margin, and hide and show collapse it to zero height or restore WRAP_CONTENT.
 */
package com.pelsalix.app.framework.myview.mylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.R;

/**
 * MyListView的上拉加载尾：状态 0 查看更多、1 松开加载、2 正在加载、3 没有更多
 */
public class MyListViewFooter extends LinearLayout {

    /**
     * Values accepted by setState; any other value is handled like STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;

    /**
     * The padded content row; margin and height changes are applied to it, not to the footer
     * itself.
     */
    private View mContentView;
    private View mProgressBar;
    private TextView mHintView;

    public MyListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public MyListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Sizes below are given in dp and converted to pixels with this density, e.g. 10 dp at
        // density 2.0 gives 20 px of padding.
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.mylistview_footer_content);
        int padding = (int) (10 * density);
        content.setPadding(padding, padding, padding, padding);
        mContentView = content;
        // Added with LinearLayout.LayoutParams, which is why the margin and height methods cast
        // its params to that type.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams centerLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setId(R.id.mylistview_footer_progressbar);
        // Hidden at first; only STATE_LOADING shows it.
        progressBar.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams((int) (30 * density), (int) (30 * density));
        progressLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(progressBar, progressLp);
        mProgressBar = progressBar;

        mHintView = new TextView(context);
        mHintView.setId(R.id.mylistview_footer_hint_textview);
        mHintView.setText(R.string.mylistview_footer_hint_normal);
        mHintView.setTextColor(0xFF666666);
        content.addView(mHintView, centerLp);
    }

    public void setState(int state) {
        // Both views are hidden first so each state shows at most one of them; STATE_LOADING shows
        // only the progress bar, with no text.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        switch (state) {
            case STATE_READY:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.mylistview_footer_hint_ready);
                break;
            case STATE_LOADING:
                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.mylistview_footer_hint_no_more);
                break;
            default:
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.mylistview_footer_hint_normal);
                break;
        }
    }

    public void setBottomMargin(int height) {
        // Negative values are ignored and leave the current margin unchanged.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * @param hide true 收起尾部，false 保持显示（如显示“没有更多”）
     */
    public void hide(boolean hide) {
        // hide(false) has the same effect as show(): the height goes back to WRAP_CONTENT.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = hide ? 0 : LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    /** 显示尾部 */
    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }
}
