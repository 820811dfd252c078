/*
 * Ranking screen with two RankPager pages switched by a title-bar radio group: member trade
 * ranking (type "CLIENT") first and category trade ranking (type "CATEGORY") second. It always
 * opens on the first page.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.ddmb.R;

import java.util.ArrayList;
import java.util.List;

//排行
public class RankFgmt extends BasePagerFragment {
    /**
     * These views are injected from the inflated title view in initTitleBar.
     */
    @ViewInject(R.id.st_rgp_two)
    private RadioGroup rgp;
    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    private View titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitleBar() {
        // The title view is built and injected once and reused on later calls.
        if (titleView == null) {
            titleView = View.inflate(base, R.layout.rgp_share_two, null);
            ViewUtils.inject(this, titleView);

            lrb.setText("会员交易排名");
            rightRb.setText("品种交易排名");

            setRgpModel(rgp);
        }
        base.backBtnTitleBarView(titleView);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_share_mvp_normal;
    }

    @Override
    protected void initSelfContent() {
        switchPager(0);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        // The type strings are sent as countPaySuccessType, and RankPager also checks for "CLIENT"
        // to choose avatar image options.
        List<BasePager> pagers = new ArrayList<>();
        pagers.add(new RankPager(this, "CLIENT"));
        pagers.add(new RankPager(this, "CATEGORY"));
        return pagers;
    }
}
