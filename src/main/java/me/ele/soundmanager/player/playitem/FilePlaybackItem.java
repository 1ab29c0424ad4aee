/*
 * Plays a raw resource by its id. The constructor stamps startTime and uses the resource number as
 * the item id. start marks the item PLAYING, wires the player callbacks, notifies onStart, then
 * opens the resource descriptor and hands it to the player. Failures are reported through onError.
 * The markCompleted override sends onComplete for both natural completion and cancel.
 */
package me.ele.soundmanager.player.playitem;

import android.content.res.AssetFileDescriptor;
import android.os.SystemClock;

import com.socks.library.KLog;

public class FilePlaybackItem extends BasePlaybackItem {
    private int resourceId;
    private boolean ended;
    public FilePlaybackItem(int resourceId) {
        super();
        this.resourceId = resourceId;
        // Stamped at construction, so expiry counts from when the item is created, not when it
        // starts.
        startTime = SystemClock.elapsedRealtime();
        name = String.valueOf(resourceId);
    }

    @Override
    public void start() {
        super.start();
        try {
            // Without a player only the state changes, and the listener hears nothing.
            if (player != null) {
                attachCallback(); //绑定回调监听
                // onStart is sent before the resource is opened, so a bad resource id produces
                // onStart followed by onError.
                if (callback != null) {
                    callback.onStart();
                }
                // Requires attachContext to have been called; a null context throws here, and the
                // catch below reports it through onError.
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(resourceId);
                player.play(afd);
            }
        } catch (Exception error) {
            KLog.d("SoundPlayer", "FilePlaybackItem-->error:" + error.getMessage());
            if (callback != null) {
                callback.onError("FilePlaybackItem-->" + error.getMessage());
            }
        }
    }

    @Override
    protected void markCompleted() {
        super.markCompleted();
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public boolean isPaused() {
        return ended;
    }
}
