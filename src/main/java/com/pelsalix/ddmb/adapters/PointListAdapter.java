/*
 * Pages a fixed list of ImageViews for a ViewPager, loading the image id at the same index into
 * each page as it is created. The page count is the number of views, so imageIds must hold at
 * least that many entries.
 */
package com.pelsalix.ddmb.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.zn.helps.MyImageLoader;

import java.util.List;

/**
 * 商品图片轮播适配器：第i页的ImageView显示第i个图片id
 */
public class PointListAdapter extends PagerAdapter {

    private List<ImageView> mImageViews;
    private String[] mImageIds;

    public PointListAdapter(BaseActivity base, List<ImageView> imageViews, String[] imageIds) {
        mImageViews = imageViews;
        mImageIds = imageIds;
    }

    @Override
    public int getCount() {
        return mImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViews.get(position);
        // A view still attached to another parent must be detached first, or addView below throws
        // IllegalStateException.
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        MyImageLoader.displayImage(imageView, mImageIds[position], MyImageLoader.ImageOptions.boardImgOpt);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
