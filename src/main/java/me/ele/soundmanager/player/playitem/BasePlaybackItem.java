/*
 * Serves as the abstract base for queued sound items and holds their configuration, set through
 * chained setters: player, priority, volume, tag and extras. An item tracks its own PlayItemState.
 * attachCallback links the player's error and completion events to state changes, the listener and
 * TrackingUtil. Subclasses set startTime and name and drive playback from start. Expiry is read
 * from the "expire_time" extra and measured from startTime on the elapsedRealtime clock.
 */
package me.ele.soundmanager.player.playitem;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import audio.BasePlayer;
import app.audio.TrackingUtil;

public abstract class BasePlaybackItem implements PlaybackItem {
    protected boolean sticky;
    protected Context context;
    /**
     * start sets PLAYING, stop sets STOP, cancel and player completion set COMPLETED, and player
     * errors set ERROR.
     */
    protected PlayItemState state = PlayItemState.IDLE;
    protected BasePlayer player;
    protected PlaybackListener callback;
    protected PlaybackPriorityType priorityType;
    protected Priority priority;
    /**
     * Milliseconds on the elapsedRealtime clock, set by a subclass; a value of 0 turns off expiry
     * in isReleased.
     */
    protected long startTime;
    protected Bundle extras;
    protected String tag;
    /**
     * 音量
     */
    protected float volume = -1;

    // 用作 Id
    protected String name = "";

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isReleased() {
        Bundle extras = getExtras();
        // Example: expire_time 5000 and startTime 10000 give a live item up to elapsedRealtime
        // 15000 and a released item after that. A missing key reads as 0, so the item never
        // expires.
        if (extras != null && extras.getLong("expire_time") > 0 && startTime > 0) {
            return !(startTime + extras.getLong("expire_time") >= SystemClock.elapsedRealtime());
        }
        return false;
    }

    /**
     * An explicit priority always wins. Otherwise IMMEDIATELY maps to IMMEDIATELY_PRIORITY, NEXT
     * to NORM_PRIORITY, and DEFAULT or null to MIN_PRIORITY, so MAX_PRIORITY only arises when set
     * directly.
     */
    protected Priority resolvePriority(PlaybackPriorityType type, Priority base) {
        if (base == null) {
            if (type != null) {
                if (type == PlaybackPriorityType.IMMEDIATELY) {
                    base = Priority.IMMEDIATELY_PRIORITY;
                } else if (type == PlaybackPriorityType.NEXT) {
                    base = Priority.NORM_PRIORITY;
                } else {
                    base = Priority.MIN_PRIORITY;
                }
            } else {
                base = Priority.MIN_PRIORITY;
            }
        }
        return base;
    }

    @Override
    public void stop() {
        // The state changes even when there is no player to stop.
        state = PlayItemState.STOP;
        if (player != null) {
            player.stop();
        }
    }

    protected void attachCallback() {
        if (player != null) {
            // Replaces any callback the player already has. On error, the state is marked before
            // the listener and tracking hear of it. Completion is not forwarded to the listener
            // here; subclasses override markCompleted for that, as FilePlaybackItem does.
            player.setCallback(new BasePlayer.Callback() {
                @Override
                public void onError(String error) {
                    markError();
                    if(callback != null) {
                        callback.onError(error);
                    }
                    TrackingUtil.handleTrackingIds(BasePlaybackItem.this.getTag(), getExtras(), false, error);
                }

                @Override
                public void onComplete() {
                    markCompleted();
                    TrackingUtil.handleTrackingIds(BasePlaybackItem.this.getTag(), getExtras(), true, "");
                }
            });
        }
    }

    @Override
    public Priority getPriority() {
        // Resolved on each call; the priority field itself stays null unless setPriority is
        // called.
        return resolvePriority(priorityType, priority);
    }

    @Override
    public void start() {
        state = PlayItemState.PLAYING;
    }

    @Override
    public long getDuration() {
        return startTime;
    }

    @Override
    public boolean cancel() {
        // Going through markCompleted means subclass overrides also run on cancel; the result is
        // always true.
        markCompleted();
        return true;
    }

    @Override
    public PlaybackPriorityType getPlaybackPriorityType() {
        return priorityType;
    }

    @Override
    public String getId() {
        return name;
    }

    @Override
    public void setListener(PlaybackListener listener) {
        this.callback = listener;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isPaused() {
        return sticky;
    }

    @Override
    public boolean isCompleted() {
        return state == PlayItemState.PLAYING;
    }

    @Override
    public boolean isLooping() {
        return volume != -1;
    }

    public Bundle getExtras() {
        return extras;
    }

    protected void markCompleted() {
        state = PlayItemState.COMPLETED;
    }

    protected void markError() {
        state = PlayItemState.ERROR;
    }

    public void attachContext(Context context) {
        // Keeps the application context rather than the one passed in; the argument must be
        // non-null.
        this.context = context.getApplicationContext();
    }
    public BasePlaybackItem setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public BasePlaybackItem setSticky(boolean sticky) {
        this.sticky = sticky;
        return this;
    }

    public BasePlaybackItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * Setters return this so they can be chained; setExtras returns nothing.
     */
    public BasePlaybackItem setPlayer(BasePlayer player) {
        this.player = player;
        return this;
    }

    public BasePlaybackItem setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public BasePlaybackItem setPriorityType(PlaybackPriorityType priorityType) {
        this.priorityType = priorityType;
        return this;
    }

    public enum PlayItemState {
        IDLE,
        PLAYING,
        PAUSE,
        STOP,
        COMPLETED,
        ERROR,
        RELEASE,
    }
}
