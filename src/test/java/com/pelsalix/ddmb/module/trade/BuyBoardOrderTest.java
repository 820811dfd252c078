/*
 * Drives buying from the main screen along three paths. The buy board lists a searched stock, and
 * its detail opens twice with the same three product rows. The stock's order form starts at its
 * main quantity 5, which minus and plus change before the order is created and its detail
 * requested. The buy plank tab pages by 20 both before and after a keyboard search, and ordering a
 * quote whose warehouse is PLATFORM sends that warehouse's county. A quote without a warehouse
 * still opens its detail with its one standard. Fragments are looked up by their simple class name
 * used as a tag.
 */
package com.pelsalix.ddmb.module.trade;

import static com.pelsalix.ddmb.SignedIn.first;
import static com.pelsalix.ddmb.SignedIn.inRows;
import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.module.buy.BuyDetailsNewFragment;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.stock.BoardInfoFgmt;
import com.pelsalix.ddmb.module.ui.BuyPlankNewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BuyBoardOrderTest {

    /**
     * Seller of every stock and quote here; its company Bco is the name the board row shows.
     */
    static final String SELLER = "{\"id\":2,\"company\":\"Bco\",\"mobile\":\"13900000000\",\"sex\":true}";
    /**
     * One stock, id 8, with one standard, id 81, whose main presell number is 5; the order checks
     * read back these ids and this quantity.
     */
    static final String STOCK = "{\"id\":8,\"priceInfoid\":70,\"productName\":\"Rice\",\"user\":" + SELLER + ","
            + "\"warehouse\":{\"id\":4,\"name\":\"W\",\"warehouseType\":{\"name\":\"ALREADY_BIND\"}},\"warehouseName\":\"W\","
            + "\"productCategory\":{\"id\":3,\"name\":\"Rice\"},\"stockProperties\":[],\"stockStandards\":[{\"id\":81,\"fullName\":\"Rice 1mm\","
            + "\"productStandard\":{\"id\":5,\"name\":\"1mm\"},\"unitPrice\":10,\"stockProperties\":[{\"name\":\"等级\",\"value\":\"A\"}],"
            + "\"presellNums\":[{\"num\":5,\"unit\":\"吨\",\"isMain\":true}]}]}";

    private MainActivity main;

    /**
     * Returns the fragment tagged with the class's simple name, or null once it has been removed.
     */
    private Fragment shown(Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    /**
     * Returns a view in that fragment, or null while the fragment is absent or has no view, so
     * until can poll it without throwing.
     */
    private View in(Class<? extends Fragment> type, int id) {
        Fragment f = shown(type);
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    @Test
    public void theBuyBoardListsStocksAndBuyingOneSendsTheOrderWithTheChosenQuantity() throws Exception {
        // The search reply has total 1 and one row that wraps the stock; the replies after it are
        // registered before the main screen opens.
        HostedApp.reply("warehouse/stock!search.htm", ok("{\"total\":1,\"rows\":[{\"stock\":" + STOCK + "}]}"));
        HostedApp.reply("usersphere/user!info.htm", ok(SELLER));
        HostedApp.reply("fees/tradeFee!info.htm", ok("[]"));
        HostedApp.reply("trade/order!createInfo.htm", ok("{\"tradeNo\":\"T100\"}"));
        // The create reply's data, 88, is the id the order detail request must send.
        HostedApp.reply("trade/order!create.htm", ok("\"88\""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignedIn.signIn();

        // The board's keyword rice must reach the search as its content parameter.
        main.setUpFragment(IBuyBoardFragment.newInstance("rice"), null);
        until("a stock row", () -> in(IBuyBoardFragment.class, R.id.buyboard_action) != null);
        StandInServer.Request search = request("warehouse/stock!search.htm");
        assertEquals("rice", search.params.get("content"));
        assertEquals("Bco", ((TextView) in(IBuyBoardFragment.class, R.id.tv_name)).getText().toString());
        assertEquals("Rice 1mm", ((TextView) in(IBuyBoardFragment.class, R.id.tv_productname)).getText().toString());

        // 详情, opened twice, lists 品种, 规格 and the standard's 等级 once each
        for (int open = 0; open < 2; open++) {
            // The loop opens the detail a second time, and the row count must still be 3, so
            // reopening does not add the rows again.
            in(IBuyBoardFragment.class, R.id.rl_detail).performClick();
            until("the board detail", () -> in(BoardInfoFgmt.class, R.id.ll_product_info) != null);
            assertEquals(3, ((ViewGroup) in(BoardInfoFgmt.class, R.id.ll_product_info)).getChildCount());
            main.onBackPressed();
            // Waiting for the detail to be removed keeps the next lookup from finding the old
            // fragment.
            until("the detail closed", () -> shown(BoardInfoFgmt.class) == null);
        }

        in(IBuyBoardFragment.class, R.id.buyboard_action).performClick();
        until("the order form", () -> in(WriteOrderFragment.class, R.id.q_tv_num) != null);
        View quantity = in(WriteOrderFragment.class, R.id.q_tv_num);
        TextView number = (TextView) quantity.findViewById(R.id.q_et_price);
        // compareTo ignores scale, so 5 and 5.00 both pass.
        assertEquals(0, new BigDecimal(number.getText().toString()).compareTo(new BigDecimal(5)));
        // minus lowers the quantity by one, plus raises it again
        quantity.findViewById(R.id.q_iv_decline).performClick();
        // Two minus taps take 5 to 4 to 3, and the single plus tap gives 4, the quantity the order
        // must carry.
        quantity.findViewById(R.id.q_iv_decline).performClick();
        assertEquals(0, new BigDecimal(number.getText().toString()).compareTo(new BigDecimal(3)));
        quantity.findViewById(R.id.q_iv_increase).performClick();
        assertEquals(0, new BigDecimal(number.getText().toString()).compareTo(new BigDecimal(4)));

        in(WriteOrderFragment.class, R.id.wo_btn_submit_order).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Confirming the dialog is what sends the create request.
        ShadowDialog.getLatestDialog().findViewById(R.id.twd_btn_confirm).performClick();
        until("the order sent", () -> request("trade/order!create.htm") != null);

        StandInServer.Request create = request("trade/order!create.htm");
        assertEquals("T100", create.params.get("tradeNo"));
        // stockIds is the stock's id 8, and tradeOrderJson must carry standard 81 with num 4.
        assertEquals("8", create.params.get("stockIds"));
        assertEquals("true", create.params.get("isBuy"));
        String orders = create.params.get("tradeOrderJson");
        // The JSON is passed as the message, so it is printed if the check fails.
        assertTrue(orders, orders.contains("\"stockStandardId\":81") && orders.contains("\"num\":4"));
        until("the order detail asked for", () -> request("trade/order!detail.htm") != null);
        // The detail request uses the id 88 returned by the create reply.
        assertEquals("88", request("trade/order!detail.htm").params.get("id"));
    }

    @Test
    public void theBuyPlankTabPagesByTwentyAndAnOrderFromAPlatformWarehouseSendsItsCounty() throws Exception {
        // Quote 70 comes from a PLATFORM warehouse whose county is Anci; six copies of it fill the
        // list.
        String quote = "{\"id\":70,\"type\":\"MEMBER\",\"validityDate\":\"2030-01-01 00:00:00\",\"user\":" + SELLER + ",\"stockProperties\":[],"
                + "\"productCategory\":{\"id\":2,\"name\":\"Pulp\"},\"warehouse\":{\"id\":5,\"name\":\"East Store\",\"province\":\"Hebei\","
                + "\"city\":\"Langfang\",\"county\":\"Anci\",\"address\":\"Road 1\",\"warehouseType\":{\"name\":\"PLATFORM\"}},"
                + "\"priceInfoProperties\":[{\"fullName\":\"Pulp A1\",\"num\":5,\"price\":10,\"unit\":\"吨\",\"productStandard\":{\"id\":3,\"name\":\"A1\"},"
                + "\"stockProperties\":[]}]}";
        ok("warehouse/stock!search.htm", SignedIn.grid(quote, quote, quote, quote, quote, quote));
        ok("trade/order!createInfo.htm", "{\"tradeNo\":\"T100\"}");
        ok("trade/order!create.htm", "\"88\"");
        SignedIn.signIn();
        main = SignedIn.openMain();
        // The second child of the bottom bar switches HomeFragment to the buy plank pager.
        main.getRootBottomLl().getChildAt(1).performClick();
        BuyPlankNewPager quotes = main.findFgByClazz(HomeFragment.class).getPager(BuyPlankNewPager.class);
        ListView list = first(quotes.getRootView(), ListView.class);
        // Six quote rows plus the load-more footer give a count of 7.
        until("the six quotes and the footer", () -> list.getCount() == 7);
        inRows(list, "加载更多").performClick();
        // Waits for a search whose start is no longer 0; the next page must then start at 20.
        until("the next page asked for", () -> !"0".equals(request("warehouse/stock!search.htm").params.get("start")));
        assertEquals("20", request("warehouse/stock!search.htm").params.get("start"));
        // A search from the keyboard starts from the first page, and its next page is 20 again.
        EditText keyWord = (EditText) main.findViewById(R.id.share_et_search_box);
        keyWord.setText("Pulp");
        // The IME_ACTION_SEARCH editor action sends a new search that must restart at 0 with the
        // typed content.
        keyWord.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("the search sent", () -> "Pulp".equals(request("warehouse/stock!search.htm").params.get("content")));
        assertEquals("0", request("warehouse/stock!search.htm").params.get("start"));
        until("the searched quotes", () -> list.getCount() == 7);
        inRows(list, "加载更多").performClick();
        until("the searched next page", () -> !"0".equals(request("warehouse/stock!search.htm").params.get("start")));
        // Paging after the search gives 20 again rather than 40, which shows that the search reset
        // the offset.
        assertEquals("20", request("warehouse/stock!search.htm").params.get("start"));

        // Item 0 is the first quote; the next button on its detail leads to the confirm dialog and
        // the order.
        list.performItemClick(null, 0, 0);
        until("the quote's detail", () -> in(BuyDetailsNewFragment.class, R.id.but_next) != null);
        in(BuyDetailsNewFragment.class, R.id.but_next).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.twd_btn_confirm).performClick();
        until("the order sent", () -> request("trade/order!create.htm") != null);
        // The county sent is the one from the quote's PLATFORM warehouse.
        assertEquals("Anci", request("trade/order!create.htm").params.get("trade.deliverCounty"));
    }

    @Test
    public void aQuoteWithNoWarehouseOpensItsDetailWithItsStandard() throws Exception {
        // Same shape as quote 70 but without a warehouse key.
        String quote = "{\"id\":71,\"type\":\"MEMBER\",\"validityDate\":\"2030-01-01 00:00:00\",\"user\":" + SELLER + ",\"stockProperties\":[],"
                + "\"productCategory\":{\"id\":2,\"name\":\"Pulp\"},"
                + "\"priceInfoProperties\":[{\"fullName\":\"Pulp A1\",\"num\":5,\"price\":10,\"unit\":\"吨\",\"productStandard\":{\"id\":3,\"name\":\"A1\"},"
                + "\"stockProperties\":[]}]}";
        ok("warehouse/stock!search.htm", SignedIn.grid(quote));
        SignedIn.signIn();
        main = SignedIn.openMain();
        main.getRootBottomLl().getChildAt(1).performClick();
        BuyPlankNewPager quotes = main.findFgByClazz(HomeFragment.class).getPager(BuyPlankNewPager.class);
        ListView list = first(quotes.getRootView(), ListView.class);
        // Waits for a row that carries the category name Pulp.
        until("the quote", () -> list.getCount() > 0 && inRows(list, "Pulp") != null);

        list.performItemClick(null, 0, 0);
        // The detail must list exactly one standard, and it must show the quote's A1.
        until("the quote's standard", () -> in(BuyDetailsNewFragment.class, R.id.ll_standards) != null
                && ((ViewGroup) in(BuyDetailsNewFragment.class, R.id.ll_standards)).getChildCount() == 1);
        assertTrue(SignedIn.text(in(BuyDetailsNewFragment.class, R.id.ll_standards), "A1") != null);
    }
}
