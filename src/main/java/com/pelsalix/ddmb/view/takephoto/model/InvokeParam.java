/*
 * Pairs a permission key with deferred work, so a permission check can park the work and run it
 * later through proceed().
 */
package com.pelsalix.ddmb.view.takephoto.model;

/**
 * 一次需要权限的操作：method说明要做什么（PermissionManager据此决定需要哪些权限），
 * proceed()在权限具备后执行该操作。
 */
public class InvokeParam {

    private final String method;
    private final Runnable action;

    public InvokeParam(String method, Runnable action) {
        this.method = method;
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    /** 执行操作 */
    public void proceed() {
        action.run();
    }
}
