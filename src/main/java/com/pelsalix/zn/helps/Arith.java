/*
 * Static BigDecimal helpers for division and for turning numbers into strings; null counts as zero
 * via nvl, and each rounding is HALF_UP. Fixed decimals use setScale with toPlainString, trimmed
 * ones go through strip, and grouped ones use DecimalFormat.
 */
package com.pelsalix.zn.helps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 精确的BigDecimal运算与金额、数量的格式化（四舍五入）
 */
public class Arith {

	private static BigDecimal nvl(BigDecimal num) {
		return num == null ? BigDecimal.ZERO : num;
	}

	/**
	 * 除法，保留scale位小数；除数为null或0时结果为0
	 */
	public static BigDecimal div(BigDecimal v1, BigDecimal v2, int scale) {
		// compareTo instead of equals, so 0.00 also counts as zero, e.g. div(5, 0.00, 2) gives 0.
		if (v2 == null || v2.compareTo(BigDecimal.ZERO) == 0) {
			return BigDecimal.ZERO;
		}
		// e.g. div(1, 3, 2) gives 0.33 and div(2, 3, 2) gives 0.67.
		return nvl(v1).divide(v2, scale, RoundingMode.HALF_UP);
	}

	/**
	 * 是否为大于0的数
	 */
	public static boolean isNumOk(BigDecimal num) {
		return num != null && num.compareTo(BigDecimal.ZERO) > 0;
	}

	/**
	 * 保留scale位小数，null按0
	 */
	public static String f(BigDecimal num, int scale) {
		// toPlainString never prints exponent form.
		return nvl(num).setScale(scale, RoundingMode.HALF_UP).toPlainString();
	}

	public static String f(double num, int scale) {
		// valueOf goes through the double's shortest string, so 0.1 stays 0.1 instead of its long
		// binary expansion.
		return f(BigDecimal.valueOf(num), scale);
	}

	/** 取整 */
	public static String f0(BigDecimal num) {
		return f(num, 0);
	}

	/** 保留两位小数，如 12.5 → 12.50 */
	public static String f2(BigDecimal num) {
		return f(num, 2);
	}

	public static String f2(double num) {
		return f(num, 2);
	}

	/** 最多保留五位小数，去掉末尾的0，如 12.50000 → 12.5 */
	public static String f5(BigDecimal num) {
		return strip(nvl(num).setScale(5, RoundingMode.HALF_UP));
	}

	/** 数量：最多保留四位小数，去掉末尾的0，如 3.0000 → 3 */
	public static String fForNum(BigDecimal num) {
		return strip(nvl(num).setScale(4, RoundingMode.HALF_UP));
	}

	public static String fForNum(double num) {
		return fForNum(BigDecimal.valueOf(num));
	}

	/** 金额：千分位并保留两位小数，如 1234567.5 → 1,234,567.50 */
	public static String fMoney(BigDecimal num) {
		// A new DecimalFormat per call, since DecimalFormat is not thread-safe.
		DecimalFormat df = new DecimalFormat("#,##0.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(nvl(num));
	}

	public static String fMoney(double num) {
		return fMoney(BigDecimal.valueOf(num));
	}

	/** 价格：千分位，最多两位小数，去掉末尾的0，如 1234.50 → 1,234.5 */
	public static String format(BigDecimal num) {
		// Optional # digits drop trailing zeros, e.g. 1234 gives 1,234 and 1234.567 gives
		// 1,234.57.
		DecimalFormat df = new DecimalFormat("#,##0.##");
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(nvl(num));
	}

	private static String strip(BigDecimal num) {
		// Zero is handled apart so any zero prints as "0", whatever its scale.
		if (num.compareTo(BigDecimal.ZERO) == 0) {
			return "0";
		}
		// Stripping can leave an exponent, e.g. 100.0000 becomes 1E+2, and toPlainString prints it
		// as 100.
		return num.stripTrailingZeros().toPlainString();
	}
}
