/*
 * Shows one image, passed under AlbumFragment.PATHS, in a clipping view; on save it writes the
 * clipped bitmap to the cache directory and returns that path through main.setResult.
 * onActivityCreated looks up the views first, and initContent then uses them to show either the
 * image panel or the no-image panel. hasArtwork controls whether saving is allowed and is cleared
 * after a successful save.
 */
package com.pelsalix.photoalbum;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.clipimage.ClipImageView;
import com.pelsalix.photoalbum.utils.BitmapUtils;
import com.pelsalix.photoalbum.utils.Constants;
import com.pelsalix.photoalbum.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class CropFragment extends BasePhotoFragment implements View.OnClickListener {
    private ClipImageView imageView;
    private FrameLayout noImgFl;
    private RelativeLayout startCropLl;
    private TextView saveTv;
    private int MAX_IMAGE_SIZE = 1024 * 1024 * 10;
    private boolean hasArtwork = false;
    private Bitmap croppedImage = null;
    private String srcPath;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        main.setTitleText(main.getString(R.string.title_crop));
        mView = View.inflate(main, R.layout.activity_crop, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initContent changes the visibility of the views it
        // looks up.
        initView();
        initContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        noImgFl = (FrameLayout) mView.findViewById(R.id.no_img_fl);
        noImgFl.setOnClickListener(this);
        startCropLl = (RelativeLayout) mView.findViewById(R.id.crop_img_ll);
        imageView = (ClipImageView) mView.findViewById(R.id.src_pic);
        saveTv = (TextView) mView.findViewById(R.id.save_cropimg_tv);

        saveTv.setOnClickListener(this);
    }

    @SuppressLint("SimpleDateFormat")
    private void initContent() {
        // An empty or missing path shows the no-image panel, and tapping that panel closes the
        // activity.
        srcPath = getArguments().getString(AlbumFragment.PATHS);
        if (TextUtils.isEmpty(srcPath)) {
            hasArtwork = false;
            noImgFl.setVisibility(View.VISIBLE);
            startCropLl.setVisibility(View.INVISIBLE);
        } else {
            Constants.imageLoader.displayImage("file://" + srcPath, imageView);
            hasArtwork = true;
            noImgFl.setVisibility(View.INVISIBLE);
            startCropLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.no_img_fl) {
            main.finish();
        } else if (id == R.id.save_cropimg_tv) {
            if (hasArtwork) {
                // The clip is taken on the main thread; only writing the file moves to the
                // background.
                croppedImage = imageView.clip();
                new AsyncTask<Bitmap, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        main.showLoading("正在裁剪图片");
                    }

                    @Override
                    protected String doInBackground(Bitmap... params) {
                        Bitmap bitmap = params[0];
                        // The name is the source name plus _crop plus the source extension, e.g.
                        // a.png becomes a_crop.png in the cache dir.
                        String dst = FileUtils.getCachesDir() + BitmapUtils.getFileName(srcPath) + "_crop." + BitmapUtils.getFileExt(srcPath);
                        // Always encoded as JPEG.
                        BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, new File(dst));
                        BitmapUtils.recyleBitmap(bitmap);
                        return dst;
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        main.dismissLoading();
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(main, R.string.upload_err, Toast.LENGTH_SHORT).show();
                        } else {
                            // Cleared after success, so further taps on save do nothing.
                            hasArtwork = false;
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(s);
                            main.setResult(paths);
                        }
                    }
                }.execute(croppedImage);
            }
        }
    }
}
