/*
 * List item for pickup stock held in a warehouse. It shows the warehouse name, the product
 * category, the quantity with its unit and an expiry status. The status text, its color and an
 * icon are chosen by comparing the bean's expiry date with the current time.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.TakeStockBean;
import com.pelsalix.zn.helps.Arith;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * 提货 仓库 列表 Item的View
 */
public class ExtractCargoView extends RelativeLayout {


    public ExtractCargoView(Context context, TakeStockBean takeStockBean) {
        this(context, null, takeStockBean);
    }

    public ExtractCargoView(Context context, AttributeSet attrs, TakeStockBean takeStockBean) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_extract_cargo, this);

        //仓储名称
        TextView warehouse_name = (TextView) view.findViewById(R.id.tv_warehouse_name);
        //货品
        TextView product_category_name = (TextView) view.findViewById(R.id.tv_product_category_name);
        //数量
        TextView num = (TextView) view.findViewById(R.id.tv_unit);
        //时间
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        //期限类型
        ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);

        warehouse_name.setText(takeStockBean.getWarehouseName());
        product_category_name.setText(takeStockBean.getProductCategoryName());
        // The quantity is formatted by Arith.f2 and the unit is appended directly, with no space.
        num.setText(Arith.f2(takeStockBean.getNum()) + takeStockBean.getUnit());

        Date date = takeStockBean.getExpireDate();

        // Without an expiry date, the time text and the type icon keep their layout defaults.
        if(date != null){
            Date dateNow = new Date(System.currentTimeMillis());

            // Positive when now is past the expiry. A date one day ago gives about 86,400,000 ms,
            // and the item shows 逾期 in red with the overdue icon. An expiry in the future, or at
            // this exact millisecond, falls to the else branch.
            long between = (dateNow.getTime() - date.getTime()) ;
            if (between > 0) {
                time.setText("逾期");
                Picasso.with(context).load(R.drawable.icon_overdue).into(iv_type);
                time.setTextColor(Color.parseColor("#FC6671"));
            } else {
                // The remaining-time text comes from STD.computeTheTimeExpireDifference and is
                // shown in orange with the not-expired icon.
                time.setText(STD.computeTheTimeExpireDifference(date));
                Picasso.with(context).load(R.drawable.icon_no_expire).into(iv_type);
                time.setTextColor(Color.parseColor("#FEAE4F"));
            }
        }
    }
}
