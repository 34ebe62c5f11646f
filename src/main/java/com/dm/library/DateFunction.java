package com.dm.library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Date text conversions. Nothing here throws: a text that does not parse is returned unchanged.
 */
public class DateFunction {

	/**
	 * "dd/MM/yyyy" plus hour, minute and second to "yyyy-MM-dd HH:mm:ss".
	 */
	public static String ToConvertDateTime(String date, String hh, String mm, String ss) {
		return ToConvertDateFormat(date + " " + hh + ":" + mm + ":" + ss, "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
				date);
	}

	public static String ToConvertDateFormat(String date, String fromPattern, String toPattern) {
		return ToConvertDateFormat(date, fromPattern, toPattern, date);
	}

	private static String ToConvertDateFormat(String date, String fromPattern, String toPattern, String onError) {
		if (date == null) {
			return onError;
		}
		try {
			Date d = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
			return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(d);
		} catch (ParseException e) {
			System.out.println("date not parsed: " + date);
			return onError;
		}
	}

	/**
	 * Now as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentTimestamp() {
		return getCurrentDateByFormat("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentDateByFormat(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
	}

	/**
	 * Adds a signed number of days to date (read with inPattern) and formats it with outPattern.
	 */
	public static String addDaysToDate(String date, String days, String inPattern, String outPattern) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date));
			c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(days));
			return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(c.getTime());
		} catch (ParseException e) {
			System.out.println("date not parsed: " + date);
			return date;
		}
	}

	/**
	 * "MONTH" (0-based, as Calendar.MONTH) and "YEAR" of now plus the given number of months.
	 */
	public static Map<String, Integer> getCalculatedMonth(String months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, Integer.parseInt(months));
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("MONTH", c.get(Calendar.MONTH));
		map.put("YEAR", c.get(Calendar.YEAR));
		return map;
	}
}
