/*
 * Immutable in-memory form of a cached DOM response, handed out by DomCacheManager.getDom through
 * the DomResponse interface. Each getter first asks InstrumentAPI.support whether $surgeonFlag
 * handles its string id. If it does, the getter returns whatever surgeon$dispatch yields;
 * otherwise it returns the stored field. The expiry is an absolute SystemClock.elapsedRealtime
 * deadline computed by DomCacheManager, not a duration.
 */
package app.dom;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import cache.DomResponse;

import java.util.Map;

/**
 * dom缓存实体
 */
public class DomCacheEntry implements DomResponse {
    private static transient ISurgeon $surgeonFlag;

    // 响应头
    private final Map<String, String> headers;
    // 页面内容
    private final byte[] content;
    // 页面内容类型，与下面的 encoding 构成 Content-Type
    private final String mimeType;
    // 页面内容编码，与上面的 mimeType 构成 Content-Type
    private final String encoding;
    // dom 数据过期时间，在解析 dom 时，这个已经转换成具体的过期的时间戳了
    private final long expireTime;

    /**
     * Stores the arguments as given, without copying. DomCacheManager builds this from a
     * DomDiskCache and passes the current elapsedRealtime plus the memory cache time as
     * expireTime.
     */
    public DomCacheEntry(Map<String, String> headers, byte[] content, String mimeType, String encoding, long expireTime) {
        this.headers = headers;
        this.content = content;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.expireTime = expireTime;
    }

    @Override
    public byte[] getContent() {
        if (InstrumentAPI.support(DomCacheEntry.$surgeonFlag, "2")) {
            return (byte[]) DomCacheEntry.$surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return content;
    }

    @Override
    public String getEncoding() {
        if (InstrumentAPI.support(DomCacheEntry.$surgeonFlag, "4")) {
            return (String) DomCacheEntry.$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return encoding;
    }

    @Override
    public Map<String, String> getHeaders() {
        if (InstrumentAPI.support(DomCacheEntry.$surgeonFlag, "1")) {
            return (Map) DomCacheEntry.$surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return headers;
    }

    /**
     * DomCacheManager compares this with SystemClock.elapsedRealtime. The entry stays valid while
     * this value is greater than or equal to the current reading.
     */
    public long getExpireTime() {
        if (InstrumentAPI.support(DomCacheEntry.$surgeonFlag, "5")) {
            return (Long) DomCacheEntry.$surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return expireTime;
    }

    @Override
    public String getMimeType() {
        if (InstrumentAPI.support(DomCacheEntry.$surgeonFlag, "3")) {
            return (String) DomCacheEntry.$surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return mimeType;
    }
}
