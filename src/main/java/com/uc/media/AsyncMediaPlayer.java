/*
 * Wraps another MediaPlayer so that each control call returns at once. The public methods record
 * the wanted state in fields and post numbered messages to playerHandler, and handleMessage
 * carries them out on the wrapped player, which it creates through the factory when the data
 * source is set. dispatchListener turns event codes 15 to 25 into field updates and callbacks to
 * the registered listeners. The state field enforces the call order: setDataSource, then
 * prepareAsync, then the prepared event. Calls made out of that order throw. Requests made before
 * preparation, such as start, seekTo or setSurface, are kept in fields and replayed when the
 * prepared event arrives.
 */
package com.uc.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.uc.media.impl.PlayerState;
import com.uc.media.impl.SystemMediaPlayerImpl;
import com.uc.media.util.Log2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.chromium.base.JavaHandlerThread;
import org.chromium.media.MediaPlayerBridge;

public final class AsyncMediaPlayer implements MediaPlayer {
    public static final int NO_FLAGS = 0;
    private static final String TAG = "ucmedia";
    /**
     * Shared by every instance: setStatsListener replaces it for all players, each newly created
     * wrapped player receives it, and onUploadStatistics events are sent to it.
     */
    private static StatsListener statsListener;
    private PlayerMarker bridge;
    private PlayerConfig config;
    private Context context;
    private Settings settings;
    private MediaSource source;
    private float volumeLeft;
    private float volumeRight;
    /**
     * One thread object for all instances, created when the class loads.
     */
    static JavaHandlerThread playerThread = new JavaHandlerThread("u4_mediaplayer_thread", 0);
    private PlayerMessageHandler playerHandler = null;
    ControllerHandler internalHandler = null;
    private int playerType = 0;
    private boolean started = false;
    private boolean prepared = false;
    /**
     * Raw HashSet of PlayerEventCallback, so a listener added twice is kept once and callbacks run
     * in no fixed order.
     */
    protected HashSet listeners = new HashSet();
    int videoWidth;
    int videoHeight;
    /**
     * Starts at -1, which getDuration returns until the field is set.
     */
    int duration = -1;
    private PlayerEventListener playerListener;
    private boolean pollingPosition;
    /**
     * Last known position: seekTo sets it at once, code 9 polling refreshes it, and onPrepared
     * replays it when it is above 0.
     */
    long position;
    int bufferPercent;
    /**
     * -1.0 marks that no rate has been set, so the first invoke with any other rate counts as a
     * change.
     */
    private double playbackRate = -1.0;
    MediaPlayer player;
    /**
     * While this is false, start, pause, seek and the position read (codes 6, 7, 8 and 9) are
     * skipped; code 30 clears it.
     */
    boolean playerReady;
    /**
     * 1 before setDataSource and after release, 2 after setDataSource, 3 after prepareAsync, 4
     * once prepared, -1 after an error event.
     */
    private int state = 1;
    private Surface surface;

    static {
        playerThread.b();
    }

    /**
     * Volumes start at -1.0 so that the first setVolume with any other value posts a message. Both
     * handlers are bound to this instance before any method can post to them.
     */
    public AsyncMediaPlayer(Context context, PlayerConfig config, Settings settings, PlayerMarker bridge) {
        this.volumeLeft = -1.0f;
        this.volumeRight = -1.0f;
        Log2.info(TAG, "[AsyncMediaPlayer] Create AsyncMediaPlayer, id: " + config.id);
        this.context = context;
        this.config = config;
        this.settings = settings;
        this.bridge = bridge;
        this.playerHandler = new PlayerMessageHandler(this);
        this.internalHandler = new ControllerHandler(this);
    }

    @Override
    public final boolean canSeek() {
        // Always true, whatever the source.
        return true;
    }

    @Override
    public final void destroy() {
        // Only logs; the wrapped player is torn down by release through code 30.
        Log2.info(TAG, "[AsyncMediaPlayer] " + "destroy, id: " + this.config.id);
    }

    @Override
    public final int getVideoWidth() {
        return this.videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        return this.videoHeight;
    }

    @Override
    public final int getCurrentPosition() {
        // Returns the cached field rather than asking the player. While polling runs it trails the
        // player by about one 100 ms step, and it keeps its last value when polling is off.
        return (int) this.position;
    }

    @Override
    public final MediaSource getDataSource() {
        return this.source;
    }

    @Override
    public final int getDuration() {
        return this.duration;
    }

    @Override
    public final void pause() {
        Log2.info(TAG, "[AsyncMediaPlayer] " + "pause, id: " + this.config.id);
        // Clearing started even before preparation matters, because onPrepared then posts pause
        // instead of start.
        if (this.started) {
            this.started = false;
            if (this.prepared) {
                this.playerHandler.sendEmptyMessage(7);
            }
        }
    }

    @Override
    public final void prepareAsync() {
        Log2.info(TAG, "[AsyncMediaPlayer] " + "prepareAsync, id: " + this.config.id);
        // Throws unless setDataSource has moved state to 2; a second prepareAsync finds state 3
        // and throws too.
        changeState(2, 3);
        // Code 2 goes to the same handler after code 1 from setDataSource, so the wrapped player
        // exists when it runs.
        this.playerHandler.sendEmptyMessage(2);
    }

    private void changeState(int statePreview, int stateNext) {
        // Example: with state 2, changeState(1, 2) throws; with state 1 it sets 2. Passing equal
        // arguments only checks the state.
        if (this.state != statePreview) {
            throw new RuntimeException("invalid state, desire state " + PlayerState.stateName(statePreview) + ", current state " + PlayerState.stateName(this.state) + ", id: " + this.config.id, new Throwable());
        } else if (this.state != stateNext) {
            this.state = stateNext;
        }
    }

    /**
     * Clears the same fields that release clears at its end, without touching the wrapped player.
     */
    static void resetState(AsyncMediaPlayer player) {
        player.state = 1;
        player.pollingPosition = false;
        player.prepared = false;
        player.started = false;
        Handler handler = player.playerHandler;
        if (handler != null) {
            // Dropping the queued code 9 keeps a pending position read from running after the
            // reset.
            handler.removeMessages(9);
        }
    }

    @Override
    public final void release() {
        Log2.info(TAG, "[AsyncMediaPlayer] release, sync: " + this.config.sync + ", id: " + this.config.id + ", state: " + PlayerState.stateName(this.state) + ", is playing: " + this.started + ", surface: " + this.surface);
        // A state of 1 means release does nothing at all. Pending messages are cleared
        // first, so a queued start, seek or volume change cannot reach a player that is being torn
        // down.
        if (this.state >= 2 || this.state == -1) {
            this.playerHandler.removeCallbacksAndMessages(null);
            this.internalHandler.removeCallbacksAndMessages(null);
            // Pause is queued only when the player was playing, and after the queue was cleared,
            // so it runs before teardown.
            if (this.started && this.prepared) {
                this.playerHandler.sendEmptyMessage(7);
            }
            // Detaches the surface by posting code 3 with null, but only when a surface was set
            // and the player had been prepared.
            if (!(this.surface == null || !this.prepared)) {
                PlayerMessageHandler playerMessageHandler = this.playerHandler;
                playerMessageHandler.sendMessage(playerMessageHandler.obtainMessage(3, (Object) null));
            }
            // With sync set, after an error, or with no prepare requested yet, teardown is only
            // posted and the caller does not block.
            if (this.config.sync) {
                this.playerHandler.sendEmptyMessage(30);
            } else if (this.config.surfaceless || this.state < 3) {
                this.playerHandler.sendEmptyMessage(30);
            } else {
                // Blocking branch: the caller waits up to 2000 ms on the monitor shared by all
                // instances. If nothing wakes it in time, release goes on once the timeout passes.
                synchronized (AsyncMediaPlayer.class) {
                    try {
                        this.playerHandler.sendEmptyMessage(30);
                        AsyncMediaPlayer.class.wait(2000L);
                    } catch (Throwable t) {
                        Log2.error(TAG, "[AsyncMediaPlayer] " + "synchronous release exception", t);
                    }
                }
            }
            // Local state is reset on every path once teardown is posted, so setDataSource is
            // accepted again right away.
            this.state = 1;
            this.pollingPosition = false;
            this.prepared = false;
            this.started = false;
            PlayerMessageHandler playerMessageHandler2 = this.playerHandler;
            if (playerMessageHandler2 != null) {
                playerMessageHandler2.removeMessages(9);
            }
        }
    }

    @Override
    public final void seekTo(long position2) {
        Log2.info(TAG, "[AsyncMediaPlayer] " + "seek to: " + position2 + ", id: " + this.config.id);
        // Stored even before preparation so onPrepared can replay it. Example: seekTo(5000) before
        // prepare leads to code 8 with 5000 once prepared, while seekTo(0) is not replayed.
        this.position = position2;
        if (this.prepared) {
            // Polling stops until the seek-complete event (code 23), so a stale read cannot
            // overwrite the requested position.
            this.playerHandler.removeMessages(9);
            this.pollingPosition = false;
            PlayerMessageHandler playerMessageHandler = this.playerHandler;
            playerMessageHandler.sendMessage(playerMessageHandler.obtainMessage(8, Long.valueOf(position2)));
        }
    }

    @Override
    public final void setDataSource(Context context2, MediaSource source2) {
        Log2.info(TAG, "[AsyncMediaPlayer] set datasource, id: " + this.config.id + ", uri: " + source2.uri);
        // Allowed only in state 1; a second call without a release in between throws from
        // changeState.
        changeState(1, 2);
        this.source = source2;
        PlayerMessageHandler playerMessageHandler = this.playerHandler;
        playerMessageHandler.sendMessage(playerMessageHandler.obtainMessage(1, source2));
    }

    @Override
    public final void setSurface(Surface surface2) {
        Log2.info(TAG, "[AsyncMediaPlayer] " + "set surface " + surface2 + ", id: " + this.config.id);
        // Passing the same surface again does nothing. With surfaceless set, the surface is stored
        // but never handed on.
        if (this.surface != surface2) {
            this.surface = surface2;
            if (!this.config.surfaceless) {
                if (this.prepared) {
                    this.playerHandler.obtainMessage(3, surface2).sendToTarget();
                    // A start that was waiting for a surface is carried out once the surface
                    // arrives.
                    if (this.started && surface2 != null) {
                        this.playerHandler.sendEmptyMessage(6);
                    }
                } else {
                    // Before preparation the surface waits in the field, and onPrepared posts it.
                    Log2.info(TAG, "[AsyncMediaPlayer] " + "not prepared.");
                }
            }
        }
    }

    @Override
    public final void setVolume(float left, float right) {
        boolean changed = this.volumeLeft != left || this.volumeRight != right;
        this.volumeLeft = left;
        this.volumeRight = right;
        // Calls made while code 4 is still queued only update the fields, and the queued message
        // reads them when it runs. Example: setVolume(0.5f, 0.5f) then setVolume(1f, 1f) in quick
        // succession posts once, and the player gets 1, 1.
        if (changed && !this.playerHandler.hasMessages(4)) {
            Log2.info(TAG, "[AsyncMediaPlayer] " + "set volume, left: " + left + ", right: " + right + ", id: " + this.config.id);
            this.playerHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public final void start() {
        Log2.info(TAG, "[AsyncMediaPlayer] start, id: " + this.config.id);
        // A repeated start is ignored until pause or completion clears started.
        if (!this.started) {
            this.started = true;
            // With no surface (unless surfaceless) or before preparation, the request is kept only
            // as the started flag. setSurface or onPrepared posts code 6 later.
            if (this.config.surfaceless || this.surface != null) {
                if (this.prepared) {
                    this.playerHandler.sendEmptyMessage(6);
                    return;
                }
                Log2.info(TAG, "[AsyncMediaPlayer] " + "start delay, not prepared");
                return;
            }
            Log2.info(TAG, "[AsyncMediaPlayer] " + "start delay, surface not ready");
        }
    }

    @Override
    public final void addMediaPlayerListener(PlayerEventCallback listener) {
        Log2.info(TAG, "[AsyncMediaPlayer] addMediaPlayerListener, id: " + this.config.id);
        // Changing the set from inside a listener callback, while dispatchListener iterates it,
        // can make that iterator throw ConcurrentModificationException.
        this.listeners.add(listener);
    }

    @Override
    public final void removeMediaPlayerListener(PlayerEventCallback listener) {
        Log2.info(TAG, "[AsyncMediaPlayer] removeMediaPlayerListener, id: " + this.config.id);
        this.listeners.remove(listener);
    }

    @Override
    public final boolean isPlaying() {
        // Answered from the local flags without asking the wrapped player.
        return this.prepared && this.started;
    }

    @Override
    public final int getID() {
        return this.config.id;
    }

    @Override
    public final int getType() {
        // 0 until code 1 copies the wrapped player's type.
        return this.playerType;
    }

    @Override
    public final void setOption(String name, String value) {
        Log2.info(TAG, "[AsyncMediaPlayer] set option key: " + name + ", value: " + value);
        // Skipped by handleMessage if no wrapped player exists when code 11 runs.
        this.playerHandler.obtainMessage(11, new String[]{name, value}).sendToTarget();
    }

    @Override
    public final String getOption(String name, String defaultValue) {
        // Slot 0 receives the answer; slots 1 and 2 carry the request for code 32.
        String[] request = {"", name, defaultValue};
        synchronized (AsyncMediaPlayer.class) {
            try {
                this.playerHandler.obtainMessage(32, request).sendToTarget();
                // Waits up to 2000 ms on the monitor shared by all instances. If no answer
                // arrives, or there is no wrapped player, slot 0 keeps its initial value;
                // defaultValue is not returned here.
                AsyncMediaPlayer.class.wait(2000L);
            } catch (Throwable t) {
                Log2.error(TAG, "[AsyncMediaPlayer] " + "synchronous release exception", t);
            }
        }
        return request[0];
    }

    @Override
    public final void setStatsListener(StatsListener listener) {
        // Static, so this replaces the listener for every instance and for wrapped players created
        // later.
        statsListener = listener;
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.setStatsListener(listener);
        }
    }

    @Override
    public final void notifyStats(HashMap stats) {
        Log2.info(TAG, "[AsyncMediaPlayer] id: " + this.config.id + ", notify stats: " + stats.toString());
        this.playerHandler.obtainMessage(10, stats).sendToTarget();
    }

    @Override
    public final Object invoke(String key, Object value) {
        // The key is not read, so any call is treated as a playback rate change, and a value that
        // is not a Double throws ClassCastException.
        double playbackRate2 = ((Double) value).doubleValue();
        if (this.playbackRate != playbackRate2) {
            this.playbackRate = playbackRate2;
            // Coalesced like setVolume: code 5 reads playbackRate when it runs.
            if (!this.playerHandler.hasMessages(5)) {
                Log2.info(TAG, "[AsyncMediaPlayer] " + "set playback rate: " + playbackRate2 + ", id: " + this.config.id);
                this.playerHandler.sendEmptyMessage(5);
            }
        }
        return null;
    }

    /**
     * Carries out the codes the public methods post to playerHandler. Most cases skip silently
     * when there is no wrapped player, and an unknown code throws.
     */
    static void handleMessage(AsyncMediaPlayer asyncMediaPlayer, Message messageLocal) {
        Surface surface2 = null;
        switch (messageLocal.what) {
            case 1:
                // Creates the wrapped player and keeps its listener so code 30 can remove it. It
                // then records the player's type, posts code 15 to internalHandler and sets the
                // data source; a failure there is rethrown as RuntimeException.
                asyncMediaPlayer.player = MediaPlayerFactoryManager.createPlayer(asyncMediaPlayer.context, asyncMediaPlayer.config, asyncMediaPlayer.settings);
                asyncMediaPlayer.player.addMediaPlayerListener(asyncMediaPlayer.playerListener = new PlayerEventListener(asyncMediaPlayer, 0));
                asyncMediaPlayer.playerType = asyncMediaPlayer.player.getType();
                asyncMediaPlayer.internalHandler.sendEmptyMessage(15);
                asyncMediaPlayer.player.setStatsListener(statsListener);
                try {
                    asyncMediaPlayer.player.setDataSource(asyncMediaPlayer.context, asyncMediaPlayer.source);
                    return;
                } catch (Throwable t) {
                    throw new RuntimeException("setDataSource exception", t);
                }
            case 2:
                // No null check: this relies on code 1 having run earlier on the same queue.
                asyncMediaPlayer.player.prepareAsync();
                return;
            case 3:
                // A null object detaches the surface, as release requests.
                Object endObject = messageLocal.obj;
                if (endObject != null) {
                    surface2 = (Surface) endObject;
                }
                MediaPlayer mediaPlayer = asyncMediaPlayer.player;
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface2);
                    return;
                }
                return;
            case 4:
                MediaPlayer mediaPlayer2 = asyncMediaPlayer.player;
                if (mediaPlayer2 != null) {
                    mediaPlayer2.setVolume(asyncMediaPlayer.volumeLeft, asyncMediaPlayer.volumeRight);
                    return;
                }
                return;
            case 5:
                MediaPlayer mediaPlayer3 = asyncMediaPlayer.player;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.invoke("setPlaybackRate", Double.valueOf(asyncMediaPlayer.playbackRate));
                    return;
                }
                return;
            case 6:
                MediaPlayer mediaPlayer4 = asyncMediaPlayer.player;
                // Start, pause and seek also need playerReady, not just a player.
                if (mediaPlayer4 != null && asyncMediaPlayer.playerReady) {
                    mediaPlayer4.start();
                    return;
                }
                return;
            case 7:
                MediaPlayer mediaPlayer5 = asyncMediaPlayer.player;
                if (mediaPlayer5 != null && asyncMediaPlayer.playerReady) {
                    mediaPlayer5.pause();
                    return;
                }
                return;
            case 8:
                if (asyncMediaPlayer.player != null && asyncMediaPlayer.playerReady) {
                    asyncMediaPlayer.player.seekTo(((Long) messageLocal.obj).longValue());
                    return;
                }
                return;
            case 9:
                if (asyncMediaPlayer.playerReady) {
                    // Reads the live position and reposts itself every 100 ms while
                    // pollingPosition holds; clearing the flag ends the loop after the current
                    // read.
                    asyncMediaPlayer.position = asyncMediaPlayer.player.getCurrentPosition();
                    if (asyncMediaPlayer.pollingPosition) {
                        PlayerMessageHandler playerMessageHandler = asyncMediaPlayer.playerHandler;
                        playerMessageHandler.sendMessageDelayed(playerMessageHandler.obtainMessage(9), 100);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                MediaPlayer mediaPlayer6 = asyncMediaPlayer.player;
                if (mediaPlayer6 != null) {
                    mediaPlayer6.notifyStats((HashMap) messageLocal.obj);
                    return;
                }
                return;
            case 11:
                String[] optionArray = (String[]) messageLocal.obj;
                MediaPlayer mediaPlayer7 = asyncMediaPlayer.player;
                // The option array must hold exactly a name and a value.
                if (mediaPlayer7 != null && optionArray.length == 2) {
                    mediaPlayer7.setOption(optionArray[0], optionArray[1]);
                    return;
                }
                return;
            case 30:
                MediaPlayer mediaPlayer8 = asyncMediaPlayer.player;
                if (mediaPlayer8 != null) {
                    // The listener is removed first so the wrapped player's teardown sends no more
                    // events here; nulling player makes later messages skip.
                    mediaPlayer8.removeMediaPlayerListener(asyncMediaPlayer.playerListener);
                    asyncMediaPlayer.player.destroy();
                    asyncMediaPlayer.player.release();
                    asyncMediaPlayer.player = null;
                }
                asyncMediaPlayer.playerReady = false;
                return;
            case 31:
                // Fills slot 0 of the caller's array with the wrapped player's playing flag, or
                // false when there is none.
                boolean[] playingReqArray = (boolean[]) messageLocal.obj;
                if (asyncMediaPlayer.player != null) {
                    playingReqArray[0] = asyncMediaPlayer.player.isPlaying();
                    return;
                } else {
                    playingReqArray[0] = false;
                    return;
                }
            case 32:
                String[] optionReqArray = (String[]) messageLocal.obj;
                // Expects the three-slot array from getOption; without a wrapped player, slot 0 is
                // left unchanged.
                if (optionReqArray.length == 3) {
                    MediaPlayer mediaPlayer9 = asyncMediaPlayer.player;
                    if (mediaPlayer9 != null) {
                        optionReqArray[0] = mediaPlayer9.getOption(optionReqArray[1], optionReqArray[2]);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw new RuntimeException("Unexpected value: " + messageLocal.what);
        }
    }

    /**
     * Turns event codes into field updates and listener callbacks.
     */
    static void dispatchListener(AsyncMediaPlayer player, Message message) {
        // onUploadStatistics info events go only to the static statsListener and skip the
        // listeners; other code 25 events fall through to the switch.
        if (message.what == 25) {
            Object[] objsArray = (Object[]) message.obj;
            String eventType = (String) objsArray[0];
            if (eventType.equals("onUploadStatistics")) {
                StatsListener statsListener2 = statsListener;
                if (statsListener2 != null) {
                    // The fourth element must be a String array with at least two entries.
                    statsListener2.onStatistics(((String[]) objsArray[3])[0], ((String[]) objsArray[3])[1]);
                    return;
                }
                return;
            }
        }
        switch (message.what) {
            // bridge must be a MediaPlayerBridge here or the cast throws; a() receives whether the
            // wrapped player is a SystemMediaPlayerImpl.
            case 15:
                ((MediaPlayerBridge) player.bridge).a(player.player instanceof SystemMediaPlayerImpl);
                return;
            case 16:
                Log2.info(TAG, "[AsyncMediaPlayer] " + "onPrepared, id: " + player.config.id);
                // A repeated prepared event only logs.
                if (player.prepared) {
                    StringBuilder messageLocal = new StringBuilder("onPrepared, id: ");
                    messageLocal.append(player.config.id);
                    messageLocal.append(", state: ");
                    messageLocal.append(PlayerState.stateName(player.state));
                    Log2.info(TAG, messageLocal.toString());
                    return;
                }
                int state2 = player.state;
                // A late prepared event after release (state 1) or an error (-1) only logs.
                if (state2 == 1 || state2 == -1) {
                    StringBuilder messageLocal2 = new StringBuilder("onPrepared, id: ");
                    messageLocal2.append(player.config.id);
                    messageLocal2.append(", state: ");
                    messageLocal2.append(PlayerState.stateName(player.state));
                    Log2.info(TAG, messageLocal2.toString());
                    return;
                }
                // Throws if prepareAsync was never called and state is still 2.
                player.changeState(3, 4);
                player.prepared = true;
                // Replays stored requests in the order surface, seek, then start or pause; all go
                // to one queue, so they reach the wrapped player in that order.
                if (player.surface != null) {
                    PlayerMessageHandler playerMessageHandler = player.playerHandler;
                    playerMessageHandler.sendMessage(playerMessageHandler.obtainMessage(3, player.surface));
                }
                if (player.position > 0) {
                    PlayerMessageHandler playerMessageHandler2 = player.playerHandler;
                    playerMessageHandler2.sendMessage(playerMessageHandler2.obtainMessage(8, Long.valueOf(player.position)));
                }
                if (player.started) {
                    player.playerHandler.sendEmptyMessage(6);
                } else {
                    player.playerHandler.sendEmptyMessage(7);
                }
                // Listeners are told only after the replay messages are queued.
                Iterator it = player.listeners.iterator();
                while (it.hasNext()) {
                    ((PlayerEventCallback) it.next()).onPrepared(player);
                }
                return;
            case 17:
                Iterator it2 = player.listeners.iterator();
                while (it2.hasNext()) {
                    ((PlayerEventCallback) it2.next()).onMediaInfoChanged(player, (MediaSource) message.obj);
                }
                return;
            case 18:
                Iterator it3 = player.listeners.iterator();
                while (it3.hasNext()) {
                    ((PlayerEventCallback) it3.next()).onStart(player);
                }
                // Polling starts on the start event, not on start(); the hasMessages check keeps
                // it to a single loop.
                player.pollingPosition = true;
                if (player.prepared && !player.playerHandler.hasMessages(9)) {
                    player.playerHandler.sendEmptyMessage(9);
                    return;
                }
                return;
            case 19:
                Iterator it4 = player.listeners.iterator();
                while (it4.hasNext()) {
                    ((PlayerEventCallback) it4.next()).onPause(player);
                }
                // Pausing stops polling and drops any queued read.
                player.pollingPosition = false;
                player.playerHandler.removeMessages(9);
                return;
            case 20:
                // Reports the bufferPercent field, which this case does not update.
                StringBuilder messageLocal3 = new StringBuilder("onBufferingUpdate ");
                messageLocal3.append(player.bufferPercent);
                Log2.info(TAG, "[AsyncMediaPlayer] " + messageLocal3.toString());
                Iterator it5 = player.listeners.iterator();
                while (it5.hasNext()) {
                    ((PlayerEventCallback) it5.next()).onBufferingUpdate(player, player.bufferPercent);
                }
                return;
            case 21:
                Log2.info(TAG, "[AsyncMediaPlayer] " + "onCompletion");
                Iterator it6 = player.listeners.iterator();
                while (it6.hasNext()) {
                    ((PlayerEventCallback) it6.next()).onCompletion(player);
                }
                // Clearing started lets a later start() post code 6 again.
                player.started = false;
                return;
            case 22:
                // State -1 blocks setDataSource and makes onPrepared and info events be ignored
                // until release resets it to 1.
                if (player.state != -1) {
                    player.state = -1;
                }
                StringBuilder messageLocal4 = new StringBuilder("onError, what: ");
                messageLocal4.append(message.arg1);
                messageLocal4.append(", extra: ");
                messageLocal4.append(message.arg2);
                Log2.info(TAG, "[AsyncMediaPlayer] " + messageLocal4.toString());
                Iterator it7 = player.listeners.iterator();
                while (it7.hasNext()) {
                    ((PlayerEventCallback) it7.next()).onError(player, message.arg1, message.arg2);
                }
                return;
            case 23:
                StringBuilder messageLocal5 = new StringBuilder("on seek complete, current position: ");
                messageLocal5.append(player.position);
                Log2.info(TAG, "[AsyncMediaPlayer] " + messageLocal5.toString());
                // Polling resumes only if playback was requested, since seekTo had stopped it.
                if (player.started) {
                    player.pollingPosition = true;
                    if (player.prepared && !player.playerHandler.hasMessages(9)) {
                        player.playerHandler.sendEmptyMessage(9);
                    }
                }
                // Seek completion is reported to listeners through onStop.
                Iterator it8 = player.listeners.iterator();
                while (it8.hasNext()) {
                    ((PlayerEventCallback) it8.next()).onStop(player);
                }
                return;
            case 24:
                // Passes the stored videoWidth and videoHeight fields.
                Iterator it9 = player.listeners.iterator();
                while (it9.hasNext()) {
                    ((PlayerEventCallback) it9.next()).onVideoSizeChanged(player, player.videoWidth, player.videoHeight);
                }
                return;
            case 25:
                Object[] objsArray2 = (Object[]) message.obj;
                String eventType2 = (String) objsArray2[0];
                int arg1 = ((Integer) objsArray2[1]).intValue();
                int arg2 = ((Integer) objsArray2[2]).intValue();
                Object req = objsArray2[3];
                // Info events are forwarded only while state is above 1, that is after
                // setDataSource and before release or an error.
                if (player.state > 1) {
                    Iterator it10 = player.listeners.iterator();
                    while (it10.hasNext()) {
                        ((PlayerEventCallback) it10.next()).onInfo(player, eventType2, arg1, arg2, req);
                    }
                    return;
                }
                return;
            default:
                // Any code outside 15 to 25 throws.
                throw new IllegalStateException("Unexpected value: " + message.what);
        }
    }
}
