/*
 * Small file and stream helpers that print or log I/O failures and return a default value instead
 * of throwing. Text is written and read as UTF-8. A file is renamed only after any existing file
 * at the target path is deleted.
 */
package app.compress;

import android.text.TextUtils;

import velvetro.core.APFLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
	/**
	 *  删除指定路径的文件
	 * @param path  指定的路径
	 */
	public static boolean deleteFile(String path){
		File file = new File(path);
		//如果文件存在，删除
		if (file.exists()){
			file.delete();
		}
		// Returns true whether or not the file existed or the delete succeeded.
		return true;
	}

	public static boolean writeStringToFile(String body, File file, boolean writeAsAppendMode) {
		if (file == null) {
			return false;
		}
		FileOutputStream fileOutputStream = null;
		boolean result = false;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			// With writeAsAppendMode false, existing content is replaced rather than extended.
			fileOutputStream = new FileOutputStream(file, writeAsAppendMode);
			fileOutputStream.write(body.getBytes("UTF-8"));
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String readFileToString(File file) {
		try {
			// A missing file yields an empty string, the same result as an empty file.
			return readStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String readStream(InputStream is) {
		if (is == null) {
			return "";
		}
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// read returns -1 only at end of stream, so the loop copies every chunk of up to 1024
			// bytes, including zero-length reads.
			while ((len = is.read(buffer)) >= 0) {
				bos.write(buffer, 0, len);
			}
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				// The caller's stream is closed here, so it cannot be read again after this call.
				is.close();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭输入流
	 */
	public static void closeInputStream(InputStream mInputStream) {
		// A null stream is ignored, and a failure on close is logged rather than thrown.
		if (mInputStream != null) {
			try {
				mInputStream.close();
			} catch (Exception e) {
				APFLogger.logException(e);
			}
		}
	}

	/**
	 * 关闭输出流
	 */
	public static void closeOutputStream(OutputStream mOutputStream) {
		// A null stream is ignored, and a failure on close is logged rather than thrown, as in
		// closeInputStream.
		if (mOutputStream != null) {
			try {
				mOutputStream.close();
			} catch (Exception e) {
				APFLogger.logException(e);
			}
		}
	}

	public static boolean renameFile(File file, String mEncodeFilePath) {
		if (file != null && !TextUtils.isEmpty(mEncodeFilePath)) {
			File newFile = new File(mEncodeFilePath);
			// An existing file at the target path is deleted first. True is returned whether or
			// not renameTo succeeds.
			if (newFile.exists()) {
				newFile.delete();
			}
			file.renameTo(new File(mEncodeFilePath));
			return true;
		}
		return false;
	}
}
