package com.pelsalix.ddmb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.model.gson.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelsalix.ddmb.module.homes.HomeFragment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Test support: the state a finished login leaves behind, and polling while the app's threads work. */
public class SignedIn {

    public static final String PROFILE = "{\"id\":7,\"username\":\"u1\",\"realName\":\"张三\",\"userType\":{\"name\":\"ADMIN\"},"
            + "\"customerType\":{\"name\":\"ORGANIZATION\"},\"auditStatus\":{\"name\":\"APPROVED\"},\"userExtra\":{\"certificationCode\":1}}";

    /** The data dictionary the server gives at login: the to-do states. */
    public static final String DICT = "[{\"id\":1,\"dictCode\":\"TRADE_WAIT_PAY\",\"name\":\"交易待付款\",\"dataDictType\":{\"dictTypeCode\":\"waitTask\"}},"
            + "{\"id\":2,\"dictCode\":\"PRESELL_WAIT_CONFIRM\",\"name\":\"预售待确认\",\"dataDictType\":{\"dictTypeCode\":\"waitTask\"}}]";

    /**
     * Leaves the state a finished login of the user in PROFILE leaves: the login data, and the user's
     * profile fetched from the server as BaseDataUtils does after a login.
     */
    public static void signIn() throws Exception {
        LoginVO loginVO = new LoginVO();
        loginVO.setId(7);
        loginVO.setUsername("u1");
        loginVO.setSessionid("s1");
        loginVO.setRememberMe("rm1");
        BaseDataUtils.saveLoginVO(loginVO);
        BaseApplication.getApplication().saveIsRememberMe("rm1");
        SaveInstance.saveObject(DataDictUtils.DATA_DICT, GsonUtils.fromJson(DICT, new TypeToken<List<DataDict>>() {}));
        HostedApp.reply("usersphere/user!myInfo.htm", "{\"status\":1,\"data\":" + PROFILE + ",\"msg\":\"\"}");
        BaseDataUtils.saveConfig(new StaticConfig(null, null));
        until(new Callable<Boolean>() {
            public Boolean call() {
                UserProfile profile = BaseDataUtils.getUserProfile();
                return request("usersphere/user!myInfo.htm") != null && profile != null && profile.getUserExtra() != null;
            }
        });
    }

    /** Starts the main screen as the launcher does and waits for its home fragment. */
    public static MainActivity openMain() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                HomeFragment home = main.findFgByClazz(HomeFragment.class);
                return home != null && home.getmPagers() != null;
            }
        });
        return main;
    }

    /** Idles the main looper in short steps, up to 15 s, until the condition holds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int t = 0; t < 15000 && !condition.call(); t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The last request the stand-in server got on this path, or null. */
    public static StandInServer.Request request(String path) {
        StandInServer.Request found = null;
        for (StandInServer.Request r : HostedApp.SERVER.requests()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Whether the app asked to start an activity of this class since the last call. */
    public static boolean started(Class<?> activity) {
        android.content.Intent next;
        boolean found = false;
        while ((next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null) {
            found |= next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }
}
