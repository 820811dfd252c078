/*
 * Presell pager for the "REDEMPTION" type: it supplies BasePresellPager with a RefundAdapter over
 * baseAt and datas, and with this type string.
 */
package com.pelsalix.ddmb.module.presell;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.adapters.RefundAdapter;

/**
 * 待还
 */
public class RefundPager extends BasePresellPager {

    public RefundPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected BasePresellAdapter createAdapter() {
        return new RefundAdapter(baseAt, datas);
    }

    @Override
    protected String getType() {
        return "REDEMPTION";
    }

}
