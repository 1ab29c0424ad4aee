/*
 * Maps page objects that are not Activities, such as Fragments, to NULLActivity wrappers so that
 * tracked views can be grouped under one page object. getTrackPageObject first prepares a Looper
 * on the calling thread, then runs a synchronized lookup. That lookup returns null, Activity and
 * NULLActivity inputs unchanged. Otherwise it finds or creates a wrapper, records the view in it
 * and stores the wrapper back. A remote switch picks the store: a string-keyed map keyed by
 * SpmUtils.getObjectKey, or a WeakHashMap keyed by the page object, and lookup and store must
 * agree.
 */
package com.ralrolia.android.ltracker.ext;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.ralrolia.android.ltracker.SpmLog;
import com.ralrolia.android.ltracker.switcher.UTMonitorSwitcher;
import com.ralrolia.android.ltracker.utils.SpmUtils;
import com.ralrolia.android.ltracker.utils.ViewUtils;

import app.util2.Logger2;
import app.util2.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面管理器(Activity和Fragment的管理)
 */
public enum TrackPageMng {
    inst; //Singleton

    /**
     * Used while the save-pagekey switch is on; wrappers stay here strongly, but each one keeps
     * its page only weakly.
     */
    private final Map<String, NULLActivity> pageObjList = new ConcurrentHashMap<String, NULLActivity>();

    /**
     * Used while the switch is off; an entry clears once its page object is collected, which works
     * because the NULLActivity value reaches its key only through a WeakReference.
     */
    private final Map<Object, NULLActivity> pageObjListNew = new WeakHashMap<Object, NULLActivity>();

    /**
     * 包装对象,NULL对象
     * 持有弱引用,防止内存泄漏
     */
    public static class NULLActivity extends Activity {

        private final WeakReference<Object> trackContext;
        /**
         * Views or items of this page, kept as WeakHashMap keys so they drop out once collected;
         * only the key set is read.
         */
        private final Map<Object, String> trackViewSet;

        public NULLActivity(Object object) {
            trackContext = new WeakReference<Object>(object);
            trackViewSet = new WeakHashMap<Object, String>();
        }

        /**
         * 持有一个弱引用TrackView
         *
         * @param object View/Item
         */
        public void addTrackView(Object object) {
            trackViewSet.put(object, "1");
        }

        public Object getTrackContext() {
            // Returns null once the page object has been collected.
            return trackContext.get();
        }

        public Set<Object> getTrackViewSet() {
            return trackViewSet.keySet();
        }
    }

    private NULLActivity getPageObjectByMap(Object object) {
        NULLActivity trackActivity = null;

        // Must take the same branch as putPageObjectToMap; if the switch flips between calls, the
        // lookup misses and a fresh wrapper replaces the old one together with its views.
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_save_pagekey_to_memory")) {
            String pageName = SpmUtils.getObjectKey(object);
            if (StringUtils2.isNotEmpty(pageName)) {
                trackActivity = pageObjList.get(pageName);
            }
        } else {
            if (object != null) {
                trackActivity = pageObjListNew.get(object);
            }
        }
        return trackActivity;
    }


    /**
     * 获取TrackPage对象的实现
     * <p/>
     * 1.为空直接返回
     * 2.为Activity对象直接返回
     * 3.为NULLActivity对象直接返回
     *
     * @param object    Activity/Fragment/FragmentID
     * @param trackView view/item
     * @return Activity或者NULLActivity
     */
    private synchronized Object getTrackPageObjectImpl(Object object, Object trackView) {
        Object trackPage = object;
        if (object == null) {
            return trackPage;
        }

        //对于Activity直接返回
        if (ViewUtils.isActivityInstance(object)) {
            return trackPage;
        }

        //NULLObject也直接返回
        if (object instanceof NULLActivity) {
            return trackPage;
        }

        NULLActivity pageObj = getPageObjectByMap(object);

        // Example: a Fragment passed with view V1 gets a new wrapper holding V1; a later call with
        // the same Fragment and view V2 finds that wrapper and adds V2, so its view set holds
        // both.
        if (pageObj == null) {
            pageObj = new NULLActivity(object);
        }
        pageObj.addTrackView(trackView);
        putPageObjectToMap(object, pageObj);

        trackPage = pageObj;
        return trackPage;
    }

    private void putPageObjectToMap(Object object, NULLActivity pageObj) {
        if (UTMonitorSwitcher.isLTrackerEnable("ltracker_switch_save_pagekey_to_memory")) {
            String pageName = SpmUtils.getObjectKey(object);
            if (StringUtils2.isNotEmpty(pageName)) {
                pageObjList.put(pageName, pageObj);
            }
        } else {

            if (object != null) {
                pageObjListNew.put(object, pageObj);
            }
        }
    }


    public Object getTrackPageObject(Object object, Object trackView) {
        try {
            if (Looper.myLooper() == null) {
                // Gives the thread a Looper before a NULLActivity may be built, since an Activity
                // creates a Handler when constructed; a RuntimeException is only logged in debug,
                // other throwables are reported, and the lookup runs either way.
                Looper.prepare();     //防止线程未初始化出现异常
            }
        } catch (Throwable e) {
            if (e instanceof RuntimeException) {
                if (Logger2.isDebug()) {
                    SpmLog.debug(TrackPageMng.class.getSimpleName(), "仅打印，不会crash：" + Log.getStackTraceString(e));
                }
            } else {
                SpmLog.reportError(TrackPageMng.class.getSimpleName(), e);
            }
        }
        return getTrackPageObjectImpl(object, trackView);
    }


}
