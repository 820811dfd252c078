package com.pelsalix.framework.core.util;

import java.math.BigDecimal;

/**
 * 数学工具类
 */
public class MathUtil {
	
	/**
	 * 保留decimal位小数
	 * @param number
	 * @param decimal
	 * @return float
	 */
	public static float scale(float number, int decimal){
		// The float widens to its exact binary value before rounding, so a number like 2.675f may
		// round down; NaN or infinity throws NumberFormatException.
		return new BigDecimal(number).setScale(decimal, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	/**
	 * 保留decimal位小数
	 * @param number
	 * @param decimal
	 * @return double
	 */
	public static double scale(double number, int decimal){
		return BigDecimal.valueOf(number).setScale(decimal, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 保留decimal位小数
	 * @param number
	 * @param decimal
	 * @return String
	 */
	public static String scaleToString(double number, int decimal){
		// Rounds twice: once through scale, then again here so toString keeps exactly decimal
		// digits, including trailing zeros.
		BigDecimal bigNumber = new BigDecimal(scale(number, decimal));
		return bigNumber.setScale(decimal, BigDecimal.ROUND_HALF_UP).toString();
	}
}
