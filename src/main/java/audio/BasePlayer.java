package audio;

import android.content.res.AssetFileDescriptor;

/**
 * A player of one sound at a time, from a bundled file or a path, reporting completion and errors
 * to the callback of the item it plays.
 */
public abstract class BasePlayer {
    protected Callback listener;

    public void setCallback(Callback callback) {
        this.listener = callback;
    }

    public void play(AssetFileDescriptor fd) {
        prepareFromDescriptor(fd);
    }

    public void play(String path) {
        prepareFromUrl(path);
    }

    public abstract void prepareFromDescriptor(AssetFileDescriptor fd);

    public abstract void prepareFromUrl(String url);

    public abstract boolean isPlaying();

    public abstract void stop();

    public interface Callback {
        void onError(String error);

        void onComplete();
    }
}
