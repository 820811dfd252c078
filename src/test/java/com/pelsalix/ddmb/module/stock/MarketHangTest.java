/*
 * Robolectric tests of the market and platform hang lists reached from MyHangFragmt. Each test
 * signs in, gives a reply for warehouse/stock!sell.htm, opens MainActivity and taps the menu entry
 * for a list. Position 1 is the first data row, since position 0 is a header. sellRequests counts
 * every recorded stock!sell request, which lets a test see how many list loads an action caused.
 */
package com.pelsalix.ddmb.module.stock;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MarketHangTest {

    /**
     * Counted over all requests the server recorded, not only the latest one.
     */
    private static long sellRequests() {
        return HostedApp.SERVER.requests().stream().filter(r -> r.path.equals("warehouse/stock!sell.htm")).count();
    }

    @Test
    public void theMarketHangListShowsListedStockAndCancelsTheCheckedOne() throws Exception {
        signIn();
        ok("warehouse/stock!sell.htm", grid(STOCK));
        ok("warehouse/stock!cancelHang.htm", "null");
        MainActivity main = openMain();
        MyHangFragmt.create(main);
        MyHangFragmt menu = shown(main, MyHangFragmt.class);
        menu.getView().findViewById(R.id.mh_tv_market).performClick();
        MarketHangFragmt hang = shown(main, MarketHangFragmt.class);

        until(() -> inRows(first(hang.getView(), ListView.class), "P001") != null);
        assertNotNull(inRows(first(hang.getView(), ListView.class), "P001"));
        StandInServer.Request listed = request("warehouse/stock!sell.htm");
        assertEquals("true", listed.params.get("isListing"));
        // The market list asks for listed stock of type MARKET_WAREHOUSE.
        assertEquals("MARKET_WAREHOUSE", listed.params.get("type"));

        // Row 0 is the list's header.
        first(hang.getView(), ListView.class).performItemClick(null, 1, 1);
        long before = sellRequests();
        hang.getView().findViewById(R.id.bottom_cancel).performClick();
        // The cancel request and at least two more list loads must arrive before the checks; the
        // next lines then require exactly two.
        until(() -> request("warehouse/stock!cancelHang.htm") != null && sellRequests() >= before + 2);
        // ids is expected to be 1 for the single checked row.
        assertEquals("1", request("warehouse/stock!cancelHang.htm").params.get("ids"));
        assertEquals("both pages reload", before + 2, sellRequests());
    }

    // The shared message gives the quantity in its own unit (件), not in the unit the price is per (吨).
    @Test
    public void sharingTheCheckedStockStatesTheQuantityInItsOwnUnit() throws Exception {
        signIn();
        // The replacement gives the row a unit price of 12.5 per 吨 and a presell quantity of 5 in
        // 件. It relies on STOCK containing the replaced text exactly as written.
        ok("warehouse/stock!sell.htm", grid(STOCK.replace("\"presellNums\":[{\"num\":5,\"unit\":\"吨\"",
                "\"unitPrice\":12.5,\"priceUnit\":\"吨\",\"presellNums\":[{\"num\":5,\"unit\":\"件\"")));
        // Both screens get the same reply and must build the same share text.
        for (Class<? extends Fragment> screen : Arrays.asList(MarketHangFragmt.class, PlatformHangFgmt.class)) {
            MainActivity main = openMain();
            MyHangFragmt.create(main);
            shown(main, MyHangFragmt.class).getView().findViewById(screen == MarketHangFragmt.class ? R.id.mh_tv_market : R.id.mh_tv_platform).performClick();
            Fragment hang = shown(main, screen);
            until(() -> inRows(first(hang.getView(), ListView.class), "P001") != null);
            first(hang.getView(), ListView.class).performItemClick(null, 1, 1);
            hang.getView().findViewById(R.id.share).performClick();
            Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // 12.5 is shown with two decimals as 12.50, and each part keeps its own unit: 元/吨 for
            // the price, 件 for the quantity.
            assertEquals(screen.getSimpleName(), "单价：12.50元/吨;数量：5件", share.getStringExtra("shareDescription"));
        }
    }

    // A page reply that gives no page count still lets a pull at the end of the list ask for the next page.
    @Test
    public void pullingUpAtTheEndOfTheFirstPageAsksForTheNextPage() throws Exception {
        signIn();
        // No totalPage key; total 20 with ten rows on this page leaves a second page to ask for.
        ok("warehouse/stock!sell.htm", "{\"total\":20,\"page\":1,\"limit\":10,\"start\":0,\"rows\":["
                + String.join(",", java.util.Collections.nCopies(10, STOCK)) + "]}");
        MainActivity main = openMain();
        MyHangFragmt.create(main);
        shown(main, MyHangFragmt.class).getView().findViewById(R.id.mh_tv_market).performClick();
        ListView list = first(shown(main, MarketHangFragmt.class).getView(), ListView.class);
        // 12 items are the ten rows plus two more, one of them the header at position 0.
        until("the first page", () -> list.getCount() == 12);
        list.setSelection(list.getCount() - 1);
        // Gives the selection of the last item 300 ms before the touches begin.
        runFor(300);

        long before = sellRequests();
        // A drag from y 400 up to y 100: down, a move of 300 pixels, then up at the same point,
        // with x fixed at 10.
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        }
        until("the next page asked for", () -> sellRequests() > before);
        // start 10 is the row after the first page of limit 10.
        assertEquals("10", request("warehouse/stock!sell.htm").params.get("start"));
    }
}
