/*
 * Static helpers that pass log range selection, byte concatenation, uploads and URL id stripping
 * straight to LogPacker, and read the demote configuration from ConfigProvider. The config readers
 * guard every nested level against null before reading the common section.
 */
package app.compress;

import java.util.Collection;
import java.util.HashMap;
import java.util.TreeMap;

import velvetro.core.APFLogger;
import me.ele.wp.velvetro.response.DemoteConfig;

import velvetro.core.LogSnapshot;
import velvetro.config.ConfigProvider;

public class ConfigAccessor {

	public static TreeMap<Integer, byte[]>loadSegments(int startId, int endId, String userid) {
		return LogPacker.selectLogsInRange(startId, endId, userid);
	}

	public static byte[] concatBytes(Collection<byte[]> chunks) throws Throwable {
		return LogPacker.concatBytes(chunks);
	}

	public static void writeSegment(byte[] log_ids, int size, int m) {
		LogPacker.uploadLogBytes(log_ids, size, m);
	}

	public static void writeBytes(LogSnapshot ls, byte[] logAttrBytes) {
		LogPacker.uploadLogs(ls, logAttrBytes);
	}

	public static String hashKey(String url) {
		return LogPacker.stripLogIds(url);
	}

	public static DemoteConfig.ConfigDTO.CommonDTO getCommon() {
		DemoteConfig demoteConfig = ConfigProvider.getDemoteConfig();
		// Returns null when the config or its inner config is missing, and the common section
		// itself may also be null, so callers must null-check.
		if (demoteConfig == null || demoteConfig.getConfig() == null){
			return null;
		}
		return demoteConfig.getConfig().getCommon();
	}

	public static int getNetAppendFlag(){
		// Defaults to 1, so the flag stays 1 when any config level is absent or reading it throws.
		int isNetAppend = 1;
		// 为降级开关
		DemoteConfig demoteConfig = ConfigProvider.getDemoteConfig();
		try {
			if (demoteConfig != null && demoteConfig.getConfig() != null && demoteConfig.getConfig().getCommon() != null) {
				isNetAppend = demoteConfig.getConfig().getCommon().getIsNetAppend();
			}
		} catch (Exception e) {
			// Any exception from the getters is logged here, and the default is still returned.
			APFLogger.logException(e);
		}

		return isNetAppend;
	}

	/**
	 * Shallow copy: the values are shared with the source map, and a null source gives an empty
	 * map rather than null.
	 */
	public static HashMap<String, Object> copyMap(HashMap<String, Object> resInfo) {
		HashMap<String, Object> resInfoCopy = new HashMap<>();
		if(resInfo != null) {
			resInfoCopy.putAll(resInfo);
		}
		return resInfoCopy;
	}
}
