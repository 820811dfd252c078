/*
 * Drives the out-stock application screen from the handed-in stock to the opened record, under
 * Robolectric on the main activity. Replies are registered for the default-picker lookup and the
 * apply call before the screen opens. One stock is passed in a `LoadingListBean` bundle, and the
 * screen waits for the picker to show. A first submit without a date is refused. A second submit
 * with a date leads to the split screen, where a quantity is typed and confirmed. The test then
 * checks the parameters of the recorded apply request and that the record screen receives the id
 * the apply call returned.
 */
package com.pelsalix.ddmb.module.extract;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.LoadingListBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.module.record.OutboundDetailsFragment;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OutStockApplyTest {

    @Test
    public void anOutStockApplicationNeedsADateThenSendsTheSplitAndPickerAndOpensTheRecord() throws Exception {
        signIn();
        // This picker's id 4 is expected back as `pickerInfoId`, and its name is what the screen
        // waits for before submitting.
        ok("warehouse/pickerInfo!findDefault.htm", "{\"id\":4,\"pickerName\":\"Wang\",\"pickerPhone\":\"13900000000\",\"pickerIDNo\":\"110101\",\"pickerLicenceNo\":\"A123\",\"isDefault\":true}");
        // The apply reply body "31" is what later arrives at the record screen as the long
        // `selectid` 31.
        ok("warehouse/stockOut!apply.htm", "\"31\"");
        MainActivity main = openMain();
        // As the stock list and the confirm page hand the checked stocks on.
        LoadingListBean stocks = new LoadingListBean();
        // The assertions below expect this stock's id to be 1, both as `ids` and as `stockId`
        // inside `splitJson`.
        stocks.setStocks(Collections.singletonList(GsonUtils.fromJson(STOCK, Stock.class)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("stocks", stocks);
        main.setUpFragment(new CanOutStockFragment(), bundle);
        CanOutStockFragment apply = shown(main, CanOutStockFragment.class);
        // Submitting only after the picker name shows ensures the picker reply has been applied,
        // so the sent `pickerInfoId` is 4.
        until(() -> text(apply.getView(), "Wang") != null);

        apply.getView().findViewById(R.id.fptioc_btn_submit).performClick();
        // The pause lets the toast appear before it is read; the null check then proves the split
        // screen was never added.
        runFor(200);
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ExtractSplitStockFragment"));

        ((TextView) apply.getView().findViewById(R.id.fptioc_tv_book_stockout_time)).setText("2026-12-20");
        apply.getView().findViewById(R.id.fptioc_btn_submit).performClick();
        ExtractSplitStockFragment split = shown(main, ExtractSplitStockFragment.class);
        // The rows are added once the screen's data is prepared off the main thread.
        until("the split rows", () -> first(split.getView(), EditText.class) != null);
        first(split.getView(), EditText.class).setText("2");
        split.getView().findViewById(R.id.confirm).performClick();

        // The apply call happens after confirm on the split screen, so the test polls until a
        // request to that path is recorded.
        until(() -> request("warehouse/stockOut!apply.htm") != null);
        StandInServer.Request sent = request("warehouse/stockOut!apply.htm");
        assertNotNull(sent);
        assertEquals("1", sent.params.get("ids"));
        assertEquals("2026-12-20", sent.params.get("outDate"));
        assertEquals("4", sent.params.get("pickerInfoId"));
        // The split JSON itself is the failure message, so a mismatch shows what was sent.
        assertTrue(sent.params.get("splitJson"), sent.params.get("splitJson").contains("\"stockId\":1"));
        OutboundDetailsFragment record = shown(main, OutboundDetailsFragment.class);
        assertEquals(31L, record.getArguments().getLong("selectid"));
    }
}
