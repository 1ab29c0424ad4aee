/*
 * Keeps a shared lookup from class name to a View constructor and builds views from it.
 * getInstance lazily creates one factory with double-checked locking, and createView and
 * hasBackingView read the same concurrent map.
 */
package app.mist;

import android.content.Context;
import android.view.View;

import com.lorrezo.android.mist.util.LogUtil;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackingViewFactory {
    /**
     * Volatile so that the unlocked null check in getInstance never sees a half-built factory.
     */
    private static volatile BackingViewFactory instance;
    private static final Object lock = new Object();
    private Map<String, Constructor> factories = new ConcurrentHashMap<>();

    private BackingViewFactory() {
    }

    public static BackingViewFactory getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new BackingViewFactory();
                }
            }
        }

        return instance;
    }

    public View createView(Context context, String className) {
        Constructor constructor = factories.get(className);
        if (constructor == null) {
            return null;
        }
        try {
            // Any failure is logged and turned into a null result, including a constructor that
            // does not take a single Context.
            return (View) constructor.newInstance(context);
        } catch (Throwable e) {
            LogUtil.error("error occur while load backing-view class.", e);
        }

        return null;
    }

    public boolean hasBackingView(String className) {
        return factories.containsKey(className);
    }
}
