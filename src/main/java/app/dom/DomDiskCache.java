/*
 * Persistent form of a DOM response. DomManager.requestDom builds it from a network response,
 * DomCacheManager.putDom stores its toJson output in the DiskLruCache, and readDiskCache rebuilds
 * it with fromJson. toJson writes the keys headers, content, mimeType, encoding, invalidTime and
 * memoryCacheTime, and fromJson reads back those same keys. invalidTime is an absolute
 * System.currentTimeMillis deadline for the disk copy. memoryCacheTime is a duration, added to
 * elapsedRealtime when the record is promoted to memory.
 */
package app.dom;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import common.ExpressionLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存对象,通过json 进行属性转换
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DomDiskCache {
    private static transient ISurgeon $surgeonFlag;

    // 响应头
    private final Map<String, String> headers;
    // 页面内容
    private final byte[] content;
    // 页面内容类型，与下面的 encoding 构成 Content-Type
    private final String mimeType;
    // 页面内容编码，与上面的 mimeType 构成 Content-Type
    private final String encoding;
    // 失效时间，磁盘缓存有效期
    private final long invalidTime;
    // 内存缓存时间
    private final long memoryCacheTime;

    public DomDiskCache(Map<String, String> headers, byte[] content, String mimeType, String encoding, long invalidTime, long memoryCacheTime) {
        this.headers = headers;
        this.content = content;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.invalidTime = invalidTime;
        this.memoryCacheTime = memoryCacheTime;
    }

    @Nullable
    public static DomDiskCache fromJson(@Nullable String json) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (DomDiskCache) $surgeonFlag.surgeon$dispatch("1", new Object[]{json});
        }
        // Null or empty input returns null without logging. DomCacheManager then deletes the disk
        // record.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        //将json转化成JSONObject
        try {
            // Any exception while parsing is caught, logged as a warning and turned into a null
            // result; this includes malformed JSON and an absent headers object.
            JSONObject jsonObject = JSON.parseObject(json);
            JSONObject headersJson = jsonObject.getJSONObject("headers");
            Map<String, String> headers = new HashMap<>();
            // Only string-valued headers are kept. For example, {"ETag":"x","n":5} yields a map
            // holding only ETag.
            for (Map.Entry<String, Object> entry : headersJson.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) {
                    headers.put(entry.getKey(), (String) value);
                }
            }
            //构建DomDiskCache对象
            DomDiskCache entry = new DomDiskCache(headers, jsonObject.getBytes("content"),
                    jsonObject.getString("mimeType"), jsonObject.getString("encoding"),
                    jsonObject.getLong("invalidTime"), jsonObject.getLong("memoryCacheTime"));
            return entry;
        } catch (Exception e) {
            ExpressionLog.warn("DomDiskCache", "parse from json failed!");
        }
        return null;
    }

    /**
     * 对象序列化
     */
    public String toJson() {
        // Writes the fields into a fresh JSONObject under the keys fromJson expects. Renaming a
        // key on one side alone would make existing records unreadable.
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("headers", headers);
        jsonObject.put("content", content);
        jsonObject.put("mimeType", mimeType);
        jsonObject.put("encoding", encoding);
        jsonObject.put("invalidTime", invalidTime);
        jsonObject.put("memoryCacheTime", memoryCacheTime);
        return jsonObject.toJSONString();
    }

    public byte[] getContent() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (byte[]) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return content;
    }

    public String getEncoding() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return encoding;
    }

    public Map<String, String> getHeaders() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Map<String, String>) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return headers;
    }

    /**
     * Compared with System.currentTimeMillis in DomCacheManager.readDiskCache.
     */
    public long getInvalidTime() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (Long) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return invalidTime;
    }

    /**
     * A duration, not a timestamp. DomCacheManager adds it to SystemClock.elapsedRealtime to get a
     * DomCacheEntry deadline.
     */
    public long getMemoryCacheTime() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (Long) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return memoryCacheTime;
    }

    public String getMimeType() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return mimeType;
    }
}
