/*
 * Draws adapter item views in a vertical strip around a centred current item, moves them by drag
 * and fling, and snaps to the nearest item when motion stops. Drag deltas from the GestureDetector
 * go into scrollBy, which turns pixels into currentItem changes plus a leftover scrollOffset.
 * Flings and programmatic scrolls run on a Scroller; computeScroll feeds its increments into
 * scrollBy and then calls justify, which animates the offset back to zero. Item views are cached
 * per drawing slot, and itemHeight is measured lazily and reset whenever size or layout changes.
 * Columns can also be chained through parent_, so that getData derives this column's list from the
 * parent's node at its confirmed current index.
 */
package com.pelsalix.app.framework.myview.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelsalix.app.framework.myview.R;
import com.pelsalix.app.framework.myview.wheelview.adapters.WheelViewAdapter;
import com.pelsalix.model.base.TreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动选择一项，停止时对齐到中间的一项。
 * 除了适配器，它还能承载树形数据：第一个滚轮setData，后面的滚轮setParent_，
 * 它们的数据是父滚轮当前节点（setCurrent确定）的子节点。
 */
public class WheelView extends View {

    /**
     * Number of rows the wheel asks for when measured; its height is itemHeight times
     * visibleItems.
     */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of setCurrentItem animations; the final snap in justify uses half
     * of it.
     */
    private static final int SCROLL_DURATION = 400;

    /** 当前显示在中间的项 */
    private int currentItem = 0;
    /** 相对currentItem居中位置的偏移，单位px，向上拖为正 */
    private int scrollOffset = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private boolean isCyclic = false;

    private Drawable centerDrawable;
    /**
     * Raw stop colours for the end shadows; fadeColors caps their alpha and fades them before
     * drawing.
     */
    private int[] shadowsColors = new int[]{0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private WheelViewAdapter viewAdapter;
    /** 只用作创建项视图时的父布局 */
    private final LinearLayout itemsParent;
    /**
     * Indexed by drawing slot, not by item index. Slot 0 is also borrowed by getItemHeight and
     * onMeasure, so each cached view is rebound by the adapter on every use.
     */
    private final List<View> itemViews = new ArrayList<View>();

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * Last absolute Y read from the scroller. It is reset to 0 whenever a new fling or scroll
     * starts, because the scroller always starts from 0.
     */
    private int lastScrollerY;
    /**
     * True from the first movement until finishScrolling. It ensures start and finish
     * notifications fire once per motion, and it makes taps during a motion be ignored.
     */
    private boolean isScrollingPerformed;
    /**
     * Set while the final snap animation runs, so that computeScroll ends the motion instead of
     * calling justify again.
     */
    private boolean justifying;

    /**
     * Each listener list is copied before it is notified, so a callback may add listeners without
     * a ConcurrentModificationException.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /** 树形数据：第一列的数据 */
    private List data;
    /** 树形数据：上一列的滚轮 */
    private WheelView parent_;
    /** 所在的列 */
    private int colIndex;
    /** 已确定的选中项 */
    private int current = 0;

    /**
     * onChanged keeps the cached item views and only revalidates; onInvalidated drops them and the
     * measured height, for when the adapter's layout changed.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Used only as the parent passed to the adapter when it creates item views; it is never
        // attached or drawn.
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous Y minus the new Y, so moving the finger up gives a
                // positive delta that moves toward later items.
                scrollBy((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollerY = 0;
                justifying = false;
                // velocityY is negated so that an upward fling yields a growing positive scroller
                // Y, the same sign as a drag. The very wide bounds leave the fling effectively
                // unlimited, and scrollBy does the clamping at the ends.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!isScrollingPerformed && getItemsCount() > 0) {
                    int h = getItemHeight();
                    // Rounds the tap's distance from the centre to whole rows. For example, with a
                    // height of 250 and h of 50, a tap at y=210 gives (210-125)/50=1.7, which
                    // rounds to 2, so it hits currentItem+2.
                    int distance = Math.round((e.getY() - getHeight() / 2f) / h);
                    int item = currentItem + distance;
                    // In non-cyclic mode, taps on rows beyond the ends are ignored; in cyclic mode
                    // the index is wrapped before listeners see it.
                    if (isValidItemIndex(item)) {
                        notifyClickListenersAboutClick(normalize(item));
                    }
                }
                return true;
            }
        });
        // Optional XML attributes: a centre drawable, and a string-array resource of colour codes
        // for the shadows.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
            Drawable center = a.getDrawable(R.styleable.WheelView_centerDrawable);
            if (center != null) {
                centerDrawable = center;
            }
            int colorsId = a.getResourceId(R.styleable.WheelView_shadowsColors, 0);
            if (colorsId != 0) {
                setShadowsColors(context.getResources().getStringArray(colorsId));
            }
            a.recycle();
        }
    }

    // ------------------------------------------------------------------ 适配器与属性

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Detaches from the old adapter so that its later changes no longer redraw this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The cached views came from the old adapter, so they are dropped and rebuilt.
        invalidateWheel(true);
    }

    public void setVisibleItems(int count) {
        // Clamped to at least 1, so that the height fallback in getItemHeight never divides by
        // zero.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void setCenterDrawable(Drawable centerDrawable) {
        this.centerDrawable = centerDrawable;
        invalidate();
    }

    /**
     * 上下两端的背景色，颜色代码如 #ffffff；两端向中间逐渐变透明
     */
    public void setShadowsColors(String[] colors) {
        // Color.parseColor throws on a malformed code. Because the result is assigned only after
        // the loop, a failure leaves the old colours in place.
        int[] parsed = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            parsed[i] = Color.parseColor(colors[i]);
        }
        shadowsColors = parsed;
        // Nulling the gradients makes drawShadows rebuild them from the new colours.
        topShadow = null;
        bottomShadow = null;
        invalidate();
    }

    /**
     * 重新显示；clearCaches为true时丢掉缓存的项视图重新创建
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemViews.clear();
            itemHeight = 0;
        }
        int count = getItemsCount();
        // Clamps currentItem into the new range without notifying listeners; for example, with 10
        // items and currentItem 12 it becomes 9.
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            currentItem = count - 1;
        }
        // Any partial drag offset is discarded, so the wheel redraws aligned on its item.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    // ------------------------------------------------------------------ 当前项

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项，animated为true时滚动过去
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // With no items, any request is ignored.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            // In cyclic mode an out-of-range index wraps (with 5 items, -1 becomes 4); otherwise
            // the call is ignored.
            if (isCyclic) {
                index = normalize(index);
            } else {
                return;
            }
        }
        if (index == currentItem) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                // In cyclic mode the shorter way round is taken. With 10 items, currentItem 1 and
                // index 9, the direct move is 8 but the wrap is 10+1-9=2, so the wheel scrolls -2
                // back through item 0.
                int scroll = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (scroll < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                }
            }
            // The animated path does not set currentItem directly; scrollBy changes it and
            // notifies listeners as the animation passes items.
            scroll(itemsToScroll, SCROLL_DURATION);
        } else {
            scrollOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /** 滚动itemsToScroll项 */
    public void scroll(int itemsToScroll, int time) {
        // Subtracts the current offset so the motion ends aligned. For example, with 2 items, h 50
        // and an offset of 10, the scroll is 90 px.
        int distance = itemsToScroll * getItemHeight() - scrollOffset;
        // Stops any running fling first and restarts from 0, which is why lastScrollerY is reset
        // to 0.
        scroller.forceFinished(true);
        lastScrollerY = 0;
        // Clearing justifying means computeScroll calls justify once this scroll completes.
        justifying = false;
        startScrolling();
        scroller.startScroll(0, 0, 0, distance, time);
        invalidate();
    }

    // ------------------------------------------------------------------ 树形数据

    public void setData(List data) {
        this.data = data;
        invalidateWheel(true);
    }

    /**
     * 本列的数据：有父滚轮时是父滚轮当前节点的子节点
     */
    public List getData() {
        // When a parent wheel is set, the data field is ignored. The list is the children of the
        // parent's confirmed node, or an empty list when there is no node or it has no children.
        if (parent_ != null) {
            TreeNode node = parent_.getCurrentNode();
            if (node == null || node.children_() == null) {
                return Collections.EMPTY_LIST;
            }
            return node.children_();
        }
        return data == null ? Collections.EMPTY_LIST : data;
    }

    public void setParent_(WheelView parent_) {
        this.parent_ = parent_;
    }

    public int getColIndex() {
        return colIndex;
    }

    public void setColIndex(int colIndex) {
        this.colIndex = colIndex;
    }

    /** 确定的选中项，同时把滚轮停到这一项 */
    public void setCurrent(int current) {
        // The value is stored even when setCurrentItem ignores it, as it does with no items or an
        // out-of-range index in non-cyclic mode. The move is immediate and notifies changing
        // listeners.
        this.current = current;
        if (current != currentItem) {
            setCurrentItem(current, false);
        }
    }

    /** 确定的选中项的节点，没有数据时为null */
    public TreeNode getCurrentNode() {
        List list = getData();
        // The range check uses this column's derived list; its elements must be TreeNode or the
        // cast throws. Child columns call this on their parent, so each column's list depends on
        // the one before it.
        if (current >= 0 && current < list.size()) {
            return (TreeNode) list.get(current);
        }
        return null;
    }

    // ------------------------------------------------------------------ 监听

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(clickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }

    // ------------------------------------------------------------------ 滚动

    private int getItemsCount() {
        // The item count comes only from the adapter; tree data set through setData is not counted
        // here.
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        // In cyclic mode, any index is valid as long as there is at least one item.
        return count > 0 && (isCyclic || (index >= 0 && index < count));
    }

    private int normalize(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Java's % keeps the sign, so a negative result is shifted up. With 5 items, -1 gives 4
        // and 7 gives 2.
        index %= count;
        return index < 0 ? index + count : index;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        // Redraws even when no motion was running.
        invalidate();
    }

    /** 移动delta像素，越过半项时切换当前项；不循环时到两端就停住 */
    private void scrollBy(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // getItemHeight returns at least 1, so both loops below always move offset toward zero and
        // end.
        int h = getItemHeight();
        int old = currentItem;
        int item = currentItem;
        int offset = scrollOffset + delta;
        // Crossing half an item moves to the next item and carries the remainder. For example,
        // with h 50, offset 20 and delta 10, the offset becomes 30, which is past 25, so the item
        // goes up by one and the offset becomes -20.
        while (offset > h / 2) {
            // At the last item in non-cyclic mode, further upward drag is dropped.
            if (!isCyclic && item >= count - 1) {
                offset = Math.min(offset, 0);
                break;
            }
            item++;
            offset -= h;
        }
        while (offset < -h / 2) {
            if (!isCyclic && item <= 0) {
                offset = Math.max(offset, 0);
                break;
            }
            item--;
            offset += h;
        }
        // At either end in non-cyclic mode, no offset beyond the end item is kept, so the wheel
        // cannot be pulled past its first or last item.
        if (!isCyclic) {
            if (item >= count - 1 && offset > 0) {
                offset = 0;
            }
            if (item <= 0 && offset < 0) {
                offset = 0;
            }
        }
        scrollOffset = offset;
        currentItem = normalize(item);
        if (old != currentItem) {
            // Listeners get one call per scrollBy call, with the first and final item, even if
            // several items were crossed.
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /** 对齐到当前项 */
    private void justify() {
        // Animates the leftover offset back to zero over half of SCROLL_DURATION. With no offset,
        // the motion ends at once.
        scroller.forceFinished(true);
        lastScrollerY = 0;
        if (scrollOffset != 0) {
            justifying = true;
            scroller.startScroll(0, 0, 0, -scrollOffset, SCROLL_DURATION / 2);
            invalidate();
        } else {
            justifying = false;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset also returns true on the frame where the scroller finishes, so
        // isFinished is checked after applying that last step.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions are absolute from 0, so only the increment since the previous
            // frame is applied.
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            if (scroller.isFinished()) {
                if (justifying) {
                    justifying = false;
                    // The offset is forced to zero after the snap, to drop any pixel left over
                    // from rounding.
                    scrollOffset = 0;
                    finishScrolling();
                } else {
                    // A fling or scroll() ended off-centre, so the snap animation starts.
                    justify();
                }
            } else {
                // Requests another frame until the scroller finishes.
                postInvalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty, the wheel still consumes touches so that no other view receives
        // them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running animation, so the finger catches the wheel where it
            // is. The parent is asked not to intercept, so enclosing scroll containers don't take
            // the vertical drag.
            scroller.forceFinished(true);
            justifying = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // On release with no fling running, the wheel snaps. If a fling did start, computeScroll
        // snaps once the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            if (isScrollingPerformed) {
                justify();
            }
        }
        return handled || true;
    }

    // ------------------------------------------------------------------ 测量与绘制

    private View getItemView(int slot, int index) {
        // The slot's previous view is offered for reuse. Rows outside the item range, which occur
        // only in non-cyclic mode, get the adapter's empty item.
        View cached = slot < itemViews.size() ? itemViews.get(slot) : null;
        View view;
        if (index < 0 || index >= getItemsCount()) {
            view = viewAdapter.getEmptyItem(cached, itemsParent);
        } else {
            view = viewAdapter.getItem(index, cached, itemsParent);
        }
        // Null views are not cached. The list is padded with nulls so that it can be set at any
        // slot.
        if (view != null) {
            while (itemViews.size() <= slot) {
                itemViews.add(null);
            }
            itemViews.set(slot, view);
        }
        return view;
    }

    private int getItemHeight() {
        // Once measured, the height is reused until a size or layout change resets it to 0.
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (viewAdapter != null && getItemsCount() > 0) {
            View view = getItemView(0, 0);
            if (view != null) {
                // The width is exact once the view is laid out; before that it is unspecified, so
                // the item measures at its natural width.
                int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                        getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
                view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
        }
        if (itemHeight <= 0) {
            // With no measurable item, the height is shared evenly among the visible rows and is
            // not cached. For example, a height of 250 with 5 rows gives 50; before layout it is
            // 1.
            return getHeight() > 0 ? Math.max(1, getHeight() / visibleItems) : 1;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        if (viewAdapter != null && getItemsCount() > 0) {
            // Width is based on the current item's view, measured at most as wide as the parent
            // allows.
            View view = getItemView(0, currentItem);
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = Math.max(width, view.getMeasuredWidth());
                itemHeight = view.getMeasuredHeight();
            }
        }
        // For example, rows 50 px tall with 5 visible items ask for 250 px, which resolveSize then
        // fits to the parent's constraint.
        int height = Math.max(getSuggestedMinimumHeight(), getItemHeight() * visibleItems);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The item height and the shadow gradients depend on the view's size, so both are rebuilt
        // on the next use.
        itemHeight = 0;
        topShadow = null;
        bottomShadow = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int h = getItemHeight();
        int centerY = getHeight() / 2;
        if (viewAdapter != null && getItemsCount() > 0) {
            // One extra row is drawn on each side so that partly scrolled rows at the edges are
            // filled. With 5 visible items, k runs from -3 to 3, drawing 7 views into slots 0 to
            // 6.
            int half = visibleItems / 2 + 1;
            int slot = 0;
            for (int k = -half; k <= half; k++) {
                int index = currentItem + k;
                if (isCyclic) {
                    index = normalize(index);
                }
                View view = getItemView(slot++, index);
                if (view == null) {
                    continue;
                }
                // Every row is forced to the full width and the single row height, whatever the
                // view would have asked for.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, h);
                // For example, with centerY 125, h 50, k=0 and an offset of 10, the row's top is
                // 125-25-10=90, so positive offsets move items up.
                int top = centerY - h / 2 + k * h - scrollOffset;
                canvas.save();
                canvas.translate(0, top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The shadows are drawn over the items, and the centre drawable over both, at the centre
        // row's bounds.
        drawShadows(canvas, width, h, centerY);
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerY - h / 2, width, centerY + h / 2);
            centerDrawable.draw(canvas);
        }
    }

    private void drawShadows(Canvas canvas, int width, int h, int centerY) {
        if (shadowsColors == null || shadowsColors.length == 0) {
            return;
        }
        if (topShadow == null) {
            int[] colors = fadeColors(shadowsColors);
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        }
        // Each shadow spans from its outer edge to the border of the centre row. For example, with
        // centerY 125 and h 50, the top and bottom shadows are each 100 px high.
        int edge = Math.max(0, centerY - h / 2);
        topShadow.setBounds(0, 0, width, edge);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - edge, width, getHeight());
        bottomShadow.draw(canvas);
    }

    /** 两端颜色保持，往中间逐渐透明，使两端的项变淡但还能看清 */
    private static int[] fadeColors(int[] colors) {
        int n = colors.length;
        // A gradient needs at least two stops, so a single colour is repeated. Alpha is capped at
        // 0xCC and drops linearly to 0 at the last stop; with three stops the alphas are the cap,
        // half of it, and 0. In both gradients, the transparent end faces the centre.
        int[] result = new int[Math.max(2, n)];
        for (int i = 0; i < result.length; i++) {
            int c = colors[Math.min(i, n - 1)];
            int maxAlpha = Math.min(Color.alpha(c), 0xCC);
            int alpha = result.length == 1 ? maxAlpha : maxAlpha * (result.length - 1 - i) / (result.length - 1);
            result[i] = Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // After a changed layout, the row height is measured again with the now exact width.
            itemHeight = 0;
        }
    }

}
