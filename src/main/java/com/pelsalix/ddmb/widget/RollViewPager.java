/*
 * Image carousel ViewPager that advances itself every 4000 ms and reports taps on a page. Setting
 * the URL list calls startRoll, which installs the adapter and page listener once and posts
 * TaskPager. TaskPager bumps mCurrentPostion and messages the handler, which shows that page and
 * calls startRoll again, forming the loop. A touch down clears pending steps, and up or cancel
 * restarts them. mCurrentPostion is shared by the loop, the page listener and the tap handler, and
 * page indexes map onto the URL, title and dot lists with a modulo.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

/**
 * 自定义广告轮轮播.
 */
public class RollViewPager extends ViewPager {

    private Context mContext;
    private List<String> mImageUrlLists;
    private List<String> mTitleLists;
    private List<View> dotLists;
    private MyOnPagerClickListener myOnPagerClickListener;
    private TextView top_news_title;

    //手指按下的x坐标
    private float downX;
    //手指按下的y坐标
    private float downY;
    /**
     * Any message makes it move to mCurrentPostion and schedule the next step. It is bound to the
     * Looper of the thread that built the view.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 设置从幕后打到台前----》当前页面
            setCurrentItem(mCurrentPostion);
            // 再次轮播
            startRoll();
        }
    };
    /**
     * Set once startRoll first sees a non-empty URL list, so the adapter and page listener are
     * installed a single time.
     */
    private boolean has_adapter = false;
    /**
     * Dot index of the previously selected page, stored already reduced by the modulo.
     */
    private int oldPosition = 0;
    private int mCurrentPostion = 0;
    private MyOnTouchListener myOnTouchListener;
    private TaskPager taskPager;

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        myOnTouchListener = new MyOnTouchListener();
        setOnTouchListener(myOnTouchListener);
        taskPager = new TaskPager();
        mContext = context;
    }


    /**
     * This constructor delegates to the two-argument one, so the touch listener, TaskPager and
     * mContext are set up the same way.
     */
    public RollViewPager(Context context) {
        this(context, null);
    }

    public void setMyOnPagerClickListener(
            MyOnPagerClickListener myOnPagerClickListener) {
        this.myOnPagerClickListener = myOnPagerClickListener;
    }

    public void setDotLists(List<View> dotLists) {
        this.dotLists = dotLists;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }


    /**
     * Drops pending steps so the handler stops moving pages once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        // 将Handler中未来得以完成的任务移除
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface MyOnPagerClickListener {
        void OnPagerClickListener(int position);
    }

    /**
     * 当滑动到viewPager时 让父控件不拦截事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Parent interception is blocked on every down, so the gesture reaches this pager
                // until a move shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                ////记录按下的时间
                long downTimeMillis = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                //手指滑动的过程中，处理左右滑动和上下滑动（处理滑动冲突）
                float mCurrentX = ev.getX();
                // Direction is judged from the down point. A move of 30 px across and 10 px down
                // keeps the parent out, while 5 px across and 20 px down lets a vertical parent
                // such as a list scroll.
                float mCurrentY = ev.getY();

                //如果X轴的滑动距离大于Y轴的滑动距离
                if (Math.abs(mCurrentX - downX) > Math.abs(mCurrentY - downY)) {
                    //左右滑动，拦截滑动
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //上下滑动，使listview可以正常滑动
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setImageUrlLists(List<String> mImageUrlLists) {
        this.mImageUrlLists = mImageUrlLists;
        // No adapter exists before the first non-empty startRoll, so nothing is notified then.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        // Pending steps are cleared first so a second call does not start a second loop alongside
        // the first.
        handler.removeCallbacksAndMessages(null);
        startRoll();
    }

    public void setTitleLists(TextView top_news_title,
                              List<String> mTitleLists) {
        this.top_news_title = top_news_title;
        this.mTitleLists = mTitleLists;
        // The fields are stored even when the first title cannot be shown, so later page changes
        // can still use them.
        if (top_news_title == null || mTitleLists == null
                || mTitleLists.size() <= 0) {
            return;
        }
        top_news_title.setText(mTitleLists.get(0));
    }

    // 开始轮播
    public void startRoll() {
        // With no URLs nothing is scheduled and no adapter is set, because getCount reads the URL
        // list.
        if (mImageUrlLists == null || mImageUrlLists.size() <= 0) {
            return;
        }
        // 设置适配器
        if (!has_adapter) {
            has_adapter = true;
            ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
            setAdapter(pagerAdapter);
            setOnPageChangeListener(new MyPageChangeListener());
        }

        // 延时切换到下一页
        handler.postDelayed(taskPager, 4000);

    }

    private class MyPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Page indexes run past the list sizes, so titles and dots use a modulo. With 3 dots,
            // page 7 lights dot 1, dims the previous dot and stores 1 as oldPosition.
            mCurrentPostion = arg0;
            if (top_news_title != null && mTitleLists != null
                    && mTitleLists.size() > 0) {
                top_news_title.setText(mTitleLists.get(arg0
                        % mTitleLists.size()));
            }
            // 设置dots
            if (dotLists != null && dotLists.size() > 0) {
                dotLists.get(arg0 % dotLists.size()).setAlpha(1);
                dotLists.get(oldPosition).setAlpha(0.5f);
            }
            if (dotLists != null && dotLists.size() > 1) {
                oldPosition = arg0 % dotLists.size();
            }
        }

    }

    /**
     * Pauses the loop while a finger is down and treats a short, nearly still press as a tap.
     * Returning false leaves the events to the ViewPager for swiping.
     */
    private class MyOnTouchListener implements OnTouchListener {
        private long downTimeMillis;
        float onTouchDownX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 移除所有的任务
                    handler.removeCallbacksAndMessages(null);
                    // 获取按住的时间
                    downTimeMillis = System.currentTimeMillis();
                    onTouchDownX = event.getX();
                    break;

                // Cancel restarts the loop because no up event will follow.
                case MotionEvent.ACTION_CANCEL:
                    // 当超出屏幕范围，重新启动轮播
                    startRoll();
                    break;
                // A press under 500 ms that moved less than 8 px horizontally counts as a tap. The
                // page index is reduced to the image index, so page 5 with 3 images reports 2.
                case MotionEvent.ACTION_UP:
                    // 判断时间
                    long upTimeMillis = System.currentTimeMillis();
                    // 放开时间
                    long time = upTimeMillis - downTimeMillis;
                    // 获取离开位置
                    float onTouchUpX = event.getX();
                    // 允许8像素以内的变动
                    if ((time < 500) && (Math.abs(onTouchUpX - onTouchDownX)) < 8) {
                        // 实现点击事件
                        if (myOnPagerClickListener != null && mImageUrlLists.size() > 0) {
                            myOnPagerClickListener.OnPagerClickListener(mCurrentPostion % mImageUrlLists.size());
                        }
                    }
                    // Resumes the loop after every release, whether or not it was a tap.
                    startRoll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the scheduled step is removed here; the down event already cleared
                    // everything else.
                    handler.removeCallbacks(taskPager);
                    break;
            }
            // 不能把事件消费，不然，很多点击事件接受不到
            return false;
        }

    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView per page, which destroyItem removes again; isViewFromObject relies
            // on the page object being this view. The position wraps onto the URL list, so
            // position 4 with 3 URLs loads URL 1.
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 加载网络图片
            MyImageLoader.displayImage(image, mImageUrlLists.get(position % mImageUrlLists.size()),
                    MyImageLoader.ImageOptions.defImgOpt);
            container.addView(image);
            return image;
        }

        @Override
        public int getCount() {
            // With more than one image the count is 100000 so the carousel seems endless;
            // instantiateItem wraps with a modulo. A single image yields exactly one page, so it
            // does not scroll, and an empty list yields no pages.
            return (mImageUrlLists.size() > 1) ? 100000 : mImageUrlLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    private class TaskPager implements Runnable {
        @Override
        public void run() {
            // Only the target index moves here; the page change itself runs in the handler on its
            // Looper thread.
            mCurrentPostion = mCurrentPostion + 1;
            // 发送一个消息
            handler.obtainMessage().sendToTarget();
        }
    }
}
