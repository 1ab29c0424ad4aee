/*
 * Places an Android view from an embed client over the area of a page element that native code
 * reports, and keeps that view in step with the element. Native code creates an instance, `init`
 * binds it to an `AwContents` and its container view, and only then can `requestEmbedView` run,
 * because it dereferences both. `requestEmbedViewInternal` gets the client from `awContents.a`,
 * wraps its view in `baseLayout`, and attaches it in one of three ways: as a child of the
 * container, below the container in its parent (hybrid render), or through an embed surface when
 * `embedSurfaceId` is nonzero. Position callbacks update `left`/`top`/`width`/`height`, re-lay the
 * view out, and track whether it is off screen. Touch events are shifted into the view's
 * coordinates. `destroy` unregisters the listeners and tears everything down through
 * `releaseEmbedView`.
 */
package org.chromium.android_webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.core.stat.EmbedViewStat;
import com.uc.webkit.impl.EmbedViewClient;

import org.chromium.base.KLogImpl;
import org.chromium.base.c0_2;
import org.chromium.base.j1_2;
import org.chromium.base.o0_2;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.global_settings.GlobalSettingsImpl;
import org.chromium.base.global_settings.e_2;
import org.chromium.content.browser.EmbedSurface;
import org.chromium.content.browser.EmbedSurfaceManager;
import org.chromium.content.browser.GestureListenerManagerImpl;
import org.chromium.content.browser.u_2;
import org.chromium.url.GURL;

/**
 * One instance serves one native embed element, and its native pointer is passed back on every
 * open and close notification.
 */
public class EmbedViewContainer implements u_2 {
    private static final String TAG = "EmbedViewContainer";
    static final boolean DEBUG = j1_2.d;
    
    private AwContents awContents;
    private ViewGroup containerView;
    /**
     * Native peer pointer, handed to `nativeOnNativeViewOpened` and `nativeOnNativeViewClosed`.
     */
    private long nativeEmbedView;
    private z6_2 gestureListener = new z6_2(this, 0);
    private y6_2 awContentsListener = new y6_2(this, 0);
    /**
     * Zero means no embed surface, and `usesEmbedSurface` tests exactly that; `releaseEmbedView`
     * sets it back to zero after releasing the surface.
     */
    int embedSurfaceId = 0;
    private long embedSurfaceToken = 0;

    // fields passed from chromnium engine
    int embedId;
    private String type;
    private String[] paramNames;
    private String[] paramValues;
    /**
     * Captured once per request as the rounded value of `awContents.e0()`. It is added to `top`
     * when placing `baseLayout` and subtracted again when translating touch events.
     */
    int topControlOffset;   // pixel
    /**
     * Decides where `baseLayout` is attached, beside and below the container or inside it, and
     * whether incoming positions are made relative to the scroll offset.
     */
    private boolean hybridRender;
    /**
     * True only when a "selfdraw" param equals "1"; the surface callbacks are forwarded to the
     * client only when this is set.
     */
    private boolean selfDraw;

    /**
     * Created lazily on first attach, or taken from `EmbedSurfaceManager.getContainer` in embed
     * surface mode. It is never cleared, so a later reattach reuses it.
     */
    private FrameLayout baseLayout; // contain embedView
    private String paramType;
    private String viewType;

    /**
     * True from a successful attach until `removeEmbedView`; it blocks a second attach and makes a
     * second removal a no-op.
     */
    boolean shown;
    boolean fullScreen;
    /**
     * When set, a size change in embed surface mode removes and re-requests the view around the
     * surface resize.
     */
    boolean needVisibilityReattach;
    /**
     * Holds the last computed off-screen result, so that only a transition fires
     * `onVisibilityChanged`.
     */
    private boolean offScreen;

    /**
     * Touch state machine. An ACTION_DOWN resets it to NONE. In CANCELLING the next event is
     * rewritten to ACTION_CANCEL and the state moves to CANCELLED, which drops events until the
     * next down.
     */
    int eventState = EVENT_STATE_NONE;
    private static final int EVENT_STATE_NONE = 0;
    private static final int EVENT_STATE_CANCELLING = 1;
    // after cancel is sent, we ignore events till the next down event
    private static final int EVENT_STATE_CANCELLED = 2;

    /**
     * Only stored and logged in this class.
     */
    private int elementState;

    /**
     * In hybrid mode `left` and `top` are relative to the scroll offset; `top` excludes
     * `topControlOffset`.
     */
    private int left;
    private int top;
    private int width;
    private int height;
    private int index;

    final Handler handler = new a7_2(this);

    // embedView API
    EmbedViewClient embedView;
    /**
     * Reused by `drawEmbedSurface` for both `getLocationInWindow` calls, so no array is allocated
     * per draw.
     */
    private final int[] locationBuffer = new int[2];

    protected EmbedViewContainer(long nativeEmbedView) {
        this.nativeEmbedView = nativeEmbedView;
    }

    /**
     * Native factory. `init` must follow before `requestEmbedView`, since that method uses
     * `awContents` and `containerView` directly.
     */
    @CalledByNative
    private static EmbedViewContainer create(long nativeEmbedView) {
        if (DEBUG) {
            o0_2.a(TAG, "create", new Object[0]);
        }
        return new EmbedViewContainer(nativeEmbedView);
    }

    @CalledByNative
    private void releaseEmbedView() {
        if (DEBUG) {
            o0_2.b(TAG, "releaseEmbedView mID=" + embedId + ", mElementState=" + elementState + ", mClient=" + embedView);
        }
        assert containerView != null;

        // Zeroing the id after release makes `usesEmbedSurface` false, so later position or draw
        // calls no longer touch the released surface.
        if (usesEmbedSurface()) {
            EmbedSurfaceManager.releaseSurface(embedSurfaceId);
            embedSurfaceId = 0;
        }

        removeEmbedView();

        if (embedView != null) {
            KLogImpl.log(1, "embedView", "onEmbedViewDestroy state:"+elementState+" id:"+embedId);
            embedView.destroy();
            embedView.setListener((f8_2) null);
            embedView = null;
        }
    }

    @CalledByNative
    private void requestEmbedView(int x, int y, int height, int width, int embedId, int embedSurfaceId, String type, String[] paramNames, String[] paramValues, boolean hybridRender) {
        Rect rect = new Rect(x, y, x + width, y + height);
        this.left = rect.left;
        this.top = rect.top;
        this.width = rect.width();
        this.height = rect.height();
        this.embedId = embedId;
        this.embedSurfaceId = embedSurfaceId;
        this.type = type;
        this.paramNames = paramNames;
        this.paramValues = paramValues;
        this.hybridRender = hybridRender;

        topControlOffset = Math.round(awContents.e0());

        // set embedview param type
        this.paramType = "";
        this.viewType = "";
        // A "type" param becomes `paramType` only when it differs from the `type` argument: with
        // type "video" and param type=video, `paramType` stays "". Every entry in `paramNames` is
        // assumed to have a matching entry in `paramValues`.
        for (int i = 0; i < this.paramNames.length; ++i) {
            if (this.paramNames[i].equals("type") && !this.paramValues[i].equals(this.type)) {
                this.paramType = this.paramValues[i];
            } else if (this.paramNames[i].equals("viewType")) {
                this.viewType = this.paramValues[i];
            } else if (this.paramNames[i].equals("selfdraw")) {
                this.selfDraw = this.paramValues[i].equals("1");
            }
        }

        // Read from a global setting keyed by `paramType`, which is why the param loop has to run
        // first.
        this.needVisibilityReattach = GlobalSettingsImpl.isAccessible(242, this.paramType);

        if (DEBUG) {
            o0_2.a(TAG, "requestEmbedView mID=" + embedId + " mParamType=" + this.paramType + ", mParamViewType=" + this.viewType + ", mContainerView.isShown=" + containerView.isShown() + ", mAwContents.isPageVisible=" + awContents.r0() + ", mIsHybridRenderMode=" + this.hybridRender + ", mEmbedSurfaceId=" + this.embedSurfaceId + ", useEmbedSurface=" + usesEmbedSurface() + ", mNeedVisibilityChangeReattach=" + this.needVisibilityReattach + ", mIsSelfDraw=" + this.selfDraw, new Object[0]);
            for (int i = 0; i < this.paramNames.length; ++i) {
                o0_2.a(TAG, "requestEmbedView paramName=" + this.paramNames[i] + ", paramValue=" + this.paramValues[i], new Object[0]);
            }
        }
        
        KLogImpl.log(1, "embedview", "requestEmbedView type:"+this.paramType +
            " width:"+this.width + " height:"+this.height + " pageScale:" + awContents.X()
            + " hybridRender:" + this.hybridRender + " embedSurface:" + usesEmbedSurface() +
            " id:"+this.embedId);
        
        // Times the attach in wall-clock milliseconds; the value is reported as `stat.cost`.
        long it = System.currentTimeMillis();
        requestEmbedViewInternal();
        int cost = (int) (System.currentTimeMillis() - it);
        
        // Stats
        if (e_2.l()) {
            // No stat is committed for "newembedbase". The URL stays empty unless the page GURL is
            // non-null and passes `j()`.
            if(!this.paramType.equalsIgnoreCase("newembedbase")) {
            	GURL host = this.awContents.c0();
            	String url = "";
            	if(host != null && host.j()) {
            		url = host.f() + "://" + host.b() + host.d();
            	}
            	EmbedViewStat stat = new EmbedViewStat();
            	stat.url = url;
            	// Falls back to the element's `type` when no distinct type param was given.
            	stat.type = this.paramType.isEmpty() ? this.type : this.paramType;
            	stat.viewType = this.viewType;
            	// Embed surface takes priority: it reports 3 even when hybrid render is also set,
            	// hybrid alone reports 2, and plain reports 1.
            	stat.renderMode = this.usesEmbedSurface() ? 3 : (this.hybridRender ? 2 : 1);
            	stat.cost = cost;
            	// Reflects whether the attach above succeeded.
            	stat.shown = this.shown ? 1 : 0;
            	stat.width = this.width;
            	stat.height = this.height;
            	stat.commit();
            }
        }
    }

    /**
     * Stores the contents and its container view and registers the contents listener; `destroy`
     * undoes each step. The gesture listener is added only when `h0()` is non-null, and `destroy`
     * checks the same way.
     */
    public final void init(AwContents awContents, long embedSurfaceToken) {
        assert awContents != null;

        if (DEBUG) {
            o0_2.a(TAG, "init, awContents=" + awContents, new Object[0]);
        }

        this.awContents = awContents;
        containerView = awContents.E();
        this.embedSurfaceToken = embedSurfaceToken;
        this.awContents.a(awContentsListener);
        if (this.awContents.h0() != null) {
            GestureListenerManagerImpl.a(this.awContents.h0()).a(gestureListener);
        }
    }

    @CalledByNative
    protected void destroy() {
        if (DEBUG) {
            o0_2.a(TAG, "destroy mID=" + embedId + ", mElementState=" + elementState, new Object[0]);
        }

        awContents.b(awContentsListener);
        if (awContents.h0() != null) {
            GestureListenerManagerImpl.a(awContents.h0()).b(gestureListener);
        }
        releaseEmbedView();
    }

    @CalledByNative
    public boolean dispatchTouchEventWithTimeStamp(long timeStamp) {
        boolean ret = false;
        if (embedView != null && embedView.getView() != null) {
            if (awContents.c(0)) {
                if (DEBUG) {
                    o0_2.a(TAG, "dispatchTouchEventWithTimeStamp webview is destroyed, mID=" + embedId + ", timeStamp="+timeStamp, new Object[0]);
                }
                return false;
            }
            MotionEvent event = awContents.J().a(timeStamp);
            if (event == null) {
                if (DEBUG) {
                    o0_2.a(TAG, "dispatchTouchEventWithTimeStamp null, mID=" + embedId + ", timeStamp="+timeStamp, new Object[0]);
                }
                return false;
            }
            // A copy is used so that the offset and any cancel rewrite leave the caller's event
            // untouched. Only the copy is recycled at the end.
            MotionEvent embedViewEvent = MotionEvent.obtain(event);
            embedViewEvent.offsetLocation(-left, -(top + topControlOffset));
            // A new gesture always starts normal delivery again, even after an earlier cancel.
            if (embedViewEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                eventState = EVENT_STATE_NONE;
            }

            boolean sendEvent = true;
            if (eventState == EVENT_STATE_CANCELLING) {
                embedViewEvent.setAction(MotionEvent.ACTION_CANCEL);
                eventState = EVENT_STATE_CANCELLED;
            } else if (eventState == EVENT_STATE_CANCELLED) {
                sendEvent = false;
            }

            if (sendEvent) {
                ret = embedView.getView().dispatchTouchEvent(embedViewEvent);

                if (DEBUG) {
                    o0_2.a(TAG, "dispatchTouchEventWithTimeStamp mID=" + embedId + ", ret=" + ret + ", embedViewEvent=" + embedViewEvent + ", mEventState=" + eventState + ", timeStamp="+timeStamp, new Object[0]);
                }
                // Once a cancel has been sent the result is forced to false, so the caller sees
                // the event as not consumed and the ACTION_MOVE branch below does not fire.
                if (eventState != EVENT_STATE_NONE) {
                    ret = false;
                }
            } else if (DEBUG) {
                o0_2.b(TAG, "dispatchTouchEventWithTimeStamp not send, mID=" + embedId + ", embedViewEvent=" + embedViewEvent);
            }

            // Checks the original event's action, because the copy may have been rewritten to
            // ACTION_CANCEL.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && ret) {
                awContents.J().c(this);
            }
            embedViewEvent.recycle();
        }
        return ret;
    }

    public final String getParamType() {
        return paramType;
    }

    @CalledByNative
    public void notifyElementStateChanged(int state) {
        if (DEBUG) {
            o0_2.b(TAG, "notifyElementStateChanged mID=" + embedId + ", state=" + state);
        }
        elementState = state;
    }

    @CalledByNative
    protected void onEmbedViewPositionChanged(int x, int y, int right, int bottom, int scrollX, int scrollY, int layerW, int layerH, int index) {
        // in hybrid render mode, the position is made relative to the scroll offset
        int elementX = x;
        int elementY = y;
        if (hybridRender) {
            elementX -= scrollX;
            elementY -= scrollY;
        }

        int w;
        int h;
        if (usesEmbedSurface()) {
            w = layerW;
            h = layerH;
        } else {
            w = right - x;
            h = bottom - y;
        }
        
        // The changes are computed before the fields are overwritten, because `layoutEmbedView`
        // needs to know whether only the position moved.
        boolean sizeChanged;
        sizeChanged = w != width || h != this.height;
        boolean positionChanged;
        positionChanged = elementX != left || elementY != top;

        if (DEBUG) {
            if (sizeChanged || positionChanged) {
                o0_2.c(TAG, "onEmbedViewPositionChanged mID=" + embedId + ", left=" + x + ", top=" + y + ", right=" + right + ", bottom=" + bottom + ", index=" + index + ", scrollX=" + containerView.getScrollX() + ", scrollY=" + containerView.getScrollY() + ", layerW="+ layerW + ", layerH="+layerH +", positionChanged=" + positionChanged + ", sizeChanged=" + sizeChanged);
            }
        }

        // set embedview position
        this.index = index;
        this.left = elementX;
        this.top = elementY;
        this.width = w;
        this.height = h;

        // Runs with the new fields. If `needVisibilityReattach` is set, this can detach and
        // reattach the view.
        layoutEmbedView(sizeChanged);

        // set offscreen flag
        boolean oldOffScreen = offScreen;
        int containerViewHeight = containerView.getHeight();
        int containerViewWidth = containerView.getWidth();
        // Uses the raw coordinates minus scroll, whatever the render mode, with inclusive edges.
        // With container height 1000, y=1200 and scrollY=100, y−scrollY=1100 > 1000, so the
        // element is off screen.
        if (bottom - scrollY >= 0 && y - scrollY <= containerViewHeight && right - scrollX >= 0 && x - scrollX <= containerViewWidth) {
            offScreen = false;
        } else {
            offScreen = true;
        }
        // Fires only on a transition and only once a client exists.
        if (oldOffScreen != offScreen && embedView != null) {
            embedView.onVisibilityChanged(!offScreen);
        }
        if (usesEmbedSurface()) {
            if (oldOffScreen != offScreen) {
                if (offScreen) {
                    int key = EmbedViewMonitor.k;
                    EmbedSurface surface = EmbedSurfaceManager.getSurface(getEmbedSurfaceId());
                    // On leaving the screen, a surface in screenState 1 is moved to 2; other
                    // states are left as they are.
                    if (surface != null && surface.screenState == 1) {
                        surface.screenState = 2;
                    }
                } else {
                    int key = EmbedViewMonitor.k;
                    m7_2.a.d(this);
                }
            }

            if (sizeChanged) {
                int key = EmbedViewMonitor.k;
                EmbedSurface surface = EmbedSurfaceManager.getSurface(getEmbedSurfaceId());
                if (surface != null) {
                    // ORs in bit 4 so that flags already pending on the surface are kept.
                    surface.changeFlags |= 4;
                }
            }
        }
    }

    @CalledByNative
    public void onParamChanged(String name, String value) {
        if (DEBUG) {
            o0_2.a(TAG, "onParamChanged mID=" + embedId + ", name=" + name + ", value=" + value, new Object[0]);
        }

        if (embedView == null) {
            return;
        }
        
        for (int i = 0; i < paramNames.length; i++) {
            if (paramNames[i].equals(name) && !paramValues[i].equals(value)) {
                paramValues[i] = value;
            }
        }

        embedView.onParamChanged(new String[]{name}, new String[]{value});
    }

    /**
     * Acts only while the view is attached, so invalidations before attach or after removal are
     * dropped.
     */
    static void invalidateEmbedView(EmbedViewContainer container) {
        if (container.baseLayout != null && container.shown) {
            if (DEBUG) {
                o0_2.b(TAG, "invalidate mID=" + container.embedId);
            }

            if (container.embedView != null && container.embedView.getView() != null) {
                container.embedView.getView().invalidate();
            }
        }
    }

    final void postInvalidateToEnsureUpdate() {
        if (embedView != null && embedView.getView() != null) {
            // post several delayed invalidations so the surface gets a chance to refresh
            if (DEBUG) {
                o0_2.a(TAG, "postInvalidateToEnsureUpdate mID=" + embedId + ", mIsShown=" + shown, new Object[0]);
            }
            
            // Five invalidations at 17, 34, 51, 68 and 85 ms.
            for (int i=1;i<=5;i++) {
                embedView.getView().postInvalidateDelayed(17 * i);
            }
        }
    }

    final void removeEmbedView() {
        // A no-op unless the view is attached. `onRemoved` runs before the view leaves
        // `baseLayout`, and `baseLayout` is then removed from the same parent that
        // `requestEmbedViewInternal` added it to. `baseLayout` is kept, and `shown` becomes false
        // before native is told the view closed.
        if (DEBUG) {
            o0_2.a(TAG, "removeEmbedView mID=" + embedId + ", mIsShown=" + shown + ", mBaseLayout=" + baseLayout, new Object[0]);
        }

        if (baseLayout == null || !shown) {
            return;
        }

        if (embedView != null && embedView.getView() != null) {
            embedView.onRemoved();
            baseLayout.removeView(embedView.getView());
        }

        if (hybridRender) {
            ViewParent viewParent = baseLayout.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup)viewParent).removeView(baseLayout);
            }
        } else {
            containerView.removeView(baseLayout);
        }

        if (DEBUG) {
            o0_2.a(TAG, "onStateChanged mID=" + embedId + ", isShown:" + false, new Object[0]);
        }
        awContents.J().b(this);

        shown = false;
        nativeOnNativeViewClosed(nativeEmbedView, true);
    }

    final void requestEmbedViewInternal() {
        // Returns early when already shown or when the WebView is destroyed. After `monitor.b`,
        // every exit path calls `monitor.a`, and each failure reports false to native. Height is
        // passed before width, matching `awContents.a`.
        assert awContents != null;
        assert containerView != null;

        if (DEBUG) {
            o0_2.a(TAG, "requestEmbedViewInternal mID = " + embedId + ", mType=" + type + ", mX=" + left + ", mY=" + top + ", mHeight=" + height + ", mWidth=" + width + ", mTopControlOffset=" + topControlOffset + ", mIsShown=" + shown + ", mEmbedSurfaceId=" + embedSurfaceId + ", isCurrentPage= " + true, new Object[0]);
        }

        if (shown) {
            return;
        }

        if (awContents.c(0)) {
            if (DEBUG) {
                o0_2.a(TAG, "requestEmbedViewInternal webview is destroyed, mID=" + embedId, new Object[0]);
            }
            return;
        }

        int key = EmbedViewMonitor.k;
        EmbedViewMonitor monitor = m7_2.a;
        monitor.b(this);
        embedView = awContents.a(height, width, embedId, type, paramNames, paramValues);
        
        if (embedView == null || embedView.getView() == null) {
            if (DEBUG) {
                o0_2.a(TAG, "requestEmbedViewInternal fail! get view empty", new Object[0]);
            }

            nativeOnNativeViewOpened(nativeEmbedView, false);
            monitor.a(this);
            return;
        }
        // A view that already has a parent cannot be added again, so the request fails and
        // `monitor.f` is also notified.
        if (embedView.getView().getParent() != null) {
            if (DEBUG) {
                o0_2.a(TAG, "requestEmbedViewInternal fail! already in view tree", new Object[0]);
            }

            nativeOnNativeViewOpened(nativeEmbedView, false);
            monitor.a(this);
            monitor.f(this);
            return;
        }

        embedView.setListener(new x6_2(this, 0));
        // Hybrid render needs either an embed surface, whose container becomes `baseLayout`, or a
        // layer type on the container: hardware when `c0_2.a()` holds and direct compositing is
        // off, software when it does not hold.
        if (hybridRender) {
            if (usesEmbedSurface()) {
                EmbedSurfaceManager.createSurface(embedSurfaceToken, embedSurfaceId, width, height, embedView.getView(), containerView, selfDraw, this);
                baseLayout = EmbedSurfaceManager.getContainer(embedSurfaceId);
            } else if (c0_2.a()) {
                if (!awContents.usingDirectCompositing()) {
                    containerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            } else {
                containerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        if (baseLayout == null) {
            baseLayout = new w6_2(containerView.getContext(), this);
        }

        // Adds the view only when `baseLayout` is empty, so a reused or surface-provided layout is
        // not given a second child.
        if (baseLayout.getChildCount() == 0) {
            baseLayout.addView(embedView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        baseLayout.setX((float)left);
        baseLayout.setY((float)(top + topControlOffset));
        baseLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        baseLayout.requestLayout();
        baseLayout.invalidate();

        // `addView` at the found index puts `baseLayout` before that child, which draws it beneath
        // the web content. With direct compositing the reference child is `awContents.i0()` rather
        // than the container.
        if (hybridRender) {
            ViewParent viewParent = containerView.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup)viewParent;
                // insert below the web content view
                if (awContents.usingDirectCompositing()) {
                    int index = parentViewGroup.indexOfChild(awContents.i0());
                    parentViewGroup.addView(baseLayout, index);
                } else {
                    int index = parentViewGroup.indexOfChild(containerView);
                    parentViewGroup.addView(baseLayout, index);
                }
            }
        } else {
            containerView.addView(baseLayout);
        }

        if (DEBUG) {
            o0_2.a(TAG, "onStateChanged mID=" + embedId + ", isShown:" + true, new Object[0]);
        }
        // Registers with `J()` and sets `shown` before `onAdded` and the native open notification,
        // so callbacks triggered from there already see the view as attached.
        awContents.J().a(this);
        shown = true;
        containerView.invalidate();
        embedView.onAdded();

        postInvalidateToEnsureUpdate();
        nativeOnNativeViewOpened(nativeEmbedView, true);
        monitor.a(this);
    }

    public final void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback consumed) {
        if(DEBUG) {
            o0_2.b(TAG, "onSurfaceAvailable mID=" + embedId + ", mIsSelfDraw=" + selfDraw + ", width=" + width + ", height=" + height);
        }
        // Surface callbacks are passed on only for self-drawing clients; otherwise they are
        // dropped.
        if(embedView != null && selfDraw) {
            embedView.onSurfaceAvailable(surface, width, height, consumed);
        }
    }

    public final void onSurfaceSizeChanged(Surface surface, int width, int height) {
        if(DEBUG) {
            o0_2.b(TAG, "onSurfaceSizeChanged mID=" + embedId + ", mIsSelfDraw=" + selfDraw + ", width=" + width + ", height=" + height);
        }
        if(embedView != null && selfDraw) {
            embedView.onSurfaceSizeChanged(surface, width, height);
        }
    }

    public final void onSurfaceDestroyed(Surface surface) {
        if(DEBUG) {
            o0_2.b(TAG, "onSurfaceDestroyed mID=" + embedId + ", mIsSelfDraw=" + selfDraw);
        }
        if(embedView != null && selfDraw) {
            embedView.onSurfaceDestroyed(surface);
        }
    }

    /**
     * Returns early when nothing is attached, in full screen, or when `baseLayout` already
     * matches. For example, `baseLayout` at (10,76) with size 300x150 and left=10, top=20,
     * offset=56 needs no change.
     */
    private void layoutEmbedView(boolean sizeChanged) {
        assert awContents != null;
        assert containerView != null;

        if (baseLayout == null) {
            return;
        }

        if (embedView == null) {
            return;
        }

        if (embedView.getView() == null) {
            return;
        }

        // not laid out while in full screen
        if (fullScreen) {
            if (DEBUG) {
                o0_2.a(TAG, "layoutEmbedView mID=" + embedId + ", is full screen.", new Object[0]);
            }
            return;
        }

        // 若内部各属性未改变, 不需要重新设置
        int baseLayoutX = Math.round(baseLayout.getX());
        int baseLayoutY = Math.round(baseLayout.getY());
        int baseLayoutW = baseLayout.getWidth();
        int baseLayoutH = baseLayout.getHeight();
        if (baseLayoutX == left && baseLayoutY == top + topControlOffset && baseLayoutW == width && baseLayoutH == height) {
            return;
        }

        // 布局位置发生变化
        int x = left;
        int y = top + topControlOffset;
        int w = width;
        int h = height;

        // update embedView内容的大小
        if (embedView != null && embedView.getView() != null) {
            // The view's own params are changed in place without a separate layout request;
            // `baseLayout.requestLayout` re-measures both.
            ViewGroup.LayoutParams embedViewParams = embedView.getView().getLayoutParams();
            if (embedViewParams != null) {
                embedViewParams.width  = w;
                embedViewParams.height = h;
            }
            baseLayout.setX(x);
            baseLayout.setY(y);
            ViewGroup.LayoutParams containerParam = baseLayout.getLayoutParams();
            if (containerParam != null) {
                containerParam.width  = w;
                containerParam.height = h;
                baseLayout.requestLayout();
            }
        }

        // `removeEmbedView` clears `shown`, which is what lets `requestEmbedViewInternal` attach
        // again after the surface resize; reversing the steps would make the re-request return at
        // once.
        if (usesEmbedSurface() && sizeChanged) {
            boolean needToRecreate = needVisibilityReattach;
            if(needToRecreate) {
                removeEmbedView();
            }

            EmbedSurfaceManager.setSurfaceSize(embedSurfaceId, this.width, this.height);

            if(needToRecreate) {
                requestEmbedViewInternal();
            }

            postInvalidateToEnsureUpdate();
        }
    }

    /**
     * Draws the client's bitmap, scaled, into the element's rectangle. The first rect covers the
     * whole bitmap and the second is the canvas area. Outside hybrid mode the container scroll is
     * subtracted, because those coordinates include it.
     */
    public final void drawToScreenShot(Canvas canvas) {
        if (embedView == null) {
            return;
        }

        Bitmap srcBmp = embedView.getBitmap();

        if (DEBUG) {
            o0_2.b(TAG, "drawToScreenShot mID=" + embedId + ", srcBmp:" + srcBmp);
        }

        if (srcBmp == null) {
            return;
        }

        Rect dstRect = new Rect(0, 0, srcBmp.getWidth(), srcBmp.getHeight());
        int childX = left - containerView.getScrollX(), childY = top - containerView.getScrollY();
        if (hybridRender) {
            childX = left;
            childY = top;
        }
        RectF srcRect = new RectF(childX, childY, childX + width, childY + height);
        canvas.drawBitmap(srcBmp, dstRect, srcRect, null);
    }

    /**
     * Works only in embed surface mode, with a visible view whose window rect is non-empty and
     * intersects the container's. When `draw` is false a client bitmap is required; a null bitmap
     * skips the surface call and returns false.
     */
    public final boolean drawEmbedSurface(boolean draw, boolean isResume) {
        if (!usesEmbedSurface()) {
            return false;
        }

        View view = embedView.getView();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        boolean ret = false;
                
        View v = containerView;
		v.getLocationInWindow(locationBuffer);
		int v_left = locationBuffer[0], v_top =locationBuffer[1], v_right = v_left+v.getWidth(), v_bottom = locationBuffer[1]+v.getHeight();        
        Rect parant_rect = new Rect(v_left,v_top,v_right,v_bottom);
        
		view.getLocationInWindow(locationBuffer);
		v_left = locationBuffer[0];
        v_top =locationBuffer[1]; 
        v_right = v_left+view.getWidth();
        v_bottom = locationBuffer[1]+view.getHeight();        
        // the view is visible only if its window rect intersects the container's
        Rect my_rect = new Rect(v_left,v_top,v_right,v_bottom);                     
        
        boolean visible = !my_rect.isEmpty() && Rect.intersects(parant_rect, my_rect);

        if(visible) {
            Bitmap bmp = null;
            if(!draw) {
                bmp = embedView.getBitmap();
            }
            if(draw || bmp != null) {
                ret = EmbedSurfaceManager.drawSurface(embedSurfaceId, view, draw, bmp, isResume);
                if(draw) {
                    int key = EmbedViewMonitor.k;
                    m7_2.a.c(this);
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same translation as the timestamped path but skips the cancel state machine, so
     * every event reaches the view.
     */
    public final boolean dispatchTouchEventDirectly(MotionEvent event) {
        if (embedView != null && embedView.getView() != null) {
            MotionEvent embedViewEvent = MotionEvent.obtain(event);
            embedViewEvent.offsetLocation((float) (-left), (float) (-(top + this.topControlOffset)));
            boolean ret = embedView.getView().dispatchTouchEvent(embedViewEvent);
            if (DEBUG) {
                o0_2.a(TAG, "dispatchTouchEventDirectly mID=" + embedId + ", ret=" + ret + ", embedViewEvent=" + embedViewEvent, new Object[0]);
            }
            embedViewEvent.recycle();
            return ret;
        } else {
            return false;
        }
    }
    
    /**
     * Key events are passed on without translation.
     */
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (embedView == null || embedView.getView() == null) {
            return false;
        }
                
        boolean ret = embedView.getView().dispatchKeyEvent(event);
        if (DEBUG) {
            o0_2.a(TAG, "dispatchKeyEvent mID=" + embedId + ", ret=" + ret + ", event=" + event, new Object[0]);
        }
        return ret;
    }

    /**
     * The offset starts from `baseLayout`'s position minus its own scroll. In hybrid mode
     * `baseLayout` sits outside the scrolled container, so the container scroll is added back
     * before asking the scroller to bring `rect` on screen.
     */
    public final boolean requestOnScreen(Rect rect, boolean immediate) {
        y4_2 scroller = awContents.Y();
        assert scroller != null;

        Rect oldRect = new Rect(rect);
        int childX = Math.round(baseLayout.getX()) - baseLayout.getScrollX();
        int childY = Math.round(baseLayout.getY()) - baseLayout.getScrollY();
        if (hybridRender) {
            childX += containerView.getScrollX();
            childY += containerView.getScrollY();
        }

        if (DEBUG) {
            o0_2.a(TAG, "requestOnScreen, rect=" + rect + ", immediate=" + immediate + ", childOffsetX=" + childX + ", childOffsetY=" + childY, new Object[0]);
        }
        return scroller.a(childX, childY, rect, true);
    }

    private native void nativeOnNativeViewClosed(long nativePtr, boolean enabled);

    private native void nativeOnNativeViewOpened(long nativePtr, boolean enabled);

    /**
     * Any nonzero id counts as an embed surface.
     */
    public final boolean usesEmbedSurface() {
        int ignored = EmbedSurfaceManager.INVALID_ID;
        return embedSurfaceId != 0;
    }
    
    public final AwContents getAwContents() { return awContents; }
    public final ViewGroup getContainerView() { return containerView; }
    public final int getEmbedSurfaceId() { return embedSurfaceId; }
    public final int getEmbedId() { return embedId; }
    public final int getIndex() { return index; }
    public final FrameLayout getBaseLayout() { return baseLayout; }
    public final boolean isFocused() { return embedView != null && embedView.getView().hasFocus(); }
    public final boolean isHybridRender() { return hybridRender; }
    public final boolean isShown() { return shown; }
    
}
