/*
 * Wraps a scrollable view T in a vertical LinearLayout with a loading header above it and a
 * loading footer below it, both hidden by negative padding and revealed by scrolling this layout.
 * Subclasses supply the wrapped view and report when it sits at its top or bottom; the touch code
 * then intercepts a drag from that edge, scrolls by half the finger distance and steps State
 * through PULL_TO_REFRESH and RELEASE_TO_REFRESH. Releasing past the threshold enters REFRESHING
 * and calls OnRefreshListener; onRefreshComplete returns to RESET and scrolls back to 0.
 */
package com.pelsalix.app.framework.myview.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.R;

/**
 * 下拉刷新（或上拉加载）的容器：包住一个可滚动的控件T，在它滚到顶部/底部时继续拖动
 * 会拉出加载头/尾，松开超过头部高度就进入刷新并回调OnRefreshListener，
 * 数据处理完后调用onRefreshComplete收回。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拖动距离与显示距离之比 */
    static final float FRICTION = 2.0f;
    /**
     * Duration of the Scroller animation used both to spring back on RESET and to hold the header
     * or footer open on REFRESHING.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 250;

    public enum Mode {
        /** 不能刷新 */
        DISABLED(0x0),
        /** 从顶部下拉 */
        PULL_FROM_START(0x1),
        /** 从底部上拉 */
        PULL_FROM_END(0x2),
        /** 两端都可以 */
        BOTH(0x3),
        /** 只能用setRefreshing手动刷新 */
        MANUAL_REFRESH_ONLY(0x4);

        private final int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        /**
         * Unknown values fall back to PULL_FROM_START, e.g. 0x3 gives BOTH but 0x7 gives
         * PULL_FROM_START.
         */
        static Mode mapIntToValue(int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.mIntValue) {
                    return value;
                }
            }
            return PULL_FROM_START;
        }

        /**
         * DISABLED and MANUAL_REFRESH_ONLY make both touch handlers ignore drags.
         */
        boolean permitsPullToRefresh() {
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        /**
         * MANUAL_REFRESH_ONLY keeps the header attached so setRefreshing still has a layout to
         * show.
         */
        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        /** 箭头旋转 */
        ROTATE,
        /** 箭头翻转 */
        FLIP;

        static AnimationStyle mapIntToValue(int modeInt) {
            return modeInt == 0x1 ? FLIP : ROTATE;
        }
    }

    /**
     * Called synchronously from setState(REFRESHING); the view then ignores touches and stays in
     * REFRESHING until onRefreshComplete is called.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Normal cycle: RESET, then PULL_TO_REFRESH and RELEASE_TO_REFRESH while dragging, REFRESHING
     * after release or setRefreshing, then RESET again.
     */
    private enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * mMode is the configured mode; mCurrentMode is the end in use, and currentLayout treats every
     * value except PULL_FROM_END as the header.
     */
    private Mode mMode;
    private Mode mCurrentMode;
    private AnimationStyle mLoadingAnimationStyle;
    private State mState = State.RESET;

    /**
     * Created by createRefreshableView and placed inside mRefreshableViewWrapper, which sits
     * between the header and footer.
     */
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private LoadingLayoutProxy mLoadingLayoutProxy;

    private OnRefreshListener<T> mOnRefreshListener;

    /**
     * Minimum finger travel, in pixels, before a move counts as a pull.
     */
    private final int mTouchSlop;
    /**
     * mInitialMotionY is the down position and stays fixed for the gesture; mLastMotionY follows
     * the finger, and their difference sets the scroll in pullEvent.
     */
    private float mLastMotionY;
    private float mInitialMotionY;
    /**
     * Set in onInterceptTouchEvent once a pull is recognised; onTouchEvent only scrolls while it
     * is true.
     */
    private boolean mIsBeingDragged = false;
    private final Scroller mScroller;

    /** 分页加载的起始条数，刷新时由调用者置0 */
    private int start;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, null, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode, animStyle);
    }

    /**
     * Arguments passed in win over XML attributes, and anything still null falls back to
     * PULL_FROM_START and ROTATE. The wrapper must be attached before updateUIForMode, which
     * inserts the header at index 0 ahead of it.
     */
    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context, new DecelerateInterpolator());

        Drawable refreshableBg = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            // The attribute is read only when no mode was passed in.
            if (mode == null && a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0x1));
            }
            if (animStyle == null && a.hasValue(R.styleable.PullToRefresh_ptrAnimationStyle)) {
                animStyle = AnimationStyle.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrAnimationStyle, 0));
            }
            refreshableBg = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
            a.recycle();
        }
        mMode = mode != null ? mode : Mode.PULL_FROM_START;
        mCurrentMode = mMode;
        mLoadingAnimationStyle = animStyle != null ? animStyle : AnimationStyle.ROTATE;

        // Called from this constructor, so a subclass implementation runs before that subclass's
        // own field initialisers and constructor body.
        mRefreshableView = createRefreshableView(context, attrs);
        if (refreshableBg != null) {
            mRefreshableView.setBackgroundDrawable(refreshableBg);
        }
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // super.addView skips the override below, which would otherwise push the wrapper into the
        // wrapped view; -1 appends it.
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Both are created whatever the mode, so the proxy and currentLayout can use them without
        // null checks; updateUIForMode decides which get attached.
        mHeaderLayout = new LoadingLayout(context, true, mLoadingAnimationStyle);
        mFooterLayout = new LoadingLayout(context, false, mLoadingAnimationStyle);
        mLoadingLayoutProxy = new LoadingLayoutProxy();
        updateUIForMode();
    }

    /** 创建被包住的可滚动控件 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可滚动控件已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 可滚动控件已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 添加的子控件放进被包住的控件里
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children declared inside this layout in XML, or added later, end up in the wrapped view;
        // a wrapped view that is not a ViewGroup rejects them with UnsupportedOperationException.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** 头、尾的文字与图标 */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** 进入刷新状态并回调监听 */
    public final void setRefreshing() {
        // The header is used unless the mode shows only the footer: PULL_FROM_END picks the
        // footer, while BOTH, PULL_FROM_START, MANUAL_REFRESH_ONLY and DISABLED pick the header. A
        // call while already refreshing does nothing, so the listener is not called twice.
        if (!isRefreshing()) {
            mCurrentMode = mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.REFRESHING);
        }
    }

    /** 刷新结束，收回加载头/尾 */
    public final void onRefreshComplete() {
        // Only leaves REFRESHING; in any other state this does nothing.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        // mState is set before the switch, so isRefreshing already returns true while the listener
        // runs in the REFRESHING case.
        mState = state;
        switch (state) {
            case RESET:
                // Both layouts are reset, since either may have been the active one; scrolling to
                // 0 hides them again behind the negative padding.
                mIsBeingDragged = false;
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                currentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().releaseToRefresh();
                break;
            case REFRESHING:
                currentLayout().refreshing();
                // Scrolls by the full content height, e.g. an 80 px header gives a target of -80
                // and an 80 px footer +80, so the active layout stays fully visible while
                // refreshing.
                int size = currentLayout().getContentSize();
                smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? size : -size);
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh(this);
                }
                break;
            default:
                break;
        }
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    /** 按模式放置加载头/尾，并用负的内边距把它们藏起来 */
    private void updateUIForMode() {
        // Detaching first means a repeated call cannot attach a layout twice.
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (mMode.showHeaderLoadingLayout()) {
            // Index 0 puts the header above the wrapper and -1 puts the footer after it;
            // super.addView bypasses the override that forwards to the wrapped view.
            super.addView(mHeaderLayout, 0, lp);
        }
        if (mMode.showFooterLoadingLayout()) {
            super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(lp));
        }
        refreshLoadingViewsSize();
        // BOTH starts on the header; the touch code switches ends when a pull from the bottom
        // begins.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    private void refreshLoadingViewsSize() {
        // Negative padding equal to each attached layout's height pushes it just outside the
        // visible area, e.g. an 80 px header gives paddingTop -80, and a scroll of -80 brings it
        // fully into view.
        int headerHeight = mMode.showHeaderLoadingLayout() ? mHeaderLayout.getContentSize() : 0;
        int footerHeight = mMode.showFooterLoadingLayout() ? mFooterLayout.getContentSize() : 0;
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed here because the layouts' real heights are known only after layout; before
        // that getContentSize falls back to measuring.
        refreshLoadingViewsSize();
        // 被包住的控件与本控件一样高
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // Giving the wrapper exactly this view's height keeps the wrapped view filling the visible
        // area while header and footer stay in the padding.
        if (lp.height != h) {
            lp.height = h;
            // The layout request is posted so it runs after the current size change has been
            // handled.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    // ------------------------------------------------------------------ 拖动

    private boolean isReadyForPull() {
        // DISABLED and MANUAL_REFRESH_ONLY never report ready, so no drag is started.
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullStart() || isReadyForPullEnd();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, or when pulling is not permitted, events pass straight to the
        // children.
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        int action = event.getAction();
        // A finished or cancelled gesture clears the drag flag and is never intercepted here.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a pull is under way, every further event is taken from the children.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    // The down position is stored only when the wrapped view is at an edge;
                    // ACTION_MOVE checks readiness again before any drag starts.
                    mLastMotionY = mInitialMotionY = event.getY();
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float diff = y - mLastMotionY;
                    // Moves within the touch slop are left to the children, so taps and small
                    // scrolls still reach them.
                    if (Math.abs(diff) > mTouchSlop) {
                        // A downward move starts a header pull and an upward one a footer pull,
                        // each only if the mode shows that layout and the wrapped view is at that
                        // edge; mInitialMotionY keeps the down position, so the slop distance
                        // counts toward the pull.
                        if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_START;
                        } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            mLastMotionY = y;
                            mIsBeingDragged = true;
                            mCurrentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true redirects the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        // A down event touching a screen edge is not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event lets the following moves arrive here when no child took
                // the touch.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    // Only the latest position is stored; pullEvent recomputes the whole scroll
                    // from the down position.
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A refresh starts only if the pull passed the threshold and a listener is
                    // set; otherwise the layout springs back through RESET.
                    if (mState == State.RELEASE_TO_REFRESH && mOnRefreshListener != null) {
                        setState(State.REFRESHING);
                    } else {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** 跟随手指显示加载头/尾，超过它的高度就提示松开刷新 */
    private void pullEvent() {
        // The header only scrolls to negative values and the footer to positive ones, each at half
        // the finger distance. Example: with the finger 200 px below the down point, min(-200, 0)
        // / 2 gives -100, which is past an 80 px header, so PULL_TO_REFRESH becomes
        // RELEASE_TO_REFRESH.
        int newScrollValue;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        // Stops any smooth scroll still running so it cannot override the position set here.
        mScroller.forceFinished(true);
        scrollTo(0, newScrollValue);
        if (newScrollValue != 0) {
            int itemDimension = currentLayout().getContentSize();
            // Within the layout's height the state is PULL_TO_REFRESH; beyond it the state becomes
            // RELEASE_TO_REFRESH, reached only from PULL_TO_REFRESH, and moving back inside
            // returns to PULL_TO_REFRESH.
            if (mState != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Cancels any running animation and starts a new one from the current scroll; nothing
        // starts if the target equals the current position.
        mScroller.forceFinished(true);
        int oldY = getScrollY();
        if (oldY != y) {
            mScroller.startScroll(0, oldY, 0, y - oldY, SMOOTH_SCROLL_DURATION_MS);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each step applies the Scroller's current position and requests
        // another frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
    }

    // ------------------------------------------------------------------ 加载头/尾

    /**
     * 加载头或尾：箭头（或加载图）、进度条、主文字、更新时间
     */
    private static class LoadingLayout extends FrameLayout implements ILoadingLayout {

        /**
         * isHeader selects the label set and the gravity of the inner row; animationStyle selects
         * the drawable and how the icon animates.
         */
        private final boolean isHeader;
        private final AnimationStyle animationStyle;
        private final LinearLayout mInnerLayout;
        private final ImageView mHeaderImage;
        private final ProgressBar mHeaderProgress;
        private final TextView mHeaderText;
        private final TextView mSubHeaderText;
        private final Animation mRotateAnimation;
        private final Animation mResetRotateAnimation;

        /**
         * Not final: the ILoadingLayout setters replace them, and the next state change shows the
         * new text.
         */
        private CharSequence mPullLabel;
        private CharSequence mRefreshingLabel;
        private CharSequence mReleaseLabel;

        LoadingLayout(Context context, boolean isHeader, AnimationStyle animationStyle) {
            super(context);
            this.isHeader = isHeader;
            this.animationStyle = animationStyle;
            // Top and bottom padding of the inner row, part of the height returned by
            // getContentSize.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.header_footer_top_bottom_padding);
            float density = context.getResources().getDisplayMetrics().density;

            mInnerLayout = new LinearLayout(context);
            mInnerLayout.setId(R.id.fl_inner);
            mInnerLayout.setGravity(Gravity.CENTER);
            mInnerLayout.setPadding(0, padding, 0, padding);
            // The header row hugs the bottom of its frame and the footer row the top, so each
            // stays next to the wrapped view.
            addView(mInnerLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, isHeader ? Gravity.BOTTOM : Gravity.TOP));

            // Image and progress bar are stacked in the same 30 dp frame; only refreshing in FLIP
            // style swaps the image for the progress bar.
            FrameLayout iconFl = new FrameLayout(context);
            mInnerLayout.addView(iconFl, new LinearLayout.LayoutParams((int) (30 * density), (int) (30 * density)));
            mHeaderImage = new ImageView(context);
            mHeaderImage.setId(R.id.pull_to_refresh_image);
            mHeaderImage.setImageResource(animationStyle == AnimationStyle.FLIP
                    ? R.drawable.pulltorefresh_default_ptr_flip : R.drawable.pulltorefresh_default_ptr_rotate);
            iconFl.addView(mHeaderImage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mHeaderProgress = new ProgressBar(context);
            mHeaderProgress.setId(R.id.pull_to_refresh_progress);
            mHeaderProgress.setVisibility(View.GONE);
            iconFl.addView(mHeaderProgress, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textsLp.leftMargin = (int) (12 * density);
            mInnerLayout.addView(texts, textsLp);
            mHeaderText = new TextView(context);
            mHeaderText.setId(R.id.pull_to_refresh_text);
            mHeaderText.setTextColor(0xFF666666);
            texts.addView(mHeaderText);
            mSubHeaderText = new TextView(context);
            mSubHeaderText.setId(R.id.pull_to_refresh_sub_text);
            mSubHeaderText.setTextColor(0xFF999999);
            mSubHeaderText.setTextSize(12);
            // The last-updated line stays hidden until setLastUpdatedLabel gives it text.
            mSubHeaderText.setVisibility(View.GONE);
            texts.addView(mSubHeaderText);

            // FLIP turns the image half a turn in 150 ms and holds it; ROTATE spins a full turn
            // every 1200 ms, repeating without end while refreshing.
            float toDegrees = animationStyle == AnimationStyle.FLIP ? 180f : 360f;
            mRotateAnimation = new RotateAnimation(0, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(animationStyle == AnimationStyle.FLIP ? 150 : 1200);
            mRotateAnimation.setFillAfter(true);
            if (animationStyle == AnimationStyle.ROTATE) {
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
            }
            // Turns the image back from the end angle to 0 in 150 ms; only the FLIP path plays it.
            mResetRotateAnimation = new RotateAnimation(toDegrees, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            mResetRotateAnimation.setDuration(150);
            mResetRotateAnimation.setFillAfter(true);

            if (isHeader) {
                mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
            } else {
                mPullLabel = context.getString(R.string.up_to_refresh_release_label);
                mRefreshingLabel = context.getString(R.string.up_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.up_to_refresh_release_label);
            }
            // Starts in the reset look: pull label, image visible, progress bar gone.
            reset();
        }

        /** 头/尾内容的高度 */
        int getContentSize() {
            // Uses the laid-out height when there is one; before the first layout it measures the
            // row unconstrained, so the constructor's padding call already gets a non-zero size.
            if (mInnerLayout.getHeight() > 0) {
                return mInnerLayout.getHeight();
            }
            mInnerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return mInnerLayout.getMeasuredHeight();
        }

        /**
         * In FLIP style, entering PULL_TO_REFRESH also plays the turn back to 0.
         */
        void pullToRefresh() {
            mHeaderText.setText(mPullLabel);
            if (animationStyle == AnimationStyle.FLIP) {
                mHeaderImage.startAnimation(mResetRotateAnimation);
            }
        }

        void releaseToRefresh() {
            mHeaderText.setText(mReleaseLabel);
            if (animationStyle == AnimationStyle.FLIP) {
                mHeaderImage.startAnimation(mRotateAnimation);
            }
        }

        /**
         * ROTATE keeps spinning the image; FLIP hides the image and shows the progress bar, which
         * reset reverses.
         */
        void refreshing() {
            mHeaderText.setText(mRefreshingLabel);
            if (animationStyle == AnimationStyle.ROTATE) {
                mHeaderImage.startAnimation(mRotateAnimation);
            } else {
                mHeaderImage.clearAnimation();
                mHeaderImage.setVisibility(View.INVISIBLE);
                mHeaderProgress.setVisibility(View.VISIBLE);
            }
        }

        void reset() {
            mHeaderText.setText(mPullLabel);
            mHeaderImage.clearAnimation();
            mHeaderImage.setVisibility(View.VISIBLE);
            mHeaderProgress.setVisibility(View.GONE);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        @Override
        public void setLoadingDrawable(Drawable imageDrawable) {
            mHeaderImage.setImageDrawable(imageDrawable);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mHeaderText.setTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            // Null or empty text hides the sub line.
            if (TextUtils.isEmpty(label)) {
                mSubHeaderText.setVisibility(View.GONE);
            } else {
                mSubHeaderText.setText(label);
                mSubHeaderText.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 同时设置头和尾 */
    private class LoadingLayoutProxy implements ILoadingLayout {

        /**
         * Each proxy method calls the same setter on both header and footer.
         */
        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mHeaderLayout.setPullLabel(pullLabel);
            mFooterLayout.setPullLabel(pullLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mHeaderLayout.setRefreshingLabel(refreshingLabel);
            mFooterLayout.setRefreshingLabel(refreshingLabel);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mHeaderLayout.setReleaseLabel(releaseLabel);
            mFooterLayout.setReleaseLabel(releaseLabel);
        }

        @Override
        public void setLoadingDrawable(Drawable imageDrawable) {
            mHeaderLayout.setLoadingDrawable(imageDrawable);
            mFooterLayout.setLoadingDrawable(imageDrawable);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mHeaderLayout.setTextTypeface(tf);
            mFooterLayout.setTextTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderLayout.setLastUpdatedLabel(label);
            mFooterLayout.setLastUpdatedLabel(label);
        }
    }
}
