package com.pelsalix.ddmb.module.buy;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.view.DetailsListView;

import java.util.List;

/**
 * 详情页面
 */
public class DetailsPager extends BasePager {

    /* 动态添加布局 */
    @ViewInject(R.id.ll_context)
    private LinearLayout mLlContext;

    protected BaseActivity base = null;
    private PriceInfo mPriceInfo;

    /**
     * Keeps the fragment's activity in base so each DetailsListView row is created with it.
     */
    public DetailsPager(BaseFragment baseFg, PriceInfo priceInfo) {
        super(baseFg);
        mPriceInfo = priceInfo;
        this.base = baseFg.base;
    }

    @Override
    protected void initTitle() {

    }

    //初始化View
    @Override
    protected void initView() {
        // ViewUtils.inject has to run after the inflate, because it looks up mLlContext inside
        // mView.
        mView = View.inflate(baseAt, R.layout.fragment_details_pager, null);
        ViewUtils.inject(this, mView);
    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * Rows are appended each time this runs and nothing clears them first, so a second load would
     * duplicate them.
     */
    @Override
    protected void loadData() {

        //添加品种信息布局
        addListView(mPriceInfo);


    }

    /**
     * 创建View 并添加到布局中
     */
    private void addListView(PriceInfo priceInfo) {

        //品种信息
        String preparationMode = priceInfo.getProductCategory().getName();
        if (!TextUtils.isEmpty(preparationMode)) {
            DetailsListView lv_heat_lot = new DetailsListView(base);
            lv_heat_lot.setTextName("品种");
            lv_heat_lot.setTextDetailsText(preparationMode);
            mLlContext.addView(lv_heat_lot);
        }


        //现货属性信息
        List<StockProperty> stockInfoProperties = priceInfo.getStockProperties();
        // A null property list throws here; rows whose value is empty are skipped.
        for (StockProperty stockProperty : stockInfoProperties) {
            String value = stockProperty.getValue();
            if (!TextUtils.isEmpty(value)){
                DetailsListView lv_heat_lot = new DetailsListView(base);
                lv_heat_lot.setTextName(stockProperty.getName());
                lv_heat_lot.setTextDetailsText(value);
                mLlContext.addView(lv_heat_lot);
            }
        }

    }



}
