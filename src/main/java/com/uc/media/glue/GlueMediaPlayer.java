/*
 * Adapts a player from the webview export media package to MediaPlayerBasic, sending each
 * operation as a named command through its execute method with two ints and an optional argument.
 * The constructor registers a PlayerMessageListener, so the player's replies arrive as messages
 * that the listener maps back onto this object's state and callbacks. A surface change while state
 * is 5 runs as pause, swap, restart. start is sent only after startIfReady allows it and a surface
 * exists or none is needed.
 */
package com.uc.media.glue;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.uc.media.MediaSource;
import com.uc.media.impl.MediaPlayerBasic;
import com.uc.media.util.Log2;
import com.uc.webview.export.media.MediaPlayer;

import java.io.IOException;
import java.util.Map;

final class GlueMediaPlayer extends MediaPlayerBasic {
    private MediaPlayer player;

    GlueMediaPlayer(MediaPlayer mediaPlayer, int id, boolean noSurface) {
        super(id, noSurface);
        // Dereferences the player, so a null player throws here before any listener is made.
        mediaPlayer.toString();
        PlayerMessageListener playerMessageListener = new PlayerMessageListener(this);
        this.type = 7;
        this.player = mediaPlayer;
        this.player.setListener(playerMessageListener);
    }

    @Override // com.uc.media.MediaPlayer
    public final void setSurface(Surface surface) {
        Log2.trace("mediaperf", "MediaPlayerGlue::setSurface");
        // Surfaceless players, and a surface that isSameSurface counts as unchanged, skip the
        // whole pause, swap and restart cycle.
        if (this.noSurface || MediaPlayerBasic.isSameSurface(this.surface, surface)) {
            return;
        }
        super.setSurface(surface);
        // this.surface is read after super.setSurface; when it is set and state is 5, playback is
        // paused and onPause reported before the swap.
        if (this.surface != null && this.state == 5) {
            this.player.execute("pause", 0, 0, null);
            onPause(this);
        }
        this.player.execute("setSurface", 0, 0, surface);
        this.surface = surface;
        // A null new surface, or any state other than 5, leaves playback as it is; otherwise
        // onStart is reported and then "start" is sent.
        if (surface == null || this.state != 5) {
            return;
        }
        onStart(this);
        this.player.execute("start", 0, 0, null);
    }

    @Override // com.uc.media.MediaPlayer
    public final void start() {
        // Nothing is sent unless startIfReady returns true, the player exists, and the player is
        // surfaceless or already has a surface.
        if (startIfReady() && this.player != null) {
            if (this.noSurface || this.surface != null) {
                Log2.trace("mediaperf", "MediaPlayerGlue::Start");
                this.player.execute("start", 0, 0, null);
            }
        }
    }

    @Override // com.uc.media.MediaPlayer
    public final void pause() {
        // The wrapped player is paused before the base class updates its own state.
        this.player.execute("pause", 0, 0, null);
        super.pause();
    }

    @Override // com.uc.media.impl.MediaPlayerBasic
    protected final int queryPosition() {
        // The reply may be Integer or Long; a Long is narrowed to int, so a value above
        // Integer.MAX_VALUE wraps, and any other reply, null included, gives 0.
        Object execute = this.player.execute("getCurrentPosition", 0, 0, null);
        if (execute instanceof Integer) {
            return ((Integer) execute).intValue();
        }
        if (execute instanceof Long) {
            return (int) ((Long) execute).longValue();
        }
        return 0;
    }

    @Override // com.uc.media.MediaPlayer
    public final void release() {
        // Base-class release runs first, then the wrapped player is released.
        super.release();
        this.player.execute("release", 0, 0, null);
    }

    @Override // com.uc.media.impl.MediaPlayerBasic
    public final void prepareAsync() {
        // Base-class bookkeeping runs before the command is sent.
        super.prepareAsync();
        Log2.trace("mediaperf", "MediaPlayerGlue::prepareAsync");
        this.player.execute("prepareAsync", 0, 0, null);
    }

    @Override // com.uc.media.MediaPlayer
    public final boolean canSeek() {
        // Returns the Boolean reply to "needSurface" when there is one, and true for any other
        // reply.
        Object execute = this.player.execute("needSurface", 0, 0, null);
        if (execute instanceof Boolean) {
            return ((Boolean) execute).booleanValue();
        }
        return true;
    }

    @Override // com.uc.media.impl.MediaPlayerBasic
    public final void setVolume(float f, float f2) {
        // Both volumes go as a Float array payload; the two int arguments stay zero.
        this.player.execute("setVolume", 0, 0, new Float[]{Float.valueOf(f), Float.valueOf(f2)});
    }

    @Override // com.uc.media.impl.MediaPlayerBasic
    public final void seekTo(long msec) {
        Log2.trace("mediaperf", "MediaPlayerGlue::SeekTo " + msec);
        // msec is narrowed to int, so positions beyond the int range wrap.
        this.player.execute("seekTo", (int) msec, 0, null);
    }

    @Override // com.uc.media.impl.MediaPlayerBasic
    public final void setDataSource(Context context, MediaSource mediaSource) throws IOException {
        Log2.debug("MediaPlayerBasic", "MediaPlayerGlue setDataSource - " + mediaSource);
        Log2.trace("mediaperf", "setDataSource");
        // A URI source sends context, uri and headers, or null headers; a descriptor source sends
        // the descriptor, offset and length. Both append extras and attributes, and the base
        // setDataSource runs after the command.
        if (mediaSource.uri != null) {
            Uri uri = mediaSource.uri;
            Map map = mediaSource.headers;
            if (map != null) {
                this.player.execute("setDataSource", 0, 0, new Object[]{context, uri, map, mediaSource.extras, mediaSource.attributes});
            } else {
                this.player.execute("setDataSource", 0, 0, new Object[]{context, uri, null, mediaSource.extras, mediaSource.attributes});
            }
        } else {
            this.player.execute("setDataSource", 0, 0, new Object[]{mediaSource.fileDescriptor.getFileDescriptor(), mediaSource.offset, mediaSource.length, mediaSource.extras, mediaSource.attributes});
        }
        super.setDataSource(context, mediaSource);
    }

    @Override // com.uc.media.impl.MediaPlayerBasic
    public final Object invoke(String cmd, Object arg) {
        // cmd and arg pass straight through with zero int arguments, and the raw reply is
        // returned.
        return this.player.execute(cmd, 0, 0, arg);
    }

    public final String toString() {
        // Concatenation yields "null" when no player is held.
        return "" + this.player;
    }
}
