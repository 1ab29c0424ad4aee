/*
 * Delivers snapshot results on its Looper thread. A message with what 1000 carrying a
 * SnapshotMessage is turned into a Bundle and passed to the stored callback.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

final class SnapshotResultHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        if(msg.what == 1000) {
            SnapshotMessage snapshot = (SnapshotMessage)msg.obj;
            boolean succeed = snapshot.succeed;
            Bitmap bitmap = snapshot.bitmap;
            SnapshotRequestResult result = snapshot.result;
            ValueCallback cb = snapshot.callback;
            // Nothing is delivered when there is no callback or the caller cancelled. The Bundle
            // holds "succeed" and "bitmap", and messages with other codes are ignored.
            if(cb != null && !result.requestCanceled()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("succeed", succeed);
                bundle.putParcelable("bitmap", bitmap);
                cb.onReceiveValue(bundle);
            }
        }
    }
}
