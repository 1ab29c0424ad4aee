/*
 * Wraps fastjson parsing and serialization so that any Throwable is logged and returned as null.
 */
package app.compress;

import com.alibaba.fastjson.JSON;

import velvetro.core.APFLogger;

import java.lang.reflect.Type;

public class JsonUtils2 {
	public static <T> T parseObject(String text, Class<T> clazz) {
		try {
			// Text that fastjson cannot map to clazz gives null instead of an exception.
			return JSON.parseObject(text, clazz);
		}catch (Throwable t) {
			APFLogger.logException(t);
		}
		return null;
	}
	
	public static <T> T parseObjectWithType(String text, Type type) {
		try {
			return JSON.parseObject(text, type);
		}catch (Throwable t) {
			APFLogger.logException(t);
		}
		return null;
	}
	
	public static String toJsonString(Object object) {
		try {
			return JSON.toJSONString(object);
		}catch (Throwable t) {
			APFLogger.logException(t);
		}
		return null;
	}
}
