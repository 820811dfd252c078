/*
 * Sets up shared services at process start and keeps a list of activities that callers can add to,
 * fetch, finish by index or close all at once. Start-up picks the server host from shared
 * preferences, falling back to a built-in default. It then registers third-party SDKs and a crash
 * handler whose stored reports are sent on a background pool. MultiDex is installed in
 * attachBaseContext, before onCreate runs.
 */
package com.pelsalix.ddmb;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.managers.ThreadManager;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.ddmb.constants.Constants;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.constants.PelsalixEnumSerializerProvider;
import com.pelsalix.ddmb.helps.CrashHandler;
import com.pelsalix.model.gson.GsonUtils;
import com.pelsalix.zn.constants.URL;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.LinkedList;
import java.util.List;

public class DDMBApplication extends BaseApplication{

    /**
     * Kept in insertion order and addressed by position; entries are removed only through
     * finishActivity.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    public static boolean hasWarnUpdate;

    @Override
    public void onCreate() {
        super.onCreate();
        // A host saved under "hostIp" overrides the LocalPropertyUtil default.
        SystemUrl.setUrl(getSp().getString("hostIp", LocalPropertyUtil.hostIp));
        URL.resetValues();
        GsonUtils.setEnumSerializerProvider(new PelsalixEnumSerializerProvider());
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        // Debug logging level 5 is set only when the user tag equals TAG_CUSTOM.
        if (LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {
            L.setDebugLevel(5);// debug
        }
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true).registerApp(Constants.WX_APP_ID);
        // The map SDK gets the application context here, before any activity can create a MapView.
        SDKInitializer.initialize(getApplicationContext());

       CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        crashHandler();

        //初始化扫一扫
        ZXingLibrary.initDisplayOpinion(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load during
        // start-up.
        MultiDex.install(this);
    }

    private void crashHandler() {
        // init runs on the calling thread; only the upload of earlier reports is handed to the
        // long pool, so start-up does not wait for it.
        final CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // 发送以前没发送的报告
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                crashHandler.sendPreviousReportsToServer();
            }
        });
    }

    private void regToWx(){
    }

    /**
     * 添加activity到applicaion
     * @param activity
     */
    public void addActivity(Activity activity){
        activityList.add(activity);
    }

    public void addActivity(int index, Activity activity){
        // Inserts at the given position and shifts later entries; an index beyond the list size
        // throws IndexOutOfBoundsException.
        activityList.add(index, activity);
    }

    /**
     * 得到applicaion中的activity
     * @param index
     */
    @SuppressWarnings("unchecked")
	public <T extends Activity> T getActivity(int index){
        // The cast is unchecked, so a wrong T surfaces as ClassCastException where the result is
        // assigned.
        return (T) activityList.get(index);
    }

    /**
     * finish指定activity
     * @param index
     */
    public void finishActivity(int index){
        Activity activity = activityList.get(index);
        activity.finish();
        // Removing by index shifts every later activity down one place, so indexes a caller stored
        // past this one now point elsewhere.
        activityList.remove(index);
    }

    /**
     * 结束所有activity，并退出app
     */
    public void exit(){
        // Finishes every tracked activity, then kills the process; the list itself is not cleared.
        for(Activity activity : activityList){
            activity.finish();
        }
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);
    }
    public static DDMBApplication getSelf(){
        return (DDMBApplication) getApplication();
    }
}
