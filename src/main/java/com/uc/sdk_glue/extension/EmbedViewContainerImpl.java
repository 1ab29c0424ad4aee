/*
 * Links the core's embed-view hooks to an IEmbedView supplied by the embedder. The embed view is
 * obtained once, at construction, from the UCClient; the embedder then registers one listener per
 * kind (state, visibility, params, surface), and the notify methods relay core events to them. In
 * the other direction, NavigationHost calls such as full-screen changes reach the core through the
 * EmbedViewCallback set with setWebViewListener. Every relay checks its listener first, so an
 * event that arrives before its listener is set is dropped, not queued.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.webkit.NavigationHost;
import com.uc.webkit.impl.EmbedViewCallback;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

public final class EmbedViewContainerImpl extends IEmbedViewContainer.EmbedViewContainerWrapper implements NavigationHost {
    /**
     * Stays null when the constructor gets no client, or when the client returns null; getView and
     * getSnapshot then return null.
     */
    private IEmbedView embedView;
    /**
     * Core-side listener; the NavigationHost overrides below report to it.
     */
    private EmbedViewCallback webViewListener;
    private IEmbedViewContainer.OnStateChangedListener stateListener;
    private IEmbedViewContainer.OnVisibilityChangedListener visibilityListener;
    private IEmbedViewContainer.OnParamChangedListener paramListener;
    private IEmbedViewContainer.SurfaceListener surfaceListener;

    /**
     * Passes this as the container, so the embed view can register its listeners during
     * getEmbedView.
     */
    public EmbedViewContainerImpl(EmbedViewConfig embedViewConfig, UCClient uCClient) {
        if (uCClient != null) {
            embedView = uCClient.getEmbedView(embedViewConfig, this);
        }
    }

    public final void setWebViewListener(EmbedViewCallback listener) {
        webViewListener = listener;
    }

    public final View getView() {
        if (embedView != null) {
            return embedView.getView();
        }
        return null;
    }

    public final void notifyAttachedToWebView() {
        if (stateListener != null) {
            stateListener.onAttachedToWebView();
        }
    }

    /**
     * Reports only that a size change happened; width and height are not passed on to the
     * listener.
     */
    @Override
    public final void changeViewSize(int width, int height) {
        if (webViewListener != null) {
            webViewListener.onViewSizeChanged();
        }
    }

    public final void notifyDetachedFromWebView() {
        if (stateListener != null) {
            stateListener.onDetachedFromWebView();
        }
    }

    @Override
    public final void notifyEnterFullScreen() {
        if (webViewListener != null) {
            webViewListener.onEnterFullScreen();
        }
    }

    @Override
    public final void notifyExitFullScreen() {
        if (webViewListener != null) {
            webViewListener.onExitFullScreen();
        }
    }

    public final void onDestroy() {
        if (stateListener != null) {
            stateListener.onDestroy();
        }
    }

    /**
     * As with setPosterUrl, only the event is forwarded; the data string itself is not passed to
     * the listener.
     */
    @Override
    public final void sendViewData(String data) {
        if (webViewListener != null) {
            webViewListener.onViewDataSent();
        }
    }

    @Override
    public final void setPosterUrl(String url) {
        if (webViewListener != null) {
            webViewListener.onPosterUrlSet();
        }
    }

    /**
     * Returns null for every id and ignores params.
     */
    @Override
    public final Object invoke(int id, Object[] params) {
        return null;
    }

    public final void notifyVisibilityChanged(int visibility) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }

    /**
     * Each setter keeps one listener per kind; setting again replaces the earlier one, and setting
     * null stops that relay.
     */
    @Override
    public final void setOnParamChangedListener(IEmbedViewContainer.OnParamChangedListener listener) {
        paramListener = listener;
    }

    @Override
    public final void setOnStateChangedListener(IEmbedViewContainer.OnStateChangedListener listener) {
        stateListener = listener;
    }

    @Override
    public final void setOnVisibilityChangedListener(IEmbedViewContainer.OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }

    public final void notifyParamChanged(String[] names, String[] values) {
        if (paramListener != null) {
            paramListener.onParamChanged(names, values);
        }
    }

    @Override
    public final void setSurfaceListener(IEmbedViewContainer.SurfaceListener listener) {
        surfaceListener = listener;
    }

    /**
     * The surface, size and ValueCallback go to the embedder unchanged; answering the callback is
     * left to the surface listener.
     */
    public final void notifySurfaceAvailable(Surface surface, int width, int height, ValueCallback valueCallback) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface, width, height, valueCallback);
        }
    }

    public final void notifySurfaceSizeChanged(Surface surface, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    public final void notifySurfaceDestroyed(Surface surface) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(surface);
        }
    }

    /**
     * Forwards to the embed view's getSnapShot; with no embed view there is no snapshot.
     */
    public final Bitmap getSnapshot() {
        if (embedView != null) {
            return embedView.getSnapShot();
        }
        return null;
    }
}
