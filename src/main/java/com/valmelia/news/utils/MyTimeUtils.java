/*
 * Static helpers that convert times between millisecond values and formatted strings, and that
 * build Chinese date labels such as weekday names or a relative "minutes ago" text. Most methods
 * create their own SimpleDateFormat per call. StringData and GetBeforeDate write their parts into
 * the shared static fields mYear, mMonth, mDay, mWay and mWeek before assembling the result. Parse
 * failures are absorbed and replaced by a fallback: 0 from getTimeInLong, "" from getEndTime,
 * ChangeTimeStr and getTimeJG, and the current time as the starting point in GetBeforeDate.
 */
package com.valmelia.news.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 完期，时间操作的专用类
 */
public class MyTimeUtils {
    /**
     * Throwing here means even a reflective call cannot create an instance, so the class works
     * only through its static members.
     */
    private MyTimeUtils() { // 构造方法，不让外面创建
        throw new AssertionError();
    }

    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 默认的日期格式
    public static final SimpleDateFormat DATE_FORMAT_DATE1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat DATE_FORMAT_DATE3 = new SimpleDateFormat("HH:mm");

    /**
     * A new formatter on each call keeps callers from sharing parse state. An invalid pattern
     * string makes the constructor throw IllegalArgumentException.
     */
    private static SimpleDateFormat getSimpleDateFormat(String dateFormatStr) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat(dateFormatStr);
        return mDateFormat;
    }

    /**
     * 指定时间的毫秒值，指定日期格式，得到String类型的时间
     *
     * @param timeInMillis
     * @param dateFormatStr
     * @return
     */
    public static String getTime(long timeInMillis, String dateFormatStr) {
        // Formats in the device's default time zone; for example, 0 with pattern "HH:mm" gives
        // "08:00" when that zone is GMT+8.
        return getSimpleDateFormat(dateFormatStr).format(new Date(timeInMillis));
    }

    /**
     * 以long类型，返回当前毫秒数的时间
     *
     * @return
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 以String类型，返回当前毫秒数的时间
     *
     * @param dateFormatStr
     * @return
     */
    public static String getCurrentTimeInString(String dateFormatStr) {
        return getTime(getCurrentTimeInLong(), dateFormatStr);
    }

    /** 以String类型的timeStr,返回毫秒数 */
    public static long getTimeInLong(String timeStr, String dateFormatStr) {
        SimpleDateFormat sdf = getSimpleDateFormat(dateFormatStr);
        Date d = null;
        try {
            d = sdf.parse(timeStr);
        } catch (ParseException e) {
            Log.i("OTH", "时间格式转换异常");
            e.printStackTrace();
            // Unparseable input returns 0 instead of throwing, so d is non-null whenever the last
            // line is reached.
            return 0;
        }
        return d.getTime();
    }

    /**
     * Shared scratch fields: StringData and GetBeforeDate overwrite them on each call and read
     * them back within the same call.
     */
    private static String mYear, mMonth, mDay, mWay, mWeek;

    /**
     * 完期，实现获取当前的时间。格式为：2013年1月17日第2周/星期四
     */
    public static String StringData() {
        final Calendar c = Calendar.getInstance();
        // Fields are read in a fixed GMT+8 zone, whatever the device zone is.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
        // WEEK_OF_MONTH counts weeks by the calendar's first-day-of-week rule, so a day late in
        // the month can give week 5.
        mWeek = String.valueOf(c.get(Calendar.WEEK_OF_MONTH));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which the chain below maps to the
        // Chinese weekday characters.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return mYear + "年" + mMonth + "月" + mDay + "日" + "第" + mWeek + "周/" + "星期" + mWay;
    }

    /***
     * 完期 实现获取本周的星期值
     */
    public static void GetWeekTime() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int start = calendar.getFirstDayOfWeek();// 本周的第一天
        int end = calendar.getMaximum(Calendar.DAY_OF_WEEK);// 本周的最后一天
        // Walks DAY_OF_WEEK values from the locale's first day up to, but not including,
        // getMaximum (7, Saturday), printing each resulting date of the current week to standard
        // output.
        for (int i = start; i < end; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, i);// 修改天 i 为星期
            System.out.println(calendar.getTime());
        }
    }

    /***
     * 完期 实现获取当前前7天的时间 完期 实现获取当前的时间 格式为：yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String[][] GetBeforeDate(String time) {
        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            // On a parse failure the calendar keeps the current time, so the table then starts
            // from now.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));// 获取传进来的时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Seven rows, newest first: row 0 is the given day and row 6 is six days earlier. Each row
        // holds a two-digit month, a two-digit day and a weekday character.
        String[][] mWeekdates = new String[7][];
        for (int i = 0; i < 7; i++) {
            String mWeekdate[] = new String[3];
            mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
            // Pads to two digits; for example, month 3 becomes "03".
            if (mMonth.length() < 2) {
                mMonth = "0" + mMonth;
            }
            mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
            if (mDay.length() < 2) {
                mDay = "0" + mDay;
            }
            mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
            // Steps back exactly 24 hours only after the weekday has been read, so the next pass
            // describes the previous day.
            c.setTimeInMillis(c.getTimeInMillis() - (long) 1000 * 60 * 60 * 24);
            if ("1".equals(mWay)) {
                mWay = "日";
            } else if ("2".equals(mWay)) {
                mWay = "一";
            } else if ("3".equals(mWay)) {
                mWay = "二";
            } else if ("4".equals(mWay)) {
                mWay = "三";
            } else if ("5".equals(mWay)) {
                mWay = "四";
            } else if ("6".equals(mWay)) {
                mWay = "五";
            } else if ("7".equals(mWay)) {
                mWay = "六";
            }
            System.out.println(mMonth + "." + mDay + "星期" + mWay);
            mWeekdate[0] = mMonth;
            mWeekdate[1] = mDay;
            mWeekdate[2] = mWay;
            mWeekdates[i] = mWeekdate;
        }
        return mWeekdates;
    }

    /**
     * 完期，根据starttime，与duration（单位为秒），得到它们之和为endTimed字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getEndTime(String starttime, long duration) {
        String endTimed = "";
        String dateTime = starttime;
        Calendar c = null;
        try {
            c = Calendar.getInstance();
            // If parsing fails, "" is returned, because endTimed is replaced only after formatting
            // succeeds.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
            // duration is in seconds; 90 added to 10:00:00 gives 10:01:30.
            Date date = new Date(c.getTimeInMillis() + duration * 1000);// 单位为毫秒
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = sdf.format(date);
            endTimed = dateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTimed;
    }

    /**
     * 完期，给定start和end值，并给定秒数，在给定范围内，把秒数设定到我们给定的end为基础。
     * 1，不在给定范围内，不能设定。2，秒训转化有问题，不允许设定。3，都不存在，会返回空字符串
     */
    public static String ChangeTimeStr(String start, String end, int miao) {
        String newEndTime;
        try {
            // Both inputs and the result use the compact yyyyMMddHHmmss layout.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Date startDate = sdf.parse(start);
            java.util.Date endDate = sdf.parse(end);
            long starttime = startDate.getTime();
            long endtime = endDate.getTime();
            // Example: end at 12:00:30 and miao 60 give 11:59:30. If start were 11:59:45, the new
            // time would not be after it, so start is returned unchanged.
            long newTime = endtime - (miao * 1000);// 单位为毫秒
            if (newTime > starttime) {
                newEndTime = sdf.format(new Date(newTime));
            } else {
                newEndTime = start;
            }
        } catch (ParseException e) {
            Log.i("OTH", "结束时间向前推移异常");
            e.printStackTrace();
            return "";
        }
        return newEndTime;
    }

    /**
     * 输入一个String类型的数据，返回一个由时间格式组成的string数据
     *
     * @param ss
     * @return
     */
    public static String getTimeHHMMSS(String ss) {
        String hh, mm, ff;
        // Expects the compact yyyyMMddHHmmss layout and at least 14 characters. The slices 8–10,
        // 10–12 and 12–14 are hour, minute and second, so a value ending in 093005 gives
        // "09:30:05". Shorter input throws StringIndexOutOfBoundsException.
        hh = ss.substring(8, 10);
        ff = ss.substring(10, 12);
        mm = ss.substring(12, 14);
        return hh + ":" + ff + ":" + mm;
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into a Chinese label of elapsed time measured against
     * now. Empty or unparseable input gives "".
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeJG(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        String s = "";
        Date timeDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeDate = sdf.parse(timeStr);
            if (timeDate == null) {
                return "";
            }
        } catch (ParseException e) {
            MyLogUtils.i("获取间隔时间错误");
            return "";
        }
        long releaseTime = timeDate.getTime();
        long nowTime = System.currentTimeMillis();
        // Math.abs makes a future time read the same as a past one; for example, five minutes
        // ahead still gives 5分钟前.
        long jgTime = Math.abs(nowTime - releaseTime);
        if (jgTime < 60000) {
            s = "刚刚";
        } else if (jgTime >= 60000 && jgTime < 60 * 60000) {
            int min = (int) (jgTime / 60000);
            s = min + "分钟前";
        } else if (jgTime >= 60 * 60000 && jgTime < 24 * 60 * 60000) {
            int hour = (int) (jgTime / 60 / 60000);
            s = hour + "小时前";
        } else if (jgTime >= 24 * 60 * 60000 && jgTime < 30L * 24 * 60 * 60000) {
            int day = (int) (jgTime / 24 / 60 / 60000);
            s = day + "天前";
        } else if (jgTime >= 30L * 24 * 60 * 60000 && jgTime < 30L * 12 * 24 * 60 * 60000) {
            // Months count as 30 days, so 45 days gives 1个月前.
            int mouth = (int) (jgTime / 30 / 24 / 60 / 60000);
            s = mouth + "个月前";
        } else {
            // A year counts as 12 such months, or 360 days, so 400 days gives 13 months and then
            // 1年前.
            int year = (int) (jgTime / 30 / 24 / 60 / 60000 / 12);
            s = year + "年前";
        }
        return s;
    }
}
