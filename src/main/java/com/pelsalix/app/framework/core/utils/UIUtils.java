/*
 * Shortcuts over the application context and BaseApplication's main-thread Handler. They cover
 * running code on the main thread, reading resources, unit conversion, and starting activities or
 * showing toasts through the foreground BaseActivity when there is one, plus date and amount-input
 * helpers. Every call needs BaseApplication.onCreate to have run, since getContext returns that
 * instance.
 */
package com.pelsalix.app.framework.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UI相关的工具：主线程、资源、吐司、单位转换
 */
public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getApplication();
    }

    /** 获取主线程的handler */
    public static Handler getHandler() {
        return BaseApplication.getMainHandler();
    }

    /** 延时在主线程执行runnable */
    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getHandler().postDelayed(runnable, delayMillis);
    }

    /** 在主线程执行runnable */
    public static boolean post(Runnable runnable) {
        return getHandler().post(runnable);
    }

    /** 从主线程looper里面移除runnable */
    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    /** 判断当前的线程是不是在主线程 */
    public static boolean isRunInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInMainThread(Runnable runnable) {
        if (isRunInMainThread()) {
            // On the main thread the runnable runs now, before this method returns. From any other
            // thread it is only queued, so callers must not assume it has finished.
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /** dip转换px */
    public static int dip2px(float dip) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 and
        // gives 5 px.
        return (int) (dip * scale + 0.5f);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static View inflate(int resId) {
        return View.inflate(getContext(), resId, null);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId);
    }

    /** 获取尺寸，单位px */
    public static float getDimens(int resId) {
        return getResources().getDimension(resId);
    }

    /** 获取尺寸，单位dp（用于setTextSize） */
    public static int getDimensDp(int resId) {
        // getDimension returns px, and dividing by density then rounding gives dp; for example, 24
        // px at density 2 gives 12.
        return Math.round(getResources().getDimension(resId) / getResources().getDisplayMetrics().density);
    }

    /** 当前在前台的activity */
    public static BaseActivity getForegroundActivity() {
        return BaseActivity.getForegroundActivity();
    }

    /** 有前台activity时由它启动，否则以新任务的方式启动 */
    public static void startActivity(Intent intent) {
        Activity activity = getForegroundActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    /** 对toast的简易封装，线程安全，可以在非UI线程调用 */
    public static void showToastSafe(final CharSequence str) {
        // A toast must be made on a thread with a Looper, and posting to the main handler gives
        // that from any thread.
        if (isRunInMainThread()) {
            showToast(str);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showToast(str);
                }
            });
        }
    }

    public static void showToast(CharSequence str) {
        Activity frontActivity = getForegroundActivity();
        // Uses the foreground activity's context when there is one, and the application's
        // otherwise.
        Toast.makeText(frontActivity != null ? frontActivity : getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 设置文字：前缀保持原色，内容用指定颜色
     *
     * @param color 颜色字符串，如 #4f8ef6
     */
    public static void setTextColor(TextView tv, String prefix, String content, String color) {
        // prefix, content and color go into the markup unchanged, so any tags or entities in them
        // are read as HTML by Html.fromHtml.
        tv.setText(Html.fromHtml(prefix + "<font color='" + color + "'>" + content + "</font>"));
    }

    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 显示/隐藏软键盘 */
    public static void toggleSoftInMethor(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so two calls in a row leave the keyboard as it
        // was.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 输入的金额是否可用：空、非数字或等于0时返回false
     */
    public static boolean isZero(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        try {
            // Returns true only for a valid number other than zero: 1.5 gives true, while 0.00 and
            // abc give false.
            return new BigDecimal(num).compareTo(BigDecimal.ZERO) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 把输入的金额整理成可计算的数字：只保留小数点后两位，不是数字时返回空串
     */
    public static String ifLengthPoint(String num) {
        if (TextUtils.isEmpty(num)) {
            return "";
        }
        int point = num.indexOf('.');
        if (point >= 0 && num.length() - point - 1 > 2) {
            // The decimals are cut, not rounded, to two places: 12.3456 becomes 12.34 and 1.999
            // becomes 1.99.
            num = num.substring(0, point + 3);
        }
        try {
            // The BigDecimal is built only to check the format. The trimmed string itself is
            // returned, and anything that still fails to parse gives an empty string.
            new BigDecimal(num);
            return num;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
