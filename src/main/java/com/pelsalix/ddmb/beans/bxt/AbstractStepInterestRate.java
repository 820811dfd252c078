/*
 * Parses a tiered rate string into day-range steps, caches them in interestRateSteps, and charges
 * interest on an amount across those steps. countStepsInterest writes each step's days and amount
 * into the cached list, and sumInterestAmount adds those amounts, so the sum reflects the last
 * count. Subclasses supply the rate string by overriding getInterestRate.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractStepInterestRate extends BaseModel {
	
	private static final long serialVersionUID = -7669159439224831269L;
	
	/**
	 * 利率
	 */
	protected String interestRate;
	
	protected List<InterestRateStep> interestRateSteps;
	
	public List<InterestRateStep> getInterestRateSteps() {
		return this.buildInterestRateSteps();
	}
	
	/**
	 * Reads the rate through getInterestRate() first, so a subclass can fill the interestRate
	 * field before it is split. Example: "0:5|30:6|90:7" gives steps (0, 30, 5), (30, 90, 6) and
	 * (90, open, 7); entries without a colon are skipped.
	 */
	public List<InterestRateStep> buildInterestRateSteps() {
		List<InterestRateStep> steps = null;
		
		if (interestRateSteps != null) {
			steps = interestRateSteps;
		} else if (!StringUtils.isBlank(this.getInterestRate())) {
			try {
				String[] interestRates = this.interestRate.split("\\|");
				steps = new ArrayList<InterestRateStep>(interestRates.length);
	
				Integer lastDays = null;
				BigDecimal lastRate = null;
				Integer days;
				BigDecimal rate;
				for (String interestRate : interestRates) {
					String[] strs = interestRate.split(":");
	
					if (strs.length > 1) {
						days = Integer.parseInt(strs[0]);
						rate = new BigDecimal(strs[1]);
	
						if (lastDays != null) {
							steps.add(new InterestRateStep(lastDays, days, lastRate));
						}
	
						lastDays = days;
						lastRate = rate;
					}
				}
	
				// 超过最后的天数，则使用最后的利率
				steps.add(new InterestRateStep(lastDays, null, lastRate));
				
				this.interestRateSteps = steps;
			} catch (RuntimeException e) {
				// A parse failure only shows a toast. The cache stays unset, and an empty list is
				// returned.
				UIUtils.showToast("解析阶梯利率失败");
				return new ArrayList<InterestRateStep>();
			}
			steps = this.interestRateSteps;
		}

		return steps;
	}
	
	public BigDecimal countInterest(int stepDays, int interestDays, BigDecimal amount) {
		this.countStepsInterest(stepDays, interestDays, amount);

		return sumInterestAmount();
	}
	
	/**
	 * countedDays starts at stepDays minus interestDays, so only the last interestDays of the span
	 * are charged, each day at its step's rate. Example: amount 1000, stepDays 100, interestDays
	 * 70 and the steps above give countedDays 30. Step (0,30) gets 0 days. Step (30,90) gets 60
	 * days, 1000*6*60/3000 = 120.00. Step (90,open) lifts countedDays to 90 and gets 10 days,
	 * 23.33. A step wholly past stepDays counts negative days, so its amount is set to zero and
	 * its days are left unchanged.
	 */
	public List<InterestRateStep> countStepsInterest(int stepDays, int interestDays, BigDecimal amount) {
		int countedDays = stepDays - interestDays;

		List<InterestRateStep> steps = buildInterestRateSteps();
		int days;
		BigDecimal curInterestAmount;
		for (InterestRateStep item : steps) {
			if (item.getStartDays() > countedDays) {
				countedDays = item.getStartDays();
			}
			if (item.getEndDays() == null) {
				days = stepDays - countedDays;
			} else if (stepDays < item.getEndDays()) {
				days = stepDays - countedDays;
			} else {
				days = item.getEndDays() - countedDays;
			}
			if (days < 0) {
				item.setAmount(BigDecimal.ZERO);
				continue;
			}
			BigDecimal rate = item.getRate();
			curInterestAmount = amount.multiply(rate).multiply(new BigDecimal(days)).divide(new BigDecimal(3000), 2, RoundingMode.HALF_UP);

			item.setAmount(curInterestAmount);
			item.setDays(days);
		}

		return steps;
	}

	/**
	 * 汇总[interestRateSteps]对象中已计算的利息，避免需要重复计算
	 */
	public BigDecimal sumInterestAmount() {
		BigDecimal interestAmount = BigDecimal.ZERO;
		List<InterestRateStep> steps = getInterestRateSteps();
		for (InterestRateStep item : steps) {
			interestAmount = interestAmount.add(item.getAmount());
		}
		
		return interestAmount;
	}
	
	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public void setInterestRateSteps(List<InterestRateStep> interestRateSteps) {
		this.interestRateSteps = interestRateSteps;
	}

}
