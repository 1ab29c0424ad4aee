// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.media;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import com.uc.media.impl.BaseMediaView;
import com.uc.media.impl.BaseSurfaceProvider;
import java.util.List;

public class MediaControllerBridge extends BaseMediaView {
    public boolean containerAttached;
    public View containerView;
    public MediaControllerView controllerView;
    public boolean controlsVisible;
    public Object extendViewContainer;
    public boolean floating;
    public Handler handler;
    public ViewParent hostView;
    public boolean inLittleWindow;
    public boolean inlineMode;
    public int lastProgress;
    public Object layoutBottom;
    public Object layoutHeight;
    public Object layoutLeft;
    public Object layoutRight;
    public Object layoutTop;
    public Object layoutWidth;
    public int mNativeExtendView;
    public int orientation;
    public OrientationTracker orientationTracker;
    public List pendingTouchEvents;
    public int seekPosition;
    public boolean sideViewClosed;
    public Object tag;
    public Object touchLock;
    public boolean trackingTouch;
    public boolean userSeeking;
    public void a(String p0, int p1, int p2, Object p3) {}
    public static void access$7300(com.uc.media.MediaControllerBridge p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {}
    public static void access$7400(com.uc.media.MediaControllerBridge p0, MotionEvent p1) {}
    public static void access$7500(com.uc.media.MediaControllerBridge p0, int p1) {}
    public static void access$7600(com.uc.media.MediaControllerBridge p0, MediaSource p1) {}
    public static void access$7700(com.uc.media.MediaControllerBridge p0, int p1, int p2, int p3) {}
    public static void access$7900(com.uc.media.MediaControllerBridge p0, int p1, int p2) {}
    public static void access$8000(com.uc.media.MediaControllerBridge p0, Bitmap p1) {}
    public static void access$8500(com.uc.media.MediaControllerBridge p0) {}
    public static void access$8600(com.uc.media.MediaControllerBridge p0) {}
    public static void access$8800(com.uc.media.MediaControllerBridge p0) {}
    public static void access$8900(com.uc.media.MediaControllerBridge p0) {}
    public static void access$9000(com.uc.media.MediaControllerBridge p0) {}
    public static void afterPause(com.uc.media.MediaControllerBridge p0) {}
    public Object execute(String p0, int p1, int p2, Object p3) { return null; }
    public void exitFloatWindow() {}
    protected int getPosition() { return 0; }
    public void handleEvent(int p0, int p1) {}
    public void handleNotify(String p0, long p1, long p2, Object p3) {}
    public static void handleScroll(com.uc.media.MediaControllerBridge p0) {}
    public void hideControls() {}
    public static Object isLandscape(int p0) { return null; }
    protected void onBufferStart() {}
    protected void onBufferStop() {}
    public void onControllerMessage(String p0, int p1, int p2, Object p3) {}
    protected void onPlayerPrepare() {}
    protected void onPlayerReady() {}
    protected void onPlayerStart() {}
    public void onSurfaceDestroyed() {}
    public void onSurfaceUpdated() {}
    public void postNotify(String p0, long p1, long p2, Object p3) {}
    public static void recordTouch(com.uc.media.MediaControllerBridge p0, MotionEvent p1) {}
    public void refreshLayout() {}
    public void relayoutContainer() {}
    public void removeView(BaseSurfaceProvider p0) {}
    public void showSideView() {}
    public void updateViews() {}
    public MediaControllerBridge() { super(null, 0, false, false, false, null, null, null, false, false, false, false, false, null); }
}
