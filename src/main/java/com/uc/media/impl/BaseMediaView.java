/*
 * Hosts a media player's video surface and its controller view in one frame and relays player
 * events to the controller. The constructor layers a scalable surface container under the
 * controller view, and falls back to a built-in overlay when no plugin controller is created.
 * dispatchEvent updates the playing, buffering and video-size fields, keeps a small state number
 * that drops out-of-order preparation events, and then forwards each remaining event to the
 * controller. The shared handler runs the 600 ms position poll (message 1) and the super toolbar
 * show and hide (messages 2 and 3), while subclasses supply the playback hooks and the current
 * position.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.process_launcher.InstanceIdFactory;
import com.uc.media.MediaContextHolder;
import com.uc.media.MediaControllerBridge;
import com.uc.media.MediaControllerView;
import com.uc.media.MediaPlayerFactoryManager;
import com.uc.media.MediaSource;
import com.uc.media.MediaToken;
import com.uc.media.Settings;
import com.uc.media.util.Log2;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMediaView extends FrameLayout implements PlayerListener, MediaToken {
   public static final int NO_FLAGS;
   protected boolean audioFocused;
   protected float aspectRatio = -1.0F;
   protected boolean autoHide;
   public boolean autoFullScreen = false;
   protected int bufferProgress;
   protected boolean buffering;
   protected boolean compactView;
   public MediaControllerView controller;
   protected boolean controlsEnabled;
   protected boolean controlsLocked;
   public boolean debugMode = false;
   protected boolean durationKnown;
   protected boolean extendViewEnabled;
   protected boolean fallbackControls = false;
   protected boolean fullScreenLocked;
   public boolean fullScreen;
   public Handler handler;
   protected boolean hidden;
   /**
    * Starts at 150 and is replaced by the video height on each accepted onVideoSizeChanged;
    * widthHint works the same way, starting at 300.
    */
   protected int heightHint = 150;
   protected boolean keepScreenOn;
   protected int lastErrorCode = 0;
   protected long lastEventTime;
   protected int lastPosition;
   protected int lastState;
   protected boolean lockedOrientation = false;
   protected boolean muteLocked;
   protected MediaSource mediaSource;
   public FrameLayout extendContainer;
   protected View extendView;
   /**
    * Final and built once in the constructor from the fixed prefix and instanceId.
    */
   public final String playerId;
   protected int instanceId;
   public int playCount = 0;
   protected boolean paused;
   protected boolean pendingFullScreen = false;
   protected View placeholderView;
   protected String pageUrl;
   protected boolean playing;
   /**
    * Progress marker kept by dispatchEvent: -1 after onError, 1 after reset, player creation or
    * stop, 2 after a data source is set, 3 while preparing, and 4 once prepared or once the
    * duration is known.
    */
   private int playerState = 1;
   protected boolean progressEnabled = true;
   protected boolean released = false;
   protected int retryCount;
   protected boolean secondaryViewEnabled;
   protected boolean seeking = false;
   protected int seekTarget = -99999;
   protected float seekRatio = -99999.0F;
   protected View secondaryView;
   public boolean started;
   protected float surfaceScale;
   protected Surface surface;
   protected BaseSurfaceProvider surfaceProvider;
   protected ScaledFrameLayout surfaceContainer;
   protected int surfaceWidthHint;
   protected int surfaceHeightHint;
   protected View superToolbar;
   protected boolean superToolbarVisible;
   protected boolean superToolbarSuppressed;
   protected boolean toolbarEnabled = true;
   protected boolean toolbarOnTap = true;
   public boolean initiallyHidden;
   protected int videoWidth;
   protected int videoHeight;
   protected int widthHint = 300;
   protected boolean completed;
   protected boolean looping;

   static {
      NO_FLAGS = 0;
   }

   /**
    * Builds the surface and controller stack. Each boolean and string argument is either kept in a
    * field, sent to the controller as a message, or packed into the args bundle that the
    * controller's factory and createView calls receive.
    */
   public BaseMediaView(Context context, int instanceId, boolean enableSurfaceView, boolean disableFullScreen, boolean muted, Settings settings, String pageUrl, String controlType, boolean initiallyHidden, boolean isKuying, boolean extendViewEnabled, boolean secondaryViewEnabled, boolean compactView, String title) {
      super(context);
      this.playerId = InstanceIdFactory.create("ucmedia.MC@", instanceId);
      this.instanceId = instanceId;
      MediaContextHolder.setContext(context);
      MediaContextHolder.loadLogLevel();
      this.setClickable(false);
      // Opaque black background (ARGB 0xFF000000); when initiallyHidden is set, its alpha is later
      // dropped to 0.
      this.setBackgroundColor(-16777216);
      // The handler holds this view only weakly and serves the position poll and the toolbar
      // messages.
      this.handler = new WeakMessageHandler2(this);
      this.initiallyHidden = initiallyHidden;
      this.extendViewEnabled = extendViewEnabled;
      this.compactView = compactView;
      // Registering this view as a listener lets the provider's surface callbacks reach it; the
      // providers shown here attach their view callback only when the first listener is added.
      this.surfaceProvider = MediaPlayerFactory2.createPlayer(this.getContext(), enableSurfaceView);
      this.surfaceProvider.addListener(this);
      this.surfaceProvider.setViewEnabled(true);
      this.surfaceContainer = new ScaledFrameLayout(context);
      // The surface view sits inside the scalable container, so full-screen move and scale affect
      // only the video. The controller is added after it, so FrameLayout draws the controller on
      // top.
      this.surfaceContainer.addView(this.surfaceProvider.getView(), new LayoutParams(-1, -1, Gravity.CENTER));
      this.addView(this.surfaceContainer, new LayoutParams(-1, -1, Gravity.CENTER));
      this.pageUrl = pageUrl;
      // One bundle feeds both the plugin controller factory and every createView call below;
      // is_kuying and is_toucher_mode both carry the same isKuying flag.
      Bundle args = new Bundle();
      args.putString("page_url", pageUrl);
      args.putString("controls_type", controlType);
      args.putBoolean("is_kuying", isKuying);
      args.putBoolean("is_toucher_mode", isKuying);
      args.putString("title", title);
      // A null result means no plugin controller, so the built-in MediaControlOverlay is used and
      // fallbackControls records that choice.
      this.controller = MediaPlayerFactoryManager.createPluginPlayer(this.instanceId, this.getContext(), settings, args);
      if (this.controller == null) {
         this.fallbackControls = true;
         this.controller = new MediaControlOverlay(this.getContext());
      }

      this.controller.setMediaListener(this);
      // ViewGroup.addView throws for a child that already has a parent, so a controller view that
      // is still attached elsewhere is detached first.
      if (this.controller.asView().getParent() != null) {
         ((ViewGroup)this.controller.asView().getParent()).removeView(this.controller.asView());
      }

      this.addView(this.controller.asView(), new LayoutParams(-1, -1));
      // Boolean flags travel to the controller as 1 or 0 in the first long parameter.
      this.controller.onMessage("onDisableFullScreen", (long)(disableFullScreen ? 1 : 0), 0L, null);
      this.controller.onMessage("onMutedChanged", (long)(muted ? 1 : 0), 0L, null);
      if (enableSurfaceView) {
         this.controller.onMessage("onUseSurfaceView", 0L, 0L, null);
      }

      // A hidden start makes the controller view and surface invisible and the background fully
      // transparent.
      if (this.initiallyHidden) {
         this.controller.asView().setVisibility(View.INVISIBLE);
         this.surfaceProvider.getView().setVisibility(View.INVISIBLE);
         this.getBackground().setAlpha(0);
      }

      // superToolbar is assigned only here in this class; while it stays null, showSuperToolbar
      // and hideSuperToolbarDelayed do nothing.
      if (this.initiallyHidden) {
         this.superToolbar = this.controller.getSuperToolbar();
         if (this.superToolbar != null) {
            this.superToolbar.setVisibility(View.INVISIBLE);
         }
      }

      Log2.log("ucmedia", "show extend view: " + this.extendViewEnabled);

      // View type 1 from the controller; an INVISIBLE result is forced visible. The container is
      // only created here and is not attached in this constructor.
      if (this.extendViewEnabled) {
         this.extendView = this.controller.createView(1, args);
         if (this.extendView != null) {
            if (this.extendView.getVisibility() == View.INVISIBLE) {
               Log2.log("ucmedia", "Extend view is invisible when get");
               this.extendView.setVisibility(View.VISIBLE);
            }

            this.extendContainer = new FrameLayout(this.getContext());
         }
      }

      this.secondaryViewEnabled = secondaryViewEnabled;
      // View type 2; if the controller returns the same instance as the extend view, it is dropped
      // and the flag is cleared, so one view is never used in two roles.
      if (secondaryViewEnabled) {
         this.secondaryView = this.controller.createView(2, args);
         if (this.secondaryView == this.extendView) {
            this.secondaryView = null;
            this.secondaryViewEnabled = false;
         }
      }

      // Compact views get no placeholder. Otherwise view type 3 is used, with a plain
      // PlaceholderView replacing a null result or a result that reuses the extend view; the
      // placeholder starts invisible.
      if (!this.compactView) {
         this.placeholderView = this.controller.createView(3, args);
         if (this.placeholderView == null || this.placeholderView == this.extendView) {
            this.placeholderView = new PlaceholderView(context);
         }

         if (this.placeholderView != null) {
            this.placeholderView.setVisibility(View.INVISIBLE);
         }
      }

   }

   /**
    * Detaches and releases the provider, sends onDestroy to the controller, then removes every
    * child. After this the provider is null: setKeepScreenOn, setSurfaceEnabled and size updates
    * skip it, but captureBitmap must not be called because it dereferences the provider without a
    * check.
    */
   public void destroy() {
      if (this.surfaceProvider != null) {
         this.removeView(this.surfaceProvider);
         this.surfaceProvider.removeListener(this);
         this.surfaceProvider.release3();
         this.surfaceProvider = null;
      }

      if (this.controller != null) {
         this.controller.onMessage("onDestroy", 0L, 0L, null);
      }

      this.removeAllViews();
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      // In full screen, Back is consumed and turned into an exitFullScreen controller message; any
      // other key, or Back outside full screen, takes normal dispatch.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && this.fullScreen) {
         ((MediaControllerBridge)this).onControllerMessage("exitFullScreen", 0, 0, null);
         return true;
      } else {
         return super.dispatchKeyEvent(event);
      }
   }

   /**
    * Shorthand overloads fill the missing parameters with 0 and null.
    */
   protected final void dispatchEvent(String event) {
      this.dispatchEvent(event, 0L, 0L, null);
   }

   public final void dispatchEvent(String event, long param) {
      this.dispatchEvent(event, param, 0L, null);
   }

   public final void dispatchEvent(String event, long param, long param2) {
      this.dispatchEvent(event, param, param2, null);
   }

   /**
    * Runs in three steps: per-event side effects, the player-state filter that may return early,
    * and then the controller message. The param may be replaced along the way, as for
    * onDataSourceSet.
    */
   public final void dispatchEvent(String event, long paramLong1, long paramLong2, Object param) {
      boolean changeState = false;
      int eventType;
      // Maps the name to a code for the first switch; any other name gets -1, skips that switch
      // and only reaches the state filter and the controller.
      switch (event) {
         case "onError":
            eventType = 0;
            break;
         case "onPause":
            eventType = 1;
            break;
         case "onPlay":
            eventType = 2;
            break;
         case "onStop":
            eventType = 3;
            break;
         case "onVideoSizeChanged":
            eventType = 4;
            break;
         case "onDataSourceSet":
            eventType = 5;
            break;
         default:
            eventType = -1;
            break;
      }

      switch (eventType) {
         // Error, pause and stop end playback only when playing is true; the shared cleanup runs
         // after this switch.
         case 0:
         case 1:
         case 3:
            if (this.playing) {
               changeState = true;
            }
            break;
         case 2:
            // Acts only on the transition into playing, so a repeated onPlay does not rerun the
            // hooks or start a second poll.
            if (!this.playing) {
               Log2.log("ucmedia", "onPlay\u2026\u2026, player id: " + this.instanceId);
               this.setVisibility(View.VISIBLE);
               this.started = true;
               if (this.controller != null) {
                  this.controller.onMessage("onShow", 0L, 0L, null);
               }

               this.playing = true;
               if (this.autoFullScreen) {
                  this.pendingFullScreen = true;
               }

               this.onPlayerReady();
               this.onPlayerPrepare();
               // Buffering starts true, so the first poll that sees the position move sends
               // onBufferStop. The hasMessages check keeps a single 600 ms poll chain.
               this.buffering = true;
               if (!this.handler.hasMessages(1)) {
                  this.handler.sendEmptyMessageDelayed(1, 600L);
               }

               this.setKeepScreenOn(true);
               this.onPlayerStart();
               this.superToolbarSuppressed = false;
            }
            break;
         case 4:
            int width = (int)paramLong1;
            int height = (int)paramLong2;
            // Example: 1280x720 after 0x0 updates the size and both hints; a repeated 1280x720, or
            // any side of zero or less, changes nothing.
            if (width > 0 && height > 0 && (width != this.videoWidth || height != this.videoHeight)) {
               this.videoWidth = width;
               this.videoHeight = height;
               this.heightHint = height;
               this.widthHint = width;
               // The provider's size is written only when it differs, and the following
               // requestLayout makes the new video size take effect.
               if (this.surfaceProvider != null && width > 0 && height > 0 && (width != this.surfaceProvider.width || height != this.surfaceProvider.height)) {
                  this.surfaceProvider.width = width;
                  this.surfaceProvider.height = height;
                  this.surfaceProvider.requestLayout();
               }
            }
            break;
         case 5:
            // An equal source returns before the state filter, so neither playerState nor the
            // controller sees the duplicate. A non-MediaSource param passes through unchanged.
            if (param instanceof MediaSource) {
               // duplicate callback, ignore
               if (param.equals(this.mediaSource)) {
                  return;
               }

               this.mediaSource = (MediaSource)param;
               Uri uri = this.mediaSource.uri;
               // A source counts when it has a file descriptor or a non-empty URI; without one,
               // the controller receives null instead of the source.
               boolean hasSource = this.mediaSource.fileDescriptor != null || (uri != null && !Uri.EMPTY.equals(uri));
               if (!hasSource) {
                  param = null;
               } else {
                  Map<String, Object> dict;
                  // Headers are copied only when they are a HashMap, and any other Map type yields
                  // an empty map. The copy keeps the keys added below out of the source's own
                  // headers.
                  if (this.mediaSource.headers != null && this.mediaSource.headers instanceof HashMap) {
                     dict = new HashMap<>((HashMap)this.mediaSource.headers);
                  } else {
                     dict = new HashMap<>();
                  }

                  dict.put("title", this.mediaSource.title);
                  dict.put("pageUrl", this.mediaSource.pageUrl);
                  // When both exist, the URI wins; mediaFD is sent only when the URI is null or
                  // empty.
                  if (uri == null || Uri.EMPTY.equals(uri)) {
                     dict.put("mediaFD", this.mediaSource.fileDescriptor);
                  } else {
                     dict.put("mediaUri", uri);
                  }

                  param = dict;
               }
            }
            break;
         default:
            break;
      }

      // Shared stop path: cancels the position poll (message 1) so no more buffer events fire, and
      // releases keep-screen-on.
      if (changeState) {
         this.playing = false;
         this.buffering = false;
         this.handler.removeMessages(1);
         this.setKeepScreenOn(false);
      }

      // Events that arrive out of order for the current player state are dropped.
      switch (event) {
         case "onError":
            this.playerState = -1;
            break;
         case "onReset":
         case "onBeforeCreateMediaPlayer":
            this.playerState = 1;
            break;
         case "onPreparing":
            // onPreparing is accepted only directly after onDataSourceSet (state 2); in any other
            // state it never reaches the controller.
            if (this.playerState != 2) {
               return;
            }

            this.playerState = 3;
            break;
         case "onStop":
            this.playerState = 1;
            break;
         case "onDurationChanged":
         case "onPrepared":
            // Example: at state 2 with durationKnown false, onPrepared returns early; at state 3
            // it moves the state to 4 and is forwarded.
            if (this.playerState < 3 && !this.durationKnown) {
               return;
            }

            this.playerState = 4;
            break;
         case "onDataSourceSet":
            this.playerState = 2;
            break;
         default:
            break;
      }

      // Every event not dropped above reaches the controller here, including names that neither
      // switch knows.
      this.controller.onMessage(event, paramLong1, paramLong2, param);
   }

   public final void onUserInteraction() {
      // Only INVISIBLE blocks the toggle (GONE does not), and controls must be enabled; a tap
      // hides a visible toolbar after 10 ms or schedules showing a hidden one.
      if (this.getVisibility() != View.INVISIBLE && this.controlsEnabled) {
         if (this.superToolbarVisible) {
            this.hideSuperToolbarDelayed(10);
         } else {
            this.showSuperToolbar();
         }
      }

   }

   protected final void setSurfaceEnabled(boolean enabled) {
      if (this.surfaceProvider != null) {
         this.surfaceProvider.setViewEnabled(enabled);
      }
   }

   public void setSurface(Surface surface) {
      this.surface = surface;
   }

   protected final Bitmap captureBitmap(int width, int height) {
      return this.surfaceProvider.captureBitmap(width, height);
   }

   /**
    * Clears any pending show or hide so that only one toolbar message is queued; the show handler
    * then schedules its own hide after 4000 ms.
    */
   protected final void showSuperToolbar() {
      if (this.superToolbar != null) {
         this.toolbarOnTap = false;
         this.handler.removeMessages(2);
         this.handler.removeMessages(3);
         this.handler.sendEmptyMessageDelayed(2, 10L);
      }

   }

   /**
    * Cancels both pending toolbar messages before queueing the hide, so a hide always supersedes
    * an earlier show.
    */
   protected final void hideSuperToolbarDelayed(int delayMillis) {
      if (this.superToolbar != null) {
         this.handler.removeMessages(2);
         this.handler.removeMessages(3);
         this.handler.sendEmptyMessageDelayed(3, (long)delayMillis);
      }
   }

   /**
    * Mirrors the flag to the provider while it exists.
    */
   @Override
   public final void setKeepScreenOn(boolean keepScreenOn) {
      super.setKeepScreenOn(keepScreenOn);
      if (this.surfaceProvider != null) {
         this.surfaceProvider.setKeepScreenOn(keepScreenOn);
      }

   }

   /**
    * Acts only in full screen and only on a Bundle, which must carry an "op" string. "move" sets
    * an absolute offset from int x and y, "scale" sets the float ratio, and any other op is
    * ignored.
    */
   protected final void applySurfaceTransform(Object param) {
      if (this.fullScreen) {
         if (param instanceof Bundle) {
            Bundle bundle = (Bundle)param;
            String operation = bundle.getString("op");
            int x;
            int y;
            if (operation.equals("move")) {
               x = bundle.getInt("x");
               y = bundle.getInt("y");
               this.surfaceContainer.setOffset(x, y);
               Log2.log("ucmedia", "move surface: (" + x + ", " + y + ")");
            } else if (operation.equals("scale")) {
               float ratio = bundle.getFloat("ratio");
               this.surfaceContainer.setScale(ratio);
               Log2.log("ucmedia", "scale surface: " + ratio);
            }
         }

      }
   }

   /**
    * Returns false when already in full screen. Requesting focus lets the Back key reach
    * dispatchKeyEvent, the no-op click listener makes the view clickable, and onPlayerReady runs
    * 30 ms later through the posted task.
    */
   protected boolean enterFullScreen() {
      if (this.fullScreen) {
         return false;
      } else {
         this.setFocusable(true);
         this.setFocusableInTouchMode(true);
         this.requestFocus();
         this.fullScreen = true;
         this.controller.onMessage("onEnterFullScreen", 0L, 0L, null);
         this.setOnClickListener(EmptyClickListener.INSTANCE);
         this.handler.postDelayed(new EnterFullScreenTask(this), 30L);
         return true;
      }
   }

   /**
    * Returns false when not in full screen. setOnClickListener(null) leaves a view clickable in
    * Android, so setClickable(false) is needed to restore the non-clickable start state.
    */
   protected boolean exitFullScreen() {
      if (!this.fullScreen) {
         return false;
      } else {
         this.fullScreen = false;
         this.controller.onMessage("onExitFullScreen", 0L, 0L, null);
         this.setOnClickListener(null);
         this.setClickable(false);
         this.handler.postDelayed(new ExitFullScreenTask(this), 30L);
         return true;
      }
   }

   protected abstract void onPlayerStart();

   protected abstract void onPlayerReady();

   protected abstract void onPlayerPrepare();

   protected abstract void onBufferStart();

   protected abstract void onBufferStop();

   /**
    * Polled every 600 ms by the handler while playing; an unchanged value is treated as buffering.
    */
   protected abstract int getPosition();
}
