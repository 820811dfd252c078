/*
 * Rewrites every image file in place as a JPEG whose long side is at most MAX_SIDE, using one
 * background thread per compress() call. The outcome is then reported on the main thread, and the
 * listener gets back the same images list, because the paths do not change. Work stops at the
 * first image that cannot be read or saved, and images before it remain rewritten.
 */
package com.pelsalix.ddmb.view.takephoto.compress;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.pelsalix.ddmb.view.takephoto.model.TExceptionType;
import com.pelsalix.ddmb.view.takephoto.model.TImage;
import com.pelsalix.photoalbum.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 压缩图片：在后台线程把每张图片缩到长边不超过MAX_SIDE像素、按JPEG重新保存（覆盖原文件，
 * 这些文件都是裁剪生成的临时文件），完成后在主线程回调CompressListener。
 */
public class CompressImageImpl implements CompressImage {

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIDE = 1280;

    private final ArrayList<TImage> images;
    private final CompressListener listener;
    /**
     * Bound to the main looper whatever thread constructs this object, so listener callbacks run
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CompressImageImpl(ArrayList<TImage> images, CompressListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public void compress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                for (TImage image : images) {
                    if (!compressOne(image.getOriginalPath())) {
                        ok = false;
                        // One failure fails the whole batch, and the images after it are left
                        // untouched.
                        break;
                    }
                }
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onCompressSuccess(images);
                        } else {
                            listener.onCompressFailed(images, TExceptionType.TYPE_COMPRESS_FAIL.getStringValue());
                        }
                    }
                });
            }
        }).start();
    }

    private boolean compressOne(String path) {
        // 按长边不超过MAX_SIDE读取（读取时按2的倍数缩小）
        Bitmap bitmap = BitmapUtils.rotateBitmap(path, 0, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        // The decode may still exceed MAX_SIDE; for example, a 2000x1500 decode gives scale
        // 1280/2000 = 0.64 and becomes 1280x960.
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            // createScaledBitmap can return the source itself when the size is unchanged, and
            // recycling it then would recycle the bitmap about to be saved.
            if (scaled != bitmap) {
                BitmapUtils.recyleBitmap(bitmap);
            }
            bitmap = scaled;
        }
        // Writes over the source path, and the bitmap is released whether or not the save
        // succeeded.
        boolean saved = BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, new File(path));
        BitmapUtils.recyleBitmap(bitmap);
        return saved;
    }
}
