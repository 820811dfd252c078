/*
 * Shows the user's stock on the platform in two tabs, listed ("已挂牌") and unlisted, each a
 * PlatformHangPager, inside a StaffDrawer whose staff selection reloads the data. The pagers can
 * read the search keyword and the selected staff id through the public accessors. The bottom
 * buttons act on the stock checked in the current pager: listing goes through a split screen and
 * then opens a quote, cancelling removes a listing, and sharing builds a price summary. An RxBus
 * subscription reloads both tabs when a MARKET_HANG refresh event arrives.
 */
package com.pelsalix.ddmb.module.stock;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.QuoteFragment;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.ddmb.wxapi.WXEntryActivity;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PlatformHangFgmt extends BasePagerFragment {

    @ViewInject(R.id.st_rgp_two)
    private RadioGroup rgp;
    @ViewInject(R.id.st_rb_left)
    private RadioButton leftRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.view_action)
    private View actionView;
    @ViewInject(R.id.bottom)
    private Button btn;
    @ViewInject(R.id.bottom_cancel)
    private Button cancelBtn;
    private List<DataDict> unitDataDict;

    private int whichPage;
    private View titleView;
    private Subscription subscribe;
    public static boolean needRefresh = false;
    private StaffDrawer staffDrawer;

    @Override
    public int layoutId() {
        // Returns 0 because createRootView builds the root view itself.
        return 0;
    }

    /**
     * Injection runs on the inflated layout before it is added to the drawer, and the drawer
     * itself becomes the fragment's root.
     */
    @Override
    protected View createRootView() {
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fragment_market_hang);
        ViewUtils.inject(this, view);

        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(actionView);

        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // Clears every pager's loaded flag but reloads only the current pager.
                for (BasePager pager : getmPagers()) {
                    pager.setHasInitData(false);
                }
                ((PlatformHangPager) getmCurrentPager()).request();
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
    public void initTitleBar() {

        if (titleView == null) {
            titleView = View.inflate(base, R.layout.rgp_share_two, null);
            ViewUtils.inject(this, titleView);
            // The first open shows the listed tab.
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
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription created in initSelfContent so events stop reaching this
        // fragment.
        if (!subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void prepareData() {
        unitDataDict = DataDictUtils.getUnitDict();
    }

    @Override
    protected void initSelfContent() {
        subscribe = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Action1<RefreshEvent>() {
            @Override
            public void call(RefreshEvent refreshEvent) {
                // On a MARKET_HANG event, the back stack is returned to this fragment and both
                // tabs are reloaded.
                if (refreshEvent.refreshView == RefreshViewEnum.MARKET_HANG) {
                    base.backToTragetFragment(getTag());
                    for (BasePager hang : getmPagers()) {
                        ((PlatformHangPager) hang).request();
                    }
                }
            }
        });
        keyWordCet.setHint(R.string.fp_stock_search_by);
        ViewUtil.addSearchForTv(keyWordCet, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String keyword) {
                search();
            }
        });

        // Selects the starting tab and applies its button visibility through switchPager.
        myViewPager.setCurrentItem(this.whichPage);
        switchPager(whichPage);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> pagers = new ArrayList<>();
        // true builds the listed pager at index 0, and false builds the unlisted pager at index 1.
        pagers.add(new PlatformHangPager(this, true));
        pagers.add(new PlatformHangPager(this, false));
        return pagers;
    }

    @Override
    protected void switchPager(int position) {
        super.switchPager(position);
        showActionButton(true);
        // Cancel and share are shown only on the listed tab, index 0.
        cancelBtn.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        viewRoot.findViewById(R.id.share).setVisibility(position == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    @OnClick(value = {R.id.bottom, R.id.share_iv_search, R.id.share, R.id.bottom_cancel, R.id.as_ll_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom:
                clickQuote();
                break;
            case R.id.share_iv_search:
                search();
                break;
            case R.id.share:
                //分享
                shareStock();
                break;
            case R.id.bottom_cancel:
                Stock stock = findCheckedStock();
                if (stock != null) {
                    //已挂牌的可以取消
                    NetUtil.get(URL.CANCEL_LISTING, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            for (BasePager hang : getmPagers()) {
                                ((PlatformHangPager) hang).request();
                            }
                        }
                    }, "ids", stock.getId() + "");
                }

                break;

            default:
                break;
        }
    }

    private void shareStock() {
        Stock shareStock = findCheckedStock();
        if (shareStock != null) {
            HashMap<String, String> map = new HashMap();
            map.put("id", shareStock.getId() + "");
            // Only the first standard is used, giving text like "单价：price元/unit;数量：number unit".
            StockStandard standard = shareStock.getStockStandards().get(0);
            StringBuffer contentSb = new StringBuffer("单价：");
            contentSb.append(Arith.fMoney(standard.getUnitPrice()));
            contentSb.append("元/");
            contentSb.append(DataDictUtils.findUnitName(standard.getPriceUnit()));
            contentSb.append(";");
            contentSb.append("数量：");
            contentSb.append(Arith.fForNum(standard.getMainPresellNum().getNum()));
            // The quantity is labelled with its own unit, which may differ from the price unit.
            contentSb.append(standard.getMainPresellNum().getUnit());
            WXEntryActivity.create(base, standard.getFullName(), contentSb.toString(), map);
        }
    }

    /**
     * Shows a toast when nothing is checked, so callers only need to test for null.
     */
    private Stock findCheckedStock() {
        Stock stock = ((PlatformHangPager) getmCurrentPager()).getCheckedStock();
        if (stock == null) {
            T.showShort(base, "您还未选择货物");
        }
        return stock;
    }


    private void clickQuote() {
        Stock checkedStock = findCheckedStock();
        if (checkedStock != null) {
            // Stock not allowed to be listed for sale is rejected before the split screen opens.
            if (!checkedStock.getIsHangSell()) {
                T.showShort(base, "该货物不允许挂牌销售");
                return;
            }
            // This fragment and REQUEST_SPLIT are passed in, so the split result comes back
            // through onActivityResult.
            MustSplitStockFgmt mustSplitStockFgmt = MustSplitStockFgmt.newInstance(checkedStock, this, REQUEST_SPLIT);
            setUpFragment(mustSplitStockFgmt);
        }
    }

    private final int REQUEST_SPLIT = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_SPLIT, the "resultJson" extra is posted as splitJson. The returned string is
        // used as the id to fetch the stock detail, which then opens QuoteFragment after the back
        // stack returns here.
        switch (requestCode) {
            case REQUEST_SPLIT:
                NetUtil.get(URL.HANG_SPLIT, new ZnybHttpCallBack<String>() {
                    @Override
                    protected void getResult(String s) {
                        base.backToTragetFragment(getTag());
                        NetUtil.get(URL.QUOTE_STOCK_DETAIL, new ZnybHttpCallBack<Stock>() {
                            @Override
                            protected void getResult(final Stock t) {
                                QuoteFragment.create(base, t);
                            }
                        }, "id", s);
                    }
                }, "splitJson", data.getStringExtra("resultJson"));
                break;

        }
    }

    /**
     * Closes the keyboard and reloads only the current pager.
     */
    private void search() {
        AppUtils.closeInputMethod(keyWordCet);
        ((PlatformHangPager) getmCurrentPager()).request();
    }

    /**
     * Reads the search box text each time it is called.
     */
    public String obtainKeyWord() {
        return TextUtil.fromTv(keyWordCet);
    }
}
