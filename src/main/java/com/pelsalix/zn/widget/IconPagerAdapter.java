package com.pelsalix.zn.widget;

/**
 * Provides icon resource ids for each page.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at <code>index</code> in the adapter.
     */
    int getIconResId(int index);

    /**
     * Number of pages, each of which has an icon.
     */
    int getCount();
}
