/*
 * Keeps one tab's navigation data in a NavigationState and drives an optional AwContents. When
 * contents is null, or contents.c(0) returns true, the tab counts as detached: queries answer from
 * the entry, the saved history or fixed defaults, and most commands return early. saveState copies
 * the url, title, opaque bytes and history out of the contents, attachContents replays those bytes
 * into new contents, and saveToBundle writes the entry under the keys that NavigationState's
 * Bundle constructor reads. A LoadStateMachine plus the frozen and paused flags record the
 * lifecycle. An original url of "ext:lp:home" fixes the reported url and skips copying the url and
 * history and replaying the bytes.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

import org.chromium.android_webview.AwContents;
import org.chromium.base.ThreadUtils;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.url.GURL;

public final class TabNavigationController {

    /**
     * Recomputed by updateSpecialHome on construction and on each updateEntry; it is true only
     * while entry.originalUrl equals the home marker string.
     */
    private boolean specialHome = false;
    private NavigationState entry;
    AwContents contents;
    /**
     * Snapshot taken by saveState. getHistory uses it only while the tab is detached, and
     * attachContents and release clear it.
     */
    private org.chromium.content_public.browser.r_2 history = null;
    private boolean paused = false;
    public int width;
    public int height;
    /**
     * Subtracted from the live history count in getForwardCount. It starts at 1, and
     * updateHistoryIndex raises a count of 0 to 1.
     */
    private int historyCount = 1;
    private LoadStateMachine lifecycle = new LoadStateMachine(0);
    private int flags;
    /**
     * Set by freeze and cleared by resume; while it is true, isReadyToNavigate answers true
     * whatever the lifecycle state.
     */
    private boolean frozen = false;

    /**
     * Saves first so the entry keeps the latest url, title and opaque bytes; unlike release, the
     * entry survives and can be attached again.
     */
    public final void destroy() {
        saveState();
        lifecycle.reset();
        if (contents != null) {
            contents.w();
            contents = null;
        }
    }

    public final void clearTitle() {
        // Committed makes isSettled true and stops later unbindView calls from moving the
        // lifecycle to pending.
        lifecycle.markCommitted();
        entry.title = null;
    }

    private void updateSpecialHome() {
        if (specialHome) {
            org.chromium.base.o0_2.c("bfcache", "updateForSpecialHomePage, this=" + this + ", OriginalUrl: " + entry.originalUrl);
        }
        specialHome = "ext:lp:home".equals(entry.originalUrl);
        if (specialHome) {
            entry.title = "ext:uc:home";
        }
    }

    public final void resume() {
        if (this.isDetached()) {
            return;
        }
        this.contents.N0();
        this.lifecycle.markPrepared();
        this.frozen = false;
    }

    public final void pause() {
        if (this.isDetached()) {
            return;
        }
        this.contents.H0();
        this.contents.Z0();
    }

    public final void saveState() {
        // Does nothing without contents, but entry must still be set, so this cannot run after
        // release.
        if (contents == null) {
            return;
        }
        // The home page keeps its marker url and title; other pages copy the live url, original
        // url and title, keeping the POST flag.
        if (!specialHome && contents.c0() != null) {
            updateEntry(contents.c0().g(), contents.T(), contents.b0(), entry.post);
        }
        // Opaque bytes are captured for every page, the home page included.
        entry.opaque = contents.S();
        if (!specialHome) {
            history = contents.R();
        }
    }

    public final void syncBridge() {
        if (this.isDetached()) {
            return;
        }
        final org.chromium.android_webview.y1_2 handle = this.contents.d();
        // Any handle that is not a ContentsClientWrapper, null included, throws RuntimeException,
        // which also makes restoreView and onSizeChanged throw.
        if (!(handle instanceof ContentsClientWrapper)) {
            throw new RuntimeException();
        }
        ((ContentsClientWrapper)handle).markSuspended();
    }

    public final void restoreView() {
        if (this.isDetached()) {
            return;
        }
        this.contents.V0();
        this.syncBridge();
    }

    public final String getTitle() {
        String title = entry.title;
        // An empty stored title counts as missing, and the fallback stays null when there are no
        // contents.
        if (title == null || title.isEmpty()) {
            if (contents != null) {
                title = contents.b0();
            }
        }
        return title;
    }

    public final void updateHistoryIndex() {
        if (contents == null) {
            throw new RuntimeException();
        }
        contents.Q().a();
        historyCount = contents.Q().c();
        // For example, a live count of 0 becomes 1, while a count of 4 stays 4.
        if (historyCount == 0) {
            historyCount = 1;
        }
    }

    public final String getUrl() {
        // Order of preference: the home marker, the stored url when detached, the live spec if it
        // is non-empty, the stored url, and finally an empty string.
        if (specialHome) {
            return "ext:lp:home";
        }
        if (this.isDetached()) {
            return entry.url;
        }
        final GURL gurl = contents.c0();
        String spec;
        if (gurl == null) {
            spec = null;
        }
        else {
            spec = gurl.g();
        }
        String url;
        if (spec == null || spec.isEmpty()) {
            url = entry.url;
        }
        else {
            url = spec;
        }
        if (url == null) {
            url = new String("");
        }
        return url;
    }

    public final boolean isPaused() {
        return paused;
    }

    public final AwContents getContents() {
        return this.contents;
    }

    public final void setNavIndex(final int historyCount) {
        this.historyCount = historyCount;
    }

    public final boolean canNavigate() {
        return !this.isDetached() && this.contents.g();
    }

    public final void release() {
        // After this, any method that reads entry, such as getPageId or saveToBundle, throws
        // NullPointerException.
        entry.url = null;
        entry.originalUrl = null;
        entry.title = null;
        entry.opaque = null;
        entry.bizMode = 0;
        entry = null;
        history = null;
        if (contents != null) {
            contents.w();
            contents = null;
        }
    }

    public TabNavigationController(AwContents contents, String url, boolean post, int bizMode) {
        entry = new NavigationState(url, post, bizMode);
        this.setContents(contents);
        updateSpecialHome();
        lifecycle.reset();
    }

    public final int getFlags() {
        return this.flags;
    }

    public final boolean isDetached() {
        return contents == null ? true : contents.c(0);
    }

    public final int getProgress() {
        if (this.isDetached()) {
            return 100;
        }
        return this.contents.P();
    }

    public final int getHistoryIndex() {
        if (this.isDetached()) {
            return 0;
        }
        final int index = this.contents.Q().a();
        if (index >= 0) {
            return index;
        }
        return 0;
    }

    public final int getForwardCount() {
        if (this.isDetached()) {
            return 0;
        }
        final int count = this.contents.Q().c();
        if (count <= 0) {
            return 0;
        }
        // For example, 5 live entries and a historyCount of 2 give 3, while a live count of 0 or
        // less gives 0.
        return count - this.historyCount;
    }

    public final int getHistorySize() {
        if (this.isDetached()) {
            return 1;
        }
        final int count = this.contents.Q().c();
        if (count <= 0) {
            return 1;
        }
        return count;
    }

    public final int getBackSteps() {
        if (this.isDetached()) {
            return 0;
        }
        // The home page reports no back steps; other pages return the raw index from Q().a()
        // without clamping.
        if (specialHome) {
            return 0;
        }
        return this.contents.Q().a();
    }

    public final String getBackUrl() {
        if (!this.isDetached()) {
            return this.contents.Q().getBackUrl();
        }
        return null;
    }

    public final String getForwardUrl() {
        if (!this.isDetached()) {
            return this.contents.Q().getForwardUrl();
        }
        return null;
    }

    public final org.chromium.content_public.browser.r_2 getHistory() {
        // A detached tab falls back to the snapshot from saveState, which is null if no snapshot
        // was taken or it was cleared.
        if (this.isDetached()) {
            if (history != null) {
                return history;
            }
            return null;
        }
        else {
            return this.contents.R();
        }
    }

    public final void navigateBack() {
        if (this.isDetached()) {
            return;
        }
        this.contents.Q().goBack();
    }

    public final void navigateForward() {
        if (this.isDetached()) {
            return;
        }
        this.contents.Q().goForward();
    }

    public final void reload() {
        if (this.isDetached()) {
            return;
        }
        org.chromium.content_public.browser.o_2 params;
        // A POST entry is reloaded through o_2.a with a form-urlencoded Content-Type header; other
        // entries use the two-argument constructor with 0.
        if (entry.post) {
            params = org.chromium.content_public.browser.o_2.a(this.getOriginalUrl(), null);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Content-Type", "application/x-www-form-urlencoded");
            params.a(hashMap);
        }
        else {
            params = new org.chromium.content_public.browser.o_2(this.getOriginalUrl(), 0);
        }
        // Going through loadUrl updates the lifecycle, and the home page reloads its marker.
        this.loadUrl(params);
    }

    public final boolean isReadyToNavigate() {
        return frozen || lifecycle.isSettled();
    }

    public final int getPageId() {
        return entry.pageId;
    }

    public final String getOriginalUrl() {
        if (specialHome) {
            return "ext:lp:home";
        }
        // Same fallback chain as getUrl, applied to the original url: the home marker, the stored
        // value, contents.T(), then an empty string.
        String s = entry.originalUrl;
        if (s == null || s.isEmpty()) {
            if (contents != null) {
                s = contents.T();
            }
        }
        String s2 = s;
        if (s == null) {
            s2 = new String("");
        }
        return s2;
    }

    public final void setPaused() {
        paused = true;
    }

    public final void attachContents(AwContents contents) {
        // Null contents is rejected with RuntimeException, unlike setContents.
        if ((contents != null ? 1 : 0) == 0) {
            throw new RuntimeException();
        }
        this.contents = contents;
        if (contents != null) {
            contents.i(entry.bizMode);
        }
        this.history = null;

        if (!this.specialHome) {
            final byte[] opaque = entry.opaque;
            if (opaque != null) {
                this.contents.a(opaque);
                // Cleared after the replay so a later attach does not restore the same bytes
                // twice.
                entry.opaque = null;
                this.lifecycle.markPrepared();
            }
        }
    }

    public final boolean setFavicon(Bitmap bitmap) {
        if (this.isDetached()) {
            return false;
        }
        return this.contents.a(bitmap);
    }

    public final void saveToBundle(final Bundle bundle) {
        final NavigationState entry = this.entry;
        // Keys are written only when their values are set, so the Bundle constructor reads absent
        // ones as false or null; PageScale, PageId and BizMode are always written.
        if (entry.post) {
            bundle.putInt("IsPost", 1);
        }
        final byte[] opaque = entry.opaque;
        if (opaque != null) {
            bundle.putByteArray("Opaque", opaque);
        }
        final String originalUrl = entry.originalUrl;
        if (originalUrl != null) {
            bundle.putString("OriginalUrl", originalUrl);
        }
        bundle.putFloat("PageScale", entry.pageScale);
        final String title = entry.title;
        if (title != null) {
            bundle.putString("Title", title);
        }
        final String url = entry.url;
        if (url != null) {
            bundle.putString("Url", url);
        }
        bundle.putInt("PageId", entry.pageId);
        bundle.putInt("BizMode", entry.bizMode);
    }

    public final void updateEntry(String url, final String originalUrl, final String title, final boolean post) {
        final NavigationState entry = this.entry;
        entry.url = url;
        // A null originalUrl keeps the previous one, while url and title are overwritten even with
        // null.
        if (originalUrl != null) {
            entry.originalUrl = originalUrl;
        }
        entry.title = title;
        entry.post = post;
        this.updateSpecialHome();
    }

    public final void attachView(final View view) {
        if (this.isDetached()) {
            return;
        }
        this.contents.b(view);
    }

    public final void setFlags(final int flags) {
        this.flags = flags;
    }

    public final void setSize(final int newWidth, final int newHeight) {
        if (this.isDetached()) {
            return;
        }
        final int height = this.height;
        // The contents receive the new and old sizes only when the size changed.
        if (height != newHeight || this.width != newWidth) {
            this.contents.b(newWidth, newHeight, this.width, height);
        }
        // The stored size is updated only while attached, because a detached call returns before
        // this point.
        this.height = newHeight;
        this.width = newWidth;
    }

    public final boolean onSizeChanged(final com.uc.aosp.android.webkit.ContainerView containerView) {
        if (this.isDetached()) {
            return false;
        }
        // Compares the contents' worker count with the global maximum; for example, 3 workers
        // against a maximum of 2 gives false.
        final int maxWorkerCount = org.chromium.base.global_settings.e_2.E();
        final int workerCount = this.contents.v();
        org.chromium.base.o0_2.c("bfcache", "count workers, currentWorkerCount=" + workerCount + ", maxWorkerCount=" + maxWorkerCount);
        final boolean withinLimit = workerCount <= maxWorkerCount;
        this.syncBridge();
        // Within the limit, c1() runs and a PageReleaseRunnable for this controller is posted to
        // the handler returned by ThreadUtils.c().
        if (withinLimit) {
            this.contents.c1();
            ThreadUtils.c().post(new PageReleaseRunnable(this));
        }
        this.lifecycle.clearPrepared();
        this.paused = false;
        this.width = containerView.getWidth();
        this.height = containerView.getHeight();
        if (!this.isDetached()) {
            this.entry.pageScale = this.contents.V();
        }
        // Over the limit, both counts and the page url are reported through NavigationStat.
        if (!withinLimit) {
            final com.uc.core.stat.NavigationStat navigationStat = new com.uc.core.stat.NavigationStat();
            navigationStat.workerCount = workerCount;
            navigationStat.maxWorkerCount = maxWorkerCount;
            navigationStat.url = new GURL(this.getUrl()).b();
            navigationStat.report();
        }
        return withinLimit;
    }

    public final void loadUrl(final org.chromium.content_public.browser.o_2 loadUrlParams) {
        // There is no detached check here, so contents must be non-null. A pending lifecycle stays
        // pending, and any other state becomes prepared.
        this.contents.a(loadUrlParams);
        if (!this.lifecycle.isPending()) {
            this.lifecycle.markPrepared();
        }
    }

    public final boolean zoomBy(int amount) {
        if (this.isDetached()) {
            return false;
        }
        return this.contents.a(amount);
    }

    public final boolean isViewBound(final org.chromium.android_webview.y1_2 viewHandle) {
        return !this.isDetached() && this.contents.d() == viewHandle;
    }

    public final void setContents(AwContents contents) {
        // Accepts null and, unlike attachContents, neither replays opaque bytes nor clears the
        // saved history.
        this.contents = contents;
        if (contents != null) {
            contents.i(entry.bizMode);
        }
    }

    public final void goToHistoryIndex(int index) {
        if (this.isDetached()) {
            return;
        }
        this.contents.Q().c(index);
    }

    public final boolean hasPendingLoad() {
        return !this.isDetached() && this.contents.f();
    }

    public final void setBizMode(int bizMode) {
        // Stored in the entry so that setContents and attachContents reapply it to later contents.
        entry.bizMode = bizMode;
        AwContents contents = this.contents;
        if (contents != null) {
            contents.i(bizMode);
        }
    }

    public final void setDensity(int density) {
        if (this.isDetached()) {
            return;
        }
        this.contents.j(density);
    }

    public final NavigationEntry createNavigationEntry(int index) {
        String url = this.getUrl();
        final GURL gurl = new GURL(url);
        url = this.getOriginalUrl();
        new GURL(url);
        url = this.getOriginalUrl();
        final GURL gurl3 = new GURL(url);
        new GURL("");
        return new NavigationEntry(gurl, gurl3, this.getTitle(), null, false);
    }

    public final void unbindView(final org.chromium.android_webview.y1_2 viewHandle) {
        if (this.isDetached()) {
            return;
        }
        // A null handle always marks the lifecycle pending, and a non-null handle does so only if
        // it is the bound one.
        if (viewHandle != null) {
            if (this.contents.d() != viewHandle) {
                return;
            }
        }
        this.lifecycle.markPending();
    }

    public final boolean isInitialLifecycle() {
        return lifecycle.isInitial();
    }

    public final void freeze() {
        frozen = true;
    }

    public final boolean hasSavedState() {
        return entry.opaque != null;
    }

    public TabNavigationController(NavigationState entry) {
        // Starts with no contents; attachContents supplies them later and replays the entry's
        // opaque bytes.
        this.entry = entry;
        updateSpecialHome();
        lifecycle.reset();
    }

    public final boolean isSpecialHome() {
        return specialHome;
    }

    public final int getBizMode() {
        return entry.bizMode;
    }
}
