/*
 * Checks the waiting-task list screen against two canned replies of the count!waitTask.htm call.
 * One is a page of two tasks and the other a status -1 reply. openWaitList signs in, opens the
 * main activity and puts the list fragment on it, so each test registers its reply first and then
 * waits on the view tree. recycler digs the RecyclerView out of the view under the pull-to-load
 * id, because that view may wrap the list rather than be it.
 */
package com.pelsalix.ddmb.module.homes;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WaitTransactListTest {

    static final String WAIT_TASK = "count!waitTask.htm";

    /**
     * Depth-first search: it returns the root when it is a RecyclerView, else the first one among
     * its descendants in child order, or null when there is none. For example, a layout holding a
     * header and then a RecyclerView yields the RecyclerView at child index 1.
     */
    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Shared setup for both tests. The reply for WAIT_TASK is registered before this is called,
     * since the fragment is set up here.
     */
    static MainActivity openWaitList() throws Exception {
        SignedIn.signIn();
        MainActivity main = SignedIn.openMain();
        main.setUpFragment(new WaitTransactListFragment(), null);
        return main;
    }

    @Test
    public void theToDoListShowsEachWaitingTask() throws Exception {
        HostedApp.reply(WAIT_TASK, "{\"status\":1,\"data\":{\"total\":2,\"start\":0,\"limit\":20,\"rows\":["
                + "{\"id\":11,\"code\":\"TRADE_WAIT_PAY\",\"relationId\":501},"
                + "{\"id\":12,\"code\":\"PRESELL_WAIT_CONFIRM\",\"relationId\":502}]},\"msg\":\"\"}");
        final MainActivity main = openWaitList();
        // The null check covers the time before the fragment's view is attached; the wait ends
        // only when both rows are laid out.
        until(new Callable<Boolean>() {
            public Boolean call() {
                View list = main.findViewById(R.id.pullLoadMoreRecyclerView);
                return list != null && recycler(list).getChildCount() == 2;
            }
        });

        RecyclerView list = recycler(main.findViewById(R.id.pullLoadMoreRecyclerView));
        assertEquals(2, list.getChildCount());
        // Each row shows the task's relationId rather than its id. The button label depends on the
        // task code, so the TRADE_WAIT_PAY and PRESELL_WAIT_CONFIRM rows get different labels.
        assertEquals("501", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("去支付", ((TextView) list.getChildAt(0).findViewById(R.id.but_confirm)).getText().toString());
        assertEquals("502", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("去确认", ((TextView) list.getChildAt(1).findViewById(R.id.but_confirm)).getText().toString());
        // The first page is requested with start 0 and limit 20, the same numbers the reply
        // carries.
        assertEquals("0", request(WAIT_TASK).params.get("start"));
        assertEquals("20", request(WAIT_TASK).params.get("limit"));
    }

    @Test
    public void aNotLoggedInReplyOffersTheLoginScreen() throws Exception {
        // A status of -1 with null data is expected to bring up the sign-in prompt dialog rather
        // than an empty list.
        HostedApp.reply(WAIT_TASK, "{\"status\":-1,\"data\":null,\"msg\":\"请登录\"}");
        final MainActivity main = openWaitList();
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The wait checks the latest dialog for being shown and for holding the message
                // view, so an earlier dialog without that view does not end it.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.sc_tv_msg) != null
                        && ((TextView) d.findViewById(R.id.sc_tv_msg)).getText().toString().contains("尚未登录");
            }
        });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录,不可进行该操作,是否去登录?", ((TextView) dialog.findViewById(R.id.sc_tv_msg)).getText().toString());
        // Idling the main looper after the confirm click lets posted work run before the checks
        // that the login screen was started and the main activity is finishing.
        dialog.findViewById(R.id.sc_btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SignedIn.started(LoginActivity.class));
        assertTrue(main.isFinishing());
    }
}
