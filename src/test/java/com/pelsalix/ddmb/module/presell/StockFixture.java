package com.pelsalix.ddmb.module.presell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.UserConfig;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.model.gson.GsonUtils;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

/** What the stock, presell, extract and record tests share: a signed-in member, the server's data, and waiting. */
public class StockFixture {

    public static final String T = "\"2026-12-01 10:00:00\"";
    static final String NUMS = "[{\"num\":5,\"unit\":\"吨\",\"isMain\":true,\"isSplit\":true}]";
    public static final String WAREHOUSE = "{\"id\":5,\"name\":\"East Store\",\"address\":\"Road 1\",\"warehouseType\":{\"name\":\"PLATFORM\"}}";
    static final String CATEGORY = "{\"id\":2,\"name\":\"Pulp\",\"unit\":\"吨\",\"presellUnit\":\"吨\",\"standards\":[{\"id\":3,\"name\":\"A1\"}]}";
    public static final String STANDARD = "{\"id\":11,\"fullName\":\"A1\",\"stockId\":1,\"productStandard\":{\"id\":3,\"name\":\"A1\"},"
            + "\"tradeNums\":" + NUMS + ",\"presellNums\":" + NUMS + ",\"stockProperties\":[]}";
    public static final String USER = "{\"id\":7,\"company\":\"Co\",\"realName\":\"Li Lei\",\"mobile\":\"13800000000\"}";
    public static final String STOCK = "{\"id\":1,\"protocolNo\":\"P001\",\"productName\":\"Pulp\",\"warehouseName\":\"East Store\",\"num\":5,"
            + "\"productCategory\":" + CATEGORY + ",\"warehouse\":" + WAREHOUSE + ",\"productStandard\":{\"id\":3,\"name\":\"A1\"},\"user\":" + USER
            + ",\"status\":{\"name\":\"ALREADY\"},\"business\":{\"name\":\"PLATE_SUPPLY_CHAIN\"},\"stockProperties\":[],\"fees\":[],\"addTime\":" + T
            + ",\"presellUnit\":\"吨\",\"stockStandards\":[" + STANDARD + "]}";

    /**
     * A member whose profile is approved, with the unit dictionary and product list the app keeps after login.
     * As in a new process, the app's in-memory copies of the saved data start empty and are read from what is saved here.
     */
    public static void signIn() throws Exception {
        forgetCachedCopies(BaseDataUtils.class);
        forgetCachedCopies(DataDictUtils.class);
        BaseApplication.getApplication().saveIsRememberMe("remember");
        ArrayList<DataDict> dicts = new ArrayList<>();
        dicts.add(GsonUtils.fromJson("{\"id\":1,\"dictCode\":\"吨\",\"name\":\"吨\",\"dataDictType\":{\"dictTypeCode\":\"unit\"}}", DataDict.class));
        SaveInstance.saveObject(DataDictUtils.DATA_DICT, dicts);
        SaveInstance.saveObject(BaseDataUtils.GLOBAL_CONFIG, GsonUtils.fromJson(
                "{\"servicePhone\":\"400\",\"products\":[" + CATEGORY + "]}", GlobalConfig.class));
        SaveInstance.saveObject(BaseDataUtils.USER_CONFIG, GsonUtils.fromJson("{\"myProducts\":[{\"id\":1,\"productId\":2}],"
                + "\"userProfile\":{\"id\":7,\"company\":\"Co\",\"realName\":\"Li Lei\",\"mobile\":\"13800000000\","
                + "\"auditStatus\":{\"name\":\"APPROVED\"},\"userExtra\":{\"certificationCode\":1}}}", UserConfig.class));
        BaseDataUtils.saveLoginVO(GsonUtils.fromJson("{\"id\":7,\"username\":\"lilei\",\"rememberMe\":\"remember\"}",
                com.pelsalix.app.framework.core.beans.LoginVO.class));
    }

    private static void forgetCachedCopies(Class<?> holder) throws Exception {
        for (java.lang.reflect.Field f : holder.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && java.lang.ref.Reference.class.isAssignableFrom(f.getType())) {
                f.setAccessible(true);
                java.lang.ref.Reference<?> ref = (java.lang.ref.Reference<?>) f.get(null);
                if (ref != null) {
                    ref.clear();
                }
            }
        }
    }

    public static void ok(String path, String data) {
        HostedApp.reply(path, "{\"status\":1,\"data\":" + data + ",\"msg\":\"\"}");
    }

    public static String grid(String... rows) {
        return "{\"total\":" + rows.length + ",\"page\":1,\"limit\":10,\"start\":0,\"totalPage\":1,\"rows\":[" + String.join(",", rows) + "]}";
    }

    public static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runFor(300);
        return main;
    }

    /** Runs the main looper in short steps while the app's network thread works, until the condition holds (at most 15 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !Boolean.TRUE.equals(condition.call()); i++) {
            runFor(50);
        }
    }

    public static void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F shown(MainActivity main, Class<F> type) throws Exception {
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
            return f != null && f.getView() != null;
        });
        return (F) main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    public static StandInServer.Request request(String path) {
        for (StandInServer.Request r : HostedApp.SERVER.requests()) {
            if (r.path.equals(path)) {
                return r;
            }
        }
        return null;
    }

    /** The first view under root whose text holds this text. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text holding this text in the rows the list's adapter makes (searched without adding them anywhere). */
    public static TextView inRows(android.widget.ListView list, String text) {
        android.widget.ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView found = text(adapter.getView(i, null, list), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
