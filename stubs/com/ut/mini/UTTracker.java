// Stand-in for the UT analytics SDK's tracker (Alibaba UT, not served by a registry): keeps the hits, global and page properties in memory and hands each hit to the plug-ins and listeners.
package com.ut.mini;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.ut.mini.exposure.ExposureUtils;
import com.ut.mini.module.plugin.UTPlugin;
import com.ut.mini.module.trackerlistener.UTTrackerListenerMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private final List<Map<String, String>> sent = new ArrayList<>();
    private final Map<String, String> globalProperties = new HashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<String, String> nextPageProperties = new HashMap<>();
    private String nextPageUtparam;

    /** Global properties are added to the hit; a plug-in that attends to its event id may add more. */
    public void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> log = new HashMap<>();
        synchronized (this) {
            log.putAll(globalProperties);
        }
        log.putAll(hit);
        int eventId = parseInt(log.get("EVENTID"));
        for (UTPlugin plugin : UTAnalytics.getInstance().getPlugins()) {
            if (attends(plugin, eventId)) {
                Map<String, String> extra = plugin.onEventDispatch(log.get("PAGE"), eventId, log.get("ARG1"),
                        log.get("ARG2"), log.get("ARG3"), log);
                if (extra != null) {
                    log.putAll(extra);
                }
            }
        }
        synchronized (this) {
            sent.add(log);
        }
        UTTrackerListenerMgr.getInstance().send(this, log);
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sent));
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key != null && value != null) {
            globalProperties.put(key, value);
        }
    }

    public synchronized String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    public synchronized void removeGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    public void pageAppear(Object page) {
        pageAppear(page, null);
    }

    /**
     * The page becomes the current one; properties set for the next page go to it.
     */
    public void pageAppear(Object page, String pageName) {
        if (page == null) {
            return;
        }
        synchronized (this) {
            if (!nextPageProperties.isEmpty()) {
                pagePropertiesOf(page).putAll(nextPageProperties);
                nextPageProperties.clear();
            }
            if (nextPageUtparam != null) {
                UTPageHitHelper.getInstance().updatePageUtparam(page, nextPageUtparam);
                nextPageUtparam = null;
            }
        }
        UTPageHitHelper.getInstance().pageAppear(page, pageName);
        UTTrackerListenerMgr.getInstance().pageAppear(this, page, pageName, false);
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppearDonotSkip(page, null);
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    /** The page is left: a page-view hit (2001) is sent with its name and properties. */
    public void pageDisAppear(Object page) {
        if (page == null) {
            return;
        }
        String pageName = UTPageHitHelper.getInstance().getPageName(page);
        Map<String, String> properties = getPageProperties(page);
        UTTrackerListenerMgr.getInstance().pageDisAppear(this, page);
        UTPageHitHelper.getInstance().pageDisAppear(page);
        if (pageName != null) {
            Map<String, String> hit = new HashMap<>(properties);
            hit.put("PAGE", pageName);
            hit.put("EVENTID", "2001");
            send(hit);
        }
        UTTrackerListenerMgr.getInstance().pageDisAppearEnd(this, page, properties);
    }

    /** The page sends no page view. */
    public void skipPage(Object page) {
        UTPageHitHelper.getInstance().forget(page);
    }

    public void updatePageName(Object page, String pageName) {
        if (page != null && pageName != null) {
            UTPageHitHelper.getInstance().updatePageName(page, pageName);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) {
            pagePropertiesOf(page).putAll(properties);
        }
    }

    public synchronized Map<String, String> getPageProperties(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        return properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized void updateNextPageUtparam(String utparam) {
        nextPageUtparam = utparam;
    }

    public void updatePageUrl(Object page, Uri url) {
        UTPageHitHelper.getInstance().updatePageUrl(page, url);
    }

    public void updatePageUtparam(Object page, String utparam) {
        UTPageHitHelper.getInstance().updatePageUtparam(page, utparam);
    }

    public void updatePageStatus(Object page, UTPageStatus status) {
        UTPageHitHelper.UTPageStateObject state = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(page);
        if (state != null && status == UTPageStatus.UT_H5_IN_WebView) {
            state.mIsH5Page = true;
        }
    }

    public String getPageSpmUrl(Activity activity) {
        UTPageHitHelper.UTPageStateObject state = UTPageHitHelper.getInstance().getOrNewUTPageStateObject(activity);
        return state == null ? null : state.mSpmUrl;
    }

    /** Marks the view for automatic exposure: the exposure layout reads block, id and args from it. */
    public void setExposureTag(View view, String block, String viewId, Map<String, String> args) {
        if (view == null) {
            return;
        }
        Map<String, Object> tag = new HashMap<>();
        tag.put("UT_EXPROSURE_BLOCK", block);
        tag.put("UT_EXPROSURE_VIEWID", viewId);
        tag.put("UT_EXPROSURE_ARGS", args == null ? new HashMap<String, String>() : new HashMap<>(args));
        view.setTag(ExposureUtils.TAG_EXPOSURE, tag);
    }

    /** Changes the block of a view already marked for exposure. */
    @SuppressWarnings("unchecked")
    public void setExposureSpmCD(View view, String spm, String spmCD) {
        Object tag = view == null ? null : view.getTag(ExposureUtils.TAG_EXPOSURE);
        if (tag instanceof Map) {
            ((Map<String, Object>) tag).put("UT_EXPROSURE_BLOCK", spmCD);
        }
    }

    /** Exposure records live in the exposure layout; there is nothing kept here to drop. */
    public void refreshExposureData() {
    }

    public void refreshExposureData(String keyPrefix) {
    }

    public void refreshExposureDataByViewId(String keyPrefix, String viewId) {
    }

    private Map<String, String> pagePropertiesOf(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        if (properties == null) {
            properties = new HashMap<>();
            pageProperties.put(page, properties);
        }
        return properties;
    }

    private static boolean attends(UTPlugin plugin, int eventId) {
        int[] ids = plugin.getAttentionEventIds();
        if (ids != null) {
            for (int id : ids) {
                if (id == eventId) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
