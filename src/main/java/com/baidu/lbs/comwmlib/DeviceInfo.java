package com.baidu.lbs.comwmlib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

public class DeviceInfo
{
	private static final String TAG = DeviceInfo.class.getName();
	
	public static final int NETWORK_NONE = 0; 
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	
	private static DeviceInfo mInstance;
	private Context mContext;
	
	private String mDeviceId;
	private String mImei;
	private String mAndroidId;
	
	private String mMacAddress;
	private int mIpAddress;
	
	private String mPkgName;
	private int mAppVersionCode;
	private String mAppVersionName;
	private String mAppName;
	
	private int mNetworkState = NETWORK_NONE;
	
	private DeviceInfo(Context context)
	{
		mContext = context.getApplicationContext();
		
		init();
	}

	public static DeviceInfo getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new DeviceInfo(context);
		}
		return mInstance;
	}

	public int getAppVersionCode()
	{
		return mAppVersionCode;
	}
	
	public String getAppVersionName()
	{
		return mAppVersionName;
	}
	
	public String getAppPkgName()
	{
		return mPkgName;
	}
	
	public String getAppName()
	{
		return mAppName;
	}

	public String getSysVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}
	
	public String getDeviceId()
	{
		return mDeviceId;
	}
	
	public String getImei()
	{
		return mImei;
	}

	public String getDeviceModel()
	{
		return android.os.Build.MODEL;
	}

	public String getMacAddress()
	{
		return mMacAddress;
	}

	public int getIpAddress()
	{
		return mIpAddress;
	}
	
	public boolean hasConnectivity()
	{
		refreshNetworkState();
		
		return mNetworkState != NETWORK_NONE;
	}
	
	public boolean isWifiUsed()
	{
		refreshNetworkState();
		
		return mNetworkState == NETWORK_WIFI;
	}
	
	public int getNetworkState()
	{
		refreshNetworkState();
		
		return mNetworkState;
	}

	public boolean isRunningForeground()
	{
		String packageName = mContext.getPackageName();
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		try
		{
			String topActivityPkgName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
			if (!TextUtils.isEmpty(topActivityPkgName) && topActivityPkgName.equals(packageName))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
	
	public String getInternalFilesDir()
	{
		File filesDir = mContext.getFilesDir();
		if (filesDir != null)
		{
			return filesDir.getAbsolutePath();
		}
		return "";
	}
	
	public String getExternalFileDir()
	{
		File exFilesDir = Environment.getExternalStorageDirectory();
		if (exFilesDir != null)
		{
			return exFilesDir.getAbsolutePath();
		}
		return "";
	}
	
	public boolean isSdcardWriteable(long fileSize)
	{
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite()
				&& Environment.getExternalStorageDirectory().getFreeSpace() > fileSize)
		{
			return true;
		}
		return false;
	}
	
	private void init()
	{		
		initNetworkInfo();
		initDeviceId();
		initPkgInfo();
		initAppInfo();
		
		refreshNetworkState();
	}
	
	private void initNetworkInfo()
	{
		WifiManager wifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		if (wifiInfo != null)
		{
			mMacAddress = wifiInfo.getMacAddress();
			mIpAddress = wifiInfo.getIpAddress();
		}
	}

	private void initDeviceId()
	{
		mAndroidId = android.provider.Settings.Secure.getString(mContext.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
		{
			try
			{
				mImei = tm.getDeviceId();
			}
			catch (Exception e)
			{
				SdLog.d(TAG, e.getLocalizedMessage());
			}
		}

		if (TextUtils.isEmpty(mDeviceId))
		{
			mDeviceId = mImei;
		}

		if (TextUtils.isEmpty(mDeviceId))
		{
			mDeviceId = mAndroidId;
		}

		if (TextUtils.isEmpty(mDeviceId))
		{
			mDeviceId = mMacAddress;
		}
	}
	
	private void initPkgInfo()
	{		
		PackageManager pm = mContext.getPackageManager();
		try
		{
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			if (pi != null)
			{
				mPkgName = pi.packageName;
				mAppVersionCode = pi.versionCode;
				mAppVersionName = pi.versionName;
			}
		}
		catch (Exception e)
		{
			SdLog.e(TAG, e.getLocalizedMessage());
		}		
	}
	
	private void initAppInfo()
	{
		PackageManager pm = mContext.getPackageManager();
		try
		{
			ApplicationInfo ai = pm.getApplicationInfo(mContext.getPackageName(),0);
			mAppName = (String) pm.getApplicationLabel(ai);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void refreshNetworkState()
	{
		mNetworkState = NETWORK_NONE;

		ConnectivityManager mgr = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
		if (activeInfo != null)
		{
			int type = activeInfo.getType();
			if(type == ConnectivityManager.TYPE_WIFI)
			{
				mNetworkState = NETWORK_WIFI;
			}
			else if(type == ConnectivityManager.TYPE_MOBILE)
			{
				mNetworkState = NETWORK_MOBILE;
			}
		}
	}
}
