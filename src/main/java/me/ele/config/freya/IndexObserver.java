/*
 * Routes config updates to listeners, one per key: a later addObserver for the same key replaces
 * the earlier listener. postUIThreadnotifyObserver moves delivery onto the main thread through a
 * Handler bound to the main looper. notifyObserver then calls the matching listener, first
 * starting its repeat timer when the listener extends the abstract ObserverListener class.
 */
package me.ele.config.freya;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IndexObserver {
    /**
     * A concurrent map, because listeners may be added or removed from other threads while
     * notifyObserver iterates it.
     */
    private Map<String, ObserverListener> observerMap = new ConcurrentHashMap<>();
    private static IndexObserver instance = null;
    private Handler handler;
    private HashMap<String, Runnable> mapRunnable;

    @Deprecated
    public interface ObserverListener {
        void observerUpData(String key, Object o);
    }

    public static IndexObserver getInstance() {

        if (instance == null) {
            synchronized (IndexObserver.class) {
                if (instance == null) {
                    instance = new IndexObserver();
                }
            }
        }
        return instance;
    }

    public IndexObserver() {
        handler = new Handler(Looper.getMainLooper());
        mapRunnable = new HashMap<>();
    }

    public void addObserver(String eventKey, ObserverListener listener) {
        // Empty keys are ignored; a null listener makes ConcurrentHashMap throw
        // NullPointerException.
        if (!TextUtils.isEmpty(eventKey)) {
            observerMap.put(eventKey, listener);
        }
    }

    public void clearObserver() {
        if (observerMap == null || observerMap.size() == 0) return;
        observerMap.clear();
    }

    public void notifyObserver(String keyEvent, Object o) {
        for (Map.Entry<String, ObserverListener> entry : observerMap.entrySet()) {
            if (entry.getKey().equals(keyEvent)) {

                // CheckStartTimer runs before the direct call, so any timed repeats come in
                // addition to this first delivery.
                if(entry.getValue() instanceof me.ele.config.freya.ObserverListener){
                    //timer 判断是否配置起timer运行
                    ((me.ele.config.freya.ObserverListener) entry.getValue()).CheckStartTimer(keyEvent,o);
                }

                entry.getValue().observerUpData(keyEvent, o);
            }
        }
    }

    /**
     * 强制调用在UI线程
     */
    public void postUIThreadnotifyObserver(final String msgKey, final Object content) {
        // Off the main thread, the notification is posted to the main looper. On the main thread,
        // listeners run synchronously before this method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mapRunnable.containsKey(msgKey)) {
                mapRunnable.remove(mapRunnable.get(msgKey));
            }
            Runnable defaultRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyObserver(msgKey, content);
                }
            };
            handler.post(defaultRunnable);
            mapRunnable.put(msgKey, defaultRunnable);
        } else {
            notifyObserver(msgKey, content);
        }
    }

    public void remove(String keyEvent) {
        if (observerMap.containsKey(keyEvent)) {
            observerMap.remove(keyEvent);
        }
    }

    public Map<String, ObserverListener> getObserverMap() {
        return observerMap;
    }
}
