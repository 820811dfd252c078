package com.pelsalix.ddmb.module.trade;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BuyBoardOrderTest {

    static final String SELLER = "{\"id\":2,\"company\":\"Bco\",\"mobile\":\"13900000000\",\"sex\":true}";
    static final String STOCK = "{\"id\":8,\"priceInfoid\":70,\"productName\":\"Rice\",\"user\":" + SELLER + ","
            + "\"warehouse\":{\"id\":4,\"name\":\"W\",\"warehouseType\":{\"name\":\"ALREADY_BIND\"}},\"warehouseName\":\"W\","
            + "\"stockProperties\":[],\"stockStandards\":[{\"id\":81,\"fullName\":\"Rice 1mm\",\"productStandard\":{\"id\":5,\"name\":\"1mm\"},"
            + "\"unitPrice\":10,\"stockProperties\":[],\"presellNums\":[{\"num\":5,\"unit\":\"吨\",\"isMain\":true}]}]}";

    private MainActivity main;

    private Fragment shown(Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private View in(Class<? extends Fragment> type, int id) {
        Fragment f = shown(type);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    @Test
    public void theBuyBoardListsStocksAndBuyingOneSendsTheOrderWithTheChosenQuantity() throws Exception {
        HostedApp.reply("warehouse/stock!search.htm", ok("{\"total\":1,\"rows\":[{\"stock\":" + STOCK + "}]}"));
        HostedApp.reply("usersphere/user!info.htm", ok(SELLER));
        HostedApp.reply("fees/tradeFee!info.htm", ok("[]"));
        HostedApp.reply("trade/order!createInfo.htm", ok("{\"tradeNo\":\"T100\"}"));
        HostedApp.reply("trade/order!create.htm", ok("\"88\""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();

        main.setUpFragment(IBuyBoardFragment.newInstance("rice"), null);
        until("a stock row", () -> in(IBuyBoardFragment.class, R.id.buyboard_action) != null);
        StandInServer.Request search = request("warehouse/stock!search.htm");
        assertEquals("rice", search.params.get("content"));
        assertEquals("Bco", ((TextView) in(IBuyBoardFragment.class, R.id.tv_name)).getText().toString());
        assertEquals("Rice 1mm", ((TextView) in(IBuyBoardFragment.class, R.id.tv_productname)).getText().toString());

        in(IBuyBoardFragment.class, R.id.buyboard_action).performClick();
        until("the order form", () -> in(WriteOrderFragment.class, R.id.q_tv_num) != null);
        View quantity = in(WriteOrderFragment.class, R.id.q_tv_num);
        TextView number = (TextView) quantity.findViewById(R.id.q_et_price);
        assertEquals(0, new BigDecimal(number.getText().toString()).compareTo(new BigDecimal(5)));
        // minus lowers the quantity by one, plus raises it again
        quantity.findViewById(R.id.q_iv_decline).performClick();
        quantity.findViewById(R.id.q_iv_decline).performClick();
        assertEquals(0, new BigDecimal(number.getText().toString()).compareTo(new BigDecimal(3)));
        quantity.findViewById(R.id.q_iv_increase).performClick();
        assertEquals(0, new BigDecimal(number.getText().toString()).compareTo(new BigDecimal(4)));

        in(WriteOrderFragment.class, R.id.wo_btn_submit_order).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.twd_btn_confirm).performClick();
        until("the order sent", () -> request("trade/order!create.htm") != null);

        StandInServer.Request create = request("trade/order!create.htm");
        assertEquals("T100", create.params.get("tradeNo"));
        assertEquals("8", create.params.get("stockIds"));
        assertEquals("true", create.params.get("isBuy"));
        String orders = create.params.get("tradeOrderJson");
        assertTrue(orders, orders.contains("\"stockStandardId\":81") && orders.contains("\"num\":4"));
        until("the order detail asked for", () -> request("trade/order!detail.htm") != null);
        assertEquals("88", request("trade/order!detail.htm").params.get("id"));
    }
}
