/*
 * Shared helpers: an integer parse with a fallback, and week and month names looked up by
 * zero-based index in the app's string arrays.
 */
package com.solsalia.clock.sense;

import android.content.Context;

public class Utils {

	/**
	 * Returns defaultValue when value is null or not a number.
	 */
	public static int parseInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 0 is Sunday, as in R.array.week.
	 */
	public static String getWeekString(int week, Context ctx) {
		// An index outside the array throws ArrayIndexOutOfBoundsException; nothing checks week
		// first.
		return ctx.getResources().getStringArray(R.array.week)[week];
	}

	/**
	 * 0 is January, as in R.array.month.
	 */
	public static String getMonthString(int month, Context ctx) {
		return ctx.getResources().getStringArray(R.array.month)[month];
	}

}
