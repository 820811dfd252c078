/*
 * Describes one specification line of a stock item: its product standard, reference and presale
 * prices, the derived totals, stack and storage location, properties, and two quantity lists.
 * Trade quantities and deliverable quantities are each kept both as a StockNum list and as JSON
 * text. Getters parse the JSON on first read, and setters rewrite it only for non-empty lists.
 * countPriceSum multiplies each price by the main quantity that count finds, then stores the
 * results in referenceSum and paymentInAdvance. The stack id, storage id and full name fall back
 * to the linked Stock and the properties when they are not set directly.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 商品规格
 *
 */
public class StockStandard extends BaseModel {

    private static final long serialVersionUID = -3256087831599232179L;

    public boolean checked;

    // id
    private long id;

    // 类型
    private ProductStandard productStandard;

    // 全名
    private String fullName;

    // 参考单价
    private BigDecimal referencePrice = BigDecimal.ZERO;

    /**
     * 预估金额
     */
    private BigDecimal referenceSum = BigDecimal.ZERO;

    // 预售单价
    private BigDecimal presellPrice = BigDecimal.ZERO;

    // 预付金额
    private BigDecimal paymentInAdvance = BigDecimal.ZERO;

    private BigDecimal unitPrice = BigDecimal.ZERO;

    //共同交易特惠价
    private BigDecimal favPrice = BigDecimal.ZERO;

    // fk关联的商品
    private Stock stock;

    //关联的商品id
    private Long stockId;

    private Long priceInfoPropertyId;

    private String stackId;
    private String storageId;

    // 持有属性
    private List<StockProperty> stockProperties;
    // 交易数量 json
    private String tradeNumJson;
    /**
     * This field is a parsed cache of tradeNumJson. It is filled on the first getTradeNums call,
     * while it is still null and the JSON is not blank.
     */
    private List<StockNum> tradeNums;
    // 可交割数量 json
    private String presellNumJson;
    /**
     * This field is a parsed cache of presellNumJson, filled lazily by getPresellNums in the same
     * way.
     */
    private List<StockNum> presellNums;

    //关联规格模版
    private StockStandardTemplate stockStandardTemplate;


    /**
     * @return the stockId
     */
    public Long getStockId() {
        return stockId;
    }

    /**
     * @param stockId the stockId to set
     */
    public void setStockId(Long stockId) {
        this.stockId = stockId;
    }

    public Long getPriceInfoPropertyId() {
        return priceInfoPropertyId;
    }

    public void setPriceInfoPropertyId(Long priceInfoPropertyId) {
        this.priceInfoPropertyId = priceInfoPropertyId;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setProductStandard(ProductStandard productStandard) {
        this.productStandard = productStandard;
    }

    public ProductStandard getProductStandard() {
        return productStandard;
    }

    public void setReferencePrice(BigDecimal referencePrice) {
        this.referencePrice = referencePrice;
    }

    public BigDecimal getReferencePrice() {
        return referencePrice;
    }

    public void setReferenceSum(BigDecimal referenceSum) {
        this.referenceSum = referenceSum;
    }

    public BigDecimal getReferenceSum() {
        return referenceSum;
    }

    public void setPresellPrice(BigDecimal presellPrice) {
        this.presellPrice = presellPrice;
    }

    public BigDecimal getPresellPrice() {
        return presellPrice;
    }

    public void setPaymentInAdvance(BigDecimal paymentInAdvance) {
        this.paymentInAdvance = paymentInAdvance;
    }

    public BigDecimal getPaymentInAdvance() {
        return paymentInAdvance;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }

    public List<StockNum> getTradeNums() {
        if (this.tradeNums == null && StringUtils.isNotBlank(this.tradeNumJson)) {
            this.tradeNums = GsonUtils.parserListTFromJson(this.tradeNumJson, StockNum.class);
        }
        return tradeNums;
    }

    public void setTradeNums(List<StockNum> tradeNums) {
        // A null or empty list leaves tradeNumJson as it was. So after setTradeNums(null), the
        // next getTradeNums parses the earlier JSON again.
        if (tradeNums != null && !tradeNums.isEmpty()) {
            this.tradeNumJson = GsonUtils.parserListTToJson(tradeNums);
        }
        this.tradeNums = tradeNums;
    }

    public List<StockNum> getPresellNums() {
        if (this.presellNums == null && StringUtils.isNotBlank(this.presellNumJson)) {
            this.presellNums = GsonUtils.parserListTFromJson(this.presellNumJson, StockNum.class);
        }
        return presellNums;
    }

    public void setPresellNums(List<StockNum> presellNums) {
        // Same rule as setTradeNums: only a non-empty list rewrites presellNumJson.
        if (presellNums != null && !presellNums.isEmpty()) {
            this.presellNumJson = GsonUtils.parserListTToJson(presellNums);
        }
        this.presellNums = presellNums;
    }

    @Override
    public String toString() {
        // Shows id, standard, prices, sums and stock; the quantity lists and properties are left
        // out.
        String ret = "Model" + this.getClass().getName() + "[";
        ret += "id=" + getId() + ",";
        ret += "productStandard=" + this.getProductStandard() + ",";
        ret += "referencePrice=" + getReferencePrice() + ",";
        ret += "referenceSum=" + this.getReferenceSum() + ",";
        ret += "presellPrice=" + this.getPresellPrice() + ",";
        ret += "paymentInAdvance=" + this.getPaymentInAdvance() + ",";
        ret += "stock=" + this.getStock() + ",";
        ret += "]";
        return ret;
    }
    //获取商品交易属性信息

    public List<StockProperty> getStockProperties() {
        return stockProperties;
    }

    public void setStockProperties(List<StockProperty> stockProperties) {
        this.stockProperties = stockProperties;
    }

    //根据名称查找商品交易属性


    public String findPropertyValue(String name) {
        // Returns the value of the first property whose name equals the argument. It returns an
        // empty string when no property matches or there are no properties.
        if (!ArrayUtils.isEmpty(this.stockProperties))
            for (StockProperty stockProperty : this.stockProperties)
                if (name.equals(stockProperty.getName()))
                    return stockProperty.getValue();
        return "";
    }

    public void countPriceSum() {
        // Reads the tradeNums and presellNums fields directly rather than through the getters. A
        // list held only as JSON is therefore skipped until getTradeNums or getPresellNums has
        // parsed it. A null list leaves its sum unchanged.
        if (this.tradeNums != null) this.referenceSum = count(this.referencePrice, this.tradeNums);
        if (this.presellNums != null) this.paymentInAdvance = count(this.presellPrice, this.presellNums);
    }

    /**
     * Finds the last main entry. If its unit contains "/", the part from the last "/" on (slash
     * included) must equal another entry's unit. Example: main 2 "件/吨", other entry 3 "/吨", price
     * 10 gives 2*3*10 = 60. Without "/" or a matching entry, the result is main num * price.
     */
    private BigDecimal count(BigDecimal price, List<StockNum> tradeNums) {
        BigDecimal result = BigDecimal.ZERO;
        // This stays zero when no entry is flagged main, and then the result is zero.
        BigDecimal presellNum = BigDecimal.ZERO;
        String mainUnit = "";
        boolean isSeconed = false;
        if (tradeNums != null) {
            for (StockNum stockNum : tradeNums) {
                if (stockNum.getIsMain()) {
                    if (stockNum.getUnit().contains("/")) {
                        mainUnit = stockNum.getUnit().substring(
                                stockNum.getUnit().lastIndexOf("/"),
                                stockNum.getUnit().length());
                        isSeconed = true;
                    } else
                        mainUnit = stockNum.getUnit();
                    presellNum = stockNum.getNum();
                }
            }
            if (isSeconed) {
                for (StockNum stockNum : tradeNums) {
                    // The main entry can match itself. A main unit of "/吨" with num 2 and price 10
                    // yields 2*2*10 = 40.
                    if (mainUnit.equals(stockNum.getUnit())) {
                        return presellNum.multiply(stockNum.getNum()).multiply(
                                price);
                    }
                }
                // no matching unit: the main quantity times the price, as without "/"
                return presellNum.multiply(price);
            } else {
                return presellNum.multiply(price);
            }
        }
        // Reached only for a null list; countPriceSum never passes one.
        return result;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }


    /**
     * 主交易重量 单位
     *
     * @param stockNum
     */
    public void setMainTradeNum(StockNum stockNum) {

    }

    public StockNum getMainTradeNum() {
        // Goes through getTradeNums, so the main trade entry is found even when only tradeNumJson
        // has been set.
        return getStockNum(getTradeNums());
    }

    /**
     * 主交割重量
     *
     * @param stockNum
     */


    public void setMainPresellNum(StockNum stockNum) {

    }

    public StockNum getMainPresellNum() {
        // Unlike getMainTradeNum, this reads the presellNums field directly. It returns null until
        // the JSON has been parsed or a list has been set.
        return getStockNum(presellNums);
    }

    public void setSplitNum(List<StockNum> stockNum) {
        // Replaces presellNums without rewriting presellNumJson, so the JSON keeps the earlier
        // quantities.
        this.presellNums = stockNum;
    }

    public StockNum getSplitNum() {
        // Returns the first deliverable entry flagged as split, or null if no entry is flagged.
        if (this.presellNums == null || this.presellNums.isEmpty()) return null;
        for (StockNum num : this.presellNums) {
            if (num.getIsSplit()) return num;
        }
        return null;
    }

    private StockNum getStockNum(List<StockNum> stockNums) {
        // Returns the first entry flagged main. It returns null for a null or empty list, or when
        // no entry is flagged.
        if (stockNums == null || stockNums.isEmpty()) return null;
        for (StockNum num : stockNums) {
            if (num.getIsMain()) return num;
        }
        return null;
    }

    /**
     * 添加可交割数量
     *
     * @param presellNum
     */
    public void addPresellNum(StockNum presellNum) {
        // Calling getPresellNums first parses any stored JSON, so the new entry is appended to
        // those quantities instead of replacing them. presellNumJson itself is not rewritten.
        if (getPresellNums() == null) {
            this.presellNums = new ArrayList<>();
        }
        this.presellNums.add(presellNum);
    }

    /**
     * 添加交易数量
     *
     * @param tradeNum
     */
    public void addTradeNum(StockNum tradeNum) {
        // Same as addPresellNum, applied to the trade list and tradeNumJson.
        if (getTradeNums() == null)
            this.tradeNums = new ArrayList<>();
        this.tradeNums.add(tradeNum);
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    private String priceUnit;

    private String stockNo;

    public String getStackId() {
        // Only a null stackId falls back to the linked Stock's stack id; an empty string is
        // returned as it is.
        return stackId == null && this.stock != null ? stock.getStackId() : stackId;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    public String getStorageId() {
        // Same null-only fallback, here to the linked Stock's storage id.
        return storageId == null && this.stock != null ? stock.getStorageId() : storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public void setConvetNum(StockNum convetNum) {
        this.convetNum = convetNum;
    }

    public StockNum getConvetNum() {
        return convetNum;
    }

    public void setConvet(String unit) {
    }

    private StockNum convetNum;

    // 获取换算
    public String getConvet() {
        // Builds a text from the num of the last non-main trade entry whose unit differs from the
        // split entry's unit. The num is scaled to four places and followed by the main entry's
        // unit. For example, num 3 with main unit "吨" gives "3.0000吨".
        String convet = "";
        try {
            BigDecimal convetNum = BigDecimal.ZERO;
            String mainUnit = "";
            if (this.tradeNums != null && this.tradeNums.size() > 0) {
                for (StockNum tradeNum : this.tradeNums) {
                    // A non-main entry counts only when a split entry exists in presellNums and
                    // its unit differs from the split unit. When several entries qualify, the last
                    // one wins.
                    if (!tradeNum.getIsMain() && (this.getSplitNum() != null)
                            && !tradeNum.getUnit().equals(this.getSplitNum().getUnit())) {
                        convetNum = tradeNum.getNum();
                    }
                    if (tradeNum.getIsMain()) {
                        mainUnit = tradeNum.getUnit();
                    }
                }
            }

            Double formulaValue = 1.0;
            // A blank formula or a formula of "1" leaves the text empty. Any other formula applies
            // the factor 1.0.
            if (StringUtils.isNotBlank(productStandard.getFormula())) {
                if (StringUtils.equals("1", productStandard.getFormula())) {
                } else {
                    BigDecimal newPresellNum = BigDecimal.ZERO;
                    if (convetNum != null) {
                        newPresellNum = (new BigDecimal(formulaValue))
                                .multiply(convetNum).setScale(4,
                                        RoundingMode.HALF_UP);
                    }

                    // A zero result, including the case where no entry qualified, gives an empty
                    // text rather than "0.0000" followed by a unit.
                    if (newPresellNum.compareTo(BigDecimal.ZERO) == 0) {
                        convet = "";
                    } else {
                        convet = newPresellNum + mainUnit;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from a null productStandard, is printed, and the method
            // then returns an empty text.
            e.printStackTrace();
        }
        return convet;
    }

    public BigDecimal getFavPrice() {
        return favPrice;
    }

    public String getFullName() {
        // Without a stored name, builds one on each call and does not store it. It joins, with no
        // separator, the linked Stock's 材质 value, this line's 实际均厚 value, the Stock's product name
        // and the standard name. For example, "A", "2", "P" and "S" give "A2PS".
        if (this.fullName == null || this.fullName.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            if (this.getStock() != null && this.getStock().getStockProperties() != null) {
                for (StockProperty stockProperty : this.getStock().getStockProperties()) {
                    if (stockProperty.getName().equals("材质")) {
                        sb.append(stockProperty.getValue());
                        break;
                    }
                }
            }
            if (this.getStockProperties() != null) {
                for (StockProperty stockProperty : this.getStockProperties()) {
                    if (stockProperty.getName().equals("实际均厚")) {
                        sb.append(stockProperty.getValue());
                        break;
                    }
                }
            }
            if (this.getStock() != null) {
                sb.append(this.getStock().getProductName());
            }
            if (this.getProductStandard() != null) {
                sb.append(this.getProductStandard().getName());
            }
            return sb.toString();
        }
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setFavPrice(BigDecimal favPrice) {
        this.favPrice = favPrice;
    }

    //有效期
    private Date validityDate;


    public Date getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(Date validityDate) {
        this.validityDate = validityDate;
    }

    //关联规格模版
    public StockStandardTemplate getStockStandardTemplate() {
        return stockStandardTemplate;
    }

    public void setStockStandardTemplate(StockStandardTemplate stockStandardTemplate) {
        this.stockStandardTemplate = stockStandardTemplate;
    }
}
