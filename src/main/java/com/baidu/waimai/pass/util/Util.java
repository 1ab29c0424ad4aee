/*
 * Static helpers for the pass code: null-tolerant emptiness checks, device and app facts read from
 * Build and Android system services, Base64 conversion of bitmaps, and optional encryption of
 * strings. The info getters return "", 0, false or null when the context, service or value is
 * missing, and don't throw. Callers can therefore use the results without null checks.
 */
package com.baidu.waimai.pass.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.EditText;

import com.baidu.waimai.pass.PassManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class Util {

	/**
	 * Delegates to MD5Util, so the result is the same hex digest.
	 */
	public static String toMd5(byte[] data, boolean isUpperCase) {
		return MD5Util.toMd5(data, isUpperCase);
	}

	/**
	 * 判断字符串是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Null and length 0 both count as empty; a string of spaces does not.
		return str == null || str.length() <= 0;
	}

	/**
	 * 判断byte数组是否为空
	 * 
	 * @param data
	 * @return
	 */
	public static boolean isEmpty(byte[] data) {
		return data == null || data.length <= 0;
	}

	/**
	 * 判断EditText是否为空
	 * 
	 * @param edit
	 * @return
	 */
	public static boolean isEmpty(EditText edit) {
		// Reads the EditText's current text. Only null or zero length counts as empty; whitespace
		// does not.
		return edit == null || edit.getText() == null
				|| edit.getText().toString() == null
				|| edit.getText().toString().length() <= 0;
	}

	/**
	 * 判断数组是否为空
	 * 
	 * @param arrays
	 * @return
	 */
	public static <T> boolean isEmpty(T[] arrays) {
		return arrays == null || arrays.length <= 0;
	}

	/**
	 * 判断List是否为空
	 * 
	 * @param list
	 * @return
	 */
	public static <T> boolean isEmpty(List<T> list) {
		return list == null || list.size() <= 0;
	}

	/**
	 * 系统信息
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		// Joins Build.MODEL, the SDK level and the release string with commas, in that order.
		return Build.MODEL + "," + Build.VERSION.SDK_INT + ","
				+ Build.VERSION.RELEASE;
	}

	/**
	 * 安卓版本号
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		// Same as getSystemVersion without the leading model field.
		return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
	}

	/**
	 * 手机型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * cuid
	 * 
	 * @param context
	 * @return
	 */
	public static String getCuid(Context context) {
		if (context == null) {
			return "";
		} else {
			// A null context gives ""; otherwise the result is whatever CommonParam.getCUID
			// returns.
			return CommonParam.getCUID(context);
		}
	}

	/**
	 * 手机的IMEI码
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		if (context == null) {
			return "";
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId is called twice, once for the null check and once for the result. A
			// missing service or id gives "".
			return tm != null && tm.getDeviceId() != null ? tm.getDeviceId()
					: "";
		}
	}

	/**
	 * android中的id
	 * 
	 * @param context
	 * @return
	 */
	public static String getAndroidId(Context context) {
		if (context == null || context.getContentResolver() == null) {
			return "";
		} else {
			// ANDROID_ID is read through the content resolver, and a null result becomes "".
			String androidId = Settings.Secure.getString(context
					.getContentResolver(), Settings.Secure.ANDROID_ID);
			return androidId == null ? "" : androidId;
		}
	}

	/**
	 * wifi的mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		if (context == null) {
			return "";
		} else {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager == null) {
				return "";
			} else {
				// The MAC address comes from the current Wi-Fi connection info. A missing manager,
				// info or address gives "".
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				return wifiInfo != null && wifiInfo.getMacAddress() != null ? wifiInfo
						.getMacAddress()
						: "";
			}
		}
	}

	/**
	 * 客户端的versionName
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		if (context != null && context.getPackageManager() != null) {

			try {
				// Flags 0 request only basic data for this app's own package. Any exception is
				// printed and "" is returned.
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				if (packageInfo != null && packageInfo.versionName != null) {
					return packageInfo.versionName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * 客户端的versionCode
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		if (context != null && context.getPackageManager() != null) {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(context.getPackageName(), 0);
				if (packageInfo != null) {
					// 0 means the version code could not be read.
					return packageInfo.versionCode;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 签名
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppSignature(Context context) {
		if (context != null && context.getPackageManager() != null) {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(
								context.getPackageName(),
								PackageManager.GET_SIGNATURES);

				if (packageInfo != null && packageInfo.signatures != null) {

					// Returns the decimal hashCode of the first non-null signature, not a digest
					// of it. No usable signature gives "".
					for (Signature signature : packageInfo.signatures) {
						if (signature == null) {
							continue;
						}

						return String.valueOf(signature.hashCode());
					}

				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * 手机屏幕尺寸
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreen(Context context) {
		if (context == null || context.getResources() == null
				|| context.getResources().getDisplayMetrics() == null) {
			return "";
		}

		int hight = context.getResources().getDisplayMetrics().heightPixels;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Width comes first: a display 1080 pixels wide and 1920 tall gives "1080*1920".
		return width + "*" + hight;
	}

	/**
	 * 应用是否安装
	 * 
	 * @param context
	 * @param appPackageName
	 *            应用包名
	 * @return 是否安装
	 */
	public static boolean isAppInstalled(Context context, String appPackageName) {
		boolean isInstalled = false;
		if (context == null || isEmpty(appPackageName)) {
			return isInstalled;
		}

		PackageManager packageManager = context.getPackageManager();
		if (packageManager == null) {
			return isInstalled;
		}

		try {
			// The app counts as installed only when getPackageInfo succeeds; NameNotFoundException
			// leaves the result false.
			packageManager.getPackageInfo(appPackageName,
					PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return isInstalled;
	}

	/**
	 * 判断服务是否在运行
	 * 
	 * @param context
	 * @param serviceName
	 *            格式：包名+类名
	 * @return
	 */
	public static boolean isServiceRunning(Context context,
			String serviceName) {
		if (context == null || isEmpty(serviceName)) {
			return false;
		}

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}

		boolean isRunning = false;
		List<ActivityManager.RunningServiceInfo> serviceList = am
				.getRunningServices(Integer.MAX_VALUE);
		if (serviceList != null) {
			for (ActivityManager.RunningServiceInfo info : serviceList) {
				if (info == null || info.service == null) {
					continue;
				}

				if (serviceName.equals(info.service.getClassName())) {
					isRunning = true;
					break;
				}
			}
		}

		return isRunning;
	}

	/**
	 * 判断屏幕是否处于打开状态
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isScreenOn(Context context) {
		if (context == null) {
			return false;
		}
		PowerManager powerManager = ((PowerManager) context
				.getSystemService(Context.POWER_SERVICE));
		// A missing PowerManager counts as screen off.
		return powerManager == null ? false : powerManager.isScreenOn();
	}

	/**
	 * @param st
	 *            Base64编码字符串
	 * @return 解码为bitmap
	 */
	public static Bitmap string2Bitmap(String st) {

		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			// Any exception, such as malformed Base64 or a null string, is printed and yields
			// null. BitmapFactory also returns null when the bytes are not an image.
			bitmapArray = Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Bitmap转字符串
	 * 
	 * @param bit
	 *            bitmap
	 * @return 编码为Base64格式字符串
	 */
	public static String bitmap2String(Bitmap bit) {

		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored. Base64.DEFAULT inserts line breaks
		// into the encoded text.
		bit.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public static String getEncrypt(String str) {
		String encrypt = str;
		// Encrypts only when the PassManager singleton's configuration enables it; otherwise the
		// input is returned unchanged. This relies on getConfiguration returning a configuration.
		if (PassManager.getInstance().getConfiguration().isEncrypt()) {
			encrypt = PassManager.getInstance().getEncrypt(str);
		}

		return encrypt;
	}

}
