/*
 * Encodes bytes as two-digit lowercase hex; masking with 0xFF makes byte -1 become "ff". A null
 * array gives "".
 */
package me.ele.shopcenter.base.utils;

public class HexUtils {
	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder ret = new StringBuilder();
		for (byte b : bytes) {
			String hex = Integer.toHexString(b & 0xFF);
			while (hex.length() < 2) {
				hex = "0" + hex;
			}
			ret.append(hex);
		}
		return ret.toString();
	}
}
