/*
 * Wraps one Android MediaPlayer and keeps its own PlayState beside it, which the listeners and
 * stop() read to decide what happens next. Both prepare methods reset the player, mark it
 * preparing and prepare asynchronously; the prepared listener then starts playback. Completion and
 * errors are passed to the listener field inherited from BasePlayer.
 */
package audio.player;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import app.audio.TrackingUtil;

import com.socks.library.KLog;

import java.io.IOException;

import audio.BasePlayer;
import me.ele.soundmanager.player.PlayState;

/**
 * Playback starts by itself once asynchronous preparation finishes, unless stopped meanwhile; callers only prepare.
 */
public class HbAudioMediaPlayer extends BasePlayer {
    private PlayState state;
    private MediaPlayer mediaPlayer;

    public HbAudioMediaPlayer() {
        init();
    }

    private void setListeners() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (state == PlayState.preparing) {
                    start();
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = PlayState.complete;
                if (null != listener) {
                    listener.onComplete();
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false tells MediaPlayer the error was not handled, so it then also
                // invokes the completion listener, and the inherited listener gets onComplete()
                // after onError(); reset() first returns the player to idle.
                reset();
                if (null != listener) {
                    listener.onError("MediaPlayer-->onError,what:" + what + ",extra:" + extra);
                }
                return false;
            }
        });
    }

    @Override
    public void prepareFromDescriptor(AssetFileDescriptor fd) {
        try {
            if (this.mediaPlayer == null) {
                return;
            }

            // setDataSource is only allowed in the idle state, so the player is reset first; state
            // becomes preparing before the data source is set.
            this.mediaPlayer.reset();
            state = PlayState.preparing;
            this.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            KLog.d("SoundPlayer", "HbAudioMediaPlayer-->prepareAsync file error-->" + e.getMessage());
            TrackingUtil.trackPlayError(2, "HbAudioMediaPlayer-->error = " + e.getMessage());
        } finally {
            try {
                // The finally block closes the descriptor on every path, including the early
                // return; MediaPlayer lets the caller close it once setDataSource returns. Only
                // IOException is caught, so other MediaPlayer exceptions propagate after the
                // close.
                fd.close();
            } catch (IOException e) {
                KLog.d("SoundPlayer", "HbAudioMediaPlayer-->prepareAsync file finally error-->" + e.getMessage());
            }
        }

    }

    @Override
    public void prepareFromUrl(String url) {
        try {
            if (this.mediaPlayer == null) return;

            mediaPlayer.reset();
            state = PlayState.preparing;
            this.mediaPlayer.setDataSource(url);
            this.mediaPlayer.prepareAsync();
        } catch (IOException e) {
            KLog.d("SoundPlayer", "HbAudioMediaPlayer-->prepareAsync url error-->" + e.getMessage());
            TrackingUtil.trackPlayError(2, "播放器准备资源异常url--" + e.getMessage());
        }
    }

    public void init() {
        // Creates a fresh player in idle state and attaches the listeners; the constructor calls
        // this, so the prepare methods find a non-null player.
        this.mediaPlayer = new MediaPlayer();
        state = PlayState.idle;
        setListeners();
    }

    public void start() {
        if (mediaPlayer != null) {
            state = PlayState.playing;
            this.mediaPlayer.start();
        }
    }

    @Override
    public boolean isPlaying() {
        return this.mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void stop() {
        // Stops audio that is playing, or keeps a pending preparation from starting playback; in
        // any other state the call does nothing.
        if (mediaPlayer != null && isPlaying()) {
            state = PlayState.stop;
            mediaPlayer.stop();
        } else if (mediaPlayer != null && state == PlayState.preparing) {
            state = PlayState.stop;
        }
    }

    public void reset() {
        try {
            if (mediaPlayer != null) {
                // State becomes idle before the reset; a failure in reset() is logged and not
                // rethrown.
                state = PlayState.idle;
                mediaPlayer.reset();
            }
        } catch (Exception e) {
            KLog.d("SoundPlayer", "HbAudioMediaPlayer-->reset error-->" + e.getMessage());
        }
    }


}
