/*
 * Robolectric tests of two warehouse screens opened from the home page: the guide list and the
 * directory pager. Every test starts with openHome. It signs in, saves a home catalog with both
 * entries, puts a geocode and a current location into system properties, and passes the find path
 * with one WAREHOUSE row to SignedIn.ok before opening MainActivity. Each test then opens a
 * screen, waits for the 东仓 row and checks the parameters of the find request that screen sent.
 * pointTo drains earlier started activities before tapping a row's map pointer, so the intent it
 * returns comes from that tap.
 */
package com.pelsalix.ddmb.module.homes;

import static com.pelsalix.ddmb.SignedIn.first;
import static com.pelsalix.ddmb.SignedIn.inRows;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.stock.WarehouseDetailFgmt;
import com.pelsalix.ddmb.module.stock.WarehouseDicFragmt;
import com.pelsalix.ddmb.module.stock.WarehshouseDicPager;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WarehouseGuideTest {

    /**
     * One warehouse as JSON. The geocode property key in openHome joins its city, county and
     * address (杭州 + 西湖区 + 文三路1号). Its type name ALREADY_AUDIT is what the member filter is
     * expected to send, and id 4 is what the detail request must carry.
     */
    static final String WAREHOUSE = "{\"id\":4,\"name\":\"东仓\",\"manager\":\"Wang\",\"phone\":\"0571000\",\"province\":\"浙江\","
            + "\"city\":\"杭州\",\"county\":\"西湖区\",\"address\":\"文三路1号\",\"warehouseType\":{\"name\":\"ALREADY_AUDIT\"}}";

    private MainActivity main;

    /** Signs in with the home entries 仓库指南 and 仓库名录 granted; the warehouse's address is found at 30.5,120.5. */
    private void openHome() throws Exception {
        SignedIn.signIn();
        BaseDataUtils.saveAPPCatalogConfig(GsonUtils.fromJson("{\"appCatalog\":[{\"text\":\"首页\",\"childrens\":"
                + "[{\"text\":\"仓库指南\"},{\"text\":\"仓库名录\"}]}]}", APPCatalogConfig.class));
        // The located position 30,120 differs from the geocoded 30.5,120.5. A map intent of
        // geo:30.5,120.5 therefore shows that the pointer used the warehouse's address and not the
        // current location.
        System.setProperty("baidu.geocode.杭州西湖区文三路1号", "30.5,120.5");
        System.setProperty("baidu.location", "30,120");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        SignedIn.ok("warehouse/warehouse!find.htm", SignedIn.grid(WAREHOUSE));
        main = SignedIn.openMain();
    }

    /** Taps the map pointer of the warehouse's row; the place the map app is then asked to show. */
    private static String pointTo(ListView list) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the queue of started activities; without this, an intent left over from an
        // earlier step could be returned instead of the map one.
        while (app.getNextStartedActivity() != null) {
            // earlier starts are not the ones looked for
        }
        inRows(list, "东仓").getRootView().findViewById(R.id.iv_map_pointer).performClick();
        // peek only looks, so the intent is still queued for the next line to take.
        until("the map opened", () -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity().getDataString();
    }

    @Test
    public void theGuideListsFiltersByTypeOpensADetailAndPointsTheMapAtTheWarehouse() throws Exception {
        // Set before openHome. The detail reply wraps the same WAREHOUSE under a warehouse key, so
        // the detail page is expected to show 东仓.
        SignedIn.ok("warehouse/warehouse!detail.htm", "{\"warehouse\":" + WAREHOUSE + "}");
        openHome();
        main.findViewById(R.id.hlv_warehouse_directory).performClick();
        WarehouseDirectoryFragment guide = SignedIn.shown(main, WarehouseDirectoryFragment.class);
        ListView list = first(guide.getView(), ListView.class);
        until("the warehouse row", () -> inRows(list, "东仓") != null);
        // The row view with the name id holds the manager, Wang, not the warehouse name.
        assertEquals("Wang", ((TextView) inRows(list, "东仓").getRootView().findViewById(R.id.twdi_tv_name)).getText().toString());
        // The unfiltered first load sends warehouseType as an empty string and start 0.
        assertEquals("", request("warehouse/warehouse!find.htm").params.get("warehouseType"));
        assertEquals("0", request("warehouse/warehouse!find.htm").params.get("start"));

        // The title bar text opens the filter popup. The 会员库 option is clicked through the parent
        // of its label, and the choice is then confirmed with wd_btn_confirm.
        main.getRootTitleBarRl().findViewById(R.id.tv_hang_text).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((View) SignedIn.text(filter.getContentView(), "会员库").getParent()).performClick();
        filter.getContentView().findViewById(R.id.wd_btn_confirm).performClick();
        // 会员库 is expected to reach the server as ALREADY_AUDIT, the same type name that WAREHOUSE
        // carries.
        until("the list of member warehouses", () -> "ALREADY_AUDIT".equals(request("warehouse/warehouse!find.htm").params.get("warehouseType")));

        assertEquals("geo:30.5,120.5?q=30.5,120.5", pointTo(list));

        inRows(list, "东仓").performClick();
        WarehouseDetailFgmt detail = SignedIn.shown(main, WarehouseDetailFgmt.class);
        // The detail request asks by the row's id, which is 4 in WAREHOUSE.
        assertEquals("4", request("warehouse/warehouse!detail.htm").params.get("id"));
        assertEquals("东仓", ((TextView) detail.getView().findViewById(R.id.tv_whs_name)).getText().toString());
    }

    @Test
    public void theKeyboardsSearchKeySearchesTheGuideForTheTypedName() throws Exception {
        openHome();
        main.findViewById(R.id.hlv_warehouse_directory).performClick();
        WarehouseDirectoryFragment guide = SignedIn.shown(main, WarehouseDirectoryFragment.class);
        // Waits for the first load, so it is done before the search is typed.
        until("the first page", () -> request("warehouse/warehouse!find.htm") != null);

        TextView box = (TextView) guide.getView().findViewById(R.id.share_et_search_box);
        box.setText("东仓");
        // the soft keyboard's search key sends the search action with no key event
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search for 东仓", () -> "东仓".equals(request("warehouse/warehouse!find.htm").params.get("keyWord")));
        assertEquals("0", request("warehouse/warehouse!find.htm").params.get("start"));
    }

    @Test
    public void theDirectoryMapPointerStartsTheSameLocationSearch() throws Exception {
        openHome();
        main.findViewById(R.id.h_rl_thi_fir).performClick();
        WarehouseDicFragmt directory = SignedIn.shown(main, WarehouseDicFragmt.class);
        until("the warehouse row", () -> inRows(first(directory.getmCurrentPager().getRootView(), ListView.class), "东仓") != null);
        // Unlike the guide's empty type, the directory's first page asks for PLATFORM warehouses.
        assertEquals("PLATFORM", request("warehouse/warehouse!find.htm").params.get("warehouseType"));

        // The same row on the directory must give the same geo intent as on the guide.
        assertEquals("geo:30.5,120.5?q=30.5,120.5", pointTo(first(directory.getmCurrentPager().getRootView(), ListView.class)));
    }

    @Test
    public void aDirectorySearchAfterLoadingMoreAsksForTheFirstRows() throws Exception {
        openHome();
        // Describes 11 rows over 2 pages of 10, though only one row is sent, so loading more has a
        // second page to ask for.
        SignedIn.ok("warehouse/warehouse!find.htm", "{\"total\":11,\"page\":1,\"limit\":10,\"start\":0,\"totalPage\":2,\"rows\":[" + WAREHOUSE + "]}");
        main.findViewById(R.id.h_rl_thi_fir).performClick();
        WarehouseDicFragmt directory = SignedIn.shown(main, WarehouseDicFragmt.class);
        MyListView list = first(directory.getmCurrentPager().getRootView(), MyListView.class);
        until("the warehouse row", () -> inRows(list, "东仓") != null);
        SignedIn.ok("warehouse/warehouse!find.htm", "{\"total\":11,\"page\":2,\"limit\":10,\"start\":10,\"totalPage\":2,\"rows\":[" + WAREHOUSE + "]}");
        ((WarehshouseDicPager) directory.getmCurrentPager()).onLoadMore(list);
        // start 10 is the row after the first page of limit 10.
        until("the second page", () -> "10".equals(request("warehouse/warehouse!find.htm").params.get("start")));

        TextView box = (TextView) directory.getView().findViewById(R.id.share_et_search_box);
        box.setText("东仓");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search for 东仓", () -> "东仓".equals(request("warehouse/warehouse!find.htm").params.get("keyWord")));
        // After loading more, the search must not keep start 10; it asks from row 0 again.
        assertEquals("0", request("warehouse/warehouse!find.htm").params.get("start"));
    }
}
