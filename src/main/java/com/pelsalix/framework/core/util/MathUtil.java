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
		// The float is rounded as its shortest decimal form, so 2.675f gives 2.68; NaN or infinity
		// throws NumberFormatException.
		return new BigDecimal(String.valueOf(number)).setScale(decimal, BigDecimal.ROUND_HALF_UP).floatValue();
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
