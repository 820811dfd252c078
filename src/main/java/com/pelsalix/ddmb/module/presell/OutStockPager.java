/*
 * Specializes BasePresellPager for stock-out, giving it an OutStockAdapter over the inherited
 * datas and the type key "STOCKOUT".
 */
package com.pelsalix.ddmb.module.presell;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.adapters.BasePresellAdapter;
import com.pelsalix.ddmb.adapters.OutStockAdapter;

/**
 * 出库管理
 */
public class OutStockPager extends BasePresellPager {

    public OutStockPager(BaseFragment baseFg) {
        super(baseFg);
    }

    @Override
    protected BasePresellAdapter createAdapter() {
        return new OutStockAdapter(baseAt, datas);
    }

    @Override
    protected String getType() {
        // Type key that BasePresellPager reads through getType.
        return "STOCKOUT";
    }
}
