/*
 * Card showing a stock's product name with its first standard and presell amount, plus a
 * collapsible list of the remaining standards. setData fills the top row, clears the extra rows
 * and rebuilds them through refreshExpendStatus when the stock is marked expanded. With more than
 * one standard, tapping the product name flips its selected state, saves it on the Stock, and
 * shows or builds the extra rows. That way the choice survives the next setData with the same
 * Stock.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

/**
 * 预售标准view.
 */
public class PresellStandardView extends FrameLayout{

	@ViewInject(R.id.tv_productname) private TextView productTv;

	@ViewInject(R.id.tv_standard) private TextView standardTv;
	
	@ViewInject(R.id.tv_num) private TextView numTv;
	
	@ViewInject(R.id.ll_standards) private LinearLayout standardsLl;
	
	/** 展开多个标准属性监听 */
	private OnClickListener expendStandardsLis = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 置反状态
			v.setSelected(!v.isSelected());
			LinearLayout ll = (LinearLayout)v.getTag(R.id.standard_ll);
			Stock stock = (Stock)v.getTag(R.id.standard_data);
			stock.setExpendStandards(v.isSelected());
			List<StockStandard> stockStandards = stock.getStockStandards();
			refreshExpendStatus(ll, stockStandards, v.isSelected());
		}
	};
	
	public PresellStandardView(Context context) {
        this(context, null);
    }

	public PresellStandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// In the layout editor nothing is inflated or injected, so the view fields stay null
		// there.
		if(!isInEditMode()){
			// 加载控件布局
			View view = inflate(getContext(), R.layout.widget_presellstandard, this);
			// injection
			ViewUtils.inject(view);
			
            setBackgroundColor(getResources().getColor(R.color.gray_f1));
		}
	}
	
	/**
	 * 设置数据到控件.
	 * @param stock
	 */
	public void setData(Stock stock) {
		productTv.setText(stock.getProductName());
		List<StockStandard> stockStandards = stock.getStockStandards();
		// With no standards the whole card is hidden and nothing else is updated.
		setVisibility(ArrayUtils.isEmpty(stockStandards) ? View.GONE : View.VISIBLE);
		// 加载列表数据
		if(!ArrayUtils.isEmpty(stockStandards)){
			//显示主标准
			StockStandard stockStandard = stockStandards.get(0);
			standardTv.setText(stockStandard.getProductStandard().getName());
			// The amount text is the formatted number followed directly by its unit.
			numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
			// 移除
			standardsLl.removeAllViews();
			// Rows from a previous stock are cleared first, since refreshExpendStatus only builds
			// rows into an empty layout.
			refreshExpendStatus(standardsLl, stockStandards, stock.isExpendStandards());
			// 动态添加标准属性项
			if(stockStandards.size() > 1){
				// Only a stock with extra standards gets the expand icon and click handling. A
				// single standard clears both, which matters when this view is reused.
				productTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_blue_expend_group, 0, 0, 0);
				productTv.setSelected(stock.isExpendStandards());
				productTv.setTag(R.id.standard_data, stock);// 标记数据
				productTv.setTag(R.id.standard_ll, standardsLl);// 标记列表内容
				productTv.setOnClickListener(expendStandardsLis);
			}else{
				productTv.setOnClickListener(null);
				productTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
	}
	
	/**
	 * 设置展开状态.
	 */
	private void refreshExpendStatus(LinearLayout ll, List<StockStandard> stockStandards, boolean isExpend){
		// 更新展开状态
		ll.setVisibility(isExpend ? View.VISIBLE : View.GONE);
		// 展开状态，列表内容为空
		if(ll.getChildCount() <= 0 && !ArrayUtils.isEmpty(stockStandards) && isExpend){
			// Index 0 is skipped because the first standard is already in the top row, so three
			// standards add two rows. Rows are built once, then only shown or hidden.
			for(int i=0; i<stockStandards.size(); i++){
				if(i!=0){
					ll.addView(createStandardView(stockStandards.get(i)));
				}
			}
		}
	}

	/**
	 * 创建标准view.
	 * @param stockStandard
	 * @return
	 */
	private View createStandardView(StockStandard stockStandard) {
		// Inflated without a parent; refreshExpendStatus adds it to the layout.
		View view = inflate(getContext(), R.layout.widget_tools_presellstandard_standard, null);
		
		TextView standardTv = (TextView)view.findViewById(R.id.tools_tv_standard);
		TextView numTv = (TextView)view.findViewById(R.id.tools_tv_num);
		
		standardTv.setText(stockStandard.getProductStandard().getName());
		numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
		
		return view;
	}
}
