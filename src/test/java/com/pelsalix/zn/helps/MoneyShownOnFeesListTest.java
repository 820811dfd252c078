/*
 * Saves an empty data dictionary, replies to the fees list request with one row, and opens
 * PayCostFragment from MainActivity. It then polls until the fragment's ListView holds a data row
 * and reads that row's texts. The amounts check rounding to the cent, grouping by thousands and
 * zero display. The end time checks the day count.
 */
package com.pelsalix.zn.helps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.module.fund.PayCostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

/** Money and amounts as the fee list shows them (Arith: cents rounded half up, thousands separated, none as 0). */
@RunWith(RobolectricTestRunner.class)
public class MoneyShownOnFeesListTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeesListShowsEachAmountToTheCent() throws Exception {
        // the data dictionary the app keeps from its start (fee names)
        SaveInstance.saveObject("dataDict", new ArrayList<Object>());
        // An end time 36 hours ahead, one and a half days, is expected to show as 2 days, so a
        // part day counts as a whole one.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 36L * 3600 * 1000));
        HostedApp.reply("fees/personFees!list.htm", "{\"status\":1,\"data\":{\"total\":1,\"rows\":[{\"id\":3,"
                + "\"amount\":1234567.495,\"payAmount\":0.005,\"unPayAmount\":12.344,\"endTime\":\"" + end + "\","
                + "\"isPay\":false,\"month\":\"2026-12\",\"name\":\"storage\",\"remark\":\"仓储费\","
                + "\"warehouse\":{\"id\":2,\"name\":\"一号库\"},\"receiver\":{\"id\":4,\"company\":\"青木板材\"}}]},\"msg\":\"\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayCostFragment.create(main, 0, 0);
        ListView list = null;
        // Keeps polling while the fragment, its view, the list or its adapter is missing, or while
        // the adapter holds only header and footer views. After 200 rounds the list may still be
        // null, and the next line then throws.
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null
                || list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            android.support.v4.app.Fragment fees = main.getSupportFragmentManager().findFragmentByTag(PayCostFragment.class.getSimpleName());
            list = fees == null || fees.getView() == null ? null : (ListView) fees.getView().findViewById(R.id.listview);
        }
        // The first position after the header views is the one data row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        assertEquals("一号库", text(row, R.id.tv_warehouse));
        // 1234567.495 rounds half up to .50 and is grouped by thousands. Likewise 0.005 becomes
        // 0.01 and 12.344 becomes 12.34 below.
        assertEquals("￥1,234,567.50", text(row, R.id.tv_pay));
        assertEquals("￥0.01", text(row, R.id.tv_prepaid));
        assertEquals("￥12.34", text(row, R.id.tv_unpaid));
        // Expected at ￥0.00 although none of the row's amounts above is zero.
        assertEquals("￥0.00", text(row, R.id.tv_payment));
        assertEquals("2天", text(row, R.id.tv_remaining_day));
    }
}
