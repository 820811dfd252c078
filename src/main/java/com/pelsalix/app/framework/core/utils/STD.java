/*
 * Converts between Date and String with a new SimpleDateFormat on each call, and builds relative
 * texts for the time since a date or the time left until an expiry. A null date gives an empty
 * string, and a string that cannot be parsed gives null.
 */
package com.pelsalix.app.framework.core.utils;

import android.app.Activity;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * String To Date / Date To String：日期与字符串的互转
 */
public class STD {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** date to string，按默认格式 */
    public static String dts(Date date) {
        return dts(DEFAULT_PATTERN, date);
    }

    /** date to string */
    public static String dts(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        // Making a new SimpleDateFormat each call means no instance is shared, since the class is
        // not thread-safe.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** string to date，解析失败返回null */
    public static Date std(String pattern, String str) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            L.e("STD parse error:pattern=" + pattern + ";str=" + str);
            return null;
        }
    }

    /**
     * 选择的日期不能早于今天：早于今天时提示resId并返回false
     */
    public static boolean compareTodayToStartDay(Activity activity, int resId, String pattern, String startDay) {
        Date start = std(pattern, startDay);
        // Today is formatted and parsed with the same pattern, so with a date-only pattern it
        // falls to midnight. A start equal to today passes because before is strict.
        Date today = std(pattern, dts(pattern, new Date()));
        if (start == null || today == null || start.before(today)) {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 与当前时间相差多久：刚刚、x分钟前、x小时前、x天前，超过30天显示日期
     */
    public static String computeTheTimeDifference(Date date) {
        if (date == null) {
            return "";
        }
        // A future date gives a negative difference, which is below a minute and reads as 刚刚.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            // Division truncates, so 90 minutes ago gives 1小时前 and 59 seconds ago gives 刚刚.
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return dts("yyyy-MM-dd", date);
    }

    /**
     * 距离到期还有多久：x天x小时、x小时x分钟、x分钟
     */
    public static String computeTheTimeExpireDifference(Date expireDate) {
        if (expireDate == null) {
            return "";
        }
        long diff = expireDate.getTime() - System.currentTimeMillis();
        if (diff < 0) {
            // Expiry dates already past clamp to zero and read as 0分钟.
            diff = 0;
        }
        long minutes = diff / (60 * 1000L);
        long days = minutes / (24 * 60);
        long hours = (minutes % (24 * 60)) / 60;
        // With 26 h 30 min left, minutes is 1590, days 1, hours 150/60 = 2 and mins 30, giving
        // 1天2小时; the minutes are dropped once days are shown.
        long mins = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时";
        } else if (hours > 0) {
            return hours + "小时" + mins + "分钟";
        }
        return mins + "分钟";
    }
}
