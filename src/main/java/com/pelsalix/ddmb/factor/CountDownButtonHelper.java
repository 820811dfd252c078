/*
 * Runs a countdown on a button. start disables the button and begins an Android CountDownTimer,
 * each tick writes the remaining seconds into the label, and onFinish restores the original text,
 * re-enables the button and notifies an optional listener. The listener is read when the countdown
 * finishes, so it can be set before or after start.
 */
package com.pelsalix.ddmb.factor;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时：倒计时期间按钮不可点并显示剩余秒数，结束后恢复可点并显示指定文字
 */
public class CountDownButtonHelper {

    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private Button button;

    /**
     * @param button      需要显示倒计时的按钮
     * @param defaultString 倒计时结束后按钮显示的文字
     * @param max          总时长(秒)
     * @param interval     间隔(秒)
     */
    public CountDownButtonHelper(final Button button, final String defaultString, int max, int interval) {
        // Kept because start must disable the same button that the timer callbacks update.
        this.button = button;
        // 总时长多加一点，保证最后一次onTick能显示到1秒
        countDownTimer = new CountDownTimer(max * 1000 + 50, interval * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. Adding 15 ms keeps a slightly early tick, such as
                // 58990 ms, showing 59 rather than 58.
                button.setText(defaultString + "(" + ((millisUntilFinished + 15) / 1000) + "秒)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                // The listener is optional, and onFinish still restores the button when none is
                // set.
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    /** 开始倒计时 */
    public void start() {
        // Disabling first stops the user from triggering the action again while the countdown
        // runs. onFinish is the only place that re-enables the button.
        button.setEnabled(false);
        countDownTimer.start();
    }

    /** 倒计时结束的回调 */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
