package com.baidu.lbs.waimai.woodylibrary.net;

import com.baidu.lbs.waimai.woodylibrary.utils.TypeUtil;
import com.google.gson.Gson;

public class GsonConverter<T> implements Converter<T> {
	/**
	 * Parses json data with Gson.
	 * 
	 * @param json
	 *            json format data
	 * @param clazz
	 *            resource type
	 * @return the target type, or null if the data is null or cannot be parsed
	 */
	@Override
	public T from(String json, Class<? extends T> clazz) {
		T object = null;
		if (json != null) {
			try {
				// Parse errors are printed and swallowed, so callers see null instead of an
				// exception.
				object = new Gson().fromJson(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return object;
	}

	/**
	 * Serializes an object to json with Gson.
	 * 
	 * @param object
	 *            object which needs to be converted
	 * @return the json string, or an empty string if the object is null or
	 *         cannot be serialized
	 */
	@Override
	public String to(T object) {
		String result = "";
		try {
			if (object == null) {
				result = "";
			} else {
				result = TypeUtil.avoidNull(new Gson().toJson(object));
			}
			// The later return is reached only after an exception and then gives "".
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
