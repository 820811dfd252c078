/*
 * Callback through which a permission request is run, returning the resulting
 * PermissionManager.TPermissionType.
 */
package com.pelsalix.ddmb.view.takephoto.permission;

import com.pelsalix.ddmb.view.takephoto.model.InvokeParam;

/**
 * 权限管理器的权限请求回调接口
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
