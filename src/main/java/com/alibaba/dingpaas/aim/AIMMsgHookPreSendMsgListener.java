/*
 * Defines the callbacks for a pre-send message hook: start, progress, failure with a DPSError, and
 * success with a result plus a flag saying whether the session changed. A private nested proxy
 * implements every callback by passing its stored native handle and the arguments to a matching
 * native method. The proxy frees its native side at most once, either on an explicit destroy call
 * or when the garbage collector finalizes it.
 */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AIMMsgHookPreSendMsgListener {
    public AIMMsgHookPreSendMsgListener() {
    }

    public abstract void onFailure(DPSError error);

    public abstract void onProgress(double progress);

    public abstract void onStart();

    public abstract void onSuccess(AIMMsgHookPreSendMsgResult result, boolean sessionChanged);

    private static final class CppProxy extends AIMMsgHookPreSendMsgListener {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is rejected with a RuntimeException, so every proxy that exists holds a
         * non-zero reference for the native calls below.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }

        public void djinniPrivateDestroy() {
            // getAndSet makes release idempotent: the first caller flips the flag and frees the
            // native object, and later calls, including the one from finalize after an explicit
            // destroy, do nothing.
            if (!this.destroyed.getAndSet(true)) {
                this.nativeDestroy(this.nativeRef);
            }
        }

        protected void finalize() throws Throwable {
            this.djinniPrivateDestroy();
            super.finalize();
        }

        public void onFailure(DPSError error) {
            this.onFailureNative(this.nativeRef, error);
        }

        public void onProgress(double progress) {
            this.onProgressNative(this.nativeRef, progress);
        }

        public void onStart() {
            this.onStartNative(this.nativeRef);
        }

        public void onSuccess(AIMMsgHookPreSendMsgResult rst, boolean sessionChanged) {
            this.onSuccessNative(this.nativeRef, rst, sessionChanged);
        }

        private native void nativeDestroy(long nativeRef);

        private native void onFailureNative(long nativeRef, DPSError error);

        private native void onProgressNative(long nativeRef, double progress);

        private native void onStartNative(long nativeRef);

        private native void onSuccessNative(long nativeRef, AIMMsgHookPreSendMsgResult rst, boolean sessionChanged);
    }
}
