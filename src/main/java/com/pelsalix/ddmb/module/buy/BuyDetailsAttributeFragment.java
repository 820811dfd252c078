/*
 * Lists a product's attributes as label and value rows. create stores a PriceInfo in the arguments
 * under "PriceInfo", and initContent reads it back and passes it to addListView. That method adds
 * a row for the product category name, then one per stock property, skipping any with an empty
 * value.
 */
package com.pelsalix.ddmb.module.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.view.DetailsListView;

import java.util.List;

public class BuyDetailsAttributeFragment extends BaseFragment {
    @ViewInject(R.id.ll_context)
    private LinearLayout mLlContext;

    @Override
    public int layoutId() {
        return R.layout.fragment_details_pager;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("属性"));
    }

    @Override
    public void initContent() {
        // The key must match the one create writes.
        PriceInfo priceInfo = (PriceInfo) getArguments().getSerializable("PriceInfo");
        addListView(priceInfo);
    }

    /**
     * Rows are appended to the container, so each call adds to whatever rows are already there.
     */
    private void addListView(PriceInfo priceInfo) {
        String name = priceInfo.getProductCategory().getName();
        // The category row uses the fixed label 品种 and is left out when the name is null or empty.
        if (!TextUtils.isEmpty(name)) {
            DetailsListView view = new DetailsListView(base);
            view.setTextName("品种");
            view.setTextDetailsText(name);
            mLlContext.addView(view);
        }
        List<StockProperty> stockProperties = priceInfo.getStockProperties();
        // Rows keep list order; for properties Grade with "A" and Colour with "", only one row,
        // Grade: A, is added.
        for (StockProperty stockProperty : stockProperties) {
            String value = stockProperty.getValue();
            if (!TextUtils.isEmpty(value)) {
                DetailsListView view = new DetailsListView(base);
                view.setTextName(stockProperty.getName());
                view.setTextDetailsText(value);
                mLlContext.addView(view);
            }
        }
    }

    /**
     * 创建实例
     */
    public static void create(BaseActivity base, PriceInfo priceInfo) {
        // Passes the PriceInfo in the arguments under the same "PriceInfo" key that initContent
        // reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PriceInfo", priceInfo);
        base.setUpFragment(new BuyDetailsAttributeFragment(), bundle);
    }
}
