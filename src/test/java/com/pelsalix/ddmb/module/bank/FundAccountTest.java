/*
 * Runs the fund-account and payment-record screens inside a MainActivity, answering their requests
 * with replies set through HostedApp.reply or SignedIn.ok. The SignedIn helpers sign in, poll
 * until a condition holds, find views and type text. The tests cover the balances shown only after
 * login, a pull-down that reloads the fee list, how a payment detail adds up its usable balances
 * and pay scales and reloads after paying, and a list filter that keeps its type. The main field
 * is shared with in and text, so each test sets it before calling them.
 */
package com.pelsalix.ddmb.module.bank;

import static com.pelsalix.ddmb.SignedIn.grid;
import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.module.fund.PaymentRecordsListFragment;
import com.pelsalix.ddmb.module.settle.PayFgmt;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FundAccountTest {

    private MainActivity main;

    /**
     * Returns null while MyFundFragment is not added or has no view yet, so it can be polled
     * inside until without throwing.
     */
    private View in(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(MyFundFragment.class.getSimpleName());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    /**
     * Throws if the view is missing, so it is called only once in(id) has returned a view.
     */
    private String text(int id) {
        return ((TextView) in(id)).getText().toString();
    }

    /** Totals leave out the own funds (self): 800 in all, 100 of it own, 150 frozen. */
    @Test
    public void theFundAccountOpensOnlyWhenLoggedInAndShowsTheBalances() throws Exception {
        // The expected values work out as follows: the total is PA 400 plus PB 300, which is 700;
        // frozen is 100 plus 50, which is 150; and usable is 700 minus 150, which is 550.
        HostedApp.reply("fund/account!detail.htm", ok("{\"id\":1,\"user\":" + SignedIn.PROFILE + ","
                + "\"balancePA\":400,\"balancePB\":300,\"balanceSelf\":100,\"freezePA\":100,\"freezePB\":50}"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Before sign-in this must not add the fragment. runFor lets any posted transaction run
        // first, so the null check below is meaningful.
        MyFundFragment.create(main, MyFundFragment.newInstance(null));
        runFor(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(MyFundFragment.class.getSimpleName()));

        SignedIn.signIn();
        MyFundFragment.create(main, MyFundFragment.newInstance(null));
        // The balances arrive asynchronously, so the test waits for the total text rather than
        // checking it at once.
        until("the balances", () -> in(R.id.mf_tv_balance) != null && text(R.id.mf_tv_balance).endsWith("700.00"));

        assertEquals(main.getString(R.string.fm_userbalance_prefix) + "700.00", text(R.id.mf_tv_balance));
        assertEquals(main.getString(R.string.fm_usablebalance_prefix) + "550.00", text(R.id.mf_tv_usable));
        assertEquals(main.getString(R.string.fm_coldbalance_prefix) + "150.00", text(R.id.mf_tv_cold));
        // The name comes from SignedIn.PROFILE, which is nested in the reply as its user.
        assertEquals("Acme", text(R.id.mf_tv_name));
    }

    /**
     * Counts every recorded request to the path so far, so a reload shows up as the count rising
     * from 1 to 2.
     */
    private static long asked(String path) {
        return HostedApp.SERVER.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** 首页 → 资金账户 → 缴费: a pull down the fee list, past its header, asks for the fees again. */
    @Test
    public void pullingTheFeesListDownAsksForTheFeesAgain() throws Exception {
        SignedIn.signIn();
        // Saved before openMain so that the screens built afterwards read this catalog.
        BaseDataUtils.saveAPPCatalogConfig(GsonUtils.fromJson("{\"appCatalog\":[{\"text\":\"首页\",\"childrens\":"
                + "[{\"text\":\"资金账户\",\"childrens\":[{\"text\":\"缴费\"}]}]}]}", APPCatalogConfig.class));
        ok("fees/personFees!list.htm", grid("{\"id\":3,\"name\":\"p1\",\"amount\":10,\"isPay\":true,\"payTime\":" + SignedIn.T
                + ",\"warehouse\":" + SignedIn.WAREHOUSE + ",\"receiver\":{\"company\":\"Bco\"}}"));
        main = SignedIn.openMain();
        main.findViewById(R.id.h_rl_sec_sec).performClick();
        until("the fund account", () -> in(R.id.mf_rl_fir_thi) != null);
        in(R.id.mf_rl_fir_thi).performClick();
        MyListView list = SignedIn.first(SignedIn.shown(main, PayFgmt.class).getView(), MyListView.class);
        // Waits for the first load, exactly one fee request, with the list on screen, so the pull
        // below is what causes the second request.
        until("the fees", () -> list.isShown() && asked("fees/personFees!list.htm") == 1);

        // Down at y 10, then ten moves from 40 to 310 in steps of 30, then up at 310, which is a
        // 300 px pull down the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 310; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 50, 310, 0));
        until(() -> asked("fees/personFees!list.htm") == 2);
        assertEquals(2, asked("fees/personFees!list.htm"));
    }

    /** Paying 60 of 100 from the fixed own funds leaves 40 waiting; the detail reloads with its one balance, now 0. */
    @Test
    public void aPaymentRecordStillWaitingReloadsWithEachBalanceOnce() throws Exception {
        // The template's two %d values are the amount owed and the single SELF balance, which is
        // fixed and already ticked.
        String transfer = "{\"id\":31,\"type\":{\"name\":\"PAY\"},\"status\":{\"name\":\"WAIT_TRANSFER\"},\"amount\":%d,"
                + "\"receiverId\":2,\"receiverName\":\"Bco\",\"addTime\":" + SignedIn.T + ",\"allowPartPayment\":true,"
                + "\"useableBalanceVOs\":[{\"type\":{\"name\":\"SELF\"},\"useableBalance\":%d,\"isPay\":true,\"fixed\":true}]}";
        // First load: 100 owed and 60 usable, so the amount to pay shows 60.00.
        ok("fund/transfer!detail.htm", String.format(transfer, 100, 60));
        ok("fund/transfer!doPay.htm", "\"ok\"");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();
        PaymentRecordsDetailsFragment.create(main, 31);
        View detail = SignedIn.shown(main, PaymentRecordsDetailsFragment.class).getView();
        until("the balances", () -> "本次支付金额:60.00".equals(((TextView) detail.findViewById(R.id.tv_pay_amount)).getText().toString()));

        // The reply is swapped before paying, so the reload that follows doPay reads 40 owed and 0
        // usable.
        ok("fund/transfer!detail.htm", String.format(transfer, 40, 0));
        SignedIn.type(detail, R.id.et_code, "1234");
        SignedIn.type(detail, R.id.et_password, "pw");
        detail.findViewById(R.id.but_payment).performClick();
        until("the detail reloaded", () -> "-￥40.00".equals(((TextView) detail.findViewById(R.id.tv_payment_money)).getText().toString()));
        // After the reload there is still one balance row, so the rows are replaced rather than
        // added again.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.fdo_ll_payviews)).getChildCount());
        assertEquals("本次支付金额:0.00", ((TextView) detail.findViewById(R.id.tv_pay_amount)).getText().toString());
        // The shortfall is 40 owed minus 0 paid, which is 40.00.
        assertEquals("￥40.00", ((TextView) detail.findViewById(R.id.tv_short)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_recharge_visibility).getVisibility());
    }

    /** A 30% pay scale on 1000 own funds covers 300, but only 200 is owed: 200 is shown and paid, not 300. */
    @Test
    public void aPayScaleCoveringMoreThanIsOwedPaysOnlyWhatIsOwed() throws Exception {
        // payScale 30 on 1000 usable covers 300, but the amount to pay is capped at the 200 owed.
        ok("fund/transfer!detail.htm", "{\"id\":32,\"type\":{\"name\":\"PAY\"},\"status\":{\"name\":\"WAIT_TRANSFER\"},"
                + "\"amount\":200,\"receiverId\":2,\"receiverName\":\"Bco\",\"addTime\":" + SignedIn.T + ",\"allowPartPayment\":true,"
                + "\"useableBalanceVOs\":[{\"type\":{\"name\":\"SELF\"},\"useableBalance\":1000,\"payScale\":30,\"isPay\":true,\"fixed\":true}]}");
        ok("fund/transfer!doPay.htm", "\"ok\"");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();
        PaymentRecordsDetailsFragment.create(main, 32);
        View detail = SignedIn.shown(main, PaymentRecordsDetailsFragment.class).getView();
        until("the balance", () -> ((ViewGroup) detail.findViewById(R.id.fdo_ll_payviews)).getChildCount() == 1);

        assertEquals("本次支付金额:200.00", ((TextView) detail.findViewById(R.id.tv_pay_amount)).getText().toString());
        SignedIn.type(detail, R.id.et_code, "1234");
        SignedIn.type(detail, R.id.et_password, "pw");
        detail.findViewById(R.id.but_payment).performClick();
        until("the payment sent", () -> SignedIn.request("fund/transfer!doPay.htm") != null);
        // The amount sent to doPay is the capped 200.00, formatted with two decimals.
        assertEquals("200.00", SignedIn.request("fund/transfer!doPay.htm").params.get("amount"));
    }

    /** A pay scale typed from its decimal point, while another balance is ticked, counts as 0 until it is a number. */
    @Test
    public void aPayScaleTypedFromItsPointCountsOnceItIsANumber() throws Exception {
        // 1000 is owed. SELF is fixed at a 30 scale on 1000, and PB offers 500.
        ok("fund/transfer!detail.htm", "{\"id\":33,\"type\":{\"name\":\"PAY\"},\"status\":{\"name\":\"WAIT_TRANSFER\"},"
                + "\"amount\":1000,\"receiverId\":2,\"receiverName\":\"Bco\",\"addTime\":" + SignedIn.T + ",\"allowPartPayment\":true,"
                + "\"useableBalanceVOs\":[{\"type\":{\"name\":\"SELF\"},\"useableBalance\":1000,\"payScale\":30,\"isPay\":true,\"fixed\":true},"
                + "{\"type\":{\"name\":\"PB\"},\"useableBalance\":500,\"isPay\":true}]}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();
        PaymentRecordsDetailsFragment.create(main, 33);
        View detail = SignedIn.shown(main, PaymentRecordsDetailsFragment.class).getView();
        until("the balances", () -> ((ViewGroup) detail.findViewById(R.id.fdo_ll_payviews)).getChildCount() == 2);
        ViewGroup balances = (ViewGroup) detail.findViewById(R.id.fdo_ll_payviews);
        TextView scale = (TextView) balances.getChildAt(0).findViewById(R.id.et_payscale);
        TextView paid = (TextView) detail.findViewById(R.id.tv_pay_amount);

        // A lone point is not a number, so SELF counts as 0 instead of failing.
        scale.setText(".");
        balances.getChildAt(1).performClick();
        // The result is checked with no wait, so the total is recalculated at once: 0 from SELF
        // plus PB's 500.
        assertEquals("本次支付金额:500.00", paid.getText().toString());
        scale.setText(".2");
        // Scale .2 on 1000 adds 2, since the scale is read as a percentage, giving 500 plus 2,
        // which is 502.00.
        assertEquals("本次支付金额:502.00", paid.getText().toString());
    }

    /** 待办事项 opens the payment records of type PAY waiting for transfer; choosing only another status keeps the type. */
    @Test
    public void choosingOnlyAStatusKeepsTheTypeThePaymentRecordsOpenedWith() throws Exception {
        ok("fund/transfer!list.htm", SignedIn.grid());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();
        Bundle bundle = new Bundle();
        // The list opens with its type and status passed in the bundle under these keys, as the
        // to-do entry sends them.
        bundle.putSerializable("TypeIndex", FundTransferTypeEnum.PAY);
        bundle.putSerializable("StatusIndex", FundTransferStatusEnum.WAIT_TRANSFER);
        main.setUpFragment(new PaymentRecordsListFragment(), bundle);
        SignedIn.shown(main, PaymentRecordsListFragment.class);
        until("the records asked for", () -> SignedIn.request("fund/transfer!list.htm") != null);
        // The first request already carries the type from the bundle.
        assertEquals("PAY", SignedIn.request("fund/transfer!list.htm").params.get("type"));

        main.findViewById(R.id.tv_hang_text).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View statuses = filter.findViewById(R.id.id_flowlayout_state);
        ((View) SignedIn.text(statuses, FundTransferStatusEnum.WAIT_TRANSFER.getLabel()).getParent()).performClick();
        ((View) SignedIn.text(statuses, FundTransferStatusEnum.SUCCESS.getLabel()).getParent()).performClick();
        // Taken before confirming, so the wait below only accepts a request sent after the new
        // choice.
        long before = HostedApp.SERVER.requests().size();
        filter.findViewById(R.id.wd_btn_confirm).performClick();
        until("the records asked for again", () -> HostedApp.SERVER.requests().size() > before
                && "SUCCESS".equals(SignedIn.request("fund/transfer!list.htm").params.get("status")));

        assertEquals("SUCCESS", SignedIn.request("fund/transfer!list.htm").params.get("status"));
        // Only status tags were clicked, so the request still carries the type PAY it opened with.
        assertEquals("PAY", SignedIn.request("fund/transfer!list.htm").params.get("type"));
    }
}
