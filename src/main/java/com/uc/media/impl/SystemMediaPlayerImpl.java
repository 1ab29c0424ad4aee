/*
 * Adapts the platform MediaPlayer to the MediaPlayerBasic contract. When the surface is replaced
 * on a player at state 4 or above, the player is torn down through AsyncReleaseHandler and its
 * position is kept in savedPosition. A new player is then built, reopened with the current opener
 * and re-prepared once the new surface arrives. onPrepared either reports the first preparation by
 * setting state 4, or hands a rebuilt player to restorePlayback, which seeks back and resumes when
 * state is 5. Platform callbacks reach this class through SystemPlayerListener.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Surface;

import com.uc.core.rename.androidx.appcompat.widget.o_2;
import com.uc.media.LogHelper;
import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;
import com.uc.media.util.DensityUtil;
import com.uc.media.util.Log2;

import java.io.IOException;

public final class SystemMediaPlayerImpl extends MediaPlayerBasic {
  private MediaPlayer player;
  private SystemPlayerListener listener;
  /**
   * Position in ms to seek to on restore, where -1 means none; it is reset on stop and on a new
   * data source.
   */
  private int savedPosition;
  /**
   * The current opener strategy starts as the plain opener and goes back to it on a source it
   * declines and after an error.
   */
  private DataSourceOpener dataSourceOpener;

  public SystemMediaPlayerImpl(PlayerConfig config) {
    super(config.id, config.surfaceless);
    savedPosition = -1;
    type = 2;
    dataSourceOpener = PlainDataSourceOpener.instance;
    createPlayer();
  }

  private void createPlayer() {
    Log2.log("MediaPlayerSystemImpl", "createImpl");
    player = new MediaPlayer();
    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    listener = new SystemPlayerListener(this);
    player.setOnPreparedListener(listener);
    player.setOnCompletionListener(listener);
    player.setOnBufferingUpdateListener(listener);
    player.setOnSeekCompleteListener(listener);
    player.setOnVideoSizeChangedListener(listener);
    player.setOnErrorListener(listener);
  }

  private void releaseMediaPlayer() {
    MediaPlayer mp = player;
    if (mp == null) return;
    // The position is read only from a prepared player, and a position of 0 leaves any earlier
    // savedPosition in place.
    if (prepared) {
      int pos = mp.getCurrentPosition();
      if (pos > 0) {
        savedPosition = pos;
        LogHelper.appendAndLog(o_2.a("release MediaPlayer ")
            .append(player)
            .append(" - save current position "),
            savedPosition, "MediaPlayerSystemImpl");
      }
    }
    Log2.log("MediaPlayerSystemImpl", o_2.a("release MediaPlayer ")
        .append(player)
        .append(" - state/prepared = ")
        .append(DensityUtil.stateName(state))
        .append("/")
        .append(prepared).toString());
    // The listener is detached and dropped before the player goes to the async release, which also
    // clears the platform listeners.
    listener.clearPlayer();
    listener = null;
    AsyncReleaseHandler.release(player);
    player = null;
    // Every teardown leaves prepared false, so later calls wait for a fresh onPrepared.
    prepared = false;
  }

  private void restorePlayback() {
    if (!prepared) {
      // An unprepared player is expected below state 4, so this is only logged at state 4 or
      // above.
      if (state >= 4) {
        Log2.log("MediaPlayerSystemImpl",
            "can't restore playback because of not prepared");
      }
      return;
    }
    if (noSurface || surface != null) {
      // Seeks back only when the saved position fits the known duration; with duration -1 no value
      // passes.
      if (savedPosition >= 0 && savedPosition <= duration) {
        LogHelper.appendAndLog(o_2.a("restore playback - seekTo "),
            savedPosition, "MediaPlayerSystemImpl");
        player.seekTo(savedPosition);
      }
    }

    // State 5 resumes only when a surface is usable; otherwise, and in every other state, a
    // playing player is paused.
    if (state == 5) {
      if (noSurface || surface != null) {
        Log2.log("MediaPlayerSystemImpl", "restore playback");
        player.start();
        return;
      }

      Log2.log("MediaPlayerSystemImpl",
          "can't restore playback because of surface not ready");
      if (!player.isPlaying()) return;

      player.pause();
      return;
    }

    if (!player.isPlaying()) return;

    player.pause();
  }

  @Override
  public final void release() {
    // The base class is released first, then the platform player goes to the async release.
    super.release();
    releaseMediaPlayer();
  }

  @Override
  public final void onVideoSizeChanged(com.uc.media.MediaPlayer mp, int width, int height) {
    videoWidth = width;
    videoHeight = height;
    // Reports this wrapper, not the mp argument, as the source of the size change.
    super.onVideoSizeChanged(this, width, height);
  }

  @Override
  public final void prepareAsync() {
    super.prepareAsync();
    // After a surface teardown the player is null, and setSurface prepares the rebuilt player
    // later when state is 3 or above.
    if (player == null) return;
    player.prepareAsync();
  }

  @Override
  public final void onStop(com.uc.media.MediaPlayer mp) {
    super.onStop(mp);
    // A stop discards the position that would otherwise be restored.
    savedPosition = -1;
  }

  @Override
  public final void pause() {
    MediaPlayer mp = player;
    // The platform player is touched only when it is prepared and a surface is usable or not
    // needed; the base pause runs in every case.
    if (mp != null && prepared && (noSurface || surface != null)) {
      if (mp.isPlaying()) {
        player.pause();
      } else {
        Log2.log("MediaPlayerSystemImpl",
            "MediaPlayer isn't playing, pause ignored");
      }
    }
    super.pause();
  }

  @Override
  public final void setSurface(Surface surface) {
    // Surfaceless players ignore surface changes entirely.
    if (noSurface) return;
    if (isSameSurface(this.surface, surface)) return;
    super.setSurface(surface);
    // When a surface is already held and a player exists, state 4 or above tears the player down,
    // and state 5 first reports a pause.
    if (this.surface != null && player != null) {
      int state = this.state;
      if (state >= 4) {
        if (state == 5) super.onPause(this);
        releaseMediaPlayer();
      }
    }
    this.surface = surface;

    if (surface != null) {
      // A null player here means it was released for an earlier surface change, so it is rebuilt
      // and the current data source is reopened.
      if (player == null) {
        createPlayer();
        MediaSource source = dataSource;
        if (source != null) {
          ParcelFileDescriptor fd = source.fileDescriptor;
          boolean hasSource;
          if (fd == null) {
            Uri srcUri = source.uri;
            // A source counts only if it has a file descriptor or a non-empty URI.
            hasSource = srcUri != null && !Uri.EMPTY.equals(srcUri);
          } else {
            hasSource = true;
          }
          if (hasSource) {
            if (state == 5) {
              // State 5 reports a start again, pairing with the onPause sent when the old player
              // was released.
              super.onStart(this);
            }
            Context context = null;
            try {
              context = this.context;
              source = dataSource;
              if (player != null) {
                Log2.log("MediaPlayerSystemImpl",
                    new StringBuilder()
                        .append("setDataSource ")
                        .append(source).toString());
                dataSourceOpener.open(player, context, source);
              }
            } catch (Throwable e) {
              Log2.logError("MediaPlayerSystemImpl", "setDataSource on surface change exception", e);
              // An open failure is reported as MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO, the same
              // pair that onError checks before trying a reopen.
              onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
              return;
            }

            // The player is re-prepared only if preparation had been requested (state 3 or above);
            // onPrepared then restores the position and playback.
            if (state >= 3) {
              Log2.log("MediaPlayerSystemImpl",
                  "surface ready - prepareAsync");
              player.prepareAsync();
            }
          }
        }
      } else {
        // For an existing player the surface is attached only once it is prepared, because
        // onPrepared attaches it otherwise.
        if (prepared) player.setSurface(surface);
        restorePlayback();
      }
    }
  }

  @Override
  public final void start() {
    // The base class decides whether start goes ahead; the platform player starts only when it is
    // prepared with a usable surface, and otherwise restorePlayback resumes it at state 5.
    if (!startIfReady()) {
      return;
    }
    MediaPlayer mp = player;
    if (mp != null && prepared && (noSurface || surface != null)) {
      mp.start();
    }
  }

  @Override
  public final void setVolume(float leftVolume, float rightVolume) {
    MediaPlayer mp = player;
    if (mp != null) {
      mp.setVolume(leftVolume, rightVolume);
    }
  }

  @Override
  public final void seekTo(long position) {
    // The position is recorded before any check, so a seek requested while unprepared or without a
    // surface can be replayed by restorePlayback.
    savedPosition = (int) position;
    String errorMsg;
    MediaPlayer mp = player;
    if (mp != null) {
      if (prepared) {
        if (noSurface || surface != null) {
          // Example: seekTo(5000) with duration 4000 logs a warning and does nothing, and the 5000
          // left in savedPosition also fails restorePlayback's range check.
          if (savedPosition < 0 || savedPosition > duration) {
            Log2.println(Log.WARN,
                "MediaPlayerSystemImpl",
                o_2.a("invalid seekTo position ")
                    .append(savedPosition)
                    .append("/")
                    .append(duration).toString());
            return;
          }
          LogHelper.appendAndLog(o_2.a("seekTo ")
                  .append(savedPosition)
                  .append("/")
                  .append(getCurrentPosition())
                  .append("/"),
              duration, "MediaPlayerSystemImpl");
          player.seekTo(savedPosition);
          return;
        } else {
          errorMsg = "surface not ready";
        }
      } else {
        errorMsg = "not prepared";
      }
    } else {
      // A missing player is logged the same way as a missing surface.
      errorMsg = "surface not ready";
    }

    Log2.log("MediaPlayerSystemImpl",
        o_2.a("seekTo ")
            .append(savedPosition)
            .append(" pending - ").append(errorMsg).toString());
  }

  @Override
  public final void setDataSource(Context context, MediaSource source) throws IOException {
    // A source that the current opener declines drops back to the plain opener, which accepts
    // everything.
    if (!dataSourceOpener.accepts(source)) {
      dataSourceOpener = PlainDataSourceOpener.instance;
    }
    // Without a player the source is only stored, and setSurface opens it when the player is
    // rebuilt.
    if (player != null) {
      Log2.log("MediaPlayerSystemImpl",
          "setDataSource " + source);
      dataSourceOpener.open(player, context, source);
    }
    savedPosition = -1;
    super.setDataSource(context, source);
  }

  @Override
  public final boolean onError(com.uc.media.MediaPlayer mp, int err, int err2) {
    // A reopen is tried only for an IO error during preparation (state 3, not yet prepared) when
    // the header opener isn't already the current opener.
    if (err == MediaPlayer.MEDIA_ERROR_UNKNOWN &&
        err2 == MediaPlayer.MEDIA_ERROR_IO &&
        state == 3 &&
        !prepared &&
        dataSourceOpener != HeaderDataSourceOpener.instance) {
      // HeaderDataSourceOpener.fallbackFor returns null, so dataSourceOpener becomes null here and
      // is reset to the plain opener below.
      dataSourceOpener = HeaderDataSourceOpener.fallbackFor(dataSource);
      if (dataSourceOpener != null) {
        Log2.println(Log.ERROR, "MediaPlayerSystemImpl", "onError(1, -1004): File or network related operation errors. Use the IOErrorMediaPlayerOpener to open media");
        try {
          releaseMediaPlayer();
          createPlayer();
          Context context = this.context;
          MediaSource source = dataSource;
          if (player != null) {
            Log2.log("MediaPlayerSystemImpl", "setDataSource " + source);
            dataSourceOpener.open(player, context, source);
          }
          player.prepareAsync();
          // Returning true after a successful reopen keeps the first error from reaching the base
          // class.
          return true;
        } catch (Throwable e) {
          Log2.logError("MediaPlayerSystemImpl", "try to open media again exception", e);
        }
      }
    }
    // Every other error sets state to -1 and resets the opener for the next source.
    state = -1;
    dataSourceOpener = PlainDataSourceOpener.instance;
    super.onError(mp, err, err2);
    return true;
  }

  @Override
  public final Object invoke(String method, Object args) {
    if (!"setPlaybackRate".equals(method)) return null;
    // PlaybackParams needs API 23 (M), so older devices only log; only a Double argument is
    // applied, and every call returns null.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (args instanceof Double) {
        double rate = (Double) args;
        if (player != null) {
          try {
            Log2.log("MediaPlayerSystemImpl", "setPlaybackRate to " + rate);
            // Example: invoke("setPlaybackRate", 1.5) sets the speed to 1.5f and keeps the other
            // current playback params.
            player.setPlaybackParams(player.getPlaybackParams().setSpeed((float) rate));
          } catch (Throwable e) {
            Log2.logError("MediaPlayerSystemImpl", "setPlaybackRate to " + rate + " exception", e);
          }
        }
      }
    } else {
      Log2.println(Log.ERROR, "MediaPlayerSystemImpl", method + " is not supported under 6.0");
    }
    return null;
  }

  @Override
  public final void onPrepared(com.uc.media.MediaPlayer mp) {
    // The surface is attached here because setSurface skips attaching it until the player is
    // prepared.
    if (!noSurface) {
      Surface surface = this.surface;
      if (surface != null) {
        player.setSurface(surface);
      }
    }
    prepared = true;
    videoWidth = player.getVideoWidth();
    videoHeight = player.getVideoHeight();
    int duration = player.getDuration();
    // Zero or negative durations are stored as -1, which makes every seek range check fail.
    if (duration <= 0) duration = -1;
    this.duration = duration;
    Log2.println(Log.INFO, "MediaPlayerSystemImpl",
        o_2.a("onPrepared - width/height/duration = ")
            .append(videoWidth)
            .append("/")
            .append(videoHeight)
            .append("/")
            .append(this.duration).toString());
    // State 4 or above means this player replaces one that was prepared earlier, so playback is
    // restored instead of preparation being reported again.
    if (state >= 4) {
      restorePlayback();
    } else {
      state = 4;
      super.onPrepared(this);
    }
  }

  @Override
  protected final int queryPosition() {
    MediaPlayer mp = player;
    // Returns 0 while no platform player exists.
    return mp != null ? mp.getCurrentPosition() : 0;
  }
}
