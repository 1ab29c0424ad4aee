/*
 * Read a fastjson JSONObject key with a fallback value, so callers get the default for a null
 * object, a missing key or an unusable value instead of a null.
 */
package me.ele.shopcenter.base.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class JsonUtils2 {
	@Nullable public static String getStringOrDefault(JSONObject jsonObject, String key, String
			defaultValue) {
		//noinspection ConstantConditions
		if (jsonObject == null) {
			return defaultValue;
		}

		// Both a missing key and an empty string give the default.
		String string = jsonObject.getString(key);
		if (TextUtils.isEmpty(string)) {
			return defaultValue;
		}

		return string;
	}

	public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
		//noinspection ConstantConditions
		if (jsonObject == null) {
			return defaultValue;
		}

		// A null result means the key is missing or holds JSON null, and the default is used.
		Integer integer = jsonObject.getInteger(key);
		if (integer == null) {
			return defaultValue;
		}

		return integer;
	}

	public static boolean getBooleanOrDefault(JSONObject jsonObject, String key, boolean
			defaultValue) {
		//noinspection ConstantConditions
		if (jsonObject == null) {
			return defaultValue;
		}

		Boolean outputButton = jsonObject.getBoolean(key);
		if (outputButton == null) {
			return defaultValue;
		}

		return outputButton;
	}
}
