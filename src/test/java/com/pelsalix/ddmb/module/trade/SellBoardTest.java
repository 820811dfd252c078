package com.pelsalix.ddmb.module.trade;

import static com.pelsalix.ddmb.module.TestSession.ok;
import static com.pelsalix.ddmb.module.TestSession.request;
import static com.pelsalix.ddmb.module.TestSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.module.TestSession;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SellBoardTest {

    static final String STOCK = "{\"id\":8,\"productUse\":\"feed\",\"description\":\"新货\",\"user\":" + TestSession.USER + ","
            + "\"warehouse\":{\"id\":4,\"name\":\"W\",\"warehouseType\":{\"name\":\"ALREADY_BIND\"}},"
            + "\"productCategory\":{\"id\":3,\"name\":\"Rice\"},\"stockProperties\":[],"
            + "\"stockStandards\":[{\"id\":81,\"productStandard\":{\"id\":5,\"name\":\"1mm\"},\"presellPrice\":12,"
            + "\"validityDate\":\"2027-06-01 00:00:00\",\"stockProperties\":[],\"presellNums\":[{\"num\":5,\"unit\":\"吨\",\"isMain\":true}]}]}";

    private MainActivity main;

    private View in(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(ISellBoardFgmt.class.getSimpleName());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    @Test
    public void aSellBoardPutUpFromOwnStockSendsItsStandardPriceAndQuantity() throws Exception {
        HostedApp.reply("trade/priceInfo!price.htm", ok("\"ok\""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSession.logIn(main);

        ISellBoardFgmt.create(main, GsonUtils.fromJson(STOCK, Stock.class));
        until("the stock filled in", () -> in(R.id.tv_kind) != null && "Rice".contentEquals(((TextView) in(R.id.tv_kind)).getText()));
        assertEquals("1mm", ((TextView) in(R.id.tv_standard)).getText().toString());

        in(R.id.btn_submit).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.q_btn_left).performClick();
        until("the board sent", () -> request("trade/priceInfo!price.htm") != null);

        String sent = request("trade/priceInfo!price.htm").params.get("initStockJson");
        assertTrue(sent, sent.contains("\"num\":5") && sent.contains("\"price\":12") && sent.contains("\"warehouseId\":4"));
        until("the hang record", () -> main.getSupportFragmentManager()
                .findFragmentByTag(HangRecordFragment.class.getSimpleName()) != null);
    }
}
