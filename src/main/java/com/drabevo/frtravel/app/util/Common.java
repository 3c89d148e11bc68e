/*
 * Static helpers shared across the app. They cover date-string arithmetic, comparison and Chinese
 * formatting, small string and number conversions, and device and network facts. Every date method
 * goes through the one shared dateUtil: it parses its string arguments, works on Date or Calendar
 * values, and formats the result back. Most date-only arguments are parsed with format code 1 and
 * printed with the same code, so one method's result can be passed straight into another. Device
 * and network lookups catch every exception and fall back to "" or false. The icon lookups fill
 * shared maps in Constant through LoginData the first time those maps are null.
 */
package com.drabevo.frtravel.app.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.drabevo.frtravel.app.R;

/**
 * Shared helpers. Dates are "yyyy-MM-dd" text. Device facts give "" instead of throwing.
 */
public class Common {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) reads index 0 and Saturday (7)
	 * reads index 6.
	 */
	private static final String WEEK_CN = "日一二三四五六";
	/**
	 * Index n holds the numeral for n, from 0 through 10; intToCnString builds 11 and 12 from the
	 * last entry plus a units entry.
	 */
	private static final String NUMBER_CN = "零一二三四五六七八九十";

	/**
	 * Single shared instance used by every date helper in this class.
	 */
	private static DateUtil dateUtil = new DateUtilImp();

	// null gives ""; "anyType{}" is kept, callers test for it themselves.
	public static String ObjectToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * Any parse failure, including null or text such as "12.5", gives 0, so a real 0 cannot be
	 * told apart from bad input.
	 */
	public static int ObjectToInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Whitespace-only text is not treated as empty, because only the exact strings "" and
	 * "anyType{}" match.
	 */
	public static boolean IsStringNull(Object obj) {
		return ObjectIsNull.check(obj);
	}

	/**
	 * Code 1 is also the code every yyyy-MM-dd argument here is parsed with, so isToday compares
	 * strings printed the same way.
	 */
	public static String getToday() {
		return dateUtil.doGetNewDateString(1);
	}

	public static String getTodayWithTime() {
		return dateUtil.doGetNewDateString(2);
	}

	/**
	 * Full stamp down to milliseconds, for example "2012-05-01 08:30:15.123".
	 */
	public static String getTodayTotal() {
		return dateUtil.doGetNewDateString("yyyy-MM-dd HH:mm:ss.SSS");
	}

	/**
	 * The string is parsed with code 1, shifted by days through doDateByInt, and printed again
	 * with code 1, so the result can be fed back in.
	 */
	public static String getDate(String date, int days) {
		return dateUtil.doGetStringByDate(dateUtil.doDateByInt(dateUtil.doGetDateByString(date, 1), days), 1);
	}

	/**
	 * Any Calendar field works. Calendar.add keeps the day inside the new month, so adding 1 MONTH
	 * to January 31, 2012 lands on February 29.
	 */
	public static String getDate(String date, int amount, int calendarField) {
		Calendar c = Calendar.getInstance();
		c.setTime(dateUtil.doGetDateByString(date, 1));
		c.add(calendarField, amount);
		return dateUtil.doGetStringByDate(c.getTime(), 1);
	}

	/**
	 * Plain substring: end is exclusive, and bounds outside the string throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String getDatePart(String s, int start, int end) {
		return s.substring(start, end);
	}

	// "yyyy-MM-dd 星期X" with length 3 ("星期X") gives "yyyy-MM-dd".
	public static String getDateWithoutWeekday(String s, int weekdayLength) {
		// trim removes the space between the date and the weekday; a weekdayLength larger than the
		// string throws.
		return s.substring(0, s.length() - weekdayLength).trim();
	}

	// "一".."日", appended after "星期".
	public static String getDayOfWeek(String date) {
		return weekCn(dateUtil.doGetWeekByDay(dateUtil.doGetDateByString(date, 1)));
	}

	// "intvalue" gives the weekday digit, Monday 1 .. Sunday 7.
	public static String getDayOfWeek(String date, String type) {
		int day = dateUtil.doGetWeekByDay(dateUtil.doGetDateByString(date, 1));
		// day is read as a Calendar.DAY_OF_WEEK value, where Sunday is 1 and Saturday is 7.
		// Subtracting one and moving Sunday to 7 gives Monday-first order, so Wednesday (4)
		// becomes "3".
		if ("intvalue".equals(type))
			return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
		// Any type other than "intvalue" falls back to the Chinese weekday character.
		return weekCn(day);
	}

	/**
	 * month is 1-based here and converted to Calendar's 0-based month; clear() first drops the
	 * current time so only the given date counts. 2012, 5, 1 yields field 3 and reads index 2.
	 */
	public static String getDayOfWeek(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return weekCn(c.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * Reads one character at index dayOfWeek minus one; values outside 1..7 throw
	 * StringIndexOutOfBoundsException.
	 */
	private static String weekCn(int dayOfWeek) {
		return WEEK_CN.substring(dayOfWeek - 1, dayOfWeek);
	}

	public static boolean checkDateIsSmallerThan(String a, String b, boolean orEqual) {
		// orEqual selects <= instead of <, so equal dates pass only when it is true.
		return isSmaller(dateUtil.doGetDateByString(a, 1), dateUtil.doGetDateByString(b, 1), orEqual);
	}

	public static boolean checkTimeIsSmallerThan(String a, String b, boolean orEqual) {
		// Both strings are parsed with the pattern "HH:mm" into the same day, so "00:10" counts as
		// smaller than "23:59".
		return isSmaller(dateUtil.doGetDateByString(a, "HH:mm"), dateUtil.doGetDateByString(b, "HH:mm"), orEqual);
	}

	// Compared to the minute, so "yyyy-MM-dd HH:mm" and "yyyy-MM-dd HH:mm:ss" can be mixed.
	public static boolean checkDateTimeIsSmallerThan(String a, String b, boolean orEqual) {
		return isSmaller(dateUtil.doGetDateByString(a, "yyyy-MM-dd HH:mm"),
				dateUtil.doGetDateByString(b, "yyyy-MM-dd HH:mm"), orEqual);
	}

	/**
	 * compareTo is negative when a is earlier and 0 when both are the same instant; orEqual also
	 * accepts the 0 case.
	 */
	private static boolean isSmaller(Date a, Date b, boolean orEqual) {
		int c = a.compareTo(b);
		return orEqual ? c <= 0 : c < 0;
	}

	/**
	 * Plain string equality, so the date must be written exactly as getToday prints it.
	 */
	public static boolean isToday(String date) {
		return getToday().equals(date);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	// "hh" is the hour of day, 0-23.
	public static int getCurrentTimePart(String part) {
		// Any other part is passed on as a SimpleDateFormat pattern, for example "mm" for minutes;
		// a pattern with non-digit output makes parseInt throw.
		return Integer.parseInt(new SimpleDateFormat("hh".equals(part) ? "HH" : part).format(new Date()));
	}

	public static int daysBetween(String in, String out) {
		// Both dates are parsed with code 1 before dateUtil counts the days from in to out.
		return dateUtil.doGetIntervalDays(dateUtil.doGetDateByString(in, 1), dateUtil.doGetDateByString(out, 1));
	}

	// "2012-05-01" gives "2012年05月01日 星期二".
	public static String dateToWholeCn(String date) {
		Date d = dateUtil.doGetDateByString(date, 1);
		// If parsing returns null, the input comes back unchanged instead of throwing.
		if (d == null)
			return date;
		// The weekday is looked up from the original string, so that string is parsed a second
		// time.
		return dateUtil.doGetStringByDate(d, 5) + " 星期" + getDayOfWeek(date);
	}

	// "yyyy-MM-dd HH:mm:ss" gives "yyyy年MM月dd日 HH:mm".
	public static String dateToCn(String dateTime) {
		Date d = dateUtil.doGetDateByString(dateTime, 2);
		// If the date-time cannot be parsed with code 2, the input is returned as given.
		if (d == null)
			return dateTime;
		return dateUtil.doGetStringByDate(d, "yyyy年MM月dd日 HH:mm");
	}

	// 1..12 gives "一".."十二".
	public static String intToCnString(int n) {
		// Values 0 to 10 read the table directly. 11 and 12 put the ten first and then the units
		// numeral at index n minus 10, so 12 reads index 2. Negative n throws.
		if (n <= 10)
			return NUMBER_CN.substring(n, n + 1);
		return "十" + NUMBER_CN.substring(n - 10, n - 9);
	}

	// "120.0" gives "120"; other text is returned as it is.
	public static String getIntStrFromDoubleStr(String s) {
		try {
			double d = Double.parseDouble(s);
			// This equality holds only for whole values, so "120.5" is returned as it is.
			// Unparsable text or null also falls through to the return of s.
			if (d == (long) d)
				return String.valueOf((long) d);
		} catch (Exception e) {
		}
		return s;
	}

	public static String getFirstNString(String s, int n) {
		// If n is at or past the length, s itself is returned; a negative n throws.
		return s.length() > n ? s.substring(0, n) : s;
	}

	/**
	 * start and end are character offsets, with end exclusive. Both spans are exclusive-exclusive,
	 * so text typed at either edge is not styled.
	 */
	public static CharSequence getParticalClickableText(String text, int start, int end, Context context) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tempus_blue)), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * A missing active network gives false, and so does any exception raised while asking
	 * ConnectivityManager.
	 */
	public static boolean isNetworkConnected(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	// "wifi", "mobile", ... or "" when unknown.
	public static String getConnectionType(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// Lower-cases NetworkInfo.getTypeName(), so "WIFI" becomes "wifi"; no active network
			// gives "".
			return info == null ? "" : info.getTypeName().toLowerCase();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * getDeviceId can return null or throw without the phone-state permission; a null becomes ""
	 * through ObjectToString, and a thrown exception also gives "".
	 */
	public static String getIMEICode(Context context) {
		try {
			return ObjectToString(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A null line number becomes "" through ObjectToString, and any exception gives "" as well.
	 */
	public static String getTelephoneNumber(Context context) {
		try {
			return ObjectToString(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
					.getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Walks every interface and every address in enumeration order and returns the first
	 * non-loopback IPv4 address as text. IPv6 addresses are skipped; no match or any exception
	 * gives "".
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> ea = en.nextElement().getInetAddresses(); ea.hasMoreElements();) {
					InetAddress address = ea.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Build fields are static strings; ObjectToString maps a null one to "".
	 */
	public static String getManufacturer() {
		return ObjectToString(Build.MANUFACTURER);
	}

	public static String getModel() {
		return ObjectToString(Build.MODEL);
	}

	public static String getSystemVersion() {
		return ObjectToString(Build.VERSION.RELEASE);
	}

	// The channel id is the promotion_package text.
	public static String getChannelId(Context context) {
		// A missing resource throws Resources.NotFoundException, which is caught here and turned
		// into "".
		try {
			return ObjectToString(context.getResources().getString(R.string.promotion_package));
		} catch (Exception e) {
			return "";
		}
	}

	// {width, height} in pixels.
	public static int[] getScreenResolution(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	// Null when there is no icon for the lower-case airline code.
	public static Integer getAirlineCompanyIcon(Context context, String code) {
		// If Constant.airlineCompanyIcon is still null, LoginData's loader runs before the lookup.
		// The code is used as given, so callers must pass it lower-cased.
		if (Constant.airlineCompanyIcon == null)
			new LoginData(context, false).loadAirlineCompanyIcon();
		return Constant.airlineCompanyIcon.get(code);
	}

	// Looks up the file name of the image URL, e.g. ".../sunny.png"; null when there is no icon.
	public static Integer getWeatherIcon(Context context, String imageUrl) {
		if (Constant.weatherIcon == null)
			new LoginData(context, false).loadWeatherIcon();
		// lastIndexOf returns -1 when there is no '/', so the whole string becomes the key; a null
		// imageUrl throws.
		return Constant.weatherIcon.get(imageUrl.substring(imageUrl.lastIndexOf('/') + 1));
	}

	/**
	 * Blocks the calling thread until the process exits; any failure, such as an unknown command,
	 * is ignored.
	 */
	public static void execLinuxCommand(String[] cmd) {
		try {
			Runtime.getRuntime().exec(cmd).waitFor();
		} catch (Exception e) {
		}
	}

	public static void shareToOthers(Context context, String title, String text) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser shows title and lets the user pick which app receives the plain-text share.
		context.startActivity(Intent.createChooser(i, title));
	}

	// The part of the screen below a top bar of topHeight takes the given ratio.
	public static void setWindowHeight(Activity activity, double ratio, int topHeight) {
		// Worked example: a 1920-pixel screen with topHeight 120 and ratio 0.5 gives 120 +
		// (int)(1800 * 0.5) = 1020. The cast drops any fraction.
		int screenHeight = getScreenResolution(activity)[1];
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.height = topHeight + (int) ((screenHeight - topHeight) * ratio);
		// The changed height only takes effect once the attributes are written back to the window.
		activity.getWindow().setAttributes(lp);
	}
}
