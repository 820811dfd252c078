/*
 * Splits the span between a start and an end Date into seconds, minutes, hours and days, and
 * formats it as a countdown string. compareTime must run first, because it fills mDifs, which
 * getRemainTimeStr and getDifByPos read. pastTime moves startDate forward, so calling compareTime
 * again gives the new remaining time. The unit field picks the largest slot to split into; with
 * the default minute unit, all longer time stays in the minute slot.
 */
package com.pelsalix.zn.helps;

import java.util.Date;

/**
 * 在startDate、endDate不为空的情况下，获取剩余时间
 * 
 */
public class CutDownHelper {
	// 默认单位,分钟
	public static final int DEFAULT_UNIT = 1;
	// 单位标识
	public static final int UNIT_SECOND = 0;
	public static final int UNIT_MINUTE = UNIT_SECOND + 1;
	public static final int UNIT_HOUR = UNIT_SECOND + 2;
	public static final int UNIT_DAY = UNIT_SECOND + 3;
	private final String[] unitStrs = { "秒", "分钟", "小时", "天" };
	/**
	 * Per-slot multipliers: milliseconds per second, then seconds per minute, minutes per hour and
	 * hours per day. The product of the factors up to a slot is that slot's length in
	 * milliseconds.
	 */
	private final int[] baseFactors = { 1000, 60, 60, 24 };

	// 开始时间和结束时间的时间差
	private long[] mDifs = new long[baseFactors.length];

	// ******************以下是剩余时间的显示方式**********************//
	// 剩余时间(d h m)
	public static final int DIF_D_H_M = 0;
	// 剩余时间(h m)
	public static final int DIF_H_M = DIF_D_H_M + 1;
	// 剩余时间(h m s)
	public static final int DIF_H_M_S = DIF_D_H_M + 2;
	// 剩余时间(m s)
	public static final int DIF_M_S = DIF_D_H_M + 3;

	// 单位
	private int unit = DEFAULT_UNIT;

	// ******************起始时间和结束时间，可以直接在构造方法中赋值**********************//
	// 开始时间
	private Date startDate;

	// 结束时间
	private Date endDate;

	public CutDownHelper() {
	}

	public CutDownHelper(Date endDate) {
		// Counts down from the moment this helper is constructed.
		this.startDate = new Date();
		this.endDate = endDate;
	}

	public CutDownHelper(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public CutDownHelper(Date startDate, Date endDate, int unit) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.unit = unit;
	}

	/**
	 * 计算开始时间和结束时间的时间差
	 * 
	 * @return
	 */
	public boolean compareTime() {
		boolean result = false;
		// Both dates must be non-null. A negative span returns false and leaves mDifs as it was.
		long difTime = endDate.getTime() - startDate.getTime();
		if (difTime >= 0) {
			// 分割基础值成为新的基础
			int[] newFactors = new int[unit + 1];
			System.arraycopy(baseFactors, 0, newFactors, 0, unit + 1);
			CutDownFactor cutDownFactor = new CutDownFactor(newFactors);
			long[] difs = new long[baseFactors.length];
			// Works from the largest slot down, keeping each remainder. E.g. with unit HOUR and
			// 3,725,500 ms: 1 hour with 125,500 left, then 2 minutes with 5,500 left, then 5
			// seconds. The last 500 ms are dropped.
			for (int i = unit; i >= 0; --i) {
				long mulFactors = cutDownFactor.getMulFactors(i);
				long quotient = difTime / mulFactors;
				difs[i] = quotient;
				difTime %= mulFactors;
			}
			setDifs(difs);
			result = true;
		}
		return result;
	}

	/**
	 * 使用剩余时间字符串
	 * 
	 * @param difModel
	 */
	public String getRemainTimeStr(int difModel) {
		StringBuilder sb = new StringBuilder();
		long difD = mDifs[UNIT_DAY];
		long difH = mDifs[UNIT_HOUR];
		long difM = mDifs[UNIT_MINUTE];
		long difS = mDifs[UNIT_SECOND];
		// An unknown mode matches no case and returns an empty string.
		switch (difModel) {
		case DIF_D_H_M: {
			// Any leftover seconds round the minute up, carrying into hours and days on local
			// copies only. E.g. 0 d 23 h 59 m 10 s is shown as 1天.
			if (difS != 0) {
				++difM;
				if (difM == baseFactors[UNIT_HOUR]) {
					++difH;
					difM = 0;
				}
				if (difH == baseFactors[UNIT_DAY]) {
					++difD;
					difH = 0;
				}
			}
			sb.append(getDifStr(difD, UNIT_DAY) + getDifStr(difH, UNIT_HOUR)
					+ getDifStr(difM, UNIT_MINUTE));
			break;
		}
		// Shows the stored values as they are, with no rounding.
		case DIF_H_M_S:
			sb.append(getDifStr(UNIT_HOUR) + getDifStr(UNIT_MINUTE)
					+ getDifStr(UNIT_SECOND));
			break;
		case DIF_H_M: {
			if (difS != 0) {
				++difM;
				if (difM == baseFactors[UNIT_HOUR]) {
					++difH;
					difM = 0;
				}
			}
			sb.append(getDifStr(difH, UNIT_HOUR) + getDifStr(difM, UNIT_MINUTE));
			break;
		}
		case DIF_M_S:
			sb.append(getDifStr(UNIT_MINUTE) + getDifStr(UNIT_SECOND));
			break;
		}
		return sb.toString();
	}

	/**
	 * 获取指定距离
	 * 
	 * @param position
	 * @return
	 */
	private String getDifStr(int position) {
		// Zero parts are left out entirely, so an all-zero span gives an empty string.
		return mDifs[position] == 0 ? "" : mDifs[position]
				+ unitStrs[position];
	}

	/**
	 * 获取指定距离
	 * 
	 * @param position
	 * @return
	 */
	private String getDifStr(long num, int position) {
		return num == 0 ? "" : num + unitStrs[position];
	}

	/**
	 * 开始时间向后推移指定的毫秒数
	 * 
	 * @param pastTimeMillins
	 *            过去的时间毫秒数
	 */
	public void pastTime(long pastTimeMillins) {
		// Changes the Date object itself, so a Date passed to the constructor or to setStartDate
		// moves forward too.
		startDate.setTime(startDate.getTime() + pastTimeMillins);
	}

	/**
	 * 得到指定单位上的时间差
	 * 
	 * @return
	 */
	public long getDifByPos(int position) {
		return mDifs[position];
	}

	/**
	 * 设置各单位上的时间差
	 */
	private void setDifs(long[] difs) {
		mDifs = difs;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	/**
	 * 时间换算因子
	 * 
	 * 
	 */
	private class CutDownFactor {

		private int[] factors;

		CutDownFactor(int... factors) {
			this.factors = factors;
		}

		/**
		 * Multiplies factors[0..mulTo], with mulTo capped at the last factor. E.g. with factors
		 * {1000, 60, 60}, mulTo 2 gives 3,600,000 ms per hour. A negative mulTo returns 1.
		 */
		public long getMulFactors(int mulTo) {
			long mul = 1;
			if (mulTo >= 0) {
				mulTo = mulTo > factors.length - 1 ? factors.length - 1
						: mulTo;
				for (int i = 0; i <= mulTo; i++) {
					mul *= factors[i];
				}
			}
			return mul;
		}
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
