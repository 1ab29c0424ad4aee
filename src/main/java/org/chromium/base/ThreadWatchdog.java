/*
 * Prepares thread watchdog settings once and copies them into each NetworkFlags passed to
 * addHeaders, and forwards watchdog alarms from native code to a registered ValueCallback as a
 * map. The first addHeaders call reads four string settings, lets debug system properties override
 * them, defaults the watch list, then logs the result and records it as a crash header; later
 * calls reuse the stored values.
 */
package org.chromium.base;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Locale;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.global_settings.GlobalSettings2;
import org.chromium.base.helper.SystemProperties;

public class ThreadWatchdog {
	private static String watchList;
	private static String alarmDuration;
	private static String dumpJsRate;
	private static String dumpNativeRate;
	private static boolean initialized;
	/**
	 * Receives each alarm map; null means alarms are dropped.
	 */
	private static ValueCallback callback;
	/**
	 * Volatile so alarms reported on another thread see the latest count.
	 */
	private static volatile int webviewCount = 0;

	public static void addHeaders(final NetworkFlags params) {
		if (!initialized) {
			initialized = true;

			final String watchList = GlobalSettings2.getStringSetting187();
			final String alarmDuration = GlobalSettings2.getStringSetting188();
			final String dumpJsRate = GlobalSettings2.getStringSetting189();
			final String dumpNativeRate = GlobalSettings2.getStringSetting190();

			ThreadWatchdog.watchList = watchList;
			ThreadWatchdog.alarmDuration = alarmDuration;
			ThreadWatchdog.dumpJsRate = dumpJsRate;
			ThreadWatchdog.dumpNativeRate = dumpNativeRate;

			// Overrides apply only when debug.uc.twd.local is 1.
			boolean localDebug = (1 == SystemProperties.getInt("debug.uc.twd.local", 0));
			if (localDebug) {
				String debugWatchList = "";
				final String localWatchList = SystemProperties.get("debug.uc.twd.enable", "");
				if (null != localWatchList && localWatchList.length() > 0) {
					// Each colon-separated name becomes name:1; so "render:gpu" yields
					// "render:1;gpu:1;", which replaces the watch list and both dump rates.
					final String enableList[] = localWatchList.split(":");
					for (String enable : enableList) {
						String enableName = enable.trim();
						if (null != enableName && enableName.length() > 0) {
							debugWatchList = debugWatchList + enableName + ":1;";
						}
					}
				}
				if (!android.text.TextUtils.isEmpty(debugWatchList)) {
					ThreadWatchdog.watchList = debugWatchList;
					ThreadWatchdog.dumpJsRate = debugWatchList;
					ThreadWatchdog.dumpNativeRate = debugWatchList;
				}
				// A non-empty debug.uc.twd.duration replaces the alarm duration.
				final String localAlarmDuration = SystemProperties.get("debug.uc.twd.duration", "");
				if (!android.text.TextUtils.isEmpty(localAlarmDuration))
					ThreadWatchdog.alarmDuration = localAlarmDuration;
				U4JavaLog.logInfo("ThreadWatchdog", "Detect local config. debug.uc.twd.enable: " + localWatchList
						+ ", debug.uc.twd.duration: " + localAlarmDuration);
			}
			// Applies after overrides, so the watch list is never empty once initialized.
			if (android.text.TextUtils.isEmpty(ThreadWatchdog.watchList)) {
				ThreadWatchdog.watchList = "render:1";
			}
			String configString = String.format(java.util.Locale.US, "twd_watch_list: %s, twd_dump_js_rate: %s, twd_dump_native_rate: %s, twd_alarm_duration: %s",
					ThreadWatchdog.watchList, ThreadWatchdog.dumpJsRate, ThreadWatchdog.dumpNativeRate, ThreadWatchdog.alarmDuration);
			U4JavaLog.logInfo("ThreadWatchdog", "ThreadWatchdog init. " + configString);
			KLogImpl.log(1, "ThreadWatchdog", "ThreadWatchdog.init with: " + configString);
			// Also passed to CrashSDK as header ThreadWatchdogInitConfig.
			CrashSDK.addHeaderInfo("ThreadWatchdogInitConfig", configString);
		}
		if (android.text.TextUtils.isEmpty(watchList)) {
			return;
		}
		// The watch list is always sent; duration and dump rates only when non-empty.
		params.put("thread-watchdog-watch-list", watchList);
		if (!android.text.TextUtils.isEmpty(alarmDuration)) {
			params.put("thread-watchdog-duration", alarmDuration);
		}
		if (!android.text.TextUtils.isEmpty(dumpJsRate)) {
			params.put("thread-watchdog-dump-js-rate", dumpJsRate);
		}
		if (!android.text.TextUtils.isEmpty(dumpNativeRate)) {
			params.put("thread-watchdog-dump-native-rate", dumpNativeRate);
		}
	}

	@CalledByNative
	private static void notifyClientInBrowserProcess(int pid, int tid, String threadName, boolean anr,
			String webviewId, String url, String jsBlockInfo, int elapseInMs, int alarmDuration,
			String jsBlockStack) {
		if (callback == null)
			return;
		HashMap<String, Object> dumpResult = new HashMap<String, Object>();
		dumpResult.put("pid", pid);
		dumpResult.put("tid", tid);
		dumpResult.put("threadName", threadName);
		// state is anr or resume depending on the flag, and the type key carries the webview id.
		dumpResult.put("state", (anr ? "anr" : "resume"));
		dumpResult.put("type", webviewId);
		dumpResult.put("url", url);
		dumpResult.put("taskInfo", jsBlockInfo);
		dumpResult.put("elapseInMs", elapseInMs);
		dumpResult.put("alarmInMs", alarmDuration);
		dumpResult.put("stack", jsBlockStack);
		dumpResult.put("webviewCount", webviewCount);
		callback.onReceiveValue(dumpResult);
	}

	public static void setCallback(android.webkit.ValueCallback notifyCallback) {
		// Replaces any earlier callback; passing null stops forwarding.
		callback = notifyCallback;
	}

	public static void setWebviewCount(int count) {
		webviewCount = count;
	}

	@CalledByNative
	public static void setThreadName(String name) {
		// Renames whichever thread native code calls this on.
		Thread.currentThread().setName(name);
	}
}
