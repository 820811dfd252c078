/*
 * Base for screens that take or pick photos. It lazily owns one TakePhoto, forwards activity
 * results to it, and acts as the InvokeListener that gates each operation on runtime permissions.
 * An operation that must wait for the user's answer is parked in invokeParam. When
 * onRequestPermissionsResult arrives, the parked operation either resumes or becomes a takeFail
 * call.
 */
package com.pelsalix.ddmb.view.takephoto.app;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.view.takephoto.model.InvokeParam;
import com.pelsalix.ddmb.view.takephoto.model.TExceptionType;
import com.pelsalix.ddmb.view.takephoto.model.TImage;
import com.pelsalix.ddmb.view.takephoto.model.TResult;
import com.pelsalix.ddmb.view.takephoto.permission.InvokeListener;
import com.pelsalix.ddmb.view.takephoto.permission.PermissionManager;

import java.util.ArrayList;

/**
 * 需要拍照/选图的页面继承它：getTakePhoto()发起拍照或选图，结果回调takeSuccess/takeFail/takeCancel。
 * 子类覆盖onActivityResult时须调用super。
 */
public abstract class TakePhotoFragment extends BaseFragment implements InvokeListener {

    private static final String TAG = "TakePhotoFragment";

    private TakePhoto takePhoto;
    /** 正在等待用户授权的操作 */
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this);
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes through the getter, not the field, so a result that arrives before any getTakePhoto
        // call still reaches an instance.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    /** 检查操作需要的权限，缺少时发出申请并记下该操作，授权后再执行 */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(this, invokeParam.getMethod());
        if (type == PermissionManager.TPermissionType.WAIT) {
            // Only one operation is parked at a time, so a second WAIT before the answer replaces
            // the first. GRANTED and DENIED store nothing, because the caller acts on the returned
            // type itself.
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        // A null type means the request code was not PermissionManager's, and a null invokeParam
        // means nothing is waiting, so in either case the answer is ignored.
        if (type == null || invokeParam == null) {
            return;
        }
        InvokeParam param = invokeParam;
        // The field is cleared before proceed(), so that if the resumed operation asks again and
        // gets WAIT, its newly parked param is not wiped afterwards.
        invokeParam = null;
        if (type == PermissionManager.TPermissionType.GRANTED) {
            param.proceed();
        } else {
            // A denial reports an empty image list together with the no-permission message.
            takeFail(new TResult(new ArrayList<TImage>()), TExceptionType.TYPE_NO_PERMISSION.getStringValue());
        }
    }

    /** 拍照/选图成功 */
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess：" + result.getImages().size() + "张图片");
    }

    /** 拍照/选图失败，提示原因 */
    public void takeFail(TResult result, String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /** 用户取消了拍照/选图/裁剪 */
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
    }
}
