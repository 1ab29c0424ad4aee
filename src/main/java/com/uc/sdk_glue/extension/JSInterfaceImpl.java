/*
 * Per-interface record of the JavaScript call being served. setInvokeInfo, reached by reflection,
 * stores the incoming call's route and marks a callback as active, and getRoute and getUrl read
 * that route back. Both readers require the thread that first called setInvokeInfo and an active
 * callback.
 */
package com.uc.sdk_glue.extension;

import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.base.annotations.Reflection;
import com.uc.webview.export.extension.JSInterface;

import java.util.Objects;

public class JSInterfaceImpl {
    private static final boolean assertionsDisabled;
    private Thread callbackThread = null;
    private int routeGroup = -1;
    private boolean inCallback = false;
    private int routeId = -1;
    private RouteMessageSender cachedRoute = null;
    private int routeIndex = -1;
    /**
     * A value of -1 in every route field means no route is set, and setInvokeInfo with routeType
     * -1 ends the callback.
     */
    private int routeType = -1;

    static {
        assertionsDisabled = true;
    }

    @Reflection
    private static void setInvokeInfo(Object jsInterface, int routeType, int routeGroup, int routeIndex, int routeId) {
        Objects.toString(jsInterface);
        // jsInterface must be a JSInterface whose getImpl() is this class, or the cast throws.
        JSInterfaceImpl jSInterfaceImpl = (JSInterfaceImpl) ((JSInterface) jsInterface).getImpl();
        jSInterfaceImpl.routeType = routeType;
        jSInterfaceImpl.routeGroup = routeGroup;
        jSInterfaceImpl.routeIndex = routeIndex;
        jSInterfaceImpl.routeId = routeId;
        Thread thread = jSInterfaceImpl.callbackThread;
        if (thread == null) {
            // The first calling thread stays bound for the life of the object. Because
            // assertionsDisabled is always true, a call from another thread is not rejected and
            // leaves the binding unchanged.
            jSInterfaceImpl.callbackThread = Thread.currentThread();
        } else if (!assertionsDisabled && thread != Thread.currentThread()) {
            throw new AssertionError();
        }
        jSInterfaceImpl.inCallback = routeType != -1;
    }

    public final RouteMessageSender getRoute() {
        // This also throws when setInvokeInfo has never run, because callbackThread is still null.
        if (this.callbackThread != Thread.currentThread()) {
            throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b_2.a("JSInterface.getJSRoute", " must be called in js callback thread!"));
        }
        if (!this.inCallback) {
            throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b_2.a("JSInterface.getJSRoute", " must be called in js callback!"));
        }
        RouteMessageSender routeMessageSender = this.cachedRoute;
        // For example, after setInvokeInfo(x, 1, 2, 3, 9) the first call builds a sender for 1, 2,
        // 3, 9 and later calls return that same sender. A change of type, group or index builds a
        // new one.
        if (routeMessageSender == null || routeMessageSender.routeType != this.routeType || this.cachedRoute.routeGroup != this.routeGroup || this.cachedRoute.routeIndex != this.routeIndex) {
            this.cachedRoute = new RouteMessageSender(this.routeType, this.routeGroup, this.routeIndex, this.routeId);
        }
        return this.cachedRoute;
    }

    public final String getUrl() {
        if (this.callbackThread != Thread.currentThread()) {
            throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b_2.a("JSInterface.getUrl", " must be called in js callback thread!"));
        }
        if (!this.inCallback) {
            throw new IllegalStateException(com.uc.core.rename.androidx.core.graphics.b_2.a("JSInterface.getUrl", " must be called in js callback!"));
        }
        return ((WebViewChromiumFactoryProvider) com.uc.aosp.android.webkit.s0_2.c()).f().a(this.routeGroup);
    }
}
