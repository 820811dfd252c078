/*
 * Maps an operation key to the runtime permissions it needs on the running Android version, checks
 * them, and requests only the missing ones through the fragment. checkPermission and
 * onRequestPermissionsResult are a pair linked by REQUEST_CODE. The first returns WAIT after
 * sending a request, and the second interprets the answer the fragment later receives.
 */
package com.pelsalix.ddmb.view.takephoto.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、选图所需权限的检查与申请
 */
public class PermissionManager {

    /** 权限检查的结果：已有、被拒绝、已发出申请等待用户选择 */
    public enum TPermissionType {
        GRANTED, DENIED, WAIT
    }

    /** 拍照 */
    public static final String METHOD_CAPTURE = "capture";
    /** 从相册选图 */
    public static final String METHOD_PICK = "pick";

    /** 本类发出权限申请用的请求码 */
    public static final int REQUEST_CODE = 0x7A01;

    /** method需要的权限 */
    private static List<String> permissionsOf(String method) {
        // An unknown method gets an empty list, which checkPermission treats as GRANTED without
        // asking the user.
        List<String> permissions = new ArrayList<String>();
        if (METHOD_CAPTURE.equals(method)) {
            permissions.add(Manifest.permission.CAMERA);
            // 照片写到外部存储；Android 10起应用不再需要（也不会被授予）此权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (METHOD_PICK.equals(method)) {
            // 相册读取媒体库；Android 13起此权限不再授予
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        return permissions;
    }

    /**
     * 检查method需要的权限：都已具备返回GRANTED；否则由fragment申请缺少的权限并返回WAIT，
     * 结果到fragment的onRequestPermissionsResult，交给onRequestPermissionsResult(...)判断。
     */
    public static TPermissionType checkPermission(Fragment fragment, String method) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissionsOf(method)) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: capture on API 28 with CAMERA already granted requests only
        // WRITE_EXTERNAL_STORAGE and returns WAIT. Pick on API 33 needs nothing and returns
        // GRANTED.
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
        return TPermissionType.WAIT;
    }

    /** 权限申请的结果：不是本类的请求返回null，全部同意返回GRANTED，否则DENIED */
    public static TPermissionType onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        // An empty grantResults, which Android delivers when the request is interrupted, counts as
        // DENIED rather than GRANTED.
        return grantResults.length > 0 ? TPermissionType.GRANTED : TPermissionType.DENIED;
    }
}
