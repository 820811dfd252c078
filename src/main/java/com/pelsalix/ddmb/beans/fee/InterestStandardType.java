/*
 * Holds one interest configuration and turns its tiered rate string into display lines and a rate
 * lookup. Both getRateContents and getRate call getRateMap, which parses the string afresh on
 * every call into a map ordered by ascending lower bound. Each tier runs from its own bound to the
 * next one, and the last tier is open-ended.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.fee.enumtype.InterestStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class InterestStandardType extends BaseModel implements Cloneable {

	private static final long serialVersionUID = 1L;

	private long id;
	/*
	 * 利息 ：
	 * 格式 下限:利率|下限:利率，例如 0:0.01|3000:0.02|9000:0.03
	 */
	private String interestRate;
	/* 用户 */
	private UserProfile userProfile;
	/* 资金余额类型 */
	private FundBalanceTypeEnum fundBalanceType;
	/* 计息方式 */
	private LoanUseTypeEnum loanUseType;
	/* 生效日期 */
	private Date effectiveDate;
	/* 失效日期 */
	private Date expirationDate;
	/* 是否默认配置 */
	private boolean isSystem;
	/* 是否有效 */
	private boolean isValid;
	/* 计息配置状态 */
	private InterestStatusEnum status;
	/* 添加时间 */
	private Date addTime;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public boolean getIsValid() {
		return isValid;
	}

	/**
	 * getIsValid/isValid and setIsValid/setValid share one field, as do the isSystem accessor
	 * pairs below.
	 */
	public boolean isValid() {
		return isValid;
	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public FundBalanceTypeEnum getFundBalanceType() {
		return fundBalanceType;
	}

	public void setFundBalanceType(FundBalanceTypeEnum fundBalanceType) {
		this.fundBalanceType = fundBalanceType;
	}

	public LoanUseTypeEnum getLoanUseType() {
		return loanUseType;
	}

	public void setLoanUseType(LoanUseTypeEnum loanUseType) {
		this.loanUseType = loanUseType;
	}

	/**
	 * One display line per tier, with HTML-escaped "<" and a "<br>" suffix. With
	 * "0:0.01|3000:0.02" it gives "0&lt;x&lt;=3000,利率:0.01%<br>" and "3000&lt;x,利率:0.02%<br>". An
	 * empty or unparsable-free blank string gives an empty list.
	 */
	public List<String> getRateContents() {
		Map<BigDecimal, BigDecimal> rateMap = getRateMap();
		List<String> list = new ArrayList<String>();
		Set<BigDecimal> keySet = rateMap.keySet();
		BigDecimal[] array = keySet.toArray(new BigDecimal[keySet.size()]);
		// Single-tier case: "0:0.01" gives "每月利率:0.01%" with no "<br>", while "500:0.02" gives
		// "500&lt;x,利率:0.02%<br>". The zero test uses compareTo, so "0.00" counts as zero too.
		if (array.length == 1) {
			if (array[0].compareTo(new BigDecimal("0")) == 0) {
				list.add("每月利率:" + String.valueOf(rateMap.get(array[0])) + "%");
			} else {
				list.add(array[0] + "&lt;x,利率:" + String.valueOf(rateMap.get(array[0])) + "%<br>");
			}
		} else {
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					list.add(array[i] + "&lt;x,利率:" + String.valueOf(rateMap.get(array[i])) + "%<br>");
				} else {
					list.add(array[i] + "&lt;x&lt;=" + array[i + 1] + ",利率:" + String.valueOf(rateMap.get(array[i]))
							+ "%<br>");
				}
			}
		}
		return list;
	}

	private Map<BigDecimal, BigDecimal> getRateMap() {
		// Keys are ordered by BigDecimal.compareTo, so "3000" and "3000.0" land on one key and a
		// later pair with the same bound replaces the earlier rate.
		Map<BigDecimal, BigDecimal> map = new TreeMap<BigDecimal, BigDecimal>(new Comparator<BigDecimal>() {
			@Override
			public int compare(BigDecimal o1, BigDecimal o2) {
				return o1.compareTo(o2);
			}
		});
		// A null string gives an empty map, from which getRateContents builds an empty list and
		// getRate returns zero.
		if (interestRate != null && interestRate != "") {
			String[] interestRates = interestRate.split("\\|");
			for (String s : interestRates) {
				String[] split = s.split(":");
				// Segments without a colon are skipped; a bound or rate that is not a number makes
				// the BigDecimal constructor throw NumberFormatException.
				if (split.length > 1) {
					map.put(new BigDecimal(split[0]), new BigDecimal(split[1]));
				}
			}
		}
		return map;
	}

	/**
	 * Returns the rate of the tier whose bound is below key and whose next bound is at or above
	 * it, so a key equal to a bound falls in the lower tier. With "0:0.01|3000:0.02|9000:0.03",
	 * 3000 gives 0.01, 5000 gives 0.02 and 9500 gives 0.03. A key below the first bound matches
	 * nothing and yields 0.
	 */
	public BigDecimal getRate(BigDecimal key) {
		Map<BigDecimal, BigDecimal> rateMap = getRateMap();
		Set<BigDecimal> keySet = rateMap.keySet();
		BigDecimal[] array = keySet.toArray(new BigDecimal[keySet.size()]);
		for (int i = 0; i < array.length; i++) {
			if (i == array.length - 1) {
				if (key.compareTo(array[i]) > 0) {
					return rateMap.get(array[i]);
				}
			} else {
				if (key.compareTo(array[i]) > 0 && key.compareTo(array[i + 1]) <= 0) {
					return rateMap.get(array[i]);
				} else if (i == 0 && array[i].compareTo(BigDecimal.ZERO) == 0 && key.compareTo(BigDecimal.ZERO) == 0) {
					return rateMap.get(array[i]);
				}
			}
		}
		return new BigDecimal(0);
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	public void setIsSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	public boolean getIsSystem() {
		return isSystem;
	}

	public InterestStatusEnum getStatus() {
		return status;
	}

	public void setStatus(InterestStatusEnum status) {
		this.status = status;
	}

	/**
	 * If super.clone throws CloneNotSupportedException, the stack trace is printed and null is
	 * returned, so callers get null rather than an exception.
	 */
	@Override
	public InterestStandardType clone() {
		InterestStandardType clone = null;
		try {
			clone = (InterestStandardType) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return clone;
	}
}
