/*
 * Loads an image file at a reduced size. A bounds-only pass reads its dimensions, a power-of-two
 * sample size keeps the decoded bitmap at least as large as the target, and a final scale gives
 * exactly the target size in pixels.
 */
package com.pelsalix.app.framework.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片压缩
 */
public class BitmapCompressUtil {

    /**
     * 按目标宽高（dp）缩小读取图片，读取失败返回null
     */
    public static Bitmap scaleCompress(String path, int widthDp, int heightDp) {
        int reqWidth = UIUtils.dip2px(widthDp);
        int reqHeight = UIUtils.dip2px(heightDp);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0) {
            // For a 4000x3000 file and a 400x300 px target, the sample grows to 2, 4 and 8 and
            // stops there, since 4000/16 is 250, below 400. The decode is then about 500x375.
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Scaling to both target sides ignores the source's aspect ratio. createScaledBitmap can
        // return the same bitmap, which must not be recycled.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
