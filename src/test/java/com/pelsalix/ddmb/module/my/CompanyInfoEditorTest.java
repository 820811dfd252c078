/*
 * Exercises the company-info editor reached from the fifth bottom tab and the user row of
 * `MyHomePager`, against a profile loaded from `myInfo`. Each test signs in, registers the profile
 * reply and saves a config with an empty area tree. It then waits until the cached profile carries
 * the `userExtra` value AX1 before opening the main screen, so the form fills from that profile.
 * The tests cover three cases: fields refused by their hints and a save retried after a server
 * refusal; a legal ID type required when the profile has no `userOpenAcount`; and a picture upload
 * finishing after another slot's picture was removed. Saves are checked through the parameters of
 * the latest recorded update request.
 */
package com.pelsalix.ddmb.module.my;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.shown;
import static com.pelsalix.ddmb.SignedIn.text;
import static com.pelsalix.ddmb.SignedIn.type;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.ui.MyHomePager;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyInfoEditorTest {

    /**
     * Path of the profile save, used both to register replies and to look up the recorded request.
     */
    static final String UPDATE = "usersphere/user!updateProfile.htm";

    /** An organisation with no mobile yet, its area, legal person's ID type and its certificate and bank card pictures on file. */
    static final String PROFILE = "{\"id\":7,\"username\":\"u1\",\"realName\":\"张三\",\"province\":\"浙江省\",\"city\":\"杭州市\","
            + "\"county\":\"西湖区\",\"address\":\"文三路1号\",\"userType\":{\"name\":\"ADMIN\"},\"customerType\":{\"name\":\"ORGANIZATION\"},"
            + "\"auditStatus\":{\"name\":\"APPROVED\"},\"userExtra\":{\"certificationCode\":1,\"anXinSignOpenAcountNo\":\"AX1\",\"idCardImages\":\"a,b\",\"bankCardImages\":\"c\"},"
            + "\"userOpenAcount\":{\"idcardType\":{\"name\":\"BUSINESS_LICENSE\"},\"legalIdcardType\":{\"name\":\"ID_CARD\"}}}";

    @Test
    public void anEmptyFieldIsRefusedByItsHintThenTheTypedProfileAndAgentIdTypeAreSaved() throws Exception {
        SignedIn.signIn();
        SignedIn.ok("usersphere/user!myInfo.htm", PROFILE);
        // The first save gets a failure body with a message, which the test waits to see as a
        // toast before switching this path to a success reply.
        HostedApp.reply(UPDATE, "{\"status\":0,\"data\":null,\"msg\":\"请稍后再试\"}");
        BaseDataUtils.saveConfig(new StaticConfig(null, GsonUtils.fromJson("{\"areaTree\":[]}", GlobalConfig.class)));
        // The profile reply is applied off the test thread, so the test polls the cached profile
        // until it holds the AX1 value from `PROFILE`.
        until("the profile", () -> "AX1".equals(BaseDataUtils.getUserProfile().getUserExtra().getAnXinSignOpenAcountNo()));
        MainActivity main = SignedIn.openMain();
        HomeFragment home = main.findFgByClazz(HomeFragment.class);
        // Child 4 of the bottom bar selects the pager holding the user row; clicking that row
        // shows the editor.
        main.getRootBottomLl().getChildAt(4).performClick();
        home.getPager(MyHomePager.class).getRootView().findViewById(R.id.rl_user).performClick();
        View form = shown(main, CompanyInfoEditorFragment.class).getView();

        // `PROFILE` has no mobile, so a save with nothing typed is refused on the phone field
        // first, and no update request is recorded.
        form.findViewById(R.id.confirm).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(request(UPDATE));

        type(form, R.id.tv_phone, "13800000000");
        type(form, R.id.tv_company, "Acme");
        type(form, R.id.tv_certino_two, "91330100");
        type(form, R.id.tv_business, "BL1");
        type(form, R.id.tv_legalname, "李四");
        type(form, R.id.tv_legalno, "330101");
        type(form, R.id.tv_agentname, "王五");
        type(form, R.id.tv_agent_no, "330102");
        form.findViewById(R.id.tv_agenttype).performClick();
        // The type choices appear in a popup whose card holds the list as its first child; item 0
        // shows the ID-card label and is sent as ID_CARD.
        CardView pop = (CardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("身份证", ((TextView) form.findViewById(R.id.tv_agenttype)).getText().toString());
        form.findViewById(R.id.confirm).performClick();
        until("the refusal", () -> ShadowToast.showedToast("请稍后再试"));
        // The refused request is kept so the retry can be detected: after the reply changes, the
        // test waits until the latest recorded request is a different object.
        StandInServer.Request refused = request(UPDATE);
        SignedIn.ok(UPDATE, "null");
        form.findViewById(R.id.confirm).performClick();
        until("the save", () -> request(UPDATE) != refused);

        Map<String, String> sent = request(UPDATE).params;
        assertEquals("13800000000", sent.get("up.mobile"));
        assertEquals("Acme", sent.get("up.company"));
        // The customer type, company ID type and both picture lists were never typed; they come
        // from the loaded profile and its `userExtra`.
        assertEquals("ORGANIZATION", sent.get("up.customerType"));
        assertEquals("BUSINESS_LICENSE", sent.get("up.userOpenAcount.idcardType"));
        assertEquals("91330100", sent.get("up.userOpenAcount.idcardNo"));
        assertEquals("BL1", sent.get("ue.businessLic"));
        assertEquals("李四", sent.get("up.userOpenAcount.legalName"));
        assertEquals("330101", sent.get("up.userOpenAcount.legalIdcardNo"));
        assertEquals("王五", sent.get("up.userOpenAcount.agentName"));
        assertEquals("ID_CARD", sent.get("up.userOpenAcount.agentIdcardType"));
        assertEquals("330102", sent.get("up.userOpenAcount.agentIdcardNo"));
        assertEquals("a,b", sent.get("idCardImage"));
        assertEquals("c", sent.get("bankCardImage"));
    }

    @Test
    public void anOrganisationWithNoOpenAccountOnFileIsAskedForTheLegalIdTypeOnSave() throws Exception {
        SignedIn.signIn();
        // Adding a mobile lets the phone check pass, and dropping `userOpenAcount` leaves no legal
        // ID type on file, so the save stops at that field and no update request is made.
        SignedIn.ok("usersphere/user!myInfo.htm", PROFILE.replace("\"username\":\"u1\",", "\"username\":\"u1\",\"mobile\":\"13800000000\",")
                .replace(",\"userOpenAcount\":{\"idcardType\":{\"name\":\"BUSINESS_LICENSE\"},\"legalIdcardType\":{\"name\":\"ID_CARD\"}}", ""));
        BaseDataUtils.saveConfig(new StaticConfig(null, GsonUtils.fromJson("{\"areaTree\":[]}", GlobalConfig.class)));
        until("the profile", () -> "AX1".equals(BaseDataUtils.getUserProfile().getUserExtra().getAnXinSignOpenAcountNo()));
        MainActivity main = SignedIn.openMain();
        HomeFragment home = main.findFgByClazz(HomeFragment.class);
        main.getRootBottomLl().getChildAt(4).performClick();
        home.getPager(MyHomePager.class).getRootView().findViewById(R.id.rl_user).performClick();
        View form = shown(main, CompanyInfoEditorFragment.class).getView();

        type(form, R.id.tv_company, "Acme");
        type(form, R.id.tv_certino_two, "91330100");
        type(form, R.id.tv_legalname, "李四");
        type(form, R.id.tv_legalno, "330101");
        type(form, R.id.tv_agentname, "王五");
        type(form, R.id.tv_agent_no, "330102");
        form.findViewById(R.id.tv_agenttype).performClick();
        CardView pop = (CardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 0, 0);
        form.findViewById(R.id.confirm).performClick();
        until("the legal ID type asked for", () -> ShadowToast.showedToast("请选择法人证件类型"));
        assertNull(request(UPDATE));
    }

    @Test
    public void aPictureStillUploadingWhenAnotherIsRemovedIsSavedInItsOwnSlot() throws Exception {
        SignedIn.signIn();
        // The profile gets a mobile so the save is not refused on the phone field, and it keeps
        // the pictures a,b and c on file.
        SignedIn.ok("usersphere/user!myInfo.htm", PROFILE.replace("\"username\":\"u1\",", "\"username\":\"u1\",\"mobile\":\"13800000000\","));
        // Every upload replies with the name N, which should end up as the third certificate
        // picture.
        SignedIn.ok("servlet/fileUpload.servlet", "\"N\"");
        SignedIn.ok(UPDATE, "null");
        BaseDataUtils.saveConfig(new StaticConfig(null, GsonUtils.fromJson("{\"areaTree\":[]}", GlobalConfig.class)));
        // Camera permission is granted up front so tapping a picture slot starts the picture
        // chooser instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        until("the profile", () -> "AX1".equals(BaseDataUtils.getUserProfile().getUserExtra().getAnXinSignOpenAcountNo()));
        MainActivity main = SignedIn.openMain();
        HomeFragment home = main.findFgByClazz(HomeFragment.class);
        main.getRootBottomLl().getChildAt(4).performClick();
        home.getPager(MyHomePager.class).getRootView().findViewById(R.id.rl_user).performClick();
        View form = shown(main, CompanyInfoEditorFragment.class).getView();
        until("the profile shown", () -> text(form, "AX1") != null);

        form.findViewById(R.id.iv_certi_pic_three).performClick();
        // The chooser result carries one real temp file under `paths`, which the editor then
        // uploads.
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        File picture = File.createTempFile("certificate", ".jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("paths", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // While the picture uploads, the bank card picture on file is opened and removed.
        form.findViewById(R.id.iv_bank_pic).performClick();
        // The cancel control in the popup shown for the bank-card picture removes it, while the
        // certificate upload is still pending.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_cancel).performClick();
        until("the upload", () -> request("servlet/fileUpload.servlet") != null);
        // The pause lets the upload reply be applied to its slot before the form is saved.
        SignedIn.runFor(500);

        type(form, R.id.tv_company, "Acme");
        type(form, R.id.tv_certino_two, "91330100");
        type(form, R.id.tv_agentname, "王五");
        type(form, R.id.tv_agent_no, "330102");
        form.findViewById(R.id.tv_agenttype).performClick();
        CardView pop = (CardView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) pop.getChildAt(0)).performItemClick(null, 0, 0);
        form.findViewById(R.id.confirm).performClick();
        until("the save", () -> request(UPDATE) != null);
        // The uploaded name lands after the two certificate pictures already on file, and the
        // bank-card list is empty because its only picture was removed.
        assertEquals("a,b,N", request(UPDATE).params.get("idCardImage"));
        assertEquals("", request(UPDATE).params.get("bankCardImage"));
    }
}
