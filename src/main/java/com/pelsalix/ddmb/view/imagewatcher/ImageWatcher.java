/*
 * Shows a full-screen black overlay that starts hidden. show() copies the given thumbnails and
 * urls into this view's own lists, sets a fresh pager adapter with one page per url, jumps to the
 * tapped thumbnail's page and makes the overlay visible. Each page is an ImageView that Picasso
 * loads from its url, using the matching thumbnail's current drawable as a placeholder when one
 * exists. Tapping a page, or calling handleBackPressed while the overlay is visible, hides it,
 * detaches the adapter and reports that page to the show-press listener. A long press only reports
 * the page. The bottom label follows the current page as "n/total".
 */
package com.pelsalix.ddmb.view.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：show()后盖在页面上，黑底全尺寸显示图片（先显示缩略图，再加载原图），左右滑动切换，
 * 底部显示“当前/总数”。点击图片或按返回键关闭。平时不可见。
 */
public class ImageWatcher extends FrameLayout {

    /** 点击正在显示的图片（随后关闭看图，按返回键关闭时也会回调） */
    public interface OnPictureShowPressListener {
        /**
         * pos is the page index, which is the same as the index into the urls list passed to show.
         */
        void onPictureShowPress(ImageView v, String url, int pos);
    }

    /** 长按正在显示的图片 */
    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    private final ViewPager viewPager;
    private final TextView indexTv;

    /**
     * thumbnails and urls are matched by index; if thumbnails is shorter, the extra pages load
     * without a placeholder.
     */
    private final List<ImageView> thumbnails = new ArrayList<ImageView>();
    private final List<String> urls = new ArrayList<String>();
    private OnPictureShowPressListener showPressListener;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // 显示时拦下所有触摸，不传给下面的页面
        setClickable(true);
        // GONE keeps the overlay out of layout entirely until show is called.
        setVisibility(GONE);

        viewPager = new ViewPager(context);
        // The pager is added before the label, so the FrameLayout draws the label on top of the
        // images.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        indexTv.setPadding(padding, padding, padding, padding);
        addView(indexTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Keeps the label in step with swipes; show sets the label itself for the starting page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
    }

    public void setOnPictureShowPressListener(OnPictureShowPressListener listener) {
        this.showPressListener = listener;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * 显示图片：imageViews是页面上的缩略图，urls是对应的原图地址（一一对应），从clicked所在的位置开始显示。
     */
    public void show(ImageView clicked, List<ImageView> imageViews, List<String> urls) {
        // Both lists are copied, so the adapter's page count stays fixed even if the caller later
        // changes its own lists.
        thumbnails.clear();
        thumbnails.addAll(imageViews);
        this.urls.clear();
        this.urls.addAll(urls);
        // indexOf gives -1 when clicked is not in the list, and that is clamped to the first page;
        // a clicked view at index 2 opens on the third page.
        int position = Math.max(0, imageViews.indexOf(clicked));

        // A new adapter each time makes the pager rebuild every page for the new lists.
        viewPager.setAdapter(new WatcherAdapter());
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
        updateIndex(position);
        setVisibility(VISIBLE);
        // Raises the overlay above its siblings in the parent so that it covers them.
        bringToFront();
    }

    /** 正在显示时关闭并返回true（交给返回键使用），否则返回false */
    public boolean handleBackPressed() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        // The position is read before dismiss, because detaching the adapter resets the pager's
        // current item.
        int position = viewPager.getCurrentItem();
        dismiss();
        // Guards against an empty url list, where there is no page to report.
        if (showPressListener != null && position < urls.size()) {
            showPressListener.onPictureShowPress(thumbnails.get(position), urls.get(position), position);
        }
        return true;
    }

    private void dismiss() {
        setVisibility(GONE);
        // Detaching the adapter destroys the page views, so the next show starts from scratch.
        viewPager.setAdapter(null);
    }

    private void updateIndex(int position) {
        // The label stays empty for zero or one image; position 1 of 5 shows "2/5".
        indexTv.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }

    private class WatcherAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count follows urls only; thumbnails affect nothing but placeholders.
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final String url = urls.get(position);
            // The thumbnail's drawable is read when the page is created; a missing index or a null
            // drawable means no placeholder.
            Drawable thumbnail = position < thumbnails.size() ? thumbnails.get(position).getDrawable() : null;
            if (thumbnail != null) {
                Picasso.with(getContext()).load(url).placeholder(thumbnail).into(imageView);
            } else {
                Picasso.with(getContext()).load(url).into(imageView);
            }
            // url and position are fixed per page, so a tap reports the page that was tapped, not
            // the pager's current item.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (showPressListener != null) {
                        showPressListener.onPictureShowPress(imageView, url, position);
                    }
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(imageView, url, position);
                    }
                    // Returning true consumes the long press so that no click follows it.
                    return true;
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added.
            container.removeView((View) object);
        }
    }
}
