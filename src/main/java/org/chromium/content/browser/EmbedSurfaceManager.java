/*
 * Keeps a static registry of EmbedSurface objects keyed by surface id and drives their creation,
 * sizing, drawing and release; most entry points assert that they run on the main looper.
 * createSurface builds the native peer, an EmbedLayout container and the EmbedSurface, then adds
 * the caller's view to that container, and releaseSurface undoes this. drawSurface pushes content
 * in one of two ways: in hardware mode it draws the container onto the surface's locked canvas,
 * only while invalidateSurface has raised surfaceInvalidateCount above surfaceFrameCount; in
 * software mode it hands native a bitmap drawn from the view or supplied by the caller.
 * onLowMemory only marks surfaces for release at their next prepareSurface.
 */
package org.chromium.content.browser;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;

import org.chromium.base.RuntimeFlags;
import org.chromium.base.TraceEvent;
import org.chromium.base.U4JavaLog;

public class EmbedSurfaceManager {
    /**
     * Id 0 is reserved: the entry points assert against it and getSurface returns null for it.
     */
    public static final int INVALID_ID = 0;
    /**
     * generateId pre-increments, so the first id is 1 and 0 is never handed out.
     */
    private static long idCounter = 0;
    /**
     * Keyed by boxed Integer surface ids; lookups must pass int ids so they box to the same
     * Integer keys that createSurface stores.
     */
    private static HashMap surfaces = new HashMap<>();
    /**
     * Told after a surface's first draw and after the first draw following a resize from a
     * non-zero size.
     */
    private static EmbedListener listener;
    static final boolean logEnabled = RuntimeFlags.debugLog;

    /**
     * Translucent 10-pixel stroke for the two diagonals drawn over each surface when debug logging
     * is on.
     */
    private static final Paint debugPaint = new Paint();

    static {
        debugPaint.setColor(Color.argb(80, 0, 0, 100));
        debugPaint.setStrokeWidth(10);
    }

    public static long generateId() {
        assert Looper.getMainLooper() == Looper.myLooper();

        ++idCounter;
        return idCounter;
    }

    /**
     * Returns true when a surface for the id already exists or is made now, and false only when
     * native creation returns 0; on every successful call, the existing-surface case included, the
     * view is added to the container.
     */
    public static boolean createSurface(long pointer, int surfaceId, int surfaceWidth, int surfaceHeight, View view, ViewGroup viewParent, boolean forceBitmap, EmbedViewHolder viewHolder) {
        assert surfaceId != 0;
        assert pointer != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        boolean success = false;
        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);

        if (embedSurface != null) {
            success = true;
        }

        if (embedSurface == null) {
            TraceEvent.a("EmbedSurface::CreateEmbedSurface", null);
            if (logEnabled) {
                U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "CreateEmbedSurface id=" + surfaceId + ", size:" + surfaceWidth + "x" + surfaceHeight + ", gpu mode: ");
            }

            // A zero handle means native creation failed: nothing is registered and the call
            // reports failure.
            long nativeEmbedSurfaceAndroid = nativeCreateEmbedSurface(pointer, surfaceId);
            if (nativeEmbedSurfaceAndroid != 0) {
                EmbedLayout container = new EmbedLayout(viewParent.getContext(), surfaceId);
                embedSurface = new EmbedSurface();
                // The parent, not the embedded view, becomes the EmbedSurface's view, so its
                // invalidations redraw the parent.
                embedSurface.init(nativeEmbedSurfaceAndroid, surfaceId, container, viewParent, forceBitmap, viewHolder);

                // Sends the initial size to native; as a new surface's size starts at 0x0,
                // needsInvalidate stays false, and a 0x0 request returns early without a native
                // call.
                resizeSurface(embedSurface, surfaceWidth, surfaceHeight);

                surfaces.put(surfaceId, embedSurface);
                success = true;
            }

            TraceEvent.b("EmbedSurface::CreateEmbedSurface", null);
        }

        if (embedSurface != null) {
            final FrameLayout container = embedSurface.container;
            if (container != null) {
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        if (success) {
            U4JavaLog.logDebug(EmbedSurfaceManager.class.getSimpleName(), "CreateEmbedSurface succeeded, id=" + surfaceId);
        } else {
            U4JavaLog.logError(EmbedSurfaceManager.class.getSimpleName(), "CreateEmbedSurface failed, id=" + surfaceId, new Object[0]);
        }
        return success;
    }

    /**
     * Delegates to the surface's EmbedLayout; unknown ids are ignored.
     */
    public static void attachView(int surfaceId, View view) {
        assert surfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);
        if (embedSurface != null) {
            FrameLayout container = embedSurface.container;
            if (container != null) {
                ((EmbedLayout) container).attachView(view);
            }
        }
    }

    public static FrameLayout getContainer(int surfaceId) {
        assert surfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);
        return embedSurface != null ? embedSurface.container : null;
    }

    public static EmbedSurface getSurface(int surfaceId) {
        assert Looper.getMainLooper() == Looper.myLooper();

        return surfaceId != 0 ? (EmbedSurface) surfaces.get(surfaceId) : null;
    }

    public static void releaseSurface(int surfaceId) {
        assert surfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);
        if (embedSurface != null) {
            TraceEvent.a("EmbedSurface::ReleaseEmbedSurface", null);
            if (logEnabled) {
                U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "ReleaseEmbedSurface id=" + embedSurface.id);
            }
            // The entry leaves the map and its container and view are cleared before release, so
            // later lookups miss it and its native callbacks skip their invalidations.
            surfaces.remove(surfaceId);
            embedSurface.container = null;
            embedSurface.view = null;
            embedSurface.release();

            // The id field survives release, so it can still name the surface to native here.
            nativeReleaseEmbedSurface(embedSurface.id);
            TraceEvent.b("EmbedSurface::ReleaseEmbedSurface", null);
        }
    }

    public static void setSurfaceSize(int surfaceId, int width, int height) {
        assert surfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);
        if (embedSurface != null) {
            resizeSurface(embedSurface, width, height);
        }
    }

    /**
     * Returns true after a hardware draw, needsRedraw when hardware drawing was wanted but the
     * surface was not ready, and false when nothing is pending, the id is unknown, the view has no
     * size, or in software mode.
     */
    public static boolean drawSurface(int surfaceId, View view, boolean isHardware, Bitmap bitmap, boolean forceDraw) {
        assert surfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        boolean isDrew = false;
        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);

        int width = view.getWidth();
        int height = view.getHeight();
        if (embedSurface == null || width <= 0 || height <= 0) {
            return isDrew;
        } else {
            TraceEvent.a("EmbedSurface::DrawEmbedSurface", null);
            if (logEnabled) {
                U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "DrawEmbedSurface id=" + surfaceId + ", size:" + view.getWidth() + "x" + view.getHeight()
                        + ", draw count:" + embedSurface.drawCount + ", isSurfaceNeedDraw=" + (embedSurface.surfaceInvalidateCount > embedSurface.surfaceFrameCount)
                        + ", isSurfaceCanDraw=" + embedSurface.prepareSurface());
            }

            ((EmbedLayout) embedSurface.container).setForceDraw(forceDraw);
            // Tracks the view's current size; resizeSurface returns at once when it is unchanged.
            resizeSurface(embedSurface, width, height);
            if (isHardware) {
                // Hardware drawing needs a pending invalidation; with forceDraw set it also
                // happens only while nothing has yet been drawn, so forceDraw with drawCount 2
                // draws nothing and returns false.
                if (embedSurface.surfaceInvalidateCount > embedSurface.surfaceFrameCount) {
                    if (embedSurface.drawCount == 0 || !forceDraw) {
                        // Returns false while no valid surface is held, the surface is
                        // bitmap-only, or native has not consumed its last update; it may also
                        // carry out a pending low-memory release first.
                        if (embedSurface.prepareSurface()) {
                            TraceEvent.a("EmbedSurface::UpdateEmbedSurface", null);
                            if (embedSurface.surfaceInvalidateCount > embedSurface.surfaceFrameCount) {
                                if (logEnabled) {
                                    U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "EmbedSurface::UpdateEmbedSurface, drawCount=" + embedSurface.drawCount + ", surfaceInvalidateCount:" + embedSurface.surfaceInvalidateCount
                                            + ", surfaceFrameCount:" + embedSurface.surfaceFrameCount + ", forceInvalidate:" + false);
                                }
                                if (embedSurface.surface != null && embedSurface.container != null) {
                                    nativeUpdateEmbedSurface(embedSurface.id);
                                    // The frame count catches up only when the update was sent; if
                                    // surface or container is missing, the invalidation stays
                                    // pending for a later draw.
                                    embedSurface.surfaceFrameCount = embedSurface.surfaceInvalidateCount;
                                }
                            }
                            TraceEvent.b("EmbedSurface::UpdateEmbedSurface", null);

                            if (!embedSurface.bitmapOnly) {
                                TraceEvent.a("EmbedSurface::drawToSurface", null);
                                Canvas canvasLock = null;
                                Surface s2 = embedSurface.surface;
                                // The runtime flag picks a hardware-accelerated canvas over a
                                // software one.
                                if (RuntimeFlags.useHardwareCanvas) {
                                    canvasLock = s2.lockHardwareCanvas();
                                } else {
                                    canvasLock = s2.lockCanvas(null);
                                }

                                try {
                                    if (logEnabled) {
                                        U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "EmbedSurface::DrawToSurface, canvas:" + canvasLock.getWidth() + "x" + canvasLock.getHeight()
                                                + ", view:" + view.getWidth() + "x" + view.getHeight());
                                    }
                                    // Clears to transparent first so the previous frame does not
                                    // show through the container's drawing.
                                    canvasLock.drawColor(0, PorterDuff.Mode.CLEAR);
                                    embedSurface.container.draw(canvasLock);

                                    if (logEnabled) {
                                        // 画两根线以便于调试
                                        canvasLock.drawLine(0, 0, canvasLock.getWidth(), canvasLock.getHeight(), debugPaint);
                                        canvasLock.drawLine(canvasLock.getWidth(), 0, 0, canvasLock.getHeight(), debugPaint);
                                    }
                                    embedSurface.drawCount += 1;
                                } finally {
                                    // Unlocking in finally posts the buffer even if drawing
                                    // throws, so the surface is not left locked.
                                    TraceEvent.a("EmbedSurface::UnlockCanvasAndPost", null);
                                    embedSurface.surface.unlockCanvasAndPost(canvasLock);
                                    TraceEvent.b("EmbedSurface::UnlockCanvasAndPost", null);
                                }
                                TraceEvent.b("EmbedSurface::drawToSurface", null);
                            }

                            // Fires on the first draw, drawCount 1, and on the first draw after a
                            // resize from a non-zero size; clearing needsInvalidate makes it fire
                            // once per resize.
                            if (embedSurface.needsInvalidate || embedSurface.drawCount == 1) {
                                if (listener != null) {
                                    listener.onSurfaceDrawn();
                                }

                                if (null != embedSurface.container) {
                                    // Re-invalidates the container's first child, or the container
                                    // when it has none, on the next animation frame.
                                    View v = (embedSurface.container.getChildCount() > 0) ? embedSurface.container.getChildAt(0) : embedSurface.container;
                                    v.postInvalidateOnAnimation();
                                }
                                embedSurface.needsInvalidate = false;
                            }

                            isDrew = true;
                        } else {
                            // Keep requesting redraws until the surface can be drawn again.
                            if (null != embedSurface.container) {
                                View v = (embedSurface.container.getChildCount() > 0) ? embedSurface.container.getChildAt(0) : embedSurface.container;
                                v.postInvalidateOnAnimation();
                            }
                            // needsRedraw, set by frameAvailable, tells the caller a frame is
                            // still waiting even though nothing was drawn.
                            isDrew = embedSurface.needsRedraw;
                        }
                    }
                }
            } else {
                // Software mode: a bitmap-only surface produces no bitmap here, and since
                // cachedBitmap is cleared at the end of each call, nothing is sent for it.
                if (!embedSurface.bitmapOnly) {
                    if (bitmap == null) {
                        // 尺寸变化了重新创建一个bitmap
                        if (embedSurface.cachedBitmap == null || embedSurface.cachedBitmap.getWidth() != view.getWidth() || embedSurface.cachedBitmap.getHeight() != view.getHeight()) {
                            int bitmapW = view.getWidth();
                            int bitmapH = view.getHeight();
                            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
                            TraceEvent.a("EmbedSurface::CreateBitmap", null);
                            Bitmap createBitmapOrNull = null;

                            try {
                                long start = System.nanoTime();
                                createBitmapOrNull = Bitmap.createBitmap(bitmapW, bitmapH, bitmapConfig);
                                long duration = System.nanoTime() - start;
                                if (logEnabled) {
                                    U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "CreateBitmap, Time:" + ((double) duration) / 1000000.0d + "ms, Size:" + bitmapW + "x" + bitmapH);
                                }
                            } catch (OutOfMemoryError ex) {
                                U4JavaLog.logWarning(EmbedSurfaceManager.class.getSimpleName(), "Error allocating bitmap");
                            } catch (Throwable ex) {
                                U4JavaLog.logError(EmbedSurfaceManager.class.getSimpleName(), "Error allocating bitmap " + ex.toString(), new Object[0]);
                            }

                            TraceEvent.b("EmbedSurface::CreateBitmap", null);
                            // After a failed allocation this is null, so nothing is drawn or sent
                            // this call.
                            embedSurface.cachedBitmap = createBitmapOrNull;
                        }

                        if (embedSurface.cachedBitmap != null) {
                            Canvas canvas = new Canvas(embedSurface.cachedBitmap);
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            view.draw(canvas);
                        }
                    } else if (bitmap != null) {
                        // 如果有回传的bitmap，使用回传的bitmap
                        if (bitmap.getWidth() == view.getWidth() && bitmap.getHeight() == view.getHeight() && bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                            // A supplied bitmap is used only at the view's exact size and in
                            // ARGB_8888, so a 300x200 view rejects a 300x199 bitmap; once used it
                            // is recycled below, so the caller must not draw with it again.
                            embedSurface.cachedBitmap = bitmap;
                        }
                    }
                }

                if (embedSurface.cachedBitmap != null) {
                    // Native receives the pixels, then the bitmap is recycled and cleared, so no
                    // bitmap outlives the call.
                    nativeUpdateEmbedSurfaceBitmap(surfaceId, embedSurface.cachedBitmap);
                    embedSurface.cachedBitmap.recycle();
                    embedSurface.cachedBitmap = null;
                }
            }

            TraceEvent.b("EmbedSurface::DrawEmbedSurface", null);
        }

        return isDrew;
    }

    /**
     * Sends a changed size to native and records it; needsInvalidate is computed from the old size
     * before it is overwritten, so 0x0 to 400x300 gives false and 400x300 to 400x320 gives true.
     */
    private static void resizeSurface(EmbedSurface embed, int width, int height) {
 		if (width == embed.width && height == embed.height) {
 			return;
 		}

        TraceEvent.a("EmbedSurface::ResizeEmbedSurface", null);
        if (logEnabled) {
            U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "ResizeEmbedSurface id=" + embed.id + ", size:" + embed.width + "x" + embed.height + " -> " + width + "x" + height);
        }

 		nativeSetEmbedSurfaceSize(embed.id, width, height);
  		embed.needsInvalidate = embed.width > 0 && embed.height > 0;

    	embed.width = width;
 		embed.height = height;

        TraceEvent.b("EmbedSurface::ResizeEmbedSurface", null);
 	}

    public static void invalidateSurface(int surfaceId) {
        assert surfaceId != 0;
        assert Looper.getMainLooper() == Looper.myLooper();

        EmbedSurface embedSurface = (EmbedSurface) surfaces.get(surfaceId);
        if (embedSurface != null) {
            TraceEvent.a("EmbedSurface::InvalidateEmbedSurface", null);
            if (logEnabled) {
                U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "EmbedSurface::InvalidateEmbedSurface, drawCount=" + embedSurface.drawCount + ", surfaceInvalidateCount:" + embedSurface.surfaceInvalidateCount
                        + ", surfaceFrameCount:" + embedSurface.surfaceFrameCount);
            }
            // Raising the count past surfaceFrameCount marks one update pending for the next
            // hardware draw; invalidating the parent view asks for that draw.
            embedSurface.surfaceInvalidateCount += 1;
            embedSurface.view.invalidate();
            TraceEvent.b("EmbedSurface::InvalidateEmbedSurface", null);
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null turns notifications off.
     */
    public static void setListener(EmbedListener l) {
        listener = l;
    }

    /**
     * The level is only logged; each registered surface gets requestRelease, which on Android 8.1
     * and later frees its surface at its next prepareSurface and otherwise does nothing.
     */
    public static void onLowMemory(int level) {
        TraceEvent.a("EmbedSurface::OnLowMemory", null);
        U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "EmbedSurface::OnLowMemory, level=" + level + ", count=" + surfaces.size());

        Iterator<EmbedSurface> iterator = surfaces.values().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                TraceEvent.b("EmbedSurface::OnLowMemory", null);
                return;
            }

            EmbedSurface next = iterator.next();
            U4JavaLog.logInfo(EmbedSurfaceManager.class.getSimpleName(), "EmbedSurface::OnLowMemory, id=" + next.id + ", surface=" + next.surface);

            next.requestRelease();
        }
    }

    private static native long nativeCreateEmbedSurface(long pointer, int surfaceId);
    private static native void nativeReleaseEmbedSurface(int surfaceId);

    private static native void nativeSetEmbedSurfaceSize(int surfaceId, int width, int height);
    private static native SurfaceTexture nativeCreateSurfaceTexture(int surfaceId);
    private static native void nativeUpdateEmbedSurface(int surfaceId);
    static native boolean nativeIsEmbedSurfaceConsumeLastUpdate(int surfaceId);
    private static native void nativeUpdateEmbedSurfaceBitmap(int surfaceId, Bitmap bitmap);
}
