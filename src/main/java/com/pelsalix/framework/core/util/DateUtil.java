/*
 * Date helpers that format a date, snap a date to local midnight, shift a date by minutes and
 * count the days between two instants. getTomorrowStart builds on getDateStart. Both day counters
 * divide a millisecond difference by DAY_MILLIS: one takes the raw difference with a rounding mode
 * the caller chooses, and the other first snaps both ends to midnight.
 */
package com.pelsalix.framework.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * Fixed length of a day in milliseconds, so a day with a daylight-saving shift is an hour
	 * longer or shorter than this.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * 按pattern格式化日期，date为null时返回空串
	 */
	public static String format(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat is made on each call because instances are not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * 当天零点
	 */
	public static Date getDateStart(Date date) {
		// Calendar uses the default time zone, so the result is local midnight.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * 第二天零点
	 */
	public static Date getTomorrowStart(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(getDateStart(date));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	/**
	 * 加上minute分钟后的时间
	 */
	public static Date getAddMinuteNumber(Date date, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, minute);
		return cal.getTime();
	}

	/**
	 * 两个时间相差的天数（end - start），不足一天的部分按roundingMode取舍
	 */
	public static long getDaysBetweenDate(Date start, Date end, RoundingMode roundingMode) {
		long millis = end.getTime() - start.getTime();
		// Scale 0 with the given mode decides what happens to a partial day; 36 hours is 1.5 days,
		// so UP gives 2 and DOWN gives 1, and end before start gives a negative count.
		return new BigDecimal(millis).divide(new BigDecimal(DAY_MILLIS), 0, roundingMode).longValue();
	}

	/**
	 * 两个时间相差的天数，不足一天按一天算
	 */
	public static Integer getDaysMaxBetweenDate(Date start, Date end) {
		// UP counts any started day as whole, e.g. 25 hours gives 2 and exactly 24 hours gives 1.
		return (int) getDaysBetweenDate(start, end, RoundingMode.UP);
	}

	/**
	 * 两个日期相隔的天数（按日历日计，endDate - startDate）
	 */
	public static int getBetweenDayNumber(Date endDate, Date startDate) {
		long millis = getDateStart(endDate).getTime() - getDateStart(startDate).getTime();
		// Rounding instead of truncating absorbs a daylight-saving hour between the two midnights,
		// e.g. 47 hours between them still gives 2.
		return (int) Math.round((double) millis / DAY_MILLIS);
	}
}
