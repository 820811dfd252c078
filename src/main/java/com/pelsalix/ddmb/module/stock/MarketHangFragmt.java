/*
 * Shows stock in two pager tabs, labelled listed and not listed, inside a StaffDrawer that filters
 * by staff member. The bottom buttons act on the checked stock of the current pager: list for
 * sale, cancel listing, or share. Listing for sale goes through a split screen, then a split
 * request, then a quote-detail request, and finally opens QuoteFragment. initSelfContent
 * subscribes to RefreshEvent on RxBus, and onDestroy releases that subscription. Events marked
 * MARKET_HANG return the stack to this fragment and re-request every pager.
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

/**
 * 市场挂牌
 */
public class MarketHangFragmt extends BasePagerFragment {
    @ViewInject(R.id.share_et_search_box)
    private EditText keyWordCet;
    @ViewInject(R.id.bottom)
    private Button btn;
    @ViewInject(R.id.bottom_cancel)
    private Button cancelBtn;
    @ViewInject(R.id.st_rgp_two)
    private RadioGroup rgp;
    @ViewInject(R.id.st_rb_left)
    private RadioButton leftRb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;

    @ViewInject(R.id.view_action)
    private View actionView;
    public static boolean needRefresh = false;

    private View titleView;
    /**
     * Index of the tab shown first; initTitleBar sets it to 0 and initSelfContent applies it.
     */
    private int whichPage;
    /**
     * Unit dictionary loaded in prepareData.
     */
    private List<DataDict> unitDataDict;

    /**
     * Bus subscription created in initSelfContent and released in onDestroy.
     */
    private Subscription subscribe;

    /** 员工列表选择 */
    private StaffDrawer staffDrawer;
    @Override
    public int layoutId() {
        // createRootView inflates the layout itself, so no layout id is given here.
        return 0;
    }

    @Override
    protected View createRootView() {
        // Fields are injected from the inflated content before it is placed inside the drawer,
        // which is returned as the root view.
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fragment_market_hang);
        ViewUtils.inject(this, view);
        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(actionView);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                for(BasePager pager: getmPagers()){
                    pager.setHasInitData(false);
                }
                ((MarketHangPager) getmCurrentPager()).request();
            }
        });
        return staffDrawer;
    }
    public String findStaffId(){
        return staffDrawer.findCheckStaffId();
    }
    public void showActionButton(boolean show){
        staffDrawer.showActionButton(show);
    }
    @Override
    public void initTitleBar() {
        // The title view is inflated and injected once; rgp, leftRb and rightRb come from it, so
        // they stay null until this first runs.
        if (titleView == null) {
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
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching this fragment after it is destroyed.
        if(!subscribe.isUnsubscribed()){
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void prepareData() {
        unitDataDict = DataDictUtils.getUnitDict();
    }

    @Override
    protected void initSelfContent() {
        subscribe = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        // Only MARKET_HANG events are handled: the stack returns to this
                        // fragment's tag, then every pager requests again.
                        if(refreshEvent.refreshView==RefreshViewEnum.MARKET_HANG){
                            base.backToTragetFragment(getTag());
                            for (BasePager hang : getmPagers()) {
                                ((MarketHangPager)hang).request();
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
        // Moves to the starting tab and runs switchPager so the buttons match that tab.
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
        // The pager built with true sits at index 0, under the left tab; the one built with false
        // sits at index 1, under the right tab.
        pagers.add(new MarketHangPager(this, true));
        pagers.add(new MarketHangPager(this, false));
        return pagers;
    }

    @Override
    protected void switchPager(int position) {
        super.switchPager(position);
        showActionButton(true);
        // On index 1 the cancel and share buttons are hidden, so only the list-for-sale button
        // remains; on index 0 all of them show.
        cancelBtn.setVisibility(position==1?View.GONE:View.VISIBLE);
        viewRoot.findViewById(R.id.share).setVisibility(position==1?View.GONE:View.VISIBLE);
    }

    //=============================业务逻辑处理实现=================================
    @Override
    @OnClick({R.id.bottom,R.id.share_iv_search,R.id.share,R.id.bottom_cancel,R.id.view_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom: //挂牌销售
                clickQuote();
                break;

            case R.id.bottom_cancel: //取消挂牌
                // Cancels only the checked stock, sending its single id in "ids". On success every
                // pager requests again.
                final Stock stock = findCheckedStock();
                if(stock!=null){
                    NetUtil.get(URL.CANCEL_LISTING, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object result) {
                            for(BasePager hang: getmPagers()){
                                ((MarketHangPager)hang).request();
                            }
                        }
                    }, new String[]{"ids", stock.getId() + ""});
                }
                break;

            case R.id.share_iv_search:
                search();
                break;
            case R.id.share:
                shareStock();
                break;
        }
    }

    /**分享当前Stock */
    private void shareStock(){
        // Shares the stock id as a parameter. The text holds the unit price per price-unit name
        // and the main presell quantity with its unit, titled by the standard's full name.
        Stock stock = findCheckedStock();
        if(stock != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("id", stock.getId()+"");

            // Only the first standard is shared, so the stock must have at least one. The quantity
            // is labelled with its own unit.
            StockStandard standard = stock.getStockStandards().get(0);
            StringBuffer sb = new StringBuffer("单价：");
            sb.append(Arith.fMoney(standard.getUnitPrice())).append("元/")
                    .append(DataDictUtils.findUnitName(standard.getPriceUnit()));
            sb.append(";");
            sb.append("数量：");
            sb.append(Arith.fForNum(standard.getMainPresellNum().getNum())).append(standard.getMainPresellNum().getUnit());
            WXEntryActivity.create(base, standard.getFullName(), sb.toString(), params);
        }
    }
    /** 查找选中的Stock */
    private Stock findCheckedStock(){
        // Reads the current pager's checked stock and shows a toast when there is none, so callers
        // only need to test for null.
        Stock stock = ((MarketHangPager)getmCurrentPager()).getCheckedStock();
        if(stock == null){
            T.showShort(base, "您还未选择货物");
        }
        return stock;
    }
    /** 点击拆分,这里需分两步走 1:先将拆分的数据返回 2:再提交 */
    private void clickQuote(){
        Stock stock = findCheckedStock();
        if(stock != null){
            // Only stocks whose getIsHangSell is true go on to the split screen.
            if(stock.getIsHangSell()){
                // The split fragment receives this fragment and REQUEST_SPLIT so it can report
                // back through onActivityResult.
                setUpFragment(MustSplitStockFgmt.newInstance(stock, this, REQUEST_SPLIT));
            }else{
                T.showShort(base, "该货物不允许挂牌销售");
            }
        }
    }

    /**
     * Request code 0, which identifies the split screen's answer in onActivityResult.
     */
    private final int REQUEST_SPLIT = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_SPLIT, two requests are chained whatever the result code. The split JSON is
        // sent, and the returned string is used as the id for fetching the quote detail. This
        // expects data to carry the split JSON under resultJson.
        switch (requestCode){
            case REQUEST_SPLIT:
                NetUtil.get(URL.HANG_SPLIT, new ZnybHttpCallBack<String>(){

                    @Override
                    protected void getResult(String result) {
                        // The stack returns to this fragment before the quote detail is fetched
                        // and the quote screen opens.
                        base.backToTragetFragment(MarketHangFragmt.this.getTag());
                        //进入报价
                        NetUtil.get(URL.QUOTE_STOCK_DETAIL, new ZnybHttpCallBack<Stock>(){

                            @Override
                            protected void getResult(Stock result) {
                                QuoteFragment.create(base, result);
                            }
                        }, new String[]{"id", result});
                    }
                }, new String[]{"splitJson", data.getStringExtra("resultJson")});
                break;
        }
    }

    /**
     * Closes the keyboard, then reloads only the current pager.
     */
    private void search(){ //点击搜索,获取搜索框内容,搜索
        AppUtils.closeInputMethod(keyWordCet);
        ((MarketHangPager)getmCurrentPager()).request();
    }

    /**
     * Current text of the search box.
     */
    public String obtainKeyWord(){
        return TextUtil.fromTv(keyWordCet);
    }
}
