/*
 * Turns a double into its decimal string, passes it to StringUtil2.truncateDecimals, and
 * roundDouble parses the result back, returning 0 on any failure.
 */
package me.ele.shopcenter.base.utils;

public class DoubleRounder {
	public static double roundDouble(double d, int places) {
		try {
			return Double.valueOf(formatDouble(d, places));
		} catch (Throwable t) {
			return 0;
		}
	}

	public static String formatDouble(double d, int places) {
		return StringUtil2.truncateDecimals(d + "", places);
	}
}
