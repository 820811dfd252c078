// Stands in for banner 1.x's BannerConfig: the indicator styles Banner.setBannerStyle takes.
package com.youth.banner;

public class BannerConfig {
    /** A row of dots, the current page's dot filled. */
    public static final int CIRCLE_INDICATOR = 1;
}
