/*
 * Describes one incoming standard that a transform produces. It holds the target product standard,
 * the storage and stack ids, trade and presell quantities, stock properties, and the outgoing
 * stock standard it is priced from. Quantities come from JSON strings that the list getters parse
 * on first read and then cache. Prices divide a total from the outgoing stock standard by the
 * main-unit quantity. That standard comes from the linked CategoryTransformStandard when it has
 * one, otherwise from the value set here.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 实换入库标准
 */
public class CategoryTransformInStandard extends BaseModel {
    private static final long serialVersionUID = 1L;

    //columns START
    /** ID */
    private long id;

    /** 入库标准 */
    private ProductStandard inStandard;

    /** 要转换的货位ID */
    private String storageId;

    /** 要转换的货垛ID */
    private String stackId;

    /**
     * Parsed into tradeNums by getTradeNums while that list is null; this class never writes this
     * field.
     */
    private String tradeNumJson;

    private String presellNumJson;

    private List<StockNum> tradeNums;

    private List<StockNum> presellNums;

    private List<StockProperty> stockProperties;

    private CategoryTransformStandard categoryTransformStandard;

    private StockStandard outStockStandard;

    /**
     * Reads the tradeNums field directly rather than through getTradeNums. It therefore returns
     * null until getTradeNums has parsed tradeNumJson.
     */
    public StockNum getInMainTradeNum() {
        return getStockNum(tradeNums);
    }

    /** 返回第一个主单位的数量 */
    private StockNum getStockNum(List<StockNum> nums) {
        // Null or empty input gives null, as does a list with no main entry. If several entries
        // are main, the first one wins.
        if (nums == null || nums.isEmpty()) return null;
        for (StockNum dto : nums) {
            if (dto.getIsMain()) {
                return dto;
            }
        }
        return null;
    }

    /**
     * ID
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * ID
     */
    @Override
    public long getId() {
        return this.id;
    }

    public void setInStandard(ProductStandard inStandard) {
        this.inStandard = inStandard;
    }

    public ProductStandard getInStandard() {
        return inStandard;
    }

    /**
     * 要转换的货位ID
     */
    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    /**
     * 要转换的货位ID
     */
    public String getStorageId() {
        return this.storageId;
    }

    /**
     * 要转换的货垛ID
     */
    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    /**
     * 要转换的货垛ID
     */
    public String getStackId() {
        return this.stackId;
    }

    public List<StockNum> getTradeNums() {
        // Parses once and caches the result, so later changes to tradeNumJson are ignored. A blank
        // string leaves the result null.
        if (tradeNums == null && StringUtils.isNotBlank(tradeNumJson)) {
            tradeNums = GsonUtils.parserListTFromJson(tradeNumJson, StockNum.class);
        }
        return tradeNums;
    }

    public List<StockNum> getPresellNums() {
        if (presellNums == null && StringUtils.isNotBlank(presellNumJson)) {
            presellNums = GsonUtils.parserListTFromJson(presellNumJson, StockNum.class);
        }
        return presellNums;
    }

    public List<StockProperty> getStockProperties() {
        return stockProperties;
    }

    public void setStockProperties(List<StockProperty> stockProperties) {
        this.stockProperties = stockProperties;
    }

    /**
     * Divides the outgoing standard's reference sum by the main trade quantity to 2 places, half
     * up. For example, sum 1000 over main quantity 3 gives 333.33. Entries with a null, zero or
     * negative quantity are skipped, and if several main entries qualify, the last one wins. It
     * returns zero when there is no outgoing standard, no quantities or no qualifying entry.
     */
    public BigDecimal getReferencePrice() {
        BigDecimal p_price = BigDecimal.ZERO;
        if (getOutStockStandard() != null) {
            if (getTradeNums() != null) {
                BigDecimal sum = getOutStockStandard().getReferenceSum();
                for (StockNum num : getTradeNums()) {
                    if (num.getNum() != null && num.getIsMain() && BigDecimal.ZERO.compareTo(num.getNum()) < 0) {
                        p_price = sum.divide(num.getNum(), 2, RoundingMode.HALF_UP);
                    }
                }
            }
        }
        return p_price;
    }

    /**
     * Advance payment divided by the main quantity, to 2 places, half up. The check and the
     * loop both use the presell quantities.
     */
    public BigDecimal getPresellPrice() {
        BigDecimal p_price = BigDecimal.ZERO;
        if (getOutStockStandard() != null) {
            if (getPresellNums() != null) {
                BigDecimal paymentInAdvance = getOutStockStandard().getPaymentInAdvance();
                for (StockNum num : getPresellNums()) {
                    if (num.getNum() != null && num.getIsMain() && BigDecimal.ZERO.compareTo(num.getNum()) < 0) {
                        p_price = paymentInAdvance.divide(num.getNum(), 2, RoundingMode.HALF_UP);
                    }
                }
            }
        }
        return p_price;
    }

    public CategoryTransformStandard getCategoryTransformStandard() {
        return categoryTransformStandard;
    }

    public void setCategoryTransformStandard(
            CategoryTransformStandard categoryTransformStandard) {
        this.categoryTransformStandard = categoryTransformStandard;
    }

    /**
     * Prefers the standard on categoryTransformStandard and caches it here. Otherwise returns the
     * last cached or set value, including when categoryTransformStandard is
     * unset.
     */
    public StockStandard getOutStockStandard() {
        if (this.categoryTransformStandard != null && this.categoryTransformStandard.getOutStockStandard() != null)
            outStockStandard = this.categoryTransformStandard.getOutStockStandard();
        return outStockStandard;
    }

    /**
     * A value set here is replaced on the next getOutStockStandard call whenever the linked
     * standard holds a non-null one.
     */
    public void setOutStockStandard(StockStandard outStockStandard) {
        this.outStockStandard = outStockStandard;
    }
}
