/*
 * Checks the order detail screen against a stubbed server. It covers a buyer paying the rest of an
 * order, a seller confirming a transfer receipt, how ordered stocks and the warehouse address are
 * shown, the modify screen's fee request, and the cases where no payment may be sent. Each test
 * registers replies with HostedApp before opening OrderDetailFragment, because the screen fetches
 * its detail as it opens. Replies are handled asynchronously, so each step polls with until before
 * acting. Sent requests are then read back through request to check their parameters.
 */
package com.pelsalix.ddmb.module.trade;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    /**
     * Builds the detail reply for trade 88 with the given transfers array. Tests reshape it with
     * String.replace on exact substrings such as "\"tradeOrders\":[]", "\"orders\":[]",
     * WAIT_PAY_SURPLUS and PRESELL_PROVIDER, so editing this text can silently stop those
     * replacements from matching. It is static and package-private so that SellBoardTest can serve
     * the same detail.
     */
    static String detail(String transfers) {
        return ok("{\"trade\":{\"id\":88,\"tradeNo\":\"T100\",\"title\":\"Rice\",\"num\":5,\"price\":10,\"unit\":\"吨\","
                + "\"tradeAmount\":50,\"paidAmount\":10,\"status\":{\"name\":\"WAIT_PAY_SURPLUS\"},\"type\":{\"name\":\"PRESELL_PROVIDER\"},"
                + "\"seller\":{\"id\":2,\"company\":\"Bco\",\"mobile\":\"13900000000\"},\"buyer\":" + SignedIn.PROFILE + ",\"tradeUsers\":[],\"orders\":[]},"
                + "\"tradeOrders\":[],\"transfers\":" + transfers + "}");
    }

    private MainActivity main;

    @Before
    public void logIn() {
        // The activity is built before signIn, so each test starts from a fresh MainActivity with
        // a signed-in session.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();
    }

    /**
     * Returns the pay button only when the detail fragment, found by its simple class name tag,
     * has a view and the button is VISIBLE. A null result lets until keep polling until the screen
     * has loaded and decided to offer payment.
     */
    private View payButton() {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(OrderDetailFragment.class.getSimpleName());
        View pay = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.btn_pay);
        return pay != null && pay.getVisibility() == View.VISIBLE ? pay : null;
    }

    @Test
    public void theBuyerPaysTheRestOfAnOrder() throws Exception {
        HostedApp.reply("trade/order!detail.htm", detail("[]"));
        HostedApp.reply("trade/order!paySurplus.htm", ok("null"));
        OrderDetailFragment.create(main, "88");
        until("the pay button", () -> payButton() != null);

        payButton().performClick();
        until("the pay dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping tv_all_money fills the amount field with what is left to pay. In the fixture,
        // tradeAmount 50 less paidAmount 10 gives the expected 40.00, written with two decimals.
        dialog.findViewById(R.id.tv_all_money).performClick();
        assertEquals("40.00", ((EditText) dialog.findViewById(R.id.et_pay_money)).getText().toString());
        dialog.findViewById(R.id.but_affirm).performClick();
        until("the payment sent", () -> request("trade/order!paySurplus.htm") != null);

        // The id is the opened order's 88, and the amount is the 40.00 that the dialog field held.
        assertEquals("88", request("trade/order!paySurplus.htm").params.get("id"));
        assertEquals("40.00", request("trade/order!paySurplus.htm").params.get("amount"));
        until("the dialog closed", () -> !dialog.isShowing());
    }

    @Test
    public void theSellerConfirmsTheTransferReceiptFromTheOrder() throws Exception {
        // The confirmTransferReceipt action is added after tradeOrders so the detail offers the
        // receipt button; without it, the wait for the button's visibility below would time out.
        HostedApp.reply("trade/order!detail.htm", detail("[]")
                .replace("\"tradeOrders\":[]", "\"tradeOrders\":[],\"actions\":[{\"name\":\"confirmTransferReceipt\"}]"));
        HostedApp.reply("trade/order!confirmCash.htm", ok("null"));
        OrderDetailFragment.create(main, "88");
        Fragment detail = SignedIn.shown(main, OrderDetailFragment.class);
        View confirm = detail.getView().findViewById(R.id.od_btn_confirm_transfer_receipt);
        // The button view exists before the detail reply arrives, so the test polls its visibility
        // rather than its presence.
        until("the confirm receipt button", () -> confirm.getVisibility() == View.VISIBLE);

        confirm.performClick();
        // The wait requires sc_btn_confirm inside the latest dialog, not only that some dialog
        // exists, before tapping it.
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sc_btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sc_btn_confirm).performClick();
        until("the receipt confirmed", () -> request("trade/order!confirmCash.htm") != null);

        assertEquals("88", request("trade/order!confirmCash.htm").params.get("id"));
    }

    @Test
    public void theDetailShowsOneBlockPerStockAndTheWarehouseCounty() throws Exception {
        // An order line whose stockStandard embeds SignedIn.STOCK in place of its stockId. The
        // second line below is a copy with A1 replaced by A2, so both lines point at the same
        // stock.
        String order = "{\"num\":1,\"price\":10,\"amount\":10,\"unit\":\"吨\",\"stockStandard\":"
                + SignedIn.STANDARD.replace("\"stockId\":1", "\"stock\":" + SignedIn.STOCK) + "}";
        // Type GENERAL and stockIds "1" lead the detail to look up the warehouse through
        // stock!info, which is answered next.
        HostedApp.reply("trade/order!detail.htm", detail("[]").replace("PRESELL_PROVIDER", "GENERAL")
                .replace("\"orders\":[]", "\"orders\":[" + order + "," + order.replace("A1", "A2") + "],\"stockIds\":\"1\""));
        HostedApp.reply("warehouse/stock!info.htm", ok("{\"id\":1,\"warehouse\":{\"name\":\"East Store\",\"province\":\"Zhejiang\","
                + "\"city\":\"Hangzhou\",\"county\":\"Xihu\",\"address\":\"Road 1\"}}"));
        OrderDetailFragment.create(main, "88");
        Fragment detail = SignedIn.shown(main, OrderDetailFragment.class);
        TextView address = (TextView) detail.getView().findViewById(R.id.tv_receiving_address);
        until("the warehouse address", () -> address.getText().length() > 0);

        // The address joins province, city, county and address with commas; the warehouse name
        // East Store is left out.
        assertEquals("Zhejiang,Hangzhou,Xihu,Road 1", address.getText().toString());
        ViewGroup stocks = (ViewGroup) detail.getView().findViewById(R.id.ll_properties_standards);
        // Two order lines of one stock give one stock block holding two standard rows.
        assertEquals(1, stocks.getChildCount());
        assertEquals(2, ((ViewGroup) stocks.getChildAt(0).findViewById(R.id.ll_standard)).getChildCount());
    }

    @Test
    public void anOrderWithSeveralBuyersOpensAndItsModifyScreenAsksTheFeesOfItsStock() throws Exception {
        // Two valid buying trade users, the signed-in profile and company Cco, both in
        // WAIT_CONFIRM_TRADE.
        String buyers = "\"tradeUsers\":[{\"user\":" + SignedIn.PROFILE + ",\"isBuy\":true,\"isValid\":true,"
                + "\"status\":{\"name\":\"WAIT_CONFIRM_TRADE\"}},{\"user\":{\"id\":9,\"company\":\"Cco\",\"mobile\":\"13700000000\"},"
                + "\"isBuy\":true,\"isValid\":true,\"status\":{\"name\":\"WAIT_CONFIRM_TRADE\"}}]";
        // Replaces the buyer and the empty tradeUsers pair with the two buyers plus stockIds "1".
        // It also changes the status and type, and adds a modify action so that
        // od_btn_modify_order works.
        HostedApp.reply("trade/order!detail.htm", detail("[]").replace("\"buyer\":" + SignedIn.PROFILE + ",\"tradeUsers\":[]",
                buyers + ",\"stockIds\":\"1\"").replace("WAIT_PAY_SURPLUS", "WAIT_CONFIRM_TRADE").replace("PRESELL_PROVIDER", "GENERAL")
                .replace("\"tradeOrders\":[]", "\"tradeOrders\":[],\"actions\":[{\"name\":\"modify\"}]"));
        HostedApp.reply("warehouse/stock!info.htm", ok("{\"id\":1,\"warehouse\":{\"name\":\"East Store\",\"province\":\"Zhejiang\","
                + "\"city\":\"Hangzhou\",\"county\":\"Xihu\",\"address\":\"Road 1\",\"warehouseType\":{\"name\":\"PLATFORM\"}}}"));
        // An empty fee list is enough here; only the request's parameters are checked.
        HostedApp.reply("fees/tradeFee!info.htm", ok("[]"));
        OrderDetailFragment.create(main, "88");
        Fragment detail = SignedIn.shown(main, OrderDetailFragment.class);
        TextView address = (TextView) detail.getView().findViewById(R.id.tv_receiving_address);
        until("the warehouse address", () -> address.getText().length() > 0);
        assertEquals("Zhejiang,Hangzhou,Xihu,Road 1", address.getText().toString());

        detail.getView().findViewById(R.id.od_btn_modify_order).performClick();
        Fragment modify = SignedIn.shown(main, ModificationOrderFragment.class);
        until("the fee request", () -> request("fees/tradeFee!info.htm") != null);
        // The fee request takes stockId 1 from the detail's stockIds and tradeType GENERAL from
        // the order type.
        assertEquals("1", request("fees/tradeFee!info.htm").params.get("stockId"));
        assertEquals("GENERAL", request("fees/tradeFee!info.htm").params.get("tradeType"));
        TextView modifyAddress = (TextView) modify.getView().findViewById(R.id.tv_receiving_address);
        // The modify screen fills its own pickup address, which is expected to match the detail's.
        until("the pickup address", () -> modifyAddress.getText().length() > 0);
        assertEquals("Zhejiang,Hangzhou,Xihu,Road 1", modifyAddress.getText().toString());
    }

    @Test
    public void noPaymentIsSentWithoutAnAmountOrWhileAnEarlierOneWaits() throws Exception {
        // No paySurplus reply is registered, because this test expects no such request.
        HostedApp.reply("trade/order!detail.htm", detail("[]"));
        OrderDetailFragment.create(main, "88");
        until("the pay button", () -> payButton() != null);
        payButton().performClick();
        until("the pay dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.but_affirm).performClick();
        // runFor(300) lets queued work run before the test checks that the toast showed and
        // nothing was sent.
        runFor(300);
        assertTrue(ShadowToast.showedToast("请输入支付金额"));
        assertNull(request("trade/order!paySurplus.htm"));

        ShadowDialog.getLatestDialog().dismiss();
        // A transfer with status WAIT_TRANSFER sets up the case where an earlier payment is still
        // waiting.
        HostedApp.reply("trade/order!detail.htm", detail("[{\"id\":3,\"status\":{\"name\":\"WAIT_TRANSFER\"}}]"));
        OrderDetailFragment.create(main, "88", true);
        // Waiting for two detail requests, one per opening, makes sure the pay button found
        // belongs to the reload that carries the waiting transfer.
        until("the order with a waiting payment", () -> HostedApp.SERVER.requests().stream()
                .filter(r -> r.path.equals("trade/order!detail.htm")).count() == 2 && payButton() != null);
        runFor(300);
        // The count of shown dialogs is taken before the tap and must not change: the tap only
        // shows the toast and opens no pay dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        payButton().performClick();
        runFor(300);
        assertTrue(ShadowToast.showedToast("请先支付上一笔金额"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
