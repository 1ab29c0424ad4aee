/*
 * Takes a snapshot synchronously through the ContainerView given at construction, then reports it
 * later through SnapshotResultHandler. requestSnapshot returns its SnapshotRequestResult at once,
 * and calling cancelRequest on it before the handler runs suppresses the callback.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.ContainerView;
import com.uc.sdk_glue.webkit.WebViewAdapter;
import com.uc.webview.internal.interfaces.ISnapshotRequestResult;

public final class SnapshotRequester {

    /**
     * Built on the constructing thread, whose Looper then delivers the results; that thread must
     * have a Looper.
     */
    private final Handler handler = new SnapshotResultHandler();
    private  ContainerView webViewSnapshotter;

    public SnapshotRequester(WebViewAdapter webViewAdapter) {
        this.webViewSnapshotter = webViewAdapter;
    }

    public final ISnapshotRequestResult requestSnapshot(boolean captureFlag, Bitmap bitmap, ValueCallback callback) {
        SnapshotRequestResult result = new SnapshotRequestResult(0);
        SnapshotMessage snapshot = new SnapshotMessage();
        Message message = this.handler.obtainMessage(1000, snapshot);   //handler's msg
        if (callback == null) {
            result.setSucceed(false);
        } else {
            captureFlag = this.webViewSnapshotter.captureSnapshot(Boolean.valueOf(captureFlag), bitmap);
            result.setSucceed(captureFlag);
            snapshot.bitmap = bitmap;
        }
        snapshot.succeed = result.requestSucceed();
        snapshot.callback = callback;
        snapshot.result = result;
        // The message is queued at the front, ahead of other pending messages. With a null
        // callback nothing is captured, and the handler later drops the message.
        this.handler.sendMessageAtFrontOfQueue(message);
        return result;
    }
}
