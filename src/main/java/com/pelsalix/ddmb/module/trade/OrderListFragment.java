/*
 * Hosts the purchase and sale order lists as two OrderPager pages inside a StaffDrawer, switched
 * by a two-button radio group in the title bar. create packs the outer page and the order-status
 * tab into the arguments, and initSelfContent selects the outer page and then tells the current
 * OrderPager which status tab to show. Picking a staff member in the drawer reloads every pager.
 * The static needRefresh flag makes the current pager reload when this fragment becomes visible
 * again, and OrderPager.refreshListView clears it.
 */
package com.pelsalix.ddmb.module.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.widget.StaffDrawer;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BasePagerFragment {
    private static final String PAGE = "page";
    private static final String IPAGE = "ipage";
    /**
     * Static, so it can be raised without a reference to this fragment; it is checked in
     * onHiddenChanged and reset by OrderPager.refreshListView.
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.st_rb_left)
    private RadioButton purchaseRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton saleRb;
    @ViewInject(R.id.st_rgp_two)
    private RadioGroup selectOrderRgp;

    private StaffDrawer staffDrawer;

    public OrderListFragment() {
        super();
    }

    /**
     * Remembers the checked radio button so that initTitleBar restores the same selection each
     * time the title bar is rebuilt; onCheckedChanged keeps it current.
     */
    private int mCheckedId = R.id.st_rb_left;

    @Override
    protected View createRootView() {
        // The inflated pager layout is injected first and then wrapped in the drawer, and the
        // drawer itself becomes the fragment's root view.
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fragment_share_mvp_normal);
        ViewUtils.inject(this, view);
        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(null);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // The cast holds because initPagers creates only OrderPager instances.
                for (BasePager basePager : getmPagers()) {
                    OrderPager pager = (OrderPager) basePager;
                    pager.refreshListView();
                }
            }
        });
        return staffDrawer;
    }

    /**
     * Staff id currently checked in the drawer.
     */
    public String findStaffId() {
        return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean isShowCheckStaff) {
        staffDrawer.showActionButton(isShowCheckStaff);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is being shown and a refresh was requested;
        // refreshListView clears the flag.
        if (!hidden && needRefresh) {
            OrderPager pager = (OrderPager) mCurrentPager;
            pager.refreshListView();
        }
    }

    @Override
    public int layoutId() {
        // Returns 0 because the root view is built in createRootView instead of from a layout id.
        return 0;
    }

    @Override
    public void initTitleBar() {
        // 加载标题栏中间的单选组布局
        View centerView = View.inflate(base, R.layout.rgp_share_two, null);
        // With invoice support the title uses MainActivity's variant with an extra icon; otherwise
        // it uses a plain back-button title bar.
        if (LocalPropertyUtil.supportInvoice) {
            ((MainActivity) base).integrityBVBTitle(centerView, R.drawable.icon_invoice_role_group);
        } else {
            base.backBtnTitleBarView(centerView);
        }
        // Injection runs after inflation so that the radio fields refer to this title view.
        ViewUtils.inject(this, centerView);
        purchaseRb.setText(R.string.fol_purchase_orders);
        saleRb.setText(R.string.fol_sale_orders);
        selectOrderRgp.check(mCheckedId);
        setRgpModel(selectOrderRgp);
    }

    @Override
    protected void initSelfContent() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            switchPager(0);
        } else {
            int currentPage = arguments.getInt(PAGE, 0);
            // Page 0 is switched explicitly through switchPager; other pages are selected through
            // the view pager.
            if (currentPage == 0) {
                switchPager(currentPage);
            } else {
                myViewPager.setCurrentItem(currentPage);
            }

            // Status tab index inside the chosen pager, defaulting to 0, the all-orders tab.
            int i = arguments.getInt(IPAGE, 0);
            // 跳转到指定订单状态页
            OrderPager pager = (OrderPager) mCurrentPager;
            pager.jumpToWhichPager(i);
        }
    }

    @Override
    protected void switchPager(int currentPage) {
        super.switchPager(currentPage);
        showActionButton(true);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);
        mCheckedId = checkedId;
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> pagers = new ArrayList<>();
        // Index 0 becomes the "buy" pager and index 1 the "sell" pager, following OrderPager's
        // constructor.
        for (int i = 0; i < 2; i++) {
            pagers.add(new OrderPager(this, i));
        }
        return pagers;
    }

    // 静态创建fragment
    public static void create(BaseActivity base, int currentPage, int iOrderPage) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, currentPage);
        bundle.putInt(IPAGE, iOrderPage);
        base.setUpFragment(new OrderListFragment(), bundle);
    }
}
