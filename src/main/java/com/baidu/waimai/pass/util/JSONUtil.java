/*
 * Parses the text as a JSON object and returns the named member as a string; null input,
 * unparsable text and a missing key all give "".
 */
package com.baidu.waimai.pass.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public final class JSONUtil {

	private JSONUtil() {
	}

	public static String extractValue(String json, String key) {
		if (json == null || key == null) {
			return "";
		}

		try {
			JSONObject jsonObject = new JSONObject(json);
			// opt returns null for an absent key. A JSON null member comes back as
			// JSONObject.NULL, whose toString is "null".
			Object value = jsonObject.opt(key);
			if (value != null) {
				return value.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

}
