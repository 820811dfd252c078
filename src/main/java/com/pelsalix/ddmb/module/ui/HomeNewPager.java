/*
 * Adds nothing to HomePager; the constructor only forwards the hosting fragment.
 */
package com.pelsalix.ddmb.module.ui;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.module.homes.HomePager;

/**
 * 首页底部第一个tab：广告轮播、统计、快讯和功能入口，见HomePager
 */
public class HomeNewPager extends HomePager {

    public HomeNewPager(BaseFragment baseFg) {
        super(baseFg);
    }
}
