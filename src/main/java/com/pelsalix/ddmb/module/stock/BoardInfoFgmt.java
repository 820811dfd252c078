/*
 * Detail page for one board product standard within a stock. newInstance serializes the stock and
 * the standard into the arguments, and onCreate reads them back. When a standard is present,
 * initContent fills the title, price, quantity, discounted price, delivery address, description,
 * validity date and property rows. The properties of the stock and of the standard are merged,
 * then split into plain name/value rows and bed rows, and each bed row becomes a BedInfoView.
 * Tapping the address starts navigation through a MyNavigation that is created on first use and
 * destroyed with the fragment.
 */
package com.pelsalix.ddmb.module.stock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.MyNavigation;
import com.pelsalix.zn.helps.Arith;

import java.util.ArrayList;
import java.util.List;

public class BoardInfoFgmt extends BaseFragment {
    @ViewInject(R.id.tv_title)
    private TextView titleTv;
    @ViewInject(R.id.tv_price)
    private TextView priceTv;
    @ViewInject(R.id.tv_num)
    private TextView numTv;
    @ViewInject(R.id.tv_favprice)
    private TextView favPriceTv;
    @ViewInject(R.id.rl_favprice)
    private ViewGroup favPriceVg;
    @ViewInject(R.id.tv_product_desp)
    private TextView productDespTv;
    @ViewInject(R.id.tv_validtime)
    private TextView validTimeTv;
    @ViewInject(R.id.ll_product_info)
    private LinearLayout infosLl;
    @ViewInject(R.id.ll_bed_info)
    private LinearLayout bedInfoLl;
    @ViewInject(R.id.vg_bed_info)
    private ViewGroup bedInfoVg;
    @ViewInject(R.id.tv_adrs)
    private TextView adrsTv;

    /**
     * Both are deserialized from the arguments in onCreate; every view method below assumes they
     * are non-null.
     */
    private Stock stock;
    private StockStandard stockStandard;

    private static final String STOCK = "stock";
    private static final String STOCKSTANDARD = "stockStandard";

    @Override
    public int layoutId() {
        return R.layout.fgmt_board_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stock = (Stock) getArguments().getSerializable(STOCK);
        stockStandard = (StockStandard) getArguments().getSerializable(STOCKSTANDARD);

    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("板材详情"));
    }

    @Override
    public void initContent() {
        // Without a standard, the page keeps the layout's default content; when a standard is
        // present, stock and its warehouse are also dereferenced.
        if (stockStandard != null) {
            title();
            priceView();
            numView();
            favPriceView();
            jiaohuoView(stock.getWarehouse());

            productDespTv.setText(stock.getDescription());

            // With no validity date, the whole parent row is hidden, not just the value text.
            if (stockStandard.getValidityDate() != null)
                validTimeTv.setText(STD.dts(stockStandard.getValidityDate()));
            else
                ((View) validTimeTv.getParent()).setVisibility(View.GONE);

            fillInfosView();
        }
    }

    private void title() {
        titleTv.setText(stockStandard.getFullName());
    }

    private void priceView() {
        // The price and its unit both come from the same StandardHelper for the warehouse type, so
        // the number and the unit match.
        WarehouseTypeEnum type = stock.getWarehouse().getWarehouseType();
        StandardHelper helper = new StandardHelper(stockStandard);
        priceTv.setText(Arith.fMoney(helper.findConvertPrice(type)) + "元/" + helper.findConvertUnit(type));
    }

    private void numView() {
        WarehouseTypeEnum type = stock.getWarehouse().getWarehouseType();
        // For a PLATFORM warehouse whose split unit differs from the main unit, the text is the
        // split quantity and unit followed by the main quantity and unit in parentheses; otherwise
        // only the main quantity is shown.
        if (type == WarehouseTypeEnum.PLATFORM && !stockStandard.getSplitNum().getUnit().equals(stockStandard.getMainPresellNum().getUnit())) {
            numTv.setText(Arith.fForNum(stockStandard.getSplitNum().getNum()) + stockStandard.getSplitNum().getUnit() + "("
                    + Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit() + ")");
            return;
        }
        numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
    }

    private void favPriceView() {
        // The discounted price row is shown only when Arith.isNumOk accepts the value, and it is
        // always priced per main presell unit.
        if (Arith.isNumOk(stockStandard.getFavPrice())) {
            favPriceTv.setText(Arith.fMoney(stockStandard.getFavPrice()) + "元/" + stockStandard.getMainPresellNum().getUnit());
        } else {
            favPriceVg.setVisibility(View.GONE);
        }
    }

    private void fillInfosView() {
        infosLl.addView(infoView("品种", stock.getProductCategory().getName()));
        infosLl.addView(infoView("规格", stockStandard.getProductStandard().getName()));


        // A copy, so the stock's own list stays as it is when the page is opened again.
        List<StockProperty> stockProperties = new ArrayList<>(stock.getStockProperties());
        // Stock properties come first, then the standard's, and this order is kept in both groups.
        stockProperties.addAll(stockStandard.getStockProperties());
        List<StockProperty> useablePros = new ArrayList<>();
        List<StockProperty> bedPros = new ArrayList<>();
        // A non-empty materialCode makes a bed row whatever its value; otherwise a non-empty value
        // makes a plain row; a property with both empty is dropped.
        for (StockProperty stockProperty : stockProperties) {
            if (!TextUtils.isEmpty(stockProperty.materialCode))
                bedPros.add(stockProperty);
            else if (!TextUtils.isEmpty(stockProperty.getValue()))
                useablePros.add(stockProperty);
        }
        if (!ArrayUtils.isEmpty(useablePros)) {
            for (StockProperty stockPro : useablePros) {
                infosLl.addView(infoView(stockPro.getName(), stockPro.getValue()));
            }
        }
        if (!ArrayUtils.isEmpty(bedPros)) {
            // The bed section is hidden by default and made visible only when at least one bed
            // property exists.
            bedInfoVg.setVisibility(View.VISIBLE);
            for (StockProperty stockPro : bedPros) {
                BedInfoView bedInfoView = new BedInfoView(base, stockPro);
                bedInfoLl.addView(bedInfoView);
            }
        }
    }

    private View infoView(String name, String value) {
        View view = base.inflate(R.layout.tools_buyboard_info_item);
        TextView nameTv = (TextView) view.findViewById(R.id.tv_name);
        TextView valueTv = (TextView) view.findViewById(R.id.tv_value);

        // A full-width colon is appended to the label, so callers pass the bare name.
        nameTv.setText(name + "：");
        valueTv.setText(value);

        return view;
    }

    private void jiaohuoView(final Warehouse warehouse) {
        // The parts are joined with no separators; a null part would appear in the text as "null".
        String allAdrs = warehouse.getProvince() + warehouse.getCity() + warehouse.getCounty() + warehouse.getAddress();
        adrsTv.setText(allAdrs);
        adrsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_map_pointer, 0);
        adrsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city is used as the search region and county plus street address as the
                // keyword.
                searchLocation(warehouse.getCity(), warehouse.getCounty()+warehouse.getAddress());
            }
        });
    }

    private MyNavigation myNavigation;

    /**
     * Created on the first tap and reused for later taps; onDestroy releases it only if it was
     * created.
     */
    public void searchLocation(String regin, String keyWord) {
        if (myNavigation == null) {
            myNavigation = new MyNavigation(base);
        }
        myNavigation.navigation(regin, keyWord);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myNavigation != null) {
            myNavigation.destroy();
        }
    }

    public static BoardInfoFgmt newInstance(Stock stock, StockStandard stockStandard) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(STOCK, stock);
        bundle.putSerializable(STOCKSTANDARD, stockStandard);
        BoardInfoFgmt fgmt = new BoardInfoFgmt();
        fgmt.setArguments(bundle);

        return fgmt;
    }

    /**
     * Card for one bed property: colour (name, underscore, value), quantity with unit, standard
     * number and material code. Each line is a highlighted label with the value appended after it.
     */
    static class BedInfoView extends FrameLayout {
        @ViewInject(R.id.tv_bedcolor)
        TextView bedColorTv;
        @ViewInject(R.id.tv_num)
        TextView numTv;
        @ViewInject(R.id.tv_standardno)
        TextView standardnoTv;
        @ViewInject(R.id.tv_materialno)
        TextView materialnoTv;
        private StockProperty stockProperty;

        public BedInfoView(Context context, StockProperty stockProperty) {
            super(context);
            this.stockProperty = stockProperty;
            View.inflate(context, R.layout.view_board_bedinfo, this);
            // Must run after inflating into this view, so that injection finds the child
            // TextViews.
            ViewUtils.inject(this);
            init();
        }

        private void init() {
            bedColorTv.setText(StringUtils.getHighLightText(stockProperty.getName() + "_", ZNColors.black));
            bedColorTv.append(stockProperty.getValue());
            numTv.setText(StringUtils.getHighLightText("数量：", ZNColors.black));
            numTv.append(Arith.fForNum(stockProperty.num) + stockProperty.unit);
            standardnoTv.setText(StringUtils.getHighLightText("规格型号：", ZNColors.black));
            standardnoTv.append(stockProperty.standardNo);
            materialnoTv.setText(StringUtils.getHighLightText("物料代码：", ZNColors.black));
            materialnoTv.append(stockProperty.materialCode);
        }
    }
}
