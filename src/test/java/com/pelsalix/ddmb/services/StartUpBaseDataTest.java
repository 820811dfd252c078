/*
 * Runs MyIntentService with REQUEST_BASEDATA against replies set through HostedApp.reply. It
 * checks which requests go out, in what order, and what ends up in SaveInstance, BaseDataUtils and
 * NetUtil. emptyMemoryCaches resets the helpers' static SoftReference fields before a run, so
 * nothing is served from memory. requestBaseData polls until a condition the test gives holds. The
 * first test has no remembered user. The second remembers one and expects a session refresh first
 * and the app catalogue after the dictionary. It then has the refresh refused and expects one jump
 * to LoginActivity.
 */
package com.pelsalix.ddmb.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.BaseDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The base data the app asks for at start (SplashActivity starts MyIntentService with "requestBaseData"). */
@RunWith(RobolectricTestRunner.class)
public class StartUpBaseDataTest {

    /**
     * One dictionary entry of type unit, enough to see that the list is parsed and saved.
     */
    private static final String DICT = "{\"status\":1,\"data\":[{\"id\":1,\"dataDictType\":{\"dictTypeCode\":\"unit\"},"
            + "\"dictCode\":\"T\",\"name\":\"吨\"}],\"msg\":\"\"}";

    /**
     * Paths of the listed requests in their listed order, so indexOf gives the order they were
     * sent.
     */
    private static List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (server.StandInServer.Request r : HostedApp.SERVER.requests()) {
            paths.add(r.path);
        }
        return paths;
    }

    /**
     * First listed request with exactly this path, or null.
     */
    private static server.StandInServer.Request request(String path) {
        for (server.StandInServer.Request r : HostedApp.SERVER.requests()) {
            if (r.path.equals(path)) return r;
        }
        return null;
    }

    /** As at a new process start: the helpers' in-memory copies of the saved base data are empty. */
    static void emptyMemoryCaches() throws IllegalAccessException {
        // Only BaseDataUtils and DataDictUtils are reset; SoftReference fields in any other class
        // keep their values.
        for (Class<?> c : new Class<?>[]{BaseDataUtils.class, com.pelsalix.ddmb.helps.DataDictUtils.class}) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                // Matches static fields whose declared type is exactly SoftReference, not a
                // subclass. These must not be final, or set throws IllegalAccessException.
                if (f.getType() == java.lang.ref.SoftReference.class && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Sets a reference holding null rather than a null field, so a later get() on
                    // it returns null, as after a cleared cache.
                    f.set(null, new java.lang.ref.SoftReference<Object>(null));
                }
            }
        }
    }

    /** Starts the service as the app does and runs the main looper until {@code done}. */
    private static void requestBaseData(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The service is created and given one start command with flags 0 and start id 1.
        ServiceController<MyIntentService> service = Robolectric.buildService(MyIntentService.class,
                MyIntentService.newIntent(MyIntentService.REQUEST_BASEDATA)).create().startCommand(0, 1);
        // Up to 200 rounds of 50 ms real sleep and 50 ms looper time, about ten seconds. If done
        // never holds, the method still returns and the assertions after it fail instead.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Destroying the service ends this run, so a later call in the same test starts a fresh
        // one.
        service.destroy();
    }

    @Test
    public void firstStartFetchesTheGlobalConfigAndTheDataDictionaryAndKeepsThem() throws Exception {
        emptyMemoryCaches();
        HostedApp.reply("infrastructure/config.htm",
                "{\"status\":1,\"data\":{\"global\":{\"globalCfgVersion\":3,\"servicePhone\":\"400-100-2000\"}},\"msg\":\"\"}");
        HostedApp.reply("framework!dataDict.htm", DICT);

        // Saving the dictionary is the step waited for, so the config reply is expected to be
        // handled by then.
        requestBaseData(() -> SaveInstance.readObject("dataDict") != null);

        assertEquals("global", request("infrastructure/config.htm").params.get("type"));
        assertEquals(3, BaseDataUtils.getGlobalConfig().getGlobalCfgVersion());
        assertEquals("400-100-2000", BaseDataUtils.getServicePhone());
        @SuppressWarnings("unchecked")
        List<DataDict> dict = (List<DataDict>) SaveInstance.readObject("dataDict");
        assertEquals("吨", dict.get(0).getName());
        // not remembered: no login refresh and no app catalogue
        assertTrue(!paths().contains("login!refresh.htm"));
        assertTrue(!paths().contains("usersphere/user!findUserAPPCatalogAuthority.htm"));
    }

    @Test
    public void aRememberedUserIsRefreshedAndGetsTheAppCatalogue_aRefusedRefreshSendsToLogin() throws Exception {
        emptyMemoryCaches();
        BaseApplication.getApplication().saveIsRememberMe("rm-token");
        // commit writes synchronously, so the account is saved before the service starts.
        BaseApplication.getSp().edit().putString("account", "13800138000").commit();
        HostedApp.reply("login!refresh.htm", "{\"status\":1,\"data\":{\"id\":9,\"sessionid\":\"S-42\",\"rememberMe\":\"rm-2\","
                + "\"userCfgVersion\":1,\"globalCfgVersion\":3,\"appCatalogCfgVersion\":7},\"msg\":\"\"}");
        HostedApp.reply("infrastructure/config.htm", "{\"status\":1,\"data\":{\"global\":{\"globalCfgVersion\":3}},\"msg\":\"\"}");
        HostedApp.reply("framework!dataDict.htm", DICT);
        HostedApp.reply("usersphere/user!findUserAPPCatalogAuthority.htm", "{\"status\":1,\"data\":[],\"msg\":\"\"}");

        requestBaseData(() -> SaveInstance.readObject(BaseDataUtils.APP_CATEGORY) != null);

        List<String> paths = paths();
        // Index 0: the refresh must go out before any other request.
        assertEquals(0, paths.indexOf("login!refresh.htm"));
        assertTrue(paths.indexOf("infrastructure/config.htm") > 0);
        assertTrue(paths.indexOf("framework!dataDict.htm") < paths.indexOf("usersphere/user!findUserAPPCatalogAuthority.htm"));
        assertEquals("S-42", NetUtil.sessionId);
        // The dictionary request must carry the rememberMe from the refresh reply, rm-2, not the
        // saved rm-token.
        assertTrue(request("framework!dataDict.htm").cookie.contains("rememberMe=rm-2"));
        assertEquals("rm-2", BaseApplication.getApplication().getIsRemberMe());
        APPCatalogConfig catalog = BaseDataUtils.getAPPCatalogConfig();
        assertNotNull(catalog);
        // 7 comes from the refresh reply's appCatalogCfgVersion, since the catalogue reply itself
        // holds an empty list.
        assertEquals(7, catalog.version);

        // the session can no longer be refreshed: the user is sent to log in again
        Robolectric.buildActivity(MainActivity.class).setup();
        // Removing the saved login and catalogue and emptying memory again makes the next run
        // refresh once more, this time against a status -1 reply.
        SaveInstance.removeObject("loginVO");
        SaveInstance.removeObject(BaseDataUtils.APP_CATEGORY);
        emptyMemoryCaches();
        HostedApp.reply("login!refresh.htm", "{\"status\":-1,\"data\":null,\"msg\":\"请登录\"}");
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the activity starts recorded so far, so only starts from the next run are looked
        // at.
        while (app.getNextStartedActivity() != null) {
            // earlier starts are not the ones looked for
        }
        HostedApp.SERVER.requests().clear();
        final List<Intent> toLogin = new ArrayList<>();
        requestBaseData(() -> {
            // Each poll drains the starts recorded since the last poll and keeps those with
            // errorJump true.
            for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
                if (next.getBooleanExtra("errorJump", false)) toLogin.add(next);
            }
            return !toLogin.isEmpty();
        });
        assertTrue(paths().contains("login!refresh.htm"));
        assertEquals(1, toLogin.size());
        assertEquals(LoginActivity.class.getName(), toLogin.get(0).getComponent().getClassName());
    }
}
