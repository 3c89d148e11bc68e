package com.drabevo.frtravel.app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 时间日期类工具接口实现
 * 
 */

public class DateUtilImp implements DateUtil {

	// 一天的毫秒数
	private static int dayMTime = 1000 * 60 * 60 * 24;

	// yyyy-MM-dd格式
	private static String ymdDataType = "yyyy-MM-dd";
	// yyyy-MM-dd HH:mm:ss格式
	private static String ymdhmsDataType = "yyyy-MM-dd HH:mm:ss";
	// yyyy/MM/dd (日历控件格式)
	private static String ymd01DataType = "yyyy/MM/dd";
	// yyyyMMddHHmmss (String刚好的日期格式)
	private static String ymdStringDateType = "yyyyMMddHHmmss";
	// yyyy年MM月DD日
	private static String ymdGBDateType = "yyyy年MM月dd日";
	// yyyy年MM月DD日 HH时mm分ss秒
	private static String ymdGBDateTimeType = "yyyy年MM月dd日 HH时mm分ss秒";
	// yyyy-MM-dd HH:mm:ss格式 24小时制
	private static String ymdh24msDataType = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 通过传入的 格式类型 返回 日期格式字符串 如果类型无法识别则返回 yyyy-MM-dd格式
	 * 
	 * @param intType
	 *            日期格式
	 *            1:"yyyy-MM-dd"---将日期解析为 yyyy-MM-dd格式  2:"yyyy-MM-dd 
	 *            HH:mm:ss" ---将日期解析为 yyyy-MM-dd HH:mm:ss格式
	 * @return String 日期格式
	 */
	private String doGetDateTypeFactory(int intType) {
		// An unrecognised number, including 0 or a negative one, falls back to yyyy-MM-dd.
		String dateType = ymdDataType;

		if (intType == 1)
			dateType = ymdDataType;
		else if (intType == 2)
			dateType = ymdhmsDataType;
		else if (intType == 3)
			dateType = ymd01DataType;
		else if (intType == 4)
			dateType = ymdStringDateType;
		else if (intType == 5)
			dateType = ymdGBDateType;
		else if (intType == 6)
			dateType = ymdGBDateTimeType;
		else if (intType == 7)
			dateType = ymdh24msDataType;

		return dateType;
	}

	/**
	 * 根据传入的整型 产生新的日期 比如 明天,后天
	 * 
	 * @param date
	 *            当前日期(如果为null,则默认为当前日期)
	 * @param dayInt
	 *            距离当前几天的整型 1:明天 2:后天 3:大后天 依次以此类推
	 * @return date 日期
	 */
	public Date doDateByInt(Date date, int dayInt) {
		Date newDate = new Date();

		if (date != null)
			newDate = date;
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(newDate);
		// Calendar carries over into months and years, e.g. Jan 31 + 1 gives Feb 1. A negative
		// dayInt goes back in time.
		calendar.add(Calendar.DATE, dayInt);

		return calendar.getTime();
	}

	/**
	 * 解析日期字符串、变为Date对象
	 * 
	 * @param dateString
	 *            日期字符串
	 * @param dateTipType
	 *            日期格式
	 * @return date 日期
	 */
	public Date doGetDateByString(String dateString, String dateTipType) {

		Date date = new Date();

		// A null string gives the current time, not null.
		if (dateString == null)
			return date;

		if (dateTipType == null)
			dateTipType = ymdDataType;

		SimpleDateFormat sdf = new SimpleDateFormat(dateTipType);
		ParsePosition pos = new ParsePosition(0);
		// This parse form returns null on a mismatch instead of throwing. It also ignores trailing
		// text, so "2010-10-02xyz" still parses.
		date = sdf.parse(dateString, pos);

		return date;
	}

	/**
	 * 根据日期和格式类型 获取 返回String字符串
	 * 
	 * @param dateString
	 *            日期字符串
	 * @param dateType
	 *            返回的字符串 日期格式类型 1:"yyyy-MM-dd"---将日期解析为 yyyy-MM-dd格式
	 *            2:"yyyy-MM-dd HH:mm:ss"---将日期解析为 yyyy-MM-dd HH:mm:ss格式
	 * @return date 日期
	 */
	public Date doGetDateByString(String dateString, int dateType) {
		Date date = new Date();

		if (dateString == null)
			return date;

		SimpleDateFormat sdf = new SimpleDateFormat(
				doGetDateTypeFactory(dateType));
		ParsePosition pos = new ParsePosition(0);
		date = sdf.parse(dateString, pos);

		return date;
	}

	/**
	 * 获得间隔天数 如 2010-10-02 和 2010-10-05 间隔3天
	 * 
	 * @param openDay
	 *            开始日期
	 * @param endDay
	 *            结束日期
	 * @return days 天数
	 */
	public int doGetIntervalDays(Date openDay, Date endDay) {
		// Returned as 1 when a date is null, because the exception is swallowed.
		int dayNum = 1;
		try {

			Calendar cal = Calendar.getInstance();
			Calendar cal2 = Calendar.getInstance();

			cal.setTime(openDay);
			cal2.setTime(endDay);

			// Whole days, truncated toward zero: 36 hours gives 1. The result is negative when
			// endDay is earlier.
			dayNum = (int) ((cal2.getTimeInMillis() - cal.getTimeInMillis()) / (dayMTime));

		} catch (Exception e) {
		}
		return dayNum;
	}

	/**
	 * 获得月初
	 * 
	 * @param date
	 *            日期
	 * @return date 日期
	 */
	public Date doGetMonthBegin(Date date) {
		try {
			// getYear() already counts from 1900, which is what this constructor expects, so the
			// year comes back unchanged. The time is local midnight. A null date returns null.
			return new Date(date.getYear(), date.getMonth(), 1);
		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
	}

	/**
	 * 获得月末
	 * 
	 * @param date
	 *            日期
	 * @return date 日期
	 */
	public Date doGetMonthEnd(Date date) {
		Date d = null;
		try {
			Calendar c = Calendar.getInstance();
			// Example: 2010-02-15 becomes 2010-02-01, then 2010-03-01, then 2010-02-28. The result
			// is at 00:00, not at the end of the day.
			c.setTime(new Date(date.getYear(), date.getMonth(), 1));
			c.add(Calendar.MONTH, 1); // 下月初，跨年时年份随之进位
			c.add(Calendar.DATE, -1); // 前一天
			d = c.getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return date;
		}
		return d;
	}

	/**
	 * 获得现在的日期
	 * 
	 * @return date 日期
	 */
	public Date doGetNewDate() {
		return new Date();
	}

	/**
	 * 将现在的日期以 dateType 格式 转换为String
	 * 
	 * @param dateType
	 *            日期格式
	 * @return dateString 现在的日期字符串
	 */
	public String doGetNewDateString(String dateType) {

		if (dateType == null)
			dateType = ymdDataType;

		SimpleDateFormat sdf = new SimpleDateFormat(dateType);

		return sdf.format(new Date());
	}

	/**
	 * 将现在的日期以 dateType 格式 转换为String
	 * 
	 * @param dateType
	 *            日期格式
	 * @return dateString 现在的日期字符串
	 */
	public String doGetNewDateString(int dateType) {
		String dateTypeString = doGetDateTypeFactory(dateType);

		SimpleDateFormat sdf = new SimpleDateFormat(dateTypeString);

		return sdf.format(new Date());
	}

	/**
	 * 将日期以 dateType 格式 转换为String
	 * 
	 * @param date
	 *            日期
	 * @param dateType
	 *            日期格式
	 * @return dateString 日期字符串
	 */
	public String doGetStringByDate(Date date, String dateType) {
		if (date == null)
			date = new Date();

		if (dateType == null)
			dateType = ymdDataType;

		SimpleDateFormat sdf = new SimpleDateFormat(dateType);

		return sdf.format(date);
	}

	/**
	 * 将日期以 dateType 格式 转换为String
	 * 
	 * @param date
	 *            日期
	 * @param dateType
	 *            日期格式 1:"yyyy-MM-dd"---将日期解析为 yyyy-MM-dd格式
	 *            2:"yyyy-MM-dd HH:mm:ss"---将日期解析为 yyyy-MM-dd HH:mm:ss格式
	 * @return dateString 日期字符串
	 */
	public String doGetStringByDate(Date date, int dateType) {
		if (date == null)
			date = new Date();

		SimpleDateFormat sdf = new SimpleDateFormat(
				doGetDateTypeFactory(dateType));

		return sdf.format(date);
	}

	/**
	 * 返回当前日为本周的第几天
	 * 
	 * @param date
	 *            日期(如不传值 默认为当前日期)
	 * @return dayNum 返回为本周星期几 如:1：代表星期天 2：代表星期1
	 */
	public int doGetWeekByDay(Date date) {
		// 如果不传值 就获取当前日期
		if (date == null)
			date = new Date();

		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		// 1 is Sunday and 7 is Saturday.
		return calendar.get(Calendar.DAY_OF_WEEK);

	}

	/**
	 * 通过传入的 当前日期 返回 周一和周日的日期
	 * 
	 * @param date
	 *            日期
	 * @return Map
	 */
	public Map doGetWeekInfoByDay(Date date) {
		Map map = new HashMap();

		if (date == null)
			date = new Date();

		// getDay() gives 0 for Sunday, so the week runs Monday to Sunday.
		int this_day = date.getDay();

		if (this_day == 0)
			this_day = 7; // 设置周日为第七天

		// Wednesday (3) gives monday = date − 2 days and sunday = date + 4 days, keeping the time
		// of day. At most 6 × 86,400,000 ms, which fits in an int.
		Date monday = new Date(date.getTime() - ((this_day - 1) * 24 * 3600 * 1000));
		Date sunday = new Date(date.getTime() + ((7 - this_day) * 24 * 3600 * 1000));

		map.put("monday", monday);
		map.put("sunday", sunday);

		return map;
	}
}
