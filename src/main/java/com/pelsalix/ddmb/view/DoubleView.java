/*
 * Tells single clicks from double clicks. The first click posts a delayed single-click task on a
 * main-thread handler. A second click before that task runs cancels it and reports a double click
 * instead. All views share one static listener.
 */
package com.pelsalix.ddmb.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 视图的单击/双击区分。
 */
public class DoubleView {

    /**
     * 让视图区分单击和双击：两次点击的间隔在双击时限（ViewConfiguration.getDoubleTapTimeout()）内算双击，
     * 否则时限过后算单击。结果交给setOnClickListener设置的监听器（所有视图共用一个，后设置的替换先设置的）。
     */
    public static class DoubleClickEvent {

        /**
         * Static, so one listener serves every view; while it is null, all results are dropped.
         */
        private static onSingleOrDoubleClickListener sListener;
        /**
         * The main looper runs the delayed task on the same thread as the clicks, so pendingSingle
         * is only touched from that thread.
         */
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());

        /** 单击、双击回调 */
        public interface onSingleOrDoubleClickListener {
            void onSingleClick(View view);

            void onDoubleClick(View view);
        }

        public static void setOnClickListener(onSingleOrDoubleClickListener listener) {
            sListener = listener;
        }

        /** 给视图装上单击/双击的判断 */
        public static void doubleOrSingleClickView(View view) {
            // Each call creates a new click listener with its own pendingSingle, so every view
            // tracks its own pending click.
            view.setOnClickListener(new View.OnClickListener() {
                /** 等待时限到达后报告单击；为null时没有待定的第一次点击 */
                private Runnable pendingSingle;

                @Override
                public void onClick(final View v) {
                    if (pendingSingle != null) {
                        // 时限内的第二次点击：取消单击，报告双击
                        HANDLER.removeCallbacks(pendingSingle);
                        pendingSingle = null;
                        if (sListener != null) {
                            sListener.onDoubleClick(v);
                        }
                    } else {
                        // For example, with a 300 ms timeout, clicks at 0 ms and 200 ms give one
                        // double click. Clicks at 0 ms and 400 ms give a single click at 300 ms,
                        // and the second click starts a new wait.
                        pendingSingle = new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before the callback, so the next click starts a new
                                // pair.
                                pendingSingle = null;
                                if (sListener != null) {
                                    sListener.onSingleClick(v);
                                }
                            }
                        };
                        HANDLER.postDelayed(pendingSingle, ViewConfiguration.getDoubleTapTimeout());
                    }
                }
            });
        }
    }
}
