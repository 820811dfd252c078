/*
 * Lists stock-in sheets; each row shows a sheet number with a resource-string prefix, the add
 * date, and the sheet's stocks. transactionProcessing fills the title via setTtitleData. It then
 * either shows a fixed empty message when the sheet has no stock list, or hands the stocks to
 * setUpProudct together with mMutilOper.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseHolder;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.StockSheet;

import java.util.Date;
import java.util.List;

/**
 * 栏目类型：我的入库单
 */
@Deprecated
public class ThreeInOneAdapter<T> extends BasePresellListAdapter<T> {

    /**
     * Passed through unchanged to setUpProudct on every bind.
     */
    private int mMutilOper;// 三合一标识
    private String mDeliveryText;// 入库单号

    public ThreeInOneAdapter(BaseActivity baseActivity, List<T> mDatas, int mutilOper) {
        super(baseActivity, mDatas);
        mMutilOper = mutilOper;
        mDeliveryText = mBase.getString(R.string.fp_stock_in_num);
    }

    @Override
    public BaseHolder initHolder(ViewGroup parent) {
        return new ViewHolder.PresellThreeInOneHolder(mBase, parent);
    }

    @Override
    public void transactionProcessing(BaseHolder mViewHolder, int position) {
        // Items are cast to StockSheet whatever T is, so every element of mDatas must be a
        // StockSheet.
        ViewHolder.PresellThreeInOneHolder palHolder = (ViewHolder.PresellThreeInOneHolder) mViewHolder;
        // 开始展示数据
        StockSheet stockSheet = (StockSheet) getItem(position);

        // 配置大标题数据：入库单号、入库时间
        setTtitleData(palHolder, stockSheet.getStockSheetNo(), stockSheet.getAddTime());

        // 配置底部外观
        palHolder.childrenLl.removeAllViews();
        // childrenLl is emptied before this check because the row is reused. Only a null stock
        // list counts as empty here; an empty list still takes the else branch.
        if (stockSheet.getStocks() == null) {
            setTextToEmptyView(palHolder);
        } else {
            palHolder.childrenLl.setVisibility(View.VISIBLE);
            palHolder.emptyTv.setVisibility(View.GONE);
            // 配置产品数据
            setUpProudct(palHolder.childrenLl, position, stockSheet.getStocks(), mMutilOper);
        }
    }

    private void setTtitleData(ViewHolder.PresellThreeInOneHolder palHolder, String deliveryNum, Date addTime) {
        // 入库单号 + deliveryNum
        palHolder.deliveryNumTv.setText(mDeliveryText + deliveryNum);
        // 时间：入库时间
        palHolder.dateTv.setText(STD.dts("yyyy-MM-dd", addTime));
    }

    /**
     * Hides the stock list and shows the fixed message in emptyTv, with the date format in
     * setTtitleData being yyyy-MM-dd.
     */
    private void setTextToEmptyView(ViewHolder.PresellThreeInOneHolder palHolder) {
        palHolder.emptyTv.setVisibility(View.VISIBLE);
        palHolder.childrenLl.setVisibility(View.GONE);
        String emptyStr = "该入库单没有批次！";
        palHolder.emptyTv.setText(emptyStr);
    }

}
