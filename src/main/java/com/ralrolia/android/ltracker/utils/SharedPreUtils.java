/*
 * Stores tracker strings in one private SharedPreferences file, alsc_ltracker_sp. Reads and writes
 * both go through getSharedPreferences, which returns null for a null context; in that case both
 * methods do nothing. Failures are logged rather than thrown.
 */
package com.ralrolia.android.ltracker.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrolia.android.ltracker.SpmLog;

public class SharedPreUtils {

	private static final String ALSC_LTRACKER_SHARED_FILE = "alsc_ltracker_sp";

	/**
	 * 读取data
	 * @param key
	 * @return 无结果 返回 ""
	 */
	public static final String getStringData(Context context, String key) {
		// Returns "" for a missing key, a null context or any exception.
		String result = "";
		try {
			SharedPreferences preferences = getSharedPreferences(context);
			if(preferences != null) {
				result = preferences.getString(key, "");
			}
		} catch (Exception e) {
			SpmLog.warn("SharedPreUtils", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 放入data
	 * @param context
	 * @param key
	 * @param value 
	 * 
	 */
	public static final void putData(Context context, String key, String value) {
		try {
			SharedPreferences preferences = getSharedPreferences(context);
			if(preferences != null) {
				// apply writes to disk in the background, so this call returns before the value is
				// stored on disk. Reads in this process see the new value at once.
				preferences.edit().putString(key, value).apply();
			}
		} catch (Exception e) {
			SpmLog.warn("SharedPreUtils", "putData string e:" + e.getMessage());
		}
	}
	
	public static SharedPreferences getSharedPreferences(Context context) {
		return context != null ? context.getSharedPreferences(ALSC_LTRACKER_SHARED_FILE, Context.MODE_PRIVATE) : null;
	}

}
