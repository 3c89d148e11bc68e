package com.drabevo.frtravel.app.util;

import java.util.Date;
import java.util.Map;

/**
 * 时间日期类工具接口
 * 
 */

public interface DateUtil {

	/**
	 * 根据传入的整型 产生新的日期 比如 明天,后天
	 * 
	 * @param date
	 *            当前日期(如果为null,则默认为当前日期)
	 * @param dayInt
	 *            距离当前几天的整型
	 * @return date 日期
	 */
	Date doDateByInt(Date date, int dayInt);

	/**
	 * 解析日期字符串、变为Date对象
	 * 
	 * @param dateString
	 *            日期字符串
	 * @param dateTipType
	 *            日期格式
	 * @return date 日期
	 */
	Date doGetDateByString(String dateString, String dateTipType);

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
	Date doGetDateByString(String dateString, int dateType);

	/**
	 * 获得间隔天数 如 2010-10-02 和 2010-10-05 间隔3天
	 * 
	 * @param openDay
	 *            开始日期
	 * @param endDay
	 *            结束日期
	 * @return days 天数
	 */
	int doGetIntervalDays(Date openDay, Date endDay);

	/**
	 * 获得月初
	 * 
	 * @param date
	 *            日期
	 * @return date 日期
	 */
	Date doGetMonthBegin(Date date);

	/**
	 * 获得月末
	 * 
	 * @param date
	 *            日期
	 * @return date 日期
	 */
	Date doGetMonthEnd(Date date);

	/**
	 * 获得现在的日期
	 * 
	 * @return date 日期
	 */
	Date doGetNewDate();

	/**
	 * 将现在的日期以 dateType 格式 转换为String
	 * 
	 * @param dateType
	 *            日期格式
	 * @return dateString 现在的日期字符串
	 */
	String doGetNewDateString(String dateType);

	/**
	 * 将现在的日期以 dateType 格式 转换为String
	 * 
	 * @param dateType
	 *            日期格式
	 * @return dateString 现在的日期字符串
	 */
	String doGetNewDateString(int dateType);

	/**
	 * 将日期以 dateType 格式 转换为String
	 * 
	 * @param date
	 *            日期
	 * @param dateType
	 *            日期格式
	 * @return dateString 日期字符串
	 */
	String doGetStringByDate(Date date, String dateType);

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
	String doGetStringByDate(Date date, int dateType);

	/**
	 * 返回当前日为本周的第几天
	 * 
	 * @param date
	 *            日期(如不传值 默认为当前日期)
	 * @return dayNum 返回为本周星期几 如:1：代表星期天 2：代表星期1
	 */
	int doGetWeekByDay(Date date);

	/**
	 * 通过传入的 当前日期 返回 周一和周日的日期
	 * 
	 * @param date
	 *            日期
	 * @return Map
	 */
	Map doGetWeekInfoByDay(Date date);

}
