/*
 * Shows an image verification code in an ImageView. setUpImgCode downloads the image from
 * URL.GET_IMG_CODE to a local file, recycles the Bitmap currently held, and scales the file into a
 * new Bitmap that the view then displays. recyle frees the current Bitmap when the code is no
 * longer shown.
 */
package com.pelsalix.zn.helps;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.BitmapCompressUtil;
import com.pelsalix.photoalbum.utils.BitmapUtils;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.FileUtils;

import java.io.File;

/**
 * 图片验证控件工具类
 */
public class ImgAuthCodeHelper {
    // 图片验证码ImageView
    protected ImageView codeIv;

    /**
     * The Bitmap currently shown in codeIv; it is replaced on each successful download and
     * released by recyle.
     */
    protected Bitmap bitmap;

    public ImgAuthCodeHelper() {
    }

    public ImgAuthCodeHelper(ImageView codeIv) {
        this.codeIv = codeIv;
    }

    /**
     * 回收Bitmap
     */
    public void recyle() {
        // Nulling the field keeps the recycled Bitmap from being recycled again by a later
        // onSuccess.
        BitmapUtils.recyleBitmap(bitmap);
        bitmap = null;
    }

    /**
     * 设置验证码
     */
    public void setUpImgCode() {
        // Does nothing when the helper was built without an ImageView.
        if (codeIv != null) {
        	Log.d("TpnsWatchdog", "setUpImgCode: =========" +  URL.GET_IMG_CODE);
            NetUtil.httpUtils.download(URL.GET_IMG_CODE,
                    FileUtils.getImgCodePath(), false, true,
                    new RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> response) {
                            // The previous Bitmap is released before the new one takes its place,
                            // so each refresh drops the old image.
                            BitmapUtils.recyleBitmap(bitmap);
                            // 对图片进行一定比例的缩小
                            bitmap = BitmapCompressUtil.scaleCompress(response.result
                                    .getAbsolutePath(), 100, 35);
                            // 给控件imageView填充图片
                            codeIv.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {

                            // A failed download is only logged; the ImageView keeps whatever it
                            // showed before.
                            Log.d("TpnsWatchdog", "onFailure: =========" + exception +"========"  + message);

                        }
                    });
        }
    }
}
