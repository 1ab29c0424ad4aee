package velvetro.core;

import android.content.Context;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Set;

import app.compress.JsonUtils2;
import me.ele.foundation.Application;
import me.ele.foundation.Device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Formats log data into JSON structure and provides device/config metadata.
 * Handles device info collection, metadata initialization, and log entry assembly.
 */
public class LogFormatter {

    // ============= Metadata =============
    // Device and configuration metadata shared by log entries and the log wrapper
    private static String userId;
    private static String city;
    /**
     * Holds {"meta":{...}} as text. wrapLogs copies it without its outer braces, so it must stay a
     * single JSON object. It is null until init.
     */
    private static char[] metaJson;
    /**
     * Set only by init. wrapLogs throws internally and returns null while this is still null.
     */
    private static char[] logsPrefix;

    // ============= Device Information =============
    // Cached device identifiers and system info for consistent metadata
    private static String deviceId;
    private static String utdid;
    private static String osVersion;
    private static String rom;
    private static String model;
    private static boolean rooted;

    // ============= Core Methods =============

    /**
     * Build JSON log entry with metadata and parameters.
     * The returned entry ends with a trailing comma.
     */
    public static String buildLogEntry(String sdkId, String sdkVersion,String type, int logId, HashMap<String, Object> params, Set<String> uniqueTags, Set<String> uniqueFields) {
        String entry = null;
        HashMap<String, Object> log = new HashMap<>();
        String bundleVersion = Application.getVersionName();
        log.put("bundle_version", bundleVersion);
        log.put("type", type);
        log.put("log_id", logId);
        // A non-empty set of either kind marks the entry as aggregate. Each set is stored as one
        // JSON string, not as a nested array.
        if (uniqueTags != null && uniqueTags.size() > 0) {
            log.put("is_aggregate", true);
            log.put("unique_tags", JsonUtils2.toJsonString(uniqueTags));
        }
        if (uniqueFields != null && uniqueFields.size() > 0) {
            log.put("is_aggregate", true);
            log.put("unique_fields", JsonUtils2.toJsonString(uniqueFields));
        }
        if (!TextUtils.isEmpty(userId)) {
            log.put("user_id", userId);
        }

        if (!TextUtils.isEmpty(sdkId)) {
            log.put("sdk_id", sdkId);
        }

        if (!TextUtils.isEmpty(sdkVersion)) {
            log.put("sdk_version", sdkVersion);
        }

        // params must be non-null. A Long "timestamp" moves out of params into the entry, which
        // changes the caller's map. A value of any other type stays in params, and the current
        // time is used instead.
        Object timestampObj = params.get("timestamp");
        if (timestampObj instanceof Long) {
            log.put("timestamp", (Long)timestampObj);
            params.remove("timestamp");
        } else {
            log.put("timestamp", System.currentTimeMillis());
        }

        log.put("params", params);
        try {
            // If serialization fails, entry stays null and null is returned.
            entry = new JSONObject(log).toString();
            // The trailing comma lets entries be joined directly. wrapLogs overwrites the last
            // one.
            entry += ",";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Wrap joined log entries into one JSON object: the logs array followed by the metadata fields.
     * The last character of the input (the trailing comma) is replaced by the closing bracket.
     */
    public static String wrapLogs(char[] apfCompressedData) {
        String encodedLogs = null;
        try {
            int compressedLength = apfCompressedData.length;
            // This changes the caller's array. An empty array throws here, and null is returned.
            apfCompressedData[compressedLength - 1] = ']';
            // The layout is brace, prefix, entries, comma, metadata without braces, brace. With an
            // 8-char prefix, 10 chars of entries and a 20-char metaJson: 8+1+10+1+18+1 = 39.
            char[] chars = new char[logsPrefix.length + 1 + compressedLength + 1 + metaJson.length - 2 + 1];
            int index = 0;
            chars[index++] = '{';
            System.arraycopy(logsPrefix, 0, chars, index, logsPrefix.length);
            index += logsPrefix.length ;
            System.arraycopy(apfCompressedData, 0, chars, index, compressedLength);
            index += compressedLength;
            chars[index++] = ',';
            // copy the metadata object without its outer braces
            System.arraycopy(metaJson, 1, chars, index, metaJson.length - 2);
            index += metaJson.length - 2;
            chars[index] = '}';
            // For example, {"a":1}, with metaJson {"meta":{}} gives {"logs":[{"a":1}],"meta":{}}.
            encodedLogs = String.valueOf(chars);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedLogs;
    }

    // ============= Configuration Methods =============

    /**
     * Initialize device info and metadata.
     */
    public static void init(Context ctx) {
        // Both steps must run before wrapLogs is used.
        initDeviceInfo(ctx);
        initLogsPrefix();
    }

    /**
     * Set current city in metadata.
     */
    public static void setCity(String city) {
        LogFormatter.city = city;

        // Before init only the field is stored. initDeviceInfo reads it later when it builds the
        // metadata.
        if (metaJson != null) {
            try {
                JSONObject metaDataObj = new JSONObject(new String(metaJson));
                JSONObject meta = (JSONObject) metaDataObj.get("meta");
                if (!TextUtils.isEmpty(city)) {
                    meta.put("city", LogFormatter.city);
                } else {
                    meta.remove("city");
                }
                metaJson = metaDataObj.toString().toCharArray();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set user ID for analytics tracking.
     */
    public static void setUserId(String userId) {
        // Read by every buildLogEntry call, so it applies to later entries. An empty value leaves
        // out user_id.
        LogFormatter.userId = userId;
    }

    /**
     * Set UTDID for analytics tracking.
     */
    public static void setUtdid(String uid) {
        // The metadata copies utdid only in initDeviceInfo. A later call does not change metaJson.
        LogFormatter.utdid = uid;
    }

    // ============= Private Setup Methods =============

    /**
     * Collect device information and build metadata header.
     */
    private static void initDeviceInfo(Context ctx) {
        deviceId = Device.getFoundationDeviceId();
        setUtdid(UTDevice.getUtdid(ctx));
        osVersion = Device.getOSVersion();
        rom = DeviceInfo2.getBrand();
        model = Device.getBrand() + "_" + Device.getModel();
        rooted = Device.rooted();

        JSONObject metaDataObj = new JSONObject();
        JSONObject meta = new JSONObject();
        try {
            meta.put("device_id", deviceId);
            if (!TextUtils.isEmpty(city)) {
                meta.put("city", city);
            }
            meta.put("utdid", utdid);
            meta.put("os", "Android");
            meta.put("os_version", osVersion);
            meta.put("rom", rom);
            meta.put("model",model);
            metaDataObj.put("meta", meta);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned even if a put failed, and then holds whatever was added before the failure.
        metaJson = metaDataObj.toString().toCharArray();
    }

    /**
     * Initialize log prefix for JSON array structure.
     */
    private static void initLogsPrefix() {
        String logPrefixString = "\"logs\":[";
        logsPrefix = logPrefixString.toCharArray();
    }
}
