/*
 * Shows the user's identity-card or bank-card pictures, chosen by the PicType argument that
 * create() puts in the bundle. The profile keeps picture ids as one comma-separated string: the
 * last id is shown as the large picture and the earlier ids fill a history grid. The grid's cell
 * size, adapter and server profile fetch wait until the first layout gives its parent a width.
 * Uploading opens the photo album, uploads the first chosen file, and stores the returned
 * attachment id under idCardImage or bankCardImage. It then refetches the profile, saves it,
 * redraws both views and posts a CARD_PIC_REFRESH event.
 */
package com.pelsalix.ddmb.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserExtra;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ViewCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MyCertiPicFgmt extends BaseFragment {
    /**
     * Bundle key that create() writes and onCreate reads.
     */
    private static final String PICTYPE = "picType";
    @ViewInject(R.id.iv_big_photo)
    private ImageView bigPicIv;
    @ViewInject(R.id.gallery)
    private GridView gallery;
    @ViewInject(R.id.tv_history_upload_txt)
    private TextView historyUploadTv;
    @ViewInject(R.id.tv_upload)
    private TextView uploadTv;
    /**
     * Request code that onActivityResult matches to recognise the album's result.
     */
    private int REQ_PIC = 10;

    /**
     * History ids, meaning every stored id except the last. This same instance is given to
     * galleryAdapter, so refreshView clears and refills it in place before notifying.
     */
    private List<String> oldPics;
    private BaseAdapter<String> galleryAdapter;
    /**
     * Side length in pixels of each square grid cell, set in the global layout callback before the
     * adapter is attached.
     */
    private int itemWidth;

    private PicType mPicType;

    @Override
    public int layoutId() {
        return R.layout.fgmt_my_certi_pic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle written by create() holding a PicType.
        mPicType = (PicType) getArguments().getSerializable(PICTYPE);
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(mPicType == PicType.IDCARD ? "身份证图片" : "银行卡图片"));
    }

    @Override
    public void initContent() {
        // Pauses image loading while the grid scrolls and while it flings, which keeps scrolling
        // smooth.
        gallery.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        oldPics = new ArrayList();
        fillAdapter();

        // The large picture comes straight from the locally stored profile, while the grid waits
        // for the server fetch started in fillAdapter.
        refreshBigPic();
    }

    private void refreshBigPic() {
        UserProfile profile = BaseDataUtils.getUserProfile();
        UserExtra userExtra = profile.getUserExtra();
        String pics = mPicType == PicType.IDCARD ? userExtra.getIdCardImages() : userExtra.getBankCardImages();
        uploadTv.setText("上传图片");
        // With no pictures the placeholder is centred unscaled; otherwise the picture is stretched
        // to fill the view.
        bigPicIv.setScaleType(TextUtils.isEmpty(pics) ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.FIT_XY);
        if (!TextUtils.isEmpty(pics)) {
            String[] imgs = pics.split(",");
            // For "a,b,c" the large picture is "c".
            String bigPicId = imgs[imgs.length - 1];//选择最后一个
            // onClick reads this tag to open the popup. When there are no pictures it is not set
            // here, so a click with no tag does nothing.
            bigPicIv.setTag(bigPicId);//id、弹出页放大用
            MyImageLoader.displayImage(bigPicIv, bigPicId);
        }
    }

    private void refreshView(UserProfile userProfile) {
        UserExtra userExtra = userProfile.getUserExtra();
        oldPics.clear();
        String pics = mPicType == PicType.IDCARD ? userExtra.getIdCardImages() : userExtra.getBankCardImages();
        if (!TextUtils.isEmpty(pics)) {
            String[] imgs = pics.split(",");
            // Arrays.asList gives a fixed-size list, so the ids are copied into oldPics before one
            // is removed.
            List<String> picList = Arrays.asList(imgs);
            oldPics.addAll(picList);
            // For "a,b,c" the grid gets [a,b]. A single id "a" leaves the grid empty, and the
            // history label is then hidden.
            oldPics.remove(oldPics.size() - 1);//最后一个添加至bigPic
        }

        historyUploadTv.setVisibility(ArrayUtils.isEmpty(oldPics) ? View.GONE : View.VISIBLE);
        galleryAdapter.notifyDataSetChanged();
    }


    private void fillAdapter() {
        // The grid's parent width is used to size the cells.
        final ViewGroup fl = (ViewGroup) gallery.getParent();
        final ViewTreeObserver vto = fl.getViewTreeObserver();
        galleryAdapter = new BaseAdapter<String>(gallery, oldPics) {
            private int lastPoz = -1;

            @Override
            protected BaseHolder<String> getHolder() {
                return new GalleryHolder();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);
                ViewCreator.imagePop(base, viewRoot, galleryAdapter.getItem(position));
            }
        };

        // Widths are zero until layout, so sizing waits for the first global layout. The listener
        // removes itself so this runs only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vto.removeGlobalOnLayoutListener(this);


                // For a 1000px parent with 8dp = 16px: 1000 - 48 = 952, and 952 / 4 = 238px per
                // cell, giving four columns with three gaps.
                itemWidth = fl.getWidth() - UIUtils.dip2px(8) * 3;
                itemWidth = itemWidth / 4;//3个小空格

                // The adapter is attached only now because GalleryHolder reads itemWidth when it
                // creates cells.
                gallery.setAdapter(galleryAdapter);

                // Fetches a fresh profile to fill the grid. This result is not saved locally.
                NetUtil.get(URL.USER_MYINFO, new ZnybHttpCallBack<UserProfile>() {
                    @Override
                    protected void getResult(UserProfile result) {
                        refreshView(result);
                    }
                });
            }
        });
    }

    @OnClick({R.id.iv_big_photo, R.id.vg_upload})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_big_photo:
                Object imgId = v.getTag();
                if (imgId != null) {
                    ViewCreator.imagePop(base, viewRoot, (String) imgId);
                }
                break;
            case R.id.vg_upload:
                // Opens the album with a default configuration.
                AlbumConfig ac = new AlbumConfig.Builder()
                        .build();
                Intent intent = PhotoAlbumActivity.enterIntent(base, ac);
                startActivityForResult(intent, REQ_PIC);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the image loader's memory cache when the fragment is destroyed.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_PIC && resultCode == Activity.RESULT_OK) {
            // The album returns its paths under "paths", and only the first path is uploaded.
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("paths");
            final String imgPath = images.get(0);
            File imgFile = new File(imgPath);
            RequestParams params = new RequestParams();
            params.addBodyParameter("imgfile", imgFile);
            com.pelsalix.app.framework.core.utils.T.showShort("上传图片中...");
            NetUtil.upload(URL.UPLOAD, params, new NetUtil.ZnUploadCallBack() {

                @Override
                public void onSuccess(String attachmentId) {
                    try {
                        // Takes the "attachmentIds" field from the upload response. A parse or
                        // cast failure is caught below and only logged, so the card is not
                        // updated.
                        String face = (String) new JSONObject(attachmentId).get("attachmentIds");
                        // The temporary image file is deleted once the upload has succeeded.
                        FileUtils.deleteTempFile(imgPath);

                        // The request parameter name depends on the picture type, so the same
                        // endpoint serves both cards.
                        NetUtil.get(URL.UPDATE_CARD_PIC, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object result) {
                                NetUtil.get(URL.USER_MYINFO, new ZnybHttpCallBack<UserProfile>() {
                                    @Override
                                    protected void getResult(UserProfile result) {
                                        //上传后成功更新本地的用户信息
                                        BaseDataUtils.saveUserProfile(result);
                                        // refreshBigPic reads the profile from BaseDataUtils, so
                                        // it must run after the save above to show the new
                                        // picture.
                                        refreshView(result);
                                        refreshBigPic();
                                        // Tells other screens listening on RxBus that the card
                                        // pictures changed.
                                        RxBus.getDefault().post(new RefreshEvent(RefreshViewEnum.CARD_PIC_REFRESH));
                                    }
                                });
                            }
                        }, mPicType == PicType.IDCARD ? "idCardImage" : "bankCardImage", face);
                    } catch (Exception e) {
                        L.d("attachment解析失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }
    }

    /**
     * Entry point that puts the picture type in the bundle onCreate needs and opens the fragment.
     */
    public static void create(BaseActivity base, PicType picType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PICTYPE, picType);
        base.setUpFragment(new MyCertiPicFgmt(), bundle);
    }

    public enum PicType {
        IDCARD,
        BANKCARD
    }

    class GalleryHolder extends BaseHolder<String> {

        @Override
        protected View initView() {
            ImageView imageView = new ImageView(base);
            // Not clickable, so taps fall through to the GridView's item click, which opens the
            // popup.
            imageView.setClickable(false);
            // Uses square cells of itemWidth, computed before the adapter was attached.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void refreshView() {
            String imgId = getData();


            ImageView iv = (ImageView) getRootView();
            MyImageLoader.displayImage(iv, imgId);
        }
    }
}
