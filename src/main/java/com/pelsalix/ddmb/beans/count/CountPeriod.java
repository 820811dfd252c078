/*
 * Holds one user's statistics for a validity period: running buy and sale amounts, coupon-related
 * interest figures and flags, and a per-standard list of buy and sale counts. The list is stored
 * as JSON in standardCountJson and turned into objects on first access by getStandardCountList,
 * which the list-reading methods call before scanning. increaseAmount and decreaseAmount move the
 * buy or sale total according to the isBuy flag. getProductCount adds up the per-standard counts
 * that belong to one product.
 */
package com.pelsalix.ddmb.beans.count;

import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.StandardCountVO;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 统计周期表
 */
public class CountPeriod extends BaseModel {

    private static final long serialVersionUID = -2730061563017439635L;

    private long id;

    /**
     * 账户
     */
    private UserProfile user;

    /**
     * 有效周期开始时间
     */
    private Date startTime;

    /**
     * 有效周期结束时间
     */
    private Date endTime;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getBuyCouponTime() {
        return buyCouponTime;
    }

    public void setBuyCouponTime(Date buyCouponTime) {
        this.buyCouponTime = buyCouponTime;
    }

    public Date getSaleCouponTime() {
        return saleCouponTime;
    }

    public void setSaleCouponTime(Date saleCouponTime) {
        this.saleCouponTime = saleCouponTime;
    }

    private BigDecimal interest = BigDecimal.ZERO;

    private BigDecimal paybackInterest = BigDecimal.ZERO;
    /**
     * 红包摊销金额小计
     */
    private BigDecimal couponInterest = BigDecimal.ZERO;
    /**
     * 统计赠送红包金额
     */
    private BigDecimal issuedCouponInterest = BigDecimal.ZERO;

    /**
     * Running total changed by increaseAmount and decreaseAmount when isBuy is true. It starts at
     * zero so the first call can add to it directly.
     */
    private BigDecimal buyAmount = BigDecimal.ZERO;

    /**
     * The isBuy false counterpart of buyAmount.
     */
    private BigDecimal saleAmount = BigDecimal.ZERO;

    private BigDecimal minBuyCouponAmount = BigDecimal.ZERO;

    private BigDecimal minSaleCouponAmount = BigDecimal.ZERO;

    /**
     * 折标额买入红包开始时间
     */
    private Date buyCouponTime;

    /**
     * 折标额卖入红包开始时间
     */
    private Date saleCouponTime;

    /**
     * 有效期
     */
    private boolean valid;

    /**
     * json化的standardCountList
     */
    private String standardCountJson;

    /**
     * 买入卖出列表
     */
    private List<StandardCountVO> standardCountList;

    /**
     * 是否赠送过买入红包
     */
    private boolean hadBuyCoupon;

    /**
     * 是否赠送过卖出红包
     */
    private boolean hadSaleCoupon;
    /**
     * 红包返利名称
     */
    private String couponName;
    /**
     * 是否发放红包
     */
    private boolean issuedCoupon;

    public boolean isHadBuyCoupon() {
        return hadBuyCoupon;
    }

    public void setHadBuyCoupon(boolean hadBuyCoupon) {
        this.hadBuyCoupon = hadBuyCoupon;
    }

    public boolean isHadSaleCoupon() {
        return hadSaleCoupon;
    }

    public void setHadSaleCoupon(boolean hadSaleCoupon) {
        this.hadSaleCoupon = hadSaleCoupon;
    }

    public BigDecimal getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(BigDecimal buyAmount) {
        this.buyAmount = buyAmount;
    }

    public BigDecimal getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(BigDecimal saleAmount) {
        this.saleAmount = saleAmount;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Parses standardCountJson only while the cached list is null. Later calls return that same
     * list object, so entries added or changed through it are seen by every later caller.
     */
    public List<StandardCountVO> getStandardCountList() {
        if (standardCountList == null) {
            standardCountList = GsonUtils.parserListTFromJson(standardCountJson, StandardCountVO.class);
        }
        // Falls back to an empty list when parsing yields null, so callers can always iterate the
        // result.
        if (standardCountList == null) {
            standardCountList = new ArrayList<StandardCountVO>();
        }
        return standardCountList;
    }

    /**
     * Returns the first entry whose standard id matches, or null if none does. The field is
     * reassigned from getStandardCountList so the JSON is parsed before the scan.
     */
    public StandardCountVO getStandardCount(long standardId) {
        standardCountList = getStandardCountList();
        for (StandardCountVO item : standardCountList) {
            if (item.getStandardId() == standardId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds the buy counts (isBuy true) or the sale counts of every entry for the given product,
     * since one product may have several standards. Example: two standards of product 7 with buy
     * counts 3 and 4 give 7.00.
     */
    public BigDecimal getProductCount(long productId, boolean isBuy) {
        standardCountList = getStandardCountList();
        // Starting from 0.00 keeps at least two decimal places, so a product with no entries
        // returns 0.00 rather than 0.
        BigDecimal count = new BigDecimal("0.00");
        for (StandardCountVO item : standardCountList) {
            if (item.getProductId() == productId) {
                if (isBuy) {
                    count = count.add(item.getBuyNumCount());
                } else {
                    count = count.add(item.getSaleNumCount());
                }
            }
        }
        return count;
    }

    /**
     * 根据申购金额 及买入、卖出类别增加金额
     */
    public void increaseAmount(BigDecimal amount, boolean isBuy) {
        // Adds to buyAmount when isBuy is true, otherwise to saleAmount; the amount must be
        // non-null.
        if (isBuy) {
            this.buyAmount = this.buyAmount.add(amount);
        } else {
            this.saleAmount = this.saleAmount.add(amount);
        }
    }

    /**
     * 根据申购金额 及买入、卖出类别增减少金额
     */
    public void decreaseAmount(BigDecimal amount, boolean isBuy) {
        // Mirror of increaseAmount. No lower bound is applied, so taking 100 from a buy amount of
        // 60 leaves -40.
        if (isBuy) {
            this.buyAmount = this.buyAmount.subtract(amount);
        } else {
            this.saleAmount = this.saleAmount.subtract(amount);
        }
    }

    /**
     * Creates an entry for the standard under its product category's id, leaving the counts at the
     * value object's defaults, then appends it and returns it for the caller to fill.
     */
    private StandardCountVO addStandardCount(ProductStandard standard) {
        StandardCountVO current = new StandardCountVO();
        current.setProductId(standard.getProductCategory().getId());
        current.setStandardId(standard.getId());
        // Writes to the field directly, so getStandardCountList must have run first or the list
        // may still be null.
        standardCountList.add(current);
        return current;
    }

    public BigDecimal getPaybackInterest() {
        return paybackInterest;
    }

    public void setPaybackInterest(BigDecimal paybackInterest) {
        this.paybackInterest = paybackInterest;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }

    public BigDecimal getMinBuyCouponAmount() {
        return minBuyCouponAmount;
    }

    public void setMinBuyCouponAmount(BigDecimal minBuyCouponAmount) {
        this.minBuyCouponAmount = minBuyCouponAmount;
    }

    public BigDecimal getMinSaleCouponAmount() {
        return minSaleCouponAmount;
    }

    public void setMinSaleCouponAmount(BigDecimal minSaleCouponAmount) {
        this.minSaleCouponAmount = minSaleCouponAmount;
    }

    public BigDecimal getCouponInterest() {
        return couponInterest;
    }

    public void setCouponInterest(BigDecimal couponInterest) {
        this.couponInterest = couponInterest;
    }

    public boolean isIssuedCoupon() {
        return issuedCoupon;
    }

    public void setIssuedCoupon(boolean issuedCoupon) {
        this.issuedCoupon = issuedCoupon;
    }

    public BigDecimal getIssuedCouponInterest() {
        return issuedCouponInterest;
    }

    public void setIssuedCouponInterest(BigDecimal issuedCouponInterest) {
        this.issuedCouponInterest = issuedCouponInterest;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
}
