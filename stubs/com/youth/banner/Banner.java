// Stands in for banner 1.x's Banner: a ViewPager of images that turns on its own every delay, with a row
// of dots; the caller's ImageLoader fills one ImageView per image, in the order of the list.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private List<?> images = new ArrayList<Object>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int style = BannerConfig.CIRCLE_INDICATOR;
    private int delayTime = 2000;
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // Going past the last page scrolls back across every page to the first, whereas
                // banner 1.x pads its pager with copies at both ends so the loop looks endless.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs only reach FrameLayout here, so this stub ignores banner 1.x's own XML attributes
     * such as delay_time and is_auto_play, which the library's Banner reads.
     */
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        int pad = dp(8);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * These setters return void here, while in banner 1.x setImages, setImageLoader, setDelayTime,
     * start and the other setters return the Banner for chaining.
     */
    public void setImages(List<?> imageUrls) {
        this.images = imageUrls;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** BannerConfig.CIRCLE_INDICATOR shows the dots; any other style shows none. */
    public void setBannerStyle(int bannerStyle) {
        // Banner 1.x shows page numbers or titles for its other styles, not nothing as here.
        this.style = bannerStyle;
    }

    public void setBannerAnimation(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(false, transformer);
    }

    /** Milliseconds each page stays before the next. */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /** Builds the pages from the images (the loader fills each), then starts turning them. */
    public void start() {
        stopPlay();
        pages.clear();
        dots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), iv);
            }
            pages.add(iv);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        dots.setVisibility(style == BannerConfig.CIRCLE_INDICATOR && pages.size() > 1 ? VISIBLE : GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDot(0);
        startPlay();
    }

    private void showDot(int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            d.setStroke(1, 0x80000000);
            dots.getChildAt(i).setBackground(d);
        }
    }

    private void startPlay() {
        if (!playing && pages.size() > 1) {
            playing = true;
            postDelayed(turn, delayTime);
        }
    }

    private void stopPlay() {
        playing = false;
        removeCallbacks(turn);
    }

    /** A finger on the banner holds it still. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
