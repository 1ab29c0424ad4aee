/*
 * Converts bytes to standard Base64 text with '=' padding and back, using two lookup tables built
 * once in the static block. encode turns each 3 bytes into 4 characters and pads a 1- or 2-byte
 * tail. decode strips whitespace, checks the length and the characters, and lets only the last
 * group carry padding. decode returns null for malformed input, and both methods return null for
 * null input.
 */
package app.util10;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class Base64Codec {
	/**
	 * 用于编码和解码Base64的编码表
	 */
	private static final char[] ENCODE_TABLE = new char[64];
	private static final byte[] DECODE_TABLE = new byte[128];
	// 插桩分发入口，支持时由其接管方法实现
	private static transient ISurgeon $surgeonFlag;
	
	/**
	 * 编码表初始化
	 */
	static {
		// Every slot starts at -1. Then A-Z map to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and
		// '/' to 63; ENCODE_TABLE holds the same mapping inverted.
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) ((i - 'a') + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) ((i - '0') + 52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
		
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}
		for (int i = 0, j = 26; j <= 51; i++, j++) {
			ENCODE_TABLE[j] = (char) ('a' + i);
		}
		for (int i = 0, j = 52; j <= 61; i++, j++) {
			ENCODE_TABLE[j] = (char) ('0' + i);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}
	
	private static boolean isWhitespace(char ch) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (java.lang.Boolean) surgeon.surgeon$dispatch("1", new Object[]{ch});
		}
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}
	
	private static boolean isPadding(char ch) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (java.lang.Boolean) surgeon.surgeon$dispatch("2", new Object[]{ch});
		}
		return ch == '=';
	}
	
	private static boolean isBase64Char(char ch) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			return (java.lang.Boolean) surgeon.surgeon$dispatch("3", new Object[]{ch});
		}
		// The ch < 128 test runs first, so a non-ASCII character never indexes past the table.
		return ch < 128 && DECODE_TABLE[ch] != -1;
	}
	
	/**
	 * 编码Base64字符串
	 *
	 * @param data 字节数组
	 * @return 返回Base64字符串
	 */
	public static String encode(byte[] data) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (java.lang.String) surgeon.surgeon$dispatch("4", new Object[]{data});
		}
		if (data == null) {
			return null;
		}
		int dataBitLength = data.length * 8;
		if (dataBitLength == 0) {
			return "";
		}
		
		// 不足24位的剩余位数，决定最后需要填充多少个=
		int fewerThan24bits = dataBitLength % 24;
		// 完整24位分组的数量，每组编码为4个字符
		int chunkCount = dataBitLength / 24;
		
		// Example: 4 bytes are 32 bits, which is one full group plus 8 bits left over, so the
		// buffer holds 8 characters.
		char[] buffer = new char[(fewerThan24bits != 0 ? (chunkCount + 1) * 4 : chunkCount * 4)];
		int k = 0;
		
		for (int i = 0; i < chunkCount; i++) {
			byte b0 = data[k++];
			byte b1 = data[k++];
			byte b2 = data[k++];
			// 取b1的低4位和b0的低2位
			byte l4 = (byte) (b1 & 0x0f);
			byte l2 = (byte) (b0 & 0x03);
			// 右移取高位，负数时清除符号扩展出的位
			byte h0 = (byte) ((b0 & ~0x7f) == 0 ? b0 >> 2 : (b0 >> 2) ^ 0xc0);
			byte h1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 4 : (b1 >> 4) ^ 0xf0);
			byte h2 = (byte) ((b2 & ~0x7f) == 0 ? b2 >> 6 : (b2 >> 6) ^ 0xfc);
			
			// 每组3个字节写入4个字符
			buffer[i * 4] = ENCODE_TABLE[h0];
			buffer[i * 4 + 1] = ENCODE_TABLE[l2 << 4 | h1];
			buffer[i * 4 + 2] = ENCODE_TABLE[l4 << 2 | h2];
			buffer[i * 4 + 3] = ENCODE_TABLE[b2 & 0x3f];
		}
		
		// Process the "round" off bits
		if (fewerThan24bits == 8) { // 剩余1个字节，填充两个=
			byte b0 = data[k];
			byte l2 = (byte) (b0 & 0x03);
			byte h0 = (byte) ((b0 & ~0x7f) == 0 ? b0 >> 2 : (b0 >> 2) ^ 0xc0);
			
			buffer[buffer.length - 4] = ENCODE_TABLE[h0];
			buffer[buffer.length - 3] = ENCODE_TABLE[l2 << 4];
			buffer[buffer.length - 2] = '=';
			buffer[buffer.length - 1] = '=';
		} else if (fewerThan24bits == 16) { // 剩余2个字节，填充一个=
			byte b0 = data[k];
			byte b1 = data[k + 1];
			byte l2 = (byte) (b0 & 0x03);
			byte l4 = (byte) (b1 & 0x0f);
			byte h0 = (byte) ((b0 & ~0x7f) == 0 ? b0 >> 2 : (b0 >> 2) ^ 0xc0);
			byte h1 = (byte) ((b1 & ~0x7f) == 0 ? b1 >> 4 : (b1 >> 4) ^ 0xf0);
			
			buffer[buffer.length - 4] = ENCODE_TABLE[h0];
			buffer[buffer.length - 3] = ENCODE_TABLE[l2 << 4 | h1];
			buffer[buffer.length - 2] = ENCODE_TABLE[l4 << 2];
			buffer[buffer.length - 1] = '=';
		}
		
		return new String(buffer);
	}
	
	/**
	 * Moves the non-whitespace characters to the front of the same array and returns their count;
	 * characters after that count are leftovers that callers must ignore.
	 */
	private static int removeWhitespace(char[] chars) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "6")) {
			return (java.lang.Integer) surgeon.surgeon$dispatch("6", new Object[]{chars});
		}
		if (chars == null) {
			return 0;
		}
		int j = 0;
		for (char c : chars) {
			if (!isWhitespace(c)) {
				chars[j++] = c;
			}
		}
		return j;
	}
	
	public static byte[] decode(String str) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			return (byte[]) surgeon.surgeon$dispatch("5", new Object[]{str});
		}
		if (str == null) {
			return null;
		}
		char[] chars = str.toCharArray();
		int len = removeWhitespace(chars);
		// Length is counted after whitespace is dropped, so "TQ==" split across lines still counts
		// as four characters, while three characters return null.
		if (len % 4 != 0) {
			return null;
		}
		
		int pad = 0;
		int i = 0;
		int encodedSize = len / 4;
		if (encodedSize == 0) {
			return new byte[0];
		}
		byte[] array = new byte[encodedSize * 3];
		
		// Every group except the last must hold only alphabet characters, so an '=' before the
		// final group returns null.
		for (int j = 0; j < encodedSize - 1; j++) {
			char b0 = chars[i++];
			char b1 = chars[i++];
			char b2 = chars[i++];
			char b3 = chars[i++];
			if (!isBase64Char(b0) || !isBase64Char(b1) || !isBase64Char(b2) || !isBase64Char(b3)) {
				return null;
			}
			byte h0 = DECODE_TABLE[b0];
			byte h1 = DECODE_TABLE[b1];
			byte h2 = DECODE_TABLE[b2];
			byte h3 = DECODE_TABLE[b3];
			// 存储原始字节数组
			array[pad++] = (byte) (h0 << 2 | h1 >> 4);
			array[pad++] = (byte) ((h1 & 0xf) << 4 | (h2 >> 2 & 0xf));
			array[pad++] = (byte) (h2 << 6 | h3);
		}
		
		char b0 = chars[i++];
		char b1 = chars[i++];
		if (isBase64Char(b0) && isBase64Char(b1)) {
			byte h0 = DECODE_TABLE[b0];
			byte h1 = DECODE_TABLE[b1];
			
			char b2 = chars[i++];
			char b3 = chars[i];
			
			if (isBase64Char(b2) && isBase64Char(b3)) {
				byte h2 = DECODE_TABLE[b2];
				byte h3 = DECODE_TABLE[b3];
				array[pad++] = (byte) (h0 << 2 | h1 >> 4);
				array[pad++] = (byte) ((h1 & 0xf) << 4 | (h2 >> 2 & 0xf));
				array[pad++] = (byte) (h2 << 6 | h3);
				return array;
			}
			
			// 校验最后两个字符是否为=
			if (isPadding(b2) && isPadding(b3)) {
				if ((h1 & 0xf) != 0) { // 末位bits是否为0，否则解码错误
					return null;
				} else {
					byte[] output = new byte[3 * (encodedSize - 1) + 1];
					System.arraycopy(array, 0, output, 0, 3 * (encodedSize - 1));
					output[pad++] = (byte) (h0 << 2 | h1 >> 4);
					return output;
				}
			} else if (!isPadding(b2) && isPadding(b3)) { // b2不是=，但是b3是=
				byte h2 = DECODE_TABLE[b2];
				if ((h2 & 0x3) != 0) { // 末位bits是否为0，否则解码错误
					return null;
				}
				
				byte[] out = new byte[3 * (encodedSize - 1) + 2];
				System.arraycopy(array, 0, out, 0, 3 * (encodedSize - 1));
				out[pad++] = (byte) (h0 << 2 | h1 >> 4);
				out[pad] = (byte) ((h1 & 0xf) << 4 | (h2 >> 2 & 0xf));
				return out;
			}
		}
		// Any other shape of last group returns null, such as "ab=c" or an '=' in the first two
		// positions.
		return null;
	}
}
