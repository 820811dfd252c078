/*
 * Checks the withdrawal form opened by ExtractFragment.create. It shows the usable balance of the
 * PB fund type from fund/extract!info.htm and refuses a request that lacks a type, has a zero
 * amount or lacks a code. For a filled form it sends pb, authCode and tradePassword and then shows
 * the success fragment. A reply listing only PB still opens the form, and clicking the PA box then
 * shows a toast and leaves the box unchecked. Fragments are found by their simple class name used
 * as a tag, so in returns null until the form has a view.
 */
package com.pelsalix.ddmb.module.settle;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalTest {

    private MainActivity main;

    @Before
    public void openWithdrawal() throws Exception {
        // In this info reply only PB has a usable balance, 200, which is the amount the form
        // shows.
        HostedApp.reply("trade/priceInfo!haveValid.htm", ok("true"));
        HostedApp.reply("fund/extract!info.htm", ok("{\"useableBalances\":["
                + "{\"type\":{\"name\":\"PA\"},\"balance\":0,\"useableBalance\":0,\"isExtract\":true},"
                + "{\"type\":{\"name\":\"PB\"},\"balance\":300,\"useableBalance\":200,\"isExtract\":true},"
                + "{\"type\":{\"name\":\"PA_SELF\"},\"balance\":0,\"useableBalance\":0,\"isExtract\":true},"
                + "{\"type\":{\"name\":\"BXT_RECV\"},\"balance\":0,\"useableBalance\":0,\"isExtract\":true}]}"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();
        ExtractFragment.create(main, true);
        // The available-balance text appearing is the sign that the info reply has filled the
        // form.
        until("the withdrawal form", () -> in(R.id.tv_cet_pd_available) != null);
    }

    /**
     * Returns the form's view with this id, or null while the form is absent or has no view yet;
     * the until conditions depend on this null rather than an exception.
     */
    private View in(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(ExtractFragment.class.getSimpleName());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    private void fill(int id, String text) {
        ((TextView) in(id)).setText(text);
    }

    @Test
    public void aWithdrawalFromFreeFundsIsAppliedFor() throws Exception {
        HostedApp.reply("fund/extract!apply.htm", ok("\"1\""));
        // Both replies are registered before the confirm tap, so each request made after it finds
        // an answer.
        HostedApp.reply("payment/paTrans!accountInfo.htm", ok("{\"fundAccount\":{}}"));
        // The usable PB balance of 200 is shown with two decimals after the label.
        assertEquals("可用余额:" + "200.00", ((TextView) in(R.id.tv_cet_pd_available)).getText().toString());

        ((CheckBox) in(R.id.cb_withdraw_pb)).setChecked(true);
        fill(R.id.cet_pb, "150");
        fill(R.id.et_code, "1234");
        fill(R.id.et_password, "pw");
        in(R.id.wd_btn_confirm).performClick();
        until("the application sent", () -> request("fund/extract!apply.htm") != null);

        StandInServer.Request apply = request("fund/extract!apply.htm");
        // The regex strips a trailing point and zeros, so 150, 150. and 150.00 all compare as 150,
        // while 150.5 would not.
        assertEquals("150", apply.params.get("pb").replaceAll("\\.0*$", ""));
        assertEquals("1234", apply.params.get("authCode"));
        assertEquals("pw", apply.params.get("tradePassword"));
        until("the success screen", () -> main.getSupportFragmentManager()
                .findFragmentByTag(ExtractSucceedFragment.class.getSimpleName()) != null);
    }

    @Test
    public void aWithdrawalWithoutTypeAmountOrCodeIsRefused() throws Exception {
        // With nothing chosen, the type check refuses first.
        in(R.id.wd_btn_confirm).performClick();
        runFor(200);
        assertTrue(ShadowToast.showedToast("请选择提现类型"));

        ((CheckBox) in(R.id.cb_withdraw_pb)).setChecked(true);
        // With PB checked, an amount of 0 is refused next.
        fill(R.id.cet_pb, "0");
        in(R.id.wd_btn_confirm).performClick();
        runFor(200);
        assertTrue(ShadowToast.showedToast("提现金额不能为0"));

        // An amount and a password are filled but no code, so the code check refuses it.
        fill(R.id.cet_pb, "150");
        fill(R.id.et_password, "pw");
        in(R.id.wd_btn_confirm).performClick();
        runFor(200);
        assertTrue(ShadowToast.showedToast("验证码不能为空"));
        // None of the three refusals sent an apply request.
        assertNull(request("fund/extract!apply.htm"));
    }

    @Test
    public void aBalanceListWithoutSomeFundTypesOpensAndRefusesTheMissingType() throws Exception {
        // Replacing the info reply before creating the form again makes the new form read a list
        // with PB only and a usable balance of 150.
        HostedApp.reply("fund/extract!info.htm", ok("{\"useableBalances\":["
                + "{\"type\":{\"name\":\"PB\"},\"balance\":300,\"useableBalance\":150,\"isExtract\":true}]}"));
        ExtractFragment.create(main, true);
        // The wait requires the 150.00 text, so a form still showing the earlier 200.00 does not
        // end it.
        until("the withdrawal form with free funds only", () -> in(R.id.tv_cet_pd_available) != null
                && "可用余额:150.00".equals(((TextView) in(R.id.tv_cet_pd_available)).getText().toString()));

        CheckBox pa = (CheckBox) in(R.id.cb_withdraw_pa);
        // performClick is used instead of setChecked so the click handler runs and can refuse a
        // type that is missing from the list.
        pa.performClick();
        runFor(200);
        assertTrue(ShadowToast.showedToast("该资金类型没有权限"));
        assertFalse(pa.isChecked());
    }
}
