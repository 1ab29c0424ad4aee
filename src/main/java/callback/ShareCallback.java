package callback;

import me.ele.hb.share.ShareError;

/**
 * Follows one share request (requestId): started, done, failed or cancelled. Each event does
 * nothing unless a subclass handles it.
 */
public abstract class ShareCallback {

    public void onStart(int requestId) {
    }

    public void onSuccess(int requestId) {
    }

    public void onError(int requestId, ShareError shareError) {
    }

    public void onCancel(int requestId) {
    }
}
