package com.baidu.lbs.comwmlib;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStore
{
	private static final String TAG = FileStore.class.getName();

	public static void writeToFile(String fileDir, String fileName,String content)
	{
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
		{
			return;
		}

		byte[] b = null;
		try
		{
			b = content.getBytes("utf-8");
		}
		catch (Exception e)
		{
			SdLog.e(TAG, e.getLocalizedMessage());
		}
		writeToFile(fileDir,fileName,b);
	}

	public static void writeToFile(String fileDir, String fileName, byte[] b)
	{
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
		{
			return;
		}

		FileOutputStream fos = null;
		try
		{
			File dir = new File(fileDir);

			if (!dir.exists())
			{
				dir.mkdirs();
			}

			File file = new File(fileDir + fileName);
			if (!file.exists())
			{
				file.createNewFile();
			}

			fos = new FileOutputStream(file);

			fos.write(b);
		}
		catch (Exception e)
		{
			SdLog.e(TAG, e.getLocalizedMessage());
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e)
				{
					SdLog.e(TAG, e.getLocalizedMessage());
				}
			}
		}
	}

	public static String readFromFile(String fileDir, String fileName)
	{
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName))
		{
			return "";
		}

		String result = null;
		try
		{
			File file = new File(fileDir + fileName);
			if (file.exists())
			{
				byte[] b = readInputStream(new FileInputStream(file));
				result = new String(b, "utf-8");
			}
		}
		catch (Exception e)
		{
			SdLog.e(TAG, e.getLocalizedMessage());
		}
		return result;
	}

	public static byte[] readInputStream(InputStream in)
	{
		byte[] data = null;
		if (in != null)
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int len = 0;

			try
			{
				while ((len = in.read(b, 0, b.length)) > 0)
				{
					baos.write(b, 0, len);
				}

				data = baos.toByteArray();
			}
			catch (Exception e)
			{
				SdLog.e(TAG, e.getLocalizedMessage());
			}
			finally
			{
				try
				{
					in.close();
				}
				catch (Exception e)
				{
					SdLog.e(TAG, e.getLocalizedMessage());
				}
			}
		}
		return data;
	}
}
