package com.pelsalix.ddmb.module.stock;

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

/**
 * Lists the user's stock hung on the market and cancels one checked row.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketHangTest {

    /**
     * Counts every list load of stock!sell, so the reloads that follow a cancel can be told apart.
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
        assertEquals("MARKET_WAREHOUSE", listed.params.get("type"));

        // Row 0 is the list's header.
        first(hang.getView(), ListView.class).performItemClick(null, 1, 1);
        // Counted after the first load, so the two reloads expected after the cancel are counted
        // from here.
        long before = sellRequests();
        hang.getView().findViewById(R.id.bottom_cancel).performClick();
        until(() -> request("warehouse/stock!cancelHang.htm") != null && sellRequests() >= before + 2);
        assertEquals("1", request("warehouse/stock!cancelHang.htm").params.get("ids"));
        assertEquals("both pages reload", before + 2, sellRequests());
    }
}
