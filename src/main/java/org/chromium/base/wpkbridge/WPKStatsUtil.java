/*
 * Builds statistics records and file uploads for native and Java callers, and answers native
 * configuration queries. Each commit merges three things in order: custom data stored earlier by
 * setCustomData under the same type and frame id, then the caller's contents, link keys and a
 * server timestamp in seconds. The result is handed to WpkConfig. Custom data is removed when it
 * is read, so it attaches to at most one commit. The configuration getters read WpkConfig's JSON
 * with the caller's defaults, and shouldSample turns them into a percentage-based random decision.
 */
package org.chromium.base.wpkbridge;

import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.uc.webview.base.annotations.Interface;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.JavaLog;
import org.chromium.base.global_settings.GlobalSettings2;
import org.json.JSONObject;

@Interface
public class WPKStatsUtil {
	private static final String DEBUG_HA_LOG_PREFIX = "debug.uc.ha_log_";
	public static final String KEY_FRAME_ID = "frmid";
	public static final String LOG_TAG = "WPKDebugLog";
	/**
	 * Holds at most ten entries, keyed by type concatenated with frame id; adding an eleventh
	 * evicts the least recently used one.
	 */
	private static LruCache sCachedCustomData = new LruCache(10);

	/**
	 * Commits only when customLogInfoToMap accepts the context, meaning it is non-null and has a
	 * positive category; otherwise nothing is sent.
	 */
	public static void commitCustomFile(ContextUtil contextUtil, String mergeFileKey, String filePath, String groupID, String uploadName) {
		HashMap contextMap = new HashMap();
		if (customLogInfoToMap(contextUtil, contextMap)) {
			commitFile("custombin", contextMap, mergeFileKey, filePath, groupID, uploadName);
		}
	}

	public static void commitCustomRecord(ContextUtil contextUtil, String groupName, String uploadName) {
		HashMap contextMap = new HashMap();
		if (customLogInfoToMap(contextUtil, contextMap)) {
			commitRecord("", contextMap, groupName, uploadName);
		}
	}

	@CalledByNative
	public static void commitFile(String type, Map contents, String mergeFileKey, String filePath, String groupID, String uploadName) {
		// Seconds since the epoch, truncated by integer division.
		String serverTime = String.valueOf(TimeUtil.serverTime() / 1000L);
		HashMap mergedContents = null;
		JSONObject configJson = null;
		try {
			// With null contents no metadata map is built, and WpkConfig receives null for it.
			if (contents != null) {
				mergedContents = new HashMap();
				String v2frameID = (String)contents.get("frmid");
				Map customContents;
				// Custom data goes in first so that the caller's own contents overwrite any key
				// the two share.
				if ((!TextUtils.isEmpty(v2frameID)) && ((customContents = getCustomData(type, v2frameID)) != null) && (!customContents.isEmpty())) {
					try {
						mergedContents.putAll(customContents);
					} catch (Exception e) {
					}
				}
				mergedContents.putAll(contents);
				if ((groupID != null) && (groupID.length() > 0)) {
					mergedContents.put("linkKey", groupID);
				}
				if ((uploadName != null) && (uploadName.length() > 0)) {
					mergedContents.put("linkID", uploadName);
				}
				mergedContents.put("", serverTime);
			}
			// mergeFileKey is parsed as JSON text. Invalid JSON, or any other failure in this
			// block, sets the config to null, while mergedContents keeps whatever was already put
			// into it.
			if ((mergeFileKey != null) && (mergeFileKey.length() > 0)) {
				configJson = new JSONObject(mergeFileKey);
			}
		} catch (Throwable e) {
			configJson = null;
		}
		if (useEfs()) {
			JavaLog.logJava((String)("WPKStatsUtil.commitFile, upload use efs, key:" + groupID));

			TimeUtil.refreshFlag();
		} else {
			JavaLog.logJava((String)("WPKStatsUtil.commitFile, upload use wpk, key:" + groupID));

			WpkConfig.uploadFile(type, mergedContents, configJson, filePath);
		}
	}

	@CalledByNative
	public static void commitRecord(String type, Map contents, String groupID, String uploadName) {
		// Null or empty contents produce no record at all.
		if ((contents != null) && (contents.size() > 0)) {
			U4StatLine map = U4StatLine.obtain();
			String v2frameID = (String)contents.get("frmid");
			Map customContents;
			if ((!TextUtils.isEmpty(v2frameID)) && ((customContents = getCustomData(type, v2frameID)) != null) && (!customContents.isEmpty())) {
				try {
					map.putAll(customContents);
				} catch (Exception e) {
				}
			}
			// The target is a ConcurrentHashMap, so contents must hold no null keys or values.
			map.putAll(contents);
			if ((groupID != null) && (groupID.length() > 0)) {
				map.putPairs(new String[]{"linkKey", groupID});
			}
			if ((uploadName != null) && (uploadName.length() > 0)) {
				map.putPairs(new String[]{"linkID", uploadName});
			}
			map.putPairs(new String[]{"", String.valueOf(TimeUtil.serverTime() / 1000L)});
			if (useEfs()) {
				JavaLog.logJava((String)("WPKStatsUtil.commitRecord, upload use efs, key:" + groupID));

				String flag = GlobalSettings2.getStringSetting227();
				if ("1".equals(flag));
			} else {
				JavaLog.logJava((String)("WPKStatsUtil.commitRecord, upload use wpk, key:" + groupID));

				// The callback receives the map synchronously, and the map is cleared and pooled
				// right afterwards, so the callback must copy anything it keeps. A null callback
				// drops the record but the map is still recycled.
				map.applyTo(WpkConfig.getRecordCallback(type)).recycle();
			}
		}
	}

	/**
	 * Fills map from the context's non-empty fields plus fixed category and success entries. It
	 * returns false for a null context or map, or a category of zero or less. If filling throws,
	 * it logs and returns false, and map may already be partly filled.
	 */
	private static boolean customLogInfoToMap(ContextUtil contextUtil, HashMap map) {
		if ((contextUtil != null) && (map != null) && (contextUtil.category > 0)) {
			try {
				if ((contextUtil.name != null) && (!contextUtil.name.isEmpty())) {
					map.put("", contextUtil.name);
				}
				if ((contextUtil.url != null) && (!contextUtil.url.isEmpty())) {
					map.put("url", contextUtil.url);
				}
				if ((contextUtil.frameId != null) && (!contextUtil.frameId.isEmpty())) {
					map.put("frmid", contextUtil.frameId);
				}
				map.put("category", String.valueOf(contextUtil.category));
				map.put("", String.valueOf(0));
				map.put("succ", "0");
				if ((contextUtil.message != null) && (!contextUtil.message.isEmpty())) {
					map.put("msg", contextUtil.message);
				}
				if ((contextUtil.extra != null) && (!contextUtil.extra.isEmpty())) {
					map.put("", contextUtil.extra);
				}
				if ((contextUtil.detail != null) && (!contextUtil.detail.isEmpty())) {
					map.put("", contextUtil.detail);
				}
				if ((contextUtil.info != null) && (!contextUtil.info.isEmpty())) {
					map.put("", contextUtil.info);
				}
				return true;
			} catch (Exception e) {
				Log.e("WPKDebugLog", "error when call customLogInfoToMap:" + e.toString());

				return false;
			}
		}
		return false;
	}

	/**
	 * These typed lookups for native code return defaultValue when the key is missing or cannot be
	 * converted, following JSONObject's opt methods.
	 */
	@CalledByNative
	private static boolean getConfBoolean(String key, boolean defaultValue) {
		if (useEfs()) {
			JSONObject jsonParams = new JSONObject();
			return jsonParams.optBoolean(key, defaultValue);
		}
		return WpkConfig.getConfigJson().optBoolean(key, defaultValue);
	}

	@CalledByNative
	private static double getConfDouble(String key, double defaultValue) {
		if (useEfs()) {
			JSONObject jsonParams = new JSONObject();
			return jsonParams.optDouble(key, defaultValue);
		}
		return WpkConfig.getConfigJson().optDouble(key, defaultValue);
	}

	@CalledByNative
	private static long getConfLong(String key, long defaultValue) {
		if (useEfs()) {
			JSONObject jsonParams = new JSONObject();
			return jsonParams.optLong(key, defaultValue);
		}
		return WpkConfig.getConfigJson().optLong(key, defaultValue);
	}

	@CalledByNative
	private static String getConfString(String key, String defaultValue) {
		if (useEfs()) {
			JSONObject jsonParams = new JSONObject();
			return jsonParams.optString(key, defaultValue);
		}
		return WpkConfig.getConfigJson().optString(key, defaultValue);
	}

	@CalledByNative
	public static String getConfig() {
		if (useEfs()) {
			JSONObject jsonParams = new JSONObject();
			return jsonParams.toString();
		}
		return WpkConfig.getConfigJson().toString();
	}

	/**
	 * remove() both reads and evicts the entry, so it is consumed. The result is null for an empty
	 * key or frame id, or when nothing is cached.
	 */
	private static Map getCustomData(String key, String valueKey) {
		if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(valueKey))) {
			return (Map)sCachedCustomData.remove(getKey(key, valueKey));
		}
		return null;
	}

	public static JSONObject getJSONConfig() {
		if (useEfs()) {
			return new JSONObject();
		}
		return WpkConfig.getConfigJson();
	}

	public static native void nativeOnConfigChanged(String config);

	/**
	 * Empty inputs or an empty map are ignored, and a second value for the same key replaces the
	 * first before it is consumed.
	 */
	public static void setCustomData(String key, String valueKey, Map value) {
		if ((!TextUtils.isEmpty(key)) && (!TextUtils.isEmpty(valueKey)) && (value != null) && (!value.isEmpty())) {
			key = getKey(key, valueKey);
			synchronized (WPKStatsUtil.class) {
				sCachedCustomData.put(key, value);
			}
		}
	}

	@CalledByNative
	public static boolean shouldSample(String category, String subCategory, double defaultRatio) {
		double confRatio = category.isEmpty() ? -1.0D : getConfDouble(subCategory.concat("@").concat(category), -1.0D);

		if (!category.isEmpty() && confRatio < 0.0D) {
			confRatio = getConfDouble(subCategory.concat("@*"), -1.0D);
		}
		if (confRatio < 0.0D) {
			confRatio = getConfDouble(subCategory, defaultRatio);
		}
		return Math.random() < (confRatio / 100.0D);
	}

	private static String getKey(String value, String valueKey) {
		return value + valueKey;
	}

	/**
	 * Chooses between the two back ends used throughout this class; as written it returns false,
	 * so every caller takes the WpkConfig branch.
	 */
	private static boolean useEfs() {
		return false;
	}
}
