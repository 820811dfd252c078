package com.pelsalix.ddmb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.UserConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.model.gson.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.pelsalix.ddmb.module.homes.HomeFragment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Test support: the state a finished login leaves behind, and polling while the app's threads work. */
public class SignedIn {

    /**
     * Member 7, u1. The id and username match the login data that signIn saves.
     */
    public static final String PROFILE = "{\"id\":7,\"username\":\"u1\",\"company\":\"Acme\",\"mobile\":\"13800000000\",\"realName\":\"张三\","
            + "\"customerType\":{\"name\":\"ORGANIZATION\"},\"auditStatus\":{\"name\":\"APPROVED\"},\"userExtra\":{\"certificationCode\":1},"
            + "\"buyProdIds\":\"2\",\"saleProdIds\":\"2\"}";

    /** The data dictionary the server gives at login: the to-do states, a unit and a fee type. */
    public static final String DICT = "[{\"id\":1,\"dictCode\":\"TRADE_WAIT_PAY\",\"name\":\"交易待付款\",\"dataDictType\":{\"dictTypeCode\":\"waitTask\"}},"
            + "{\"id\":2,\"dictCode\":\"PRESELL_WAIT_CONFIRM\",\"name\":\"预售待确认\",\"dataDictType\":{\"dictTypeCode\":\"waitTask\"}},"
            + "{\"id\":3,\"dictCode\":\"吨\",\"name\":\"吨\",\"dataDictType\":{\"dictTypeCode\":\"unit\"}},"
            + "{\"id\":4,\"dictCode\":\"p1\",\"name\":\"fee\",\"dataDictType\":{\"dictTypeCode\":\"payFeesType\"}}]";

    /** The member's stock in a warehouse: product category Pulp (the one product of the global config), standard A1. */
    public static final String T = "\"2026-12-01 10:00:00\"";
    /**
     * Shared by the trading and presale amounts of STANDARD: 5 in the main unit, splittable.
     */
    static final String NUMS = "[{\"num\":5,\"unit\":\"吨\",\"isMain\":true,\"isSplit\":true}]";
    public static final String WAREHOUSE = "{\"id\":5,\"name\":\"East Store\",\"address\":\"Road 1\",\"warehouseType\":{\"name\":\"PLATFORM\"}}";
    /**
     * Category 2 is also the only product in GLOBAL, and the buy and sale ids in PROFILE point to
     * it.
     */
    static final String CATEGORY = "{\"id\":2,\"name\":\"Pulp\",\"unit\":\"吨\",\"presellUnit\":\"吨\",\"standards\":[{\"id\":3,\"name\":\"A1\"}]}";
    public static final String STANDARD = "{\"id\":11,\"fullName\":\"A1\",\"stockId\":1,\"productStandard\":{\"id\":3,\"name\":\"A1\"},"
            + "\"tradeNums\":" + NUMS + ",\"presellNums\":" + NUMS + ",\"stockProperties\":[]}";
    /**
     * Stock 1 ties WAREHOUSE, CATEGORY, STANDARD and the member in PROFILE together; the stockId
     * in STANDARD points back to it.
     */
    public static final String STOCK = "{\"id\":1,\"protocolNo\":\"P001\",\"productName\":\"Pulp\",\"warehouseName\":\"East Store\",\"num\":5,"
            + "\"productCategory\":" + CATEGORY + ",\"warehouse\":" + WAREHOUSE + ",\"productStandard\":{\"id\":3,\"name\":\"A1\"},\"user\":" + PROFILE
            + ",\"status\":{\"name\":\"ALREADY\"},\"business\":{\"name\":\"PLATE_SUPPLY_CHAIN\"},\"stockProperties\":[],\"fees\":[],\"addTime\":" + T
            + ",\"presellUnit\":\"吨\",\"stockStandards\":[" + STANDARD + "]}";

    static final String GLOBAL = "{\"areaTree\":[],\"banks\":[],\"goodsTotalSearchButtonMaps\":{\"7天\":7},\"products\":[" + CATEGORY + "],"
            + "\"priceMultiple\":1,\"rateWithdrawCachFee\":0.5,\"servicePhone\":\"4000000000\",\"validTimeNoChoice\":\"7,15,30\",\"productDescription\":\"新货，陈货\"}";

    /**
     * Leaves the state a finished login of the member in PROFILE leaves: the login data as ZnybActivity.setUpLoginData
     * keeps it, the global config (product Pulp), the data dictionary and the user config (profile, trading Pulp).
     */
    public static void signIn() {
        // Saved before remember-me is set, so saveConfig does not fetch the profile over the one saved below.
        BaseDataUtils.saveConfig((GlobalConfig) GsonUtils.fromJson(GLOBAL, GlobalConfig.class));
        // The type token carries the element type DataDict, which a plain ArrayList class literal
        // cannot.
        SaveInstance.saveObject(DataDictUtils.DATA_DICT, GsonUtils.fromJson(DICT, new TypeToken<ArrayList<DataDict>>() {}));
        // Only the profile is filled in; every other field of the user config keeps its default.
        SaveInstance.saveObject(BaseDataUtils.USER_CONFIG, GsonUtils.fromJson("{\"userProfile\":" + PROFILE + "}", UserConfig.class));
        // The session s1 and remember-me rm1 must match the cookie values set on the next line.
        BaseDataUtils.saveLoginVO(GsonUtils.fromJson("{\"id\":7,\"username\":\"u1\",\"sessionid\":\"s1\",\"rememberMe\":\"rm1\"}", LoginVO.class));
        NetUtil.setUpCookieData("s1", "rm1");
        BaseApplication.getApplication().saveIsRememberMe("rm1");
    }

    /**
     * Starts the main screen as the launcher does and waits for its home fragment. The home page's own lists are
     * answered empty unless the test gave them, so no error of theirs shows while the test goes on.
     */
    public static MainActivity openMain() throws Exception {
        // A default is written only when the test has not already given that path, so the test's
        // own reply wins.
        for (String[] home : new String[][] {{"archive/announce!advertisement.htm", "[]"}, {"count!ranking.htm", "null"},
                {"archive/newsFlash!list.htm", grid()}}) {
            if (!new java.io.File(HostedApp.DATA, home[0] + ".json").exists()) {
                ok(home[0], home[1]);
            }
        }
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home fragment exists and has its pagers. This form of until does not
        // fail on timeout, so a missing home shows up in later steps.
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
        // At most 300 steps of 50 ms. It ends early once the condition holds and returns quietly
        // on timeout.
        for (int t = 0; t < 15000 && !condition.call(); t += 50) {
            // Real sleep as well as looper time, so that work on other threads can finish and post
            // back to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Idles the main looper in short steps until the condition holds; fails after 15 s. */
    public static void until(String what, Callable<Boolean> condition) throws Exception {
        until(condition);
        // Checked once more after the wait, so a condition that became true on the last step still
        // passes.
        if (!Boolean.TRUE.equals(condition.call())) {
            org.junit.Assert.fail("timed out waiting for " + what);
        }
    }

    /** Runs the main looper for a while (to let the app's threads work, or to see that nothing more happens). */
    public static void runFor(long millis) throws InterruptedException {
        // Rounds up to whole 50 ms steps; e.g. 120 ms runs three steps, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A reply of status 1 with this data. */
    public static String ok(String data) {
        // The data is inserted as it is, so it must already be valid JSON: quote strings, or use
        // "null" or "[]".
        return "{\"status\":1,\"data\":" + data + ",\"msg\":\"\"}";
    }

    /** Has the server give status 1 with this data on this path. */
    public static void ok(String path, String data) {
        HostedApp.reply(path, ok(data));
    }

    /** One page of a list reply holding these rows. */
    public static String grid(String... rows) {
        // Rows are joined as raw JSON. The total equals the row count and there is always exactly
        // one page.
        return "{\"total\":" + rows.length + ",\"page\":1,\"limit\":10,\"start\":0,\"totalPage\":1,\"rows\":[" + String.join(",", rows) + "]}";
    }

    /** The fragment of this class, shown by its simple name as tag, once its view is made. */
    @SuppressWarnings("unchecked")
    public static <F extends android.support.v4.app.Fragment> F shown(android.support.v4.app.FragmentActivity activity, Class<F> type) throws Exception {
        // The fragment must have been added with its simple class name as tag. Otherwise this
        // waits the full 15 s and then returns null.
        until(() -> {
            android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.getView() != null;
        });
        return (F) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /** Types the text into the field of this id under root, as the user would. */
    public static void type(android.view.View root, int id, String text) {
        ((android.widget.EditText) root.findViewById(id)).setText(text);
    }

    /** The first view under root whose text holds this text. */
    public static android.widget.TextView text(android.view.View root, String text) {
        // Depth first in child order; the root itself is checked before its children.
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = text(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text holding this text in the rows the list's adapter makes (searched without adding them anywhere). */
    public static android.widget.TextView inRows(android.widget.ListView list, String text) {
        android.widget.ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // With no convert view, getView builds each row fresh; the rows are never attached to
            // the list.
            android.widget.TextView found = text(adapter.getView(i, null, list), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of this type under root, root included. */
    public static <V extends android.view.View> V first(android.view.View root, Class<V> type) {
        // Subclasses match too, through isInstance.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                V found = first(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The last request the stand-in server got on this path, or null. */
    public static StandInServer.Request request(String path) {
        StandInServer.Request found = null;
        // Walks the whole log and keeps the last match, so a repeated request gives its newest
        // copy.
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
        // Drains the queue of started intents, so a second call sees only starts made after the
        // first.
        while ((next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null) {
            // Intents without an explicit component never match.
            found |= next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }
}
