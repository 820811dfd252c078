/*
 * Shows the confirmation after an in-stock booking is created or modified, then leaves for the
 * booking list on its own. initContent swaps in the modification message when flagged and starts a
 * Timer. The timer task posts messages to mHandler, which updates the countdown text and finally
 * navigates to BookInstockDetlFragment. Back presses are swallowed the whole time.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

import java.util.Timer;
import java.util.TimerTask;

public class InStockApplySuccessFragment extends BaseFragment implements AdapterView
        .OnItemClickListener {

    @Override
    public int layoutId() {
        return R.layout.fragment_presell_instock_apply_success;
    }

    @Override
    public void initTitleBar() {
        noBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_instock_apply_success)));
    }

    @Override
    public void initContent() {
        Bundle bundle = getArguments();
        // Without this flag the layout's own text stays, which is the case for a new booking.
        if (bundle.getBoolean(ISMODIFYSUC)) {
            contentTv.setText("尊敬的用户,您的入库预约申请修改成功,我们会及时联系您办理入库手续。");
        }
        final Timer timer = new Timer();
        // The first tick comes after one second, then one every second. With countDownIndex at 3,
        // ticks one and two each decrement and show 2, then 1. Tick three sends SUCCESS_COUNT_DOWN
        // and cancels the timer, so navigation happens about three seconds in.
        timer.schedule(new TimerTask() {
            private int remaining = countDownIndex;

            @Override
            public void run() {
                // The timer thread counts its own ticks; countDownIndex is changed only on the
                // main thread through the handler.
                if (remaining == 1) {
                    mHandler.sendEmptyMessage(SUCCESS_COUNT_DOWN);
                    timer.cancel();
                } else {
                    remaining--;
                    mHandler.sendEmptyMessage(COUNT_DOWNING);
                }
            }
        }, 1000, 1000);
    }

    private static final int COUNT_DOWNING = 0;
    private static final int SUCCESS_COUNT_DOWN = 1;
    @ViewInject(R.id.fpias_tv_cut_down_time)
    private TextView mCountDownTv;
    private int countDownIndex = 3;
    @ViewInject(R.id.tv_content)
    private TextView contentTv;
    private static final String ISMODIFYSUC = "isModify";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * text updates and navigation run there rather than on the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DOWNING:
                    countDownIndex--;
                    mCountDownTv.setText(String.valueOf(countDownIndex));
                    break;
                case SUCCESS_COUNT_DOWN:
                    // Reuses a BookInstockDetlFragment already present, refreshing it before
                    // returning to it; otherwise a new one replaces the current screen.
                    if (base.isTargetFragmentExist(BookInstockDetlFragment.class.getSimpleName())) {
                        base.findFgByClazz(BookInstockDetlFragment.class).refresh();
                        base.backToTragetFragment(BookInstockDetlFragment.class.getSimpleName());
                    } else {
                        base.replaceFrag(new BookInstockDetlFragment(), null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public static void create(BaseActivity base, boolean isModify) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ISMODIFYSUC, isModify);
        base.setUpFragment(new InStockApplySuccessFragment(), bundle);
    }

    @Override
    public boolean onBackPressed() {
        // 倒计时期间屏蔽返回键
        return true;
    }
}
