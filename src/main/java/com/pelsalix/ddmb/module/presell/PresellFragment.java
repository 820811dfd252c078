/*
 * Hosts three tabbed list pages (presell, refund, out of stock) inside a StaffDrawer, and sends
 * the stocks ticked on the current page to a shared confirm screen. The staff drawer reloads the
 * pages when a staff member is picked, and a side filter panel is used only on the out-of-stock
 * page. Pages read their query parameters from findValue, which takes them either from the top
 * search box and its search-by choice or from the filter panel. switchPager sets the bottom button
 * label, drawer lock and header visibility for each page. Arguments from create restore the page
 * and keyword when returning to this screen.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预售、退款中的可预售的fragment
 */
public class PresellFragment extends BasePagerFragment {

    /**
     * Argument keys used by create and read back in initSelfContent; KEYWORD is also the default
     * search-by parameter name and the protocol-number key on the out-of-stock page.
     */
    private static final String PAGE = "page";
    private static final String KEYWORD = "keyWord";

    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;
    @ViewInject(R.id.st_rb_center)
    private RadioButton centerRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    @ViewInject(R.id.st_rgp_three)
    private RadioGroup rgp;

    @ViewInject(R.id.bottom)
    private Button btn;
    @ViewInject(R.id.top)
    private ViewGroup topSearchVg;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;

    /**
     * Root view returned by createRootView; it holds the list content, the floating action button
     * and the filter panel.
     */
    private StaffDrawer staffDrawer;
    private View titleView, titleRightView;

    //search
    @ViewInject(R.id.tv_search_by)
    private TextView seachByTv;
    private ListPopupWindow mSearchByPop;
    /**
     * Parameter name sent with the search box text by findValue; it changes with the search-by
     * popup and starts as KEYWORD to match the popup's first entry.
     */
    private String searchBy = KEYWORD;

    //filter
    private FilterView mFilterView;

    @ViewInject(R.id.view_action)
    private View actionView;

    @Override
    public void initTitleBar() {
        if (null == titleView) {
            // The three radio labels are in the same order as the pagers from initPagers.
            titleView = View.inflate(base, R.layout.rgp_share_three, null);
            ViewUtils.inject(this, titleView);
            lrb.setText("可预售");
            centerRb.setText("可退款");
            rightRb.setText("可出库");
            setRgpModel(rgp);
        }
        if (null == titleRightView) {
            // Filter button on the right of the title; it opens the filter panel, which
            // switchPager unlocks only on the out-of-stock page.
            titleRightView = ViewCreator.titleTv(base, "筛选", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    staffDrawer.openDrawer(mFilterView);
                }
            });
            titleRightView.setPadding(0, 0, UIUtils.dip2px(8), 0);
        }
        ((ZnybActivity) base).integrityBVBTitle(titleView, titleRightView);
    }

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        // The StaffDrawer is the fragment's root, and the inflated content is placed inside it, so
        // the fragment's own layout id is not used.
        staffDrawer = new StaffDrawer(base);
        View rootView = base.inflate(R.layout.fragment_presell);
        ViewUtils.inject(this, rootView);
        staffDrawer.addContentView(rootView);
        staffDrawer.setUpmFloatActionButton(actionView);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // All pages are marked as not loaded so each one loads again for the new staff
                // member; only the current page is requested at once.
                for (BasePager pager : getmPagers()) {
                    pager.setHasInitData(false);
                }
                BasePresellPager currentPager = (BasePresellPager) getmCurrentPager();
                currentPager.request();
            }
        });
        // Filter panel width is 75% of the window, e.g. a 1080 px window gives 810 px, and it
        // slides in from the start edge.
        DrawerLayout.LayoutParams dlp = new DrawerLayout.LayoutParams((int) (AppUtils.getWindowWidth(getContext()) * 0.75), ViewGroup.LayoutParams.MATCH_PARENT);
        dlp.gravity = GravityCompat.START;
        mFilterView = new FilterView(base);
        staffDrawer.addView(mFilterView, dlp);
        return staffDrawer;
    }

    public String findStaffId() {
        return staffDrawer.findCheckStaffId();
    }


    public void showActionButton(boolean visable) {
        staffDrawer.showActionButton(visable);
    }

    @Override
    protected void initSelfContent() {
        // Submitting from the keyboard reloads the current page, which reads the typed text
        // through findValue.
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                searchByKeyword();
            }
        });
        Bundle bundle = getArguments();
        int toIndex = 0;
        // Without arguments the screen opens on page 0 with empty fields.
        if (null != bundle) {//后退记住上次的条件
            toIndex = bundle.getInt(PAGE, 0);
            String lastKeyWord = bundle.getString(KEYWORD);
            if (toIndex == 2) {//可出库
                // The out-of-stock page hides the top search box, so the restored keyword goes
                // into the filter panel's protocol number field, which findValue sends under
                // KEYWORD.
                mFilterView.protocalNoTv.setText(lastKeyWord);
            } else {
                keyWordCet.setText(lastKeyWord);
            }
        }

        if (toIndex == 0) {//触发select监听
            // For index 0 switchPager is called directly so the first page gets its button label,
            // drawer lock and header setup; other indexes go through setCurrentItem.
            switchPager(0);
        } else {
            myViewPager.setCurrentItem(toIndex);
        }
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        // The order sets each page's index: 0 presell, 1 refund, 2 out of stock, which
        // switchPager, findValue, next and toConfirmFragmt all depend on.
        List<BasePager> pagers = new ArrayList<>();
        pagers.add(new PresellPager(this));
        pagers.add(new RefundPager(this));
        pagers.add(new OutStockPager(this));
        return pagers;
    }

    @OnClick({R.id.bottom, R.id.tv_search_by})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom:
                next();
                break;

            case R.id.tv_search_by:
                clickSearchBy();
                break;
        }
    }

    /**
     * 点击搜索条件的
     */
    private void clickSearchBy() {
        // The popup is created on the first tap and reused after that.
        if (null == mSearchByPop) {
            mSearchByPop = new ListPopupWindow(getContext());
            final String[] array = UIUtils.getStringArray(R.array.stockQueryTerm);
            mSearchByPop.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.share_spinner_item, array));
            mSearchByPop.setAnchorView(seachByTv);
            mSearchByPop.setWidth(UIUtils.dip2px(100));
            mSearchByPop.setModal(true);
            mSearchByPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Index of the current choice; it starts at 0 to match the initial KEYWORD, and
                // only a different choice changes the search.
                int lastPoz = 0;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (lastPoz != position) {
                        seachByTv.setText(array[position]);
                        // The search box is cleared when the search-by field changes.
                        keyWordCet.setText("");
                        keyWordCet.setHint("请输入" + array[position]);
                        lastPoz = position;
                        // Maps the popup index to the parameter name findValue sends; an index
                        // outside 0 to 2 leaves searchBy unchanged.
                        switch (position) {
                            case 0://关键字
                                searchBy = KEYWORD;
                                break;
                            case 1://仓库
                                searchBy = "storageId";
                                break;
                            case 2://堆号
                                searchBy = "stackId";
                                break;
                        }
                        mSearchByPop.dismiss();
                    }
                }
            });
        }

        mSearchByPop.show();
    }

    /**
     * 跳转到确认界面
     */
    private void next() {
        BasePresellPager currentPager = (BasePresellPager) getmCurrentPager();
        final List<Stock> checkedStocks = currentPager.getCheckedStocks();
        // Nothing ticked: a toast is shown and the screen stays.
        if (checkedStocks.size() == 0) {
            T.showShort(base, "您还未选择货物");
            return;
        }

        if (getCurrentItem() == 2) {//出库界面
            //出库--如果货物的仓库或业务类型不一致 则提示不让这样操作
            if (isAnySameWarehs(checkedStocks)) return;
            //出库--如果存在货物已挂牌，提示将自动取消挂牌，点击继续后再跳转到出库确认页面
            if (!isAnyOneListing(checkedStocks)) {
                toConfirmFragmt(checkedStocks);
            } else {
                // If any ticked stock is listed, the user must confirm before moving on;
                // cancelling leaves the screen as it is.
                ZNDialogUtils.initConfirmDialog(base, "提示", "存在货物处于挂牌状态，继续出库则自动取消挂牌",
                        new ZNDialogUtils.ConfirmHelper() {
                            @Override
                            public void confirm() {
                                toConfirmFragmt(checkedStocks);
                            }
                        });
            }
        } else {
            toConfirmFragmt(checkedStocks);
        }
    }

    /**
     * Compares every stock with the first one, using warehouse names passed through
     * BoringUtil.warehsName. Warehouse is checked before business, so a stock that differs in both
     * shows only the warehouse toast. Returns true on the first mismatch and on an empty list, and
     * false when all match.
     */
    private boolean isAnySameWarehs(List<Stock> checkedStocks) {
        if (!ArrayUtils.isEmpty(checkedStocks)) {
            Stock tagStock = checkedStocks.get(0);
            String tagWarehsName = BoringUtil.warehsName(tagStock.getWarehouseName());
            BusinessEnum tagBusiness = tagStock.getBusiness();
            for (Stock stock : checkedStocks) {
                if (!BoringUtil.warehsName(stock.getWarehouseName()).equals(tagWarehsName)) {
                    T.showShort(base, R.string.fp_toast_must_same_warehs);
                    return true;
                } else if (stock.getBusiness() != tagBusiness) {
                    T.showShort(base, R.string.fp_toast_must_same_business);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true as soon as one stock is listed; an empty or all-unlisted list gives false.
     */
    private boolean isAnyOneListing(List<Stock> checkedStocks) {
        if (!ArrayUtils.isEmpty(checkedStocks)) {
            for (Stock stock : checkedStocks) {
                if (stock.getIsListing()) {//如果其中一个挂牌 就提示可以取消挂牌
                    return true;
                }
            }
        }
        return false;
    }

    private void toConfirmFragmt(List<Stock> checkedStocks) {
        Bundle bundle = new Bundle();
        //告诉位置 就一个变量判断
        bundle.putInt("confirmMutilOper", getCurrentItem() + 1);//操作类型
        bundle.putString("confirmSelectIds", idsFromStocks(checkedStocks));//id集合
        this.setUpFragment(new ThreeInOneConfirmFragment(), bundle);
    }

    /**
     * 把所选的货物的stockId连起来
     */
    private String idsFromStocks(List<Stock> checkedStocks) {
        // The empty case returns early, since substring(0, -1) on an empty builder would throw.
        if (ArrayUtils.isEmpty(checkedStocks)) return "";

        StringBuilder sb = new StringBuilder();
        for (Stock stock : checkedStocks) {
            sb.append(stock.getId() + ",");
        }

        // Drops the trailing comma, e.g. ids 3 and 7 build "3,7," and return "3,7".
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 根据关键字搜索
     */
    private void searchByKeyword() {
        // Shared by keyboard search and the filter panel's confirm button; the reloaded page reads
        // its query through findValue.
        BasePresellPager currentPager = (BasePresellPager) getmCurrentPager();
        currentPager.reLoad();
    }

    /**
     * Returns alternating parameter names and values. Pages 0 and 1 send the search-by name with
     * the search box text. The out-of-stock page sends the six filter fields, with the protocol
     * number under KEYWORD.
     */
    public String[] findValue() {
        String[] val;
        if (getCurrentItem() != 2) {//不是可出库
            val = new String[]{
                    searchBy, TextUtil.fromTv(keyWordCet)};
        } else {//是可出库
            FilterValue value = mFilterView.findValue();
            val = new String[]{
                    KEYWORD, value.protocalNo,
                    "productCategoryName", value.productCategoryName,
                    "productStandardName", value.productStandardName,
                    "putInTime", value.putInTime,
                    "storageId", value.storageId,
                    "stackId", value.stackId,};
        }
        return val;
    }

    //===============================override
    @Override
    protected void switchPager(int position) {
        super.switchPager(position);
        // The action button is shown again on every page switch.
        showActionButton(true);//切换都显示
        switch (position) {
            case 0://预售
                btn.setText("预售");
                break;

            case 1://退款
                btn.setText("退款");
                break;
            case 2://出库
                btn.setText("出库");
                break;
        }
        //是否允许侧滑出菜单
        staffDrawer.setDrawerLockMode(position == 2 ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Reads titleRightView, so initTitleBar must have run before any page switch. INVISIBLE
        // keeps the title layout in place on the other pages.
        titleRightView.setVisibility(position == 2 ? View.VISIBLE : View.INVISIBLE);
        // GONE removes the search row's space on the out-of-stock page, where the filter panel
        // replaces it.
        topSearchVg.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the screen on the given page index (0 presell, 1 refund, 2 out of stock) without a
     * keyword.
     */
    public static void create(BaseActivity base, int toIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, toIndex);
        base.setUpFragment(new PresellFragment(), bundle);
    }

    /**
     * Same as the overload above, and also stores a keyword that initSelfContent puts into the
     * search box, or into the protocol number filter for index 2.
     */
    public static void create(BaseActivity base, int toIndex, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, toIndex);
        bundle.putString(KEYWORD, keyWord);
        base.setUpFragment(new PresellFragment(), bundle);
    }

    /**
     * Plain holder for the six filter texts, filled by FilterView.findValue in the order findValue
     * sends them.
     */
    private class FilterValue {
        public String protocalNo;
        public String productCategoryName;
        public String productStandardName;
        public String putInTime;
        public String storageId;
        public String stackId;

        public FilterValue(String protocalNo, String productCategoryName, String productStandardName, String putInTime, String storageId, String stackId) {
            this.protocalNo = protocalNo;
            this.productCategoryName = productCategoryName;
            this.productStandardName = productStandardName;
            this.putInTime = putInTime;
            this.storageId = storageId;
            this.stackId = stackId;
        }
    }

    /**
     * Filter panel for the out-of-stock page. It inflates its layout into itself, and its fields
     * are read only when findValue is called, so edits take effect on the next reload.
     */
    private class FilterView extends FrameLayout {
        @ViewInject(R.id.tv_kind)
        private TextView kindTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_instock_time)
        private TextView instockTimeTv;
        @ViewInject(R.id.et_cang)
        private TextView cangTv;
        @ViewInject(R.id.et_duo)
        private TextView duoTv;
        @ViewInject(R.id.et_protocalno)
        private TextView protocalNoTv;

        public FilterView(Context context) {
            super(context);
            View.inflate(context, R.layout.fgmt_presell_filterview, this);
            ViewUtils.inject(this);
        }

        public FilterValue findValue() {
            FilterValue value = new FilterValue(
                    TextUtil.fromTv(protocalNoTv),
                    TextUtil.fromTv(kindTv),
                    TextUtil.fromTv(standardTv),
                    TextUtil.fromTv(instockTimeTv),
                    TextUtil.fromTv(cangTv),
                    TextUtil.fromTv(duoTv)
            );
            return value;
        }

        @OnClick({R.id.confirm, R.id.tv_instock_time, R.id.reset})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    clickConfirm();
                    break;

                case R.id.tv_instock_time:
                    // Opens a date picker tied to the in-stock time field.
                    ZNDialogUtils.buildDateSelect(base, false, instockTimeTv);
                    break;

                case R.id.reset:
                    clickReset();
                    break;
            }
        }

        /**
         * Only clears the fields; the list is reloaded with the cleared values only after confirm
         * is pressed.
         */
        private void clickReset() {
            kindTv.setText("");
            standardTv.setText("");
            instockTimeTv.setText("");
            protocalNoTv.setText("");
            instockTimeTv.setText("");
            cangTv.setText("");
            duoTv.setText("");
        }

        private void clickConfirm() {
            // Closes the panel and then reloads the current page, which picks up the filter values
            // through findValue.
            staffDrawer.closeDrawer(this);
            searchByKeyword();
        }
    }
}
