/*
 * Item view for one specification of a listed stock sale. It shows the spec name, the price or
 * prices per main trade unit, the main quantity and the optional storage and stack numbers. A zero
 * discount price switches between a single red price and a discounted price shown beside a
 * struck-through original.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 * 挂牌 卖出 规格Item的View
 */
public class HangRecordView extends LinearLayout {

    /**
     * Public state label; this class never sets its text.
     */
    public TextView mState;

    public HangRecordView(Context context, StockStandard stockStandard) {
        this(context, null, stockStandard);
    }

    public HangRecordView(Context context, @Nullable AttributeSet attrs, StockStandard stockStandard) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_hang_record, this);

        //规格
        TextView specifications = (TextView) view.findViewById(R.id.tv_specifications);
        //状态
        mState = (TextView) view.findViewById(R.id.tv_state);
        //折后价
        TextView preferentialprice = (TextView) view.findViewById(R.id.tv_preferential_price);
        //原价
        TextView oldprice = (TextView) view.findViewById(R.id.tv_old_price);
        //数量
        TextView number = (TextView) view.findViewById(R.id.tv_number);
        //仓位号
        TextView warehousenumber = (TextView) view.findViewById(R.id.tv_warehouse_number);
        //垛位号
        TextView stampingnumber = (TextView) view.findViewById(R.id.tv_stamping_number);

        specifications.setText(stockStandard.getProductStandard().getName());
        StockNum mainTradeNum = stockStandard.getMainTradeNum();

        BigDecimal favPrice = stockStandard.getFavPrice(); // 折后价格
        // compareTo ignores scale, so a discount stored as 0.00 also counts as none, where equals
        // would not. With no discount only the original price shows, in red. Otherwise the
        // discounted price fills its own view and the original is struck through.
        if(favPrice.compareTo(BigDecimal.ZERO)==0){
            //只显示原价
            BigDecimal unitPrice = stockStandard.getUnitPrice();
            oldprice.setText(Arith.f2(unitPrice)+"元/"+mainTradeNum.getUnit());//originalPrice
            oldprice.setTextColor(UIUtils.getColor(R.color.font_red_fe));
        } else {
            //折后价
            preferentialprice.setText(Arith.f2(favPrice)+"元/"+mainTradeNum.getUnit());
            //原价
            BigDecimal unitPrice = stockStandard.getUnitPrice();
            oldprice.setText(Arith.f2(unitPrice)+"元/"+mainTradeNum.getUnit());//originalPrice
            //中划线
            oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Only the main trade quantity is shown, formatted by Arith.f0 with its unit appended.
        number.setText(Arith.f0(mainTradeNum.getNum())+mainTradeNum.getUnit());//只显示主数量

        //仓位号
        if(stockStandard.getStorageId()!=null){
            // The storage and stack labels are set only when their id is non-null; otherwise they
            // keep the layout's text.
            warehousenumber.setText("仓位号："+stockStandard.getStorageId());
        }
        //垛位号
        if(stockStandard.getStackId()!=null){
            stampingnumber.setText("垛位号："+stockStandard.getStackId());
        }
    }
}
