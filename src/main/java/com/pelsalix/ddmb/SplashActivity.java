/*
 * Shows a splash screen for a few seconds while two odometer-style digit counters roll up, then
 * moves on to MainActivity. initContent injects the views and calls startWork. startWork builds a
 * 6-second countdown and fetches the welcome figures; when online it also starts background
 * base-data loading and shows the skip control, and when offline it goes to LoginActivity instead.
 * The fetched operation days and trade amount (in units of 10000) are counted up on one shared
 * Timer, paced to fit the rest of a 3.5-second window. Each tick goes to the main thread, where
 * each digit drives one list view. Countdown end, skip, or a return after onPause all post the
 * same runnable that opens MainActivity.
 */
package com.pelsalix.ddmb;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.beans.vo.IndexVO;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.services.MyIntentService;
import com.pelsalix.ddmb.widget.ShowSingleListView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends ZnybActivity {

    /**
     * Holds the activity only weakly, so a runnable still queued on the handler does not keep a
     * finished splash screen in memory; if the activity is already collected, run does nothing.
     */
    private static class JumpHomeRunnable implements Runnable {

        private WeakReference<SplashActivity> splashActivityWeakReference;

        JumpHomeRunnable(SplashActivity splashActivity) {
            splashActivityWeakReference = new WeakReference<>(splashActivity);
        }

        @Override
        public void run() {
            final SplashActivity splashActivity = splashActivityWeakReference.get();
            if (splashActivity != null) {
                final Intent intent = new Intent(splashActivity, MainActivity.class);
                UIUtils.startActivity(intent);
                splashActivity.finish();
            }
        }
    }

    @ViewInject(R.id.vg_skip)
    private ViewGroup skipVg;
    @ViewInject(R.id.tv_countdown)
    private TextView countDownTv;
    @ViewInject(R.id.alv_day_sex)
    private ShowSingleListView daySexLv;
    @ViewInject(R.id.alv_day_fir)
    private ShowSingleListView dayFirLv;
    @ViewInject(R.id.alv_day_sec)
    private ShowSingleListView daySecLv;
    @ViewInject(R.id.alv_day_thi)
    private ShowSingleListView dayThiLv;
    @ViewInject(R.id.alv_day_fou)
    private ShowSingleListView dayFouLv;
    @ViewInject(R.id.alv_day_fif)
    private ShowSingleListView dayFifLv;
    @ViewInject(R.id.alv_mon_sex)
    private ShowSingleListView monSexLv;
    @ViewInject(R.id.alv_mon_fir)
    private ShowSingleListView monFirLv;
    @ViewInject(R.id.alv_mon_sec)
    private ShowSingleListView monSecLv;
    @ViewInject(R.id.alv_mon_thi)
    private ShowSingleListView monThiLv;
    @ViewInject(R.id.alv_mon_fou)
    private ShowSingleListView monFouLv;
    @ViewInject(R.id.alv_mon_fif)
    private ShowSingleListView monFifLv;
    private ShowSingleListView[] scrollLvs;

    /**
     * Total splash window in milliseconds, counted from startTime; getDelayTime measures what is
     * left of it when the welcome data arrives.
     */
    private final long restayTime = 3500;
    private long startTime;
    private final Handler handler = new Handler();
    private final Runnable jumpHomeRunnable = new JumpHomeRunnable(this);
    private CountDownTimer countDownTimer;
    /**
     * Every request started here is kept so that onDestroy can cancel it.
     */
    private List<HttpHandler<String>> netHandlers = new ArrayList<>();
    /**
     * Placeholder only; loadWelData overwrites it with the time left for rolling before any task
     * is scheduled.
     */
    private long scrollTime = 2500;
    /**
     * Period in milliseconds between counter ticks; it also divides scrollTime to give the number
     * of ticks.
     */
    private long scrollDelay = 200;
    private long selectionDelay = 150;
    /**
     * A single timer thread runs both counter tasks; cancelScroll cancels it and sets it to null,
     * so it cannot schedule again afterwards.
     */
    private Timer timer = new Timer();
    /**
     * Set once the activity has been paused; from then on, every onStart jumps straight to
     * MainActivity instead of waiting for the countdown.
     */
    private boolean hasPause;

    @Override
    public void onPause() {
        super.onPause();
        hasPause = true;
        if (jumpHomeRunnable != null) {
            // Drops a jump that was posted but has not run yet, so the app does not switch screens
            // while in the background; onStart posts it again.
            handler.removeCallbacks(jumpHomeRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        handler.sendEmptyMessage(2);
        // A splash screen coming back from the background skips the rest of the countdown and goes
        // home at once.
        if (hasPause) {
            handler.post(jumpHomeRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Stops pending welcome-data requests, so getResult cannot schedule timer work after
        // teardown.
        for (HttpHandler<String> netHandler : netHandlers) {
            netHandler.cancel();
        }
        cancelScroll();
    }

    @Override
    public void initContent() {
        super.initContent();
        setContentView(R.layout.activity_splash);
        ViewUtils.inject(this);
        startWork();
    }

    /**
     * Order matters: the countdown must exist before LoginHandle starts it, and startTime must be
     * set before any welcome data can arrive and read it through getDelayTime.
     */
    private void startWork() {
        initSkipTimer();
        startTime = System.currentTimeMillis();
        startScrollDaysAndMon();
        if (DDMBUtils.isNetAvaliable(this)) {
            // 开始后台请求基础数据
            Intent intent = MyIntentService.newIntent("requestBaseData");
            startService(intent);

            LoginHandle();
        } else {
            // Offline, the skip control stays hidden and the countdown is never started, so the
            // only way out of this screen is the login screen.
            LoginActivity.jump(this, true);
        }
    }

    private void initSkipTimer() {
        // Created here but only started by LoginHandle; with ticks of 1000 ms the label shows
        // whole seconds, for example 5999 ms left shows "5".
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTv.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Both onFinish and the skip click post the same runnable, so whichever comes
                // first opens MainActivity.
                countDownTimer.cancel();
                if (handler != null) {
                    handler.post(jumpHomeRunnable);
                }
            }
        };
    }

    @OnClick(R.id.vg_skip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vg_skip:
                countDownTimer.cancel();
                if (handler != null) {
                    handler.post(jumpHomeRunnable);
                }
                break;
            default:
        }
    }

    @Override
    public void operTitleBar(View view) {
    }

    @Override
    public void operButtomBar(View view) {
    }

    private void startScrollDaysAndMon() {
        // Order is fixed: the first six views are the day digits and the last six the month
        // digits, each group from the most significant digit down.
        scrollLvs = new ShowSingleListView[]
                {
                        daySexLv, dayFirLv, daySecLv, dayThiLv, dayFouLv, dayFifLv,
                        monSexLv, monFirLv, monSecLv, monThiLv, monFouLv, monFifLv
                };
        String[] arrays = UIUtils.getStringArray(R.array.num);
        for (ShowSingleListView lv : scrollLvs) {
            lv.setArrays(arrays);
            lv.setDividerHeight(0);
        }
        loadWelData();
    }

    private void cancelScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void loadWelData() {
        // The result arrives at some point after startTime; its arrival time decides how long the
        // counters may roll.
        netHandlers.add(NetUtil.get(URL.WEL_COUNT, new ZnybHttpCallBack<IndexVO>(false) {
            @Override
            protected void getResult(final IndexVO indexVO) {
                final long delayTime = getDelayTime();
                // The rolling budget leaves room for the 150 ms delayed final selection plus 400
                // ms more. For example, data arriving 1000 ms after start gives delayTime 2500 and
                // scrollTime 2500 - 150 - 400 = 1950. If less than 550 ms of the window is left,
                // nothing is scheduled and the counters stay as they are.
                scrollTime = delayTime - selectionDelay - 400;
                if (scrollTime > 0) {
                    // Number of ticks, using integer division of longs: 1950 / 200 = 9. A budget
                    // below 200 ms gives 0, which is raised to 1 to avoid dividing by zero in the
                    // tasks.
                    BigDecimal divVar = BigDecimal.valueOf(scrollTime / scrollDelay);
                    if (divVar.compareTo(BigDecimal.ZERO) == 0) {
                        divVar = BigDecimal.ONE;
                    }
                    timer.schedule(buildTimeTask(new ShowSingleListView[]
                            {
                                    daySexLv, dayFirLv, daySecLv, dayThiLv, dayFouLv, dayFifLv
                            }, BigDecimal.valueOf(indexVO.getOperationDays()), divVar), 100, scrollDelay);
                    // Trade amount is shown in units of 10000, divided by Arith.div with scale 0;
                    // both tasks start after 100 ms and tick every scrollDelay on the same timer
                    // thread.
                    timer.schedule(buildTimeTask(new ShowSingleListView[]
                            {
                                    monSexLv, monFirLv, monSecLv, monThiLv, monFouLv, monFifLv
                            }, Arith.div(indexVO.getCountTradeAmount(), BigDecimal.valueOf(10000), 0), divVar), 100, scrollDelay);
                }
            }
        }));
    }

    /**
     * Counts from zero toward total in about divVar equal steps. For example, total 90 and divVar
     * 9 give a step of 10: ticks 1 to 8 smooth-scroll to 10 through 80, and tick 9 reaches 90,
     * sets it exactly and cancels the task. A step that rounds to zero or below becomes 1, so a
     * total of 0 finishes on the first tick.
     */
    private TimerTask buildTimeTask(final ShowSingleListView[] svs, final BigDecimal total, final BigDecimal divVar) {
        return new TimerTask() {
            BigDecimal current = BigDecimal.ZERO;

            @Override
            public void run() {
                BigDecimal step = Arith.div(total, divVar, 0);
                if (step.compareTo(BigDecimal.ZERO) <= 0) {
                    step = BigDecimal.ONE;
                }
                current = current.add(step);
                // The last value is set without animation and the task cancels itself, so it never
                // shows a value above total.
                if (current.compareTo(total) >= 0) {
                    setSelection(svs, String.valueOf(total.intValue()), false);
                    cancel();
                } else {
                    setSelection(svs, String.valueOf(current.intValue()), true);
                }
            }
        };
    }

    /**
     * Runs on the main thread because timer ticks come from the Timer's own thread and list views
     * must be changed on the UI thread.
     */
    private void setSelection(final ShowSingleListView[] svs, final String str, final boolean smooth) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Right-aligns the number across the views: with six views and "1234", empty is 2,
                // so views 0 and 1 show 0 and views 2 to 5 show 1, 2, 3 and 4. A value of more
                // than six digits makes empty negative, and only its last six digits are shown.
                // Each character must be a decimal digit for parseInt.
                int empty = svs.length - str.length();
                for (int i = 0; i < svs.length; i++) {
                    if (empty > i) {
                        scrollToPoz(svs[i], 0, smooth);
                    } else {
                        Character ch = str.charAt(i - empty);
                        int poz = Integer.parseInt(ch.toString());
                        scrollToPoz(svs[i], poz, smooth);
                    }
                }
            }
        });
    }

    private void scrollToPoz(ShowSingleListView sv, int poz, boolean smooth) {
        if (smooth) {
            sv.smoothScrollToPosition(poz);
        } else {
            setSelectionDelay(sv, poz);
        }
    }

    /**
     * Posts setSelection after selectionDelay instead of setting it at once; the 150 ms is part of
     * the time scrollTime sets aside.
     */
    private void setSelectionDelay(final ListView lv, final int selection) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv.setSelection(selection);
                }
            }, selectionDelay);
        }
    }

    private void LoginHandle() {
        // 显示跳过布局，并开始计时
        skipVg.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    /**
     * Milliseconds left of the 3500 ms window since startTime, never below zero; for example 4000
     * ms after start it returns 0.
     */
    private long getDelayTime() {
        long delayTime = restayTime + startTime - System.currentTimeMillis();
        if (delayTime <= 0) {
            delayTime = 0;
        }
        return delayTime;
    }
}
