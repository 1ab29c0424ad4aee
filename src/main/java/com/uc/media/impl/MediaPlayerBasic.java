/*
 * Abstract base for media players that tracks an integer state and passes player events on to a
 * set of registered PlayerEventCallback listeners. The normal call order is setDataSource (state
 * becomes 2), then prepareAsync (3), then an externally delivered onPrepared, after which
 * startIfReady moves to state 5, the only state isPlaying reports as playing. A start requested
 * before preparation is remembered in startPending and replayed once by onPrepared; pause, onError
 * and setDataSource clear it. Options go through invoke, and the statistics listener is static, so
 * all instances share it. The constructor registers with PlayerRegistry and destroy unregisters.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import com.uc.media.MediaSource;
import com.uc.media.PlayerEventCallback;
import com.uc.media.StatsListener;
import com.uc.media.util.DensityUtil;
import com.uc.media.util.Log2;
import com.uc.media.util.ReflectUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MediaPlayerBasic implements com.uc.media.MediaPlayer, com.uc.media.PlayerEventCallback {
    /**
     * Static, so the listener last set through any instance receives statistics from every player;
     * it is only read in onInfo for the onUploadStatistics event.
     */
    protected static StatsListener statisticsCallback;
    protected Context context;
    /**
     * Stays -1 until something assigns the real duration; getDuration returns it unchanged.
     */
    public int duration = -1;
    protected MediaSource dataSource;
    /**
     * Raw set of PlayerEventCallback objects: adding the same listener twice has no effect, and
     * listeners are called in no defined order.
     */
    protected HashSet listeners = new HashSet();
    /**
     * When true, startIfReady does not wait for a surface before logging a plain start.
     */
    protected boolean noSurface;
    /**
     * Latched by notifyStats, so only the first statistics map is forwarded as options.
     */
    protected boolean optionsSet;
    /**
     * Last known position, returned as is (0 before any query) while prepared is false.
     */
    protected int position;
    protected int playerId;
    /**
     * Read by getCurrentPosition and startIfReady; nothing in this class sets it.
     */
    public boolean prepared;
    /**
     * Uptime stamps behind the prepareAsync-to-onPrepared and onPrepared-to-start timings sent to
     * listeners.
     */
    protected long prepareStartTime;
    protected long preparedTime;
    protected Surface surface;
    /**
     * Start requested before preparation finished; onPrepared clears it and calls start once.
     */
    protected boolean startPending;
    /**
     * Starts at 1; setDataSource, prepareAsync, startIfReady, pause, onCompletion, release (0) and
     * onError (-1) change it.
     */
    public int state = 1;
    protected int type = 0;
    public int videoHeight;
    public int videoWidth;

    /**
     * destroy is the matching call that removes this instance from PlayerRegistry; release does
     * not.
     */
    protected MediaPlayerBasic(int id, boolean noSurface) {
        Log2.verbose("MediaPlayerBasic", "construct");
        Log2.info("ucmedia", "Calibration, create player " + id);
        this.playerId = id;
        this.noSurface = noSurface;
        PlayerRegistry.register(this);
    }

    @Override // com.uc.media.MediaPlayer
    public final void destroy() {
        Log2.log(4, "MediaPlayerBasic", "destroy - state is " + DensityUtil.stateName(this.state));
        Log2.info("ucmedia", "Calibration, destroy player " + this.playerId);
        PlayerRegistry.unregister(this);
    }

    @Override // com.uc.media.MediaPlayer
    public final void notifyStats(HashMap hashMap) {
        if (!this.optionsSet) {
            this.optionsSet = true;
            String summary = "";
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (key.equals("rw.instance.set_src_set_time_ms")) {
                }
                invoke("setOption", new String[]{key, value});
                summary = summary + key + ":" + value + "; ";
            }
            Log2.info("ucmedia", "Calibration, send " + summary);
        }
    }

    @Override // com.uc.media.MediaPlayer
    public void release() {
        Log2.log(4, "MediaPlayerBasic", "release - state is " + DensityUtil.stateName(this.state));
        this.state = 0;
    }

    @Override // com.uc.media.MediaPlayer
    public boolean canSeek() {
        return true;
    }

    @Override
    public final void setStatsListener(StatsListener statsListener) {
        statisticsCallback = statsListener;
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onStart(com.uc.media.MediaPlayer mediaPlayer) {
        Log2.debug("mediaperf", "prepared --> play: " + (SystemClock.uptimeMillis() - this.preparedTime));
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerEventCallback listener = (PlayerEventCallback) it.next();
            listener.onStart(mediaPlayer);
            listener.onInfo(this, "timeOfPreparedToPlay", (int) (SystemClock.uptimeMillis() - this.preparedTime), (int) System.currentTimeMillis(), null);
        }
    }

    @Override // com.uc.media.MediaPlayer
    public final int getDuration() {
        return this.duration;
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onInfo(com.uc.media.MediaPlayer mediaPlayer, String event, int arg1, int arg2, Object data) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onInfo(mediaPlayer, event, arg1, arg2, data);
        }
        if (event.equals("onUploadStatistics") && statisticsCallback != null) {
            String[] statistics = (String[]) data;
            statisticsCallback.onStatistics(statistics[0], statistics[1]);
        }
    }

    @Override // com.uc.media.MediaPlayer
    public final void addMediaPlayerListener(PlayerEventCallback listener) {
        this.listeners.add(listener);
    }

    @Override // com.uc.media.MediaPlayer
    public final MediaSource getDataSource() {
        return this.dataSource;
    }

    @Override // com.uc.media.MediaPlayer
    public final int getVideoWidth() {
        return this.videoWidth;
    }

    /**
     * State 2 calls prepareAsync and marks start pending; state 3 only marks it pending; both
     * return false. Any state 4 or above except 5, including 6 and 7, moves to 5, fires onStart
     * and returns true.
     */
    protected final boolean startIfReady() {
        if (this.state == 2) {
            Log2.debug("MediaPlayerBasic", "start - prepareAsync first");
            this.startPending = true;
            prepareAsync();
            return false;
        } else if (this.state == 3) {
            Log2.debug("MediaPlayerBasic", "start - wait prepared");
            this.startPending = true;
            return false;
        } else if (this.state < 4 || this.state == 5) {
            Log2.debug("MediaPlayerBasic", "start ignore - current state is " + DensityUtil.stateName(this.state));
            return false;
        } else {
            // The three branches differ only in the log message; the state still becomes 5 even
            // when unprepared or without a surface.
            if (!this.prepared) {
                Log2.debug("MediaPlayerBasic", "start pending - wait prepared");
            } else if (this.noSurface || this.surface != null) {
                Log2.debug("MediaPlayerBasic", "start");
            } else {
                Log2.debug("MediaPlayerBasic", "start pending - surface not ready");
            }
            this.state = 5;
            Log2.log(4, "MediaPlayerBasic", "MediaPlayerBasic start, mState: " + this.state);
            onStart(this);
            return true;
        }
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onPause(com.uc.media.MediaPlayer mediaPlayer) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onPause(mediaPlayer);
        }
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onCompletion(com.uc.media.MediaPlayer mediaPlayer) {
        Log2.log(4, "MediaPlayerBasic", "onCompletion");
        this.state = 7;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onCompletion(mediaPlayer);
        }
        // Pauses only if no listener changed the state in its callback, for example by calling
        // release (0); pause then turns 7 into 6 and fires onPause.
        if (this.state == 7) {
            pause();
        }
    }

    @Override // com.uc.media.MediaPlayer
    public void setDataSource(Context ctx, MediaSource mediaSource) throws IOException {
        if (this.state <= 1) {
            this.state = 2;
            this.context = ctx;
            this.dataSource = mediaSource;
            this.startPending = false;
            onMediaInfoChanged(this, mediaSource);
            return;
        }
        throw new IllegalStateException("current state is " + DensityUtil.stateName(this.state));
    }

    /**
     * Subclass hook; getCurrentPosition calls it only once prepared is true.
     */
    protected abstract int queryPosition();

    @Override // com.uc.media.MediaPlayer
    public void prepareAsync() {
        Log2.log(4, "MediaPlayerBasic", "prepareAsync");
        // Stamped before the state check, so a rejected call still overwrites prepareStartTime.
        this.prepareStartTime = SystemClock.uptimeMillis();
        Log2.debug("mediaperf", "prepareAsync");
        if (this.state == 2) {
            this.state = 3;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((PlayerEventCallback) it.next()).onInfo(this, "onPreparing", (int) SystemClock.uptimeMillis(), 0, null);
            }
            return;
        }
        throw new IllegalStateException("current state is " + DensityUtil.stateName(this.state));
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onMediaInfoChanged(com.uc.media.MediaPlayer mediaPlayer, MediaSource mediaSource) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onMediaInfoChanged(mediaPlayer, mediaSource);
        }
    }

    @Override // com.uc.media.PlayerEventCallback
    public void onPrepared(com.uc.media.MediaPlayer mediaPlayer) {
        Log2.debug("mediaperf", "prepare --> onPrepared used: " + (SystemClock.uptimeMillis() - this.prepareStartTime));
        this.preparedTime = SystemClock.uptimeMillis();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            PlayerEventCallback listener = (PlayerEventCallback) it.next();
            listener.onPrepared(mediaPlayer);
            listener.onInfo(this, "timeOfPrepareToOnPrepared", (int) (this.preparedTime - this.prepareStartTime), 0, null);
        }
        // The flag is cleared before start runs, so a start that leads back here cannot repeat
        // itself.
        if (this.startPending) {
            this.startPending = false;
            start();
        }
    }

    @Override // com.uc.media.MediaPlayer
    public final int getType() {
        return this.type;
    }

    @Override // com.uc.media.PlayerEventCallback
    public void onVideoSizeChanged(com.uc.media.MediaPlayer mediaPlayer, int width, int height) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onVideoSizeChanged(mediaPlayer, width, height);
        }
    }

    @Override // com.uc.media.PlayerEventCallback
    public void onStop(com.uc.media.MediaPlayer mediaPlayer) {
        Log2.debug("MediaPlayerBasic", "onSeekComplete");
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onStop(mediaPlayer);
        }
    }

    @Override // com.uc.media.MediaPlayer
    public final String getOption(String key, String value) {
        Object invokeOption = invoke("getOption", new String[]{key, value});
        return invokeOption instanceof String ? (String) invokeOption : "";
    }

    @Override // com.uc.media.MediaPlayer
    public final int getID() {
        return this.playerId;
    }

    @Override // com.uc.media.PlayerEventCallback
    public final void onBufferingUpdate(com.uc.media.MediaPlayer mediaPlayer, int percent) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onBufferingUpdate(mediaPlayer, percent);
        }
    }

    @Override // com.uc.media.MediaPlayer
    public final int getVideoHeight() {
        return this.videoHeight;
    }

    @Override // com.uc.media.MediaPlayer
    public final int getCurrentPosition() {
        if (this.prepared) {
            this.position = queryPosition();
        }
        return this.position;
    }

    @Override // com.uc.media.MediaPlayer
    public void pause() {
        Log2.debug("MediaPlayerBasic", "pause");
        if (this.state >= 4) {
            this.state = 6;
            this.startPending = false;
            onPause(this);
            return;
        }
        this.startPending = false;
    }

    @Override // com.uc.media.PlayerEventCallback
    public boolean onError(com.uc.media.MediaPlayer mediaPlayer, int what, int extra) {
        Log2.log(4, "MediaPlayerBasic", "onError - " + ErrorFormatter.format(what, extra));
        this.state = -1;
        this.startPending = false;
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlayerEventCallback) it.next()).onError(mediaPlayer, what, extra);
        }
        return true;
    }

    @Override // com.uc.media.MediaPlayer
    public void setSurface(Surface newSurface) {
        Log2.log(4, "MediaPlayerBasic", "setSurface - " + newSurface);
    }

    // Surfaces are considered the same when identical or when their internal names match.
    protected static boolean isSameSurface(Surface first, Surface second) {
        if (first == null && second == null) {
            return true;
        }
        if (first == null || second == null) {
            return false;
        }
        if (first == second) {
            return true;
        }
        // Reads the private framework field mName by reflection; a null name on the first surface
        // makes the surfaces count as different even when both names are null.
        String firstName = (String) ReflectUtil.getFieldValue(String.class, first, "mName");
        String secondName = (String) ReflectUtil.getFieldValue(String.class, second, "mName");
        return firstName != null && firstName.equals(secondName);
    }

    @Override // com.uc.media.MediaPlayer
    public final void removeMediaPlayerListener(PlayerEventCallback listener) {
        this.listeners.remove(listener);
    }

    @Override // com.uc.media.MediaPlayer
    public final boolean isPlaying() {
        return this.state == 5;
    }

    @Override // com.uc.media.MediaPlayer
    public final void setOption(String key, String value) {
        invoke("setOption", new String[]{key, value});
    }

    @Override
    public String toString() {
        return "MediaPlayerBasic";
    }
}
