/*
 * Computes an MD5 digest of a byte array and renders it as hex in the case the caller chooses, 32
 * characters for the 16-byte digest.
 */
package com.baidu.waimai.pass.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	private MD5Util() {

	}

	public static String toMd5(byte[] data, boolean isUpperCase) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(data);
			return toHexString(md.digest(), "", isUpperCase);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static String toHexString(byte[] buf, String separator,
			boolean isUpperCase) {
		StringBuilder sb = new StringBuilder();
		for (byte b : buf) {
			// Masking with 0xFF maps a negative byte into 0..255, so -1 becomes "ff" and not a
			// sign-extended "ffffffff". Single digits such as 0x0A ("a") get a leading "0".
			String hex = Integer.toHexString(b & 0xFF);
			if (isUpperCase) {
				hex = hex.toUpperCase();
			}

			if (hex.length() == 1) {
				sb.append("0");
			}

			// The separator follows every byte, the last included, so ":" over {0x0A, 0xFF} gives
			// "0a:ff:".
			sb.append(hex).append(separator);
		}

		return sb.toString();
	}
}
