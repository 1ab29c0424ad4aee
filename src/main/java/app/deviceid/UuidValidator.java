/*
 * Reports whether a string parses as a UUID; any exception from UUID.fromString, including the one
 * thrown for null, makes it return false.
 */
package app.deviceid;

import java.util.UUID;

/**
 * UUID校验工具
 * 功能：校验UUID格式合法性
 * 算法：利用UUID.fromString()进行校验
 */
public class UuidValidator {

	public static boolean isValidUuid(String uuid) {
		try {
			// 使用标准API校验
			UUID.fromString(uuid);
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
