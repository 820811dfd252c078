/*
 * Runs a flow that spans several activity results. A capture or album pick starts after a
 * permission check, and the returned paths fill a queue. cropNext takes those paths in order,
 * either through an external crop activity, whose result comes back as REQUEST_CROP and continues
 * the queue, or by cropping in this process. Finished images collect in cropped. When the queue is
 * empty, the images go to CompressImageImpl, whose result reaches the fragment's takeSuccess or
 * takeFail. captureUri, cropOptions, the queue and cropOutPath are shared between calls, so each
 * result is read against what its own request set; a failure or cancel stops further steps.
 */
package com.pelsalix.ddmb.view.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelsalix.ddmb.view.takephoto.compress.CompressImage;
import com.pelsalix.ddmb.view.takephoto.compress.CompressImageImpl;
import com.pelsalix.ddmb.view.takephoto.model.CropOptions;
import com.pelsalix.ddmb.view.takephoto.model.InvokeParam;
import com.pelsalix.ddmb.view.takephoto.model.TException;
import com.pelsalix.ddmb.view.takephoto.model.TExceptionType;
import com.pelsalix.ddmb.view.takephoto.model.TImage;
import com.pelsalix.ddmb.view.takephoto.model.TResult;
import com.pelsalix.ddmb.view.takephoto.permission.PermissionManager;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.utils.BitmapUtils;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.photoalbum.utils.ImageDispose;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照/从相册选图，然后裁剪、压缩，结果交给TakePhotoFragment的takeSuccess/takeFail/takeCancel。
 * 拍照用系统相机，选图用应用的相册（PhotoAlbumActivity）；裁剪见CropOptions；压缩用CompressImageImpl。
 * 结果经TakePhotoFragment.onActivityResult转到onActivityResult。
 */
public class TakePhoto {

    /**
     * These request codes tell the three kinds of result apart in onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 0x7A10;
    private static final int REQUEST_PICK = 0x7A11;
    private static final int REQUEST_CROP = 0x7A12;

    /** 系统裁剪界面的action */
    private static final String ACTION_CROP = "com.android.camera.action.CROP";
    /** 应用自己裁剪时读取图片的最大边长(px) */
    private static final int OWN_CROP_MAX_SIDE = 1280;

    private final TakePhotoFragment fragment;

    /**
     * Set when a capture starts and read back when its result arrives.
     */
    private Uri captureUri;
    /**
     * Set by both start methods and read by cropNext and ownCrop for every image in the flow.
     */
    private CropOptions cropOptions;
    /** 待裁剪的图片路径 */
    private final ArrayList<String> toCrop = new ArrayList<String>();
    /** 已裁剪好的图片 */
    private final ArrayList<TImage> cropped = new ArrayList<TImage>();
    /** 正在系统裁剪界面裁剪的图片的输出路径 */
    private String cropOutPath;

    public TakePhoto(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    /** 拍照（照片存到outPutUri）后裁剪 */
    public void onPickFromCaptureWithCrop(final Uri outPutUri, final CropOptions options) {
        // The Runnable runs now if permission is already held; otherwise the fragment runs it
        // later.
        invoke(PermissionManager.METHOD_CAPTURE, new Runnable() {
            @Override
            public void run() {
                captureUri = outPutUri;
                cropOptions = options;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
                // No app handles the capture intent, so the failure is reported before any
                // activity is started.
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
                    fail(new TException(TExceptionType.TYPE_NO_CAMERA));
                    return;
                }
                fragment.startActivityForResult(intent, REQUEST_CAPTURE);
            }
        });
    }

    /** 从相册选最多limit张图片，逐张裁剪 */
    public void onPickMultipleWithCrop(final int limit, final CropOptions options) {
        invoke(PermissionManager.METHOD_PICK, new Runnable() {
            @Override
            public void run() {
                cropOptions = options;
                AlbumConfig config = new AlbumConfig.Builder().multi(limit).build();
                fragment.startActivityForResult(PhotoAlbumActivity.enterIntent(fragment.getActivity(), config), REQUEST_PICK);
            }
        });
    }

    /** 先经InvokeListener检查权限：已有则执行，等待用户选择时由TakePhotoFragment在同意后执行 */
    private void invoke(String method, Runnable action) {
        InvokeParam invokeParam = new InvokeParam(method, action);
        // Any type other than GRANTED or DENIED does nothing here and leaves the action with the
        // fragment.
        PermissionManager.TPermissionType type = fragment.invoke(invokeParam);
        if (type == PermissionManager.TPermissionType.GRANTED) {
            invokeParam.proceed();
        } else if (type == PermissionManager.TPermissionType.DENIED) {
            fail(new TException(TExceptionType.TYPE_NO_PERMISSION));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAPTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is read from the uri's path as a file; an OK result with a missing
                    // or zero-length file counts as not found.
                    File photo = new File(captureUri.getPath());
                    if (!photo.exists() || photo.length() == 0) {
                        fail(new TException(TExceptionType.TYPE_NO_FIND));
                        return;
                    }
                    List<String> paths = new ArrayList<String>();
                    paths.add(photo.getAbsolutePath());
                    startCrop(paths);
                } else {
                    // Any result other than OK counts as a cancel.
                    fragment.takeCancel();
                }
                break;
            case REQUEST_PICK:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The album returns its chosen paths in this extra; a null or empty list is a
                    // failure rather than a cancel.
                    ArrayList<String> paths = data.getStringArrayListExtra(PhotoAlbumActivity.PATHS);
                    if (paths == null || paths.isEmpty()) {
                        fail(new TException(TExceptionType.TYPE_NO_FIND));
                        return;
                    }
                    startCrop(paths);
                } else {
                    fragment.takeCancel();
                }
                break;
            case REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // cropOutPath was set just before the external crop activity started.
                    File out = new File(cropOutPath);
                    if (!out.exists() || out.length() == 0) {
                        fail(new TException(TExceptionType.TYPE_CROP_FAIL));
                        return;
                    }
                    // After saving this image the queue continues; a cancel instead ends the flow
                    // through takeCancel and does not report images cropped earlier.
                    cropped.add(new TImage(cropOutPath));
                    cropNext();
                } else {
                    fragment.takeCancel();
                }
                break;
        }
    }

    private void startCrop(List<String> paths) {
        // Both lists are reset so images from an earlier flow are not mixed in.
        toCrop.clear();
        toCrop.addAll(paths);
        cropped.clear();
        cropNext();
    }

    /** 裁剪下一张；全部裁剪完后压缩 */
    private void cropNext() {
        if (toCrop.isEmpty()) {
            compress();
            return;
        }
        // Taking from the head keeps the order in which the paths were returned.
        String src = toCrop.remove(0);
        // The cropped count keeps names apart within one flow; the second image becomes
        // "crop_<millis>_1.jpg".
        String out = FileUtils.getCachesDir() + "crop_" + System.currentTimeMillis() + "_" + cropped.size() + ".jpg";
        // The external crop is tried unless in-process cropping is asked for; if no app handles
        // the crop action, the code falls through to cropping in process.
        if (!cropOptions.isWithOwnCrop()) {
            Intent intent = new Intent(ACTION_CROP);
            intent.setDataAndType(Uri.fromFile(new File(src)), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", cropOptions.getAspectX());
            intent.putExtra("aspectY", cropOptions.getAspectY());
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(out)));
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                cropOutPath = out;
                fragment.startActivityForResult(intent, REQUEST_CROP);
                return;
            }
        }
        // 应用自己裁剪（或没有系统裁剪界面）
        try {
            ownCrop(src, out);
        } catch (TException e) {
            fail(e);
            return;
        }
        // In-process crops continue at once by recursion, so n images cropped here nest n calls
        // deep before compress runs.
        cropped.add(new TImage(out));
        cropNext();
    }

    /** 按裁剪比例取图片正中的部分，存为JPEG（照片按exif方向转正） */
    private void ownCrop(String src, String out) throws TException {
        // Reads the image at most 1280px on each side, rotated by the degree ImageDispose reads
        // from the file.
        Bitmap bitmap = BitmapUtils.rotateBitmap(src, ImageDispose.readPictureDegree(src), OWN_CROP_MAX_SIDE, OWN_CROP_MAX_SIDE);
        if (bitmap == null) {
            throw new TException(TExceptionType.TYPE_NO_FIND);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Takes the widest strip with this aspect; for 1280x960 at 1:1 the height 1280 exceeds
        // 960, so the crop is 960x960 at offset (160, 0).
        float ratio = (float) cropOptions.getAspectX() / cropOptions.getAspectY();
        int cropWidth = width;
        int cropHeight = Math.round(width / ratio);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratio);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        boolean saved = BitmapUtils.saveBitmap(result, Bitmap.CompressFormat.JPEG, new File(out));
        // Both bitmaps are recycled whether or not the save succeeded.
        BitmapUtils.recyleBitmap(result);
        BitmapUtils.recyleBitmap(bitmap);
        if (!saved) {
            throw new TException(TExceptionType.TYPE_CROP_FAIL);
        }
    }

    private void compress() {
        // Compresses a copy, so later changes to cropped do not affect the list being compressed.
        final ArrayList<TImage> images = new ArrayList<TImage>(cropped);
        new CompressImageImpl(images, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                fragment.takeSuccess(new TResult(images));
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                fragment.takeFail(new TResult(images), msg);
            }
        }).compress();
    }

    private void fail(TException e) {
        // The failure reports the images cropped so far together with the exception's message.
        fragment.takeFail(new TResult(new ArrayList<TImage>(cropped)), e.getDetailMessage());
    }
}
