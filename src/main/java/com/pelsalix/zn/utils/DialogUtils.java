/*
 * Static helpers for dialogs and popups: showing an AlertDialog around a custom view, building
 * PopupWindows, dimming or restoring the activity window, and forcing the soft keyboard up for a
 * dialog's input. The dim helpers pair with buildPop, whose dismiss listener restores full
 * brightness. A caller that dims the window before showing that popup gets it back when the popup
 * closes.
 */
package com.pelsalix.zn.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

public class DialogUtils {

    /**
     * 使输入框获得焦点，弹出小键盘
     *
     * @param tv
     * @param dialog
     */
    public static void autoPopSoftForDialog(TextView tv, Dialog dialog) {
        tv.requestFocus();
        // The view gets focus first, so the keyboard, forced visible by this window mode, has a
        // field to type into.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * 将窗口变暗
     *
     * @param activity
     */
    public static void letWindowDark(Activity activity) {
        chgWindowAlpha(activity, 0.5f);
    }

    /**
     * 将窗口变亮
     *
     * @param activity
     */
    public static void letWindowLight(Activity activity) {
        chgWindowAlpha(activity, 1f);
    }


    /**
     * 改变窗口的透明度 0.0-1.0
     */
    public static void chgWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        // The attributes are edited in place and then reapplied; without setAttributes, the new
        // alpha does not reach the window.
        activity.getWindow().setAttributes(lp);
    }

    public static AlertDialog buildViewDialog(Context context, final View view, int cancelId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        return getDialog(builder, view, cancelId);
    }

    /**
     * The Builder(Context, int) constructor needs API 11, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    public static AlertDialog buildViewDialog(Context context, int theme, final View view, int cancelId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        return getDialog(builder, view, cancelId);
    }

    private static AlertDialog getDialog(AlertDialog.Builder builder, final View view, int cancelId) {
        builder.setView(view);

        // show() both creates and displays the dialog, so the returned dialog is already on
        // screen.
        final AlertDialog dialog = builder.show();

        // cancelId must be the id of a view inside view; a value of 0 or below wires no close
        // button.
        if (cancelId > 0) {
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };

            view.findViewById(cancelId).setOnClickListener(listener);
        }

        return dialog;
    }

    public static PopupWindow buildPop(final Activity activity, final View view, int cancelId) {
        // Passing true makes the popup focusable. It is returned unshown, so the caller positions
        // and shows it.
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                letWindowLight(activity);
            }
        });

        // Unlike getDialog, this wires any non-zero id to dismiss, including a negative one.
        if (cancelId != 0) {
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            };
            view.findViewById(cancelId).setOnClickListener(listener);
        }

        return pop;
    }


    /**
     * 设置PopuWindow
     *
     * @param contentView
     * @param popupWindowBg
     * @param width
     * @param height
     */
    public static PopupWindow buildDefaultPopupWindow(View contentView, Drawable popupWindowBg, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setBackgroundDrawable(popupWindowBg);
        popupWindow.setFocusable(true);
        // With a background drawable set, a touch outside can dismiss the focusable popup.
        popupWindow.setOutsideTouchable(true);

        return popupWindow;
    }
}
