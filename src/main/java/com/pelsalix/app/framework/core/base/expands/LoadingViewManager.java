/*
 * Shows and hides a shared loading overlay, keeping a per-screen reference count keyed by the
 * context's class name. Each getProgressDialog increments the count and makes the overlay visible
 * while blocking touches; each dimissProgressDialog decrements it. When the count reaches zero,
 * the overlay in the current foreground BaseActivity is hidden after 500 ms. A new show cancels a
 * pending hide, and exceptions inside most methods are caught and ignored.
 */
package com.pelsalix.app.framework.core.base.expands;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.pelsalix.app.framework.core.base.BaseActivity;

import java.util.HashMap;

public class LoadingViewManager {

    /**
     * Id of the overlay from the most recent show; the hide runnable and isLoadViewVisible look it
     * up in the foreground activity, not in the context that showed it.
     */
    private static int loadingResId = 0;
    /**
     * Count of outstanding shows per context class name, created lazily on the first show; two
     * instances of the same activity class share one count.
     */
    private static HashMap<String, Integer> lodingmap = null;

    private LoadingViewManager() {

    }

    public static void getProgressDialog(Context context, int lodViewResId) {
        try {
            if (lodingmap == null)
                lodingmap = new HashMap<String, Integer>();
            // 以加载数据的页面名称为key
            String key = context.getClass().getName();
            if (!lodingmap.containsKey(key)) {
                // 当前页还没有加载数据键值对
                lodingmap.put(key, 1);
            } else {
                // For example, three overlapping loads on one screen raise the count to 3, so the
                // overlay stays until the third dismiss.
                lodingmap.put(key, lodingmap.get(key) + 1);
            }

            createProgressDialog(context, lodViewResId);
        } catch (Exception e) {
        }
    }

    /**
     * Created when the class is initialised, so it binds to the looper of the thread that first
     * uses this class.
     */
    private static Handler timeH = new Handler();
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                BaseActivity activity = BaseActivity.getForegroundActivity();
                if (activity != null) {
                    activity.findViewById(loadingResId).setVisibility(View.GONE);
                    // Hides only when a foreground activity exists; if there is none, the overlay
                    // is left visible.
                    timeH.removeCallbacks(this);
                }
            } catch (Exception e) {
            }
        }
    };

    public static void dimissProgressDialog(Context context) {
        try {
            if (lodingmap != null) {
                // 以加载数据的页面名称为key
                String key = context.getClass().getName();

                // 没有加载的键值则加载键值对
                if (lodingmap.get(key) == null) {
                    // A dismiss before any show on this screen just records 0.
                    lodingmap.put(key, 0);
                } else {
                    lodingmap.put(key, lodingmap.get(key) - 1);
                    // 所有数据加载结束后隐藏加载视图并重置计数
                    if (lodingmap.get(key) <= 0) {

                        // The delay lets a quick follow-up show cancel the hide through
                        // removeCallbacks in createProgressDialog.
                        timeH.postDelayed(runnable, 500);
                        timeH.postAtTime(runnable, context, 500);
                        // Resets the count to 0, so extra dismisses cannot leave it negative.
                        lodingmap.put(key, 0);
                    }

                }
            }

        } catch (Exception e) {

        }
    }

    public static boolean isLoadViewVisible() {
        BaseActivity activity = BaseActivity.getForegroundActivity();
        if (activity != null) {
            try {
                // Any failed lookup, such as the id being absent from the foreground layout,
                // reports false.
                return (activity.findViewById(loadingResId).getVisibility() == View.VISIBLE);
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static void createProgressDialog(Context context, int lodViewResId) {
        try {
            // Cancels a pending delayed hide so that a new load keeps the overlay up.
            timeH.removeCallbacks(runnable);
            loadingResId = lodViewResId;
            // The context must be an Activity whose layout contains lodViewResId; otherwise the
            // failure is swallowed and nothing is shown, although the count was already raised.
            View view = ((Activity) context).findViewById(loadingResId);
            // An overlay that is already visible is left alone, so nested shows do not register
            // the listener again.
            if (view.getVisibility() != View.VISIBLE) {
                // swallow touches while the loading view is shown
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
