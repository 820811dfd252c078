/*
 * Checks that the presell stock screen sends a stock find request for its kind of stock, using the
 * keyword it was created with, and lists the returned row. It then checks that tapping the title's
 * right-hand button moves to the third page and sends a find with type STOCKOUT. Requests are read
 * back from HostedApp.SERVER's record, so each check waits for its request to appear before
 * asserting.
 */
package com.pelsalix.ddmb.module.presell;

import static com.pelsalix.ddmb.SignedIn.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StockListTest {

    /**
     * Returns the first recorded stock find request whose type parameter equals the given one, or
     * null if none has been sent yet; type.equals(...) puts the known value first, so a request
     * with no type parameter is skipped instead of throwing.
     */
    private static StandInServer.Request stockQuery(String type) {
        for (StandInServer.Request r : HostedApp.SERVER.requests()) {
            if (r.path.equals("warehouse/stock!find.htm") && type.equals(r.params.get("type"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void theStockListsAskForTheirKindOfStockAndShowIt() throws Exception {
        signIn();
        ok("warehouse/stock!find.htm", grid(STOCK));
        MainActivity main = openMain();
        PresellFragment.create(main, 0, "P00");
        PresellFragment stocks = shown(main, PresellFragment.class);

        // Both the PRESELL request and the P001 row are awaited, because the list fills only after
        // the reply arrives.
        until(() -> stockQuery("PRESELL") != null && inRows(first(stocks.getView(), ListView.class), "P001") != null);
        assertEquals("P00", stockQuery("PRESELL").params.get("keyWord"));
        assertNotNull(inRows(first(stocks.getView(), ListView.class), "P001"));

        // The third tab of the title lists the stock that can leave the warehouse.
        main.findViewById(R.id.st_rb_right).performClick();
        until(() -> stockQuery("STOCKOUT") != null);
        assertNotNull(stockQuery("STOCKOUT"));
        // Index 2 is the third page, the one the right-hand title button selects.
        assertEquals(2, stocks.getCurrentItem());
    }
}
