/*
 * Drives a transfer end to end in a Robolectric activity. Canned replies for the partner list, the
 * transfer call and the warehouse search are registered before the activity is built. The test
 * then signs in, opens the new-transfer screen, runs a warehouse search, picks a recent partner
 * and submits an amount and a remark. The in helper looks each view up inside the fragment tagged
 * with its simple class name, so each until condition is false until that fragment and its view
 * exist. The sent parameters are then checked against the chosen row.
 */
package com.pelsalix.ddmb.module.fund;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.module.settle.TransferConfirmFragmt;
import com.pelsalix.ddmb.module.settle.TransferWhoFragmt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Kept in a field because this path is both given a reply and read back to check the keyword
     * that was sent.
     */
    private static final String WHO = "fund/account!findPlatformBankAccount.htm";
    private MainActivity main;

    /**
     * Returns null instead of throwing while the fragment is not added or has no view yet, so it
     * can sit inside an until condition; it only finds fragments added with their simple class
     * name as tag.
     */
    private View in(Class<? extends Fragment> type, int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    @Test
    public void aTransferToARecentPartnerSendsTheAmountAndOpensThePaymentRecord() throws Exception {
        // Replies are registered before the activity is built so that the first requests already
        // find them.
        HostedApp.reply("fund/transfer!clientTransferList.htm", ok("{\"total\":1,\"rows\":["
                + "{\"account\":\"13900000000\",\"accountName\":\"Bco\",\"face\":\"\",\"userId\":2}]}"));
        HostedApp.reply("fund/transfer!transferByClient.htm", ok("{\"id\":31}"));
        HostedApp.reply(WHO, ok(SignedIn.grid()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();

        main.setUpFragment(new TransferNewFragment(), null);
        // The reply has one row, yet the adapter is expected to count 2 and the partner is clicked
        // at position 1, so position 0 is not the partner row.
        until("a recent partner", () -> in(TransferNewFragment.class, R.id.listview) != null
                && ((ListView) in(TransferNewFragment.class, R.id.listview)).getAdapter().getCount() == 2);
        in(TransferNewFragment.class, R.id.flv_transfer_warehouse).performClick();
        until("the warehouse search", () -> in(TransferWhoFragmt.class, R.id.share_et_search_box) != null);
        ((TextView) in(TransferWhoFragmt.class, R.id.share_et_search_box)).setText("East");
        in(TransferWhoFragmt.class, R.id.share_iv_search).performClick();
        until("the keyword sent", () -> request(WHO) != null && "East".equals(request(WHO).params.get("keyWord")));
        // Back returns to the transfer screen; its list is looked up again afterwards rather than
        // reusing a view taken before the search.
        main.onBackPressed();
        ListView list = (ListView) in(TransferNewFragment.class, R.id.listview);
        // Position 1 with id 1 is the partner row; a null view is passed because only the list's
        // click listener is needed.
        list.performItemClick(null, 1, 1);
        until("the transfer form", () -> in(TransferConfirmFragmt.class, R.id.to_tv_sec) != null);
        assertEquals("13900000000", ((TextView) in(TransferConfirmFragmt.class, R.id.tc_tv_phone)).getText().toString());

        ((TextView) in(TransferConfirmFragmt.class, R.id.to_tv_sec)).setText("25");
        ((TextView) in(TransferConfirmFragmt.class, R.id.to_tv_thi)).setText("rent");
        in(TransferConfirmFragmt.class, R.id.confirm).performClick();
        until("the transfer sent", () -> request("fund/transfer!transferByClient.htm") != null);

        StandInServer.Request sent = request("fund/transfer!transferByClient.htm");
        // receiverId "2" comes from the row's userId, not from its account number, which only
        // shows up on the confirm screen.
        assertEquals("2", sent.params.get("receiverId"));
        assertEquals("25", sent.params.get("amount"));
        assertEquals("rent", sent.params.get("remark"));
        // The test ends once the payment record screen is found under its simple class name tag.
        until("the payment record", () -> main.getSupportFragmentManager()
                .findFragmentByTag(PaymentRecordsDetailsFragment.class.getSimpleName()) != null);
    }
}
