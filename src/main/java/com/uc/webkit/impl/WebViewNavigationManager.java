/*
 * Gives each WebView a back/forward cache. Each navigation that passes the checks in
 * handleNavigation gets a fresh AwContents, wrapped in a TabNavigationController and held as
 * pendingEntry. loadingContentsCouldBeSwitched later hides the shown contents, appends the pending
 * entry to NavigationHistory and releases the field through promptLoadingEntry. Back and forward
 * moves go through switchToEntry: it hides the outgoing entry, then shows the target's kept
 * contents, or rebuilds a detached target with restorePrunedEntry. Managers live in a static map
 * keyed by ContainerView, created by forWebView and torn down by destroy, after which most methods
 * see destroyed and return early. History item and index notifications go straight to the y1_2
 * from getContents().d() when ThreadUtils.f() is true, and otherwise are posted as runnables
 * through ThreadUtils.c().
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.uc.aosp.android.webkit.ContainerView;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.y1_2;
import org.chromium.base.ThreadUtils;
import org.chromium.base.TraceEvent;
import org.chromium.base.j1_2;
import org.chromium.base.o0_2;
import org.chromium.base.x_2;
import org.chromium.base.global_settings.e_2;
import org.chromium.base.global_settings.k_2;
import org.chromium.base.task.PostTask;
import org.chromium.base.task.f_2;
import org.chromium.base.timing.PageLoadTimingKeys$Helper;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.content_public.browser.w_2;
import org.chromium.content_public.common.Referrer;
import org.chromium.url.Origin;

public final class WebViewNavigationManager implements DebugFlag {
    /**
     * Read once, when the class is initialised, so isBFCacheEnabled never sees a later change to
     * this setting; the other two checks in that method are evaluated again on every call.
     */
    private static final boolean bfCacheDisabledBySettings = e_2.j();
    /**
     * One flag covers all three disabling reasons in isBFCacheEnabled, so only the first reason
     * found in the process is logged; once it is set, a different reason found later is not
     * logged.
     */
    private static boolean loggedDisabled = false;
    /**
     * Maps each ContainerView to its manager. The 5 is only the starting capacity, not a cap.
     * Writes happen in the static synchronized methods forWebView and destroy; getInstanceCount
     * reads size() without that lock.
     */
    private static LinkedHashMap instances = new LinkedHashMap<>(5);
    /**
     * Set to true only in destroy, before any field is nulled, so the early returns that test it
     * also protect against the nulled history and webViewCore.
     */
    boolean destroyed;
    private WebViewChromium webViewCore;
    private NavigationHistory history;
    private AwWebViewNavigationControllerClient navigationClient;
    /**
     * The entry for a navigation that has been started but not yet added to history. It is cleared
     * by discardPendingEntry, which releases it, and by promptLoadingEntry, which does not.
     */
    private TabNavigationController pendingEntry;
    /**
     * onFirstDrawFinished proceeds only while this is non-null and resets it to null at the end,
     * so its client calls run at most once per assignment.
     */
    AwContents pendingContents;
    /**
     * The most recent task from postPageResumed; the previous task gets a(true) before it is
     * replaced, and destroy does the same to the last one.
     */
    private PageResumedTask pageResumedTask;
    /**
     * While true, tryToPruneEntries schedules nothing; pruneEntries sets it back to false after
     * ContentCache.evict returns.
     */
    private static boolean pruning = false;
    private GlobalSettingsListener globalSettingsListener;
    /**
     * Set only at the end of the not-ready branch of switchToEntry and cleared by every
     * showContents call; isNeedsRedraw exposes it.
     */
    private boolean needsRedraw;

    public static void requestSnapshot() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.requestSnapshot", (String)null)) {
        }
    }

    /**
     * Static so it can be called with a manager reference. It returns silently if the manager is
     * destroyed, pendingContents is null or no contents is shown. The y1_2 from contents.d() first
     * gets g(url), then a(K()) when allowed, and then k().
     */
    static void onFirstDrawFinished(WebViewNavigationManager wvnm) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onAwContentsDidFinishFirstDrawGL", (String)null)) {
            if (wvnm.destroyed || wvnm.pendingContents == null) {
                return;
            }

            AwContents contents = wvnm.getContents();
            if (contents == null) {
                return;
            }

            y1_2 client = contents.d();

            // The URL comes from the current history entry when there is one, otherwise from
            // contents.T(); with an empty history it is contents.T() that gets passed.
            client.g(wvnm.history.getCurrentEntry() != null ? wvnm.history.getCurrentEntry().getUrl() : contents.T());

            // An empty history, a special-home current entry or a null K() skips this call, but
            // k() below still runs.
            if (wvnm.history.getCurrentEntry() != null && !wvnm.history.getCurrentEntry().isSpecialHome() && contents.K() != null) {
                client.a(contents.K());
            }

            client.k();

            wvnm.pendingContents = null;
        }

    }

    /**
     * Private: forWebView is the only place that builds a manager. The fields are first reset to
     * defaults and then assigned; each manager gets its own NavigationHistory, its own
     * GlobalSettingsListener, and an AwWebViewNavigationControllerClient that holds a back
     * reference to this manager.
     */
    private WebViewNavigationManager(WebViewChromium core) {
        try (TraceEvent event = TraceEvent.q()) {
            this.destroyed = false;
            this.webViewCore = null;
            this.history = null;
            this.navigationClient = null;
            this.pendingEntry = null;
            this.pendingContents = null;
            this.pageResumedTask = null;
            this.globalSettingsListener = null;
            this.needsRedraw = false;
            this.webViewCore = core;
            this.history = new NavigationHistory();
            this.navigationClient = new AwWebViewNavigationControllerClient(this);
            this.globalSettingsListener = new GlobalSettingsListener();
        }

    }

    /**
     * Hides the contents returned by getContents(), meaning webViewCore.awContents, not
     * active.getContents(), so callers must run it while the outgoing entry's contents is still
     * the one attached. The boolean from active.onSizeChanged decides whether the entry stays
     * attached in history. checkState throws if there are no current contents, for example after
     * destroy.
     */
    private void swapEntryToCache(TabNavigationController active) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.swapEntryToCache", (String)null)) {
            boolean attached = active.onSizeChanged(this.webViewCore.containerView);
            AwContents tactContents = this.getContents();
            checkState(tactContents != null);

            try (TraceEvent hideEvent = TraceEvent.d("WebViewNavigationManager.hideContents", (String)null)) {

                final y1_2 client = tactContents.d();
                
                // Only ContentsClientWrapper clients get detach(); showContents calls reattach()
                // on the same type when the contents is shown again. Other y1_2 types pass through
                // unchanged.
                if (client instanceof ContentsClientWrapper) {
                    ((ContentsClientWrapper)client).detach();
                }

                tactContents.E0();
                tactContents.h(true);
            }

            // When onSizeChanged returns false, the entry is detached in history; switchToEntry
            // and restorePrunedEntry later treat a detached entry as one that needs new contents.
            if (!attached) {
                this.history.detachEntry(active);
            }
        }

    }

    /**
     * Calls webViewCore.onAttachContents before touching the wrapper, so the contents is attached
     * when reattach() runs. Z0, h(false) and A0 run only when shouldSwitchContents returns true;
     * they are the reverse of the E0 and h(true) pair in swapEntryToCache.
     */
    private void showContents(TabNavigationController activeEntry) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.showContents", (String)null)) {
            AwContents contents = activeEntry.getContents();

            this.webViewCore.onAttachContents(contents);
            y1_2 client = contents.d();

            if (client instanceof ContentsClientWrapper) {
                ((ContentsClientWrapper)client).reattach();
            }

            if (this.webViewCore.shouldSwitchContents(contents)) {
                contents.Z0();
                contents.h(false);
                contents.A0();
            }

            // Cleared in every case, so any caller that wants needsRedraw set must assign it after
            // this call, as switchToEntry does.
            this.needsRedraw = false;
        }

    }

    /**
     * The destroyed check matters because destroy nulls webViewCore; without it this would throw
     * instead of returning null.
     */
    final AwContents getContents() {
        if (this.destroyed) {
            return null;
        } else {
            return this.webViewCore.awContents;
        }
    }

    /**
     * An assertion with no message. A failed state check in navigation surfaces as a bare
     * RuntimeException thrown through the caller.
     */
    private static void checkState(boolean val) {
        if (!val) {
            throw new RuntimeException();
        }
    }

    /**
     * Counts managers registered and not yet passed to destroy.
     */
    public static int getInstanceCount() {
        return instances.size();
    }

    /**
     * Returns whatever ContentCache.evict returns for the given count, and re-arms
     * tryToPruneEntries by clearing the pruning flag.
     */
    public static int pruneEntries(int instanceCount) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.pruneEntries", String.valueOf(instanceCount))) {
            ContentCache cache = ContentCache.getInstance();
            instanceCount = cache.evict(instanceCount);
            pruning = false;
        }

        return instanceCount;
    }

    /**
     * Coalesces requests. If pruning is already true, the call and its count are dropped; calls
     * with 3 and then 2 before the reset schedule a single PruneEntriesTask, built with 3.
     */
    public static void tryToPruneEntries(int instanceCount) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.tryToPruneEntries", String.valueOf(instanceCount))) {
            if (!pruning) {
                pruning = true;
                (new PruneEntriesTask(instanceCount)).a(f_2.f);
            }
        }

    }

    final TabNavigationController getActiveEntry() {
        return this.history.getCurrentEntry();
    }

    public final TabNavigationController getPendingEntry() {
        return this.pendingEntry;
    }

    /**
     * Returns null when the cache is disabled, the view is null, the view has no WebViewChromium,
     * or that core is destroyed. Otherwise it returns the registered manager or creates and
     * registers one. It shares the class lock with destroy, so a manager is never created for a
     * view while that view's teardown is running.
     */
    public static synchronized WebViewNavigationManager forWebView(ContainerView webView) {

        if (!isBFCacheEnabled())
            return null;

        WebViewChromium core = null;

        if (webView != null) {
            core = webView.getWebViewChromium();
        }

        // A destroyed core is logged, with a RuntimeException attached for its stack trace, but
        // nothing is thrown; the code then falls through to the null return below.
        if (core != null && core.destroyed) {
            o0_2.a("bfcache", "fromWebView: webview: " + webView + ", is already destroyed", new Object[]{new RuntimeException("webview is already destroyed")});
        }

        if (core != null && !core.destroyed) {
            // This path never stores null values, so the get after containsKey returns a manager.
            if (instances.containsKey(webView)) {
                return (WebViewNavigationManager) instances.get(webView);
            } else {
                WebViewNavigationManager wvnm = new WebViewNavigationManager(core);
                instances.put(webView, wvnm);
                return wvnm;
            }
        } else {
            return null;
        }
    }

    /**
     * The sources are checked in order: the setting captured at class load, j1_2.v, then the
     * "webview-disable-bfcache-support" switch looked up through x_2.d().c. The first one that
     * disables the cache returns false.
     */
    public static boolean isBFCacheEnabled() {
        if (bfCacheDisabledBySettings) {
            if (!loggedDisabled) {
                o0_2.c("bfcache", "The bfcache was disabled by GlobalSettings! See 'GlobalSettings.setDisableBFCache' for details.");
                loggedDisabled = true;
            }

            return false;
        } else if (j1_2.v) {
            if (!loggedDisabled) {
                o0_2.c("bfcache", "The bfcache was disabled. Type 'adb shell getprop debug.uc.disable_bfcache' for details.");
                loggedDisabled = true;
            }

            return false;
        } else if (x_2.d().c("webview-disable-bfcache-support")) {
            if (!loggedDisabled) {
                o0_2.c("bfcache", "The bfcache was disabled.  Type 'adb shell \"cat /data/local/tmp/webview-command-line\"' for details.");
                loggedDisabled = true;
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes the map entry first, then sets destroyed before nulling anything, so guarded methods
     * stop early. The pending entry is discarded while history still exists, then history and
     * navigationClient are destroyed and dropped. Methods without a destroyed check, such as
     * getTitle, onScrollChanged and onTopControlsUpdated, dereference history and must not be
     * called after this. A second call for the same view does nothing, because the key is already
     * gone.
     */
    public static synchronized void destroy(ContainerView webView) {

        if (instances.containsKey(webView)) {
            WebViewNavigationManager tm = (WebViewNavigationManager) instances.remove(webView);
            if (tm != null) {
                try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.destroy", (String)null)) {
                    tm.destroyed = true;

                    tm.discardPendingEntry();
                    tm.history.destroy();
                    tm.history = null;
                    tm.navigationClient.destroy();
                    tm.navigationClient = null;
                    if (tm.pageResumedTask != null) {
                        tm.pageResumedTask.a(true);
                    }
                    tm.webViewCore = null;
                    GlobalSettingsListener listener = tm.globalSettingsListener;

                    // The listener is handed to k_2.b before the field is cleared, so the manager
                    // no longer keeps a reference to it.
                    k_2.b(listener);
                    tm.globalSettingsListener = null;
                }
            }
        }
    }

    /**
     * Does nothing without a pending entry, so calling it twice is harmless. E0 runs only on
     * contents that are still attached; release and the null assignment always follow.
     */
    public final void discardPendingEntry() {
        if (this.pendingEntry != null) {
            this.pendingEntry.restoreView();
            if (!this.pendingEntry.isDetached()) {
                this.pendingEntry.getContents().E0();
            }

            this.pendingEntry.release();
            this.pendingEntry = null;
        }

    }

    /**
     * A pending entry that shares the shown contents only has its view restored and stays pending.
     * Otherwise the page-finished notice for its URL is posted with zero delay, and the entry is
     * discarded.
     */
    public final void commitPendingEntry() {
        if (this.pendingEntry != null) {
            if (this.pendingEntry.getContents() == this.getContents()) {
                this.pendingEntry.restoreView();
            } else {
                // Captured before discardPendingEntry nulls the field; informPageFinished checks
                // destroyed again when the posted task runs.
                final String committedUrl = this.pendingEntry.getUrl();

                PostTask.a(w_2.a, () -> {
                    WebViewNavigationManager.this.informPageFinished(committedUrl);
                }, 0L);

                this.discardPendingEntry();
            }
        }

    }

    /**
     * A null client makes loadingContentsCouldBeSwitched skip its isViewBound test, so an attached
     * pending entry is promoted into history before the current entry is stopped.
     */
    public final void clearPendingEntry() {
        if (this.destroyed) {
            return;
        }
        if (this.pendingEntry != null) {
            this.loadingContentsCouldBeSwitched((y1_2)null);
        }

        this.history.stopCurrent();
    }

    /**
     * A pending entry with its own contents is discarded; one that shares the shown contents is
     * kept. History then keeps only its current entry.
     */
    public final void clearHistory() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.clearHistory", (String)null)) {
            if (this.destroyed) {
                return;
            }

            if (this.pendingEntry != null && this.pendingEntry.getContents() != this.getContents()) {
                this.discardPendingEntry();
            }

            this.history.retainOnlyCurrent();
        }

    }

    public final void onTopControlsUpdated(View v) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onUpdatedTopControls", (String)null)) {
            // Passes the view to history so the other entries get it; there is no destroyed check
            // here.
            this.history.applyViewToOthers(v);
        }

    }

    public final void onTopControlsHeightUpdated(int height) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onUpdatedTopControlsHeight", String.valueOf(height))) {
            // Passes the new height to history so the other entries get it; there is no destroyed
            // check here either.
            this.history.applyZoomToOthers(height);
        }

    }

    /**
     * Only state 0 is handled, and it pauses the current entry only when that entry is still
     * attached.
     */
    public final void onActivityStateChanged(int state) {
        if (state == 0) {
            TabNavigationController tac = this.history.getCurrentEntry();
            if (tac != null && !tac.isDetached()) {
                tac.setPaused();
            }
        }

    }

    /**
     * Returns true when this manager took over the load, false when the caller should load as
     * usual. The header map is created if missing and stamped with the current time before any
     * early return. A referrer equal to the current entry's URL returns false without creating an
     * entry.
     */
    public final boolean willNavigate(LoadUrlParams params) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.willNavigateToNewLocation", params.m())) {

            if (params.d() == null) {
                params.a(new HashMap());
            }

            params.d().put(PageLoadTimingKeys$Helper.key(8972689), Long.toString(System.currentTimeMillis()));
            String referrer = params.a();

            // For load type 2, u() is called on the shown contents' y1_2 before the referrer test,
            // so it runs even when the method then returns false.
            if (2 == params.i()) {
                this.getContents().d().u();
            }

            if (referrer != null && this.history.getCurrentEntry() != null && referrer.equals(this.history.getCurrentEntry().getUrl())) {
                return false;
            }

            // isReload is passed as the forPost argument of handleNavigation, so a type-1 load of
            // the current URL gets past the same-URL check there and receives a new pending entry.
            boolean isReload = 1 == params.i();
            String url = params.m();
            // For type 2, params.a() becomes the original URL; for every other type, the target
            // URL is used.
            String originalUrl = 2 == params.i() ? params.a() : url;

            int action = this.handleNavigation(params.m(), originalUrl, isReload, false);

            return this.handleNavigationAction(action, params);
        }
    }

    /**
     * The action is chosen before the params are built, with the URL passed as both url and
     * originalUrl. A pending entry bound to wrapper sets awcontentsIsCreating, which makes
     * handleNavigation return 1 once it has checked the pending entry.
     */
    public final boolean navigateToUrl(String url, Origin origin, HashMap<String, String> headerMap, Referrer referrer, boolean isPost, y1_2 wrapper) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.willNavigateToNewLocation2", url)) {
            boolean isBound = this.pendingEntry == null ? false : this.pendingEntry.isViewBound(wrapper);
            int action = this.handleNavigation(url, url, isPost, isBound);

            LoadUrlParams params;
            // A POST replaces the caller's header map with a single form-encoded Content-Type
            // header; a GET uses type 0 and keeps the caller's map.
            if (isPost) {
                params = LoadUrlParams.a(url, null);
                HashMap<String, String> requestHeaders = new HashMap<>();
                requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                params.a(requestHeaders);
            } else {
                params = new LoadUrlParams(url, 0);
                params.a(headerMap);
            }

            params.a(referrer);
            params.s();
            params.a(origin);

            return this.handleNavigationAction(action, params);
        }
    }

    /**
     * Writes the history bytes under "WEBVIEW_CHROMIUM_STATE" and returns the navigation list. It
     * returns null and leaves the bundle untouched when the manager is destroyed or
     * history.saveState gives null.
     */
    public final NavigationList saveState(Bundle outState) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.saveState", (String)null)) {
            if (this.destroyed) {
                return null;
            }

            byte[] data = this.history.saveState();
            if (data != null) {
                outState.putByteArray("WEBVIEW_CHROMIUM_STATE", data);
                return this.getCurrentItem();
            }

            return null;
        }
    }

    /**
     * Returns null when destroyed, when the key is missing, or when history rejects the bytes. If
     * the restored history can go back, entry 0 takes the live contents and is hidden at once, and
     * the current entry, unless it is special home, gets new contents through restorePrunedEntry.
     * Otherwise the live contents goes to the current entry, and any pending entry is committed.
     */
    public final NavigationList restoreState(Bundle inState) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.restoreState", (String)null)) {
            if (this.destroyed) {
                return null;
            }

            byte[] data = inState.getByteArray("WEBVIEW_CHROMIUM_STATE");

            if (data == null) {
                return null;
            }

            if (!this.history.restoreState(data)) {
                return null;
            }

            AwContents activeContents = this.getContents();

            if (this.history.canGoBack()) {
                if (this.history.getTotalSize() != 0) {
                    // Entry 0 is unbound with a null client before swapEntryToCache hides the live
                    // contents that it now holds.
                    TabNavigationController entry = this.history.getEntryAt(0);
                    entry.setContents(activeContents);
                    entry.unbindView((y1_2)null);
                }

                this.swapEntryToCache(this.history.getEntryAt(0));
                if (this.pendingEntry != null) {
                    this.discardPendingEntry();
                }

                if (!this.history.getCurrentEntry().isSpecialHome()) {
                    this.restorePrunedEntry(this.history.getCurrentEntry());
                }
            } else {
                this.history.restoreCurrent(this.getContents());
                this.promptLoadingEntry();
            }

            return this.getCurrentItem();
        }
    }

    public final boolean canGoBack() {
        if (this.destroyed) {
            return false;
        }
        return this.history.canGoBack();
    }

    public final boolean canGoForward() {
        if (this.destroyed) {
            return false;
        }
        return this.history.canGoForward();
    }

    /**
     * Discards a pending load first. checkState throws if there was no current entry, or if
     * history.goBack returned that same entry; a null result passes the check and is handled by
     * the null branch of switchToEntry.
     */
    public final void goBack() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onGoBack", (String)null)) {
            if (this.destroyed) {
                return;
            }

            this.discardPendingEntry();
            StatsCounter.getInstance().recordRequest();
            TabNavigationController from = this.history.getCurrentEntry();
            TabNavigationController to = this.history.goBack();

            checkState(from != null && from != to);

            this.switchToEntry(from, to);
        }

    }

    /**
     * Unlike goBack, it tests canGoForward and returns quietly when there is nothing ahead, but
     * discardPendingEntry has already run by then.
     */
    public final void goForward() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onGoForward", (String)null)) {
            if (this.destroyed) {
                return;
            }

            this.discardPendingEntry();

            TabNavigationController from = this.history.getCurrentEntry();

            if (!this.history.canGoForward()) {
                if (from != null) {
                    from.getOriginalUrl();
                }
                return;
            }

            StatsCounter.getInstance().recordRequest();
            TabNavigationController to = this.history.goForward();

            checkState(from != null && from != to);

            this.switchToEntry(from, to);
        }

    }

    /**
     * Has no checkState, so a null current entry or a null target is allowed; switchToEntry skips
     * hiding when from is null and takes its null branch when to is null.
     */
    public final void goBackOrForward(int steps) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onGoBackOrForward", String.valueOf(steps))) {
            if (this.destroyed) {
                return;
            }
            this.discardPendingEntry();
            StatsCounter.getInstance().recordRequest();
            TabNavigationController from = this.history.getCurrentEntry();
            TabNavigationController to = this.history.navigateByOffset(steps);

            this.switchToEntry(from, to);
        }

    }

    public final boolean canGoToOffset(int offset) {
        if (this.destroyed) {
            return false;
        }
        return this.history.canGoToOffset(offset);
    }

    /**
     * The forward entries are cleared on the calling thread right away, even when the notification
     * is posted, so history is already trimmed before a posted notice is delivered.
     */
    public final void onNewHistoryItem(final NavigationEntry navigationEntry) {
        final NavigationItemWrapper item = new NavigationItemWrapper(navigationEntry);

        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onDidNewHistoryItem", (String)null)) {
            if (!ThreadUtils.f()) {
                Runnable r = new AccessStateRunnable(this, item);
                ThreadUtils.c().post(r);
            } else {
                this.informNewHistoryItem(item);
            }
        }

        this.history.clearForwardEntries();
    }

    /**
     * Clearing forward entries before addEntry makes the new controller the last entry. The
     * navigation item comes from the controller's own history index once it has been added.
     */
    public final void addEntryToNavigationChain(TabNavigationController controller) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.addEntryToNavigationChain", (String)null)) {
            this.history.clearForwardEntries();
            this.history.addEntry(controller);
            final NavigationItemWrapper entry = new NavigationItemWrapper(controller.createNavigationEntry(controller.getHistoryIndex()));

            try (TraceEvent itemEvent = TraceEvent.d("WebViewNavigationManager.onDidNewHistoryItem", (String)null)) {
                if (!ThreadUtils.f()) {
                    Runnable r = new AccessStateRunnable(this, entry);
                    ThreadUtils.c().post(r);
                    return;
                }

                this.informNewHistoryItem(entry);
            }
        }
    }

    /**
     * The index is read from history when this is called, not when a posted StateRunnable runs.
     * The direct branch repeats the body of informIndexChanged inline.
     */
    public final void onIndexChanged(NavigationEntry navigationEntry) {
        final NavigationItemWrapper item = new NavigationItemWrapper(navigationEntry);
        final int index = this.history.getCurrentOffset();

        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.onDidIndexChanged", String.valueOf(index))) {
            if (!ThreadUtils.f()) {
                Runnable r = new StateRunnable(this, item, index);
                ThreadUtils.c().post(r);
                return;
            }

            try (TraceEvent informEvent = TraceEvent.d("WebViewNavigationManager.informIndexChanged", String.valueOf(index))) {
                if (this.destroyed) {
                    return;
                }
                this.getContents().d().a(item, index);
            }
        }

    }

    /**
     * Static entry point that forwards to the private instance method.
     */
    static void informNewHistoryItem(WebViewNavigationManager wvnm, NavigationItemWrapper item) {
        wvnm.informNewHistoryItem(item);
    }

    /**
     * Returns if destroyed. It logs the contents and its y1_2, then hands the item to d().c().a.
     */
    private void informNewHistoryItem(NavigationItemWrapper item) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.informNewHistoryItem", (String)null)) {
            if (this.destroyed) {
                return;
            }

            o0_2.c("bfcache", "#informNewHistoryItem, Awcontents:" + this.getContents() + ", client:" + this.getContents().d());

            this.getContents().d().c().a(item);
        }

    }

    // Returns 1 when the navigation stays in the current contents, 2 when a new pending entry was created.
    private int handleNavigation(String url, String originalUrl, boolean forPost, boolean awcontentsIsCreating) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.handleNavigation2", url)) {
            boolean validUrl = url.length() <= 9216 && (url.toLowerCase(Locale.ENGLISH).startsWith("http://") || url.toLowerCase(Locale.ENGLISH).startsWith("https://") || url.toLowerCase(Locale.ENGLISH).startsWith("data:") || url.toLowerCase(Locale.ENGLISH).startsWith("file://"));

            if (!validUrl || !isBFCacheEnabled()) {
                return 1;
            }

            // A cache limit of 0 turns off pending entries for every navigation.
            if (ContentCache.getInstance().getLimit() == 0) {
                return 1;
            }

            if (this.pendingEntry != null) {
                // A special-home pending entry that has a URL is unbound and restored. Its own
                // y1_2 gets c(originalUrl) and j(title) when the entry is attached. The shown
                // contents' wrapper is detached, and loadingContentsCouldBeSwitched(null) then
                // promotes the entry and clears pendingEntry before the checks below run.
                if (this.pendingEntry.getUrl() != null && this.pendingEntry.isSpecialHome()) {
                    this.pendingEntry.unbindView((y1_2)null);
                    this.pendingEntry.restoreView();
                    if (!this.pendingEntry.isDetached()) {
                        this.pendingEntry.getContents().d().c(this.pendingEntry.getOriginalUrl());
                    }

                    TabNavigationController entry = this.pendingEntry;
                    if (entry != null) {
                        if (!entry.isDetached()) {
                            entry.getContents().d().j(this.pendingEntry.getTitle());
                        }
                        y1_2 contentClient = this.getContents().d();
                        if (contentClient instanceof ContentsClientWrapper) {
                            ((ContentsClientWrapper) contentClient).detach();
                        }

                        this.loadingContentsCouldBeSwitched((y1_2) null);
                    }

                } else if (!awcontentsIsCreating) {
                    // The pending entry is reused, and 1 returned, when it is still in its initial
                    // lifecycle, or when the string from the shown contents' c0().g() starts with
                    // "about:blank". In that case the target URL is written into the existing
                    // entry instead of creating contents.
                    boolean resumedBeforeLoad = this.pendingEntry.isInitialLifecycle();
                    if (!resumedBeforeLoad) {
                        AwContents currentContents = this.getContents();
                        if (currentContents != null && currentContents.c0() != null) {
                            resumedBeforeLoad = currentContents.c0().g().startsWith("about:blank");
                        }
                    }

                    if (resumedBeforeLoad) {
                        String currentUrl1 = originalUrl == null ? url : originalUrl;
                        this.pendingEntry.updateEntry(url, currentUrl1, (String)null, forPost);
                        return 1;
                    }
                }

                // While the pending entry's contents is still being created, no second entry is
                // made.
                if (awcontentsIsCreating) {
                    return 1;
                }
            }

            String currentUrl = this.history.getCurrentEntry() == null ? null : this.history.getCurrentEntry().getUrl();
            if (this.history.getCurrentEntry() != null && url.equals(currentUrl) && !forPost) {
                return 1;
            }

            // Any previous pending entry is released before the new one replaces it.
            // ThreadUtils.b() runs before createAwContents, and the new contents is attached to
            // navigationClient only after the controller wraps it.
            this.discardPendingEntry();
            TabNavigationController newEntry;
            try (TraceEvent createEvent = TraceEvent.d("WebViewNavigationManager.createEntryWithUrlAndIsPost", url)) {
                ThreadUtils.b();
                AwContents contents = this.createAwContents();
                int flags = this.webViewCore.getCreateFlags();

                newEntry = new TabNavigationController(contents, url, forPost, flags);
            }

            this.pendingEntry = newEntry;
            AwContents contents = this.pendingEntry.getContents();
            this.navigationClient.attachContents(contents);
            return 2;
        }
    }

    // Applies the action chosen by handleNavigation; returns whether the load was taken over.
    private boolean handleNavigationAction(int action, LoadUrlParams params) {
        // params.d() must already be non-null, since the timing stamp is written first. Action 2
        // writes the URL into the pending entry and starts its load. Action 3 resumes the current
        // entry. Any other value, including 1 from handleNavigation, returns false so that the
        // caller loads normally.
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.handleNavigation", params.m())) {
            params.d().put(PageLoadTimingKeys$Helper.key(15053259), Long.toString(System.currentTimeMillis()));

            boolean handled = true;
            if (action == 2) {
                String url = params.m();
                boolean isReload = 1 == params.i();
                String originalUrl = 2 == params.i() ? params.a() : url;
                if (url != null) {
                    this.pendingEntry.updateEntry(url, originalUrl, "", isReload);
                }
                this.pendingEntry.loadUrl(params);
            } else if (action == 3) {
                this.history.getCurrentEntry().resume();
            } else {
                handled = false;
            }
            return handled;
        }
    }

    /**
     * The main promotion path. With no pending entry it either returns, when the shown contents'
     * c0().g() string starts with "about:blank", or only stores the client in history. With a
     * pending entry, a detached entry or a non-null client it is not bound to stops the switch.
     * Otherwise the current contents is hidden and the pending one shown and appended to history.
     * A null client skips the binding test.
     */
    public final void loadingContentsCouldBeSwitched(y1_2 client) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.loadingContentsCouldBeSwitched", (String)null)) {
            if (this.destroyed) {
                return;
            }

            if(this.pendingEntry == null) {
                AwContents currentContents = this.getContents();
                boolean resumedBeforeLoad = currentContents != null && currentContents.c0() != null ?  currentContents.c0().g().startsWith("about:blank") : false;
                if(resumedBeforeLoad) {
                    return;
                } else {
                    
                    this.history.setClient(client);
                    
                    if(this.pendingEntry != null) {
                        this.promptLoadingEntry();
                    }
                    
                    return;
                }
                
            } else {

                if (this.pendingEntry.isDetached()) {
                    return;
                }

                if (client != null && (this.pendingEntry == null ? true : !this.pendingEntry.isViewBound(client))) {
                    return;
                }

                // Hiding has to happen while webViewCore.awContents is still the old contents,
                // because swapEntryToCache works on getContents() and showContents then attaches
                // the new one.
                if (this.history.getCurrentEntry() != null) {
                    this.swapEntryToCache(this.history.getCurrentEntry());
                }

                if (this.history.getCurrentEntry() != null) {
                    checkState(this.history.getCurrentEntry() != this.pendingEntry);
                    AwContents tactContents = this.getContents();
                    checkState(tactContents != null);
                    this.history.clearForwardEntries();
                    this.showContents(this.pendingEntry);

                    // A pending load that is already at progress 100 gets g(url) at once.
                    if (this.pendingEntry.getProgress() == 100) {
                        this.pendingEntry.getContents().d().g(this.pendingEntry.getUrl());
                    }

                    // The loop calls b(j) for j from c()-1 down to a()+1 on the old contents'
                    // controller: with c() = 5 and a() = 2 it calls b(4) and then b(3), and with
                    // c() = 3 and a() = 2 it calls nothing.
                    NavigationController navigationController = tactContents.Q();
                    if (navigationController != null) {
                        int i = navigationController.a();

                        for (int j = navigationController.c() - 1; i < j; --j) {
                            navigationController.b(j);
                        }
                    }
                }

                this.addEntryToNavigationChain(this.pendingEntry);
                this.webViewCore.shouldSwitchContents(this.pendingEntry.getContents());
            }

            // promptLoadingEntry nulls pendingEntry, so this entry cannot be promoted a second
            // time. With an empty history, FlagReadRunnable is posted.
            this.history.setClient(client);
            if (this.pendingEntry != null) {
                this.promptLoadingEntry();
            }

            if (this.history.getTotalSize() == 0) {
                
                Runnable r = new FlagReadRunnable(this);
                ThreadUtils.c().post(r);
                return;
            }
        }

    }

    /**
     * Returns false for a null bitmap. A detached current entry gets the bitmap filled with the
     * int from getInstanceScale's neighbour, getInitialScale(), used as the colour, but the method
     * still returns false, because setFavicon is tried only on an attached current entry.
     */
    public final boolean drawCurrentPreview(Bitmap preview) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.drawCurrentPreview", (String)null)) {
            if (preview == null) {
                return false;
            }

            TabNavigationController entry = this.history.getCurrentEntry();

            try (TraceEvent fillEvent = TraceEvent.d("WebViewNavigationManager.fillPreviewBackground", (String)null)) {
                if (entry != null && entry.isDetached()) {
                    Canvas canvas = new Canvas(preview);

                    canvas.drawColor(this.webViewCore.getInitialScale());
                }
            }

            return this.history.getCurrentEntry() != null && !this.history.getCurrentEntry().isDetached() ? this.history.getCurrentEntry().setFavicon(preview) : false;
        }

    }

    /**
     * An attached pending contents receives the raw scroll values, and every history entry
     * receives left and top; there is no destroyed check.
     */
    public final void
    onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (this.pendingEntry != null && !this.pendingEntry.isDetached()) {
            this.pendingEntry.getContents().b(left, top, oldLeft, oldTop);
        }
        this.history.applyScrollToAll(left, top);
    }

    /**
     * Returns -1 after destroy, otherwise the current offset in history.
     */
    public final int getCurrentIndex() {
        if (this.destroyed) {
            return -1;
        } else {
            return this.history.getCurrentOffset();
        }
    }

    /**
     * Uses getNeighborTitle(true); getCurrentUrl below is the same call with false. Both return
     * null after destroy.
     */
    public final String getVisibleUrl() {
        if (this.destroyed) {
            return null;
        } else {
            return this.history.getNeighborTitle(true);
        }
    }

    public final String getCurrentUrl() {
        if (this.destroyed) {
            return null;
        } else {
            return this.history.getNeighborTitle(false);
        }
    }

    /**
     * Builds a new NavigationList from history on each call; saveState and restoreState return
     * this.
     */
    public final NavigationList getCurrentItem() {
        if (this.destroyed) {
            return null;
        } else {
            return this.history.buildNavigationList();
        }
    }

    /**
     * Returns the current entry's original URL, or null with an empty history; there is no
     * destroyed check.
     */
    public final String getTitle() {
        return this.history.getCurrentEntry() != null ? this.history.getCurrentEntry().getOriginalUrl() : null;
    }

    public final int getEntryCount() {
        if (this.destroyed) {
            return 0;
        } else {
            return this.history.getTotalSize();
        }
    }

    /**
     * Counts the pending entry as one step past the current offset: offset 2 with a pending entry
     * gives 3, and without one gives 2.
     */
    public final int getNavigationIndex() {
        if (this.destroyed) {
            return -1;
        } else {
            int currentIndex = this.history.getCurrentOffset();
            return this.pendingEntry == null ? currentIndex : currentIndex + 1;
        }
    }

    /**
     * Returns the same value as getEntryCount.
     */
    public final int getHistoryCount() {
        if (this.destroyed) {
            return 0;
        } else {
            return this.history.getTotalSize();
        }
    }

    /**
     * Calls resumeAll on history, and does nothing after destroy.
     */
    public final void clearCompactedFlag() {
        if (!this.destroyed) {
            this.history.resumeAll();
        }
    }

    public final void pruneEntriesExceptActiveOne() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.pruneEntriesExceptActiveOne", (String)null)) {
            // Calls suspendAll on history with no destroyed check, unlike clearCompactedFlag.
            this.history.suspendAll();
        }

    }

    public final void pruneForwardHistory() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.pruneForwardHistory", (String)null)) {
            if (this.destroyed) {
                return;
            }
            this.history.pruneForwardHistory();
        }

    }

    /**
     * isBackward is unboxed, so it must not be null. It returns false when destroyed, when the
     * bitmap is null, or when history cannot move that way. The neighbour at offset -1 or +1 is
     * peeked, and a detached neighbour gets the background fill. If the peek is null, the current
     * entry is drawn into the bitmap, but false is still returned.
     */
    public final boolean requestBackOrForwardPreview(Boolean isBackward, Bitmap preview) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.requestBackOrForwardPreview", (String)null)) {
            if (this.destroyed) {
                return false;
            }
            if (preview != null) {
                if (!isBackward || this.canGoBack()) {
                    if (isBackward || this.canGoForward()) {
                        boolean isKill = false;
                        int offset = isBackward ? -1 : 1;
                        TabNavigationController entry = this.history.peekByOffset(offset);

                        try (TraceEvent fillEvent = TraceEvent.d("WebViewNavigationManager.fillPreviewBackground", (String)null)) {
                            if (entry != null && entry.isDetached()) {
                                Canvas canvas = new Canvas(preview);

                                canvas.drawColor(this.webViewCore.getInitialScale());
                            }
                        }

                        if (entry == null) {
                            entry = this.history.getCurrentEntry();
                            isKill = true;
                        }

                        boolean tacCanvasDrawed = entry != null ? entry.setFavicon(preview) : false;
                        return isKill ? false : tacCanvasDrawed;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

    }

    /**
     * The wrapper gets disconnect() before createContents(client, true), and the new contents is
     * passed to onAttachContents. Attaching navigationClient is left to callers, as
     * handleNavigation and restorePrunedEntry do.
     */
    final AwContents createAwContents() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.createAwContents", (String)null)) {
            final AwContents contents;
            ContentsClientWrapper client = new ContentsClientWrapper(this.webViewCore.getGlueClient(), this.webViewCore.containerView);

            try (TraceEvent internalEvent = TraceEvent.d("WebViewNavigationManager.createAwContentsInternal", (String)null)) {
                client.disconnect();
                contents = this.webViewCore.createContents(client, true);
                this.webViewCore.onAttachContents(contents);
            }

            return contents;
        }

    }

    /**
     * Commits the pending entry. An entry that still has no URL, such as one from
     * createPendingEntry, takes its URL, original URL and third value from its contents; an empty
     * string is used when c0() is null. The field is then cleared without release, unlike
     * discardPendingEntry, so the entry's contents stays alive.
     */
    private void promptLoadingEntry() {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.promptLoadingEntry", (String)null)) {
            if (this.pendingEntry != null) {
                this.pendingEntry.syncBridge();
                if (this.pendingEntry.getUrl() == null) {
                    AwContents pendingContents = this.pendingEntry.getContents();
                    String historyUrl = pendingContents.c0() == null ? "" : pendingContents.c0().g();

                    this.pendingEntry.updateEntry(historyUrl, pendingContents.T(), pendingContents.b0(), false);
                }

                this.pendingEntry.setPaused();
                this.pendingEntry = null;
            }
        }

    }

    /**
     * Builds new contents for an entry whose contents is gone. hasSavedState is read before
     * restoreCurrent runs. If restoreCurrent fails, nothing further happens. A special-home entry
     * replays its original URL to the new y1_2 and clears the history client. Any other entry
     * reloads only when it has no saved state, and then gets t().
     */
    private void restorePrunedEntry(TabNavigationController active) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.restorePrunedEntry", (String)null)) {

            AwContents tacContents = this.createAwContents();

            this.navigationClient.attachContents(tacContents);
            active.setPaused();
            boolean entryWithState = active.hasSavedState();
            if (this.history.restoreCurrent(tacContents)) {
                this.showContents(active);
                this.webViewCore.shouldSwitchContents(tacContents);
                if (active.isSpecialHome()) {
                    tacContents.d().i(active.getOriginalUrl());
                    tacContents.d().h(active.getOriginalUrl());
                    tacContents.d().u();
                    tacContents.d().c(active.getOriginalUrl());
                    tacContents.d().g(active.getOriginalUrl());
                    tacContents.d().k();
                    this.history.setClient((y1_2)null);
                } else {
                    if (!entryWithState) {
                        active.reload();
                    }

                    tacContents.d().t();
                }

                // The index notification mirrors the tail of switchToEntry and is skipped for a
                // destroyed manager or a detached current entry.
                TabNavigationController des = this.history.getCurrentEntry();
                int activeIndex = this.history.getCurrentOffset();
                if (!this.destroyed && des != null && !des.isDetached()) {
                    final NavigationItemWrapper entry = new NavigationItemWrapper(des.createNavigationEntry(activeIndex));
                    final int indexFinal = activeIndex;

                    try (TraceEvent indexEvent = TraceEvent.d("WebViewNavigationManager.onDidIndexChanged", String.valueOf(activeIndex))) {
                        if (!ThreadUtils.f()) {
                            Runnable r = new StateRunnable(this, entry, indexFinal);
                            ThreadUtils.c().post(r);
                            return;
                        }

                        try (TraceEvent informEvent = TraceEvent.d("WebViewNavigationManager.informIndexChanged", String.valueOf(activeIndex))) {
                            if (this.destroyed) {
                                return;
                            }

                            this.getContents().d().a(entry, indexFinal);
                        }
                    }
                }
            }
        }

    }

    /**
     * Checks destroyed before calling d().a(item, offset) on the shown contents' y1_2.
     */
    static void informIndexChanged(WebViewNavigationManager wvnm, final NavigationItemWrapper item, final int offset) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.informIndexChanged", String.valueOf(offset))) {
            if (wvnm.destroyed) {
                return;
            }

            wvnm.getContents().d().a(item, offset);
        }

    }

    /**
     * Hands the existing task a(true) before replacing it, so only the newest PageResumedTask is
     * held; the new task is scheduled with f_2.f.
     */
    static void postPageResumed(WebViewNavigationManager wvnm, int force) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.postPageWasResumedTask", String.valueOf(force))) {
            if (wvnm.pageResumedTask != null) {
                wvnm.pageResumedTask.a(true);
            }

            wvnm.pageResumedTask = new PageResumedTask(wvnm, force);
            wvnm.pageResumedTask.a(f_2.f);
        }

    }
    
    /**
     * A null target records a time statistic, calls k() and n() on the shown contents' y1_2 if
     * there is one, and hides nothing. Otherwise the outgoing entry is hidden first. A detached
     * target is rebuilt by restorePrunedEntry and counted as an error; an attached one is shown
     * from its kept contents.
     */
    final void switchToEntry(TabNavigationController fromEntry, TabNavigationController toEntry) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.switchToEntry", (String)null)) {
            if (toEntry == null) {
                StatsCounter.getInstance().recordTime();
                if (this.getContents() != null) {
                    final y1_2 client = this.getContents().d();
                    client.k();
                    client.n();
                }

                return;
            }

            if (fromEntry != null) {
                this.swapEntryToCache(fromEntry);
            }

            if (toEntry.isDetached()) {
                StatsCounter.getInstance().recordError();
                this.restorePrunedEntry(toEntry);
                return;
            }

            final AwContents tactContents = toEntry.getContents();

            if (!toEntry.isReadyToNavigate()) {
                
                tactContents.l(toEntry.getBizMode());

                // Only the height is compared with the container; when it differs, both width and
                // height are set.
                int containerViewHeight = this.webViewCore.containerView.getHeight();
                if (toEntry.height != containerViewHeight) {
                    toEntry.setSize(this.webViewCore.containerView.getWidth(), this.webViewCore.containerView.getHeight());
                }

                this.showContents(toEntry);
                toEntry.pause();
                tactContents.d().s();

                tactContents.d().i(toEntry.getUrl());
                tactContents.d().h(toEntry.getUrl());
                tactContents.d().c(toEntry.getUrl());
                tactContents.d().n();

                ThreadUtils.a(new SetContentsRunnable(this, tactContents));

                StatsCounter.getInstance().recordSuccess();
                // Set after showContents, which clears the flag; in the reverse order the redraw
                // request would be lost.
                this.needsRedraw = true;
            } else {
                toEntry.resume();
                
                tactContents.l(toEntry.getBizMode());
                
                toEntry.pause();
                this.showContents(toEntry);
                StatsCounter.getInstance().recordCache();
            }

            if (toEntry.getTitle() != null) {
                tactContents.d().j(toEntry.getTitle());
            }

            toEntry.setPaused();
            // history.removeEntry takes the entry's flags, and the offset reported below is read
            // after this call.
            this.history.removeEntry(toEntry.getFlags());

            final int offset = this.history.getCurrentOffset();

            // The notification is skipped when the manager was destroyed or the target became
            // detached during the switch.
            if (this.destroyed || toEntry.isDetached()) {
                return;
            }

            final NavigationItemWrapper entry = new NavigationItemWrapper(toEntry.createNavigationEntry(offset));

            try (TraceEvent indexEvent = TraceEvent.d("WebViewNavigationManager.onDidIndexChanged", String.valueOf(offset))) {
                if (!ThreadUtils.f()) {
                    Runnable r = new StateRunnable(this, entry, offset);
                    ThreadUtils.c().post(r);
                    return;
                }

                try (TraceEvent informEvent = TraceEvent.d("WebViewNavigationManager.informIndexChanged", String.valueOf(offset))) {
                    if (this.destroyed) {
                        return;
                    }

                    this.getContents().d().a(entry, offset);

                }
            }
        }

    }

    static {
        // Runs once, when the class is initialised; the new MemoryPressureForwarder is not stored
        // here.
        new MemoryPressureForwarder();
    }

    public final void onAwContentsSet(AwContents contents) {
        // Attaches contents that came from elsewhere to navigationClient, the same step
        // handleNavigation performs for contents it creates.
        this.navigationClient.attachContents(contents);
    }

    public final boolean isNeedsRedraw() {
        return this.needsRedraw;
    }

    /**
     * Builds a pending entry with a null URL and forPost false for contents that already exist;
     * promptLoadingEntry later fills in the URL from those contents. Any previous pendingEntry is
     * replaced without calling release.
     */
    public final void createPendingEntry(AwContents contents) {
        int flags = this.webViewCore.getCreateFlags();
        this.pendingEntry = new TabNavigationController(contents, (String)null, false, flags);
        this.navigationClient.attachContents(contents);
    }

    /**
     * Returns if destroyed; otherwise it sends g(url) to the shown contents' y1_2, or to the glue
     * client when no contents is shown.
     */
    final void informPageFinished(String url) {
        try (TraceEvent event = TraceEvent.d("WebViewNavigationManager.informPageFinished", url)) {
            if (this.destroyed) {
                return;
            }

            if (this.getContents() != null) {
                this.getContents().d().g(url);
            } else {
                this.webViewCore.getGlueClient().g(url);
            }
        }

    }

}
