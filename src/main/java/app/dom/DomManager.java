/*
 * Singleton entry point for DOM prefetching. requestDom fetches a URL with a GET carrying an x-dom
 * header, turns a 2xx or 3xx response into a DomDiskCache and hands it to the shared
 * DomCacheManager. getDom serves cached entries. When auto-refresh is configured and a
 * ScheduleTask is registered for the normalized URL, getDom also re-runs that task at most once
 * per refresh interval, with the last refresh time kept per key in lastRefreshTimes.
 */
package app.dom;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import anetwork.channel.Request;
import anetwork.channel.degrade.DegradableNetwork;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.util10.CollectionUtils2;
import network.callback.SyncResponse;
import request.HttpRequest2;

import me.ele.hb.schedule.task.ScheduleTask;
import me.ele.hb.schedule.task.context.DomTaskContext;

import common.ExpressionConfig;
import common.ExpressionLog;
import common.ExpressionUrls;

import schedule.ScheduleEnv;
import schedule.ScheduleTaskRegistry;
import tracker.DomTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * dom管理
 */
public class DomManager {
    private static transient ISurgeon $surgeonFlag;
    private final DomCacheManager cacheManager = new DomCacheManager();
    private final DegradableNetwork network = new DegradableNetwork(ScheduleEnv.getContext());
    /**
     * Trackers saved by successful requestDom calls and looked up by getDom to report hits and
     * misses.
     */
    private final Map<String, DomTracker> trackers = new ConcurrentHashMap<>();
    //上一次刷新的时间
    private final Map<String, Long> lastRefreshTimes = new ConcurrentHashMap<>();

    private DomManager() {

    }

    public static DomManager getInstance() {
        if (InstrumentAPI.support(DomManager.$surgeonFlag, "1")) {
            return (DomManager) DomManager.$surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return DomManager.SingletonHolder.INSTANCE;
    }

    /**
     * 获取 url 对应的 DomCacheEntry
     */
    @Nullable
    public DomCacheEntry getDom(String url) {
        if (InstrumentAPI.support(DomManager.$surgeonFlag, "3")) {
            return (DomCacheEntry) DomManager.$surgeonFlag.surgeon$dispatch("3", new Object[]{this, url});
        }
        // When scheduling is disabled, nothing is read, reported or refreshed.
        if (!ScheduleEnv.isEnabled()) { //如果不能可用，返回空
            return null;
        }
        // The normalized form is the key for the tracker lookup, the cache read and the task
        // registry alike.
        String key = ExpressionUrls.normalize(url);
        DomTracker tracker = trackers.get(key);//数据状态追踪
        DomCacheEntry entry = cacheManager.getDom(key, tracker);//获取url  的数据
        // The entry returned is the one already read above, so a refresh triggered here does not
        // change this call's result.
        if (ExpressionConfig.isAutoRefresh()) {//自动刷新
            ScheduleTask task = ScheduleTaskRegistry.findTask(key);
            if (task != null) {
                //读取内存中的上次刷新时间
                Long lastRefreshTime = lastRefreshTimes.get(key);
                // With a refresh interval of 30000, after a refresh at elapsedRealtime 100000 the
                // next one fires at 130000 or later. The time is recorded before execute runs.
                long now = SystemClock.elapsedRealtime();
                //如果本地从没刷新过
                //或者距离上一次刷新时间间隔超过配置的刷新间隔
                //就刷新
                if (lastRefreshTime == null || now >= lastRefreshTime + ExpressionConfig.getRefreshInterval()) {
                    //更新缓存刷新时间
                    lastRefreshTimes.put(key, now);
                    //触发获取dom内容数据
                    task.execute("", true);
                }
            }
        }
        return entry;
    }

    /**
     * 网络请求数据
     */
    @WorkerThread
    public boolean requestDom(DomTaskContext.DomParams params) {
        if (InstrumentAPI.support(DomManager.$surgeonFlag, "2")) {
            return (Boolean) DomManager.$surgeonFlag.surgeon$dispatch("2", new Object[]{this, params});
        }
        // Created for every request but stored in trackers only after a successful response.
        DomTracker tracker = new DomTracker("", params.url, "dom");
        String url = params.url;
        Request request = new HttpRequest2(url);
        request.setFollowRedirects(true);
        request.setMethod("GET");
        request.addHeader("x-dom", "1");
        request.addHeader("User-Agent", ScheduleEnv.getUserAgent());
        SyncResponse response = this.network.syncSend(request, null);
        Throwable error = response.getError();
        if (error != null) {
            ExpressionLog.error("HBScheduleDomManager", "request dom failed! url: " + url, error);
            return false;
        }
        // Any status from 200 through 399 counts as success, so a 304, for example, is cached too.
        if (response.getStatusCode() >= 200 && response.getStatusCode() < 400) {
            Map<String, String> headers = new HashMap<>();
            Map<String, List<String>> headerFields = response.getConnHeadFields();
            // Each header keeps only its first value. Fields with a null name or no values are
            // skipped.
            if (headerFields != null && !headerFields.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    if (key == null || CollectionUtils2.isCollectionEmpty(value)) {
                        continue;
                    }
                    headers.put(key, value.get(0));
                }
            }
            // The map is case-sensitive, so both capitalizations are tried.
            String contentType = headers.get("Content-Type");
            if (TextUtils.isEmpty(contentType)) {
                contentType = headers.get("content-type");
            }
            String mimeType = null;
            String encoding = null;
            if (!TextUtils.isEmpty(contentType)) {
                // Splits on semicolon plus space. For text/html; charset=gbk, the part text/html
                // has one slash and becomes mimeType, and charset=gbk yields encoding gbk after
                // its 8-character prefix is dropped.
                String[] split = contentType.split("; ");
                for (String part : split) {
                    if (part.split("/").length == 2) {
                        mimeType = part;
                    } else {
                        if (part.startsWith("charset=")) {
                            encoding = part.substring(8);
                        }
                    }
                }
            }
            // A missing type or charset falls back to text/html and utf-8.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "text/html";
            }
            if (TextUtils.isEmpty(encoding)) {
                encoding = "utf-8";
            }
            byte[] content = response.getBytedata();
            // An empty body is only warned about and is still cached.
            if (content.length == 0) {
                ExpressionLog.warn("HBScheduleDomManager", "dom response is empty. url: " + url);
            }
            // The disk deadline is wall-clock now plus diskTimeout, while memoryTimeout is stored
            // as a duration for later promotion.
            DomDiskCache entry = new DomDiskCache(headers, content, mimeType, encoding, System.currentTimeMillis() + params.diskTimeout, params.memoryTimeout);
            this.cacheManager.putDom(url, entry);
            this.trackers.put(url, tracker);
            return true;
        }
        ExpressionLog.warn("HBScheduleDomManager", "request dom failed, url: " + url + "; status code: " + response.getStatusCode());
        return false;
    }

    /**
     * 移除内存中已过期的 dom 数据
     */
    public void evictExpired() {
        if (InstrumentAPI.support(DomManager.$surgeonFlag, "4")) {
            DomManager.$surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Only the memory level is purged here.
        this.cacheManager.evictExpired();
    }

    /**
     * INSTANCE is built once, when getInstance first touches this holder class.
     */
    private static final class SingletonHolder {
        static final DomManager INSTANCE = new DomManager();
    }
}
