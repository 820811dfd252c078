/*
 * Walks the delivery address flow from the main screen: the bottom tab, the my pager, basic
 * settings, then the address list, which is filled from the deliveryAddress list reply. It first
 * confirms that submitting an empty form shows a toast and sends no save. It then fills every
 * field, confirms the area picker and checks the parameters of the save. Finally it deletes the
 * listed address and checks the id sent. The area tree saved through BaseDataUtils feeds the
 * picker, so the province, city and county sent come from it.
 */
package com.pelsalix.ddmb.module.setting;

import static com.pelsalix.ddmb.SignedIn.inRows;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.shown;
import static com.pelsalix.ddmb.SignedIn.type;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.ui.MyHomePager;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressTest {

    /**
     * The two request paths whose recorded parameters are checked; each is answered with null data
     * further down.
     */
    static final String SAVE = "usersphere/deliveryAddress!save.htm";
    static final String DELETE = "usersphere/deliveryAddress!delete.htm";

    @Test
    public void anAddressIsAddedOnceFilledAndDeletedFromTheList() throws Exception {
        SignedIn.signIn();
        // The tree is a single chain of one province, one city and one county, so confirming the
        // picker without changing it yields exactly the three names the save asserts expect.
        BaseDataUtils.saveConfig(new StaticConfig(null, GsonUtils.fromJson("{\"areaTree\":[{\"id\":1,\"name\":\"浙江省\","
                + "\"children\":[{\"id\":2,\"name\":\"杭州市\",\"children\":[{\"id\":3,\"name\":\"西湖区\",\"children\":[]}]}]}]}", GlobalConfig.class)));
        // The existing address, id 5, is the row later deleted; its name 赵六 is also what marks the
        // list as loaded.
        SignedIn.ok("usersphere/deliveryAddress!list.htm", SignedIn.grid("{\"id\":5,\"name\":\"赵六\",\"phone\":\"13700000000\","
                + "\"province\":\"江苏省\",\"city\":\"南京市\",\"county\":\"玄武区\",\"cargoLocation\":\"中山路2号\",\"warehouseName\":\"一号库\",\"isDefault\":true}"));
        SignedIn.ok(SAVE, "null");
        SignedIn.ok(DELETE, "null");
        MainActivity main = SignedIn.openMain();
        HomeFragment home = main.findFgByClazz(HomeFragment.class);
        // The fifth child of the bottom bar switches HomeFragment to the pager that holds
        // click_plate_my.
        main.getRootBottomLl().getChildAt(4).performClick();
        home.getPager(MyHomePager.class).getRootView().findViewById(R.id.click_plate_my).performClick();
        shown(main, BasicSettingFragment.class).getView().findViewById(R.id.bs_rl_my_delivery_address).performClick();
        ListView list = (ListView) shown(main, ReceivingAddressFragment.class).getView().findViewById(R.id.listView);
        until("the address list", () -> inRows(list, "赵六") != null);

        main.findFgByClazz(ReceivingAddressFragment.class).getView().findViewById(R.id.btn).performClick();
        View form = shown(main, AmendReceivingAddressFragment.class).getView();
        form.findViewById(R.id.btn_confirm).performClick();
        // Lets the main looper run so the toast is posted before it is read.
        runFor(100);
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        // The empty form was refused before any network call, so no save was recorded.
        assertNull(request(SAVE));

        type(form, R.id.et_consignee_name, "孙七");
        type(form, R.id.et_consignee_phone, "13600000000");
        type(form, R.id.et_warehouse_name, "二号库");
        form.findViewById(R.id.rl_consignee_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sw_btn_confirm).performClick();
        runFor(100); // ButterKnife takes no second tap until the main looper has run
        type(form, R.id.et_consignee_detail_address, "文三路1号");
        form.findViewById(R.id.btn_confirm).performClick();
        until("the save", () -> request(SAVE) != null);
        Map<String, String> sent = request(SAVE).params;
        assertEquals("孙七", sent.get("bean.name"));
        assertEquals("13600000000", sent.get("bean.phone"));
        assertEquals("二号库", sent.get("bean.warehouseName"));
        assertEquals("浙江省", sent.get("bean.province"));
        assertEquals("杭州市", sent.get("bean.city"));
        assertEquals("西湖区", sent.get("bean.county"));
        assertEquals("文三路1号", sent.get("bean.address"));
        // No default switch was touched on the form, so isDefault goes out as false.
        assertEquals("false", sent.get("bean.isDefault"));
        // Waits until the form fragment, found by its tag, is gone after the save reply, which
        // leaves the list in place for the delete.
        until("back on the list", () -> main.getSupportFragmentManager().findFragmentByTag("AmendReceivingAddressFragment") == null);

        // The row's delete control is found by its text, and the confirm dialog must be accepted
        // before the request goes out.
        inRows(list, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sc_btn_confirm).performClick();
        until("the delete", () -> request(DELETE) != null);
        // The id sent is the listed address's id 5, taken from the list reply rather than from the
        // form.
        assertEquals("5", request(DELETE).params.get("id"));
    }
}
