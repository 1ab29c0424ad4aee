package com.baidu.lbs.comwmlib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class InstallApkUtils
{
	private final String TAG = InstallApkUtils.class.getName();
	
	private static InstallApkUtils mInstance;
	private Context mContext;

	private final Executor mExecutor = Executors.newSingleThreadExecutor();
	
	private InstallApkUtils(Context context)
	{
		mContext = context.getApplicationContext();
	}

	public static InstallApkUtils getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new InstallApkUtils(context);
		}

		return mInstance;
	}

	public void installApk(String filePath)
	{
		File file = new File(filePath);
		if (file.exists())
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	public void installApkSilent(Context context, String filePath)
	{
		new InstallApkTask(context, filePath).executeOnExecutor(mExecutor);
	}

	public void startApkSilent(String filePkgName, String fileActivityName)
	{
		new StartApkTask(filePkgName, fileActivityName).executeOnExecutor(
				mExecutor);
	}

	public void installAndStartApkSilent(Context context, String filePath)
	{
		new InstallAndStartApkTask(context, filePath)
				.executeOnExecutor(mExecutor);
	}

	public String getApkFilePkgName(String filePath)
	{
		String filePkgName = "";

		File file = new File(filePath);
		if (!file.exists())
		{
			return filePkgName;
		}

		PackageManager pm = mContext.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES);

		if (info != null)
		{
			filePkgName = info.packageName;
		}

		return filePkgName;
	}

	public String getApkFileVersion(String filePath)
	{
		String fileVersion = "";

		File file = new File(filePath);
		if (!file.exists())
		{
			return fileVersion;
		}

		PackageManager pm = mContext.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES);

		if (info != null)
		{
			fileVersion = info.versionName;
		}

		return fileVersion;
	}

	private class InstallApkTask extends AsyncTask<Void, Void, Void>
	{
		private Context context;
		private String filePath;

		public InstallApkTask(Context context, String filePath)
		{
			this.context = context;
			this.filePath = filePath;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			silentInstall(context, filePath);
			return null;
		}		
	}

	private class StartApkTask extends AsyncTask<Void, Void, Void>
	{
		private String filePkgName;
		private String fileActivityName;

		public StartApkTask(String filePkgName, String fileActivityName)
		{
			this.filePkgName = filePkgName;
			this.fileActivityName = fileActivityName;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			silentStartApk(filePkgName, fileActivityName);
			return null;
		}		
	}

	private class InstallAndStartApkTask extends AsyncTask<Void, Void, Void>
	{
		private Context context;
		private String filePath;

		public InstallAndStartApkTask(Context context, String filePath)
		{
			this.context = context;
			this.filePath = filePath;
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			silentInstallAndStart(context, filePath);
			return null;
		}		
	}

	private boolean silentStartApk(String pkgName, String activityName)
	{
		SdLog.d(TAG, "silent start apk start");

		boolean isSuccess = false;
		String cmd = "am start -n "+pkgName+"/"+activityName+" \n";

		try
		{
			Process process = Runtime.getRuntime().exec(cmd);
			isSuccess = waitForProcess(process);
		}
		catch (IOException e)
		{
			Log.i("msg", e.getMessage());
			e.printStackTrace();
		}

		SdLog.d(TAG,"silent start apk end");
		
		return isSuccess;
	}

	private boolean silentInstall(Context context, String filePath)
	{
		boolean isSuccess = false;
		File file = new File(filePath);
		if (file.exists())
		{
			String cmd1 = "chmod 777 " + shellQuote(filePath) + " \n";
			String cmd2 = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r "
					+ shellQuote(filePath) + " \n";

			isSuccess = execWithSID(cmd1, cmd2);
		}

		return isSuccess;
	}

	private boolean silentInstallAndStart(Context context, String filePath)
	{
		SdLog.d(TAG, "silent install and start apk end");
		
		boolean isSuccess = false;
		File file = new File(filePath);
		if (!file.exists())
		{
			return isSuccess;
		}
		
		String pkgName = getPackageNameFromPath(context, filePath);
		List<ResolveInfo> list = findActivitiesForPackage(context, pkgName);
		ResolveInfo resolveInfo = null;
		String activityName = "";
		if (list != null && list.size() > 0)
		{
			resolveInfo = list.get(0);
		}
		if (resolveInfo != null && resolveInfo.activityInfo != null)
		{
			activityName = resolveInfo.activityInfo.name;
		}

		String cmd1 = "chmod 777 " + shellQuote(filePath) + " \n";
		String cmd2 = "LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r "
				+ shellQuote(filePath) + " \n";
		String cmd3 = "am start -n " + shellQuote(pkgName + "/" + activityName) + " \n";

		isSuccess = execWithSID(cmd1, cmd2, cmd3);
		
		return isSuccess;
	}

	private String getPackageNameFromPath(Context context, String filePath)
	{
		String name = "";
		File file = new File(filePath);

		if (!file.exists())
		{
			return name;
		}

		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES);

		if (info != null)
		{
			name = info.packageName;
		}

		return name;
	}

	private List<ResolveInfo> findActivitiesForPackage(Context context,
			String packageName)
	{
		PackageManager pm = context.getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.setPackage(packageName);

		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		return apps != null ? apps : new ArrayList<ResolveInfo>();
	}

	private boolean execWithSID(String... cmds)
	{
		SdLog.d(TAG, "exec with sid start");

		boolean isSuccess = false;
		try
		{
			String command = "su";
			Process suProcess = Runtime.getRuntime().exec(command);

			OutputStream os = suProcess.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);

			for (String cmd : cmds)
			{
				Log.v("UPG", cmd);
				dos.writeBytes(cmd);
			}

			dos.flush();
			dos.close();
			os.close();
			Log.v("UPG", "install upgfile success");

			isSuccess = waitForProcess(suProcess);
		}
		catch (IOException e)
		{
			Log.v("UPG", "install upgfile failed");
			e.printStackTrace();
		}

		SdLog.d(TAG, "exec with sid end");
		return isSuccess;
	}

	private static String shellQuote(String arg)
	{
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	private boolean waitForProcess(Process process)
	{
		boolean isSuccess = false;

		try
		{
			int status = process.waitFor();

			switch (status)
			{
			case 0:
			{
				isSuccess = true;
				break;
			}
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		return isSuccess;
	}
}
