/*
 * Tests the in-stock application screen in two modes. Built from an existing Appointment, it shows
 * the change label on its submit button. On submit it posts the appointment to the update call,
 * with id, warehouse and item fields flattened into bean.* parameters, then shows a success screen
 * whose countdown moves on to the appointment detail. Built from a warehouse name and id, it
 * refuses to submit without an arrival time or complete goods, and its category picker offers the
 * profile's category. T, WAREHOUSE, signIn, openMain, shown, text, runFor and until come from the
 * static import of SignedIn.
 */
package com.pelsalix.ddmb.module.presell;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Appointment;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InStockApplyTest {

    @Test
    public void changingAnInStockAppointmentSendsItsWarehouseTimeAndGoods() throws Exception {
        signIn();
        ok("warehouse/appointment!update.htm", "null");
        // Parsed from JSON so that the appointment has one item with id 21, standard 3 and 5
        // units. T and WAREHOUSE splice in shared fixtures.
        Appointment appointment = GsonUtils.fromJson("{\"id\":9,\"status\":{\"name\":\"PENDING\"},\"appointmentTime\":" + T
                + ",\"warehouse\":" + WAREHOUSE + ",\"appointmentItem\":[{\"id\":21,\"standardName\":\"Pulp A1\",\"producer\":\"Mill\","
                + "\"brand\":\"Star\",\"productStandard\":{\"id\":3,\"name\":\"A1\",\"productCategory\":{\"id\":2,\"name\":\"Pulp\"}},\"num\":5,\"unit\":\"吨\",\"valudationPrince\":100}]}", Appointment.class);

        MainActivity main = openMain();
        InStockApplyFragment.create(main, appointment);
        InStockApplyFragment screen = shown(main, InStockApplyFragment.class);
        // The submit label switches to the edit wording once the appointment has been loaded into
        // the form.
        until(() -> "修改入库申请".equals(((TextView) screen.getView().findViewById(R.id.fpia_btn_submit)).getText().toString()));
        assertNotNull(text(screen.getView(), "Pulp A1"));
        screen.getView().findViewById(R.id.fpia_btn_submit).performClick();

        until(() -> request("warehouse/appointment!update.htm") != null);
        StandInServer.Request update = request("warehouse/appointment!update.htm");
        assertNotNull(update);
        assertEquals("9", update.params.get("bean.id"));
        // The warehouse id 5 comes from the WAREHOUSE fixture, not from the JSON typed in this
        // test.
        assertEquals("5", update.params.get("bean.warehouse.id"));
        // Item fields are indexed as bean.appointmentItem[0].*, so a second item would go under
        // index 1.
        assertEquals("21", update.params.get("bean.appointmentItem[0].id"));
        assertEquals("3", update.params.get("bean.appointmentItem[0].productStandard.id"));
        assertEquals("吨", update.params.get("bean.appointmentItem[0].unit"));
        assertEquals("Mill", update.params.get("bean.appointmentItem[0].producer"));
        assertNotNull(shown(main, InStockApplySuccessFragment.class));
    }

    @Test
    public void theSuccessCountdownStillLeavesForTheAppointmentsAfterTheMainThreadWasBusy() throws Exception {
        signIn();
        ok("warehouse/appointment!update.htm", "null");
        Appointment appointment = GsonUtils.fromJson("{\"id\":9,\"status\":{\"name\":\"PENDING\"},\"appointmentTime\":" + T
                + ",\"warehouse\":" + WAREHOUSE + ",\"appointmentItem\":[{\"id\":21,\"standardName\":\"Pulp A1\",\"producer\":\"Mill\","
                + "\"brand\":\"Star\",\"productStandard\":{\"id\":3,\"name\":\"A1\",\"productCategory\":{\"id\":2,\"name\":\"Pulp\"}},\"num\":5,\"unit\":\"吨\",\"valudationPrince\":100}]}", Appointment.class);
        MainActivity main = openMain();
        InStockApplyFragment.create(main, appointment);
        InStockApplyFragment screen = shown(main, InStockApplyFragment.class);
        until(() -> "修改入库申请".equals(((TextView) screen.getView().findViewById(R.id.fpia_btn_submit)).getText().toString()));
        screen.getView().findViewById(R.id.fpia_btn_submit).performClick();
        shown(main, InStockApplySuccessFragment.class);

        // The main thread is busy through the whole 3 s countdown; the ticks wait in its queue.
        Thread.sleep(3500);
        assertNotNull("the success screen moves on", shown(main, BookInstockDetlFragment.class));
    }

    @Test
    public void anAppointmentWithoutArrivalTimeOrGoodsIsRefused() throws Exception {
        signIn();
        MainActivity main = openMain();
        // This mode gets only a warehouse name and the id 5, so the form starts with no time and
        // blank goods.
        InStockApplyFragment.create(main, "East Store", 5);
        InStockApplyFragment screen = shown(main, InStockApplyFragment.class);
        TextView time = (TextView) screen.getView().findViewById(R.id.fpia_tv_instock_time);
        until(() -> screen.getView().findViewById(R.id.tias_kind) != null);

        screen.getView().findViewById(R.id.fpia_btn_submit).performClick();
        runFor(200);
        // With no time set, the toast must repeat the time field's hint text.
        assertEquals(time.getHint().toString(), ShadowToast.getTextOfLatestToast());

        time.setText("2026-12-20");
        screen.getView().findViewById(R.id.fpia_btn_submit).performClick();
        runFor(200);
        // With a time but blank goods, the message names the first item, counting from 1.
        assertEquals("您第1条入库货物填写信息尚未完整", ShadowToast.getTextOfLatestToast());
        runFor(300);
        // The extra runFor(300) gives any late request time to show up before the check that no
        // save request went out after either refusal.
        assertNull(request("warehouse/appointment!save.htm"));

        // the 品种 picker offers the category the profile sells
        TextView kind = (TextView) screen.getView().findViewById(R.id.tias_kind);
        kind.performClick();
        // Confirming the picker without choosing takes its first offer. It is shown as the
        // category and standard names joined by three spaces.
        ShadowDialog.getLatestDialog().findViewById(R.id.sw_btn_confirm).performClick();
        assertEquals("Pulp   A1", kind.getText().toString());
    }
}
