/*
 * Describes one user balance with its type, amounts, fee rate, pay and extract flags, payable
 * scale and transfer type, plus an interest formula of day:rate stages. getInterestRemark builds a
 * readable remark from the formula on first read through takeInterestRemark and caches it. A
 * remark once built does not follow later changes to the formula or transfer type.
 * takeInterestRemark splits the formula with getInterestStageArr and writes one text for EXTRACT
 * and a staged text for PAY.
 */
package com.pelsalix.ddmb.beans.vo.fund;

import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 <p>对用户可用余额的封装</p>
 */
public class UseableBalanceVO implements Serializable {

	private static final long serialVersionUID = -2902488465512057553L;

	/** 余额类型 */
	private FundBalanceTypeEnum type;
	
	/**用于页面进行转账操作时的备注描述*/
	private String remark;
	
	/**余额*/
	private BigDecimal balance = BigDecimal.ZERO;
	
	/**可用余额*/
	private BigDecimal useableBalance = BigDecimal.ZERO;
	
	/**手续费率*/
	private BigDecimal procedureFeeRate = BigDecimal.ZERO;
	
	/**利息计息标准*/
	private String interestRemark;
	
	/** 利息计算公式，格式：天数:利率|天数:利率 */
	private String interestFormula;
	
	/**手续费计算公式*/
	private String feeRateConfig;
	
	/**是否可支付*/
	private boolean isPay = true;
	
	/**是否可提现*/
	private boolean isExtract = true;
	
	/**可支付比例*/
	private BigDecimal payScale = BigDecimal.ZERO;
	
	/**是否固定交易类型*/
	private boolean fixed = false;
	
	/**转账类型*/
	private FundTransferTypeEnum transferType;
	
	/**
	 * The only constructor; it sets six fields and leaves the rest at their defaults, with isPay
	 * and isExtract true, fixed false and payScale zero.
	 */
	public UseableBalanceVO(FundTransferTypeEnum transferType, FundBalanceTypeEnum type,
			BigDecimal balance, BigDecimal useableBalance, BigDecimal procedureFeeRate, String interestFormula) {
		this.transferType = transferType;
		this.type = type;
		this.balance = balance;
		this.useableBalance = useableBalance;
		this.procedureFeeRate = procedureFeeRate;
		this.interestFormula = interestFormula;
	}
	
	public FundBalanceTypeEnum getType() {
		return type;
	}

	public void setType(FundBalanceTypeEnum type) {
		this.type = type;
	}

	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public BigDecimal getUseableBalance() {
		return useableBalance;
	}
	public void setUseableBalance(BigDecimal useableBalance) {
		this.useableBalance = useableBalance;
	}
	public BigDecimal getProcedureFeeRate() {
		return procedureFeeRate;
	}
	public void setProcedureFeeRate(BigDecimal procedureFeeRate) {
		this.procedureFeeRate = procedureFeeRate;
	}

	public String getInterestRemark() {
		// Builds the remark only while it is null and a formula exists; if takeInterestRemark
		// returns null, the remark stays null and is rebuilt on the next read.
		if (interestRemark == null) {
			if (interestFormula != null) {
				interestRemark = takeInterestRemark();
			}
		}
		return interestRemark;
	}

	public void setInterestRemark(String interestRemark) {
		this.interestRemark = interestRemark;
	}

	public String getFeeRateConfig() {
		return feeRateConfig;
	}

	public void setFeeRateConfig(String feeRateConfig) {
		this.feeRateConfig = feeRateConfig;
	}
	
	/**
	 * Returns null when transferType is null or is neither EXTRACT nor PAY, and expects a non-null
	 * interestFormula, which getInterestRemark ensures.
	 */
	public String takeInterestRemark() {
		String s = null;
		if (transferType != null) {
			if (transferType == FundTransferTypeEnum.EXTRACT) {
				BigDecimal rate = new BigDecimal("0");
				// With stages present, uses the first stage's rate: "30:1.5|60:2" gives 1.5 and
				// text reporting 1.5%/月. Without a colon, the whole formula is the rate, and a
				// non-numeric rate makes BigDecimal throw NumberFormatException.
				if (interestFormula.indexOf(":") >= 0) {
					List<String[]> rateList = getInterestStageArr(interestFormula);
					rate = new BigDecimal(rateList.get(0)[1]);
				} else {
					rate = new BigDecimal(interestFormula);
				}
				s = "提现后，将开始按利率（" + rate + "%/月）计息";
			} else if (transferType == FundTransferTypeEnum.PAY) {
				// Each line pairs the next stage's day bound with the previous stage's rate, and
				// the last stage adds a ">" line. "0:1|30:1.5|60:2" gives "<30天,1%", "<60天,1.5%",
				// ">60天,2%", so the first stage's day is never shown. A single stage yields only
				// the header line.
				List<String[]> rateList = getInterestStageArr(interestFormula);
				StringBuilder sbd = new StringBuilder();
				sbd.append("支付后，将开始分阶段计息：\r\n");
				String[] prev = null;
				for (int i = 0; i < rateList.size(); i++) {
					String[] cur = rateList.get(i);
					if (prev == null) {
						prev = cur;
					} else {
						sbd.append("<" + cur[0] + "天," + prev[1] + "%");
						sbd.append("\r\n");
						if (i == rateList.size() - 1) {
							sbd.append(">" + cur[0] + "天," + cur[1] + "%");
							sbd.append("\r\n");
						}
						prev = cur;
					}
				}
				s = sbd.toString();
			}
		}
		return s;
	}
	
	private List<String[]> getInterestStageArr(String interestFormula) {
		// Splits on a literal "|" (escaped because split takes a regex), then splits each stage on
		// ":"; a stage with no colon becomes a one-element array.
		String[] stageArr = interestFormula.split("\\|");
		List<String[]> rateList = new ArrayList<String[]>(stageArr.length);
		for (String s : stageArr) {
			String[] arr = s.split(":");
			rateList.add(arr);
		}
		return rateList;
	}

	public String getInterestFormula() {
		return interestFormula;
	}

	public void setInterestFormula(String interestFormula) {
		this.interestFormula = interestFormula;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public FundTransferTypeEnum getTransferType() {
		return transferType;
	}

	public void setTransferType(FundTransferTypeEnum transferType) {
		this.transferType = transferType;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	/**
	 * Named getIsPay/getIsExtract, so bean introspection exposes properties isPay and isExtract.
	 */
	public boolean getIsPay() {
		return isPay;
	}

	public void setIsPay(boolean isPay) {
		this.isPay = isPay;
	}

	public boolean getIsExtract() {
		return isExtract;
	}

	public void setIsExtract(boolean isExtract) {
		this.isExtract = isExtract;
	}

	public BigDecimal getPayScale() {
		return payScale;
	}

	public void setPayScale(BigDecimal payScale) {
		this.payScale = payScale;
	}
	
}
