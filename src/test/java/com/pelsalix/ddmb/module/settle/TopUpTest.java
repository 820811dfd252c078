/*
 * Checks the top-up screen. It shows the balance and the bank account from two payment replies and
 * sends the typed amount to paTrans!recharge.htm. It starts the success screen on an ok reply and
 * the failure screen on a status 0 reply, while an empty amount is refused with a toast and
 * nothing is sent. Each test starts from openTopUp, which opens the screen over a paused main
 * screen and empties the started-activity queue, so later checks see only what the top-up starts.
 */
package com.pelsalix.ddmb.module.settle;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

    /**
     * Built again by openTopUp before each test.
     */
    private TopUpActivity topUp;

    @Before
    public void openTopUp() throws Exception {
        HostedApp.reply("payment/paTrans!bankBanlanceInfo.htm", ok("{\"balance\":\"500.00\"}"));
        HostedApp.reply("payment/paTrans!accountInfo.htm",
                ok("{\"bankName\":\"Bank\",\"oldRelatedAcctId\":\"6222020012345678\",\"relatedAcctId\":\"PA0001\"}"));
        // Top-up opens over the main screen, which goes to the background (no foreground BaseActivity).
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        topUp = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        // The account number appearing shows that the accountInfo reply has been applied to the
        // screen.
        until("account shown", () -> "PA0001".contentEquals(text(R.id.bank_number)));
        // Drains every queued started intent; one left in the queue would be read as the success
        // or failure screen by the checks that follow.
        while (shadowOf(topUp).getNextStartedActivity() != null) {
            // the main screen's permission request is not part of the top-up
        }
    }

    /**
     * Reads the text of a TextView on the top-up screen by id.
     */
    private CharSequence text(int id) {
        return ((TextView) topUp.findViewById(id)).getText();
    }

    @Test
    public void topUpShowsTheAccountSendsTheAmountAndOpensTheSuccessScreen() throws Exception {
        assertEquals("500.00", text(R.id.bank_money).toString());
        // The card number 6222020012345678 is shown as its first four digits 6222, a space, eight
        // stars and its last four digits 5678.
        assertEquals("6222 ********5678", text(R.id.tv_last_four).toString());
        HostedApp.reply("payment/paTrans!recharge.htm", ok("null"));

        ((EditText) topUp.findViewById(R.id.et_number)).setText("100");
        topUp.findViewById(R.id.but_next).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        until("success screen", () -> shadowOf(topUp).peekNextStartedActivity() != null);

        assertEquals("100", request("payment/paTrans!recharge.htm").params.get("amount"));
        Intent next = shadowOf(topUp).getNextStartedActivity();
        assertEquals(TopUpSucceedActivity.class.getName(), next.getComponent().getClassName());
        // The success screen is built from the started intent itself, so the 100 in its text must
        // come from what that intent carries.
        TopUpSucceedActivity done = Robolectric.buildActivity(TopUpSucceedActivity.class, next).setup().get();
        assertEquals("充值100元成功", ((TextView) done.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void anEmptyAmountIsRefusedAndARefusedTopUpOpensTheFailureScreen() throws Exception {
        topUp.findViewById(R.id.but_next).performClick();
        // Gives the toast time to post; the asserts then confirm that no request and no screen
        // followed the refusal.
        runFor(300);
        assertTrue(ShadowToast.showedToast("金额不能为空"));
        assertNull(request("payment/paTrans!recharge.htm"));
        assertNull(shadowOf(topUp).peekNextStartedActivity());

        // The same path now answers status 0 with a msg, which the screen treats as a refused
        // top-up.
        HostedApp.reply("payment/paTrans!recharge.htm", "{\"status\":0,\"data\":null,\"msg\":\"余额不足\"}");
        ((EditText) topUp.findViewById(R.id.et_number)).setText("100");
        topUp.findViewById(R.id.but_next).performClick();
        until("failure screen", () -> shadowOf(topUp).peekNextStartedActivity() != null);
        assertEquals(TopUpFailureActivity.class.getName(),
                shadowOf(topUp).getNextStartedActivity().getComponent().getClassName());
    }
}
