/*
 * Describes the outgoing side of a transform: the stock standard taken out, the product standard
 * it becomes, the storage and stack to convert, the backfilled transform stock, and trade and
 * presell quantities. Quantities are kept both as lists and as JSON strings, and the accessors
 * keep the two forms in step. List getters parse the JSON lazily, JSON getters re-serialize any
 * non-null list, and setters write the other form when given non-empty input. Prices divide totals
 * on the outgoing stock standard by the main-unit quantity. CategoryTransformInStandard takes its
 * outgoing standard from this object.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 实换标准
 *
 */
public class CategoryTransformStandard extends BaseModel {
    private static final long serialVersionUID = 1L;

    //columns START
    /** ID */
    private long id;

    /** 回填的实换货垛*/
    private CategoryTransformStock categoryTransformStock;

    /** 出库标准 */
    private StockStandard outStockStandard;

    /** 入库标准 */
    private ProductStandard inStandard;

    /** 要转换的货位id */
    private String storageId;

    /** 要转换的货垛id */
    private String stackId;

    /** 交易的数量 JSON保存*/
    private String tradeNumJson;
    /** 预售的数量 JSON保存*/
    private String presellNumJson;
 
    /**
     * Cached parsed forms of the JSON fields; when the JSON getters run, a non-null list overrides
     * the stored string.
     */
    private List<StockNum> tradeNums;
    private List<StockNum> presellNums;

    private List<StockProperty> stockProperties;

    //columns END

    public List<CategoryTransformInStandard> inStandards;

    /** ID */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    /** ID */
    @Override
    public long getId() {
        return this.id;
    }

    /**
     * 回填的实换货垛
     */
    public void setCategoryTransformStock(CategoryTransformStock categoryTransformStock) {
        this.categoryTransformStock = categoryTransformStock;
    }

    /**
     * 回填的实换货垛
     */
    public CategoryTransformStock getCategoryTransformStock() {
        return this.categoryTransformStock;
    }

    public void setOutStockStandard(StockStandard outStockStandard) {
        this.outStockStandard = outStockStandard;
    }

    public StockStandard getOutStockStandard() {
        return outStockStandard;
    }

    public void setInStandard(ProductStandard inStandard) {
        this.inStandard = inStandard;
    }

    public ProductStandard getInStandard() {
        return inStandard;
    }

    /**
     * 要传换的货位id
     */
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    /**
     * 要传换的货位id
     */
    public String getStorageId() {
        return this.storageId;
    }

    /**
     * 要传换的货垛id
     */
    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    /**
     * 要传换的货垛id
     */
    public String getStackId() {
        return this.stackId;
    }

    /**
     * Serializes tradeNums whenever the list is non-null, so edits to the list show up here. When
     * the list is null, the stored JSON is returned unchanged.
     */
    public String getTradeNumJson() {
        if (tradeNums != null)
            tradeNumJson = GsonUtils.parserListTToJson(tradeNums);
        return tradeNumJson;
    }


    /**
     * Parses the JSON once and caches it; a blank string leaves the result null.
     */
    public List<StockNum> getTradeNums() {
        if (tradeNums == null && StringUtils.isNotBlank(tradeNumJson)) {
            tradeNums = GsonUtils.parserListTFromJson(tradeNumJson, StockNum.class);
        }
        return tradeNums;
    }

    /**
     * A null or empty list leaves tradeNumJson as it was. Because getTradeNumJson re-serializes
     * any non-null list, an empty list still shows up in the JSON on read.
     */
    public void setTradeNums(List<StockNum> tradeNums) {

        if (tradeNums != null && !tradeNums.isEmpty()) {
            tradeNumJson = GsonUtils.parserListTToJson(tradeNums);
        }

        this.tradeNums = tradeNums;
    }

    public String getPresellNumJson() {
        if(presellNums!=null)
            presellNumJson = GsonUtils.parserListTToJson(presellNums);
        return presellNumJson;
    }

    /**
     * Re-parses only when the new string differs from the stored one. A blank string gives an
     * empty list rather than null, so getPresellNums then returns an empty list. Setting the same
     * string again keeps the current list, including any edits made to it.
     */
    public void setPresellNumJson(String presellNumJson) {
        if (!StringUtils.equals(this.presellNumJson, presellNumJson)) {
            if (StringUtils.isNotBlank(presellNumJson)) {
                presellNums = GsonUtils.parserListTFromJson(presellNumJson, StockNum.class);
            } else {
                presellNums = new ArrayList<StockNum>(0);
            }
        }
        this.presellNumJson = presellNumJson;
    }

    public List<StockNum> getPresellNums() {
        if (presellNums == null && StringUtils.isNotBlank(presellNumJson)) {
            presellNums = GsonUtils.parserListTFromJson(presellNumJson, StockNum.class);
        }
        return presellNums;
    }

    /**
     * Serializes with GsonUtils.toJson, not the parserListTToJson used by the other accessors. A
     * null or empty list leaves presellNumJson unchanged.
     */
    public void setPresellNums(List<StockNum> presellNums) {
        if (presellNums != null && !presellNums.isEmpty()) {
            presellNumJson = GsonUtils.toJson(presellNums);
        }
        this.presellNums = presellNums;
    }

    public List<StockProperty> getStockProperties() {
        return stockProperties;
    }

    public void setStockProperties(List<StockProperty> stockProperties) {
        this.stockProperties = stockProperties;
    }

    /**
     * Divides the reference sum by the main trade quantity to 2 places, half up. For example, 500
     * over 4 gives 125.00. The last main entry with a positive quantity wins, and zero is returned
     * if none qualifies or outStockStandard is unset. Unlike CategoryTransformInStandard, this
     * reads the field directly and expects every main entry to carry a non-null quantity.
     */
    public BigDecimal getReferencePrice() {
        BigDecimal p_price = BigDecimal.ZERO;
        if (outStockStandard != null) {
            if (getTradeNums() != null) {
                BigDecimal sum = outStockStandard.getReferenceSum();

                for (StockNum num : getTradeNums()) {
                    if (num.getIsMain() && num.getNum().compareTo(BigDecimal.ZERO) > 0) {

                        p_price = sum.divide(num.getNum(), 2, RoundingMode.HALF_UP);
                    }
                }
            }
        }
        return p_price;
    }

    /**
     * Advance payment divided by the main presell quantity, 2 places, half up. The guard and the
     * loop both use the presell quantities.
     */
    public BigDecimal getPresellPrice() {
        BigDecimal p_price = BigDecimal.ZERO;
        if (outStockStandard != null) {
            if (getPresellNums() != null) {
                BigDecimal paymentInAdvance = outStockStandard.getPaymentInAdvance();
                for (StockNum num : getPresellNums()) {
                    // Each main entry needs a non-null quantity, and the last positive one sets
                    // the price.
                    if (num.getIsMain() && num.getNum().compareTo(BigDecimal.ZERO) > 0) {
                        p_price = paymentInAdvance.divide(num.getNum(), 2, RoundingMode.HALF_UP);
                    }
                }
            }
        }
        return p_price;
    }

    /**
     * Calls getPresellNumJson, so printing re-serializes presellNums into presellNumJson. Trade
     * quantities and inStandards are not printed.
     */
    @Override
    public String toString() {
        return "Model" + getClass().getName()
                + "[id=" + getId()
                + ",categoryTransformStock=" + getCategoryTransformStock()
                + ",outStockStandard=" + getOutStockStandard()
                + ",inStandard=" + getInStandard()
                + ",storageId=" + getStorageId()
                + ",stackId=" + getStackId()
                + ",presellNumJson=" + getPresellNumJson()
                + ",]";
    }
}
