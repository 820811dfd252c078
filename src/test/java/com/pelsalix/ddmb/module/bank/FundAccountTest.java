package com.pelsalix.ddmb.module.bank;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

@RunWith(RobolectricTestRunner.class)
public class FundAccountTest {

    private MainActivity main;

    private View in(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(MyFundFragment.class.getSimpleName());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) in(id)).getText().toString();
    }

    /** Totals leave out the own funds (self): 800 in all, 100 of it own, 150 frozen. */
    @Test
    public void theFundAccountOpensOnlyWhenLoggedInAndShowsTheBalances() throws Exception {
        HostedApp.reply("fund/account!detail.htm", ok("{\"id\":1,\"user\":" + SignedIn.PROFILE + ","
                + "\"balancePA\":400,\"balancePB\":300,\"balanceSelf\":100,\"freezePA\":100,\"freezePB\":50}"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        MyFundFragment.create(main, MyFundFragment.newInstance(null));
        runFor(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MyFundFragment.class.getSimpleName()));

        SignedIn.signIn();
        MyFundFragment.create(main, MyFundFragment.newInstance(null));
        until("the balances", () -> in(R.id.mf_tv_balance) != null && text(R.id.mf_tv_balance).endsWith("700.00"));

        assertEquals(main.getString(R.string.fm_userbalance_prefix) + "700.00", text(R.id.mf_tv_balance));
        assertEquals(main.getString(R.string.fm_usablebalance_prefix) + "550.00", text(R.id.mf_tv_usable));
        assertEquals(main.getString(R.string.fm_coldbalance_prefix) + "150.00", text(R.id.mf_tv_cold));
        assertEquals("Acme", text(R.id.mf_tv_name));
    }
}
