/*
 * Java peer of a native embed surface, holding the Android Surface it is drawn into plus the size,
 * counters and flags that EmbedSurfaceManager reads and writes directly. After init links it to
 * the native side, native code calls setSurface, onSetSizeCompleted, frameAvailable and
 * onContextLost, which pass surface availability, size changes and loss on to the
 * EmbedViewContainer holder. The holder gets onSurfaceAvailable once a surface is set and a size
 * has completed, from whichever of the two happens second. prepareSurface runs from the manager's
 * hardware draw to finish a deferred release, request a missing surface and say whether drawing
 * may proceed.
 */
package org.chromium.content.browser;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import org.chromium.android_webview.EmbedViewContainer;
import org.chromium.base.RuntimeFlags;
import org.chromium.base.TraceEvent;
import org.chromium.base.U4JavaLog;
import org.chromium.base.annotations.CalledByNative;

public class EmbedSurface {
    int id;
    /**
     * Handle to the native peer, set by init and zeroed by release; while it is zero,
     * prepareSurface no longer asks for a new surface.
     */
    long nativePointer;
    Surface surface;
    Bitmap cachedBitmap;
    int width;
    int height;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Raised by invalidateSurface; a hardware draw updates only while this exceeds
     * surfaceFrameCount, then copies it across, so 3 against 2 gives one update and leaves both at
     * 3.
     */
    long surfaceInvalidateCount;
    long surfaceFrameCount;
    long drawCount;
    FrameLayout container;
    View view;
    boolean bitmapOnly;
    boolean canDrawSurface;
    boolean needsRedraw;
    boolean needsInvalidate;
    boolean sizeCompleted;
    boolean pendingRelease;
    public long frameTimestamp;
    /** Screen state set by the embed view container: 1 on screen, 2 after leaving the screen. */
    public int screenState;
    /** Change bits set by the embed view container; 4 marks a size change. */
    public int changeFlags;
    public final ValueCallback frameCallback = new FrameCallback(this);

    EmbedViewHolder viewHolder;
    private static final boolean debugLog = RuntimeFlags.debugLog;

    EmbedSurface() {}

    final void init(long pointer, int id, FrameLayout container, ViewGroup view, boolean isBitmapOnly, EmbedViewHolder viewHolder) {
        this.nativePointer = pointer;
        this.id = id;
        this.container = container;
        this.view = view;
        this.bitmapOnly = isBitmapOnly;
        // A bitmap-only surface never gets canDrawSurface set, so prepareSurface always returns
        // false for it and it is never drawn through a Surface.
        this.canDrawSurface = !isBitmapOnly;
        this.viewHolder = viewHolder;

        nativeSetJavaPeers(nativePointer, this);
    }

    public final Surface getSurface() {
        return surface;
    }

    final boolean prepareSurface() {
        // A deferred release runs here on the draw path: the holder hears of the loss first, then
        // the surface is released and dropped so the request below can fetch a replacement.
        if (pendingRelease) {
            pendingRelease = false;
            if (viewHolder != null) {
                ((EmbedViewContainer) viewHolder).onSurfaceDestroyed(surface);
            }

            if (surface != null) {
                surface.release();
                surface = null;
            }
        }

        if (surface == null && nativePointer != 0) {
            U4JavaLog.logInfo(EmbedSurface.class.getSimpleName(), "EmbedSurface::RequestNewSurface");
            nativeRequestNewSurface(nativePointer);
        }

        boolean canDraw = surface != null && surface.isValid() && canDrawSurface;

        if (canDraw && !EmbedSurfaceManager.nativeIsEmbedSurfaceConsumeLastUpdate(id)) {
            canDraw = false;
        }

        return canDraw;
    }

    final void requestRelease() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            pendingRelease = true;
        }
    }

    final void release() {
        if (viewHolder != null) {
            ((EmbedViewContainer) viewHolder).onSurfaceDestroyed(surface);
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Unlike the deferred path, this also destroys the native peer, so the object cannot get a
        // new surface afterwards.
        nativeDestroy(nativePointer);
        nativePointer = 0;
    }

    @CalledByNative
    private void frameAvailable(int consumeUpdateCount) {
        TraceEvent.a("EmbedSurface::frameAvailable", null);
        if (debugLog) {
            U4JavaLog.logInfo(EmbedSurface.class.getSimpleName(), "EmbedSurface::frameAvailable, drawCount=" + drawCount + ", consumeUpdateCount=" + consumeUpdateCount);
        }
        // With a zero count and native's last update still unconsumed, needsRedraw is set;
        // drawSurface returns it when it cannot draw.
        if (consumeUpdateCount == 0) {
            if (!EmbedSurfaceManager.nativeIsEmbedSurfaceConsumeLastUpdate(id)) {
                needsRedraw = true;
            }
        }
        if (view != null) {
            view.invalidate();
        }
        TraceEvent.b("EmbedSurface::frameAvailable", null);
    }

    @CalledByNative
    private void onContextLost() {
        U4JavaLog.logInfo(EmbedSurface.class.getSimpleName(), "EmbedSurface::onContextLost");
        // Drops the surface as release does but keeps the native peer, so the next prepareSurface
        // asks for a new one; the view is invalidated to prompt that redraw.
        if (viewHolder != null) {
            ((EmbedViewContainer) viewHolder).onSurfaceDestroyed(surface);
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (view != null) {
            view.invalidate();
        }
    }

    @CalledByNative
    private void onSetSizeCompleted() {
        TraceEvent.a("EmbedSurface::onSetSizeCompleted", null);
        if (debugLog) {
            U4JavaLog.logInfo(EmbedSurface.class.getSimpleName(), "EmbedSurface::onSetSizeCompleted");
        }
        if (null != container) {
            View v = (container.getChildCount() > 0) ? container.getChildAt(0) : container;
            v.invalidate();
        }
        // The first completion announces the surface if one is already set; every later one
        // reports a size change.
        if (sizeCompleted) {
            if (viewHolder != null) {
                ((EmbedViewContainer) viewHolder).onSurfaceSizeChanged(surface, width, height);
            }
        } else {
            if (surface != null) {
                if (viewHolder != null) {
                    ((EmbedViewContainer) viewHolder).onSurfaceAvailable(surface, width, height, this.frameCallback);
                }
            }

            sizeCompleted = true;
        }
        TraceEvent.b("EmbedSurface::onSetSizeCompleted", null);
    }

    @CalledByNative
    private void setSurface(Surface s) {
        // A held surface is never replaced here; a new one is accepted only after the field has
        // been cleared.
        if (surface != null || s == null || !s.isValid()) {
            U4JavaLog.logError(EmbedSurface.class.getSimpleName(), "EmbedSurface::setSurface failed, mSurface=" + surface + ", surface=" + s, new Object[0]);
            return;
        }
        TraceEvent.a("EmbedSurface::setSurface", null);
        if (debugLog) {
            U4JavaLog.logInfo(EmbedSurface.class.getSimpleName(), "EmbedSurface::setSurface: " + s);
        }
        surface = s;

        // An invalidation that came while no surface existed is still pending, so a redraw is
        // requested for it.
        if (surfaceInvalidateCount > surfaceFrameCount) {
            if (view != null) {
                view.invalidate();
            }
        }

        if (sizeCompleted) {
            if (viewHolder != null) {
                ((EmbedViewContainer) viewHolder).onSurfaceAvailable(surface, width, height, this.frameCallback);
            }
        }
        TraceEvent.b("EmbedSurface::setSurface", null);
    }

    private native void nativeSetJavaPeers(long nativeEmbedSurfaceAndroid, EmbedSurface caller);
    private native void nativeDestroy(long nativeEmbedSurfaceAndroid);
    private native void nativeRequestNewSurface(long nativeEmbedSurfaceAndroid);
}
