/*
 * Checks two of the signed-in user's pages. One is the My tab at bottom index 4 showing the user's
 * name. The other is the flow from signing the contract to the concern guide, where only the pick
 * made in the group on screen is expected in the request. The contract endpoints are stubbed with
 * isConfirm false, and ContractConfirmFragmt is expected on screen once MainActivity opens.
 */
package com.pelsalix.ddmb.module.ui;

import static com.pelsalix.ddmb.SignedIn.grid;
import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.runFor;
import static com.pelsalix.ddmb.SignedIn.shown;
import static com.pelsalix.ddmb.SignedIn.text;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.my.ConcernGuideFgmt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MyHomeTest {

    @Test
    public void theMyTabShowsTheSignedInUser() throws Exception {
        SignedIn.signIn();
        MainActivity main = SignedIn.openMain();
        final HomeFragment home = main.findFgByClazz(HomeFragment.class);

        // Bottom bar child 4 selects page 4 of HomeFragment; the name is read from the MyHomePager
        // page's root view.
        main.getRootBottomLl().getChildAt(4).performClick();
        final TextView name = (TextView) home.getPager(MyHomePager.class).getRootView().findViewById(R.id.tv_name);
        // This form of until takes a bare Callable with no label and waits for both the page index
        // and the name 张三.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return home.getCurrentItem() == 4 && "张三".equals(name.getText().toString());
            }
        });

        assertEquals(4, home.getCurrentItem());
        assertEquals("张三", name.getText().toString());
    }

    @Test
    public void afterSigningTheContractTheConcernGuideSendsOnlyTheCategoriesPicked() throws Exception {
        SignedIn.signIn();
        ok("warehouse/contract!isConfirm.htm", "false");
        ok("warehouse/contract!bankCardValidate.htm", "null");
        ok("warehouse/contract!openAccount.htm", "\"a1\"");
        ok("warehouse/contract!findMember.htm", "{\"id\":9}");
        ok("warehouse/contract!sign.htm", "null");
        ok("archive/attention!list.htm", grid("{\"id\":21,\"name\":\"Pulp\"}", "{\"id\":22,\"name\":\"Paper\"}"));
        MainActivity main = SignedIn.openMain();
        View contract = shown(main, ContractConfirmFragmt.class).getView();
        WebView page = (WebView) contract.findViewById(R.id.cc_wv_content);
        // Robolectric's WebView does not load pages, so the test calls the client's onPageFinished
        // itself with the last loaded URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // runFor(1100) lets delayed work of up to 1.1 seconds run before the checkbox is tapped.
        runFor(1100);
        contract.findViewById(R.id.cc_cb).performClick();
        SignedIn.type(contract, R.id.et_validate_code, "1234");
        Button sign = (Button) contract.findViewById(R.id.btn_sign);
        sign.performClick();
        // After signing, the button reads 下一步, and the second tap opens the concern guide.
        until("the contract signed", () -> "下一步".equals(sign.getText().toString()));
        sign.performClick();

        View guide = shown(main, ConcernGuideFgmt.class).getView();
        GridLayout cells = (GridLayout) guide.findViewById(R.id.grid_concerns);
        // The first group holds Pulp 21 and Paper 22; cell 0, Pulp, is picked.
        until("the categories", () -> cells.getChildCount() == 2);
        cells.getChildAt(0).performClick();
        // The second group's reply must be registered before vg_another_group is tapped, because
        // that tap fetches the list again.
        ok("archive/attention!list.htm", grid("{\"id\":23,\"name\":\"Wood\"}", "{\"id\":24,\"name\":\"Board\"}"));
        guide.findViewById(R.id.vg_another_group).performClick();
        until("another group", () -> text(cells, "Wood") != null);
        cells.getChildAt(1).performClick();
        guide.findViewById(R.id.btn_concern).performClick();
        until("the concerns sent", () -> request("usersphere/userAttention!addBacth.htm") != null);
        // Only 24, Board from the second group, is expected; Pulp 21, picked before switching
        // groups, is not sent.
        assertEquals("24", request("usersphere/userAttention!addBacth.htm").params.get("attentionIds"));
    }
}
