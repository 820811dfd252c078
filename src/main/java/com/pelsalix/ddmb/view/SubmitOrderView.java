/*
 * Provides the entry form for ordering one stock standard: a quantity field and a unit-price
 * field. Each edit runs updateCount, which derives the converted price, trade quantity, remaining
 * quantity and total, then reports them through WoTextWatcher. The warehouse type decides, through
 * StandardHelper, the conversion scale, the quantity limit, the unit and the starting converted
 * price. The constructor stores the inputs, builds the helper, computes convertScale, injects the
 * annotated views and only then calls init, since init writes to those views.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.SubmitOrderNumberBean;
import com.pelsalix.ddmb.beans.vo.TradeOrderVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.module.stock.StandardHelper;
import com.pelsalix.ddmb.widget.ZnybPriceView;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;

public class SubmitOrderView extends LinearLayout {

    @ViewInject(R.id.q_tv_convertprice)
    private TextView convertPriceTv;
    @ViewInject(R.id.vg_convertprice)
    private ViewGroup convertPriceVg;
    @ViewInject(R.id.q_tv_convertunit)
    private TextView convertUnitTv;
    @ViewInject(R.id.q_tv_count)
    private TextView countTv;
    @ViewInject(R.id.q_tv_num)
    private ZnybPriceView standardNumTv;
    @ViewInject(R.id.q_tv_priceunit)
    private TextView priceUnitTv;
    @ViewInject(R.id.q_tv_tradenum)
    private TextView tradeNumTv;
    @ViewInject(R.id.vg_tradenum)
    private ViewGroup tradeNumVg;
    @ViewInject(R.id.q_tv_tradeunit)
    private TextView tradeUnitTv;
    @ViewInject(R.id.q_unit)
    private TextView unitTv;
    @ViewInject(R.id.q_tv_remain_num)
    private TextView remainNumTv;
    @ViewInject(R.id.q_remain_unit)
    private TextView remainUnitTv;
    @ViewInject(R.id.q_pv_price)
    private ZnybPriceView priceView;
    @ViewInject(R.id.tv_quote_standard)
    private TextView standardNameTv;
    /**
     * Last total computed by updateCount; it stays ZERO until a within-limit edit occurs.
     */
    private BigDecimal count = BigDecimal.ZERO;

    private Stock stock;
    private StockStandard stockStandard;
    private StandardHelper standardHelper;

    /**
     * Upper bound on the quantity; the quantity field starts at this value.
     */
    private BigDecimal limitNum;
    /**
     * Factor applied to both the entered price and the entered quantity in updateCount.
     */
    private BigDecimal convertScale;

    /**
     * Created once and mutated on each update, so the listener receives the same instance every
     * time.
     */
    private SubmitOrderNumberBean mSubmitOrderNumberBean;

    public SubmitOrderView(Context context, StockStandard stockStandard, Stock stock, WoTextWatcher woTextWatcher) {
        this(context, null, stockStandard, stock, woTextWatcher);
    }

    public SubmitOrderView(Context context, AttributeSet attrs, StockStandard stockStandard, Stock stock, WoTextWatcher woTextWatcher) {
        super(context, attrs);
        this.stockStandard = stockStandard;
        this.stock = stock;
        this.watcher = woTextWatcher;

        View view = View.inflate(context, R.layout.view_submit_order, this);

        standardHelper = new StandardHelper(stockStandard);

        mSubmitOrderNumberBean=new SubmitOrderNumberBean();

        // updateCount reads convertScale and limitNum, so both are assigned before any text
        // watcher is attached.
        convertScale = standardHelper.getConvertScale(stock.getWarehouse().getWarehouseType());

        // Fills the @ViewInject fields from the inflated layout; init dereferences them, so this
        // must come first.
        ViewUtils.inject(view);
        init();
    }

    private void init() {
        standardNameTv.setText(stock.getProductName() + stockStandard.getProductStandard().getName());
        limitNum = standardHelper.findConvertNum(stock.getWarehouse().getWarehouseType());
        // Platform warehouses allow whole quantities only; every other type keeps 5 decimals.
        standardNumTv.getPriceTv().setRetainDecimal(stock.getWarehouse().getWarehouseType() == WarehouseTypeEnum.PLATFORM ? 0 : 5);
        // The quantity is set before its watcher is attached, so this prefill does not go through
        // updateCount.
        standardNumTv.getPriceTv().setText(Arith.fForNum(limitNum));
        standardNumTv.getPriceTv().setCetTextWatcher(cetTextWatcher);

        String convertUnit = standardHelper.findConvertUnit(stock.getWarehouse().getWarehouseType());
        // Starting converted price from the helper; updateCount later replaces it with
        // convertScale times the entered price.
        convertPriceTv.setText(Arith.f2(standardHelper.findConvertPrice(stock.getWarehouse().getWarehouseType())));
        convertUnitTv.setText("元/"+convertUnit);

        // Starts at the main presell quantity; updateCount later replaces it with convertScale
        // times the entered quantity.
        tradeNumTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()));
        tradeUnitTv.setText(stockStandard.getMainPresellNum().getUnit());

        unitTv.setText(convertUnit);
        remainUnitTv.setText(convertUnit);

        priceView.getPriceTv().setCetTextWatcher(cetTextWatcher);
        priceView.getPriceTv().setText(Arith.f2(stockStandard.getUnitPrice()));
        priceUnitTv.setText("元/" + stockStandard.getMainPresellNum().getUnit());

    }

    /**
     * Shared by the price and quantity fields, so an edit to either recomputes everything.
     */
    CustEditText.CetTextWatcher cetTextWatcher = new CustEditText.CetTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateCount();
        }
    };

    /**
     * Empty fields count as zero. Example: limit 10, scale 2, price 3, quantity 4 gives remaining
     * 6, converted price 6, trade quantity 8 and total 24.
     */
    private void updateCount() {
        BigDecimal price = BigDecimal.ZERO;
        if (!TextUtil.isEmpty(priceView.getPriceTv())) {
            price = new BigDecimal(TextUtil.fromTv(priceView.getPriceTv()));
        }
        BigDecimal num = BigDecimal.ZERO;
        if (!TextUtil.isEmpty(standardNumTv.getPriceTv())) {
            num = new BigDecimal(TextUtil.fromTv(standardNumTv.getPriceTv()));
        }
        // An over-limit quantity is reset to the limit; in this pass nothing else is recomputed
        // and the watcher is not called.
        if(num.compareTo(limitNum)>0){
            standardNumTv.getPriceTv().setText(Arith.fForNum(limitNum));
        }else{
            remainNumTv.setText(Arith.fForNum(limitNum.subtract(num)));
            BigDecimal convertPrice = convertScale.multiply(price);
            convertPriceTv.setText(Arith.f2(convertPrice));
            tradeNumTv.setText(Arith.fForNum(convertScale.multiply(num)));
            // The total is the converted price times the quantity, which equals scale × price ×
            // quantity.
            count = convertPrice.multiply(num);
            countTv.setText(Arith.f2(count));
            mSubmitOrderNumberBean.setId(stockStandard.getId());
            mSubmitOrderNumberBean.setFullName(stockStandard.getFullName());
            // Stores display strings with units appended, not raw numbers.
            mSubmitOrderNumberBean.setNember(getNum());
            mSubmitOrderNumberBean.setPrice(getPrice());
            mSubmitOrderNumberBean.setMoney(count);
            watcher.update(count,mSubmitOrderNumberBean);
        }
    }

    public BigDecimal getTotal() {
        return count;
    }

    public interface WoTextWatcher {
        void update(BigDecimal count, SubmitOrderNumberBean submitOrderNumberBean);
    }

    private WoTextWatcher watcher;

    /**
     * Checks only that the price is filled; when it is empty, a toast is shown and focus moves to
     * the price field.
     */
    public boolean isOk() {
        String price = TextUtil.fromTv(priceView.getPriceTv());
        if (TextUtils.isEmpty(price)) {
            T.showShort(getContext(), "请输入单价");
            priceView.getPriceTv().requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Uses the converted price shown on screen, not the entered unit price, together with the
     * convert unit. Both texts must parse as numbers, because new BigDecimal throws on text it
     * cannot parse.
     */
    public TradeOrderVO getTradeOrderVO() {
        TradeOrderVO tradeOrderVO = new TradeOrderVO();
        tradeOrderVO.setStockStandardId(stockStandard.getId());
        tradeOrderVO.setNum(new BigDecimal(TextUtil.fromTv(standardNumTv.getPriceTv())));
        tradeOrderVO.setPrice(new BigDecimal(TextUtil.fromTv(convertPriceTv)));
        tradeOrderVO.setUnit(TextUtil.fromTv(unitTv));
        return tradeOrderVO;
    }

    public String getStandardName(){
        return stockStandard.getProductStandard().getName();
    }


    /**
     * Joins the converted price and the unit, for example "6.00元/" followed by the unit text.
     */
    public String getPrice(){
        return TextUtil.fromTv(convertPriceTv)+"元/"+TextUtil.fromTv(unitTv);
    }

    /**
     * Quantity text immediately followed by the unit text, with no separator.
     */
    public String getNum(){
        return TextUtil.fromTv(standardNumTv.getPriceTv())+TextUtil.fromTv(unitTv);
    }

}
