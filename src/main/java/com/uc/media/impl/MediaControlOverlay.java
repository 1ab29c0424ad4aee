/*
 * Builds and drives the overlay of playback controls drawn over a video: a title bar on top, a
 * control bar at the bottom, a centred play/pause button with a buffering indicator in the same
 * spot, and a lock button on the left. Player events arrive as named messages in onMessage, which
 * update playbackState, loadState, position and duration and then repaint through refreshControls
 * and updatePlayButton. Showing and auto-hiding the controls runs on delayed handler messages, and
 * each path cancels pending show and hide messages before posting a new one. Full-screen changes
 * also switch icons and apply or restore a screen brightness limit.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Map;

import com.uc.media.MediaControllerView;
import com.uc.media.MediaToken;
import com.uc.media.util.DensityUtil;
import com.uc.media.util.Log2;
import com.uc.media.util.ScreenUtil;
import com.uc.media.widget.BufferingIndicator;
import com.uc.media.widget.IconImageView;
import com.uc.media.widget.MarqueeTextView;
import me.ele.shopcenter.R;

public final class MediaControlOverlay
        implements MediaControllerView {

    /**
     * Message codes for handler. Every send of SHOW or HIDE in this class comes right after both
     * codes are removed, so only the latest scheduled show or hide stays pending.
     */
    private static final int MSG_SHOW_CONTROLS = 1;
    private static final int MSG_HIDE_CONTROLS = 2;
    private static final int MSG_HIDE_ANCHOR = 3;
    private static final int MSG_LAYOUT_LOCK_BUTTON = 4;

    /**
     * Shared by every overlay; any value not above zero, such as the initial -1, turns off the
     * brightness steps in updateFullScreenUi and adjustBrightness.
     */
    static float maxBrightnessLimit = -1.0F;
    RelativeLayout rootLayout;
    private ControlBarLayout titleBar;
    private PlayerControlBar controlBar;
    private ImageView playPauseButton;
    private ImageView bufferingView;
    ImageView lockButton;
    private SuperToolbar superToolbar;
    Context context;
    /**
     * 0 before any play, 1 while playing after onPlay, 2 after a pause, stop or error that found
     * it playing.
     */
    int playbackState = 0;
    /**
     * Set by events: 1 after reset or stop, 2 once a data source is set, 3 while preparing, 4 once
     * prepared, -1 on error; the play button needs at least 2 to show.
     */
    int loadState;
    protected WeakMessageHandler handler;
    /**
     * Starts true so the controls are visible until the first auto-hide.
     */
    boolean controlsShown = true;
    String mediaTitle = "";
    /**
     * Stays -1 until prepared; progress math runs only when it is positive, which also keeps it
     * from dividing by zero.
     */
    int duration;
    int position;
    private boolean buffering;
    private int bufferedPercent;
    MediaToken listener;
    PlayerGestureListener helper;
    GestureDetector gestureDetector;
    boolean fullScreen;
    boolean compactMode;
    boolean muted;
    ErrorView anchorView;
    /**
     * When true and anchorView exists, the anchor takes the play button's place.
     */
    boolean anchorVisible;
    boolean fullScreenDisabled;
    View.OnClickListener clickListener = new OverlayClickListener(this);
    View.OnClickListener barClickListener = new BarClickListener(this);
    View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);
    /**
     * -1 means nothing captured yet; it is captured once, on the first full-screen entry with a
     * positive limit, and reused on every exit.
     */
    float savedBrightness = -1.0F;
    int gestureMode = 0;

    public MediaControlOverlay(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public View createView(int type, Bundle args) {
        // Returns null for every type and argument bundle.
        return null;
    }

    @Override
    public View asView() {
        return rootLayout;
    }

    @Override
    public View getSuperToolbar() {
        // Created lazily on first request and reused afterwards; onSuperToolbarVisibilityChanged
        // can only reach it once this has run.
        if (superToolbar != null) {
            return superToolbar;
        }
        superToolbar = new SuperToolbar(context);
        return superToolbar;
    }

    @Override
    public void onMessage(String name, long data1, long data2, Object obj) {
        // Skips logging the progress events, which arrive repeatedly during playback.
        if (!name.equals("onBufferingUpdate") && !name.equals("onConsumedFlow") && !name.equals("onCurrentPositionChanged")) {
            Log2.debug("ucmedia.MCDefault", "onMessage - " + name + "/" + data1 + "/" + data2 + "/" + obj);
        }
        switch (name) {
            // Both events put all media state back to the same values initViews starts with.
            case "onReset":
            case "onBeforeCreateMediaPlayer":
                playbackState = 0;
                loadState = 1;
                mediaTitle = "";
                position = 0;
                duration = -1;
                bufferedPercent = 0;
                buffering = false;
                refreshControls();
                break;
            // The title is the trimmed title entry; if that is missing or blank it falls back to
            // mediaUri, and to pageUrl only when mediaUri is absent, not merely empty. Without a
            // map the title stays empty.
            case "onDataSourceSet": {
                loadState = 2;
                buffering = false;
                String title = "";
                if (obj != null && (obj instanceof Map)) {
                    Map<String, Object> args = (Map<String, Object>) obj;
                    Object temp = args.get("title");
                    if (temp != null) {
                        title = temp.toString().trim();
                        if (title.length() == 0) {
                            title = "";
                        }
                    }
                    if (title.length() == 0) {
                        temp = args.get("mediaUri");
                        if (temp != null) {
                            title = temp.toString();
                        } else {
                            temp = args.get("pageUrl");
                            if (temp != null) {
                                title = temp.toString();
                            }
                        }
                    }
                }
                mediaTitle = title;
                refreshControls();
                break;
            }
            case "onPreparing":
                loadState = 3;
                refreshControls();
                break;
            case "onPrepared":
            case "onDurationChanged": {
                loadState = 4;
                // data1 carries the duration; onDurationChanged also zeroes position, so the bar
                // redraws from the start.
                duration = (int) data1;
                position = 0;
                refreshControls();
                break;
            }
            case "onPlay":
                // A second onPlay while already playing is only logged, so timers and icons are
                // not reset.
                if (playbackState == 1) {
                    Log2.log(4, "ucmedia.MCDefault", "!!! onPlay repeat !!!");
                } else {
                    playbackState = 1;
                    // Buffering that began before play left the indicator hidden; it is shown now.
                    if (buffering) {
                        bufferingView.setVisibility(View.VISIBLE);
                    }
                    playPauseButton.setImageBitmap(DrawableLoader.loadBitmap(context, "overlayPause"));
                    handler.removeMessages(MSG_SHOW_CONTROLS);
                    handler.removeMessages(MSG_HIDE_CONTROLS);
                    // Auto-hides the controls four seconds after play starts.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000);
                }
                break;
            case "onPause":
                onPlaybackPaused();
                break;
            case "onStop":
                // onPlaybackPaused schedules a show after 500 ms; that is cancelled here and
                // replaced with a 1500 ms one. loadState drops to 1 even when nothing was playing.
                if (playbackState == 1) {
                    onPlaybackPaused();
                    handler.removeMessages(MSG_HIDE_CONTROLS);
                    handler.removeMessages(MSG_SHOW_CONTROLS);
                    handler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS, 1500);
                }
                loadState = 1;
                break;
            case "onBufferingUpdate":
                bufferedPercent = (int) data1;
                // The seek bar uses 1000 steps, so a percentage is multiplied by 10: 45 percent
                // gives 450.
                controlBar.seekBar.setSecondaryProgress(bufferedPercent * 1000 / 100);
                break;
            case "onBufferStart":
                buffering = true;
                // The indicator shows only during playback; onPlay reveals it later if buffering
                // is still true.
                if (playbackState == 1) {
                    bufferingView.setVisibility(View.VISIBLE);
                }
                break;
            case "onBufferStop":
                buffering = false;
                bufferingView.setVisibility(View.INVISIBLE);
                break;
            case "onConsumedFlow":
                break;
            case "onCurrentPositionChanged": {
                // position is always stored, but the bar repaints only while the controls are
                // shown and playing; showControls catches up from the stored value when they
                // reappear.
                position = (int) data1;
                if (controlsShown && playbackState == 1) {
                    controlBar.updateTimeText(position);
                    if (duration > 0) {
                        // Multiplying by a long keeps position times 1000 from overflowing int;
                        // position 30000 of duration 120000 gives 250 of 1000.
                        controlBar.seekBar.setProgress((int) (position * 1L * 1000 / duration));
                    }
                }
                break;
            }
            case "onCompletion":
                // Snapping position to duration makes the bar end at exactly 1000 even if the last
                // position tick fell short.
                if (duration > 0) {
                    position = duration;
                }
                controlBar.updateTimeText(position);
                if (duration > 0) {
                    controlBar.seekBar.setProgress((int) (position * 1L * 1000 / duration));
                }
                break;
            case "onError":
                // loadState -1 is below 2, so refreshControls hides the play button;
                // onPlaybackPaused then acts only if it was playing.
                loadState = -1;
                refreshControls();
                onPlaybackPaused();
                break;
            case "onEnterFullScreen":
                fullScreen = true;
                updateFullScreenUi();
                break;
            case "onExitFullScreen":
                fullScreen = false;
                updateFullScreenUi();
                break;
            case "onDisableFullScreen":
                // Only data1 equal to 1 disables full screen; any other value enables it.
                fullScreenDisabled = data1 == 1;
                controlBar.refreshFullScreenIcon();
                break;
            case "onMutedChanged":
                muted = data1 == 1;
                if (muted) {
                    controlBar.volumeButton.setImageBitmap(DrawableLoader.loadBitmap(context, "volumeOff"));
                } else {
                    controlBar.volumeButton.setImageBitmap(DrawableLoader.loadBitmap(context, "volumeOn"));
                }
                break;
            case "onSuperToolbarVisibilityChanged":
                // Only a toolbar already created by getSuperToolbar is affected; before that the
                // message does nothing.
                if (data1 == 1) {
                    View toolbar = this.superToolbar;
                    if (toolbar != null) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } else {
                    View toolbar = this.superToolbar;
                    if (toolbar != null) {
                        toolbar.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used by pause, stop and error: only a playing state moves to 2, swaps in the play icon,
     * hides the buffering indicator and asks for the controls to reappear after 500 ms; any other
     * state is just logged.
     */
    private void onPlaybackPaused() {
        if (playbackState != 1) {
            Log2.log(4, "ucmedia.MCDefault", "!!! onPause repeat !!!");
        } else {
            playbackState = 2;
            playPauseButton.setImageBitmap(DrawableLoader.loadBitmap(context, "overlayPlay"));
            bufferingView.setVisibility(View.INVISIBLE);
            handler.removeMessages(MSG_HIDE_CONTROLS);
            handler.removeMessages(MSG_SHOW_CONTROLS);
            handler.sendEmptyMessageDelayed(MSG_SHOW_CONTROLS, 500);
        }
    }

    /**
     * Called after fields change so the title, progress and play button read the new values.
     */
    private void refreshControls() {
        titleBar.updateTitle();
        controlBar.refreshProgress();
        updatePlayButton();
    }

    /**
     * A visible anchor view always hides the play button; otherwise the button shows only when the
     * controls are shown and a data source is loaded (loadState 2 or more), so it stays hidden on
     * error or after reset.
     */
    private void updatePlayButton() {
        if (anchorView != null) {
            anchorView.setVisibility(anchorVisible ? View.VISIBLE : View.INVISIBLE);
        }
        if (!anchorVisible || anchorView == null) {
            if (controlsShown && loadState >= 2) {
                playPauseButton.setVisibility(View.VISIBLE);
            } else {
                playPauseButton.setVisibility(View.INVISIBLE);
            }
        } else {
            playPauseButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setMediaListener(MediaToken listener) {
        this.listener = listener;
    }

    /**
     * Runs the action for each code this class schedules on handler; other codes are ignored.
     */
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_HIDE_CONTROLS:
                // Only a visible overlay is hidden, so a repeated hide does nothing.
                if (controlsShown) {
                    controlsShown = false;
                    updatePlayButton();
                    if (!controlsShown) {
                        lockButton.setVisibility(View.INVISIBLE);
                    }
                    titleBar.setVisibility(View.INVISIBLE);
                    controlBar.setVisibility(View.INVISIBLE);
                    playPauseButton.setVisibility(View.INVISIBLE);
                }
                break;
            case MSG_SHOW_CONTROLS:
                if (!controlsShown) {
                    controlsShown = true;
                    refreshControls();
                    // Catches up on the position ticks that were not drawn while hidden.
                    if (controlsShown && playbackState == 1) {
                        controlBar.updateTimeText(position);
                        if (duration > 0) {
                            controlBar.seekBar.setProgress((int) (position * 1L * 1000 / duration));
                        }
                    }
                    updatePlayButton();
                    // Title and lock appear only in full screen; compact mode then hides
                    // everything again except a paused play button.
                    if (fullScreen) {
                        lockButton.setVisibility(View.VISIBLE);
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    if (compactMode) {
                        if (!controlsShown) {
                            lockButton.setVisibility(View.INVISIBLE);
                        }
                        titleBar.setVisibility(View.INVISIBLE);
                        controlBar.setVisibility(View.INVISIBLE);
                        playPauseButton.setVisibility(View.INVISIBLE);
                        if (playbackState == 2) {
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        controlBar.setVisibility(View.VISIBLE);
                        if (loadState >= 2) {
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                    }
                    handler.removeMessages(MSG_HIDE_CONTROLS);
                    handler.removeMessages(MSG_SHOW_CONTROLS);
                    // Auto-hide is re-armed only while playing, so paused controls stay up.
                    if (playbackState == 1) {
                        handler.removeMessages(MSG_SHOW_CONTROLS);
                        handler.removeMessages(MSG_HIDE_CONTROLS);
                        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000);
                    }
                }
                break;
            case MSG_HIDE_ANCHOR:
                if (anchorView != null) {
                    anchorVisible = false;
                    updatePlayButton();
                }
                break;
            case MSG_LAYOUT_LOCK_BUTTON: {
                // Keeps the lock button 8 dp from the left, adding the left inset from
                // ScreenUtil.getSafeInsetLeft on API 27 (O_MR1) and later.
                int margin = DensityUtil.dpToPx(context, 8.0f);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    lockButton.setX(ScreenUtil.getSafeInsetLeft(rootLayout) + margin);
                } else {
                    lockButton.setX(margin);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Cancels any pending MSG_HIDE_ANCHOR so the anchor stays, then lets updatePlayButton put it
     * in place of the play button.
     */
    static void showAnchorView(MediaControlOverlay overlay) {
        overlay.handler.removeMessages(MSG_HIDE_ANCHOR);
        overlay.anchorVisible = true;
        overlay.updatePlayButton();
    }

    /**
     * Hides the bars and the play button without clearing controlsShown or touching timers; the
     * lock button is hidden only when the controls are already marked hidden.
     */
    static void hideControlViews(MediaControlOverlay overlay) {
        if (!overlay.controlsShown) {
            overlay.lockButton.setVisibility(View.INVISIBLE);
        }
        overlay.titleBar.setVisibility(View.INVISIBLE);
        overlay.controlBar.setVisibility(View.INVISIBLE);
        overlay.playPauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies the same visibility rules as showControls without changing controlsShown, refreshing
     * views or scheduling an auto-hide.
     */
    static void showControlViews(MediaControlOverlay overlay) {
        if (overlay.fullScreen) {
            overlay.lockButton.setVisibility(View.VISIBLE);
            overlay.titleBar.setVisibility(View.VISIBLE);
        }
        if (overlay.compactMode) {
            if (!overlay.controlsShown) {
                overlay.lockButton.setVisibility(View.INVISIBLE);
            }
            overlay.titleBar.setVisibility(View.INVISIBLE);
            overlay.controlBar.setVisibility(View.INVISIBLE);
            overlay.playPauseButton.setVisibility(View.INVISIBLE);
            if (overlay.playbackState == 2) {
                overlay.playPauseButton.setVisibility(View.VISIBLE);
            }
        } else {
            overlay.controlBar.setVisibility(View.VISIBLE);
            if (overlay.loadState >= 2) {
                overlay.playPauseButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing until savedBrightness has been captured as a positive value.
     */
    static void restoreBrightness(MediaControlOverlay overlay) {
        float brightness = overlay.savedBrightness;
        if (brightness > 0.0f) {
            ScreenUtil.setBrightness(overlay.context, brightness);
        }
    }

    /**
     * Same steps as the MSG_HIDE_CONTROLS branch of handleMessage, run at once; pending timers are
     * left in place.
     */
    static void hideControls(MediaControlOverlay overlay) {
        if (overlay.controlsShown) {
            overlay.controlsShown = false;
            overlay.updatePlayButton();
            if (!overlay.controlsShown) {
                overlay.lockButton.setVisibility(View.INVISIBLE);
            }
            overlay.titleBar.setVisibility(View.INVISIBLE);
            overlay.controlBar.setVisibility(View.INVISIBLE);
            overlay.playPauseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same steps as the MSG_SHOW_CONTROLS branch of handleMessage, run at once; it ends by
     * clearing pending show and hide messages and, while playing, re-arming a four-second hide.
     */
    static void showControls(MediaControlOverlay overlay) {
        if (!overlay.controlsShown) {
            overlay.controlsShown = true;
            overlay.refreshControls();
            if (overlay.controlsShown && overlay.playbackState == 1) {
                overlay.controlBar.updateTimeText(overlay.position);
                if (overlay.duration > 0) {
                    overlay.controlBar.seekBar.setProgress((int) (overlay.position * 1L * 1000 / overlay.duration));
                }
            }
            overlay.updatePlayButton();
            if (overlay.fullScreen) {
                overlay.lockButton.setVisibility(View.VISIBLE);
                overlay.titleBar.setVisibility(View.VISIBLE);
            }
            if (overlay.compactMode) {
                if (!overlay.controlsShown) {
                    overlay.lockButton.setVisibility(View.INVISIBLE);
                }
                overlay.titleBar.setVisibility(View.INVISIBLE);
                overlay.controlBar.setVisibility(View.INVISIBLE);
                overlay.playPauseButton.setVisibility(View.INVISIBLE);
                if (overlay.playbackState == 2) {
                    overlay.playPauseButton.setVisibility(View.VISIBLE);
                }
            } else {
                overlay.controlBar.setVisibility(View.VISIBLE);
                if (overlay.loadState >= 2) {
                    overlay.playPauseButton.setVisibility(View.VISIBLE);
                }
            }
            overlay.handler.removeMessages(MSG_HIDE_CONTROLS);
            overlay.handler.removeMessages(MSG_SHOW_CONTROLS);
            if (overlay.playbackState == 1) {
                overlay.handler.removeMessages(MSG_SHOW_CONTROLS);
                overlay.handler.removeMessages(MSG_HIDE_CONTROLS);
                overlay.handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000);
            }
        }
    }

    /**
     * Restarts the four-second auto-hide and drops any pending show.
     */
    static void scheduleHideControls(MediaControlOverlay overlay) {
        overlay.handler.removeMessages(MSG_SHOW_CONTROLS);
        overlay.handler.removeMessages(MSG_HIDE_CONTROLS);
        overlay.handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4000);
    }

    /**
     * Only clears the flag; the views change at the next updatePlayButton.
     */
    static void resetAnchorVisible(MediaControlOverlay overlay) {
        overlay.anchorVisible = false;
    }

    private void initViews() {
        // The handler must exist before anything schedules a show or hide.
        handler = new WeakMessageHandler(this);
        int barHeight = DensityUtil.dpToPx(context, 36.0f);
        int buttonSize = DensityUtil.dpToPx(context, 54.0f);

        // Root layout with touch handler
        PlayerRootLayout rl = new PlayerRootLayout(this, context);
        rl.setOnTouchListener(new VideoTouchListener(this, 0));
        this.rootLayout = rl;

        // Top title bar
        ControlBarLayout topBar = new ControlBarLayout(this, context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        rootLayout.addView(topBar, createLayoutParams(-1, barHeight, RelativeLayout.ALIGN_PARENT_TOP));
        this.titleBar = topBar;

        // Bottom control bar
        PlayerControlBar bottomBar = new PlayerControlBar(this, context);
        rootLayout.addView(bottomBar, createLayoutParams(-1, -2, RelativeLayout.ALIGN_PARENT_BOTTOM));
        this.controlBar = bottomBar;

        // Play/Pause button (centered)
        ImageView playBtn = createOverlayButton(context, R.animator.mtrl_fab_transformation_sheet_expand_spec, "overlayPlay", clickListener);
        this.playPauseButton = playBtn;
        rootLayout.addView(playBtn, createLayoutParams(buttonSize, buttonSize, RelativeLayout.CENTER_IN_PARENT));

        // Buffering indicator (centered, hidden by default)
        BufferingIndicator bufView = new BufferingIndicator(context);
        bufView.setId(R.animator.scale_with_alpha);
        bufView.setPadding(0, 0, 0, 0);
        this.bufferingView = bufView;
        // Same size and centre as the play button, so the indicator sits over it; it stays hidden
        // until buffering during playback.
        bufView.setVisibility(View.INVISIBLE);
        rootLayout.addView(bufView, createLayoutParams(buttonSize, buttonSize, RelativeLayout.CENTER_IN_PARENT));

        // Lock button (left side, centered)
        ImageView lockBtn = createOverlayButton(context, 2130837517, "ulk", clickListener);
        this.lockButton = lockBtn;
        // setX below sets the horizontal offset by the same rule as MSG_LAYOUT_LOCK_BUTTON.
        rootLayout.addView(lockBtn, createLayoutParams(buttonSize, buttonSize, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_IN_PARENT));
        int margin = DensityUtil.dpToPx(context, 8.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            lockButton.setX(ScreenUtil.getSafeInsetLeft(rootLayout) + margin);
        } else {
            lockButton.setX(margin);
        }

        // Initialize UI state
        updateFullScreenUi();
        // updateFullScreenUi, just above, and refreshControls both use the views created earlier,
        // so they must stay after them; these fields match the onReset values.
        this.playbackState = 0;
        loadState = 1;
        mediaTitle = "";
        position = 0;
        duration = -1;
        bufferedPercent = 0;
        buffering = false;
        refreshControls();
    }

    private void updateFullScreenUi() {
        // Every full-screen change leaves compact mode and resets the lock icon.
        compactMode = false;
        lockButton.setImageBitmap(DrawableLoader.loadBitmap(context, "ulk"));

        if (fullScreen) {
            controlBar.loadingView.setVisibility(View.VISIBLE);
            controlBar.fullScreenButton.setImageBitmap(DrawableLoader.loadBitmap(context, "exitFullScreen"));
            // Title and lock appear only if the controls are shown at this moment; otherwise the
            // next show brings them.
            if (controlsShown) {
                titleBar.setVisibility(View.VISIBLE);
                lockButton.setVisibility(View.VISIBLE);
            }
            // The first entry saves the current brightness for exit. A limit below the current
            // brightness is raised to it and the screen is left alone; otherwise the screen is set
            // to the limit. Limit 0.3 at brightness 0.5 makes the limit 0.5; limit 0.8 at 0.5 sets
            // 0.8.
            if (maxBrightnessLimit > 0.0f) {
                if (savedBrightness < 0.0f) {
                    savedBrightness = ScreenUtil.getBrightness(context);
                }
                float brightness = ScreenUtil.getBrightness(context);
                float limit = maxBrightnessLimit;
                if (limit < brightness) {
                    maxBrightnessLimit = brightness;
                } else {
                    ScreenUtil.setBrightness(context, limit);
                }
            }
        } else {
            controlBar.loadingView.setVisibility(View.GONE);
            controlBar.fullScreenButton.setImageBitmap(DrawableLoader.loadBitmap(context, "enterFullScreen"));
            titleBar.setVisibility(View.INVISIBLE);
            lockButton.setVisibility(View.INVISIBLE);
            // Leaving full screen also drops the anchor view and lets the play button return.
            anchorVisible = false;
            updatePlayButton();
            // savedBrightness is not cleared after restoring, so later exits restore the same
            // first captured value.
            float brightness = savedBrightness;
            if (brightness > 0.0f) {
                ScreenUtil.setBrightness(context, brightness);
            }
        }
    }

    /**
     * Same brightness rule as the full-screen branch of updateFullScreenUi, callable on its own.
     */
    static void adjustBrightness(MediaControlOverlay overlay) {
        if (maxBrightnessLimit > 0.0f) {
            if (overlay.savedBrightness < 0.0f) {
                overlay.savedBrightness = ScreenUtil.getBrightness(overlay.context);
            }
            float brightness = ScreenUtil.getBrightness(overlay.context);
            float limit = maxBrightnessLimit;
            if (limit < brightness) {
                maxBrightnessLimit = brightness;
            } else {
                ScreenUtil.setBrightness(overlay.context, limit);
            }
        }
    }

    /**
     * Builds an icon button showing the named bitmap; a null listener leaves no click listener
     * set.
     */
    static ImageView createOverlayButton(Context context, int id, String name, View.OnClickListener listener) {
        IconImageView button = new IconImageView(context);
        button.setImageBitmap(DrawableLoader.loadBitmap(context, name));
        button.setId(id);
        button.setPadding(0, 0, 0, 0);
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        return button;
    }

    static MarqueeTextView createTitleText(Context context, int id, String text) {
        int padding = DensityUtil.dpToPx(context, 5.0f);
        MarqueeTextView titleView = new MarqueeTextView(context);
        // Integer.MIN_VALUE means leave the id unset.
        if (id != Integer.MIN_VALUE) {
            titleView.setId(id);
        }
        titleView.setTextColor(Color.WHITE);
        if (text != null) {
            titleView.setText(text);
        }
        titleView.setPadding(padding, 0, padding, 0);
        // The size is converted to pixels and passed as COMPLEX_UNIT_PX, so it follows screen
        // density but not the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(context, 14.0f));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setFocusable(false);
        titleView.setFocusableInTouchMode(false);
        titleView.setGravity(Gravity.START);
        return titleView;
    }

    /**
     * Like createLayoutParams, but always adds CENTER_VERTICAL after the given rules.
     */
    static RelativeLayout.LayoutParams createCenteredLayoutParams(int width, int height, int[] rules) {
        RelativeLayout.LayoutParams lp = createLayoutParams(width, height, rules);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    private static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int... rules) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        // An empty rules array gives params with no rules; addRule(int) sets each rule to true.
        if (rules.length > 0) {
            for (int rule : rules) {
                lp.addRule(rule);
            }
        }
        return lp;
    }
}
