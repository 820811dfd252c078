/*
 * Lists stock grouped by product for the presell home screen: a status badge, the product name,
 * and the first standard with its presell quantity inline. Further standards go into a collapsible
 * LinearLayout. Its expanded state is stored on each StockHomeVO, so it survives row recycling.
 * Products with more than one standard get an expand icon on the name and a click listener. The
 * listener flips that state and refills the container through refreshExpendStatus.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.StockHomeVO;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

public class PresellHomeAdapter extends BaseAdapter<StockHomeVO> {

    public PresellHomeAdapter(BaseActivity mBase, List<StockHomeVO> mDatas) {
        super(mBase, mDatas);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.PresellHomeHolder(mBase, parent);
    }


    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        StockHomeVO stockHomeVO = getItem(position);
        ViewHolder.PresellHomeHolder holder = (ViewHolder.PresellHomeHolder) mViewHolder;
        //填充状态标签
        statusTv(holder.statusTv, stockHomeVO.getStatus());
        holder.productTv.setText(stockHomeVO.getProductName());

        // Clearing on each bind stops a recycled row from showing another product's standards. It
        // also lets refreshExpendStatus rebuild them, since it only adds views to an empty
        // container.
        holder.standardsLl.removeAllViews();
        //是否展开
        List<StockStandard> standards = stockHomeVO.getStandards();

        refreshExpendStatus(holder.standardsLl, standards, stockHomeVO.isExpendStandards());
        //展开 控制
        if(standards.size() > 1) {
            holder.productTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.
                    ic_blue_expend_group, 0, 0, 0);
            holder.productTv.setSelected(stockHomeVO.isExpendStandards());
            // Two distinct tag ids let the data object and its container travel on the same view
            // to the shared listener.
            holder.productTv.setTag(R.id.standard_data, stockHomeVO);
            holder.productTv.setTag(R.id.standard_ll, holder.standardsLl);
            holder.productTv.setOnClickListener(expendStandardsLis);
        } else {
            // Single-standard rows drop the listener and icon explicitly, because a recycled
            // holder may still carry them from a multi-standard product.
            holder.productTv.setOnClickListener(null);
            holder.productTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //第一个规格显示
        if(!ArrayUtils.isEmpty(standards)) {
            StockStandard stockStandard = standards.get(0);
            holder.standardTv.setText(stockStandard.getProductStandard().getName());
            StockNum mainPresellNum = stockStandard.getMainPresellNum();
            holder.numTv.setText(Arith.fForNum(mainPresellNum.getNum()) + mainPresellNum.getUnit());
        }
    }

    private void refreshExpendStatus(LinearLayout ll, List<StockStandard> standards, boolean isExpend) {
        ll.setVisibility(isExpend ? View.VISIBLE : View.GONE);
        // Views are built only when the container is empty and being expanded; collapsing just
        // hides it, and expanding again reuses the existing children.
        if(ll.getChildCount() <= 0 && isExpend) {
            for(int i = 0; i < standards.size(); i++) {
                // Index 0 is skipped because that standard is already shown inline; with 3
                // standards, only indices 1 and 2 are added.
                if(i == 0) continue;
                ll.addView(createStandardView(standards.get(i)));
            }
        }
    }

    private View createStandardView(StockStandard stockStandard) {
        View view = mBase.inflate(R.layout.fragment_tools_item_presellhome_standards);
        TextView standardTv = (TextView) view.findViewById(R.id.tv_standard);
        TextView numTv = (TextView) view.findViewById(R.id.tv_num);
        standardTv.setText(stockStandard.getProductStandard().getName());
        numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum())+ stockStandard.getMainPresellNum().getUnit());
        return view;
    }

    private View.OnClickListener expendStandardsLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selected state is flipped first; the new value is then stored on the data object
            // and used to show or hide the container.
            v.setSelected(!v.isSelected());
            LinearLayout ll  = (LinearLayout) v.getTag(R.id.standard_ll);
            StockHomeVO stock = (StockHomeVO) v.getTag(R.id.standard_data);
            // Saving the state on StockHomeVO lets transactionProcessing restore the expanded or
            // collapsed look when this row is bound again.
            stock.setExpendStandards(v.isSelected());
            List<StockStandard> standards = stock.getStandards();
            refreshExpendStatus(ll, standards, v.isSelected());

        }
    };

    private void statusTv(TextView tv, StockStatusEnum status) {
        // Only ALREADY and PRESELL change the badge; any other status leaves the text view as it
        // was.
        switch (status) {
            case ALREADY:
                tv.setText("待预售");
                tv.setBackgroundResource(R.drawable.shape_orgborder);
                tv.setTextColor(ZNColors.org);
                break;
            case PRESELL:
                tv.setText(status.getLabel());
                tv.setBackgroundResource(R.drawable.shape_greenborder);
                tv.setTextColor(ZNColors.green);
                break;
        }
    }
}
