package com.pelsalix.app.framework.myview.mylistview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.R;

/**
 * ListView with a pull-down refresh header and a pull-up load-more footer. start, limit and total
 * decide whether the footer may load more; the other paging fields are only stored for callers.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * A finger move is divided by 1.8 for the header and the footer, so a 90 px drag grows them by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // support iOS like pull

	private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
														// at bottom, trigger
														// load more
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	private static final int SCROLL_DURATION = 400; // scroll back duration

	public MyListViewHeader mHeaderView = null;// listview head
	private RelativeLayout mHeaderViewContent = null;// refresh content
	private TextView mHeaderTimeView = null;// refresh time show
	private int mHeaderViewHeight = 0; // handler view content height

	private boolean mEnablePullRefresh = true;// refresh sw
	private boolean mPullRefreshing = false; // is refreashing.

	public MyListViewFooter mFooterView = null;// listview foot
	private boolean mEnablePullLoad = false;// LoadMore sw
	private boolean mPullLoading = false; // is loading load more
	private boolean mIsFooterReady = false;

	private int mTotalItemCount;// size of list
	private float mLastY = -1; // save event y

	private Scroller mScroller = null; // used for scroll back
	public AbsListView.OnScrollListener mScrollListener = null; // user's scroll listener

	// the interface to trigger refresh and load more.
	private OnMyListViewListener mListViewListener = null;// user's listview
															// listener
	private ListAdapter mAdapter; // user's adapter

	private boolean noRefreshAndLoadMore = false;// don't need refresh or
													// loadmore

	private int mScrollBack;// which view is scrolling back (header or footer)

	private int start = 0;

	private int nextStart = 0;

	private int limit = 10;

	private int page = 0;
	
	private int total = 0;
	
	private int totalPage = 0;

	private boolean isDataGet = false;

	private boolean isFristTime = true;

	public MyListView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initView(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initView(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setFocusableInTouchMode(true);
		initView(context);
	}

	/**
	 * Always passes false, so the vertical scrollbar can never be turned on.
	 */
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		super.setVerticalScrollBarEnabled(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure the footer view is the last footer view, and only add once.
		if (mIsFooterReady == false) {
			mIsFooterReady = true;
			addFooterView(mFooterView);

			// to trigger initial state check
			setPullLoadEnable(false, true);
		}
		mAdapter = adapter;
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull-up load more feature.
	 * 
	 * @param enable
	 * @param isShow
	 *            described: enable then isShow whatever. disable then isShow is
	 *            select if not ----> see up if yes then ----> not see
	 */
	public void setPullLoadEnable(boolean enable, boolean isShow) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide(isShow);
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			// both "pull up" and "click" will invoke load more.
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * stop refresh, reset head view.
	 */
	public void stopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			mHeaderView.setState(3);
			// The header keeps state 3 for 500 ms before it scrolls back. The Handler binds to the
			// calling thread's looper, so call this from the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resetHeaderHeight();
				}
			}, 500);
		}
	}

	/**
	 * set last refresh time
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}

	/**
	 * start load more to drawload view.
	 */
	private void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore(this);
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			setPullLoadEnable(false, true);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noRefreshAndLoadMore) {// don't need refresh and load more
			return super.onTouchEvent(ev);
		}
		// -1 means no earlier y. A move that arrives without a down is seeded here, so its delta
		// is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == mTotalItemCount + 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Covers UP, CANCEL and every other action.
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(2);
					if (mListViewListener != null) {
						// The footer is hidden only when a listener is set.
						mFooterView.hide(true);
						mFooterView.setState(0);
						mListViewListener.onRefresh(this);
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount + 1) {
				// last cell has shown
				if (mEnablePullLoad && !mPullLoading
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// mScrollBack picks whether the animation drives the header's visible height or the
		// footer's bottom margin. postInvalidate keeps computeScroll running until the Scroller
		// finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * should sub 2 for automatic invoke loadmore function
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Excludes the header and the footer from the count.
		mTotalItemCount = totalItemCount - 2;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	private void initView(Context context) {

		start = 0;
		limit = 10;
		page = 0;
		total = 0;
		totalPage = 0;

		mScroller = new Scroller(context, new DecelerateInterpolator());
		// Calls super because the override below only stores the listener. This view stays
		// ListView's own scroll listener and forwards the callbacks.
		super.setOnScrollListener(this);

		// init header view
		mHeaderView = new MyListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView
				.findViewById(R.id.mylistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView
				.findViewById(R.id.mylistview_header_time);
		addHeaderView(mHeaderView, null, false);

		// init footer view
		mFooterView = new MyListViewFooter(context);

		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Read once after the first layout. The listener is then removed so later
						// layouts do not change it.
						mHeaderViewHeight = mHeaderViewContent.getHeight();
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});
		// The nested LayoutParams resolves to AbsListView.LayoutParams.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta
				+ mHeaderView.getVisiableHeight());

		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
		}
		setSelection(0);
		// scroll to top each time
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		// While refreshing, a header at or below content height stays put. Otherwise it scrolls to
		// 0, or to content height when refreshing: content 60 and visible 150 scroll from 150 by
		// -90 to 60.
		if (height == 0 || mPullRefreshing && (height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = 0;
		if (mPullRefreshing && (height > mHeaderViewHeight)) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		invalidate();
	}

	/**
	 * @param delta
	 */
	private void updateFooterHeight(float delta) {

		// A first page (start 0) whose count is not a multiple of limit is the last page; for
		// example, 7 items with limit 10. limit must not be 0, or the modulo throws.
		if (start == 0 && (mTotalItemCount % limit != 0)) {
			setPullLoadEnable(false, true);
		} else if (mTotalItemCount == total) {
			mFooterView.setState(3);
			setPullLoadEnable(false, false);
		} else {
			if (!mPullLoading) {
				setPullLoadEnable(true, true);
			}
			// Past PULL_LOAD_MORE_DELTA (50 px) the footer shows state 1, which a release turns
			// into a load.
			int height = mFooterView.getBottomMargin() + (int) delta;
			if (mEnablePullLoad && !mPullLoading) {
				if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke
														// load more.
					mFooterView.setState(1);
				} else {
					mFooterView.setState(0);
				}
			}
			mFooterView.setBottomMargin(height);
		}
	}

	private void resetFooterHeight() {
		// Same conditions as updateFooterHeight, so the footer is not animated back when load more
		// is off.
		if (start == 0 && mTotalItemCount % limit != 0) {
			return;
		} else if (mTotalItemCount == total) {
			return;
		}
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}

	private void invokeOnScrolling() {
		// Only listeners that implement OnMyScrollListener get onMyScrolling.
		if (mScrollListener instanceof OnMyScrollListener) {
			OnMyScrollListener listener = (OnMyScrollListener) mScrollListener;
			listener.onMyScrolling(this);
		}
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onMyScrolling when header/footer scrolling.
	 */
	public static interface OnMyScrollListener extends OnScrollListener {
		public void onMyScrolling(View view);
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public static interface OnMyListViewListener {
		public void onRefresh(MyListView xListView);

		public void onLoadMore(MyListView xListView);
	}

	/**
	 * set a custom OnMyListViewListener for handling frsh and loadmore each
	 * time
	 * 
	 * @param myListViewListener
	 */
	public void setMyListViewListener(OnMyListViewListener myListViewListener) {
		mListViewListener = myListViewListener;
	}

	/**
	 * @Title: 当前ListView不需要刷新、加载更多功能
	 */
	public void cancelRefrehAndLoadMore() {
		// After this, onTouchEvent passes every event straight to ListView.
		mHeaderView.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		noRefreshAndLoadMore = true;
	}

	/**
	 * must override this method for refrash or load more
	 */
	public void setUpData() {

	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getNextStart() {
		return nextStart;
	}

	public void setNextStart(int nextStart) {
		this.nextStart = nextStart;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public boolean isDataGet() {
		return isDataGet;
	}

	public void setDataGet(boolean isDataGet) {
		this.isDataGet = isDataGet;
	}

	public boolean isFristTime() {
		return isFristTime;
	}

	public void setFristTime(boolean isFristTime) {
		this.isFristTime = isFristTime;
	}

	/**
	 * ListView.getAdapter returns a header/footer wrapper once such views exist; this returns the
	 * adapter the caller passed in.
	 */
	public ListAdapter getAdapter_() {
		return mAdapter;
	}

}
