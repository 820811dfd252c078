/*
 * Tests applying for presell from the list of stocks that can be presold. Two stocks are served
 * that differ only in id and protocol number. The test checks that the bottom button refuses while
 * nothing is checked, then checks the second stock and goes through the confirm screen. The apply
 * call and the info call must both carry id 2, and the detail screen must open with the presell id
 * returned by apply.
 */
package com.pelsalix.ddmb.module.presell;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.ListView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PresellApplyTest {

    @Test
    public void applyingPresellForACheckedStockSendsItsIdAndOpensThePresellDetail() throws Exception {
        signIn();
        // The second stock is made by rewriting the id and protocol number in the shared STOCK
        // JSON.
        ok("warehouse/stock!find.htm", grid(STOCK, STOCK.replaceFirst("\"id\":1,\"protocolNo\":\"P001\"", "\"id\":2,\"protocolNo\":\"P002\"")));
        ok("credit/presell!creditApplyInfo.htm", "[" + STOCK.replace("\"id\":1,\"protocolNo\":\"P001\"", "\"id\":2,\"protocolNo\":\"P002\"") + "]");
        // The apply reply's data is the JSON string "55", which must come back as the detail
        // screen's presellId argument.
        ok("credit/presell!apply.htm", "\"55\"");

        MainActivity main = openMain();
        CanPresellFgmt.create(main, "");
        CanPresellFgmt list = shown(main, CanPresellFgmt.class);
        until(() -> inRows(first(list.getView(), ListView.class), "P002") != null);

        // Nothing checked yet: the app refuses to go on.
        list.getView().findViewById(R.id.bottom).performClick();
        runFor(200);
        assertEquals("您还未选择货物", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ThreeInOneConfirmFragment"));

        // Row 0 is the list's header; the second stock is row 2.
        ListView stocks = first(list.getView(), ListView.class);
        // Position and id are both 2, so the click lands on the P002 stock.
        stocks.performItemClick(null, 2, 2);
        list.getView().findViewById(R.id.bottom).performClick();
        ThreeInOneConfirmFragment confirm = shown(main, ThreeInOneConfirmFragment.class);
        Button submit = (Button) text(confirm.getView(), "确认申请");
        // Waits for the confirm button to become enabled before pressing it, since a click on a
        // disabled button would do nothing.
        until(submit::isEnabled);
        submit.performClick();

        until(() -> request("credit/presell!apply.htm") != null);
        StandInServer.Request apply = request("credit/presell!apply.htm");
        assertNotNull(apply);
        assertEquals("2", apply.params.get("ids"));
        assertEquals("2", request("credit/presell!creditApplyInfo.htm").params.get("ids"));
        PresellDetailFragmt detail = shown(main, PresellDetailFragmt.class);
        assertNotNull(detail);
        assertEquals("55", detail.getArguments().getString("presellId"));
    }
}
