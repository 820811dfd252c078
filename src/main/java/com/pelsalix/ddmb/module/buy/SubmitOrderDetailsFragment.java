/*
 * Shows a PriceInfo across two swipeable pages: a commodity pager at index 0 and a details pager
 * at index 1, both built in initPagers from the PriceInfo that create puts into the arguments. A
 * custom title view with two radio buttons is tied to the pages through setRgpModel.
 * initSelfContent chooses the starting page from an optional "page" argument, and the refresh
 * methods either reload the visible page or mark another page for reloading and switch to it.
 */
package com.pelsalix.ddmb.module.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.zn.helps.LoadingPager;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderDetailsFragment extends BasePagerFragment {
    private static final String PAGE = "page";
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;
    @ViewInject(R.id.st_rgp_two)
    private RadioGroup rgp;
    private View titleView;
    private PriceInfo mPriceInfo;

    @Override
    public void initTitleBar() {
        // The title view is inflated and injected only once and reused on later calls, so the
        // radio buttons keep their labels and wiring.
        if (titleView == null) {
            titleView = View.inflate(base, R.layout.view_titile_details, null);
            ViewUtils.inject(this, titleView);
            lrb.setText("商品");
            rightRb.setText("属性");
            setRgpModel(rgp);
        }
        base.backBtnTitleBarView(titleView);

    }

    public static void create(BaseActivity base, PriceInfo priceInfo) {
        Bundle build = new Bundle();
        build.putSerializable("PriceInfo", priceInfo);
        base.setUpFragment(new SubmitOrderDetailsFragment(), build);
    }

    @Override
    protected void initSelfContent() {
        Bundle arguments = getArguments();
        int pager = 0;
        if (arguments != null) {
            // create never puts PAGE, so pages opened through it start at 0; page 0 goes through
            // switchPager, while any other index is set directly on the view pager.
            pager = arguments.getInt(PAGE, 0);
        }
        if (pager == 0) {
            switchPager(0);
        } else {
            myViewPager.setCurrentItem(pager);
        }
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        // Reads the "PriceInfo" key that create stores; both pagers receive the same object.
        mPriceInfo = (PriceInfo) getArguments().getSerializable("PriceInfo");
        List<BasePager> mBasePagers = new ArrayList<>();
        //商品
        CommodityPager mCommodityPager = new CommodityPager(this,mPriceInfo);
        //详情
        DetailsPager mDetailsPager = new DetailsPager(this,mPriceInfo);
        mBasePagers.add(mCommodityPager);
        mBasePagers.add(mDetailsPager);
        return mBasePagers;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_submit_order_details;
    }

    /**
     * 刷新当前Pager
     */
    public void refresh() {
        refreshWhichPager(getCurrentItem());
    }

    /**
     * 刷新指定Pager
     */
    public void refreshWhichPager(int item) {
        // The visible page reloads in place, which requires it to be a LoadingPager for the cast;
        // any other page has its init flag cleared so that it loads its data again when the pager
        // switches to it.
        if (item == getCurrentItem()) {
            ((LoadingPager) getmCurrentPager()).reLoad();
        } else {
            getmPagers().get(item).setHasInitData(false);
            myViewPager.setCurrentItem(item);
        }
    }
}
