/*
 * Static helpers for an Android app: number text truncation and parsing, string joining and
 * emptiness checks, device and app info, dialing and settings intents, GPS state, screen metrics
 * and date formatting. Most helpers reach the running application through ApplicationHolder rather
 * than a passed context. Failures are mostly caught and logged under one tag, with a fallback
 * value returned or a long toast shown. truncateDouble chains truncateDecimals into parseDouble,
 * and sortAndJoin feeds joinStrings.
 */
package me.ele.shopcenter.base.utils;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.lifecycle2.ApplicationHolder;
import app.lifecycle2.ForegroundActivityTracker;
import app.toast.ToastHelper;

public class CommonUtils {
	/**
	 * When true, dialPhone returns without opening the dialer.
	 */
	public static boolean callDisabled;

	private static final String logTag = "h0";
	/**
	 * One formatter shared by every formatMillis call, which overwrites its pattern and time zone
	 * before each use.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/**
	 * Keeps at most six digits after the first '.', returning null for null or empty input; any
	 * exception is swallowed and the input comes back unchanged.
	 */
	public static String truncateDecimals(String numberText) {
		try {
			if (isTextEmpty(numberText)) {
				return null;
			}

			int point = numberText.indexOf(".");

			int length = numberText.length();

			// Example: "3.14159265" has point 1 and length 10, so 8 decimals are cut to
			// substring(0, 8), giving "3.141592".
			if (length - (point + 1) >= 6) {
				numberText = numberText.substring(0, point + 7);
			} else {
				// This end index equals length, so a string with six or fewer decimals is returned
				// whole.
				numberText = numberText.substring(0, point + 1 + (length - (point + 1)));
			}

		} catch (Throwable e) {
		}
		return numberText;
	}

	public static void reportError(String string) {
		ToastHelper.showLong(string);
	}

	/**
	 * Opens the dialer prefilled with the number from the top foreground activity, not from the
	 * passed context; with no top activity nothing happens, and any failure is logged and shown as
	 * a toast.
	 */
	public static void dialPhone(Context context, String phone) {
		try {
			if (!callDisabled) {
				if (ForegroundActivityTracker.getTopActivity() != null) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					//设置新的任务栈
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ForegroundActivityTracker.getTopActivity().startActivity(intent);
				}
			}
		} catch (Throwable e) {
			Log.e(logTag, "call ", e);
			reportError("拨号失败：" + e.getMessage());
		}
	}

	public static void openLocationSettings(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No activity handles the location settings action, so the same intent is retried with
			// the general settings screen.
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				context.startActivity(intent);
			} catch (Throwable t) {
				Log.e(logTag, "setupGPS ", e);
			}
		} catch (Throwable e) {
			Log.e(logTag, "setupGPS ", e);
		}
	}

	/**
	 * Returns false when there is no application or no location service, otherwise whether the GPS
	 * provider is enabled.
	 */
	public static boolean isGpsEnabled() {
		if (ApplicationHolder.getApplication() == null) {
			return false;
		}
		LocationManager locationManager = ((LocationManager) ApplicationHolder.getApplication().getSystemService(Context.LOCATION_SERVICE));
		if (locationManager == null) {
			return false;
		}
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static String getScreenSize() {
		if (getDisplayMetrics() != null) {
			int screenH = getDisplayMetrics().heightPixels;
			int screenW = getDisplayMetrics().widthPixels;
			// Width comes first, for example "1080*1920"; without display metrics the result is
			// "".
			return screenW + "*" + screenH;
		}
		return "";
	}

	public static DisplayMetrics getDisplayMetrics() {
		if (getResources() != null) {
			return getResources().getDisplayMetrics();
		}
		return null;
	}

	/**
	 * Relies on ApplicationHolder already holding the application.
	 */
	public static Resources getResources() {
		return ApplicationHolder.getApplication().getResources();
	}

	public static String getOsVersion() {
		return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}

	public static String getAppVersion() {
		// Returned when the package info lookup throws.
		String name = "1.0.0";
		try {
			name = ApplicationHolder.getApplication().getPackageManager().getPackageInfo(
					ApplicationHolder.getApplication().getPackageName(), 0).versionName;
		} catch (Throwable e) {
			Log.e(logTag, "getOsVersion ", e);
		}
		return name;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Runs the runnable and, only if it throws, logs the error and then runs the error callback; a
	 * null runnable does nothing.
	 */
	public static void runSafely(Runnable runnable, Runnable error) {
		if (runnable != null) {
			try {
				runnable.run();
			} catch (Throwable e) {
				Log.e(logTag, "runSafe ", e);
				if (error != null) {
					error.run();
				}
			}
		}
	}

	public static void runSafelyQuietly(Runnable runnable) {
		runSafely(runnable, new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * Always formats in GMT+8 whatever the device zone, and returns "" if formatting throws.
	 */
	public static String formatMillis(long time, String pattern) {
		dateFormat.applyPattern(pattern);
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		try {
			return dateFormat.format(new Date(time));
		} catch (Throwable e) {
			Log.e(logTag, "msToDate", e);
			return "";
		}
	}

	public static boolean isValidCoordinate(double latitude, double longitude) {
		// Zero or Double.MIN_VALUE (the smallest positive double) in either coordinate is taken as
		// unset.
		if (latitude == 0 || longitude == 0 || Double.MIN_VALUE == latitude || Double.MIN_VALUE == longitude) {
			return false;
		}
		return true;
	}

	/**
	 * [1,2,3] and sep & => 1&2&3
	 */
	public static String joinStrings(List<String> items, String separator) {
		if (CommonUtils.isListEmpty(items)) {
			return "";
		}
		if (isTextEmpty(separator)) {
			separator = "";
		}

		StringBuilder sb = new StringBuilder();
		// Null items are skipped, so ["a", null, "b"] with "&" gives "a&b".
		for (String item : items) {
			if (item != null) {
				// The separator goes in only after something has been appended, so an empty first
				// item adds no separator: ["", "b"] gives "b".
				if (sb.length() != 0) {
					sb.append(separator).append(item);
				} else {
					sb.append(item);
				}
			}
		}
		return sb.toString();
	}

	public static <T> boolean isListEmpty(List<T> list) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		return false;
	}

	public static String getTextTrimmed(EditText edit) {
		if (isEditTextEmpty(edit)) {
			return "";
		}
		return edit.getText().toString().trim();
	}

	public static boolean isEditTextEmpty(EditText editText) {
		// Text that is only whitespace also counts as empty.
		if (editText == null || editText.getText() == null || editText.getText().length() <= 0 || isTextEmpty(editText.getText().toString().trim())) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isTextEmpty(CharSequence cs) {
		return TextUtils.isEmpty(cs);
	}

	/** Empty or only whitespace. */
	public static boolean isBlank(CharSequence cs) {
		return cs == null || TextUtils.isEmpty(cs.toString().trim());
	}

	public static int getScreenWidth() {
		return getResources() != null && getResources().getDisplayMetrics() != null
				? getResources().getDisplayMetrics().widthPixels : 0;
	}

	public static int getScreenHeight() {
		return getResources() != null && getResources().getDisplayMetrics() != null
				? getResources().getDisplayMetrics().heightPixels : 0;
	}

	public static int dpToPx(float dp) {
		final float scale = ApplicationHolder.getApplication().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 is 26.25
		// + 0.5, giving 26.
		return (int) (dp * scale + 0.5f);
	}

	public static double parseDouble(String doubleStr) {
		// Thousands separators are removed first, so "1,234.5" is parsed as "1234.5".
		return TypeUtil.parseDouble(!isTextEmpty(doubleStr) ? doubleStr.replace(",", "") : doubleStr);
	}

	public static String defaultIfEmpty(String value, String failValue) {
		if (isTextEmpty(value)) {
			return failValue;
		} else {
			return value;
		}
	}

	public static Double truncateDouble(Double oriDouble) {
		// Example: 1.23456789 becomes "1.23456789", is cut to "1.234567" and parsed back.
		return parseDouble(truncateDecimals(String.valueOf(oriDouble)));
	}

	public static void unregisterReceiverSafely(BroadcastReceiver broadcastReceiver) {
		try {
			ApplicationHolder.getApplication().unregisterReceiver(broadcastReceiver);
		} catch (Throwable e) {
			Log.e(logTag, "unregisterReceiver", e);
		}
	}

	/**
	 * Sorts the strings lexicographically and joins them with '&': {"b=2", "a=1"} gives "a=1&b=2".
	 */
	public static String sortAndJoin(String[] params) {
		ArrayList<String> list = new ArrayList<String>();
		Collections.addAll(list, params);
		Collections.sort(list);
		return joinStrings(list, "&");
	}
}
