/*
 * Writes the current moment as yyyy-MM-dd HH:mm:ss text and later turns such text back into whole
 * seconds passed since then.
 */
package com.cs.labi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Common {
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间，LocalService保存的格式
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(System.currentTimeMillis());
	}

	/**
	 * 从保存的时间到现在的秒数，没有过去时间则为0
	 */
	public static int secondsSince(String time) {
		try {
			// Integer division truncates, so a gap of 1999 ms gives 1 second.
			long seconds = (System.currentTimeMillis()
					- new SimpleDateFormat(TIME_FORMAT, Locale.US).parse(time).getTime()) / 1000;
			return seconds > 0 ? (int) seconds : 0;
		} catch (ParseException e) {
			return 0;
		}
	}
}
