/*
 * Static helpers that query the platform about the running app: its package info, hiding the soft
 * keyboard, screen width, whether the camera can be opened, and whether a given service or
 * activity class is running. Most of them get a system service from the application context
 * through UIUtils. The no-argument keyboard method works on the foreground BaseActivity instead.
 */
package com.pelsalix.app.framework.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 应用信息、输入法、运行状态相关的工具
 */
public class AppUtils {

    /** 当前应用的包信息 */
    public static PackageInfo packageInfo() {
        Context context = UIUtils.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** 关闭view所在窗口的软键盘 */
    public static void closeInputMethod(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works through the view's window token, so any view attached to the window
            // will do, focused or not.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 关闭前台activity的软键盘 */
    public static void closeInputMethod() {
        Activity activity = UIUtils.getForegroundActivity();
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            // Falls back to the decor view when nothing has focus, so a window token is still
            // available to hide the keyboard from.
            closeInputMethod(focus != null ? focus : activity.getWindow().getDecorView());
        }
    }

    /** 屏幕宽度，单位px */
    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is in physical pixels of the default display, not in dp.
        return dm.widthPixels;
    }

    /** 相机能否打开（权限被拒绝时打不开） */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        boolean canUse = true;
        Camera camera = null;
        try {
            // Opening the camera and writing its parameters back is the test itself. A refused
            // permission or a camera held elsewhere shows up as an exception or a null, and either
            // one makes the result false.
            camera = Camera.open();
            if (camera == null) {
                canUse = false;
            } else {
                Camera.Parameters parameters = camera.getParameters();
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            canUse = false;
        } finally {
            if (camera != null) {
                // The camera is released in finally, so the check never keeps hold of it.
                camera.release();
            }
        }
        return canUse;
    }

    /** 服务是否在运行 */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many services come back, and matching is by fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (serviceClass.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** activity是否还在任务栈中 */
    @SuppressWarnings("deprecation")
    public static boolean isActivityExist(Class<? extends Activity> activityClass) {
        ActivityManager am = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks are scanned, and each is matched on its top and base activity
        // only, not on activities in the middle of its stack.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (sameClass(task.topActivity, activityClass) || sameClass(task.baseActivity, activityClass)) {
                    return true;
                }
            }
        }
        // When no task matches, the foreground BaseActivity decides; the == comparison means a
        // subclass of activityClass does not count.
        Activity foreground = UIUtils.getForegroundActivity();
        return foreground != null && foreground.getClass() == activityClass;
    }

    private static boolean sameClass(ComponentName cn, Class<?> clazz) {
        return cn != null && clazz.getName().equals(cn.getClassName());
    }
}
