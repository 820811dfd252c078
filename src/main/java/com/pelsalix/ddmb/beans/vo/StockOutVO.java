/*
 * Declares a distinct subtype of CreditApplyVO that adds no members of its own.
 */
package com.pelsalix.ddmb.beans.vo;

public class StockOutVO extends CreditApplyVO {
	
}
