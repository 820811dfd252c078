/*
 * Shows the device's JPEG and PNG images in a grid, grouped by folder, and returns the chosen or
 * newly shot picture paths to the host PhotoAlbumActivity. onActivityCreated starts InitTask,
 * which runs the MediaStore query off the main thread and then calls initView to wire up the grid,
 * the folder popup and the confirm button. Picking a folder clears and refills the shared photos
 * list that backs the grid adapter. A grid tap either enlarges a photo or starts the camera, which
 * writes to imgPath. The resulting paths go to CropFragment when the config asks for cropping, or
 * otherwise through CompressTask to main.setResult.
 */
package com.pelsalix.photoalbum;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelsalix.photoalbum.adapter.PhotoAdapter;
import com.pelsalix.photoalbum.adapter.PhotoAlbumAdapter;
import com.pelsalix.photoalbum.entities.PhotoAlbum;
import com.pelsalix.photoalbum.entities.PhotoItem;
import com.pelsalix.photoalbum.utils.BitmapUtils;
import com.pelsalix.photoalbum.utils.Constants;
import com.pelsalix.photoalbum.utils.DPIUtil;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.photoalbum.utils.ImageDispose;
import com.pelsalix.photoalbum.widget.MyImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AlbumFragment extends BasePhotoFragment implements View.OnClickListener {
    /**
     * Bundle key for the single image path passed to CropFragment, which reads it back with this
     * same constant.
     */
    public static final String PATHS = "paths";
    private GridView photoGv;
    private ListView imgDirLv;
    /**
     * album is the folder currently shown in the grid; allPhotoAlbum is the added first entry that
     * lists every photo across folders.
     */
    private PhotoAlbum album, allPhotoAlbum;
    private PhotoAlbumAdapter albumAdapter;
    private PopupWindow imgDirPopup, bigPicPop;
    private TextView dirTv, sureTv;
    /**
     * Camera output path, set once in initParams and used both to build the capture intent and to
     * handle its result.
     */
    private String imgPath = null;
    private String ALLPHOTOS = "所有图片";
    private PhotoAdapter photoAdapter;
    /**
     * Folder albums from MediaStore, with allPhotoAlbum inserted at index 0 once loading ends;
     * rows in the folder popup index straight into this list.
     */
    private List<PhotoAlbum> aibumList;
    /**
     * allPhotos collects every valid image during the query; photos is the list the grid adapter
     * holds, so it is cleared and refilled in place, never replaced.
     */
    private List<PhotoItem> allPhotos, photos;
    private RelativeLayout bottomRl;
    private View mView;
    private MyImageView gesimgView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only in initView after the background load, so the view fields stay
        // null until InitTask has finished.
        mView = View.inflate(main, R.layout.fragment_main, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initContent();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // CropFragment sets its own title, so the album title is put back whenever this
            // fragment is shown again.
            main.setTitleText(main.getString(R.string.title));
        }
    }

    /**
     * 处理拍照回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used by the grid listener when it starts the camera; a cancelled
        // capture gives a result other than OK and nothing happens.
        if (requestCode == 11 && resultCode == main.RESULT_OK) {
            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    main.showLoading("正在读取图片");
                }

                @Override
                protected String doInBackground(String... params) {
                    String path = params[0];
                    Bitmap bitmap = null;
                    try {
                        // The bitmap is rotated by the file's stored orientation and written back
                        // over the original file at path, in the format found from that path.
                        int degree = ImageDispose.readPictureDegree(path);
                        bitmap = BitmapUtils.rotateBitmap(path, degree, DPIUtil.screen_width, DPIUtil.screen_height);
                        if (bitmap != null) {
                            BitmapUtils.saveBitmap(bitmap, BitmapUtils.findFormat(path), new File(path));
                        }
                        // Called whether or not a rotated bitmap was produced.
                        main.updateGallery(path);
                    } catch (OutOfMemoryError e) {
                        BitmapUtils.recyleBitmap(bitmap);
                        path = null;
                    }
                    return path;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    main.dismissLoading();
                    if (TextUtils.isEmpty(s)) {
                        Toast.makeText(main, R.string.upload_err, Toast.LENGTH_SHORT).show();
                    } else {
                        if (main.mAlbumConfig.crop) {
                            Bundle bundle = new Bundle();
                            // imgPath is used rather than s; on success both hold the same value,
                            // because the task was started with imgPath.
                            bundle.putString(PATHS, imgPath);
                            main.fragmentSetUp(main.fm, R.id.fl_content, AlbumFragment.class.getSimpleName(), new CropFragment(), bundle);
                        } else {
                            ArrayList<String> paths = new ArrayList<>();
                            paths.add(imgPath);
                            // Without cropping, the single shot takes the same compression path as
                            // photos selected in the grid.
                            new CompressTask().execute(paths);
                        }
                    }
                }
            }.execute(imgPath);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sure) {
            List<String> paths = photoAdapter.getCheckedPaths();
            if (paths.isEmpty()) {
                Toast.makeText(main, R.string.select_pic, Toast.LENGTH_SHORT).show();
            } else {
                if (main.mAlbumConfig.crop) {
                    Bundle bundle = new Bundle();
                    // Crop mode takes only the first checked path; any other selected photos are
                    // left out.
                    bundle.putString(PATHS, paths.get(0));
                    main.fragmentSetUp(main.fm, R.id.fl_content, AlbumFragment.class.getSimpleName(), new CropFragment(), bundle);
                } else {
                    // Requires getCheckedPaths to return an ArrayList at runtime, since the cast
                    // would otherwise throw ClassCastException.
                    new CompressTask().execute((ArrayList<String>) paths);
                }
            }
        } else if (id == R.id.spinner_pic_dir) {
            showListImgPop();
        }
    }

    /**
     * Runs the MediaStore query in the background, then on the main thread adds the all-photos
     * entry and builds the views, with the loading dialog shown the whole time.
     */
    private class InitTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            aibumList = getPhotoAlbum();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            main.dismissLoading();
            // Inserted after the query, so the all-photos entry is always row 0 and is the default
            // selection in initView.
            aibumList.add(0, allPhotoAlbum);
            initView();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            main.showLoading("加载中,请稍后...");
        }
    }

    private void showListImgPop() {
        if (imgDirPopup == null) {
            // Created once and reused; the height is 70% of the screen, e.g. a 1920 px tall screen
            // gives 1344 px.
            imgDirPopup = new PopupWindow(imgDirLv, ViewGroup.LayoutParams.MATCH_PARENT, (int) (DPIUtil.screen_height * 0.7), true);
            imgDirPopup.setAnimationStyle(R.style.anim_popup_dir);
            // A background drawable is set so that touches outside the popup and the back key can
            // dismiss it.
            imgDirPopup.setBackgroundDrawable(new ColorDrawable());
            imgDirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming from showListImgPop, however the popup gets dismissed.
                    setWindowAlpha(1.0f);
                }
            });
        }
        // Dims the whole activity window to 30% opacity while the folder list is open.
        setWindowAlpha(0.3f);
        imgDirPopup.showAsDropDown(bottomRl, 0, 0);
    }

    /**
     * Returns null until initView has run at the end of the background load.
     */
    public TextView getSureTv() {
        return sureTv;
    }

    private void initContent() {
        initParams();
        allPhotos = new ArrayList<>();
        // Its photo list is set to allPhotos later, in initView.
        allPhotoAlbum = new PhotoAlbum(ALLPHOTOS, null, 0);
        // allPhotos has to exist before this starts, because the query in doInBackground adds to
        // it.
        new InitTask().execute();
    }

    @SuppressLint("SimpleDateFormat")
    private void initParams() {
        // Computed once per fragment instance, so every capture from this fragment writes to the
        // same path.
        imgPath = FileUtils.createPhotoPath();
    }


    private List<PhotoAlbum> getPhotoAlbum() {
        List<PhotoAlbum> albumList = new ArrayList<>();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = main.getContentResolver();
        // Only JPEG and PNG rows are requested, sorted by date_modified ascending, so allPhotos
        // and each album's list run from oldest to newest.
        Cursor cursor = mContentResolver.query(mImageUri,
                PhotoAlbumActivity.STORE_IMAGES, "mime_type=? or mime_type=?",
                new String[]{"image/jpeg", "image/png"}, "date_modified");
        // Keyed by bucket id rather than by name, so two folders with the same display name stay
        // separate albums.
        Map<String, PhotoAlbum> countMap = new HashMap<>();
        while (cursor.moveToNext()) {
            String dir = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(path);
            // Rows whose file is missing or empty are skipped and never show up in any album.
            if (!file.exists() || file.length() == 0) {
                continue;
            }
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String dir_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            Log.e("info", "id===" + id + "==dir_id==" + dir_id + "==dir==" + dir + "==path=" + path);
            PhotoItem item = new PhotoItem(Integer.valueOf(id), path);
            allPhotos.add(item);
            PhotoAlbum pa;
            // The first image seen for a bucket creates its album and gives its cover id; later
            // images raise the string count, e.g. "2" becomes "3".
            if (!countMap.containsKey(dir_id)) {
                pa = new PhotoAlbum();
                pa.setName(dir);
                pa.setBitmap(Integer.parseInt(id));
                pa.setCount("1");
                pa.getBitList().add(item);
                countMap.put(dir_id, pa);
                pa.setPath(path);
            } else {
                pa = countMap.get(dir_id);
                pa.setCount(String.valueOf(Integer.parseInt(pa.getCount()) + 1));
                pa.getBitList().add(item);
            }
            // Overwritten for each row, so an album ends up with the path of its last-sorted, most
            // recently modified image.
            pa.setPath(path);

        }
        cursor.close();
        // HashMap iteration order is undefined, so the folder rows after the all-photos row come
        // in no set order.
        Set<String> keys = countMap.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            albumList.add(countMap.get(iterator.next()));
        }
        return albumList;
    }

    private void initView() {
        bottomRl = (RelativeLayout) mView.findViewById(R.id.ll_bottom);
        photoGv = (GridView) mView.findViewById(R.id.album_gridview);
        dirTv = (TextView) mView.findViewById(R.id.spinner_pic_dir);
        sureTv = (TextView) mView.findViewById(R.id.tv_sure);
        // Index 0 is allPhotoAlbum, so the grid opens on all photos with the camera cell turned
        // on.
        album = aibumList.get(0);
        album.setChecked(true);
        photos = new ArrayList<>();
        album.setBitList(allPhotos);
        // photos is a separate copy, so clearing it when the folder changes does not empty
        // allPhotos, which is now the album's own list.
        photos.addAll(allPhotos);

        photoAdapter = new PhotoAdapter(main, photos);
        photoAdapter.setHaveCamera(true);
        photoGv.setAdapter(photoAdapter);
        photoGv.setOnItemClickListener(aibumClickListener);
        // Pauses image loading while the grid scrolls and while it flings.
        photoGv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        sureTv.setOnClickListener(this);
        dirTv.setOnClickListener(this);
        // Built here and wrapped by the popup that is created on the first tap of the folder
        // label.
        imgDirLv = new ListView(main);
        albumAdapter = new PhotoAlbumAdapter(aibumList, main);
        imgDirLv.setAdapter(albumAdapter);
        imgDirLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Remembers the selected row between clicks; it starts at 0 to match the all-photos
            // album checked above.
            private int checkPosition = 0;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                imgDirPopup.dismiss();
                // Tapping the row that is already selected only closes the popup.
                if (checkPosition != position) {
                    aibumList.get(checkPosition).setChecked(false);
                    album = aibumList.get(position);
                    album.setChecked(true);
                    photos.clear();
                    // The camera cell is shown only when the folder adapter reports view type 0
                    // for this row.
                    photoAdapter.setHaveCamera(albumAdapter.getItemViewType(position) == 0);
                    photos.addAll(album.getBitList());
                    photoAdapter.notifyDataSetChanged();
                    checkPosition = position;
                    dirTv.setText(album.getName());
                }
            }
        });
    }

    AdapterView.OnItemClickListener aibumClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // View type 1 enlarges the tapped photo; any other type is treated as the camera cell
            // and starts a capture with request code 11.
            if (photoAdapter.getItemViewType(position) == 1) {
                String path = photoAdapter.getItem(position).getPath();
                Log.d("pelsalix", "点击" + path);
                ShowBigPic(path);
            } else {
                Intent intent = getCameraIntent();
                startActivityForResult(intent, 11);
            }
        }
    };

    private Intent getCameraIntent() {
        Intent intent = new Intent();
        // 若已安装 com.android.camera，则指定由它处理拍照
        Intent intent_camera = main.getPackageManager().getLaunchIntentForPackage("com.android.camera");
        if (intent_camera != null) {
            intent.setPackage("com.android.camera");
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //兼容7.0以上高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file URI in an intent throws FileUriExposedException, so a
            // FileProvider content URI with read permission is passed instead; older versions get
            // the plain file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), "com.pelsalix.ddmb.fileprovider", FileUtils.createFile(imgPath)));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.createFile(imgPath)));
        }

        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        return intent;
    }

    /**
     * 显示大图
     */
    private void ShowBigPic(String path) {
        // An empty or null path does nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The popup and its image view are built once; tapping the image dismisses the popup.
        if (bigPicPop == null) {
            gesimgView = new MyImageView(main);
            bigPicPop = new PopupWindow(gesimgView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            bigPicPop.setBackgroundDrawable(new ColorDrawable(
                    main.getResources().getColor(R.color.weixin_top)));
            gesimgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bigPicPop.isShowing()) {
                        bigPicPop.dismiss();
                    }
                }
            });
        }
        // The image is loaded only when the popup is not already showing.
        if (!bigPicPop.isShowing()) {
            // 获取本地图片
            Constants.imageLoader.displayImage("file://" + path, gesimgView, Constants.image_display_options);
            bigPicPop.showAtLocation(bottomRl, Gravity.NO_GRAVITY, 0, 0);
        }
        bigPicPop.showAtLocation(bottomRl, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 压缩
     */
    private class CompressTask extends AsyncTask<ArrayList<String>, String, ArrayList<String>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            main.showLoading(null);
        }

        @Override
        protected ArrayList<String> doInBackground(ArrayList<String>... params) {
            // Each source is decoded with no added rotation and saved in the cache dir under its
            // own file name and extension; outputs keep input order, one per input.
            ArrayList<String> path = params[0];
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < path.size(); i++) {
                String src = path.get(i);
                Bitmap bitmap = BitmapUtils.rotateBitmap(path.get(i), 0, DPIUtil.screen_width, DPIUtil.screen_height);
                String dst = FileUtils.getCachesDir() + BitmapUtils.getFileNameAndExt(src);
                BitmapUtils.saveBitmap(bitmap, BitmapUtils.findFormat(src), new File(dst));
                BitmapUtils.recyleBitmap(bitmap);
                paths.add(dst);
                // Waits one second after each image, so n images take at least n seconds.
                SystemClock.sleep(1000);
            }
            return paths;
        }

        @Override
        protected void onPostExecute(ArrayList<String> strings) {
            super.onPostExecute(strings);
            main.dismissLoading();
            // Hands the cache paths to the activity as the final result.
            main.setResult(strings);
        }
    }

    /**
     * Changes the alpha of the activity window itself, which dims everything behind a popup;
     * passing 1.0 restores full opacity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = main.getWindow().getAttributes();
        lp.alpha = alpha;
        main.getWindow().setAttributes(lp);
    }
}
