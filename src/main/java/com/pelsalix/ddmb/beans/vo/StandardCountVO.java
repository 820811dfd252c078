/*
 * Serializable tally of bought and sold quantities for one standard id and product id; increaseNum
 * and decreaseNum each adjust one of the two totals, chosen by isBuy.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class StandardCountVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private long standardId;

    private long productId;

    private BigDecimal buyNumCount = BigDecimal.ZERO;

    private BigDecimal saleNumCount = BigDecimal.ZERO;


    public long getStandardId() {
        return standardId;
    }

    public void setStandardId(long standardId) {
        this.standardId = standardId;
    }

    public BigDecimal getBuyNumCount() {
        return buyNumCount;
    }

    public void setBuyNumCount(BigDecimal buyNumCount) {
        this.buyNumCount = buyNumCount;
    }

    public BigDecimal getSaleNumCount() {
        return saleNumCount;
    }

    public void setSaleNumCount(BigDecimal saleNumCount) {
        this.saleNumCount = saleNumCount;
    }

    /**
     * With isBuy true, num is added to buyNumCount, otherwise to saleNumCount; BigDecimal is
     * immutable, so the sum is reassigned. For example, a buy total of 5 plus num 2 gives 7.
     */
    public void increaseNum(BigDecimal num, boolean isBuy) {
        if (isBuy) {
            buyNumCount = buyNumCount.add(num);
        } else {
            saleNumCount = saleNumCount.add(num);
        }
    }

    /**
     * There is no lower bound: subtracting 3 from a sale total of 2 leaves -1. A null num throws
     * NullPointerException from BigDecimal.
     */
    public void decreaseNum(BigDecimal num, boolean isBuy) {
        if (isBuy) {
            buyNumCount = buyNumCount.subtract(num);
        } else {
            saleNumCount = saleNumCount.subtract(num);
        }
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
