/*
 * Holds three BigDecimal goods-value totals, split into PA, PB and self-held parts. Values come
 * from the all-fields constructor or the setters, and nothing is summed or checked here.
 */
package com.pelsalix.ddmb.beans.vo.fund;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 <p>货货值总金额(包括PA变货值，PB变货值，现货值)</p>
 */
public class GoodsTotalVO implements Serializable {
	
	private static final long serialVersionUID = 8854395188516025926L;

	/**PA变货值总金额*/
	private BigDecimal totalAmountPA = BigDecimal.ZERO;
	
	/**PB变货值总金额*/
	private BigDecimal totalAmountPB = BigDecimal.ZERO;
	
	/**现货值总金额*/
	private BigDecimal totalAmountSelf = BigDecimal.ZERO;
	
	/**
	 * Leaves each total at its BigDecimal.ZERO default.
	 */
	public GoodsTotalVO() {}
	
	/**
	 * Assigns the arguments as given, so a null argument replaces the zero default with null.
	 */
	public GoodsTotalVO(BigDecimal totalAmountPA, BigDecimal totalAmountPB,
			BigDecimal totalAmountSelf) {
		super();
		this.totalAmountPA = totalAmountPA;
		this.totalAmountPB = totalAmountPB;
		this.totalAmountSelf = totalAmountSelf;
	}

	public BigDecimal getTotalAmountPA() {
		return totalAmountPA;
	}
	public void setTotalAmountPA(BigDecimal totalAmountPA) {
		this.totalAmountPA = totalAmountPA;
	}
	public BigDecimal getTotalAmountPB() {
		return totalAmountPB;
	}
	public void setTotalAmountPB(BigDecimal totalAmountPB) {
		this.totalAmountPB = totalAmountPB;
	}
	public BigDecimal getTotalAmountSelf() {
		return totalAmountSelf;
	}
	public void setTotalAmountSelf(BigDecimal totalAmountSelf) {
		this.totalAmountSelf = totalAmountSelf;
	}
	
}
