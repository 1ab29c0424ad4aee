package me.ele.hb.weex;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.weex_ability.page.g_2;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Weex engine: started once (at launch or when a Weex screen needs it), it makes the
 * page fragments and counts how often each page was retried after a failed render.
 */
public class WeexManager {

    public interface InitCallback {
        void onSuccess(int time);

        void onFail(int errorCode, String errorMsg);
    }

    private static final WeexManager INSTANCE = new WeexManager();
    private static volatile boolean initialized;

    private final Map<String, Integer> refCounts = new HashMap<>();

    public static WeexManager getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Application application) {
        initialized = true;
    }

    /** Starts the engine if needed; the callback gets the milliseconds it took. */
    public void initWithCallback(Context context, boolean force, InitCallback callback) {
        long start = SystemClock.uptimeMillis();
        Context app = context == null ? null : context.getApplicationContext();
        init(app instanceof Application ? (Application) app : null);
        if (callback != null) {
            callback.onSuccess((int) (SystemClock.uptimeMillis() - start));
        }
    }

    public boolean isEngineReady() {
        return initialized;
    }

    /** A fragment showing the page of weexUrl; pageUrl is its H5 fallback. */
    public g_2 createPageInstance(String weexUrl, String pageUrl, JSONObject initData, JSONObject options,
            Map<String, String> props) {
        return g_2.newInstance(weexUrl);
    }

    public synchronized int getRefCount(String pageUrl) {
        Integer count = refCounts.get(pageUrl);
        return count == null ? 0 : count;
    }

    public synchronized void addRef(String pageUrl) {
        refCounts.put(pageUrl, getRefCount(pageUrl) + 1);
    }

    public synchronized void release(String pageUrl) {
        refCounts.remove(pageUrl);
    }
}
