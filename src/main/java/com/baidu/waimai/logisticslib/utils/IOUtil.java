/*
 * Static helpers for reading streams into bytes, hex-encoding bytes, Java-serializing objects to
 * and from streams or files, picking cache and storage directory paths, reporting storage space in
 * megabytes, and small file tasks such as copy, rename, join, test and delete. Failures are mostly
 * caught, printed and turned into a fallback value such as null, false, an empty string, -1 or -2
 * instead of being thrown. The stream-taking methods close the stream they are given. The
 * directory helpers return paths ending in the separator, ready for concatPath or direct
 * appending.
 */
package com.baidu.waimai.logisticslib.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.OutputStream;
import java.io.Serializable;

public class IOUtil {

	public static final String TAG = "IOUtil";

	public final static String CHARSET_NAME_US_ASCII = "US-ASCII";
	public final static String CHARSET_NAME_ISO_8859_1 = "ISO-8859-1";
	public final static String CHARSET_NAME_UTF_8 = "UTF-8";
	public final static String CHARSET_NAME_UTF_16BE = "UTF-16BE";
	public final static String CHARSET_NAME_UTF_16LE = "UTF-16LE";
	public final static String CHARSET_NAME_UTF_16 = "UTF-16";

	/**
	 * Default chunk size used by the one-argument inputStream2ByteArray.
	 */
	private static final int BUFFER_SIZE = 1024;

	public static byte[] inputStream2ByteArray(InputStream is) {
		return inputStream2ByteArray(is, BUFFER_SIZE);
	}

	public static byte[] inputStream2ByteArray(InputStream is, int bufferSize) {
		if (is == null) {
			return null;
		}

		// A zero-length buffer makes read return 0 rather than -1, so the loop below would never
		// end; clamping to 1 prevents that.
		if (bufferSize < 1) {
			bufferSize = 1;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[bufferSize];
		int read;
		try {
			while ((read = is.read(buffer)) != -1) {
				// Only the bytes actually read are copied, since read may fill just part of the
				// buffer.
				baos.write(buffer, 0, read);
			}
		} catch (IOException e) {
			// On a read error, the bytes gathered so far are still returned, so callers get
			// partial data rather than null.
			e.printStackTrace();
		} finally {
			try {
				// This also closes the caller's stream. Closing a ByteArrayOutputStream has no
				// effect, so toByteArray still works afterwards.
				baos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return baos.toByteArray();
	}

	/**
	 * 将字节数组转为16进制字符串，字符串中字母都小写
	 * 
	 * @param src
	 *            需要转换的字节数组
	 * @return 转化后的16进制字符串
	 */
	public static String byteArray2HexString(byte[] src) {
		if (null == src) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (byte b : src) {
			// Masking turns the signed byte into 0 to 255, so -1 becomes "ff" instead of
			// "ffffffff".
			String hex = Integer.toHexString(b & 0xFF);
			// Single-digit values are left-padded, for example 0x0A gives "a" and then "0a", so
			// the output is always twice the input length.
			while (hex.length() < 2) {
				hex = '0' + hex;
			}
			stringBuilder.append(hex);
		}
		return stringBuilder.toString();
	}

	/**
	 * 从传递的流中获取对象后关闭流
	 * 
	 * @param is
	 *            传递进来的流
	 * @return 返回得到的对象，错误返回null
	 */
	public static Object readObject(InputStream is) {
		Object result = null;
		ObjectInputStream ois = null;
		try {
			// The constructor reads the serialization header at once, so an empty or
			// non-serialized stream fails here and null is returned.
			ois = new ObjectInputStream(is);
			result = ois.readObject();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 根据文件名读取对象
	 * 
	 * @param filename
	 *            文件名
	 * @return object 读取出来的对象
	 */
	public static Object readObject(String filename) {
		Object result = null;
		try {
			// A missing file gives null, the same result as a failed deserialization.
			result = readObject(new FileInputStream(filename));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将对象写到流中之后关闭流
	 * 
	 * @param os
	 *            流
	 * @param serializable
	 *            可序列化对象
	 */
	public static boolean writeObject(OutputStream os, Serializable serializable) {
		boolean ret = false;
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(os);
			oos.writeObject(serializable);
			// Set only after the object is fully written, so false means the write itself failed.
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * 将对象写入文件
	 * 
	 * @param filename
	 *            文件路径名
	 * @param serializable
	 *            可序列化对象
	 */
	public static boolean writeObject(String filename, Serializable serializable) {
		boolean ret = false;
		try {
			// FileOutputStream creates the file or truncates an existing one before the object is
			// written.
			ret = writeObject(new FileOutputStream(filename), serializable);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean isSDCardExists() {
		try {
			String status = Environment.getExternalStorageState();
			// Only a read-write mount counts; a read-only mounted card gives false.
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static String getCacheDir(Context context) {
		String path = "";
		if (context == null) {
			return path;
		}
		if (isSDCardExists()) {
			path = context.getExternalCacheDir() + File.separator;
		} else {
			path = context.getCacheDir() + File.separator;
		}

		return path;
	}

	public static String getSDCardDir(Context context) {
		return getSDCardDir(context, "");
	}

	public static String getSDCardDir(Context context, String dirName) {
		String path = "";
		if (context == null) {
			return path;
		}
		if (isSDCardExists()) {
			if (!TextUtils.isEmpty(dirName)) {
				// A non-empty dirName is passed as a public directory type; an empty one yields
				// the storage root.
				path = Environment.getExternalStoragePublicDirectory(dirName)
						+ File.separator;
			} else {
				path = Environment.getExternalStorageDirectory()
						+ File.separator;
			}
		} else {
			// Without mounted external storage, dirName is ignored and the internal cache
			// directory is returned.
			path = context.getCacheDir() + File.separator;
		}

		return path;
	}

	/**
	 * 获取SD卡剩余可用容量，单位MB
	 * @return SD卡不可用返回-1，出错返回-2
	 */
	public static long getSDFreeSize() {
		// -1 means external storage is not mounted; -2 below means the StatFs query threw.
		long result = -1;
		if (isSDCardExists()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Both factors are longs, so the product does not overflow int. For example,
				// 4096-byte blocks times 300000 available blocks is 1,228,800,000 bytes, which
				// divides to 1171 MB after truncation.
				result = (blockSize * availableBlocks) / 1024 / 1024;
				
			} catch (Exception e) {
				result = -2;
				
			}
			
		}
		return result;
	}

	public static long getSDAllSize() {
		// Same -1 and -2 codes as getSDFreeSize, but this counts all blocks, not just the
		// available ones.
		long result = -1;
		if (isSDCardExists()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long blockCount = stat.getBlockCount();
				result = (blockSize * blockCount) / 1024 / 1024;
				
			} catch (Exception e) {
				result = -2;
				
			}
			
		}
		return result;
	}

	public static long getDataFreeSize(Context context) {
		// Measures the partition holding the internal cache directory. Any failure, including a
		// null context, leaves -1, so here -1 does not mean storage is absent.
		long result = -1;
		try {
			File path = context.getCacheDir();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			result = (blockSize * availableBlocks) / 1024 / 1024;
			
		} catch (Exception e) {
			
		}
		return result;
	}

	public static long getDataAllSize(Context context) {
		long result = -1;
		try {
			File path = context.getCacheDir();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long blockCount = stat.getBlockCount();
			result = (blockSize * blockCount) / 1024 / 1024;
			
		} catch (Exception e) {
			
		}
		return result;
	}

	public static boolean isFileExists(String path) {
		boolean ret = false;
		// A null or empty path gives false without touching the filesystem.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			ret = file.exists();
		}
		return ret;
	}

	// 通过字节流复制文件
	public void copyFile(String srcFile, String destFile) {
		InputStream is = null;
		FileOutputStream os = null;
		int byteRead = 0;

		try {
			File of = new File(srcFile);
			// A missing source is skipped silently and no destination file is created.
			if (of.exists()) {
				is = new FileInputStream(srcFile);
				os = new FileOutputStream(destFile);
				byte[] buffer = new byte[1444];
				while ((byteRead = is.read(buffer)) != -1) {
					os.write(buffer, 0, byteRead);
				}
				is.close();
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String getImageCacheName() {
		// Names differ only by millisecond, so two calls within the same millisecond give the same
		// name.
		return "image_bd_" + System.currentTimeMillis() + ".jpg";
	}
	
	public static String getImageCacheName(String filePrefix) {
		// For example, prefix "abc" at time 1000 gives "rider_abc_1000_create_0.jpg".
		return "rider_" + filePrefix + "_" + System.currentTimeMillis() + "_create_0.jpg";
	}

	/**
	 * 重命名
	 * 
	 * @param from
	 *            原始文件
	 * @param to
	 *            文件路径
	 */
	public static boolean rename(String from, String to) {
		// Empty arguments or identical paths count as success with nothing done; a missing source
		// at the end likewise returns true.
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)
				|| from.equals(to)) {
			return true;

		}
		File file = new File(from);
		if (file.exists()) {
			// Only here does the result reflect an actual rename attempt.
			return file.renameTo(new File(to));
		}
		return true;

	}

	/***
	 * 拼接文件路径
	 */
	public static String concatPath(String path, String fileName) {
		// If either part is empty, path is returned unchanged. Otherwise ("/a", "b") and ("/a/",
		// "b") both give "/a/b".
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
			return path;
		}
		if (path.endsWith(File.separator)) {
			path += fileName;
		} else {
			path += File.separator + fileName;
		}
		return path;
	}

	public static void delete(String path) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				// The result of delete is ignored, so a failed deletion is not reported.
				file.delete();
			}
		}
	}

}
