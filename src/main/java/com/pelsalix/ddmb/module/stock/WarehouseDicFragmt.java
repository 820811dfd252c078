/*
 * Hosts three warehouse list pagers, one per WarehouseTypeEnum value, behind a custom title bar
 * that holds a three-button radio group and a keyword search box. The title view is inflated,
 * injected and cached once, then handed to the activity each time initTitleBar runs. A search
 * reloads only the current pager, which reads the keyword back through getKeyWord. searchLocation
 * gives pagers a shared navigation helper that onDestroy releases.
 */
package com.pelsalix.ddmb.module.stock;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.MyNavigation;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库字典Fragment
 */
public class WarehouseDicFragmt extends BasePagerFragment {

    /**
     * Built once by createTitle and reused on later initTitleBar calls, so the radio buttons are
     * inflated and injected only once.
     */
    private View titleView;
    private MyNavigation myNavigation;

    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;

    @ViewInject(R.id.st_rb_center)
    private RadioButton centerRb;

    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;

    @ViewInject(R.id.st_rgp_three)
    private RadioGroup rgp;

    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;


    @Override
    public void initTitleBar() {
        if (titleView == null) createTitle();
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_symmetry);
        ViewGroup vg = (ViewGroup) titleView.findViewById(R.id.center);

        vg.addView(base.inflate(R.layout.rgp_share_three), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Injection must come before the radio buttons and group below are used, because they live
        // in this title view and are bound from it.
        ViewUtils.inject(this, titleView);

        lrb.setText("平台库");
        centerRb.setText("会员库");
        rightRb.setText("绑定库");

        setRgpModel(rgp);

        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.onBackPressed();
            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_warehouse_dict;
    }

    public void searchLocation(String city, String address) {
        // Created on first use and kept until onDestroy releases it.
        if (myNavigation == null) myNavigation = new MyNavigation(base);
        myNavigation.navigation(city, address);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myNavigation != null) myNavigation.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initSelfContent() {
        keyWordCet.setHint(R.string.input_keyword);
        // The keyword passed to toSearch is not used directly. Instead the current pager reloads
        // and builds its request from getKeyWord, so the text box is the only source of the
        // keyword.
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                ((WarehshouseDicPager) getmCurrentPager()).reLoad();
            }
        });

        // Starts on the first pager, the PLATFORM list.
        switchPager(0);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> pagers = new ArrayList<>();
        // The order here sets the pager index: 0 is PLATFORM, 1 is ALREADY_AUDIT and 2 is
        // ALREADY_BIND, in line with the left, center and right labels set in createTitle.
        pagers.add(new WarehshouseDicPager(this, WarehouseTypeEnum.PLATFORM));
        pagers.add(new WarehshouseDicPager(this, WarehouseTypeEnum.ALREADY_AUDIT));
        pagers.add(new WarehshouseDicPager(this, WarehouseTypeEnum.ALREADY_BIND));
        return pagers;
    }

    public String getKeyWord() {
        // Read by each pager at the moment it sends a request, so refresh and paging calls use the
        // current box text.
        return TextUtil.fromTv(keyWordCet);
    }
}
