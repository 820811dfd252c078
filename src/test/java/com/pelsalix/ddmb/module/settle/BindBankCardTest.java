/*
 * Robolectric tests of binding a bank card and of the result page shown after binding. The first
 * test walks the whole bind flow. It types the card number on the bind form, then on the branch
 * query screen picks bank, province and city, queries and chooses the first branch. Back on the
 * form, whose view it keeps across the query screen, it fills address and contact, confirms, and
 * checks every field of the bind request. pick taps a field and clicks row 0 of the latest popup's
 * list once that list has rows, so each pick takes the first entry of whatever reply filled it.
 * The second test checks the page text for a member whose profile says uncertified.
 */
package com.pelsalix.ddmb.module.settle;

import static com.pelsalix.ddmb.SignedIn.grid;
import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.shown;
import static com.pelsalix.ddmb.SignedIn.type;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.bank.BusnsSuccessFragment;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BindBankCardTest {

    /** Taps a view of the screen, then picks the first row of the drop-down list it opens once the rows came. */
    static void pick(View field) throws Exception {
        field.performClick();
        final ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        until("the choices", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void queriesTheBankAndBindsTheTypedCard() throws Exception {
        SignedIn.signIn();
        // A one-branch area tree, 山东省 > 济南市 > 历下区. The province picker is later confirmed
        // untouched, and these three names are the province, city and county the bind request is
        // expected to carry.
        GlobalConfig global = GsonUtils.fromJson("{\"areaTree\":[{\"id\":1,\"name\":\"山东省\",\"children\":[{\"id\":2,\"name\":\"济南市\","
                + "\"children\":[{\"id\":3,\"name\":\"历下区\"}]}]}]}", GlobalConfig.class);
        BaseDataUtils.saveConfig(global);
        ok("usersphere/user!myInfo.htm", SignedIn.PROFILE);
        ok("usersphere/bank!bankAccounts.htm", "null");
        // Bank id 9 here is expected back as bankAccount.bank.id.
        ok("bank/bankInfo!list.htm", "[{\"id\":9,\"name\":\"中国农业银行\"}]");
        ok("area/province!find.htm", "[{\"name\":\"山东省\",\"node\":\"37\"}]");
        // The picked city's oraareacode, 4510, is expected as the query's citycode.
        ok("area/city!find.htm", "[{\"areaname\":\"济南市\",\"oraareacode\":\"4510\"}]");
        ok("bank/bankInfo!find.htm", grid("{\"bankname\":\"中国农业银行济南历下支行\",\"bankno\":\"103451000010\"}"));
        ok("usersphere/bank!bind.htm", "null");
        final MainActivity main = SignedIn.openMain();
        main.getRootBottomLl().getChildAt(4).performClick();
        main.findViewById(R.id.click_open_binding_card).performClick();
        final View form = shown(main, BindBankCardFragment.class).getView();

        type(form, R.id.et_bank_number, "6228480010000000001");
        form.findViewById(R.id.but_next).performClick();
        final View query = shown(main, CollectionQueryFragment.class).getView();
        pick(query.findViewById(R.id.et_bank_number));
        pick(query.findViewById(R.id.tv_province));
        pick(query.findViewById(R.id.tv_city));
        // Picking the province again after the city is expected to leave no city chosen: the query
        // below is refused with 请选择市.
        pick(query.findViewById(R.id.tv_province));
        query.findViewById(R.id.but_query).performClick();
        assertEquals("请选择市", ShadowToast.getTextOfLatestToast());
        // Gives a possible find request a second to go out, so its absence on the next line means
        // none was sent.
        SignedIn.runFor(1000);
        assertNull(request("bank/bankInfo!find.htm"));
        pick(query.findViewById(R.id.tv_city));
        type(query, R.id.et_keyword, "历下");
        query.findViewById(R.id.but_query).performClick();
        final ListView banks = (ListView) query.findViewById(R.id.listview);
        // Waits for rows; the query parameters are read only afterwards.
        until("the bank rows", () -> banks.getAdapter().getCount() > 0);
        Map<String, String> asked = request("bank/bankInfo!find.htm").params;
        assertEquals("中国农业银行", asked.get("bankname"));
        assertEquals("历下", asked.get("keyword"));
        assertEquals("4510", asked.get("citycode"));
        // Row 0's radio button chooses 中国农业银行济南历下支行, which must then show on the kept form view.
        banks.getAdapter().getView(0, null, banks).findViewById(R.id.radio_btn).performClick();
        final TextView bankName = (TextView) form.findViewById(R.id.tv_bank_name);
        until("the chosen bank", () -> "中国农业银行济南历下支行".equals(bankName.getText().toString()));

        type(form, R.id.et_register_location, "济南市历下区一号");
        type(form, R.id.et_postal_code, "250000");
        form.findViewById(R.id.tv_picker_province).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirmed without changes, so the values the checks below expect are 山东省, 济南市 and 历下区
        // from the saved tree.
        picker.findViewById(R.id.sw_btn_confirm).performClick();
        type(form, R.id.et_detailed_location, "解放路1号");
        type(form, R.id.et_contact, "李四");
        form.findViewById(R.id.wd_btn_confirm).performClick();
        until("the bind request", () -> request("usersphere/bank!bind.htm") != null);

        Map<String, String> sent = request("usersphere/bank!bind.htm").params;
        // Each source reaches the bind request under a bankAccount name. The card number is typed;
        // branch name and bank number come from the query reply; the bank id comes from the bank
        // list. Province, city, county, detailed address, zip and contact come from the form.
        assertEquals("6228480010000000001", sent.get("bankAccount.account"));
        assertEquals("中国农业银行济南历下支行", sent.get("bankAccount.bankname"));
        assertEquals("103451000010", sent.get("bankAccount.bankCode"));
        assertEquals("9", sent.get("bankAccount.bank.id"));
        assertEquals("山东省", sent.get("bankAccount.province"));
        assertEquals("济南市", sent.get("bankAccount.city"));
        assertEquals("历下区", sent.get("bankAccount.receiverCounty"));
        assertEquals("解放路1号", sent.get("bankAccount.receiverAddress"));
        assertEquals("250000", sent.get("bankAccount.zip"));
        assertEquals("李四", sent.get("bankAccount.contactUser"));
        // After binding, a dialog with an amount field is expected.
        until("the check-amount dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_money) != null);
    }

    /** An uncertified member binds a card: the result page says certified only when the refreshed profile does. */
    @Test
    public void bindingAsUncertifiedShowsTheUncertifiedPageUnlessTheProfileSaysCertified() throws Exception {
        SignedIn.signIn();
        // Relies on PROFILE holding "certificationCode":1 exactly as written; if it does not,
        // replace changes nothing and the profile stays as it was.
        String uncertified = SignedIn.PROFILE.replace("\"certificationCode\":1", "\"certificationCode\":0");
        // Saved before the page opens, and the same text is also the myInfo reply, so the stored
        // and the refreshed profile agree.
        BaseDataUtils.saveUserProfile(GsonUtils.fromJson(uncertified, UserProfile.class));
        ok("warehouse/contract!bankCardValidate.htm", "null");
        ok("usersphere/user!myInfo.htm", uncertified);
        final MainActivity main = SignedIn.openMain();
        BusnsSuccessFragment.create(main, BusnsSuccessFragment.BUSNS_BIND_CARD);
        final BusnsSuccessFragment page = shown(main, BusnsSuccessFragment.class);
        final TextView content = (TextView) page.getView().findViewById(R.id.bs_tv_success);
        // The text is filled in after the profile reply, so the test waits for it to be non-empty.
        until("the page text", () -> content.length() > 0);
        // fbs_bind_success_sec is the text expected for an uncertified member.
        assertEquals(main.getString(R.string.fbs_bind_success_sec), content.getText().toString());

        // A profile reply the app cannot read still opens the page, as not certified.
        ok("usersphere/user!myInfo.htm", "[]");
        BusnsSuccessFragment.create(main, BusnsSuccessFragment.BUSNS_BIND_CARD);
        // Waiting for a page instance other than the first keeps the old page's text from being
        // read.
        until("the page again", () -> shown(main, BusnsSuccessFragment.class) != page);
        final TextView again = (TextView) shown(main, BusnsSuccessFragment.class).getView().findViewById(R.id.bs_tv_success);
        until("the page text", () -> again.length() > 0);
        assertEquals(main.getString(R.string.fbs_bind_success_sec), again.getText().toString());
    }
}
