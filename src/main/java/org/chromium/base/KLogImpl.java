/*
 * Routes each message to one sink: KLogHandler once enableKLogHandler has run, else the native
 * event sender once enableNativeLogging has run, else a debug log line. log adds time, pid and
 * thread id, and drops empty messages or everything while boolean setting 50 is off.
 */
package org.chromium.base;

import android.os.Process;

import com.uc.webview.J.N;
import com.uc.webview.base.klog.KLogHandler;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.global_settings.GlobalSettings2;

@SuppressWarnings("unused")
public class KLogImpl {
	public static final int DEFAULT_LEVEL = 0;

	private static volatile boolean handlerEnabled = false;
	private static volatile boolean nativeLogEnabled = false;
	private static int cachedPid = 0;

	public static void enableNativeLogging() {
		nativeLogEnabled = true;
		// The native call receives the current handler flag and is retried once on
		// UnsatisfiedLinkError; a second failure propagates.
		boolean enable = handlerEnabled;
		try {
			N.MnZOdUvS(enable);
		} catch (UnsatisfiedLinkError e) {
			N.MnZOdUvS(enable);
		}
	}

	public static void enableKLogHandler() {
		handlerEnabled = true;
	}

	@CalledByNative
    private static void sendKLogMessageInBrowserProess(long timestamp, int pid, int tid, int level,
        String tag, String msg) {
    	assert handlerEnabled;
    	// With assertions off, this check still drops messages arriving before the handler is
    	// enabled.
    	if (handlerEnabled) {
    		KLogHandler.postLogMessage(timestamp, pid, tid, level, tag, msg, null);
    	}
    }
	
	public static void dispatchLogMessage(long timestamp, int pid, int tid, int level, String tag,
			String msg, Throwable t) {
		if (msg == null) {
			return;
		}
		if (handlerEnabled) {
			KLogHandler.postLogMessage(timestamp, pid, tid, level, tag, msg, t);
		} else if (nativeLogEnabled) {
			NativeEventSender.getInstance().sendNativeEvent(timestamp, pid, tid, level, tag, msg);
			
		} else {
			U4JavaLog.logDebug("u4klog", "throw unhandled klog in java: " + msg);
		}
	}

	public static void log(int level, String tag, String msg) {
		if (msg == null || msg.length() <= 0) {
			return;
		}
		if (!GlobalSettings2.getBooleanSetting50()) {
			return;
		}
		long timestamp = System.currentTimeMillis();
		// The pid is fetched once and cached, since it does not change within a process; the
		// thread id is read per call.
		if (cachedPid == 0) {
			cachedPid = Process.myPid();
		}
		dispatchLogMessage(timestamp, cachedPid, Process.myTid(), level, tag, msg, null);
	}
}
