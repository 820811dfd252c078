/*
 * Holds one user's interest terms: the parent standard, the user, a name, a base rate, a reduction
 * and a discounted rate, plus the calculation type, the time the discount was set and a disabled
 * flag. Two getters fill gaps. getRate falls back to the parent standard's rate, and
 * getFavorableRate falls back to rate minus reduction.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.fee.enumtype.InterestTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户息费标准
 */
public class UserInterestStandard extends BaseModel {
	private static final long serialVersionUID = 8131164253680468876L;
	/**
	 * 唯一编号
	 */
	private long id;

	/**
	 * 父表,标准费率
	 */
	private InterestStandard standard;

	/**
	 * userProfile
	 */
	private UserProfile user;

	/**
	 * 名字
	 */
	private String name;

	/**
	 * 息费利率
	 */
	private BigDecimal rate = BigDecimal.ZERO;

	/**
	 * 优惠后利率
	 */
	private BigDecimal favorableRate = BigDecimal.ZERO;

	/**
	 * 减免的利率
	 */
	private BigDecimal reduceRate = BigDecimal.ZERO;

	/**
	 * 优惠设置日期
	 */
	private Date favorableTime;

	/**
	 * 息费计算类型
	 */
	private InterestTypeEnum type;

	/**
	 * 是否禁用
	 */
	private boolean disabled;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public InterestStandard getStandard() {
		return standard;
	}

	public void setStandard(InterestStandard standard) {
		this.standard = standard;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Rate starts at zero, so the fallback runs only after setRate(null). It copies the standard's
	 * rate into the field, so later calls keep returning that cached value even if the standard
	 * changes. If no standard is set, the call throws NullPointerException.
	 */
	public BigDecimal getRate() {
		if (rate == null) {
			rate = this.standard.getRate();
		}
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	public InterestTypeEnum getType() {
		return type;
	}

	public void setType(InterestTypeEnum type) {
		this.type = type;
	}

	/**
	 * Only after setFavorableRate(null) is the value derived, and it is not stored: rate 0.06 with
	 * reduceRate 0.01 gives 0.05. If the reduction is also null, null is returned.
	 */
	public BigDecimal getFavorableRate() {
		if (favorableRate == null) {
			if (getRate() != null && getReduceRate() != null) {
				return getRate().subtract(getReduceRate());
			}
		}
		return favorableRate;
	}

	public void setFavorableRate(BigDecimal favorableRate) {
		this.favorableRate = favorableRate;
	}

	public Date getFavorableTime() {
		return favorableTime;
	}

	public void setFavorableTime(Date favorableTime) {
		this.favorableTime = favorableTime;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setReduceRate(BigDecimal reduceRate) {
		this.reduceRate = reduceRate;
	}

	public BigDecimal getReduceRate() {
		return reduceRate;
	}

}
