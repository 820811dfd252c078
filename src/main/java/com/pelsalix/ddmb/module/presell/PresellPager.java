/*
 * Presell page of PresellFragment: a BasePresellPager that lists stocks with PresellAdapter and
 * reports PRESELL as its type.
 */
package com.pelsalix.ddmb.module.presell;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.adapters.PresellAdapter;

/**
 * 可预售
 */
public class PresellPager extends BasePresellPager {

    public PresellPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected BasePresellAdapter createAdapter() {
        return new PresellAdapter(baseAt, datas);
    }

    @Override
    protected String getType() {
        return "PRESELL";
    }

}
