/*
 * Shows a titled screen of four tabbed fund-flow lists that share one view pager. The base
 * fragment finds the pager by the id from setViewPagerId, takes the tab labels from
 * getPageTitleName and the pages from initPagers, and the two line up by index. initSelfContent
 * then binds the tab indicator to that pager and opens the first tab.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.zn.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CapitalTurnoverFragmt extends BasePagerFragment {
    @ViewInject(R.id.pu_tpi_indicator)
    private TabPageIndicator mIndicator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initSelfContent() {
        mIndicator.setViewPager(myViewPager);
        // The fragment itself is passed as the page listener, so the indicator forwards page
        // changes to it.
        mIndicator.setOnPageChangeListener(this);
        mIndicator.setVisibility(View.VISIBLE);
        switchPager(0);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_payment_userec;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_capital_turnover)));
    }

    @Override
    protected String[] getPageTitleName() {
        return new String[]{
                UIUtils.getString(R.string.fpu_tab_one),
                UIUtils.getString(R.string.paymentA),
                UIUtils.getString(R.string.paymentB),
                UIUtils.getString(R.string.selffund),
        };
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> lists = new ArrayList<>();
        // Index i picks the balance-type filter in CapitalTurnoverPager (0 all, 1 PA, 2 PB, 3
        // SELF), which matches the order of the four titles above.
        for (int i = 0; i < 4; i++) {
            lists.add(new CapitalTurnoverPager(this, i));
        }
        return lists;
    }

}
