/*
 * Binds a list of StockVO items into buy-board rows. transactionProcessing takes each item's
 * Stock, and assemble fills the name, phone, validity and buy button, inflating one sub-view per
 * StockStandard through createStandardView. The click listeners are shared across rows and find
 * their data through view tags set during binding: the position on the buy button, the warehouse
 * id on the warehouse label, and the stock and standard on the detail area. Buying passes a login
 * check that either opens WriteOrderFragment or offers LoginActivity. The host activity must be a
 * ZnybActivity, since binding and the login check both cast mBase to it.
 */
package com.pelsalix.ddmb.adapters;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.beans.vo.StockVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.module.stock.BoardInfoFgmt;
import com.pelsalix.ddmb.module.stock.StandardHelper;
import com.pelsalix.ddmb.module.stock.WarehouseDetailFgmt;
import com.pelsalix.ddmb.module.trade.WriteOrderFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 购买
 */
public class BuyBoardAdapter extends BaseAdapter<StockVO> {

    /**
     * Captured once when the adapter is created, so every row's remaining-validity count is
     * measured from that same instant rather than from bind time.
     */
    private Date now = new Date();
    private View.OnClickListener buyListener;
    private AlertDialog contengDg;
    private int rightDrawableWidth;
    /**
     * Label for other users' buy buttons, loaded from R.string.fh_buy in the constructor.
     */
    protected String BUY;
    protected String NotAvaliable;


    /**
     * Opens the board detail page for one standard; the stock and standard come from the two keyed
     * tags that createStandardView puts on the detail area.
     */
    private View.OnClickListener detailClickLis = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            //带入数据 携带标准数据
            Stock stk = (Stock) v.getTag(R.id.detail_stock);
            StockStandard stka = (StockStandard) v.getTag(R.id.detail_standard);
            BoardInfoFgmt fgm = BoardInfoFgmt.newInstance(stk, stka);
            mBase.setUpFragment(fgm);
        }
    };

    private View.OnClickListener whsDetailClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The unboxing cast relies on createStandardView storing a Long tag holding the
            // warehouse id.
            long whsId = (Long) v.getTag();
            WarehouseDetailFgmt.create(mBase, whsId);
        }
    };

    /**
     * 构造
     *
     * @param mBase mBase
     */
    public BuyBoardAdapter(BaseActivity mBase, List<StockVO> mDatas) {
        super(mBase, mDatas);
        // Runs before any binding, because assemble attaches buyListener to each buy button.
        initListeners();

        BUY = mBase.getString(R.string.fh_buy);
        NotAvaliable = mBase.getString(R.string.fh_not_avaliable);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.BuyBoardHolderS(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        ViewHolder.BuyBoardHolderS holderS = (ViewHolder.BuyBoardHolderS) mViewHolder;
        StockVO vo = getItem(position);
        Stock sk = vo.getStock();
        assemble(holderS, sk, position);
    }

    /**
     * Fills one row from its Stock. Row holders are reused, so each branch sets the buy button's
     * text, colour, background and listener, overwriting whatever the previous row left.
     */
    private void assemble(ViewHolder.BuyBoardHolderS holderS, Stock stock,
                          int position) {
        //组装物资
        holderS.standardsLl.removeAllViews();
        // Adds one inflated sub-view per standard, after the line above clears those added when
        // this holder last showed a row.
        for (StockStandard stka : stock.getStockStandards()) {
            holderS.standardsLl.addView(createStandardView(stock, stka));
        }
        //姓名电话
        StockStandard first = stock.getStockStandards().get(0);
        // Company name and mobile come from the stock's owner, while the validity date below is
        // taken from the first standard only.
        holderS.nameTv.setText(stock.getUser().getCompany());
        holderS.phoneTv.setText(stock.getUser().getMobile());
        //有效期
        Date ld = first.getValidityDate();
        if (ld == null) {
            holderS.validDateTv.setText("");
        } else {
            // A count of zero or less shows the end-of-today text; otherwise the days are shown,
            // so 5 gives "有效期：5天". A missing date clears the field so a reused row shows nothing
            // stale.
            long days = DateUtil.getDaysBetweenDate(now, ld, RoundingMode.UP);
            String validStr = days <= 0 ? "今日截止" : "有效期：" + days + "天";
            holderS.validDateTv.setText(validStr);
        }


        //登录，并且是自己的商品
        if (((ZnybActivity) mBase).hasLogin() &&
                stock.getUser().getId() == BaseDataUtils.getUserProfileId()) {
            // A logged-in user cannot buy their own stock: the button becomes a plain label with a
            // blank ColorDrawable background and no listener.
            holderS.buyTv.setText("我的商品");
            holderS.buyTv.setTextColor(UIUtils.getColor(R.color.font_low_green));
            holderS.buyTv.setBackgroundDrawable(new ColorDrawable());
            holderS.buyTv.setOnClickListener(null);
        } else {
            // Restores the red button look, since this holder may last have shown one of the
            // user's own goods.
            holderS.buyTv.setBackgroundResource(R.drawable.btn_red_medium_group);

            holderS.buyTv.setText(BUY);
            holderS.buyTv.setTextColor(UIUtils.getColor(R.color.white));
            holderS.buyTv.setEnabled(true);
            // The position tag lets the shared buyListener look up the item when clicked.
            holderS.buyTv.setTag(position);
            holderS.buyTv.setOnClickListener(buyListener);

        }
    }

    private View createStandardView(Stock stock, StockStandard stka) {
        View v = mBase.inflate(R.layout.holder_tools_buyboard_standards);
        TextView proNameTv = (TextView) v.findViewById(R.id.tv_productname);
        TextView priceTv = (TextView) v.findViewById(R.id.tv_price);
        TextView numTv = (TextView) v.findViewById(R.id.tv_num);
        TextView whsTv = (TextView) v.findViewById(R.id.tv_warehouse);
        ViewGroup detailVg = (ViewGroup) v.findViewById(R.id.rl_detail);
        TextView favPriceTv = (TextView) v.findViewById(R.id.tv_favprice);

        proNameTv.setText(stka.getFullName());
        // Average thickness is appended in orange highlight only when a value is found; an empty
        // result adds nothing.
        String thick = findThick4Properties(stka.getStockProperties(),
                stock.getStockProperties());
        if (!TextUtils.isEmpty(thick)) {
            //高亮
            final String txt = "(均厚：" + thick + ")";
            proNameTv.append(StringUtils.getHighLightText(txt, ZNColors.org, 0, txt.length()));
        }

        WarehouseTypeEnum whsType = stock.getWarehouse().getWarehouseType();

        // StandardHelper converts the price and its unit according to the warehouse type, so they
        // can differ from the main presale unit used for quantity and discount price.
        StandardHelper sh = new StandardHelper(stka);
        //单价
        priceTv.setText("单价：" + Arith.fMoney(sh.findConvertPrice(whsType)) + "元/"
                + sh.findConvertUnit(whsType));
        //数量
        if (whsType == WarehouseTypeEnum.PLATFORM &&
                !stka.getSplitNum().getUnit().equals(stka.getMainPresellNum().getUnit())) {
            // For platform warehouses whose split unit differs from the main presale unit, both
            // amounts are shown: split 20 in unit A and main 1.5 in unit B give "20A(1.5B)" after
            // Arith.fForNum formatting.
            numTv.setText(Arith.fForNum(stka.getSplitNum().getNum()) + stka.getSplitNum().getUnit()
                    + "(" + Arith.fForNum(stka.getMainPresellNum().getNum()) + stka.getMainPresellNum().getUnit() + ")");
        } else {
            numTv.setText(Arith.fForNum(stka.getMainPresellNum().getNum()) + stka.getMainPresellNum().getUnit());
        }

        //优惠价
        BigDecimal favPrice = stka.getFavPrice();
        // The discount line is hidden unless Arith.isNumOk accepts the value; its unit is the main
        // presale unit, not the converted one.
        if (Arith.isNumOk(favPrice)) {
            favPriceTv.setVisibility(View.VISIBLE);
            favPriceTv.setText("优惠价：" + Arith.fMoney(favPrice) + "元/"
                    + stka.getMainPresellNum().getUnit());
        } else {
            favPriceTv.setVisibility(View.GONE);
        }

        //仓库
        whsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        //颜色
        setColorForWarehs(whsTv, whsType);
        // Boxed as Long so whsDetailClickLis can cast the tag back and open that warehouse's
        // detail.
        whsTv.setTag(Long.valueOf(stock.getWarehouse().getId()));
        whsTv.setOnClickListener(whsDetailClickLis);


        // Uses keyed tags because the detail area carries two objects; detailClickLis reads them
        // back by the same ids.
        detailVg.setTag(R.id.detail_stock, stock);
        detailVg.setTag(R.id.detail_standard, stka);
        detailVg.setOnClickListener(detailClickLis);

        return v;
    }

    private void setColorForWarehs(TextView whsTv, WarehouseTypeEnum whsType) {
        // Each of the three listed types gets its own arrow, text colour and bordered background;
        // any other type keeps the inflated layout's defaults, since each sub-view is newly
        // inflated.
        switch (whsType) {
            case PLATFORM:
                whsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_green, 0);
                whsTv.setTextColor(UIUtils.getColor(R.color.light_green));
                whsTv.setBackgroundResource(R.drawable.shape_white_greenborder);
                break;
            case ALREADY_BIND:
                whsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_blue, 0);
                whsTv.setTextColor(UIUtils.getColor(R.color.wk_blue_light));
                whsTv.setBackgroundResource(R.drawable.shape_white_blueborder);
                break;
            case ALREADY_AUDIT:
                whsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_right_arrow_red, 0);
                whsTv.setTextColor(UIUtils.getColor(R.color.font_red));
                whsTv.setBackgroundResource(R.drawable.shape_white_redborder);
                break;
            default:
                break;
        }
    }

    /**
     * 找到均厚，先查标准属性，再查仓单属性
     *
     * @param pps  标准属性
     * @param spps 仓单属性
     * @return 均厚，找不到时为空串
     */
    private String findThick4Properties(List<StockProperty> pps,
                                        List<StockProperty> spps) {
        // The first match wins, and the standard's properties are searched before the stock's, so
        // a standard-level value overrides a stock-level one.
        for (StockProperty sp : pps) {
            if ("实际均厚".equals(sp.getName())) {
                return sp.getValue();
            }
        }

        for (StockProperty sp : spps) {
            if ("实际均厚".equals(sp.getName())) {
                return sp.getValue();
            }
        }

        return "";
    }

    /**
     * 购买
     *
     * @param stock 仓单
     */
    private void buyAction(Stock stock) {
        // Arguments for WriteOrderFragment: a buy flag, the whole stock, and BUY_BOARD as the way
        // the order was created.
        Bundle extras = new Bundle();
        extras.putBoolean("isBuy", true);
        extras.putSerializable("stock", stock);
        extras.putSerializable("createWay", WriteOrderFragment.TradeCreateWay.BUY_BOARD);
        mBase.setUpFragment(new WriteOrderFragment(), extras);
    }

    private void initListeners() {
        buyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when already logged in; otherwise thisLogin has shown its dialog
                // and the click ends here.
                if (thisLogin("需要登录才能购买")) {
                    int position = (Integer) v.getTag();
                    buyAction(getItem(position).getStock());
                }
            }
        };
    }


    /**
     * Returns the login state at once. When logged out it also shows a confirm dialog with the
     * given message; confirming opens LoginActivity and finishes the current activity.
     */
    private boolean thisLogin(String message) {
        if (!((ZnybActivity) mBase).hasLogin()) {
            ZNDialogUtils.initConfirmDialog(mBase, "提示", message,
                    new ZNDialogUtils.ConfirmHelper() {
                        @Override
                        public void confirm() {
                            UIUtils.startActivity(new Intent(mBase, LoginActivity.class));
                            mBase.finish();
                        }
                    });
            return false;
        } else {
            return true;
        }
    }
}
