/*
 * Shows the user's own stock in a two-page view pager, listed goods on page 0 and unlisted goods
 * on page 1, inside a StaffDrawer. Picking a staff member in the drawer reloads the current page.
 * Each SelfHangPager receives this fragment, which offers the keyword, the chosen staff id and
 * action-button control through public methods. The bottom buttons act on the stock checked in the
 * current page: quote it, cancel its listing, share it or publish a new listing; after a
 * cancellation or backAndRefresh every page requests again. create() checks that the user has at
 * least one warehouse before opening the screen.
 */
package com.pelsalix.ddmb.module.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.ISellBoardFgmt;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.ddmb.wxapi.WXEntryActivity;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelfHangFragmt extends BasePagerFragment {
    @ViewInject(R.id.st_rgp_two)
    private RadioGroup rgp;
    @ViewInject(R.id.st_rb_left)
    private RadioButton leftRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    @ViewInject(R.id.bottom)
    private Button btn;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;

    /**
     * Index of the page shown first; it is set to 0 when the title is built and applied in
     * initSelfContent.
     */
    private int whichPage;
    public static boolean needRefresh = false;
    @ViewInject(R.id.bottom_cancel)
    private Button cancelBtn;
    @ViewInject(R.id.bottom_publish)
    private Button publishBtn;
    private View titleView;
    private StaffDrawer staffDrawer;
    @ViewInject(R.id.view_action)
    private View actionView;

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        // The root view is the StaffDrawer itself, wrapping the inflated layout, rather than a
        // layout picked by layoutId.
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fragment_self_hang);
        ViewUtils.inject(this, view);
        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(actionView);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // Every page is marked as not initialised so none counts as loaded for the old
                // staff choice; only the current page requests right away.
                for (BasePager page : getmPagers()) {
                    page.setHasInitData(false);
                }
                ((SelfHangPager) getmCurrentPager()).request();
            }
        });
        return staffDrawer;
    }

    public String findStaffId() {
        return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean show) {
        staffDrawer.showActionButton(show);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitleBar() {
        if (titleView == null) {
            // Built once; whichPage is reset and the radio labels set only on this first build.
            titleView = View.inflate(base, R.layout.rgp_share_two, null);
            ViewUtils.inject(this, titleView);
            whichPage = 0;
            leftRb.setText("已挂牌");
            rightRb.setText("未挂牌");
            setRgpModel(rgp);
        }
        backBtnTitleBarView(titleView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initSelfContent() {
        keyWordCet.setHint(R.string.input_keyword);
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {

            @Override
            public void toSearch(String keyword) {
                searchByKeyword();
            }
        });
        myViewPager.setCurrentItem(whichPage);
        switchPager(whichPage);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {

        List<BasePager> pagers = new ArrayList<>();
        // Index 0 is the listed page (true) and index 1 the unlisted page (false), matching the
        // left and right radio labels.
        pagers.add(new SelfHangPager(this, true));
        pagers.add(new SelfHangPager(this, false));
        return pagers;
    }

    @Override
    protected void switchPager(int index) {
        super.switchPager(index);
        showActionButton(true);
        // On page 1 cancel and share are hidden and publish shown; on page 0 the reverse. The
        // action button is shown again on every switch.
        cancelBtn.setVisibility(index == 1 ? View.GONE : View.VISIBLE);
        viewRoot.findViewById(R.id.share).setVisibility(index == 1 ? View.GONE : View.VISIBLE);
        publishBtn.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    @OnClick({R.id.bottom, R.id.share_iv_search, R.id.share, R.id.bottom_cancel, R.id.bottom_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom://已挂牌:报价
            {
                Stock checkedStock = findCheckedStock();
                if (checkedStock != null) {
                    // Stock not allowed to be listed stops here with a toast; otherwise the full
                    // detail is fetched by id and the quote screen opens with it.
                    if (!checkedStock.getIsHangSell()) {
                        T.showShort(base, "该货物不允许挂牌销售");
                        break;
                    }
                    NetUtil.get(URL.QUOTE_STOCK_DETAIL, new ZnybHttpCallBack<Stock>() {
                        @Override
                        protected void getResult(Stock t) {
                            ISellBoardFgmt.create(base, t);
                        }

                    }, "id", checkedStock.getId() + "");
                }
            }
            break;
            case R.id.share_iv_search:
                searchByKeyword();
                break;
            case R.id.share:
                shareStock();
                break;
            case R.id.bottom_cancel:// 取消挂牌
            {
                Stock stock = findCheckedStock();
                if (stock != null) {
                    NetUtil.get(URL.CANCEL_LISTING, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            // After a cancellation both pages request again, so each shows the new
                            // listing state.
                            for (BasePager hang : getmPagers()) {
                                ((SelfHangPager) hang).request();
                            }
                        }
                    }, "ids", stock.getId() + "");
                }
            }
            break;
            case R.id.bottom_publish://挂牌
                // Publishing opens the listing screen with no stock, unlike the quote path, which
                // passes the fetched stock.
                ISellBoardFgmt.create(base, null);
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void shareStock() {
        Stock shareStock = findCheckedStock();
        if (shareStock != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", shareStock.getId() + "");
            // Share text uses only the first standard of the stock and has the form
            // "单价：<price>元/<unit>;数量：<num><unit>", with the stock id passed separately in the map.
            StockStandard standard = shareStock.getStockStandards().get(0);
            StringBuffer contentSb = new StringBuffer("单价：");
            contentSb.append(Arith.fMoney(standard.getPresellPrice()));
            contentSb.append("元/");
            contentSb.append(standard.getMainPresellNum().getUnit());
            contentSb.append(";");
            contentSb.append("数量：");
            contentSb.append(Arith.fForNum(standard.getMainPresellNum().getNum()));
            contentSb.append(standard.getMainPresellNum().getUnit());
            WXEntryActivity.create(base, standard.getFullName(), contentSb.toString(), map);
        }
    }

    // 查找选中的货单
    private Stock findCheckedStock() {
        Stock stock = ((SelfHangPager) getmCurrentPager()).getCheckedStock();
        // The toast is already shown here, so callers only need to skip a null result.
        if (stock == null)
            T.showShort(base, "您还未选择货物");
        return stock;
    }

    private void searchByKeyword() {
        AppUtils.closeInputMethod(keyWordCet);
        ((SelfHangPager) getmCurrentPager()).request();
    }


    public String obtainKeyWord() {
        return TextUtil.fromTv(keyWordCet);
    }

    public void backAndRefresh() {
        // Goes back to this fragment by its simple class name, then every page requests again.
        base.backToTragetFragment(SelfHangFragmt.class.getSimpleName());

        SelfHangPager pager = (SelfHangPager) getmCurrentPager();
        for (BasePager hang : getmPagers()) {
            ((SelfHangPager) hang).request();
        }
    }

    public static void create(final BaseActivity base) {
        NetUtil.get(URL.WAREHOUST_LIST, new ZnybHttpCallBack<GridDataModel<Warehouse>>() {
            @Override
            protected void getResult(GridDataModel<Warehouse> warehouseGridDataModel) {
                // Only the total matters here; the request asks for one row. A null model or a
                // total of zero shows a toast instead of opening the screen.
                if (warehouseGridDataModel == null || warehouseGridDataModel.getTotal() == 0) {
                    UIUtils.showToastSafe("您的自有仓库还未通过审核，请联系管理员");
                } else {
                    base.setUpFragment(new SelfHangFragmt(), null);
                }
            }

        }, "start", "0", "limit", "1", "type", "SELF_WAREHOUSE", "needQueryUseUser", "true", "keyWord", "");
    }
}
