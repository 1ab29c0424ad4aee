package sharing;

import callback.ShareCallback;
import me.ele.hb.share.ShareError;
import me.ele.hb.share.content.BaseShareContent;
import share.util.ShareReporter;

/**
 * The callback of one share content. Each event goes to the callback when one is set; an
 * opened, done or failed share is also reported through ShareReporter.
 */
public class ShareParams {
    private ShareCallback callback;

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void onShareStart(int channel) {
        if (callback != null) {
            callback.onStart(channel);
        }
    }

    /**
     * The share target was opened, but no result comes back from it.
     */
    public void onShareStarted(int channel, BaseShareContent content) {
        ShareReporter.reportShare(channel, content);
    }

    public void onShareSuccess(int channel, BaseShareContent content) {
        ShareReporter.reportShare(channel, content);
        if (callback != null) {
            callback.onSuccess(channel);
        }
    }

    public void onShareCancel(int channel) {
        if (callback != null) {
            callback.onCancel(channel);
        }
    }

    public void onShareFailed(int channel, ShareError error, BaseShareContent content) {
        ShareReporter.reportShareError(channel, content, error);
        if (callback != null) {
            callback.onError(channel, error);
        }
    }
}
