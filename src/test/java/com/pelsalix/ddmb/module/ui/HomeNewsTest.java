/*
 * Opens the home screen after a sign-in with a saved config and a catalog allowing 首页 → 公告. It
 * checks that the counts line and the flash news are formatted from the stubbed replies, then that
 * tapping h_rl_fir_thi opens the notice list fetched for catalog 5.
 */
package com.pelsalix.ddmb.module.ui;

import static com.pelsalix.ddmb.SignedIn.grid;
import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.text;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.bean.GlobalConfig;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.module.homes.NotifyFragment;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

    @Test
    public void homeShowsTheCountsAndFlashNewsAndOpensTheNotices() throws Exception {
        SignedIn.signIn();
        // what a login leaves: the global config and the catalog that allows 首页 → 公告
        GlobalConfig global = GsonUtils.fromJson("{\"serviceGuideArchiveId\":5}", GlobalConfig.class);
        // serviceGuideArchiveId 5 is the catalogId that the notice list request is expected to
        // carry.
        BaseDataUtils.saveConfig(global);
        BaseDataUtils.saveAPPCatalogConfig(GsonUtils.fromJson(
                "{\"version\":3,\"appCatalog\":[{\"text\":\"首页\",\"childrens\":[{\"text\":\"公告\"}]}]}", APPCatalogConfig.class));
        // Replies are registered before openMain, because the home screen fetches them as it
        // opens.
        ok("count!ranking.htm", "{\"index\":{\"operationDays\":1024,\"countTradeAmount\":35600000}}");
        ok("archive/newsFlash!list.htm", grid("{\"addTime\":\"2026-12-14 09:30:00\",\"fullName\":\"玉米\",\"amount\":120000,"
                + "\"num\":50,\"unit\":\"吨\",\"price\":2400,\"providerName\":\"北仓粮库\"}"));
        ok("archive/announce!list.htm", grid("{\"id\":31,\"title\":\"春节休市通知\",\"addTime\":\"2026-12-14 08:00:00\","
                + "\"metaDescription\":\"休市安排\",\"catalog\":{\"id\":5,\"sort\":1}}"));
        final MainActivity main = SignedIn.openMain();

        final TextView latest = (TextView) main.findViewById(R.id.tv_latest);
        until("the counts", () -> latest.getText().toString().contains("1024"));
        // operationDays 1024 is shown as given. countTradeAmount 35600000 divided by 10000 is
        // 3560.00, which is shown before 万元.
        assertEquals("中农易板已运营1024天，累计交易额3560.00万元", latest.getText().toString());
        until("the flash news", () -> text(main.findViewById(R.id.tv_express_news), "北仓粮库") != null);
        // amount 120000 is shown with grouping and two decimals as 120,000.00; num, unit, price
        // and providerName appear as given.
        assertEquals("品名：玉米，总价：120,000.00元，数量：50吨，单价：2400元/吨，供应商：北仓粮库",
                text(main.findViewById(R.id.tv_express_news), "北仓粮库").getText().toString());
        // The flash news list is requested with a limit of 10 entries.
        assertEquals("10", request("archive/newsFlash!list.htm").params.get("limit"));

        main.findViewById(R.id.h_rl_fir_thi).performClick();
        final NotifyFragment notices = SignedIn.shown(main, NotifyFragment.class);
        // The notice row is found by its title, and the same list is expected to show its
        // metaDescription.
        until("the notice list", () -> SignedIn.inRows(SignedIn.first(notices.getView(), ListView.class), "春节休市通知") != null);
        assertNotNull(SignedIn.inRows(SignedIn.first(notices.getView(), ListView.class), "休市安排"));
        assertEquals("5", request("archive/announce!list.htm").params.get("catalogId"));
    }
}
