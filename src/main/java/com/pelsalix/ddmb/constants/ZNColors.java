/*
 * Resolves app and platform color resources to packed color ints once, in a static initializer,
 * and exposes them as public static fields for direct use.
 */
package com.pelsalix.ddmb.constants;

import android.content.res.Resources;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.ddmb.R;

/**
 * 颜色常量类
 */
public class ZNColors {
    /**
     * These fields are public and non-final, so any code can reassign them after initialization.
     */
    public static int blue, yellow, org, green, red, gray, purple, maroon, white, black,skyblue;
    public static int fontred;
    public static int fontgray33;
    public static int fontgray66;
    public static int fontgray99;

    static {
        // Runs on the first access to ZNColors, so BaseApplication.getApplication() must already
        // return the application by then; the values are read once and do not follow later
        // configuration or theme changes.
        Resources resources = BaseApplication.getApplication().getResources();
        blue = resources.getColor(R.color.colorBlue);
        yellow = resources.getColor(R.color.colorYellow);
        org = resources.getColor(R.color.colorOrg);
        green = resources.getColor(R.color.colorGreen);
        red = resources.getColor(R.color.colorRed);
        gray = resources.getColor(R.color.colorGray);
        purple = resources.getColor(R.color.colorPurple);
        maroon = resources.getColor(R.color.maroon);
        white = resources.getColor(android.R.color.white);
        black = resources.getColor(android.R.color.black);
        skyblue = resources.getColor(R.color.opera_mask);

        fontred = resources.getColor(com.pelsalix.ddmb.R.color.colorFontRed);
        fontgray33 = resources.getColor(com.pelsalix.ddmb.R.color.colorFontGray33);
        fontgray66 = resources.getColor(com.pelsalix.ddmb.R.color.colorFontGray66);
        fontgray99 = resources.getColor(com.pelsalix.ddmb.R.color.colorFontGray99);
    }
}
