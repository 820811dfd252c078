/*
 * Builds, in code, the pull-down header of a refreshable list: a zero-height container whose
 * visible height is set from outside through setVisiableHeight, holding a fixed 60 dp row with an
 * arrow or progress bar beside a hint and a time label. setState swaps the icons, hint text and
 * arrow rotation, and keeps the previous state in mState so that moves between NORMAL and READY
 * can play the matching flip animation.
 */
package com.pelsalix.app.framework.myview.mylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.R;

/**
 * MyListView的下拉刷新头：可见高度随下拉改变，状态 0 下拉刷新、1 松开刷新、2 正在刷新、3 刷新完成
 */
public class MyListViewHeader extends LinearLayout {

    /**
     * States passed to setState; only a change from the stored state has any effect.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_FINISH = 3;

    /**
     * Milliseconds for each arrow flip.
     */
    private static final int ROTATE_ANIM_DURATION = 180;

    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    /**
     * Previous state, compared in setState to choose the arrow animation.
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public MyListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 初始时头部高度为0，下拉时增大
        mContainer = new LinearLayout(context);
        // Bottom gravity pins the 60 dp content to the container's lower edge, so while the
        // container is shorter than the content its lower part is what shows.
        mContainer.setGravity(Gravity.BOTTOM);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.mylistview_header_content);
        // The content height stays fixed; only mContainer's height changes with the pull.
        mContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * density)));

        LinearLayout textLl = new LinearLayout(context);
        textLl.setId(R.id.mylistview_header_text);
        textLl.setOrientation(VERTICAL);
        textLl.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(textLl, textLp);

        mHintTextView = new TextView(context);
        mHintTextView.setId(R.id.mylistview_header_hint_textview);
        mHintTextView.setText(R.string.mylistview_header_hint_normal);
        mHintTextView.setTextColor(0xFF666666);
        textLl.addView(mHintTextView);

        TextView timeTv = new TextView(context);
        timeTv.setId(R.id.mylistview_header_time);
        timeTv.setTextColor(0xFF999999);
        timeTv.setTextSize(12);
        textLl.addView(timeTv);

        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(
                (int) (30 * density), (int) (30 * density));
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow sits to the left of the text block with 20 dp between them.
        iconLp.addRule(RelativeLayout.LEFT_OF, R.id.mylistview_header_text);
        iconLp.rightMargin = (int) (20 * density);

        mArrowImageView = new ImageView(context);
        mArrowImageView.setId(R.id.mylistview_header_arrow);
        mArrowImageView.setImageResource(R.drawable.mylistview_pull_arrow);
        content.addView(mArrowImageView, iconLp);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setId(R.id.mylistview_header_progressbar);
        mProgressBar.setVisibility(View.INVISIBLE);
        // The progress bar gets params built from the arrow's; setState shows at most one of the
        // two.
        content.addView(mProgressBar, new RelativeLayout.LayoutParams(iconLp));

        // The up-flip turns the arrow half a turn about its centre in 180 ms; setFillAfter keeps
        // it turned after the animation ends, and mRotateDownAnim turns it back.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public void setState(int state) {
        // Returning early on the same state stops repeated calls during a drag from restarting the
        // animations.
        if (state == mState) {
            return;
        }
        // Visibility is settled here for every state; the switch below only handles text and
        // rotation.
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_FINISH) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Only a return from READY plays the down-flip back to the normal orientation; any
                // other earlier state just clears the arrow's rotation.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.mylistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    // Any running animation is cleared before the up-flip starts.
                    mArrowImageView.clearAnimation();
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.mylistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.mylistview_header_hint_loading);
                break;
            case STATE_FINISH:
                mHintTextView.setText(R.string.mylistview_header_finish);
                break;
            default:
                break;
        }
        // Stored last, because the switch above compares against the previous state.
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0, e.g. -15 becomes 0, which hides the header completely.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the height last set on the layout params, not a measured height.
        return mContainer.getLayoutParams().height;
    }
}
