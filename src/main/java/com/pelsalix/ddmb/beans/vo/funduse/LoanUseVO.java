/*
 * Groups one loan record with its refunds, interest standard type, related stock loan views and
 * fund transfers in a single holder with getters and setters. The four-argument constructor fills
 * every field except transfers, which only setTransfers assigns. All lists are stored as the
 * references passed in.
 */
package com.pelsalix.ddmb.beans.vo.funduse;

import com.pelsalix.ddmb.beans.fee.InterestStandardType;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.funduse.LoanRefund;
import com.pelsalix.ddmb.beans.funduse.LoanUse;

import java.util.List;

/**
 * 贷款记录
 */
public class LoanUseVO {
	/**
	 * Package-private, unlike the other fields, and left null by both constructors until
	 * setTransfers is called.
	 */
	List<FundTransfer> transfers;
	private LoanUse loanUse;
	private List<LoanRefund> refunds;
	private InterestStandardType interestStandardType;
	private List<StockLoanVO> stockLoanVOs;
	/**
	 * Assigns each argument unchanged, so a null argument leaves that field null.
	 */
	public LoanUseVO(LoanUse loanUse, List<LoanRefund>refunds,InterestStandardType interestStandardType,
			List<StockLoanVO>stockLoanVOs) {
		this.loanUse = loanUse;
		this.refunds=refunds;
		this.interestStandardType=interestStandardType;
		this.stockLoanVOs=stockLoanVOs;
	}

	public LoanUseVO() {

	}

	public LoanUse getLoanUse() {
		return loanUse;
	}

	public void setLoanUse(LoanUse loanUse) {
		this.loanUse = loanUse;
	}

	public List<LoanRefund> getRefunds() {
		return refunds;
	}

	public void setRefunds(List<LoanRefund> refunds) {
		this.refunds = refunds;
	}

	public InterestStandardType getInterestStandardType() {
		return interestStandardType;
	}

	public void setInterestStandardType(InterestStandardType interestStandardType) {
		this.interestStandardType = interestStandardType;
	}

	public List<StockLoanVO> getStockLoanVOs() {
		return stockLoanVOs;
	}

	public void setStockLoanVOs(List<StockLoanVO> stockLoanVOs) {
		this.stockLoanVOs = stockLoanVOs;
	}

	public List<FundTransfer> getTransfers() {
		return transfers;
	}

	public void setTransfers(List<FundTransfer> transfers) {
		this.transfers = transfers;
	}
	
	
}
