/*
 * Handles the avatar change for the "my" page. onActivityResult accepts only a successful result
 * for request code 10 that carries a non-empty "paths" list. It uploads the first image as
 * "imgfile" to URL.UPLOAD and parses the response into an ImageUpBean. The bean's data is passed
 * to updateFace, which sends it as "face" to URL.UPDATE_FACE. When that succeeds, the same local
 * file is shown in iv_icon and then deleted.
 */
package com.pelsalix.ddmb.module.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.ui.MyHomePager;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.beans.ImageUpBean;
import com.pelsalix.zn.constants.URL;

import java.io.File;
import java.util.ArrayList;

/**
 * “我的”页面，带更换头像：相册选好并裁剪的图片上传后设为用户头像
 */
public class MyPager extends MyHomePager {

    /**
     * A result is handled only when its request code equals this value; any other code is ignored.
     */
    private static final int REQ_PHOTO = 10;

    public MyPager(BaseFragment baseFg) {
        super(baseFg);
    }

    /**
     * HomeFragment把相册返回的结果转给这里
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A wrong request code, a cancelled result or a missing intent all end here without any
        // message.
        if (requestCode != REQ_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // This is an unchecked cast of the "paths" extra. Only the first path is used, even when
        // the list holds more than one.
        ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("paths");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Declared final so the upload callback, and later updateFace, can still reach the file
        // after this method returns.
        final String imgPath = paths.get(0);
        RequestParams params = new RequestParams();
        params.addBodyParameter("imgfile", new File(imgPath));
        T.showShort("上传图片中...");
        NetUtil.upload(URL.UPLOAD, params, new NetUtil.ZnUploadCallBack() {
            @Override
            public void onSuccess(String str) {
                try {
                    ImageUpBean imageUpBean = new Gson().fromJson(str, ImageUpBean.class);
                    // A malformed or empty response makes parsing or getData throw inside the try.
                    // The error is only logged and the avatar is left unchanged.
                    updateFace(imageUpBean.getData(), imgPath);
                } catch (Exception e) {
                    L.d("attachment解析失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // Only a short toast is shown; the picked file is not deleted on this path.
                T.showShort("图片上传失败");
            }
        });
    }

    /**
     * 把上传得到的图片id设为头像，成功后显示新头像
     */
    private void updateFace(String face, final String imgPath) {
        NetUtil.get(URL.UPDATE_FACE, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object o) {
                // The new avatar is decoded from the local file that was just uploaded, not
                // downloaded from the server.
                Bitmap bm = BitmapFactory.decodeFile(imgPath);
                ImageView iconIv = (ImageView) getRootView().findViewById(R.id.iv_icon);
                iconIv.setImageBitmap(bm);
                // The file is deleted only after it has been decoded, because the bitmap no longer
                // needs it.
                FileUtils.deleteTempFile(imgPath);
                T.showShort("头像修改成功");
            }
        }, "face", face);
    }
}
