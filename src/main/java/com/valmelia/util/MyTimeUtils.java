/*
 * Converts between epoch milliseconds, formatted strings and Chinese date descriptions. Most
 * methods build a new SimpleDateFormat on each call, either through getSimpleDateFormat or inline,
 * and none of them use the public format constants. StringData and GetBeforeDate write their year,
 * month, day and weekday strings into the shared static fields before building a result, so those
 * fields hold whatever the latest call left. On a parse failure, getTimeInLong returns 0, while
 * getEndTime, ChangeTimeStr and getTimeJG return an empty string.
 */
package com.valmelia.util;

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
 * 时间工具类
 */
public class MyTimeUtils {

	/** 定义默认的日期时间格式 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/** 定义默认的日期格式 */
	public static final SimpleDateFormat DATE_FORMAT_DATE1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**
	 * Time-of-day only, so a formatted value carries no date part.
	 */
	public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat(
			"HH:mm:ss");

	public static final SimpleDateFormat DATE_FORMAT_DATE3 = new SimpleDateFormat(
			"HH:mm");

	/**
	 * Scratch values shared by StringData and GetBeforeDate; each call overwrites them before
	 * reading.
	 */
	private static String mYear;
	private static String mMonth;
	private static String mDay;
	private static String mWay;
	private static String mWeek;

	/**
	 * Throwing here keeps the class from being instantiated, even through reflection.
	 */
	private MyTimeUtils() {
		throw new AssertionError();
	}

	/**
	 * 通过给定的日期格式来，创建对应的SimpleDateFormat对象
	 * 
	 * @param dateFormatStr
	 *            给定的日期格式
	 * @return 对应的SimpleDateFormat对象
	 */
	private static SimpleDateFormat getSimpleDateFormat(String dateFormatStr) {
		// Patterns go straight to SimpleDateFormat, so an invalid pattern throws
		// IllegalArgumentException instead of being caught.
		SimpleDateFormat mDateFormat = new SimpleDateFormat(dateFormatStr);
		return mDateFormat;
	}

	/**
	 * 根据给定的时间（millis）和给定的格式，获得对应的字符串
	 * 
	 * @param timeInMillis
	 *            时间的毫秒数
	 * @param dateFormatStr
	 *            日期格式
	 * @return 格式化后的时间字符串
	 */
	public static String getTime(long timeInMillis, String dateFormatStr) {
		// Formats in the device's default time zone, so the same millis print differently on
		// devices set to different zones.
		return getSimpleDateFormat(dateFormatStr)
				.format(new Date(timeInMillis));
	}

	/**
	 * 当前时间毫秒长整型
	 * 
	 * @return 返回当前时间对应的毫秒数 long
	 */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 当前时间字符串
	 * 
	 * @param dateFormatStr
	 *            日期格式
	 * @return 返回的时间字符串
	 */
	public static String getCurrentTimeInString(String dateFormatStr) {
		return getTime(getCurrentTimeInLong(), dateFormatStr);
	}

	/**
	 * 将给定格式的时间字符串转换为毫秒数
	 * 
	 * @param timeStr
	 *            时间字符串
	 * @param dateFormatStr
	 *            日期格式
	 * @return 对应的毫秒数
	 */
	public static long getTimeInLong(String timeStr, String dateFormatStr) {
		// Parsing also uses the default time zone, so getTimeInLong and getTime round-trip on one
		// device.
		SimpleDateFormat sdf = MyTimeUtils.getSimpleDateFormat(dateFormatStr);
		Date d = null;
		try {
			d = sdf.parse(timeStr);
		} catch (ParseException e) {
			Log.i("OTH", "时间格式转换异常");
			e.printStackTrace();
			// A zero result on failure cannot be told apart from a real time at the epoch.
			return 0;
		}
		return d.getTime();
	}

	/**
	 * 获取当前的日期、当月第几周及星期
	 * 
	 * @return 日期描述字符串
	 */
	public static String StringData() {
		Calendar c = Calendar.getInstance();
		// Pinned to GMT+8, so the fields below reflect that zone regardless of the device setting.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		mYear = String.valueOf(c.get(Calendar.YEAR)); // 获取当前年份
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
		mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
		mWeek = String.valueOf(c.get(Calendar.WEEK_OF_MONTH));
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		// Calendar numbers Sunday as 1 through Saturday as 7, so "1" maps to 日 and "7" maps to 六.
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
		// The output shape is, for example, 年/月/日 numbers followed by 第N周 and 星期X; month and day
		// are not zero-padded here.
		String mCurrenttime = mYear + "年" + mMonth + "月" + mDay + "日第" + mWeek
				+ "周/星期" + mWay;
		return mCurrenttime;
	}

	/**
	 * 打印本周的日期
	 */
	public static void GetWeekTime() {
		// Locale.CHINA decides which weekday getFirstDayOfWeek returns, and that is where the loop
		// starts.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		int start = calendar.getFirstDayOfWeek();
		int end = calendar.getMaximum(Calendar.DAY_OF_WEEK);
		for (int i = start; i < end; i++) {
			calendar.set(Calendar.DAY_OF_WEEK, i);
			System.out.println(calendar.getTime());
		}
	}

	/**
	 * 获取给定日期及以前的6天日期及星期
	 */
	@SuppressLint("SimpleDateFormat")
	public static String[][] GetBeforeDate(String time) {
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		try {
			// If parsing fails, the exception is only printed and the calendar keeps the current
			// time.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Row 0 is the given day and row 6 is six days earlier; each row is {month, day, weekday},
		// with month and day padded to two digits.
		String[][] mWeekdates = new String[7][];
		for (int i = 0; i < 7; i++) {
			String[] mWeekdate = new String[3];
			mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);// 获取当前月份
			if (mMonth.length() < 2) {
				mMonth = "0" + mMonth;
			}
			mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));// 获取当前月份的日期号码
			if (mDay.length() < 2) {
				mDay = "0" + mDay;
			}
			// The weekday is read before the calendar moves back, so it matches the month and day
			// stored in this row.
			mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
			// Steps back exactly 24 hours in milliseconds instead of one calendar day.
			c.setTimeInMillis(c.getTimeInMillis() - (long) (24 * 3600 * 1000));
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
	 * 根据起始时间及时长获取结束时间
	 * 
	 * @param starttime
	 *            起始时间（yyyy-MM-dd HH:mm:ss）
	 * @param duration
	 *            时长（秒）
	 * @return 结束时间，解析失败时为空字符串
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getEndTime(String starttime, long duration) {
		// This stays empty and is returned as is when starttime does not parse.
		String endTimed = "";
		String dateTime = starttime;
		Date date;
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(dateTime));
			// duration is in seconds. For example, a start of 10:00:00 with duration 90 gives
			// 10:01:30 on the same day.
			date = new Date(c.getTimeInMillis() + (long) (1000 * duration));
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			endTimed = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return endTimed;
	}

	/**
	 * 将结束时间向前推移指定秒数；推移后不晚于开始时间则返回开始时间
	 * 
	 * @param start
	 *            开始时间（yyyyMMddHHmmss）
	 * @param end
	 *            结束时间（yyyyMMddHHmmss）
	 * @param miao
	 *            推移的秒数
	 * @return 推移后的时间，解析失败时为空字符串
	 */
	public static String ChangeTimeStr(String start, String end, int miao) {
		// Starts as start, so it is returned unchanged when the shifted end would not fall after
		// it.
		String ChangeTime = start;
		Date sdate = null;
		Date edate = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			sdate = sdf.parse(start);
			edate = sdf.parse(end);
			long starttime = sdate.getTime();
			long endtime = edate.getTime();
			long newTime = endtime - 1000*miao;
			// Strictly greater: with end 10 minutes after start, miao 300 gives end minus 5
			// minutes, but miao 600 lands exactly on start and returns start.
			if (newTime>starttime) {
				String newEndTime = sdf.format(new Date(newTime));
				ChangeTime = newEndTime;
			}
			
		} catch (ParseException e) {
			Log.i("OTH", "结束时间向前推移异常");
			ChangeTime = "";
			e.printStackTrace();
		}
		return ChangeTime;
	}

	/**
	 * 从yyyyMMddHHmmss格式的字符串中截取出HH:mm:ss
	 */
	public static String getTimeHHMMSS(String ss) {
		// Expects at least 14 characters in yyyyMMddHHmmss order; a shorter string throws
		// StringIndexOutOfBoundsException. For example, yyyyMMdd103015 gives 10:30:15.
		String hh = ss.substring(8, 10);
		String ff = ss.substring(10, 12);
		String mm = ss.substring(12, 14);
		return hh + ":" + ff + ":" + mm;
	}

	/**
	 * 发布帖子时间间隔计算
	 * 
	 * @param timeStr
	 *            发布时间（yyyy-MM-dd HH:mm:ss）
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTimeJG(String timeStr) {
		String s = "";
		if (TextUtils.isEmpty(timeStr))
			return s;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date timeDate = null;
		try {
			timeDate = sdf.parse(timeStr);
			if (timeDate == null)
				return "";
		} catch (ParseException e) {
			return s;
		}
		long releaseTime = timeDate.getTime();
		long nowTime = System.currentTimeMillis();
		// The absolute value makes future times read as elapsed time too.
		long jgTime = Math.abs(nowTime - releaseTime);
		if (jgTime < 60000) {
			s = "刚刚";
		} else if (jgTime >= 60000 && jgTime < (1000 * 60 * 60)) {
			int min = (int) (jgTime / 60000);
			s = min + "分钟前";
		} else if (jgTime >= (1000 * 60 * 60) && jgTime < (1000 * 60 * 60 * 24)) {
			int hour = (int) (jgTime / (1000 * 60 * 60));
			s = hour + "小时前";
		} else if (jgTime >= (1000 * 60 * 60 * 24)
				&& jgTime < (1000L * 60 * 60 * 24 * 30)) {
			// Buckets use whole-number division. For example, 90,000 ms gives 1分钟前 and 25 hours
			// gives 1天前.
			int day = (int) (jgTime / (1000 * 60 * 60 * 24));
			s = day + "天前";
		} else if (jgTime >= (1000L * 60 * 60 * 24 * 30)
				&& jgTime < (1000L * 60 * 60 * 24 * 30 * 12)) {
			int mouth = (int) (jgTime / (1000L * 60 * 60 * 24 * 30));
			s = mouth + "个月前";
		} else {
			// Months count as 30 days and years as 360 days, so 400 days gives 1年前.
			int year = (int) (jgTime / (1000L * 60 * 60 * 24 * 30 * 12));
			s = year + "年前";
		}
		return s;
	}
}
