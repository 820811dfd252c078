/*
 * Holds one product category's trading limits within a partner relationship: a maximum price, a
 * time interval, a count per interval and a maximum per trade, plus two deprecated price limits.
 * Entries link upward through parent, and fillByInherit copies the parent's limits into the child.
 * The category id is cached lazily from the linked ProductCategory. So either product or productId
 * must be set before getProductId is read.
 */
package com.pelsalix.ddmb.beans.partner;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;

public class TransactionProduct extends BaseModel {
    private static final long serialVersionUID = -2853697419827631266L;
    private long id;
    private UserPartner userPartner;//交易伙伴关系表
    private ProductCategory product;//交易品类
    private TransactionProduct parent;// 结果集中品类父级
    private boolean valid;//是否有效
    private Long productId;
    /**
     * The three BigDecimal limits start at zero rather than null, so they can be compared without
     * a null check; fillByInherit copies only maxPrice of the three.
     */
    @Deprecated
    private BigDecimal minPrice = BigDecimal.ZERO;//最低成交价
    private BigDecimal maxPrice = BigDecimal.ZERO;//最大成交价
    @Deprecated
    private BigDecimal maxSinglePrice = BigDecimal.ZERO;//最大单笔成交额
    /**
     * The Integer limits start as null, and fillByInherit copies a parent's null as is, so an
     * unset parent limit leaves the child unset too.
     */
    private Integer interval;//时间区间
    private Integer maxNumForYear;//一个时间区间内最大交易次数
    private Integer maxNumForTrade;//单次最大交易数
    private UserProfile user;
    private boolean isBuy;
    /**
     * Defaults to true; fillByInherit does not read this flag itself, so it copies whether the
     * flag is set or not.
     */
    private boolean inherit = true;// 是否取父级设置

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public UserPartner getUserPartner() {
        return userPartner;
    }

    public void setUserPartner(UserPartner userPartner) {
        this.userPartner = userPartner;
    }

    public ProductCategory getProduct() {
        return product;
    }

    public void setProduct(ProductCategory product) {
        this.product = product;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public BigDecimal getMaxSinglePrice() {
        return maxSinglePrice;
    }

    public void setMaxSinglePrice(BigDecimal maxSinglePrice) {
        this.maxSinglePrice = maxSinglePrice;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public Integer getMaxNumForYear() {
        return maxNumForYear;
    }

    public void setMaxNumForYear(Integer maxNumForYear) {
        this.maxNumForYear = maxNumForYear;
    }

    public Integer getMaxNumForTrade() {
        return maxNumForTrade;
    }

    public void setMaxNumForTrade(Integer maxNumForTrade) {
        this.maxNumForTrade = maxNumForTrade;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public boolean getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isInherit() {
        return inherit;
    }

    public void setInherit(boolean inherit) {
        this.inherit = inherit;
    }

    public TransactionProduct getParent() {
        return parent;
    }

    public void setParent(TransactionProduct parent) {
        this.parent = parent;
    }

    /**
     * 根据继承设置相应孩子属性
     */
    public void fillByInherit() {
        // Requires a non-null parent. Copies interval, per-trade count, per-interval count and
        // maximum price, leaving valid, minPrice, maxSinglePrice, product and productId untouched.
        setInterval(getParent().getInterval());
        setMaxNumForTrade(getParent().getMaxNumForTrade());
        setMaxNumForYear(getParent().getMaxNumForYear());
        setMaxPrice(getParent().getMaxPrice());
    }

    public Long getProductId() {
        // The first call with productId null reads it from product, so product must then be
        // non-null. For example, category id 8 yields 8, and later calls return the cached 8 even
        // after setProduct, unless setProductId(null) clears it.
        if (productId == null) {
            productId = getProduct().getId();
        }
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
