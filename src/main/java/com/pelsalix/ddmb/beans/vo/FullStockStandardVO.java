/*
 * Extends StockStandardVO with pricing and identity data for one specification: a display name, a
 * price, a second price value, two ids and a validity date kept as a String. All state is set and
 * read through plain accessors with no logic.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 完整的规格
 */
public class FullStockStandardVO extends StockStandardVO implements Serializable {

    private static final long serialVersionUID = 5996874940353953851L;

    private String fullName;
    private BigDecimal price;
    /**
     * Defaults to zero while price defaults to null, so price needs a null check before arithmetic
     * and favPrice does not.
     */
    private BigDecimal favPrice = BigDecimal.ZERO;
    private long stockStandardId;
    private long priceInfoPropertyId;
    /**
     * Held as a String, so no date parsing or checking happens here; the format is whatever the
     * caller supplies.
     */
    private String validityDate;

    /**
     * Public and transient, so Java serialization skips it and it reads null after
     * deserialization; no accessor or method shown here writes it.
     */
    public transient String name;

    public long getPriceInfoPropertyId() {
        return priceInfoPropertyId;
    }

    public void setPriceInfoPropertyId(long priceInfoPropertyID) {
        this.priceInfoPropertyId = priceInfoPropertyID;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public long getStockStandardId() {
        return stockStandardId;
    }

    public void setStockStandardId(long stockStandardId) {
        this.stockStandardId = stockStandardId;
    }

    public BigDecimal getFavPrice() {
        return favPrice;
    }

    public void setFavPrice(BigDecimal favPrice) {
        this.favPrice = favPrice;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

}
