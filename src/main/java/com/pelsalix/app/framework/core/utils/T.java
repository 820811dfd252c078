/*
 * Toast shortcuts. The overloads without a Context use UIUtils.showToast, which picks the
 * foreground activity or the application, while the Context overloads use the given one and
 * showLong always uses the application. None of them switch threads.
 */
package com.pelsalix.app.framework.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理类
 */
public class T {

    private T() {
    }

    public static void showShort(CharSequence message) {
        UIUtils.showToast(message);
    }

    public static void showShort(int resId) {
        UIUtils.showToast(resId);
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
