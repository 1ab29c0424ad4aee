// Stand-in for the Weex 2 engine (Taobao, not served): an instance without a script engine; its root view holds the page and the stages succeed in order.
package com.taobao.android.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loading a url runs init, execute and render for the listeners on the main thread; events and
 * data sent to the page are kept as the last ones.
 */
public class WeexInstanceImpl implements WeexInstance {

    private static int nextId = 1;

    private final int instanceId;
    private final FrameLayout rootView;
    private final List<p_2> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private WeexValueImpl data;
    private String lastEvent;
    private boolean destroyed;

    public WeexInstanceImpl(Context context) {
        synchronized (WeexInstanceImpl.class) {
            instanceId = nextId++;
        }
        rootView = new FrameLayout(context);
    }

    public int getInstanceId() {
        return instanceId;
    }

    public String getUrl() {
        return url;
    }

    public WeexValueImpl getData() {
        return data;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    @Override
    public void initWithURL(String url) {
        this.url = url;
        rootView.setContentDescription(url);
        main.post(() -> {
            if (destroyed) {
                return;
            }
            for (p_2 listener : listeners) {
                listener.s(this, false);
                listener.p(this);
                listener.c(this, false);
            }
        });
    }

    @Override
    public void addInstanceListener(p_2 listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void render(WeexValueImpl data) {
        this.data = data;
        for (p_2 listener : listeners) {
            listener.c(this, false);
        }
    }

    @Override
    public void dispatchEvent(WeexEventTarget target, String event, WeexValueImpl data) {
        lastEvent = event;
    }

    @Override
    public <T> T getExtend(Class<T> type) {
        return null;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public Context getContext() {
        return rootView.getContext();
    }

    /** No container of this stand-in tags its instances. */
    @Override
    public Object getTag(String key) {
        return null;
    }

    @Override
    public void onActivityStart() {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onActivityStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        for (p_2 listener : listeners) {
            listener.u(this);
        }
        listeners.clear();
    }
}
