package com.pelsalix.ddmb.module;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.UserConfig;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.model.gson.GsonUtils;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Test-side state of a logged-in user (what the login flow stores) and polling of the main looper. */
public final class TestSession {

    public static final String USER = "{\"id\":1,\"company\":\"Acme\",\"mobile\":\"13800000000\",\"realName\":\"Li\","
            + "\"username\":\"u1\",\"userExtra\":{},\"customerType\":{\"name\":\"PERSON\"},\"auditStatus\":{\"name\":\"APPROVED\"}}";

    private TestSession() {
    }

    /** Stores the global config, dictionary, profile and session the app keeps after a login. */
    public static void logIn(ZnybActivity activity) {
        GlobalConfig global = GsonUtils.fromJson("{\"areaTree\":[],\"banks\":[],\"goodsTotalSearchButtonMaps\":{\"7天\":7},"
                + "\"products\":[],\"priceMultiple\":1,\"rateWithdrawCachFee\":0.5,\"servicePhone\":\"4000000000\","
                + "\"validTimeNoChoice\":\"7,15,30\",\"productDescription\":\"新货，陈货\"}", GlobalConfig.class);
        BaseDataUtils.saveConfig(global);
        UserConfig userConfig = new UserConfig();
        userConfig.setUserProfile(GsonUtils.fromJson(USER, UserProfile.class));
        SaveInstance.saveObject(BaseDataUtils.USER_CONFIG, userConfig);
        ArrayList<DataDict> dicts = GsonUtils.fromJson("[{\"id\":1,\"dataDictType\":{\"dictTypeCode\":\"unit\"},"
                + "\"dictCode\":\"t\",\"name\":\"吨\"},{\"id\":2,\"dataDictType\":{\"dictTypeCode\":\"payFeesType\"},"
                + "\"dictCode\":\"p1\",\"name\":\"fee\"}]", new TypeToken<ArrayList<DataDict>>() { }.getType());
        SaveInstance.saveObject("dataDict", (Serializable) dicts);
        activity.setUpLoginData(GsonUtils.fromJson("{\"sessionid\":\"s1\",\"rememberMe\":\"true\"}", LoginVO.class), "13800000000");
    }

    /** Runs the main looper in short steps until the condition holds; fails after the time limit. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int t = 0; t < 15000; t += 50) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for a while (to see that nothing more happens). */
    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The last request the app sent to the path, or null. */
    public static StandInServer.Request request(String path) {
        StandInServer.Request found = null;
        for (StandInServer.Request r : new ArrayList<>(HostedApp.SERVER.requests())) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    public static String ok(String data) {
        return "{\"status\":1,\"data\":" + data + ",\"msg\":\"\"}";
    }
}
