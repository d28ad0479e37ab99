/*
 * Formats and parses date strings, using a new SimpleDateFormat in the default time zone on each
 * call. The private parse tries three patterns and supports getDayLabel, getWeekdayIndex and
 * isDateExpired, each of which turns an unparseable date into a neutral result.
 */
package com.belsalix.tuangou.server.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 日期时间工具
 */
public final class DateUtils {

	/**
	 * Matches a 1, then a digit from 3 to 9, then nine more digits: "13800138000" matches and
	 * "12800138000" does not.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 当前时间
	 */
	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * 当前时间之后hours小时(负数为之前)
	 */
	public static String getTimeAfterHours(int hours, String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * 十分钟前
	 */
	public static String getTimeTenMinutesAgo(String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, -10);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * 当前时间之后minutes分钟(yyyy-MM-dd HH:mm)
	 */
	public static String getTimeAfterMinutes(int minutes) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, minutes);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
	}

	/**
	 * 毫秒时间戳格式化
	 */
	public static String formatTimestamp(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/**
	 * 日期格式转换，无法解析时原样返回
	 */
	public static String convertDateFormat(String date, String fromPattern, String toPattern) {
		// Null and "" come back unchanged, and a ParseException also returns the input; an invalid
		// pattern still throws.
		if (date == null || "".equals(date)) {
			return date;
		}
		try {
			return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * yyyy-MM-dd 转为 MM月dd日
	 */
	public static String formatMonthDay(String date) {
		return convertDateFormat(date, "yyyy-MM-dd", "MM月dd日");
	}

	/**
	 * 场次时间 HHmm(或H:mm) 转为 HH:mm
	 */
	public static String formatTimeHHmm(String time) {
		if (time == null) {
			return "";
		}
		// Colons are removed first: "9:30" becomes "930", is padded to "0930" and returns as
		// "09:30". Any other length returns the input unchanged.
		String t = time.replace(":", "").trim();
		if (t.length() == 3) {
			t = "0" + t;
		}
		if (t.length() != 4) {
			return time;
		}
		return t.substring(0, 2) + ":" + t.substring(2);
	}

	/**
	 * 今天/明天/后天，其它日期为""
	 */
	public static String getDayLabel(String date) {
		Date day = parse(date);
		if (day == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String[] labels = { "今天", "明天", "后天" };
		for (int i = 0; i < labels.length; i++) {
			// Compares formatted days rather than instants, so the time of day is ignored; i
			// counts days from today.
			if (format.format(calendar.getTime()).equals(format.format(day))) {
				return labels[i];
			}
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		return "";
	}

	/**
	 * 星期几：1(周一)到7(周日)，0为无效日期
	 */
	public static int getWeekdayIndex(String date) {
		Date day = parse(date);
		if (day == null) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day);
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 1 gives Monday 1 and Sunday 0,
		// and Sunday is then moved to 7.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekday == 0 ? 7 : weekday;
	}

	/**
	 * 日期是否已过(早于当前时间)，无法解析时为false
	 */
	public static boolean isDateExpired(String date) {
		Date day = parse(date);
		// A date-only value parses to midnight, so today already counts as expired.
		return day != null && day.before(new Date());
	}

	/**
	 * 两点间距离(米)
	 */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lng1) - Math.toRadians(lng2);
		// Haversine formula on a sphere of radius 6378137 m. For example, points one degree of
		// latitude apart are about 111319 m apart.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		return s * 6378137.0;
	}

	/**
	 * 手机号校验
	 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
	}

	/**
	 * 解析 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd
	 */
	private static Date parse(String date) {
		if (date == null || "".equals(date.trim())) {
			return null;
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				// parse reads only the start of the text, so the longest pattern is tried first;
				// otherwise "yyyy-MM-dd" would accept a full timestamp and drop its time.
				return new SimpleDateFormat(pattern).parse(date.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}
}
