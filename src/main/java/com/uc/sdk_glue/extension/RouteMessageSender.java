/*
 * Stores four route values and uses them in two ways: sendRouteMessage dispatches a message
 * through the provider's route dispatcher, and getRouteId reports the id paired with the group.
 */
package com.uc.sdk_glue.extension;

import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewProviderLocator;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.extension.IRouteID;

public final class RouteMessageSender {
    int routeGroup;
    private int routeId;
    int routeIndex;
    int routeType;

    RouteMessageSender(int type, int group, int index, int id) {
        this.routeType = type;
        this.routeGroup = group;
        this.routeIndex = index;
        this.routeId = id;
    }

    /**
     * The message goes out with type, group and index; routeId is not part of the dispatch.
     */
    public final void sendRouteMessage(Object[] args, ValueCallback valueCallback) {
        ((WebViewChromiumFactoryProvider) WebViewProviderLocator.getProvider()).getRouteDispatcher()
                .dispatch(this.routeType, this.routeGroup, this.routeIndex, args, valueCallback);
    }

    /**
     * Each call builds a new RouteIdImpl from routeId and routeGroup.
     */
    public final IRouteID getRouteId() {
        return new RouteIdImpl(this.routeId, this.routeGroup);
    }
}
