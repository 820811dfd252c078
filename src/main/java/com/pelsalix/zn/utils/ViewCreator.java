/*
 * Builds ready-to-use views and image viewers on the fly: a preconfigured MyListView, a white
 * centered TextView for a title bar, and three ways of showing one image full size. The image
 * helpers differ in container and loader. The dialog loads by id through MyImageLoader. The first
 * popup builds a download URL for an HDImageView. The second fills a caller-supplied layout. Each
 * call creates and shows a fresh dialog or popup and keeps no reference to it.
 */
package com.pelsalix.zn.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.polites.android.GestureImageView;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.public_zn.R;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.widget.MyImageView;

import xyz.zpayh.hdimage.HDImageView;

/**
 * 各种View的创建者
 */
public class ViewCreator {

    /**
     * 本系统封装过的MyListView,中间传来的Adatper必须为BaseAdapter.
     *
     * @param context   用于创建MayListView的上下文
     * @param adapter   listview的适配器,空传为留给外界设置
     * @param omvListener 自定义的OnMyListViewListener监听
     * @param otcListener 自定义的OnItemClickListener监听,空传不做处理
     * @return 创建好的MyListView
     */
    public static MyListView myListView(Context context, BaseAdapter adapter, MyListView.OnMyListViewListener omvListener, AdapterView.OnItemClickListener otcListener) {
        MyListView listView = new MyListView(context);
        // Every list built here gets the fixed value 10; callers who need another value must call
        // setLimit again on the returned view.
        listView.setLimit(10);
        listView.setMyListViewListener(omvListener);
        // A transparent selector and zero divider height remove the default pressed highlight and
        // row separators.
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        // A null adapter or click listener is skipped, so the caller can attach one later without
        // it being overwritten.
        if (adapter != null)
            listView.setAdapter(adapter);
        if (otcListener != null)
            listView.setOnItemClickListener(otcListener);

        return listView;
    }

    /**
     * 带有背景样式与点击事件的TextView
     *
     * @param context          上下文
     * @param text             文字
     * @param backgroundRedId  背景资源id
     * @param listener         点击事件
     * @return 创建好的TextView
     */
    public static TextView titleTv(Context context, String text,int backgroundRedId, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        // RelativeLayout params mean the view expects a RelativeLayout parent; it wraps its text
        // horizontally and fills the parent's height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tv.setLayoutParams(lp);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) treats the value as sp, so the dimension is read as a dp
        // number and applied in sp.
        tv.setTextSize(UIUtils.getDimensDp(R.dimen.textsize13));
        tv.setTextColor(UIUtils.getColor(android.R.color.white));

        // Only positive resource ids are applied; 0 keeps the default background.
        if (backgroundRedId > 0) tv.setBackgroundResource(backgroundRedId);
        if (listener != null)
            tv.setOnClickListener(listener);
        return tv;
    }

    /**
     * 将图片放入一个Dialog中查看
     *
     * @param context 上下文
     * @param img_id  要显示的图片id
     */
    public static void imageDg(Context context, String img_id) {
        Dialog imageDg = new Dialog(context,R.style.Normal_Dialog);
        MyImageView iv = new MyImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Setting the minimum width to the window width together with CENTER_CROP makes the image
        // span the screen, cropping any overflow.
        iv.setMinimumWidth(AppUtils.getWindowWidth(context));
        imageDg.setContentView(iv);
        MyImageLoader.displayImage(iv, img_id, MyImageLoader.ImageOptions.boardImgOpt);
        imageDg.show();
    }

    /**
     * 将图片放入一个PopupWindow中查看
     *
     * @param context 上下文
     * @param parent  父试图
     * @param img_id  要显示的图片id
     */
    public static void imagePop(Context context, View parent, String img_id) {
        View inflate = View.inflate(context, R.layout.view_image_amplification, null);
        // The cast requires the view with id image in view_image_amplification to be an
        // HDImageView; otherwise it throws ClassCastException.
        final HDImageView viewById = (HDImageView) inflate.findViewById(R.id.image);
        final PopupWindow bigPicPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        bigPicPop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.weixin_top)));
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking isShowing first keeps a second tap from dismissing a popup that is
                // already closed.
                if (bigPicPop.isShowing()) {
                    bigPicPop.dismiss();
                }
            }
        });
        // For img_id "42" the image is requested from SystemUrl.DOWLOAD followed by "?id=42".
        String imgUrl = SystemUrl.DOWLOAD+"?id="+img_id;
        viewById.setImageURI(imgUrl);
        // The popup is centered in the window that holds parent, with no offset.
        bigPicPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * 弹出PopupWindow,并将图片加载到popView中的GestureImageView
     *
     * @param context 上下文
     * @param parent  父试图
     * @param imgId   要显示的图片id
     * @param popView 包含显示图片的GestureImageView的View
     */
    public static void imagePop(Context context, View parent, String imgId, View popView) {
        final PopupWindow bigPicPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        bigPicPop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.weixin_top)));
        popView.findViewById(R.id.mv_bigpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bigPicPop.isShowing()) {
                    bigPicPop.dismiss();
                }
            }
        });
        // The same child looked up for the click listener must be a GestureImageView, or this cast
        // throws.
        GestureImageView gestureImageView = (GestureImageView) popView.findViewById(R.id.mv_bigpic);
        // Unlike imageDg, no ImageOptions are passed, so MyImageLoader's default display options
        // apply.
        MyImageLoader.displayImage(gestureImageView, imgId);
        bigPicPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
