/*
 * Holds process-wide state: the Application instance set in onCreate, one lazily made Handler on
 * the main looper, and the preferences file that stores the remembered login string. The static
 * getters depend on onCreate having run. Before that, getApplication returns null and getSp throws
 * a NullPointerException.
 */
package com.pelsalix.app.framework.core.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pelsalix.app.framework.core.configure.SystemConfigure;

/**
 * 应用基类：保存全局的Application、主线程Handler和SharedPreferences，
 * 以及登录后记住的rememberMe（NetUtil用它作为cookie）。
 */
public class BaseApplication extends Application {

    /** 记住登录的键 */
    public static final String REMEMBER_ME = "rememberMe";

    private static BaseApplication mInstance;
    private static Handler mMainThreadHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static BaseApplication getApplication() {
        return mInstance;
    }

    /** 应用的全局配置 */
    public static SharedPreferences getSp() {
        return mInstance.getSharedPreferences(SystemConfigure.SYSTEM_PELSALIX_DATA_SAVE, Context.MODE_PRIVATE);
    }

    /** 主线程的Handler */
    public static synchronized Handler getMainHandler() {
        if (mMainThreadHandler == null) {
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mMainThreadHandler;
    }

    /**
     * 记住登录信息，null或空串表示已注销
     */
    public void saveIsRememberMe(String rememberMe) {
        SharedPreferences.Editor editor = getSp().edit();
        // Only null removes the key. An empty string is stored as is, and getIsRemberMe reads both
        // back as the empty string because that is its default.
        if (rememberMe == null) {
            editor.remove(REMEMBER_ME);
        } else {
            editor.putString(REMEMBER_ME, rememberMe);
        }
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // method returns.
        editor.commit();
    }

    /**
     * @return 记住的登录信息，未登录时为空串
     */
    public String getIsRemberMe() {
        return getSp().getString(REMEMBER_ME, "");
    }
}
