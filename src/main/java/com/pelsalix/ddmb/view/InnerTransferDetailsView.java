/*
 * Shows a category-change record as two detail panels, each rendered by an OutboundDetailsView:
 * the outgoing stock and the new incoming stock. The constructor does all the work. The outgoing
 * panel is always added, while the incoming one depends on whether a new stock exists yet.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransform;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStock;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.CategoryTransformStatusEnum;

/**
 * Des: 进销存变更详情
 **/
public class InnerTransferDetailsView extends LinearLayout {
    private final static String TAG = "InnerTransferDetailsVie";

    public InnerTransferDetailsView(Context context, CategoryTransformStock categoryTransformStock, CategoryTransform categoryTransform) {
        this(context, null, categoryTransformStock, categoryTransform);
    }

    public InnerTransferDetailsView(Context context, @Nullable AttributeSet attrs, CategoryTransformStock categoryTransformStock, CategoryTransform categoryTransform) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_inner_transfer_details, this);
        LinearLayout llDetailsOut = (LinearLayout) view.findViewById(R.id.ll_details_out);
        LinearLayout llDetailsPut = (LinearLayout) view.findViewById(R.id.ll_details_put);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);

        // 1. 添加出库详情
        Stock outStock = categoryTransformStock.getStock();
        llDetailsOut.addView(new OutboundDetailsView(context, outStock));

        // 2. 添加入库详情
        Stock newStock = categoryTransformStock.getNewStock();
        // When there is no new stock, the icon is hidden only for the WAIT_AUDIT and CANCEL
        // statuses. Any other status leaves it visible above an empty incoming panel.
        // categoryTransformStock must be non-null, and in this case categoryTransform must be
        // non-null too.
        if (newStock != null) {
            llDetailsPut.addView(new OutboundDetailsView(context, newStock));
        } else {
            if (categoryTransform.getStatus() == CategoryTransformStatusEnum.WAIT_AUDIT || categoryTransform.getStatus() == CategoryTransformStatusEnum.CANCEL) {
                ivIcon.setVisibility(GONE);
            }
        }
    }

}
