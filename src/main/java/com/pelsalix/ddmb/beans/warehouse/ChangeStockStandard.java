/*
 * Describes one standard line within a stock move, tied to a stack and a storage. Its trade and
 * presell quantities are kept in two forms: a list of StockNum and a JSON string of that list. The
 * getters and setters keep the two forms in step by converting with GsonUtils, so code that loads
 * the JSON text and code that works with the list see the same data. The two price methods divide
 * the StockStandard totals by the main-unit quantity to give a per-unit price.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>
 * ClassName: ChangeStockStandard
 * </p>
 * <p>
 * Description:变仓现货标准,一个移仓货权可以拆多仓多垛
 * </p>
 */
public class ChangeStockStandard extends BaseModel {

	private static final long serialVersionUID = 7769071432936750343L;
	private ChangeStock changeStock;
	private long id;
	private String stackId;
	private String storageId;
	private StockStandard stockStandard;
	// 现货标准的可交易数（可能存在拆分）
	private String tradeNumJson;

	/**
	 * Parsed form of tradeNumJson; getTradeNums builds it lazily when only the JSON is present.
	 */
	private List<StockNum> tradeNums;

	// 现货标准的可列入预售的可交易数（可能存在拆分）
	private String presellNumJson;

	private List<StockNum> presellNums;

	/**
	 * 设置 id
	 * 
	 * @param id
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获取 id
	 * 
	 * @return
	 */
	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * 设置 stackId
	 * 
	 * @param stackId
	 */
	public void setStackId(String stackId) {
		this.stackId = stackId;
	}

	/**
	 * 获取 stackId
	 * 
	 * @return
	 */
	public String getStackId() {
		return this.stackId;
	}

	/**
	 * 设置 storageId
	 * 
	 * @param storageId
	 */
	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	/**
	 * 获取 storageId
	 * 
	 * @return
	 */
	public String getStorageId() {
		return this.storageId;
	}

	/**
	 * 设置 stockStandard
	 * 
	 * @param stockStandard
	 */
	public void setStockStandard(StockStandard stockStandard) {
		this.stockStandard = stockStandard;
	}

	/**
	 * 获取 stockStandard
	 * 
	 * @return
	 */
	public StockStandard getStockStandard() {
		return this.stockStandard;
	}

	/**
	 * 获取 tradeNumJson
	 * 
	 * @return
	 */
	public String getTradeNumJson() {
		// Whenever the list is present it is treated as the source, so the JSON is re-serialized
		// from it on every read, which also picks up edits made to the list in place.
		if (tradeNums != null)
			tradeNumJson = GsonUtils.parserListTToJson(tradeNums);
		return this.tradeNumJson;
	}

	public void setTradeNumJson(String tradeNumJson) {
		// Reparses only when the text actually changes; a blank string resets the list to empty
		// rather than null.
		if (!StringUtils.equals(this.tradeNumJson, tradeNumJson)) {
			if (StringUtils.isNotBlank(tradeNumJson))
				tradeNums = GsonUtils.parserListTFromJson(tradeNumJson,
						StockNum.class);
			else
				tradeNums = new ArrayList<StockNum>(0);
		}
		this.tradeNumJson = tradeNumJson;
	}

	public List<StockNum> getTradeNums() {
		if (tradeNums == null && StringUtils.isNotBlank(tradeNumJson))
			tradeNums = GsonUtils.parserListTFromJson(tradeNumJson,
					StockNum.class);
		return this.tradeNums;
	}

	public void setTradeNums(List<StockNum> tradeNums) {
		// A null or empty list leaves the stored JSON text as it is, though getTradeNumJson still
		// re-serializes a non-null empty list on the next read.
		if (tradeNums != null && !tradeNums.isEmpty())
			tradeNumJson = GsonUtils.parserListTToJson(tradeNums);
		this.tradeNums = tradeNums;
	}

	/**
	 * 获取 presellNumJson
	 * 
	 * @return
	 */
	public String getPresellNumJson() {
		if (presellNums != null)
			presellNumJson = GsonUtils.parserListTToJson(presellNums);
		return this.presellNumJson;
	}

	public void setPresellNumJson(String presellNumJson) {
		// Same rule as the trade setter: reparse only on a change, and an empty list for blank
		// text.
		if (!StringUtils.equals(this.presellNumJson, presellNumJson)) {
			if (StringUtils.isNotBlank(presellNumJson))
				presellNums = GsonUtils.parserListTFromJson(presellNumJson,
						StockNum.class);
			else
				presellNums = new ArrayList<StockNum>(0);
		}
		this.presellNumJson = presellNumJson;
	}

	public List<StockNum> getPresellNums() {
		if (presellNums == null && StringUtils.isNotBlank(presellNumJson))
			presellNums = GsonUtils.parserListTFromJson(presellNumJson,
					StockNum.class);
		return this.presellNums;
	}

	public void setPresellNums(List<StockNum> presellNums) {
		if (presellNums != null && !presellNums.isEmpty())
			presellNumJson = GsonUtils.parserListTToJson(presellNums);
		this.presellNums = presellNums;
	}

	public ChangeStock getChangeStock() {
		return changeStock;
	}

	public void setChangeStock(ChangeStock changeStock) {
		this.changeStock = changeStock;
	}

	/**
	 * 
	 * 从StockStandard中获取参考价
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getReferencePrice() {
		BigDecimal price = BigDecimal.ZERO;
		// Each main-unit entry with a positive quantity overwrites the price, so the last such
		// entry wins, and with none the result stays zero. Example: referenceSum 1000 and a main
		// num of 3 give 1000/3 = 333.33 at two places, HALF_UP.
		if (stockStandard != null && getTradeNums() != null) {
			BigDecimal referenceSum = stockStandard.getReferenceSum();
			for (StockNum stockNum : getTradeNums()) {
				if (stockNum.getIsMain() && stockNum.getNum().compareTo(BigDecimal.ZERO) > 0) {
					price = referenceSum.divide(stockNum.getNum(), 2, RoundingMode.HALF_UP);
				}
			}
		}
		return price;
	}

	/**
	 * 
	 * 从StockStandard中获取预付款价格
	 * 
	 * @return BigDecimal
	 */
	public BigDecimal getPresellPrice() {
		BigDecimal price = BigDecimal.ZERO;
		// Same calculation on the presell list: a paymentInAdvance of 500 over a main num of 4
		// gives 125.00.
		if (stockStandard != null && getPresellNums() != null) {
			BigDecimal paymentInAdvance = stockStandard.getPaymentInAdvance();
			for (StockNum stockNum : getPresellNums()) {
				if (stockNum.getIsMain() && stockNum.getNum().compareTo(BigDecimal.ZERO) > 0) {
					price = paymentInAdvance.divide(stockNum.getNum(), 2, RoundingMode.HALF_UP);
				}
			}
		}
		return price;
	}

	@Override
	public String toString() {
		return "Model" + this.getClass().getName() + "[id=" + getId()
				+ ",stackId=" + getStackId() + ",storageId=" + getStorageId()
				+ ",stockStandard=" + getStockStandard() + ",]";
	}

}
