// Stand-in for the UT analytics SDK's page tracker (Alibaba UT, not served by a registry): keeps each page's state, the current page name, and tells listeners when a page appears or goes.
package com.ut.mini;

import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTPageHitHelper {

    public interface PageChangeListener {
        void onPageAppear(Object page);

        void onPageDisAppear(Object page);
    }

    /** What the SDK knows of one page: where it was entered from and its spm/scm/utparam values. */
    public static class UTPageStateObject {
        public boolean mIsBack;
        public boolean mIsFrame;
        public boolean mIsH5Page;
        public boolean mIsSwitchBackground;
        public String mSpmCnt;
        public String mSpmUrl;
        public String mSpmPre;
        public String mScmUrl;
        public String mScmPre;
        public String mUtparamCnt;
        public String mUtparamUrl;
        public String mUtparamPre;
        String pageName;
        String pageUrl;
    }

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();
    private static final List<PageChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private final Map<Object, UTPageStateObject> states = new WeakHashMap<>();
    private String currentPageName;
    private UTPageStateObject lastPage;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public static void addPageChangerListener(PageChangeListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public synchronized UTPageStateObject getOrNewUTPageStateObject(Object page) {
        UTPageStateObject state = states.get(page);
        if (state == null && page != null) {
            state = new UTPageStateObject();
            states.put(page, state);
        }
        return state;
    }

    void pageAppear(Object page, String pageName) {
        synchronized (this) {
            UTPageStateObject state = getOrNewUTPageStateObject(page);
            if (state != null) {
                if (pageName != null) {
                    state.pageName = pageName;
                }
                currentPageName = state.pageName != null ? state.pageName : page.getClass().getSimpleName();
            }
        }
        for (PageChangeListener l : LISTENERS) {
            l.onPageAppear(page);
        }
    }

    void pageDisAppear(Object page) {
        synchronized (this) {
            UTPageStateObject state = states.get(page);
            if (state != null) {
                lastPage = state;
            }
        }
        for (PageChangeListener l : LISTENERS) {
            l.onPageDisAppear(page);
        }
    }

    synchronized void updatePageName(Object page, String pageName) {
        UTPageStateObject state = getOrNewUTPageStateObject(page);
        if (state != null) {
            state.pageName = pageName;
        }
    }

    synchronized String getPageName(Object page) {
        UTPageStateObject state = states.get(page);
        return state == null ? null : state.pageName;
    }

    synchronized void forget(Object page) {
        states.remove(page);
    }

    synchronized void updatePageUrl(Object page, Uri url) {
        UTPageStateObject state = getOrNewUTPageStateObject(page);
        if (state != null && url != null) {
            state.pageUrl = url.toString();
            state.mSpmUrl = url.getQueryParameter("spm");
            state.mScmUrl = url.getQueryParameter("scm");
        }
    }

    synchronized void updatePageUtparam(Object page, String utparam) {
        UTPageStateObject state = getOrNewUTPageStateObject(page);
        if (state != null) {
            state.mUtparamCnt = utparam;
        }
    }

    public synchronized String getPageUrl(Object page) {
        UTPageStateObject state = states.get(page);
        return state == null ? null : state.pageUrl;
    }

    public synchronized String getCurrentPageName() {
        return currentPageName;
    }

    /** The name of the page left last, or null before any page was left. */
    public synchronized String getLastCacheKey() {
        return lastPage == null ? null : lastPage.pageName;
    }

    public synchronized String getLastCacheKeySpmUrl() {
        return lastPage == null ? null : lastPage.mSpmCnt;
    }

    public synchronized String getLastCacheKeyScmUrl() {
        return lastPage == null ? null : lastPage.mScmUrl;
    }

    public synchronized String getLastCacheKeyUtParam() {
        return lastPage == null ? null : lastPage.mUtparamUrl;
    }

    public synchronized String getLastCacheKeyUtParamCnt() {
        return lastPage == null ? null : lastPage.mUtparamCnt;
    }
}
