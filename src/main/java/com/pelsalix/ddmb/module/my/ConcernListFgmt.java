/*
 * Tabbed screen of followed items, with tabs for members, categories, warehouses and news. The
 * title bar is a four-button radio group that is inflated and injected once and handed to
 * setRgpModel. initPagers builds the four pagers in the same order as the button labels, passing
 * the type strings that ConcernGuideFgmt also uses. initSelfContent opens the members tab first.
 */
package com.pelsalix.ddmb.module.my;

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

public class ConcernListFgmt extends BasePagerFragment {


    @ViewInject(R.id.st_rgp_four)
    private RadioGroup rgp;

    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;

    @ViewInject(R.id.st_rb_center)
    private RadioButton centerRb;

    @ViewInject(R.id.st_rb_center_sec)
    private RadioButton centerSecRb;

    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;

    private View titleView;

    @Override
    public void initTitleBar() {
        // The title view is inflated and its buttons injected only once; later title-bar setups
        // reuse the same view.
        if (null == titleView) {
            titleView = View.inflate(base, R.layout.rgp_share_four, null);
            ViewUtils.inject(this, titleView);
            lrb.setText("会员");
            centerRb.setText("品类");
            centerSecRb.setText("仓库");
            rightRb.setText("新闻");
            setRgpModel(rgp);
        }
        backBtnTitleBarView(titleView);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_share_mvp_normal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> basePagers = new ArrayList<>();
        // Pager order matches the button labels left to right: members, then "ATT_CATEGORY",
        // "ATT_WAREHOUSE" and "ATT_NEWS" lists.
        basePagers.add(new MemberConcernPager(this));
        basePagers.add(new ConcernListPager(this, "ATT_CATEGORY"));
        basePagers.add(new ConcernListPager(this, "ATT_WAREHOUSE"));
        basePagers.add(new ConcernListPager(this, "ATT_NEWS"));
        return basePagers;
    }

    @Override
    protected void initSelfContent() {
        // Index 0 is the members pager.
        switchPager(0);
    }
}
