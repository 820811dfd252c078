/*
 * Loads the app's base data on the IntentService worker thread. A stored remember-me value decides
 * the path: without it, the global config is checked; with it, the login is refreshed and the
 * config versions are compared. Both paths then fetch the data dictionary and, for remembered
 * users, the app catalog. Every request is synchronous (NetUtil.getSync), so steps run in strict
 * order, and each result is saved through BaseDataUtils or SaveInstance before the next step. Any
 * exception in the chain sends the foreground activity, if there is one, to LoginActivity.
 */
package com.pelsalix.ddmb.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.bean.APPCatalog;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.bean.UserConfig;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.zn.constants.URL;

import java.util.List;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class MyIntentService extends IntentService {
    /**
     * Extra key holding the action name. newIntent writes it and onHandleIntent reads it.
     */
    private static final String ACTION = "action";
    public static final String REQUEST_BASEDATA = "requestBaseData";
    public static final String HOT_FIX = "hotFix";

    public MyIntentService() {
        super("MyIntentService");
    }

    public MyIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getStringExtra(ACTION);
        // An action that matches neither case falls through, and nothing is done.
        switch (action) {
            case REQUEST_BASEDATA:
                //请求基础数据
                try {
                    requestBaseData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // With no activity in the foreground, the failure is only printed.
                    BaseActivity activity = BaseActivity.getForegroundActivity();
                    if (activity != null)
                        LoginActivity.jump(activity, true);
                }
                break;
            case HOT_FIX:
                //热修复

                break;
        }
    }

    /**
     * Filled at the start of each run and read by later steps. IntentService handles intents one
     * at a time, so two runs never share them at once.
     */
    private GlobalConfig globalConfig;
    private UserConfig userConfig;

    private void requestBaseData() {
        globalConfig = BaseDataUtils.getGlobalConfig();
        // An empty value means no remember-me login is stored, so only the global config is
        // checked. Otherwise the session is refreshed first.
        String isRemberMe = BaseApplication.getApplication().getIsRemberMe();
        if (TextUtils.isEmpty(isRemberMe))
            checkGlobalConfig();
        else
            login();
    }

    private void checkGlobalConfig() {
        // A full global config is fetched when none is cached or when the installed version code
        // differs from the stored one. Otherwise only the version endpoint is asked.
        if (globalConfig == null || hasUpdate()) {
            StaticConfig staticConfig = askConfig("type", "global");
            BaseDataUtils.saveConfig(staticConfig);
            requestDataDict();
        } else {
            StaticConfig vs = NetUtil.getSync(new TypeToken<StaticConfig>() {
            }, URL.GET_CONFIG_VERSION);
            // For example, cached version 5 and server version 6 trigger a full global fetch.
            // Equal versions keep the cache.
            if (vs.getGlobal().getGlobalCfgVersion() != globalConfig.getGlobalCfgVersion()) {
                //更新
                StaticConfig staticConfig = askConfig("type", "global");
                BaseDataUtils.saveConfig(staticConfig);
            }
            // The dictionary is requested whether or not the config changed.
            requestDataDict();
        }
    }

    /**
     * A null vo leaves the saved login data and cookies unchanged.
     */
    private void setUpLoginData(LoginVO vo, String username) {
        if (vo != null) {
            BaseDataUtils.saveLoginVO(vo);
            String rememberMe = vo.getRememberMe();
            //设置cookies
            NetUtil.setUpCookieData(vo.getSessionid(), rememberMe);
            BaseApplication.getApplication().saveIsRememberMe(rememberMe);
            BaseApplication.getSp()
                    .edit()
                    .putString("account", username)
                    .putString("sessionId", NetUtil.sessionId)
                    .apply();
        }
    }

    private void login() {
        userConfig = BaseDataUtils.getUserConfig();
        LoginVO vo = NetUtil.getSync(new TypeToken<LoginVO>() {
        }, SystemUrl.LOGIN_REFRESH);
        // The account saved at the previous login is reused. It is an empty string if none was
        // stored.
        setUpLoginData(vo, BaseApplication.getSp().getString("account", ""));
        // A null result means the versions match and the cached config stays in place.
        StaticConfig staticConfig = checkStaticConfig();
        if (staticConfig != null)
            BaseDataUtils.saveConfig(staticConfig);
        requestDataDict();
    }

    /**
     * True only when package info is available and the stored "versionCode" is missing (-1) or
     * differs from the installed one. For example, stored 12 and installed 13 gives true.
     */
    private boolean hasUpdate() {
        boolean result = false;
        PackageInfo info = AppUtils.packageInfo();
        if (info != null) {
            int code = BaseApplication.getSp().getInt("versionCode", -1);
            if (code == -1 || code != info.versionCode) {
                result = true;
            }
        }
        return result;
    }

    private StaticConfig checkStaticConfig() {
        StaticConfig cfg = null;
        //获取SP配置文件中存放的版本code，与本地不一致则一定更新全部配置文件
        if (hasUpdate()) {
            // No parameters are passed here, so the config is requested without the type=global
            // filter used elsewhere.
            cfg = askConfig();
        } else {
            long gv;
            if (globalConfig == null) {
                // -1 is used when nothing is cached, so any real version reported at login differs
                // and forces a fetch.
                gv = -1;
            } else {
                gv = globalConfig.getGlobalCfgVersion();
            }
            LoginVO vo = BaseDataUtils.getLoginVO();
            long uv = vo.getUserCfgVersion();
            long ugv = vo.getGlobalCfgVersion();
            cfg = compareConfigVersion(uv, ugv, gv);
        }
        return cfg;
    }

    private StaticConfig askConfig(String... params) {
        // The toast is posted to the main thread because this method runs on the worker thread.
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                T.showShort("更新配置文件...");
            }
        });
        return NetUtil.getSync(new TypeToken<StaticConfig>() {
        }, URL.STATIC_CONFIG, params);
    }

    //更新globalConfig
    private StaticConfig compareConfigVersion(long newUv, long newGv, long localGv) {
        // Only the global versions decide the result. For example, login reports 4 and local is 3,
        // so the global config is fetched. Equal values return null.
        if (newGv != localGv) {
            return askConfig("type", "global");
        }
        return null;
    }

    private void requestDataDict() {
        List<DataDict> dictList = NetUtil.getSync(new TypeToken<List<DataDict>>() {
        }, URL.DATA_DICT);
        // The list is stored under "dataDict" as returned, before the catalog check runs.
        SaveInstance.saveObject("dataDict", dictList);

        checkAppCategory();
    }

    private void checkAppCategory() {
        String isRemberMe = BaseApplication.getApplication().getIsRemberMe();
        // The app catalog is handled only for users with a remember-me login.
        if (!TextUtils.isEmpty(isRemberMe)) {
            APPCatalogConfig cataConfig = BaseDataUtils.getAPPCatalogConfig();
            if (cataConfig == null) {
                requestAppCatelog();
            } else {
                LoginVO loginVO = BaseDataUtils.getLoginVO();
                // The catalog is fetched again when its saved version differs from the one in the
                // latest login data.
                if (cataConfig.version != loginVO.appCatalogCfgVersion) {
                    requestAppCatelog();
                }
            }
        }
    }

    private void requestAppCatelog() {
        List<APPCatalog> appCatalog = NetUtil.getSync(new TypeToken<List<APPCatalog>>() {
        }, URL.APP_CATALOG);
        APPCatalogConfig config = new APPCatalogConfig();
        // The catalog is stamped with the login's version, so the next check matches until the
        // server version changes.
        config.version = BaseDataUtils.getLoginVO().appCatalogCfgVersion;
        config.appCatalog = appCatalog;
        BaseDataUtils.saveAPPCatalogConfig(config);
    }

    /**
     * Only builds the intent. The caller still has to start the service with it.
     */
    public static Intent newIntent(String action) {
        Intent intent = new Intent(BaseApplication.getApplication(), MyIntentService.class);
        intent.putExtra(ACTION, action);
        return intent;
    }
}
