/*
 * Adapts a web view provider interface onto an AwContents instance. Each public call is forwarded
 * either to the current AwContents or, when NavigationManager is enabled, to the NavigationManager
 * registered for the container view. Most methods first call factory.awInit.startEngines and then
 * ask uiThreadHelper.shouldPost(). When that returns true, the call is re-issued through
 * factory.addTask (queued, no result) or factory.runOnUiThreadBlocking (waits for a result);
 * otherwise it runs directly. init must come first: it builds the client adapter and settings and
 * queues initForReal, which creates awContents, so methods that dereference awContents rely on
 * that task having run. Resume, focus, custom view and scrollbar state are kept in fields so
 * switchContents can replay them onto a replacement AwContents.
 */
package com.uc.webkit.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import com.uc.aosp.android.webkit.ClientListener;
import com.uc.aosp.android.webkit.ContainerView;
import com.uc.aosp.android.webkit.CustomViewCallback;
import com.uc.aosp.android.webkit.DownloadCallback;
import com.uc.aosp.android.webkit.FindListener;
import com.uc.aosp.android.webkit.HitTestData;
import com.uc.aosp.android.webkit.ViewDelegate2;
import com.uc.aosp.android.webkit.WebChromeClientBase;
import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.sdk_glue.extension.ExtensionClientAdapter;
import com.uc.sdk_glue.webkit.DownloadListenerAdapter;
import com.uc.sdk_glue.webkit.WebChromeClientAdapter;
import com.uc.sdk_glue.webkit.WebMessageAdapter;
import com.uc.sdk_glue.webkit.WebViewClientAdapter;
import com.uc.webview.J.N;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsStatics;
import org.chromium.android_webview.AwSettings;
import org.chromium.base.KLogImpl;
import org.chromium.base.ThreadUtils;
import org.chromium.base.timing.PageLoadTimingKeys$Helper;
import org.chromium.components.content_capture.OnscreenContentProvider;
import org.chromium.content_public.browser.LoadUrlParams;
import org.chromium.content_public.browser.MessagePort;
import org.chromium.content_public.browser.SmartClipProvider;
import org.chromium.url.GURL;

/**
 * Also serves as a SmartClipProvider; the two smart clip entry points call checkThread and then go
 * straight to awContents without posting.
 */
public final class WebViewChromium implements WebViewProvider, SmartClipProvider
{

    /**
     * Tag used by destroy's error log, by completeWindowCreation's warning and by the encoding
     * failure log in loadDataWithBaseUrlViaNavigation.
     */
    private static final String logTag;

    /**
     * Loaded lazily by addJavascriptInterface under the class lock. It is volatile so the unlocked
     * first read sees a value published by another thread. It stays null if Class.forName fails,
     * and then every later call tries the lookup again.
     */
    private static volatile Class javascriptInterfaceClass;

    /**
     * Created in init before the settings. It receives the web view client, chrome client, find
     * and download listeners, and destroy clears it.
     */
    private WebViewContentsClientAdapter glueClient;
    /**
     * Created in init. Its AwSettings is shared with the first AwContents. createContents with a
     * wrapper gives the new contents a copy and then re-points this adapter at that contents'
     * settings.
     */
    AwSettingsForwarder contentSettingsAdapter;
    /**
     * Current contents; null until initForReal runs. It is replaced by switchContents, which also
     * updates uiThreadHelper so both always refer to the same instance.
     */
    AwContents awContents;
    /**
     * Meaningful only once hasInitialScale is true. setInitialScale sets both on its direct path,
     * and applyInitialScale replays the value onto another contents.
     */
    private int initialScale;
    /**
     * Set only by prepareWindowCreation and read and cleared by completeWindowCreation, and only
     * while NavigationManager is enabled. A non-null value means a window creation is in progress.
     */
    AwContents parentContents;
    /**
     * Kept so setCustomView can detach the previous view from the container and switchContents can
     * hand the current one to a new contents.
     */
    private View customView;
    /**
     * Stored by setVerticalScrollbarMode so switchContents can apply the same mode to a
     * replacement contents.
     */
    private int verticalScrollbarMode;
    /**
     * Written by setFocusable. While it is true, onResume returns before doing anything, so the
     * resumed flag and the contents are left untouched.
     */
    boolean focusable;
    private boolean hasInitialScale = false;
    /**
     * True after the direct path of onResume and false after onPause. switchContents uses it to
     * choose G0 or I0 for the new contents.
     */
    private boolean resumed = false;
    /**
     * Last focus state passed to onFocusChanged; switchContents replays it on the new contents.
     */
    private boolean rootFocused = false;
    /**
     * Holder most recently given to awContents by setClientListener. destroy deactivates it and
     * swaps in a holder with a null listener.
     */
    ListenerHolder clientCallbacks = null;
    /**
     * Set once by destroy; a second destroy call logs an error and returns without tearing
     * anything down again.
     */
    boolean destroyed = false;
    /**
     * Creation mode derived from the "createFlags" map entry in init: 0, 1 or 2.
     */
    private int createFlags = 0;
    /**
     * Holds an offset value stored by setContentsOffset with type 1, not a type code. A value of
     * -1, or any negative value, means nothing is pending. applyPendingOffset consumes it and
     * resets it to -1.
     */
    private int pendingCallbackType = -1;
    ContainerView containerView;
    ViewDelegate2 containerDelegate;
    /**
     * One reusable instance. getHitTestData overwrites its fields and returns it, so every caller
     * gets the same object and earlier results change on the next query.
     */
    private final HitTestData pageState;
    /**
     * Derived from the container view's context in the constructor. It is used to build AwSettings
     * and AwContents and to fetch context services.
     */
    private Context context;
    /**
     * Read from the application info once. It selects the legacy behaviours in init, initForReal
     * and createContents, and it appears in the asserts of the load methods.
     */
    private final int targetSdkVersion;
    protected WebViewChromiumFactoryProvider factory;

    // True when the client requires the old thread check behavior.
    private final boolean disableThreadChecks;

    /**
     * Built from the factory's UI looper and handler. It decides whether calls must be posted,
     * holds the current AwContents, and carries delegates, message ports and download callbacks.
     */
    protected final WebMessageDispatcher uiThreadHelper;

    static {
        logTag = "n5";
    }

    /**
     * The context check runs first, so a rejected context throws before any field is set. The
     * contents themselves are not created here; init and the queued initForReal do that. The
     * try-with-resources closes the timing scope even if a step throws.
     */
    public WebViewChromium(
            WebViewChromiumFactoryProvider factory, ContainerView containerView, ViewDelegate2 containerDelegate) {
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("WebViewChromium.constructor")) {
            WebViewChromiumFactoryProvider.checkContext(containerView.getContext());
            this.containerView = containerView;
            this.containerDelegate = containerDelegate;
            this.pageState = new HitTestData();
            // The derived context, not the raw container context, is what targetSdkVersion is read
            // from and what later settings and contents receive.
            context = org.chromium.components.embedder_support.application.b_2.a(containerView.getContext());
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            this.factory = factory;
            disableThreadChecks = false;
            // The dispatcher gets the factory's UI looper and handler, so its posting decision is
            // tied to the same thread the factory runs blocking calls on.
            this.uiThreadHelper = new
                    WebMessageDispatcher(factory.getUiLooper(), this.factory.getUiHandler());
        }
    }

    /**
     * Static and taking the instance so init can queue it as a task. With NavigationManager
     * enabled it delegates to createContents and registers the result with the container's
     * manager. Otherwise it builds the AwContents inline with the shared settings object and an
     * InitialContentsDelegate. Both paths hand the contents to uiThreadHelper last, after setup is
     * finished.
     */
    static void initForReal(WebViewChromium webViewChromium) {
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("WebViewChromium.initForReal")) {
            if (NavigationManager.isEnabled()) {
                try (org.chromium.base.metrics.a_2 scope1 =
                        org.chromium.base.metrics.a_2.b("WebViewChromium.initForReal.createNewContents")) {
                    webViewChromium.awContents = webViewChromium.createContents(null, false);
                    // The manager for this container view must already exist here; it is given the
                    // new contents as its first.
                    NavigationManager.get(webViewChromium.containerView).setContents(webViewChromium.awContents);
                    webViewChromium.uiThreadHelper.setAwContents(webViewChromium.awContents);
                }
            } else {
                // Passes true only for apps targeting an SDK below 21, matching the legacy branch
                // further down.
                AwContentsStatics.a(webViewChromium.targetSdkVersion < 21);
                webViewChromium.awContents =
                        new AwContents(webViewChromium.factory.awInit.getBrowserContext(), webViewChromium.containerView,
                                webViewChromium.context,
                                new ContainerViewInternalsAdapter(webViewChromium, 0),
                                new InternalAccessAdapter(webViewChromium, 0),
                                webViewChromium.glueClient,
                                webViewChromium.contentSettingsAdapter.getAwSettings(),
                                new InitialContentsDelegate(webViewChromium), false);
                // On UnsatisfiedLinkError the native call is attempted exactly once more; a second
                // failure propagates out of initForReal.
                if (webViewChromium.targetSdkVersion >= 19) {
                    try {
                        N.Mbm7UXr0();
                    } catch (UnsatisfiedLinkError e) {
                        N.Mbm7UXr0();
                    }
                }
                if (webViewChromium.targetSdkVersion < 21) {
                    webViewChromium.awContents.y();
                }
                // The contents start with the container's current layer type and no paint.
                // setLayerType keeps it in sync after that.
                webViewChromium.awContents.a(webViewChromium.containerView.getLayerType(), (Paint) null);
                webViewChromium.uiThreadHelper.setAwContents(webViewChromium.awContents);
            }
        }
    }

    /**
     * Unlike the posting pattern used elsewhere, this refuses off-thread calls outright. The
     * exception thrown here stops the calling thread, and the posted copy surfaces the same
     * exception object on the UI thread.
     */
    private static void checkThread()
    {
        if (!ThreadUtils.f()) {
            RuntimeException e = new IllegalStateException(
                    "Calling View methods on another thread than the UI thread.");
            // Rethrow on the UI thread as well so the misuse gets reported there.
            ThreadUtils.c().post(() -> {
                throw e;
            });
            throw new IllegalStateException(
                    "Calling View methods on another thread than the UI thread.");
        }
    }

    /**
     * Blocking pattern used by many getters: when shouldPost is true, the same method runs again
     * through runOnUiThreadBlocking and the caller waits for its value, cast back to the return
     * type. The re-run call repeats the shouldPost check before it reaches awContents.
     */
    public final Bitmap getBitmap()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (Bitmap) factory.runOnUiThreadBlocking(() -> getBitmap());
        }
        return awContents.K();
    }

    /**
     * Has no startEngines call and no thread handling. It prefers the navigation manager and falls
     * back to the back/forward list from awContents.Q().
     */
    public final String getForwardUrl() {
        NavigationManager navManager = getNavigationManager();
        return navManager != null ? navManager.getForwardUrl() : awContents.Q().getForwardUrl();
    }

    /**
     * If awContents.O() returns null, the shared pageState is returned with whatever values the
     * previous query left in it. Otherwise each field is copied across, with the four ints
     * becoming the bounds rectangle as left, top, right, bottom.
     */
    public final HitTestData getHitTestData() {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            return (HitTestData) factory.runOnUiThreadBlocking(() -> getHitTestData());
        }
        org.chromium.android_webview.e1_2 data = awContents.O();
        if (data == null) {
            return pageState;
        }
        pageState.setType(data.a);
        pageState.setExtra(data.b);
        pageState.setHref(data.c);
        pageState.setAnchorText(data.e);
        pageState.setImageUrl(data.d);
        pageState.setEditable(Boolean.valueOf(data.f));
        pageState.setSelected(Boolean.valueOf(data.g));
        pageState.setFocused(Boolean.valueOf(data.h));
        pageState.setPressed(Boolean.valueOf(data.i));
        pageState.setBounds(new Rect(data.j, data.k, data.l, data.m));
        return pageState;
    }

    /**
     * A null URL or one starting with "data:" is replaced by the navigation manager's URL when one
     * exists. For example, a page loaded as data:text/html,... reports the manager's URL, which
     * for loads made through it can differ from the data URL. With navigation disabled the data
     * URL is returned unchanged.
     */
    public final String getPageUrl()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            return (String) factory.runOnUiThreadBlocking(() -> getPageUrl());
        }
        String url = awContents.T();
        if ((url == null || url.startsWith("data:")) && NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                url = navManager.getUrl();
            }
        }
        return url;
    }

    /**
     * Uses the navigation manager's current entry when there is one; otherwise it asks
     * awContents.U().
     */
    public final int getEntryState() {
        NavigationManager navManager = getNavigationManager();
        ContentsEntry entry;
        if (navManager != null) {
            entry = navManager.getCurrentEntry();
        } else {
            entry = null;
        }
        if (entry == null) {
            new Throwable();
        }
        return entry != null ? entry.getState() : awContents.U();
    }

    /**
     * Reports 100 before initForReal has created the contents, so callers polling progress see a
     * finished state instead of failing.
     */
    public final int getProgress()
    {
        AwContents contents = this.awContents;
        if (contents == null) return 100;
        return contents.P();
    }

    /**
     * Has no posting branch, so it reads awContents on the calling thread.
     */
    public final float getScale()
    {
        factory.awInit.startEngines(true);
        return awContents.X();
    }

    public final String getTitle()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (String) factory.runOnUiThreadBlocking(() -> getTitle());
        }
        else
        {
            return awContents.Z();
        }
    }

    public final String getOriginalUrl()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (String) factory.runOnUiThreadBlocking(() -> getOriginalUrl());
        }
        else
        {
            return awContents.b0();
        }
    }

    /**
     * Mirrors getPageUrl, but the contents report a GURL whose g() string is tested for the
     * "data:" prefix. The manager's URL is returned directly. A null GURL with no manager yields
     * null.
     */
    public final String getUrl()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (String) factory.runOnUiThreadBlocking(() -> getUrl());
        }
        GURL gurl = awContents.c0();
        if ((gurl == null || gurl.g().startsWith("data:")) && NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                return navManager.getUrl();
            }
        }
        return (gurl == null ? null : gurl.g());
    }

    /**
     * Fire-and-forget pattern used by most setters: when shouldPost is true, the call is queued
     * with factory.addTask and the method returns at once, so any effect appears later. With
     * navigation enabled but no manager for this container, going back does nothing; it does not
     * fall back to awContents.
     */
    public final void goBack()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> goBack());
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.goBack();
            }
        } else {
            awContents.j0();
        }
    }

    public final void goForward()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> goForward());
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.goForward();
            }
        } else {
            awContents.k0();
        }
    }

    public final void stopLoading()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> stopLoading());
            return;
        }
        awContents.o0();
    }

    /**
     * False whenever navigation is disabled or no manager exists for this container.
     */
    public final boolean isEntryActive() {
        NavigationManager navManager = getNavigationManager();
        return navManager != null ? navManager.isEntryActive() : false;
    }

    public final boolean isOverrideDisabled() {
        return !org.chromium.base.c0_2.b();
    }

    /**
     * Calls checkThread, so an off-thread call throws instead of being posted.
     */
    public final void onAttach()
    {
        factory.awInit.startEngines(false);
        checkThread();
        awContents.A0();
    }

    public final boolean hasContentsFocus()
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> hasContentsFocus());
        }
        else
        {
            return awContents.B0();
        }
    }

    public final void suspendContents()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> suspendContents());
            return;
        }
        awContents.E0();
    }

    /**
     * The focusable check comes before posting, so while focusable is set the call is dropped on
     * every thread. The resumed flag is only updated on the direct path, just before the contents
     * are told.
     */
    public final void onResume() {
        if (focusable) {
            return;
        }
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> onResume());
            return;
        }
        this.resumed = true;
        this.awContents.G0();
    }

    /**
     * Clears resumed before forwarding, so a later switchContents sends the pause call I0 to the
     * new contents.
     */
    public final void onPause() {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> onPause());
            return;
        }
        this.resumed = false;
        this.awContents.I0();
    }

    /**
     * Unlike the navigation-aware methods, this informs both the manager and the current contents.
     */
    public final void setContentsMode(int mode) {
        if (uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> setContentsMode(mode));
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.setContentsMode(mode);
            }
        }
        awContents.e(mode);
    }

    public final void setActive(boolean activate)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> setActive(activate));
            return;
        }
        else
        {
            awContents.d(activate);
            return;
        }
    }

    /**
     * Skipped entirely when awContents.c(1) returns true, the same check postUrl applies before
     * loading. The native call is retried once on UnsatisfiedLinkError. resumeNative is the
     * counterpart and passes false.
     */
    public final void suspendNative() {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> suspendNative());
            return;
        }
        if (!this.awContents.c(1)) {
            try {
                N.M556jcRe(true);
            } catch (UnsatisfiedLinkError e) {
                N.M556jcRe(true);
            }
        }
    }

    public final void setContentsString(String value) {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> setContentsString(value));
            return;
        }
        awContents.e(value);
    }

    @Override
    public final void extractSmartClipData(int x, int y, int width, int height) {
        checkThread();
        awContents.extractSmartClipData(x, y, width, height);
    }

    /**
     * Has no thread handling. The manager is preferred; awContents.M0() is used only without one.
     */
    public final void refresh() {
        NavigationManager navManager = this.getNavigationManager();
        if (navManager != null) {
            navManager.refresh();
        } else {
            this.awContents.M0();
        }
    }

    public final void clearContents()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> clearContents());
            return;
        }
        awContents.m0();
    }

    public final void resetContents() {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> resetContents());
            return;
        }
        this.awContents.N0();
    }

    /**
     * With navigation enabled but no manager for this container, the reload is silently skipped.
     */
    public final void reload()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> reload());
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.reload();
            }
        } else {
            awContents.l();
        }
    }

    public final void resumeNative() {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> resumeNative());
            return;
        }
        if (!this.awContents.c(1)) {
            try {
                N.M556jcRe(false);
            } catch (UnsatisfiedLinkError e) {
                N.M556jcRe(false);
            }
        }
    }

    public final void clearData()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> clearData());
            return;
        }
        else
        {
            awContents.m();
            return;
        }
    }

    /**
     * Engines are started before the posting check, so the queued task finds them already started.
     */
    public final void clearState()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> clearState());
            return;
        }
        else
        {
            awContents.Q0();
            return;
        }
    }

    public final void clearRecords()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> clearRecords());
            return;
        }
        awContents.n();
    }

    public final boolean isContentsReady()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> isContentsReady());
        }
        return awContents.R0();
    }

    public final int getContentsWidth() {
        factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost()) {
            return (Integer) this.factory.runOnUiThreadBlocking(() -> getContentsWidth());
        }
        return awContents.p();
    }

    public final void clearHighlights()
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> clearHighlights());
            return;
        }
        else
        {
            awContents.S0();
            return;
        }
    }

    public final int getContentsHeight() {
        factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost()) {
            return (Integer) this.factory.runOnUiThreadBlocking(() -> getContentsHeight());
        }
        return awContents.q();
    }

    public final void updateScroll() {
        factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost()) {
            this.factory.runVoidTaskOnUiThreadBlocking(() -> updateScroll());
            return;
        }
        awContents.r();
    }

    /**
     * The direct path always answers true; the blocking path returns the result of the same method
     * re-run on the UI thread.
     */
    public final boolean acceptsInput()
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> acceptsInput());
        }
        else
        {
            return true;
        }
    }

    public final int getScrollX() {
        factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost()) {
            return (Integer) this.factory.runOnUiThreadBlocking(() -> getScrollX());
        }
        return awContents.s();
    }

    public final void stopNavigation()
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> stopNavigation());
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.stopNavigation();
            }
        } else {
            awContents.V0();
        }
    }

    public final int getScrollY() {
        factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost()) {
            return (Integer) this.factory.runOnUiThreadBlocking(() -> getScrollY());
        }
        return awContents.t();
    }

    public final int getScrollExtent() {
        factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost()) {
            return (Integer) this.factory.runOnUiThreadBlocking(() -> getScrollExtent());
        }
        return awContents.u();
    }

    /**
     * Zooms by a factor of 1.25, and zoomOut uses 0.8. The two are reciprocals, so 1.25 × 0.8 =
     * 1.0. If h() reports that zooming in is not possible, it returns false and leaves the scale
     * alone. canZoomIn asks the same h().
     */
    public final boolean zoomIn()
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> zoomIn());
        }
        AwContents contents = awContents;
        if (!contents.h()) return false;
        contents.a((float)1.25);
        return true;
    }

    public final boolean zoomOut()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> zoomOut());
        }
        AwContents contents = awContents;
        if (!contents.i()) return false;
        contents.a((float)0.8);
        return true;
    }

    /**
     * Never returns null. A missing manager or a null list from awContents.R() is replaced by a
     * HistoryList wrapping a new, empty r_2.
     */
    public final HistoryList getHistoryList()
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            return (HistoryList) factory.runOnUiThreadBlocking(() -> getHistoryList());
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            return (navManager != null ? navManager.getHistoryList() :
                    new HistoryList(new org.chromium.content_public.browser.r_2()));
        }
        final org.chromium.content_public.browser.r_2 copyBackwardList = awContents.R();
        return new HistoryList(copyBackwardList == null
                ? new org.chromium.content_public.browser.r_2() : copyBackwardList);
    }

    /**
     * Wraps each port from uiThreadHelper in a MessagePortAdapter, keeping the order. A null array
     * gives null and an empty array gives an empty array.
     */
    public final MessagePortAdapter[] getMessagePorts() {
        MessagePort[] ports = this.uiThreadHelper.createMessagePorts();
        if (ports == null) {
            return null;
        }
        MessagePortAdapter[] adapterPorts = new MessagePortAdapter[ports.length];
        for (int i = 0; i < ports.length; ++i) {
            adapterPorts[i] = new MessagePortAdapter(ports[i]);
        }
        return adapterPorts;
    }

    /**
     * Like onAttach, it refuses off-thread calls instead of posting them.
     */
    @Override
    public final void setSmartClipResultHandler(Handler resultHandler) {
        checkThread();
        awContents.setSmartClipResultHandler(resultHandler);
    }

    /**
     * Idempotent. Only the first call on the direct path tears down; later calls log the stack
     * with a RuntimeException and return. The order is settings, listener holder, navigation
     * registration, clients, glue client, and then awContents.w() last, so the contents are
     * destroyed only after every callback source has been detached.
     */
    public final void destroy() {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> destroy());
            return;
        }
        if (destroyed) {
            Log.e(logTag, "WebViewChromium.destroy: it's already destroyed and call destroy() again",
                    new RuntimeException("already destroyed"));
            return;
        }
        destroyed = true;
        this.contentSettingsAdapter.destroy();
        // The old holder is deactivated and the contents get an empty holder, so later callbacks
        // no longer reach the old listener. Without a prior setClientListener this step is
        // skipped.
        ListenerHolder holder = this.clientCallbacks;
        if (holder != null) {
            holder.setActive(false);
            ListenerHolder emptyHolder = this.clientCallbacks = new ListenerHolder(null);
            awContents.a(emptyHolder);
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager.remove(containerView);
        }
        // Passing null also runs the superclass walk with no client, so the settings receive false
        // from settings.o.
        setWebChromeClient((WebChromeClientAdapter) null);
        setWebViewClient((WebViewClientAdapter) null);
        glueClient.clear();
        glueClient.setFindListener((FindListener) null);
        glueClient.setDownloadListener((DownloadListenerAdapter) null);
        awContents.w();
    }

    public final void clearInput()
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> clearInput());
            return;
        }
        else
        {
            awContents.B();
            return;
        }
    }

    /**
     * The provider comes from awContents.C() and is fetched on the UI thread when posting is
     * needed.
     */
    public final AccessibilityNodeProvider getAccessibilityNodeProvider()
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost()) {
            return (AccessibilityNodeProvider) factory.runOnUiThreadBlocking(() -> getAccessibilityNodeProvider());
        }
        return awContents.C();
    }

    /**
     * Same shape as getForwardUrl, using the back URL instead.
     */
    public final String getBackUrl() {
        NavigationManager navManager = getNavigationManager();
        return navManager != null ? navManager.getBackUrl() : awContents.Q().getBackUrl();
    }

    public final SslCertificate getCertificate() {
        factory.awInit.startEngines(true);
        if (this.uiThreadHelper.shouldPost()) {
            return (SslCertificate) this.factory.runOnUiThreadBlocking(() -> getCertificate());
        }
        return this.awContents.D();
    }

    /**
     * Reports 0 before the contents exist rather than dereferencing null.
     */
    public final int getContentsState() {
        AwContents contents = this.awContents;
        if (contents == null) return 0;
        return contents.F();
    }

    /**
     * The manager's current entry id is preferred. Without one, the hashCode of the current
     * contents serves as the id, so the value changes when switchContents installs another
     * contents.
     */
    public final int getContentsId() {
        NavigationManager navManager = getNavigationManager();
        ContentsEntry entry;
        if (navManager != null) {
            entry = navManager.getCurrentEntry();
        } else {
            entry = null;
        }
        if (entry == null) {
            new Throwable();
        }
        return entry != null ? entry.getId() : awContents.hashCode();
    }

    /**
     * Acts only if setInitialScale has recorded a scale and awContents exists. The scale is
     * applied to the contents passed in, which need not be the current one.
     */
    public final void applyInitialScale(AwContents contents) {
        if (hasInitialScale && awContents != null) {
            if (uiThreadHelper.shouldPost()) {
                factory.addTask(() -> contents.g(initialScale));
            }
            contents.g(initialScale);
        }
    }

    /**
     * Answers false instead of blocking when posting is needed, so off-thread callers get a
     * negative answer rather than the real state. canZoomIn behaves the same way.
     */
    public final boolean canZoomOut()
    {
        if (uiThreadHelper.shouldPost())
            return false;
        else
            return awContents.i();
    }

    /**
     * The top flag goes straight to awContents.e; the result reports whether the page moved.
     */
    public final boolean pageUp(boolean top)
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> pageUp(top));
        }
        else
        {
            return awContents.e(top);
        }
    }

    /**
     * Returns before init has created the contents.
     */
    public final void setScrollbarStyle(int style)
    {
        if (awContents == null) return;
        if (this.uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> setScrollbarStyle(style));
            return;
        }
    }

    public final void setInteractive(boolean enabled)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> setInteractive(enabled));
            return;
        }
        else
        {
            awContents.j(enabled);
            return;
        }
    }

    /**
     * Steps are passed unchanged; the sign is interpreted by the manager or awContents.b.
     */
    public final void navigate(int steps) {
        if (uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> navigate(steps));
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.navigate(steps);
            }
        } else {
            awContents.b(steps);
        }
    }

    /**
     * On the direct path the scale is applied and then recorded, which lets applyInitialScale
     * replay it on contents created later. A posted call records it only when the queued task
     * runs.
     */
    public final void setInitialScale(int newScale)
    {
        factory.awInit.startEngines(false);

        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> setInitialScale(newScale));
            return;
        }
        awContents.g(newScale);
        hasInitialScale = true;
        initialScale = newScale;
    }

    public final void requestDocumentData(Message resultMsg)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> requestDocumentData(resultMsg));
            return;
        }
        else
        {
            awContents.c(resultMsg);
            return;
        }
    }

    public final boolean pageDown(boolean bottom)
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> pageDown(bottom));
        }
        else
        {
            return awContents.f(bottom);
        }
    }

    public final void setHorizontalScrollbarMode(int mode)
    {
        if (this.uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> setHorizontalScrollbarMode(mode));
            return;
        }
    }

    /**
     * Has no posting branch. The mode is stored first so switchContents can replay it, then it is
     * sent to the contents and, with navigation enabled, to the container's manager.
     */
    public final void setVerticalScrollbarMode(int mode) {
        this.verticalScrollbarMode = mode;
        this.awContents.j(mode);
        if (NavigationManager.isEnabled()) {
            NavigationManager.get(containerView).setVerticalScrollbarMode(mode);
        }
    }

    /**
     * The manager, if any, is notified before the contents receive the new flag.
     */
    public final void setActiveState(boolean enabled)
    {
        NavigationManager navManager = getNavigationManager();
        if (navManager != null) {
            navManager.notifyStateChange();
        }
        awContents.g(enabled);
    }

    public final boolean canZoomIn()
    {
        if (uiThreadHelper.shouldPost())
            return false;
        else
            return awContents.h();
    }

    /**
     * The picture comes from awContents.j() and is produced on the UI thread when posting is
     * needed.
     */
    public final Picture capturePicture() {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            return (Picture) factory.runOnUiThreadBlocking(() -> capturePicture());
        } else {
            return awContents.j();
        }
    }

    /**
     * The flag is stored even before the contents exist, so onResume honours it from the start.
     * Existing contents receive it twice, as 1 or 0 through k and as a boolean through i.
     */
    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
        AwContents contents = this.awContents;
        if (contents != null) {
            contents.k(focusable ? 1 : 0);
            contents.i(focusable);
        }
    }

    /**
     * With navigation enabled the manager gets the rectangle; without it the contents get it. A
     * missing manager means the call has no effect.
     */
    public final void setVisibleRect(int left, int top, int right, int bottom)
    {
        if (uiThreadHelper.shouldPost())
        {
            this.factory.addTask(() -> setVisibleRect(left, top, right, bottom));
            return;
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                navManager.setVisibleRect(left, top, right, bottom);
            }
        } else {
            awContents.b(left, top, right, bottom);
        }
    }

    /**
     * The timing header is added before any posting, so its value is the wall-clock time of this
     * call rather than the time the queued task runs. A navigation load is tried first, and
     * awContents.a is used only when it returns false.
     */
    public final void loadUrl(String url)
    {
        factory.awInit.startEngines(true);

        HashMap additionalHttpHeaders = new HashMap<>();
        // Do not add the start web request time for "javascript:" url.
        if (!url.startsWith("javascript:")) {
            long startWebRequestTime = System.currentTimeMillis();
            additionalHttpHeaders.put(PageLoadTimingKeys$Helper.key(27440108), Long.toString(startWebRequestTime));
        }

        if (uiThreadHelper.shouldPost()) {
            // Documents that only apps targeting below SDK 18 are expected to reach the posted
            // branch; the check runs only with assertions enabled.
            assert targetSdkVersion < 18;
            factory.addTask(() -> {
                if (!loadUrlViaNavigation(url, additionalHttpHeaders)) {
                    awContents.a(url, additionalHttpHeaders);
                }
            });
            return;
        }
        if (!loadUrlViaNavigation(url, additionalHttpHeaders)) {
            awContents.a(url, additionalHttpHeaders);
        }
    }

    public final void setPendingUrl(String url)
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> setPendingUrl(url));
            return;
        }
        else
        {
            awContents.d(url);
            return;
        }
    }

    /**
     * Has no thread handling; the offset goes straight to awContents.h.
     */
    public final void setScrollOffsetY(int scrollOffsetY)
    {
        awContents.h(scrollOffsetY);
    }

    /**
     * Has no thread handling. The integer zoom is converted to a float and written to the shared
     * AwSettings, so every contents sharing those settings sees it.
     */
    public final void setZoom(int zoom)
    {
        contentSettingsAdapter.getAwSettings().a((float) zoom);
    }

    public final void requestImageData(Message resultMsg)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> requestImageData(resultMsg));
            return;
        }
        else
        {
            awContents.b(resultMsg);
            return;
        }
    }

    public final void setTitle(String title)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> setTitle(title));
            return;
        }
        else
        {
            awContents.b(title);
            return;
        }
    }

    public final void setContentsFlag(boolean flag)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> setContentsFlag(flag));
            return;
        }
        else
        {
            awContents.b(flag);
            return;
        }
    }

    /**
     * Static so queued tasks can call it. Empty data becomes "", an empty MIME type becomes
     * "text/html", and the base64 flag is set only when encoding equals "base64" exactly, so
     * "BASE64" is treated as not encoded. It returns false when navigation is disabled or no
     * manager exists, which makes the caller fall back to awContents.
     */
    static boolean loadDataViaNavigation(WebViewChromium chromium, String data, String mimeType, String encoding) {
        if (NavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.a(TextUtils.isEmpty(data) ? "" : data,
                    TextUtils.isEmpty(mimeType) ? "text/html" : mimeType, "base64".equals(encoding), null);
            NavigationManager navManager = NavigationManager.get(chromium.containerView);
            if (navManager != null) {
                return navManager.load(params);
            }
        }
        return false;
    }

    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        this.factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) this.factory.runOnUiThreadBlocking(() -> onKeyDown(keyCode, event));
        }
        else
        {
            return awContents.b(keyCode, event);
        }
    }

    /**
     * A null bundle gives null. With navigation enabled the manager's restore result is returned,
     * or null without a manager. Otherwise a failed awContents.b(state) gives null, and success
     * returns a freshly built history list through getHistoryList.
     */
    public final HistoryList restoreState(Bundle state)
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            return (HistoryList) factory.runOnUiThreadBlocking(() -> restoreState(state));
        }
        HistoryList result = null;
        if (state == null)
            return null;

        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            return (navManager != null ? navManager.restoreState(state) : result);
        }

        if (!awContents.b(state))
            return null;

        return getHistoryList();
    }

    public final boolean onGenericMotionEvent(MotionEvent event)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> onGenericMotionEvent(event));
        }
        else
        {
            return awContents.c(event);
        }
    }

    /**
     * The POST body goes into the params together with a form-urlencoded Content-Type header, and
     * the load goes through the manager. The result is false when navigation is disabled or no
     * manager exists.
     */
    static boolean postUrlViaNavigation(WebViewChromium chromium, String url, byte[] postData) {
        if (NavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.a(url, postData);
            HashMap extraHeaders = new HashMap<>();
            extraHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            params.a(extraHeaders);
            NavigationManager navManager = NavigationManager.get(chromium.containerView);
            if (navManager != null) {
                return navManager.load(params);
            }
        }
        return false;
    }

    /**
     * Has no thread handling. The platform callback is wrapped by CallbackAdapter before reaching
     * awContents.c.
     */
    public final void runScript(String script, ValueCallback callback) {
        this.awContents.c(script, CallbackAdapter.wrap(callback));
    }

    /**
     * Decides whether a URL load is handled by the navigation manager. "javascript:" URLs never
     * are. A header "ignoreWebviewCache" equal to "1" in any letter case, for example "1" itself,
     * also returns false so the load goes straight to awContents. That header value must be a
     * String or the cast throws. Otherwise the headers ride along in the params and the manager's
     * load result is returned.
     */
    private boolean loadUrlViaNavigation(String url, Map additionalHttpHeaders) {
        if (url.startsWith("javascript:")) {
            return false;
        }
        if (additionalHttpHeaders != null
                && "1".equalsIgnoreCase((String) additionalHttpHeaders.get("ignoreWebviewCache"))) {
            return false;
        }
        boolean handled = false;
        if (NavigationManager.isEnabled()) {
            LoadUrlParams params = new LoadUrlParams(url, 0);
            if (additionalHttpHeaders != null) {
                params.a(additionalHttpHeaders);
            }
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                handled = navManager.load(params);
            }
        }
        return handled;
    }

    /**
     * Has no thread handling.
     */
    public final void setContentsOption(boolean enable) {
        this.awContents.c(enable);
    }

    /**
     * Returns false and changes nothing when the same contents are passed. The field and
     * uiThreadHelper are updated first, so later calls and posted tasks reach the new contents.
     * Then visibility, window visibility, focus, resume state, custom view and scrollbar mode are
     * replayed onto it before T0() finishes the switch.
     */
    public final boolean switchContents(AwContents contents) {
        if (contents == this.awContents) {
            return false;
        }
        this.awContents = contents;
        uiThreadHelper.setAwContents(contents);
        AwContents current = this.awContents;
        View container = this.containerView;
        current.a(container, container.getVisibility());
        this.awContents.e(this.containerView.getWindowVisibility());
        this.awContents.a(rootFocused, 130, null);
        if (resumed) {
            this.awContents.G0();
        } else {
            this.awContents.I0();
        }
        this.awContents.b(customView);
        this.awContents.j(verticalScrollbarMode);
        this.awContents.T0();
        return true;
    }

    /**
     * Static; pairs with prepareWindowCreation. With navigation enabled, the parent is the
     * contents saved earlier, and the saved reference is cleared so the next prepare can succeed.
     * That path needs prepareWindowCreation to have been called, or parentContents is null here. A
     * parent for which c(0) returns true is only logged and still used.
     */
    static void completeWindowCreation(ContainerView containerView, ContainerView dstContainerView) {
        AwContents parentContents = containerView.getChromium().awContents;
        AwContents dstContents = null;

        if (NavigationManager.isEnabled()) {
            WebViewChromium curChromium = containerView.getChromium();
            parentContents = curChromium.parentContents;
            curChromium.parentContents = null;
        }
        if (parentContents.c(0)) {
            KLogImpl.log(2, logTag, "parentContents for completeWindowCreation is destroyed!!");
        }
        // A null destination container passes a null destination to the parent's h0.
        if (dstContainerView != null) {
            dstContents = dstContainerView.getChromium().awContents;
        }
        parentContents.h0(dstContents);
        // The destination contents join the destination container's manager only when navigation
        // is enabled and c(1) returns false for them.
        if (NavigationManager.isEnabled() && dstContainerView != null && !dstContents.c(1)) {
            NavigationManager navManager = NavigationManager.get(dstContainerView);
            if (navManager != null) {
                navManager.addContents(dstContents);
            }
        }
    }

    /**
     * Empty data becomes "", an empty MIME type becomes "text/html", and empty base or history
     * URLs become "about:blank". Only a base URL starting with "data:" passes the data as given,
     * with the charset dropped when it is base64. Any other base, including the "about:blank"
     * default, makes the data get UTF-8 encoded and Base64 encoded with flag 0, and then marked
     * base64 with charset "utf-8". If encoding fails, params stay null and false lets the caller
     * fall back.
     */
    final boolean loadDataWithBaseUrlViaNavigation(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        boolean handled = false;
        if (NavigationManager.isEnabled()) {
            String finalData = TextUtils.isEmpty(data) ? "" : data;
            String finalMimeType = TextUtils.isEmpty(mimeType) ? "text/html" : mimeType;
            String finalBaseUrl = TextUtils.isEmpty(baseUrl) ? "about:blank" : baseUrl;
            String finalHistoryUrl = TextUtils.isEmpty(historyUrl) ? "about:blank" : historyUrl;
            LoadUrlParams params = null;
            if (finalBaseUrl.startsWith("data:")) {
                boolean isBase64 = "base64".equals(encoding);
                params = LoadUrlParams.a(finalData, finalMimeType, isBase64, finalBaseUrl, finalHistoryUrl,
                        isBase64 ? null : encoding);
            } else {
                try {
                    params = LoadUrlParams.a(Base64.encodeToString(finalData.getBytes("utf-8"), 0),
                            finalMimeType, true, finalBaseUrl, finalHistoryUrl, "utf-8");
                }
                catch (UnsupportedEncodingException e) {
                    org.chromium.base.o0_2.a(logTag, new Object[]{finalData, e});
                }
            }
            if (params == null) {
                return false;
            }
            NavigationManager navManager = NavigationManager.get(containerView);
            if (navManager != null) {
                handled = navManager.load(params);
            }
        }
        return handled;
    }

    /**
     * Type 0 applies the offset now, to the current navigation entry or, without one, to
     * awContents.i. Type 1 stores it for applyPendingOffset. Any other type is ignored.
     */
    public final void setContentsOffset(int offsetInWindowY, int type) {
        if (type == 0) {
            NavigationManager navManager = getNavigationManager();
            ContentsEntry entry;
            if (navManager != null) {
                entry = navManager.getCurrentEntry();
            } else {
                entry = null;
            }
            if (entry == null) {
                new Throwable();
            }
            if (entry != null) {
                entry.setOffset(offsetInWindowY);
            } else {
                this.awContents.i(offsetInWindowY);
            }
        } else if (type == 1) {
            this.pendingCallbackType = offsetInWindowY;
        }
    }

    /**
     * A no-op while navigation is disabled. It throws if a previous window creation has not been
     * completed, because completeWindowCreation is what clears parentContents.
     */
    static void prepareWindowCreation(ContainerView containerView) {
        if (!NavigationManager.isEnabled()) return;

        WebViewChromium curChromium = containerView.getChromium();
        if (curChromium.parentContents != null) {
            throw new RuntimeException("parent AwContents is already set for WindowCreation");
        }
        AwContents contents = curChromium.parentContents = curChromium.awContents;
        assert !contents.c(1);
    }

    /**
     * Without navigation, awContents.g() answers. With navigation enabled and no manager, the
     * answer is false.
     */
    public final boolean canGoForward()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> canGoForward());
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            return (navManager != null ? navManager.canGoForward() : false);
        }
        return awContents.g();
    }

    /**
     * Must run before any method that touches awContents. Apps targeting SDK 18 or later must call
     * it on the UI thread, or checkThread throws. Older apps start engines with true instead and
     * skip the check.
     */
    public final void init(Map map) {
        SystemClock.uptimeMillis();
        boolean trace = !factory.awInit.isStarted();
        try (org.chromium.base.metrics.a_2 scope = org.chromium.base.metrics.a_2.b("WebViewChromium.init")) {
            if (targetSdkVersion >= 18) {
                factory.awInit.startEngines(false);
                checkThread();
            } else {
                factory.awInit.startEngines(true);
            }

            // Each legacy switch depends only on the target SDK. For example, an app targeting 23
            // gets the three "<= 23" options but not the "< 16" or "< 19" ones.
            boolean isAccessFromFileURLsGrantedByDefault = targetSdkVersion < 16;
            boolean areLegacyQuirksEnabled = targetSdkVersion < 19;
            boolean allowEmptyJavascriptInterfacesPermitted = targetSdkVersion <= 23;
            boolean doesNotRequireGestureForMediaPlaying = targetSdkVersion <= 23;
            boolean doesNotRequireGestureForPageObtainData = targetSdkVersion <= 23;

            Object o;
            if (map != null) {
                o = map.get("createFlags");
            } else {
                o = null;
            }
            // Map the creation flag bits to the creation mode.
            int createFlag;
            // Bit 0x100000 wins over 0x400000, so flags 0x500000 give mode 1 and 0x400000 alone
            // gives 2. A missing map, a missing key, a non-Integer value or any exception gives 0.
            try {
                if (o instanceof Integer) {
                    int flags = (Integer) o;
                    if ((flags & 0x100000) != 0) {
                        createFlag = 1;
                    } else if ((flags & 0x400000) != 0) {
                        createFlag = 2;
                    } else {
                        createFlag = 0;
                    }
                } else {
                    createFlag = 0;
                }
            } catch (Throwable ex) {
                createFlag = 0;
            }
            this.createFlags = createFlag;

            // The glue client must exist before settings and contents are built, because
            // initForReal and createContents pass it to AwContents.
            glueClient = factory.createContentsClientAdapter(this.containerView, this.context);

            try (org.chromium.base.metrics.a_2 scope1 =
                    org.chromium.base.metrics.a_2.b("WebViewChromium.ContentSettingsAdapter")) {
                // The whole creation map is handed to AwSettings too, so settings can read entries
                // besides "createFlags".
                contentSettingsAdapter = new AwSettingsForwarder(new AwSettings(
                        context, isAccessFromFileURLsGrantedByDefault, areLegacyQuirksEnabled,
                        allowEmptyJavascriptInterfacesPermitted, doesNotRequireGestureForMediaPlaying,
                        doesNotRequireGestureForPageObtainData, map));
            }

            contentSettingsAdapter.setAllowed(true);

            // Legacy settings for apps targeting below 21; initForReal and createContents add
            // matching legacy calls on the contents.
            if (targetSdkVersion < 21) {
                contentSettingsAdapter.setLegacyMode(0);
                contentSettingsAdapter.setLegacyFlag(true);
                contentSettingsAdapter.getAwSettings().c0();
            }

            if (targetSdkVersion >= 28) {
                contentSettingsAdapter.getAwSettings().a0();
                contentSettingsAdapter.getAwSettings().b0();
            }

            // When enabled, clears the platform WebView's static thread-check field through
            // reflection. Lookup or access failures are ignored and leave the platform setting as
            // it was.
            if (disableThreadChecks) {
                try {
                    Field threadCheckField = Class.forName("android.webkit.WebView")
                            .getDeclaredField("sEnforceThreadChecking");
                    threadCheckField.setAccessible(true);
                    threadCheckField.setBoolean(null, false);
                    threadCheckField.setAccessible(false);
                } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException
                        | IllegalArgumentException e) {
                }
            }

            // Contents creation is queued on the factory rather than done inline, so awContents
            // stays null until that task runs.
            factory.addTask(() -> initForReal(this));
        }

        if (factory.awInit.isStarted()) {
            if (trace) {
                SystemClock.uptimeMillis();
            } else {
                SystemClock.uptimeMillis();
            }
        }
    }

    /**
     * The structure is filled on the UI thread, and the caller waits until it is done.
     */
    public final void provideVirtualStructure(ViewStructure structure)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            factory.runVoidTaskOnUiThreadBlocking(() -> provideVirtualStructure(structure));
            return;
        }
        else
        {
            awContents.a(structure);
            return;
        }
    }

    public final boolean onHoverEvent(MotionEvent event)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> onHoverEvent(event));
        }
        else
        {
            return awContents.b(event);
        }
    }

    /**
     * Unlike most setters, it waits for the UI-thread run to finish instead of queuing the call.
     */
    public final void resize(int width, int height)
    {
        this.factory.awInit.startEngines(false);
        if (this.uiThreadHelper.shouldPost())
        {
            this.factory.runVoidTaskOnUiThreadBlocking(() -> resize(width, height));
        }
        else
        {
            awContents.b(width, height);
        }
    }

    /**
     * With disableThreadChecks false the first branch is always taken, so off-thread callers get
     * an exception from checkThread. Queuing happens only when checks are disabled and posting is
     * needed.
     */
    public final void executeScript(String script, ValueCallback callback) {
        if (!this.disableThreadChecks || !this.uiThreadHelper.shouldPost()) {
            WebViewChromium.checkThread();
            this.awContents.b(script, CallbackAdapter.wrap(callback));
        } else {
            this.factory.addTask(() -> executeScript(script, callback));
        }
    }

    /**
     * Has no engine start or thread handling; the event goes straight to awContents.
     */
    public final boolean dispatchKey(int keyCode, KeyEvent event)
    {
        return awContents.a(keyCode, event);
    }

    /**
     * Re-setting the current view does nothing. The old view is removed from the container and the
     * new one is added at 0,0 with MATCH_PARENT width and WRAP_CONTENT height. The field, the
     * contents and, with navigation, the manager then all see the same view; null just removes the
     * current one.
     */
    public final void setCustomView(View view) {
        View current = this.customView;
        if (current == view) {
            return;
        }
        if (current != null) {
            containerView.removeView(current);
        }
        if (view != null) {
            containerView.addView(view, new AbsoluteLayout.LayoutParams(-1, -2, 0, 0));
        }
        this.customView = view;
        awContents.b(view);
        if (NavigationManager.isEnabled()) {
            NavigationManager.get(containerView).setCustomView(view);
        }
    }

    public final void requestState(ValueCallback responseCallback) {
        awContents.b(responseCallback);
    }

    public final void scrollTo(int x, int y)
    {
        if (uiThreadHelper.shouldPost())
        {
            this.factory.addTask(() -> scrollTo(x, y));
            return;
        }
        else
        {
            awContents.a(x, y);
            return;
        }
    }

    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> onScrollChanged(left, top, oldLeft, oldTop));
            return;
        }
        awContents.a(left, top, oldLeft, oldTop);
    }

    /**
     * A posted call sets the local flag and returns; only the direct path reaches awContents.
     * updateSelection follows the same shape.
     */
    public final void onOverScrolled(int initLeftScrollOffset, int initTopScrollOffset, boolean canOverScroll,
            boolean isTouchEvent)
    {
        int runOnCljThread = 0;
        if (uiThreadHelper.shouldPost())
        {
            this.factory.addTask(() -> onOverScrolled(initLeftScrollOffset, initTopScrollOffset, canOverScroll,
                    isTouchEvent));
            runOnCljThread = 1;
        }

        if (runOnCljThread != 0) {
            return;
        }
        awContents.a(initLeftScrollOffset, initTopScrollOffset, canOverScroll, isTouchEvent);
    }

    /**
     * A posted call returns after queuing because the direct path sits in the else branch.
     */
    public final void onConfigurationChanged(Configuration newConfig)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> onConfigurationChanged(newConfig));
        }
        else
        {
            awContents.a(newConfig);
            return;
        }
    }

    public final void requestFocusNodeData(Message message)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> requestFocusNodeData(message));
            return;
        }
        else
        {
            awContents.a(message);
            return;
        }
    }

    public final void requestData(ValueCallback uploadFilePathsCallback)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> requestData(uploadFilePathsCallback));
            return;
        }
        else
        {
            awContents.a(uploadFilePathsCallback);
            return;
        }
    }

    /**
     * The interface annotation class is looked up by name once per process, using double-checked
     * locking on the volatile field. If it cannot be loaded, the object is not registered and
     * nothing is reported. On success the object, name and annotation class are passed to
     * awContents.
     */
    public final void addJavascriptInterface(Object object, String name) {
        if (uiThreadHelper.shouldPost()) {
            factory.addTask(() -> addJavascriptInterface(object, name));
            return;
        }

        if (javascriptInterfaceClass == null) {
            synchronized (WebViewChromium.class) {
                try {
                    if (javascriptInterfaceClass == null) {
                        javascriptInterfaceClass = Class.forName("com.uc.webview.export.JavascriptInterface");
                    }
                } catch (Exception ex) {
                }
            }
        }
        Class interfaceClass = javascriptInterfaceClass;

        if (interfaceClass == null) {
            return;
        }
        this.awContents.a(object, name, interfaceClass);
    }

    /**
     * The download is handled by the context services obtained from the factory for this view's
     * context, not by awContents.
     */
    public final void handleDownload(String url, String contentDisposition, String mimeType, String encoding)
    {
        if (uiThreadHelper.shouldPost())
        {
            this.factory.addTask(() -> handleDownload(url, contentDisposition, mimeType, encoding));
            return;
        }
        ((ContextServices) factory.awInit.getContextServices(context))
                .handleDownload(url, contentDisposition, mimeType, encoding);
    }

    /**
     * The URL, override flag and wrapped callback are passed on together on the UI thread.
     */
    public final void evaluateScript(String url, boolean overrideUrl, ValueCallback callback) {
        if (this.uiThreadHelper.shouldPost()) {
            factory.addTask(() -> evaluateScript(url, overrideUrl, callback));
            return;
        }
        this.awContents.a(url, overrideUrl, CallbackAdapter.wrap(callback));
    }

    public final void onWindowFocusChanged(boolean hasWindowFocus)
    {
        if (uiThreadHelper.shouldPost())
        {
            factory.addTask(() -> onWindowFocusChanged(hasWindowFocus));
            return;
        }
        else
        {
            awContents.a(hasWindowFocus);
            return;
        }
    }

    public final void updateSelection(boolean hasSelection, int startAdjust, int endAdjust, int selectionX,
            int selectionY)
    {
        int runOnCljThread = 0;
        if (uiThreadHelper.shouldPost())
        {
            this.factory.addTask(() -> updateSelection(hasSelection, startAdjust, endAdjust, selectionX, selectionY));
            runOnCljThread = 1;
        }

        if (runOnCljThread != 0) {
            return;
        } else {
            awContents.a(hasSelection, startAdjust, endAdjust, selectionX, selectionY);
        }
    }

    /**
     * The focus state is stored before forwarding so switchContents can restore it on replacement
     * contents.
     */
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> onFocusChanged(focused, direction, previouslyFocusedRect));
            return;
        }
        this.rootFocused = focused;
        awContents.a(focused, direction, previouslyFocusedRect);
    }

    /**
     * Like the capture methods below, it waits for the UI-thread run and returns its Boolean,
     * while any asynchronous result goes to the callback.
     */
    public final boolean selectNode(int id, boolean animateHighlight, int scrollOnSuccess, int direction,
            ValueCallback callback) {
        if (this.uiThreadHelper.shouldPost()) {
            return (Boolean) this.factory.runOnUiThreadBlocking(
                    () -> selectNode(id, animateHighlight, scrollOnSuccess, direction, callback));
        }
        return this.awContents.a(id, animateHighlight, scrollOnSuccess, direction, callback);
    }

    public final boolean captureBitmap(Bitmap.Config colorTypeNative, int widthPx, int heightPx,
            ValueCallback callback) {
        if (this.uiThreadHelper.shouldPost()) {
            return (Boolean) this.factory.runOnUiThreadBlocking(
                    () -> captureBitmap(colorTypeNative, widthPx, heightPx, callback));
        }
        return this.awContents.a(colorTypeNative, widthPx, heightPx, callback);
    }

    public final boolean captureToFile(String destinationPath, Bitmap.Config colorTypeNative, ValueCallback callback) {
        if (this.uiThreadHelper.shouldPost()) {
            return (Boolean) this.factory.runOnUiThreadBlocking(
                    () -> captureToFile(destinationPath, colorTypeNative, callback));
        }
        return this.awContents.a(destinationPath, colorTypeNative, callback);
    }

    /**
     * The answer comes from the factory's context services rather than from awContents.
     */
    public final String[] lookupTypes(String mimeType, String suffix)
    {
        this.factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost()) {
            return (String[]) this.factory.runOnUiThreadBlocking(() -> lookupTypes(mimeType, suffix));
        }
        return ((ContextServices) factory.awInit.getContextServices(context)).lookupTypes(mimeType, suffix);
    }

    /**
     * Mirrors restoreState: null for a null bundle, the manager's result with navigation enabled,
     * and otherwise null if awContents.a(state) fails or the current history list on success.
     */
    public final HistoryList saveState(Bundle state)
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            return (HistoryList) factory.runOnUiThreadBlocking(() -> saveState(state));
        }
        HistoryList result = null;
        if (state == null)
            return null;

        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            return (navManager != null ? navManager.saveState(state) : result);
        }

        if (!awContents.a(state))
            return null;

        return getHistoryList();
    }

    /**
     * A null header map is replaced by a new one. A map passed in by the caller gets the timing
     * header added to it directly. The headers are captured in a final local so the queued task
     * sees the same map.
     */
    public final void loadUrl(String url, Map additionalHttpHeaders)
    {
        factory.awInit.startEngines(true);
        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = new HashMap<>();
        }
        // Do not add the start web request time for "javascript:" url.
        if (!url.startsWith("javascript:")) {
            long startWebRequestTime = System.currentTimeMillis();
            additionalHttpHeaders.put(PageLoadTimingKeys$Helper.key(27440108), Long.toString(startWebRequestTime));
        }

        if (uiThreadHelper.shouldPost())
        {
            assert targetSdkVersion < 18;
            final Map headers = additionalHttpHeaders;
            factory.addTask(() -> {
                if (!loadUrlViaNavigation(url, headers)) {
                    awContents.a(url, headers);
                }
            });
            return;
        }
        if (!loadUrlViaNavigation(url, additionalHttpHeaders)) {
            awContents.a(url, additionalHttpHeaders);
        }
    }

    /**
     * The posted path reuses postUrlViaNavigation, while the direct path inlines the same logic.
     * In both, the fallback to awContents runs only when c(1) returns false; otherwise the POST is
     * dropped without notice.
     */
    public final void postUrl(String url, byte[] postData) {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            assert targetSdkVersion < 18;
            factory.addTask(() -> {
                if (!postUrlViaNavigation(this, url, postData) && !awContents.c(1)) {
                    LoadUrlParams params = LoadUrlParams.a(url, postData);
                    HashMap extraHeaders = new HashMap<>();
                    extraHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                    params.a(extraHeaders);
                    awContents.a(params);
                }
            });
            return;
        }
        boolean handled;
        if (NavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.a(url, postData);
            HashMap extraHeaders = new HashMap<>();
            extraHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            params.a(extraHeaders);
            NavigationManager navManager = NavigationManager.get(this.containerView);
            if (navManager != null) {
                handled = navManager.load(params);
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        if (!handled) {
            AwContents contents = this.awContents;
            if (!contents.c(1)) {
                LoadUrlParams params = LoadUrlParams.a(url, postData);
                HashMap extraHeaders = new HashMap<>();
                extraHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                params.a(extraHeaders);
                contents.a(params);
            }
        }
    }

    /**
     * The navigation attempt uses the defaulted data and MIME type. The awContents fallback
     * receives the original arguments, including null or empty values.
     */
    public final void loadData(String data, String mimeType, String encoding) {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            assert targetSdkVersion < 18;
            factory.addTask(() -> {
                if (!loadDataViaNavigation(this, data, mimeType, encoding)) {
                    awContents.a(data, mimeType, encoding);
                }
            });
            return;
        }
        boolean handled;
        if (NavigationManager.isEnabled()) {
            LoadUrlParams params = LoadUrlParams.a(TextUtils.isEmpty(data) ? "" : data,
                    TextUtils.isEmpty(mimeType) ? "text/html" : mimeType, "base64".equals(encoding), null);
            NavigationManager navManager = NavigationManager.get(this.containerView);
            if (navManager != null) {
                handled = navManager.load(params);
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        if (!handled) {
            awContents.a(data, mimeType, encoding);
        }
    }

    /**
     * Both paths try loadDataWithBaseUrlViaNavigation first and pass the raw arguments to
     * awContents only if it returns false.
     */
    public final void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            assert targetSdkVersion < 18;
            factory.addTask(() -> {
                if (!loadDataWithBaseUrlViaNavigation(baseUrl, data, mimeType, encoding, historyUrl)) {
                    awContents.a(baseUrl, data, mimeType, encoding, historyUrl);
                }
            });
            return;
        }
        if (!loadDataWithBaseUrlViaNavigation(baseUrl, data, mimeType, encoding, historyUrl)) {
            awContents.a(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Same thread rule as executeScript; only the awContents entry point differs.
     */
    public final void evaluateJavascript(String script, ValueCallback callback) {
        if (!this.disableThreadChecks || !this.uiThreadHelper.shouldPost()) {
            WebViewChromium.checkThread();
            this.awContents.a(script, CallbackAdapter.wrap(callback));
        } else {
            this.factory.addTask(() -> evaluateJavascript(script, callback));
        }
    }

    public final boolean canGoBack()
    {
        factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> canGoBack());
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            return (navManager != null ? navManager.canGoBack() : false);
        }
        return awContents.f();
    }

    /**
     * Without navigation, awContents.a(steps) answers. With navigation enabled and no manager, the
     * answer is false for any step count.
     */
    public final boolean canNavigate(int steps) {
        this.factory.awInit.startEngines(true);
        if (uiThreadHelper.shouldPost()) {
            return (Boolean) this.factory.runOnUiThreadBlocking(() -> canNavigate(steps));
        }
        if (NavigationManager.isEnabled()) {
            NavigationManager navManager = NavigationManager.get(containerView);
            return (navManager != null ? navManager.canNavigate(steps) : false);
        }
        return awContents.a(steps);
    }

    /**
     * The callback is wrapped so the dispatcher can call it by download id.
     */
    public final void registerCallback(long downloadId, DownloadCallback callback) {
        this.uiThreadHelper.registerCallback(downloadId, new DownloadCallbackAdapter(callback));
    }

    public final void setFindListener(FindListener listener)
    {
        this.glueClient.setFindListener(listener);
    }

    /**
     * The glue client receives the delegate uiThreadHelper keeps after setDelegate, not the client
     * passed in, so both hold the same object.
     */
    public final void setWebViewClient(WebViewClientAdapter client) {
        uiThreadHelper.setDelegate(client);
        glueClient.webViewClient = uiThreadHelper.getCurrentDelegate();
    }

    public final void setDownloadListener(DownloadListenerAdapter listener)
    {
        this.glueClient.setDownloadListener(listener);
    }

    /**
     * Walks the client's class chain up to, but excluding, WebChromeClientBase, looking for
     * declared onShowCustomView(View, CustomViewCallback) and onHideCustomView(). The flag sent to
     * settings.o is true only when both are found somewhere in the chain. For example, a subclass
     * that declares only onShowCustomView gives false, and a null client gives false.
     */
    public final void setWebChromeClient(WebChromeClientAdapter client)
    {
        AwSettings settings = contentSettingsAdapter.getAwSettings();
        boolean supportsMultipleWindows = false;

        if (client != null) {
            Class clientClass = client.getClass();
            boolean bCustomViewShown = false;
            boolean bCustomViewHidden = false;
            // Look up whether the client overrides both custom view callbacks.
            while (clientClass != WebChromeClientBase.class && (!bCustomViewShown || !bCustomViewHidden)) {
                if (!bCustomViewShown) {
                    try {
                        clientClass.getDeclaredMethod("onShowCustomView", View.class, CustomViewCallback.class);
                        bCustomViewShown = true;
                    } catch (NoSuchMethodException e) {
                    }
                }
                if (!bCustomViewHidden) {
                    try {
                        clientClass.getDeclaredMethod("onHideCustomView");
                        bCustomViewHidden = true;
                    } catch (NoSuchMethodException e) {
                    }
                }

                clientClass = clientClass.getSuperclass();
            }
            supportsMultipleWindows = (bCustomViewShown && bCustomViewHidden);
        }
        settings.o(supportsMultipleWindows);
        uiThreadHelper.setWebChromeClient(client);
        this.glueClient.setWebChromeClient(uiThreadHelper.getChromeClient());
    }

    /**
     * The message's ports are converted from adapters back to MessagePort objects, and the target
     * origin is passed as its string form.
     */
    public final void postWebMessage(WebMessageAdapter message, Uri targetOrigin) {
        uiThreadHelper.postMessage(message.getData(), targetOrigin.toString(),
                MessagePortAdapter.toMessagePorts(message.getPorts()));
    }

    /**
     * Refuses off-thread calls through checkThread instead of posting them.
     */
    public final void zoomBy(float zoom) {
        this.factory.awInit.startEngines(true);
        WebViewChromium.checkThread();
        this.awContents.a(zoom);
    }

    public final void autofill(SparseArray states)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
            factory.runVoidTaskOnUiThreadBlocking(() -> awContents.a(states));
        awContents.a(states);
    }

    public final void provideAutofillStructure(ViewStructure structure, int flags)
    {
        this.factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            this.factory.runVoidTaskOnUiThreadBlocking(() -> provideAutofillStructure(structure, flags));
            return;
        }
    }

    /**
     * The content capture helper c_2.a() runs first. A new OnscreenContentProvider is then built
     * from the derived container context, the container, the structure and the value of
     * awContents.h0().
     */
    public final void provideContentCapture(ViewStructure structure) {
        org.chromium.components.content_capture.c_2.a();
        awContents.a(new OnscreenContentProvider(
                org.chromium.components.embedder_support.application.b_2.a(this.containerView.getContext()),
                this.containerView, structure, awContents.h0()));
    }

    /**
     * Drawing is done on the UI thread, and the caller waits until it finishes.
     */
    public final void onDraw(Canvas canvas)
    {
        factory.awInit.startEngines(true);

        if (uiThreadHelper.shouldPost())
        {
            factory.runVoidTaskOnUiThreadBlocking(() -> onDraw(canvas));
            return;
        }
        else
        {
            awContents.a(canvas);
            return;
        }
    }

    /**
     * checkThread runs before the container delegate is touched, so an off-thread call throws
     * without changing the layout parameters.
     */
    public final void setLayoutParams(ViewGroup.LayoutParams viewGroupParams)
    {
        factory.awInit.startEngines(false);
        checkThread();
        containerDelegate.setLayoutParams(viewGroupParams);
        if (uiThreadHelper.shouldPost())
        {
            factory.runVoidTaskOnUiThreadBlocking(() -> awContents.a(viewGroupParams));
            return;
        }
        else
        {
            awContents.a(viewGroupParams);
            return;
        }
    }

    public final boolean onDragEvent(DragEvent event)
    {
        factory.awInit.startEngines(false);

        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> onDragEvent(event));
        }
        else
        {
            return awContents.a(event);
        }
    }

    /**
     * Returns null instead of blocking when posting is needed, so no input connection is created
     * off the UI thread.
     */
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return null;
        }
        else
        {
            return awContents.a(outAttrs);
        }
    }

    /**
     * The direct path always returns false, so these events are never reported as handled there;
     * onKeyLongPress behaves the same way.
     */
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
    {
        this.factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) this.factory.runOnUiThreadBlocking(() -> onKeyMultiple(keyCode, repeatCount, event));
        }
        else
        {
            return false;
        }
    }

    public final boolean onKeyLongPress(int keyCode, KeyEvent event)
    {
        this.factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) this.factory.runOnUiThreadBlocking(() -> onKeyLongPress(keyCode, event));
        }
        else
        {
            return false;
        }
    }

    /**
     * Ignored until init has created the contents.
     */
    public final void onVisibilityChanged(View changedView, int visibility) {
        if (awContents == null) {
            return;
        }
        if (uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> onVisibilityChanged(changedView, visibility));
            return;
        }
        awContents.a(changedView, visibility);
    }

    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> dispatchKeyEvent(event));
        }
        else
        {
            return awContents.a(event);
        }
    }

    public final boolean onTouchEvent(MotionEvent event)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> onTouchEvent(event));
        }
        else
        {
            return awContents.a(event);
        }
    }

    /**
     * awContents.P0() runs first; the result is the container delegate's requestFocus answer.
     */
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect)
    {
        this.factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) this.factory.runOnUiThreadBlocking(() -> requestFocus(direction, previouslyFocusedRect));
        } else {
            awContents.P0();
            return containerDelegate.requestFocus(direction, previouslyFocusedRect);
        }
    }

    public final boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate)
    {
        factory.awInit.startEngines(false);
        if (uiThreadHelper.shouldPost())
        {
            return (Boolean) factory.runOnUiThreadBlocking(() -> requestChildRectangleOnScreen(child, rect, immediate));
        }
        else
        {
            return awContents.a(child, rect, immediate);
        }
    }

    /**
     * Ignored until the contents exist; contents created later copy the container's layer type
     * when they are built.
     */
    public final void setLayerType(int layerType, Paint paint)
    {
        if (awContents == null) return;
        if (this.uiThreadHelper.shouldPost())
        {
            this.factory.addTask(() -> setLayerType(layerType, paint));
            return;
        }
        awContents.a(layerType, paint);
    }

    /**
     * Requires the UI thread. The reference pairs awContents.W() with the given script.
     */
    public final org.chromium.android_webview.r4_2 createContentsRef(String script) {
        WebViewChromium.checkThread();
        return new org.chromium.android_webview.r4_2(this.awContents.W(), script);
    }

    public final void setExtensionClient(ExtensionClientAdapter client) {
        glueClient.setExtensionClient(client);
    }

    public final void updateContext(Context context) {
        this.awContents.b(context);
    }

    public final void setFlags(boolean background, boolean popSearchBoxEvent) {
        this.awContents.c(background, popSearchBoxEvent);
    }

    public final boolean isOwnView(View view) {
        return this.awContents.a(view);
    }

    public final void attachTo(ViewGroup hosting) {
        this.awContents.a(hosting);
    }

    /**
     * The new holder is stored before being installed so destroy can later deactivate exactly this
     * holder.
     */
    public final void setClientListener(ClientListener listener) {
        this.factory.awInit.startEngines(true);
        if (this.uiThreadHelper.shouldPost()) {
            this.factory.addTask(() -> setClientListener(listener));
            return;
        }
        ListenerHolder holder = this.clientCallbacks = new ListenerHolder(listener);
        this.awContents.a(holder);
    }

    /**
     * Builds a contents without installing it; initForReal and switchContents do that. With
     * navigation enabled, a null wrapper means a new ContentsClientWrapper around the glue client.
     * Without navigation, the glue client is used and the wrapper must be null. A null wrapper
     * shares the adapter's settings; otherwise the contents get a copy and the adapter switches to
     * the new contents' settings.
     */
    public final AwContents createContents(ContentsClientWrapper wrapper, boolean shouldCreateInIncognitoMode) {
        AwContentsStatics.a(this.targetSdkVersion < 21);
        org.chromium.android_webview.y1_2 contentsClient;
        if (NavigationManager.isEnabled()) {
            contentsClient = wrapper == null ? new ContentsClientWrapper(this.glueClient, this.containerView) : wrapper;
        } else {
            assert wrapper == null;
            contentsClient = this.glueClient;
        }
        AwContents other = new AwContents(this.factory.awInit.getBrowserContext(), this.containerView, this.context,
                new ContainerViewInternalsAdapter(this, 0), new InternalAccessAdapter(this, 0), contentsClient,
                wrapper == null ? this.contentSettingsAdapter.getAwSettings()
                        : new AwSettings(this.contentSettingsAdapter.getAwSettings()),
                new CreatedContentsDelegate(this), shouldCreateInIncognitoMode);
        if (wrapper != null) {
            this.contentSettingsAdapter.setAwSettings(other.a0());
        }
        if (this.targetSdkVersion >= 19) {
            try {
                N.Mbm7UXr0();
            } catch (UnsatisfiedLinkError e) {
                N.Mbm7UXr0();
            }
        }
        if (this.targetSdkVersion < 21) {
            other.y();
        }
        // The layer type is taken from the container at creation time, as in initForReal.
        other.a(this.containerView.getLayerType(), (Paint) null);
        // Any existing contents is linked to the new one through i0 before the new one is
        // returned.
        AwContents current = this.awContents;
        if (current != null) {
            current.i0(other);
        }
        return other;
    }

    /**
     * False whenever navigation is disabled or no manager exists for this container.
     */
    public final boolean updateSnapshot(Boolean payload, Bitmap bitmap) {
        NavigationManager navManager = getNavigationManager();
        return navManager != null ? navManager.updateSnapshot(payload, bitmap) : false;
    }

    /**
     * Falls back to awContents.a(image) when there is no manager.
     */
    public final boolean setSnapshot(Bitmap image) {
        NavigationManager navManager = getNavigationManager();
        return navManager != null ? navManager.setSnapshot(image) : this.awContents.a(image);
    }

    public final void captureRegion(Object outMetaData, ValueCallback callback, int clipX, int clipY, int clipW,
            int clipH) {
        this.awContents.a(outMetaData, callback, clipX, clipY, clipW, clipH);
    }

    public final void setPayload(Object payload) {
        this.awContents.a(payload);
    }

    public final void queryString(String value, int id, ValueCallback callback) {
        this.awContents.a(value, id, callback);
    }

    /**
     * The direct path always returns false; with a manager present it only notifies
     * NavigationManager.onSaveBitmap.
     */
    public final boolean saveBitmap(String address, Bitmap cover) {
        this.factory.awInit.startEngines(true);
        if (this.uiThreadHelper.shouldPost()) {
            return (Boolean) this.factory.runOnUiThreadBlocking(() -> saveBitmap(address, cover));
        }
        if (getNavigationManager() != null) {
            NavigationManager.onSaveBitmap();
        }
        return false;
    }

    public final void sendInfo(int reqId, HashMap info) {
        this.awContents.a(reqId, info);
    }

    /**
     * Nothing happens while no offset is pending. With a manager, the offset goes to the current
     * or pending entry whose contents match the argument. If neither matches, the value stays
     * pending for a later call. Without a manager it goes to the current awContents field, not the
     * argument. The value resets to -1 only after it has been applied.
     */
    final void applyPendingOffset(AwContents contents) {
        if (pendingCallbackType < 0) {
            return;
        }
        assert contents != null;
        NavigationManager navManager = getNavigationManager();
        if (navManager != null) {
            ContentsEntry entry = null;
            if (navManager.getCurrentEntry() != null && navManager.getCurrentEntry().getContents() == contents) {
                entry = navManager.getCurrentEntry();
            } else if (navManager.getPendingEntry() != null
                    && navManager.getPendingEntry().getContents() == contents) {
                entry = navManager.getPendingEntry();
            }
            if (entry != null) {
                entry.setOffset(pendingCallbackType);
                pendingCallbackType = -1;
            }
        } else {
            awContents.i(pendingCallbackType);
            pendingCallbackType = -1;
        }
    }

    /**
     * Null while navigation is disabled, and also when no manager is registered for the container.
     */
    private NavigationManager getNavigationManager() {
        return NavigationManager.isEnabled() ? NavigationManager.get(containerView) : null;
    }

    final int getCreateFlags() {
        return this.createFlags;
    }

    public final int getInitialScale() {
        return this.initialScale;
    }

    public final AwSettingsForwarder getSettingsAdapter() {
        return this.contentSettingsAdapter;
    }

    public final boolean hasPendingState() {
        return this.awContents.n0();
    }

    public final boolean isDestroyed() {
        return this.destroyed;
    }

    public final boolean canOpenWindow() {
        return this.awContents.q0();
    }

    public final void resumeContents() {
        this.awContents.F0();
    }

    public final void refreshLayout() {
        this.awContents.K0();
    }

    /**
     * False while the container has no parent; otherwise the container delegate's readiness
     * decides.
     */
    public final boolean isAttachedAndReady() {
        if (this.containerView.getParent() != null) {
            return this.containerDelegate.isReady();
        }
        return false;
    }

    public final void prepare() {
    }

    public final void flush() {
        this.awContents.W0();
    }

    public final WebViewContentsClientAdapter getContentsClientAdapter() {
        return this.glueClient;
    }
}
