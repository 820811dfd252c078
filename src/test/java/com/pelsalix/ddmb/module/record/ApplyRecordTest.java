/*
 * Checks the apply-record screens. The in-stock sheet list requests warehouse/stockSheet!list.htm
 * and shows the sheet's stock rows. A reply with status -1 raises a dialog whose confirm button
 * starts LoginActivity, and a status 0 reply on the adjust-warehouse list shows its msg as a
 * toast. SHEET embeds the shared STOCK, WAREHOUSE, PROFILE and T values from SignedIn, so the P001
 * row comes from the stock nested inside the sheet.
 */
package com.pelsalix.ddmb.module.record;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.factor.FragmentFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyRecordTest {

    /**
     * One sheet with a status name, an add time, a warehouse, a user and a single stock; that
     * stock's list row is what the first test waits for.
     */
    private static final String SHEET = "{\"id\":1,\"stockSheetNo\":\"S-0091\",\"status\":{\"name\":\"IN_WAIT_APPROVE\"},\"addTime\":" + T
            + ",\"warehouse\":" + WAREHOUSE + ",\"user\":" + PROFILE + ",\"stocks\":[" + STOCK + "]}";

    /** A new process: the record tabs FragmentFactory keeps for the process are made afresh. */
    @Before
    public void newProcess() {
        // FragmentFactory keeps this map statically, so clearing it before each test makes every
        // test build its record tabs again; otherwise one test's fragment, and the reply it
        // already loaded, could carry into the next.
        FragmentFactory.mCacheApplyRecordFragmentMap.clear();
    }

    /**
     * Finds a dialog that is still showing and whose view contains the text 是否去登录, or returns
     * null; dialogs that were shown and later closed are skipped by the isShowing check.
     */
    private static Dialog loginQuestion() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && text(d.getWindow().getDecorView(), "是否去登录") != null) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void theApplyRecordsShowTheInStockSheets() throws Exception {
        signIn();
        ok("warehouse/stockSheet!list.htm", grid(SHEET));
        MainActivity main = openMain();
        main.setUpFragment(new ApplyRecordFragment());
        ApplyRecordFragment records = shown(main, ApplyRecordFragment.class);

        until(() -> inRows(first(records.getView(), ListView.class), "P001") != null);
        assertNotNull(inRows(first(records.getView(), ListView.class), "P001"));
        // The first recorded request under warehouse/stockSheet must be the list request, so no
        // other sheet call goes out before it.
        assertEquals("warehouse/stockSheet!list.htm", HostedApp.SERVER.requests().stream()
                .filter(r -> r.path.startsWith("warehouse/stockSheet")).findFirst().get().path);
    }

    @Test
    public void aRecordsReplyAskingForLoginOffersLoginAndAnErrorReplyShowsItsMessage() throws Exception {
        signIn();
        // A status of -1 with null data is the reply this screen answers with the login dialog.
        HostedApp.reply("warehouse/stockSheet!list.htm", "{\"status\":-1,\"data\":null,\"msg\":\"请登录\"}");
        MainActivity main = openMain();
        main.setUpFragment(new ApplyRecordFragment());
        shown(main, ApplyRecordFragment.class);
        until(() -> loginQuestion() != null);
        Dialog ask = loginQuestion();
        assertNotNull(ask);
        ask.findViewById(R.id.sc_btn_confirm).performClick();
        // getNextStartedActivity takes the intent that the confirm click started off the
        // application's queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // A status 0 reply carries only a msg, and the adjust-warehouse list shows that msg as a
        // toast.
        HostedApp.reply("warehouse/changeWarehouse!list.htm", "{\"status\":0,\"data\":null,\"msg\":\"记录暂不可查\"}");
        MainActivity again = openMain();
        again.setUpFragment(new ApplyAdjustWarehsListFgmt());
        shown(again, ApplyAdjustWarehsListFgmt.class);
        until(() -> "记录暂不可查".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("记录暂不可查", ShadowToast.getTextOfLatestToast());
    }
}
