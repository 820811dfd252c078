/*
 * Drives the sell board and quick buying forms against a stubbed server and checks the
 * initStockJson each one sends. The four flows are a board put up from the seller's own stock, an
 * administrator re-listing a stock for a member, the sell tab filled in by hand, and quick buying
 * that ends in an order. Each test registers its replies with SignedIn.ok first, then signs in so
 * that a profile allowed to sell category 3 is in place, and only then opens MainActivity. The
 * pickWarehouse and pickStandard helpers perform the shared picks and wait for the form to show
 * them, and in finds views of ISellBoardFgmt.
 */
package com.pelsalix.ddmb.module.trade;

import static com.pelsalix.ddmb.SignedIn.first;
import static com.pelsalix.ddmb.SignedIn.inRows;
import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.google.gson.reflect.TypeToken;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.sell.HangRecordFragment;
import com.pelsalix.ddmb.module.sell.SelectKindFragment;
import com.pelsalix.ddmb.module.sell.UserListFragment;
import com.pelsalix.ddmb.module.stock.OfthenUseProductFgmt;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.model.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SellBoardTest {

    /** A trading member who is no administrator, allowed to sell category 3. */
    static final String SELLER = "{\"id\":1,\"company\":\"Acme\",\"mobile\":\"13800000000\",\"realName\":\"Li\",\"username\":\"u1\","
            + "\"saleProdIds\":\"3\",\"userExtra\":{},\"customerType\":{\"name\":\"PERSON\"},\"auditStatus\":{\"name\":\"APPROVED\"}}";
    /**
     * Warehouse 4, named W, offering category 3 Rice. pickWarehouse serves it as the only grid
     * row, which is where the sent warehouseId 4 comes from.
     */
    static final String WAREHOUSE = "{\"id\":4,\"name\":\"W\",\"warehouseType\":{\"name\":\"ALREADY_AUDIT\"},"
            + "\"categories\":[{\"id\":3,\"name\":\"Rice\"}]}";
    /**
     * Stock 8 in warehouse 4, category 3, with a single standard: productStandard 5 named 1mm,
     * presellPrice 12 and a main presell quantity of 5 吨. These values feed the expected num 5,
     * price 12 and warehouseId 4 when a board is put up from this stock.
     */
    static final String STOCK = "{\"id\":8,\"productUse\":\"feed\",\"description\":\"新货\",\"user\":" + SELLER + ","
            + "\"warehouse\":{\"id\":4,\"name\":\"W\",\"warehouseType\":{\"name\":\"ALREADY_BIND\"}},"
            + "\"productCategory\":{\"id\":3,\"name\":\"Rice\"},\"stockProperties\":[],"
            + "\"stockStandards\":[{\"id\":81,\"productStandard\":{\"id\":5,\"name\":\"1mm\"},\"presellPrice\":12,"
            + "\"validityDate\":\"2027-06-01 00:00:00\",\"stockProperties\":[],\"presellNums\":[{\"num\":5,\"unit\":\"吨\",\"isMain\":true}]}]}";

    private MainActivity main;

    /** Signs in the seller: the server now gives the seller's profile, fetched again as a config save does. */
    private void signInSeller() throws Exception {
        // The myInfo reply must be in place before saveConfig triggers the new profile fetch.
        // openMain runs only after the wait sees saleProdIds 3, so the activity starts with the
        // seller's profile.
        SignedIn.signIn();
        SignedIn.ok("usersphere/user!myInfo.htm", SELLER);
        GlobalConfig global = GsonUtils.fromJson("{\"areaTree\":[],\"productDescription\":\"新货，陈货\",\"rateWithdrawCachFee\":0.5}",
                GlobalConfig.class);
        BaseDataUtils.saveConfig(global);
        until("the seller's profile", () -> "3".equals(BaseDataUtils.getUserProfile().getSaleProdIds()));
        main = SignedIn.openMain();
    }

    /**
     * Returns null until the ISellBoardFgmt, tagged with its simple class name, exists and has a
     * view. Polling conditions therefore check in(...) against null before reading from it.
     */
    private View in(int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(ISellBoardFgmt.class.getSimpleName());
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps the form's 仓库 and picks the warehouse W in the picker. */
    private void pickWarehouse(View form) throws Exception {
        // The reply goes in before the tap, because the picker fetches its rows as it opens.
        SignedIn.ok("warehouse/warehouse!findMyWarehouse.htm", SignedIn.grid(WAREHOUSE));
        form.findViewById(R.id.tv_warehs).performClick();
        SelctWarehsFgmt picker = SignedIn.shown(main, SelctWarehsFgmt.class);
        until("the warehouse rows", () -> inRows(first(picker.getView(), ListView.class), "W") != null);
        // Row 0 is the list's header.
        first(picker.getView(), ListView.class).performItemClick(null, 1, 1);
        // Both conditions are awaited: the picker removed, and the form showing W.
        until("the picker closed", () -> !picker.isAdded() && "W".equals(text(form, R.id.tv_warehs)));
    }

    /** Taps the form's 规格 and confirms the standard the server offers. */
    private void pickStandard(View form) throws Exception {
        // The nested map has keys 1000, 500 and 3 and a leaf of 5. The form is expected to show
        // the keys joined as 1000*500*3, and the boards later send standardId 5.
        SignedIn.ok("product/productStandard!findStandardInfo.htm", "{\"1000\":{\"500\":{\"3\":5}}}");
        form.findViewById(R.id.tv_standard).performClick();
        // The standard dialog is recognised by its title text 规格编辑 in the decor view. Its 确定 is
        // then tapped to accept the offered standard.
        until("the standard picker", () -> SignedIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "规格编辑") != null);
        SignedIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("1000*500*3", text(form, R.id.tv_standard));
    }

    @Test
    public void aSellBoardPutUpFromOwnStockSendsItsStandardPriceAndQuantity() throws Exception {
        // The price endpoint answers "ok" so the send succeeds and the screen moves on to the hang
        // record.
        SignedIn.ok("trade/priceInfo!price.htm", "\"ok\"");
        signInSeller();

        // Opening the board with a Stock fills the kind and standard from it, so this test uses no
        // picker.
        ISellBoardFgmt.create(main, GsonUtils.fromJson(STOCK, Stock.class));
        until("the stock filled in", () -> in(R.id.tv_kind) != null && "Rice".contentEquals(((TextView) in(R.id.tv_kind)).getText()));
        // 1mm is the name of the stock's productStandard 5.
        assertEquals("1mm", ((TextView) in(R.id.tv_standard)).getText().toString());

        in(R.id.btn_submit).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog() != null);
        // q_btn_left in the confirm dialog is the button that sends the board.
        ShadowDialog.getLatestDialog().findViewById(R.id.q_btn_left).performClick();
        until("the board sent", () -> request("trade/priceInfo!price.htm") != null);

        String sent = request("trade/priceInfo!price.htm").params.get("initStockJson");
        // Each value is checked as a substring of the sent JSON: num 5 and price 12 come from the
        // stock's presell fields, and warehouseId 4 from its warehouse. The JSON is also the
        // assertion message, so a failure shows what was sent.
        assertTrue(sent, sent.contains("\"num\":5") && sent.contains("\"price\":12") && sent.contains("\"warehouseId\":4"));
        // After a successful send, the hang record screen is added.
        until("the hang record", () -> main.getSupportFragmentManager()
                .findFragmentByTag(HangRecordFragment.class.getSimpleName()) != null);
    }

    // An administrator re-listing a stock chooses the offer type first; the stock's warehouse, kind and standard are locked.
    @Test
    public void anAdministratorRelistsAStockForAMemberAfterChoosingTheOfferType() throws Exception {
        SignedIn.ok("trade/priceInfo!price.htm", "\"ok\"");
        // Two priceInfoType dictionary entries, MEMBER first and NO_MEMBER second. The order
        // matters because the test later picks item 0.
        List<DataDict> offerTypes = GsonUtils.fromJson("[{\"id\":5,\"dictCode\":\"MEMBER\",\"name\":\"会员报价\",\"dataDictType\":{\"dictTypeCode\":\"priceInfoType\"}},"
                + "{\"id\":6,\"dictCode\":\"NO_MEMBER\",\"name\":\"非会员报价\",\"dataDictType\":{\"dictTypeCode\":\"priceInfoType\"}}]",
                new TypeToken<ArrayList<DataDict>>() {}.getType());
        SignedIn.signIn();
        // The dictionary as a login keeps it, with the offer types (also in the copies already read).
        List<DataDict> dict = DataDictUtils.getDict();
        // The list from getDict is grown in place and a copy is saved under DATA_DICT, so both the
        // stored dictionary and the lists already read hold the offer types.
        dict.addAll(offerTypes);
        SaveInstance.saveObject(DataDictUtils.DATA_DICT, new ArrayList<>(dict));
        // The offer types are added directly only when getOfferTypeDicts is still empty, so they
        // are not listed twice.
        if (DataDictUtils.getOfferTypeDicts().isEmpty()) {
            DataDictUtils.getOfferTypeDicts().addAll(offerTypes);
        }
        // The profile keeps SELLER's fields but takes id 2 and the ADMIN user type. The wait for
        // id 2 below confirms that the refreshed profile is in use.
        SignedIn.ok("usersphere/user!myInfo.htm", SELLER.replace("\"id\":1,", "\"id\":2,\"userType\":{\"name\":\"ADMIN\"},"));
        GlobalConfig global = GsonUtils.fromJson("{\"areaTree\":[],\"productDescription\":\"新货，陈货\",\"rateWithdrawCachFee\":0.5}",
                GlobalConfig.class);
        BaseDataUtils.saveConfig(global);
        until("the administrator's profile", () -> BaseDataUtils.getUserProfile().getId() == 2);
        main = SignedIn.openMain();

        // The stock's warehouse becomes ALREADY_AUDIT and gains SELLER as its only useUsers entry.
        // The second replace touches only the warehouse, which is the one object in STOCK named W.
        ISellBoardFgmt.create(main, GsonUtils.fromJson(STOCK.replace("ALREADY_BIND", "ALREADY_AUDIT")
                .replace("\"name\":\"W\",", "\"name\":\"W\",\"useUsers\":[" + SELLER + "],"), Stock.class));
        until("the stock filled in", () -> in(R.id.tv_kind) != null && "Rice".contentEquals(((TextView) in(R.id.tv_kind)).getText()));
        in(R.id.tv_offer_type).performClick();
        until("the offer types", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Item 0 is MEMBER, which the sent JSON is expected to carry as its type.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Choosing the offer type leaves the stock's kind and standard as they were.
        assertEquals("Rice", ((TextView) in(R.id.tv_kind)).getText().toString());
        assertEquals("1mm", ((TextView) in(R.id.tv_standard)).getText().toString());

        in(R.id.tv_user_list).performClick();
        UserListFragment users = SignedIn.shown(main, UserListFragment.class);
        // The member list is expected to hold a single row, matching the one useUsers entry;
        // tapping it puts the realName Li on the form.
        until("the member rows", () -> first(users.getView(), ListView.class).getCount() == 1);
        first(users.getView(), ListView.class).performItemClick(null, 0, 0);
        until("the member chosen", () -> "Li".contentEquals(((TextView) in(R.id.tv_user_list)).getText()));
        in(R.id.btn_submit).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.q_btn_left) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.q_btn_left).performClick();
        until("the board sent", () -> request("trade/priceInfo!price.htm") != null);

        String sent = request("trade/priceInfo!price.htm").params.get("initStockJson");
        // userId 1 is the chosen member's id, not the administrator's id 2, and stockId 8 ties the
        // board to the re-listed stock.
        for (String part : new String[]{"\"warehouseId\":4", "\"productCategoryId\":3", "\"stockId\":8", "\"userId\":1", "\"type\":\"MEMBER\""}) {
            assertTrue(sent, sent.contains(part));
        }
    }

    @Test
    public void theSellTabPublishesTheBoardWithThePickedWarehouseKindStandardAndDate() throws Exception {
        // Replies for the kind's info, its properties and the price send, all registered before
        // signing in.
        SignedIn.ok("product/productCategory!info.htm", "{\"id\":3,\"name\":\"Rice\"}");
        SignedIn.ok("product/productProperty!findProductProperty.htm", "[]");
        SignedIn.ok("trade/priceInfo!price.htm", "\"ok\"");
        signInSeller();
        HomeFragment home = main.findFgByClazz(HomeFragment.class);
        // Bottom bar child 2 opens the sell tab, whose form lives in HomeFragment's child fragment
        // manager under rl_fragment. The wait needs both that fragment and its view.
        main.getRootBottomLl().getChildAt(2).performClick();
        until("the sell board", () -> home.getChildFragmentManager().findFragmentById(R.id.rl_fragment) != null
                && home.getChildFragmentManager().findFragmentById(R.id.rl_fragment).getView() != null);
        View form = home.getChildFragmentManager().findFragmentById(R.id.rl_fragment).getView();

        pickWarehouse(form);
        // The home tab is expected to be visible again once the picker closes.
        assertTrue("the tab shows again", home.isVisible());

        form.findViewById(R.id.tv_kind).performClick();
        SelectKindFragment kinds = SignedIn.shown(main, SelectKindFragment.class);
        until("the kinds of the warehouse", () -> first(kinds.getView(), ListView.class).getCount() == 1);
        // Unlike the warehouse picker, this list has no header row, so position 0 is Rice, the
        // warehouse's only category.
        first(kinds.getView(), ListView.class).performItemClick(null, 0, 0);
        until("the kind set", () -> "Rice".equals(text(form, R.id.tv_kind)) && home.isVisible());
        // Picking the kind fetches its info with id 3.
        assertEquals("3", request("product/productCategory!info.htm").params.get("id"));

        pickStandard(form);
        ((TextView) form.findViewById(R.id.tv_num)).setText("5");
        ((TextView) form.findViewById(R.id.tv_price)).setText("12");
        form.findViewById(R.id.tv_validtime).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June. The form is expected to show
        // 2030-6-1 without zero padding, and the same text is sent as validityDate.
        date.updateDate(2030, 5, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the date set", () -> "2030-6-1".equals(text(form, R.id.tv_validtime)));
        ((ViewGroup) form.findViewById(R.id.zrgp_desp)).getChildAt(0).performClick();

        form.findViewById(R.id.btn_submit).performClick();
        until("the confirm dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.q_btn_left) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.q_btn_left).performClick();
        until("the board sent", () -> request("trade/priceInfo!price.htm") != null);

        // The productDescription 新货 comes from tapping the first choice of zrgp_desp; 新货 is also
        // the first entry in the config's productDescription text.
        String sent = request("trade/priceInfo!price.htm").params.get("initStockJson");
        for (String part : new String[]{"\"warehouseId\":4", "\"productCategoryId\":3", "\"standardId\":5", "\"num\":5",
                "\"price\":12", "\"validityDate\":\"2030-6-1\"", "\"productDescription\":\"新货\"", "\"userId\":1"}) {
            assertTrue(sent, sent.contains(part));
        }
        until("the hang record", () -> main.findFgByClazz(HangRecordFragment.class) != null);
    }

    // 快捷采购 goes back to its form itself when a warehouse or a product is picked; the pickers must not pop a second time.
    @Test
    public void quickBuyingKeepsItsFormThroughThePicksAndOrdersFromASupplierWithThePickedWarehouse() throws Exception {
        // Replies for the product listing, kind info, properties, partners, fees, the private
        // price send and the order detail. privatePrice answers "88", the id carried by the detail
        // that PayOrderTest.detail serves, and the flow opens that detail at the end.
        SignedIn.ok("product/productCategory!findListing.htm", "[{\"text\":\"Grain\",\"children\":[{\"id\":3,\"name\":\"Rice\"}]}]");
        SignedIn.ok("product/productCategory!info.htm", "{\"id\":3,\"name\":\"Rice\"}");
        SignedIn.ok("product/productProperty!findProductProperty.htm", "[]");
        SignedIn.ok("usersphere/partner!find.htm", SignedIn.grid("{\"id\":6,\"companyName\":\"Bco\"}"));
        SignedIn.ok("fees/tradeFee!info.htm", "[]");
        SignedIn.ok("trade/priceInfo!privatePrice.htm", "\"88\"");
        HostedApp.reply("trade/order!detail.htm", PayOrderTest.detail("[]"));
        signInSeller();
        ShortBusinessFgmt.create(main, true);
        ShortBusinessFgmt quick = SignedIn.shown(main, ShortBusinessFgmt.class);
        View form = quick.getView();

        pickWarehouse(form);
        // After the warehouse pick, the quick form stays visible instead of the home tab.
        assertTrue(quick.isVisible());

        form.findViewById(R.id.tv_kind).performClick();
        OfthenUseProductFgmt products = SignedIn.shown(main, OfthenUseProductFgmt.class);
        ViewGroup rows = (ViewGroup) products.getView().findViewById(R.id.wlv_products);
        until("the products", () -> rows.getChildCount() > 0);
        // Tapping the first product row picks Rice. The wait requires the product picker to be
        // removed as well as the kind to be set.
        rows.getChildAt(0).performClick();
        until("the kind set", () -> "Rice".equals(text(form, R.id.tv_kind)) && !products.isAdded());
        assertTrue(quick.isVisible());
        // HomeFragment staying hidden shows that the pick returned to the quick form and not to
        // the sell tab.
        assertFalse(main.findFgByClazz(HomeFragment.class).isVisible());

        pickStandard(form);
        ((TextView) form.findViewById(R.id.tv_num)).setText("5");
        ((TextView) form.findViewById(R.id.tv_price)).setText("12");
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting shows a dialog whose 选择供应商 entry opens the supplier picker.
        until("the confirm dialog", () -> SignedIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择供应商") != null);
        SignedIn.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择供应商").performClick();
        SelctPartnerDfgmt suppliers = SignedIn.shown(main, SelctPartnerDfgmt.class);
        ViewGroup names = (ViewGroup) suppliers.getView().findViewById(R.id.flowlayout);
        // The partner grid has one supplier, Bco, which is tapped and then confirmed.
        until("the suppliers", () -> names.getChildCount() == 1);
        names.getChildAt(0).performClick();
        suppliers.getView().findViewById(R.id.confirm).performClick();

        WriteOrderFragment order = SignedIn.shown(main, WriteOrderFragment.class);
        // The total is num times price: 5 × 12 = 60, shown as ￥60.00.
        assertEquals("￥60.00", text(order.getView(), R.id.fwo_tv_counttotal));
        ((ViewGroup) order.getView().findViewById(R.id.zrgp_bear)).getChildAt(1).performClick();
        // The zrgp_bear choice at index 1, tapped just above, is expected to send
        // trade.tradeFeeType BUYER_PAY.
        order.getView().findViewById(R.id.wo_btn_submit_order).performClick();
        until("the order confirm dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.twd_btn_confirm) != null);
        // twd_btn_confirm in the order confirm dialog sends the order through privatePrice.
        ShadowDialog.getLatestDialog().findViewById(R.id.twd_btn_confirm).performClick();
        until("the order sent", () -> request("trade/priceInfo!privatePrice.htm") != null);

        String sent = request("trade/priceInfo!privatePrice.htm").params.get("initStockJson");
        assertTrue(sent, sent.contains("\"warehouseId\":4") && sent.contains("\"standardId\":5"));
        assertEquals("BUYER_PAY", request("trade/priceInfo!privatePrice.htm").params.get("trade.tradeFeeType"));
        // After the send, the order detail opens and must be visible.
        until("the order detail", () -> main.findFgByClazz(OrderDetailFragment.class) != null
                && main.findFgByClazz(OrderDetailFragment.class).isVisible());
    }
}
