/*
 * Estimates server time without trusting the phone's wall clock. It anchors the last server
 * timestamp to SystemClock.elapsedRealtime and adds the time elapsed since then. The singleton
 * comes from a lazy holder class. Until a valid sync has happened, System.currentTimeMillis is
 * returned instead.
 */
package com.baidu.waimai.rider.base.utils.helper;

import android.os.SystemClock;

public class ServerTimeHelper {
	private long mServerTime = 0L;
	private long mElapsedRealtime = 0L;

	private ServerTimeHelper() {
	}

	private static class SingletonHolder {
		private static final ServerTimeHelper INSTANCE = new ServerTimeHelper();
	}

	public static ServerTimeHelper getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * 用服务器时间同步手机时间
	 */
	public void synchronizeServerTime(long systemDate) {
		// A zero or negative time is ignored, and the previous anchor is kept.
		if(systemDate > 0){
			mServerTime = systemDate;
			mElapsedRealtime = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * 获取当前服务器时间：
	 * 服务器时间 = 当前开机时长 - 同步时的开机时长 + 同步时获取的服务器时间
	 * 或
	 * 如果mServerTime <= 0(说明时间同步失败)则用手机时间作为服务器时间
	 */
	public long getServerTime() {
		// For example, a sync with 1,000,000 at elapsed time 5,000, read at elapsed time 8,000,
		// gives 8,000 − 5,000 + 1,000,000 = 1,003,000.
		return mServerTime > 0 && mElapsedRealtime > 0 ?
				SystemClock.elapsedRealtime() - mElapsedRealtime + mServerTime : System.currentTimeMillis();
	}
}
