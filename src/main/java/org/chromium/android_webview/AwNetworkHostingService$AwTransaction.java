/*
 * Implements the Java side of one hosted network request, wrapping a HostRequest together with a
 * native transaction handle. It serves as the request's delegate and as its upload stream. Every
 * native call goes through a small state machine under stateLock. tryBeginCall admits only one
 * call at a time and resetState ends it, and both of them finish a cancel that arrived mid-call.
 * Synchronous writes and rewinds queue an UploadCallback before calling native, then block on it
 * until the matching completion callback in AwNetworkHostingService, or clearPending, completes
 * it.
 */
package org.chromium.android_webview;

import com.uc.webview.J.N;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.chromium.base.U4JavaLog;

public final class AwNetworkHostingService$AwTransaction implements HostRequestDelegate, UploadStream {
    // Transaction states, guarded by stateLock.
    static final int STATE_READY = 0;
    /**
     * Held only for the length of one native call; a Cancel that arrives in this state defers its
     * native work by moving to DETACHED.
     */
    static final int STATE_BUSY = 1;
    /**
     * Cancelled while a call was running: the next resetState or tryBeginCall passes the handle to
     * N.MwLWlFxH, zeroes it and moves to DELETED.
     */
    static final int STATE_DETACHED = 2;
    /**
     * Reached once nativeTransaction has been zeroed; tryBeginCall refuses every call in this
     * state.
     */
    static final int STATE_DELETED = 3;

    int state = STATE_READY;
    final Object stateLock = new Object();
    UploadStream uploadStream;
    HostRequest request;
    String url;
    TransactionListener listener;
    /**
     * Stays 0 until SetNativeTransaction stores a value, and is reset to 0 whenever the state
     * becomes DELETED.
     */
    long nativeTransaction = 0;
    /**
     * Callbacks of writeSync, completed head-first by OnReadUploadDataComplete; code also locks on
     * the deque itself so that clearPending's iterate-then-clear cannot interleave with that
     * removal.
     */
    ConcurrentLinkedDeque readQueue = new ConcurrentLinkedDeque<UploadCallback>();
    /**
     * Callbacks of rewindUploadStreamAndWait, completed head-first by
     * OnUploadStreamRewindCompleted under a lock on this deque.
     */
    ConcurrentLinkedDeque rewindQueue = new ConcurrentLinkedDeque<UploadCallback>();

    AwNetworkHostingService$AwTransaction(HostRequest request, String url) {
        this.request = request;
        this.url = url;
    }

    /**
     * Completes every queued read and rewind callback and empties both queues, the same step the
     * native completion callbacks take, so waiting writeSync or rewindUploadStreamAndWait calls
     * end without a native result being stored.
     */
    void clearPending() {
        synchronized (readQueue) {
            Iterator<UploadCallback> it = readQueue.iterator();
            while (it.hasNext()) {
                it.next().complete();
            }
            readQueue.clear();
        }
        synchronized (rewindQueue) {
            Iterator<UploadCallback> it = rewindQueue.iterator();
            while (it.hasNext()) {
                it.next().complete();
            }
            rewindQueue.clear();
        }
    }

    /**
     * Returns true and marks the transaction BUSY only from READY. Any other state returns false,
     * so callers skip their native call rather than wait. A DETACHED state is finished here first,
     * moving it to DELETED.
     */
    private boolean tryBeginCall() {
        synchronized (this.stateLock) {
            if (this.state != STATE_READY) {
                if (this.state == STATE_DETACHED) {
                    long nativeTransaction = this.nativeTransaction;
                    try {
                        N.MwLWlFxH(nativeTransaction);
                    } catch (UnsatisfiedLinkError e) {
                        N.MwLWlFxH(nativeTransaction);
                    }
                    this.state = STATE_DELETED;
                    this.nativeTransaction = 0;
                }
                return false;
            }
            this.state = STATE_BUSY;
            return true;
        }
    }

    /**
     * Ends a call begun by tryBeginCall: BUSY goes back to READY, while DETACHED (a Cancel arrived
     * during the call) gets its deferred native call and becomes DELETED.
     */
    private void resetState() {
        synchronized (this.stateLock) {
            int logLevel = U4JavaLog.logLevel;
            if (this.state == STATE_DETACHED) {
                long nativeTransaction = this.nativeTransaction;
                try {
                    N.MwLWlFxH(nativeTransaction);
                } catch (UnsatisfiedLinkError e) {
                    N.MwLWlFxH(nativeTransaction);
                }
                this.state = STATE_DELETED;
                this.nativeTransaction = 0;
                return;
            }
            assert this.state == STATE_BUSY;
            this.state = STATE_READY;
        }
    }

    @Override
    public void setUploadBytes(byte[] bytes, int length) {
        // Like every entry point below, this does nothing unless the transaction was READY.
        if (!tryBeginCall()) {
            return;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MGKWOO4M(nativeTransaction, bytes, length);
        } catch (UnsatisfiedLinkError e) {
            N.MGKWOO4M(nativeTransaction, bytes, length);
        }
        resetState();
    }

    /**
     * Returns 0 when the call could not start and -1 once the buffer was handed to native; the
     * real result comes later through OnReadUploadDataComplete to the listener. The assert
     * requires that no writeSync is still waiting.
     */
    public int writeAsync(byte[] buf) {
        assert this.readQueue.isEmpty();
        if (!tryBeginCall()) {
            return 0;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MkymiWi0(nativeTransaction, buf);
        } catch (UnsatisfiedLinkError e) {
            N.MkymiWi0(nativeTransaction, buf);
        }
        resetState();
        return -1;
    }

    /**
     * Returns 0 if the call could not start, otherwise blocks until the read callback completes
     * and returns its result.
     */
    public int writeSync(byte[] buf) {
        boolean waiting;
        if (!tryBeginCall()) {
            return 0;
        }
        UploadCallback cb = new UploadCallback(0);
        // The callback is queued before the native call so that a completion delivered during that
        // call still finds it.
        synchronized (this.readQueue) {
            this.readQueue.add(cb);
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MkymiWi0(nativeTransaction, buf);
        } catch (UnsatisfiedLinkError e) {
            N.MkymiWi0(nativeTransaction, buf);
        }
        resetState();
        // True when the transaction was cancelled, in which case the method returns at once
        // without blocking on the callback.
        synchronized (this.stateLock) {
            waiting = this.state == STATE_DELETED || this.state == STATE_DETACHED;
        }
        if (!waiting) {
            try {
                if (!cb.done) {
                    synchronized (cb.lock) {
                        cb.lock.wait();
                    }
                }
            } catch (Exception e) {
                e.toString();
                int logLevel = U4JavaLog.logLevel;
            }
            int logLevel = U4JavaLog.logLevel;
        }
        return cb.result;
    }

    /**
     * Same queue-then-wait pattern as writeSync, using a kind-1 callback that
     * OnUploadStreamRewindCompleted expects at the head of rewindQueue.
     */
    public void rewindUploadStreamAndWait() {
        boolean waiting;
        if (!tryBeginCall()) {
            return;
        }
        UploadCallback cb = new UploadCallback(1);
        synchronized (this.rewindQueue) {
            this.rewindQueue.add(cb);
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MZzTIS$s(nativeTransaction);
        } catch (UnsatisfiedLinkError e) {
            N.MZzTIS$s(nativeTransaction);
        }
        resetState();
        synchronized (this.stateLock) {
            waiting = this.state == STATE_DELETED || this.state == STATE_DETACHED;
        }
        if (!waiting) {
            try {
                if (!cb.done) {
                    synchronized (cb.lock) {
                        cb.lock.wait();
                    }
                }
            } catch (Exception e) {
                e.toString();
                int logLevel = U4JavaLog.logLevel;
            }
            int logLevel = U4JavaLog.logLevel;
        }
    }

    /**
     * Non-blocking rewind; its completion reaches only the listener, and the assert requires that
     * no waiting rewind is queued.
     */
    public void rewindUploadStream() {
        assert this.rewindQueue.isEmpty();
        if (!tryBeginCall()) {
            return;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MZzTIS$s(nativeTransaction);
        } catch (UnsatisfiedLinkError e) {
            N.MZzTIS$s(nativeTransaction);
        }
        resetState();
    }

    public void setListener(TransactionListener listener) {
        this.listener = listener;
    }

    public void startWithHeaders(String method, String[] keys, String[] values) {
        if (!tryBeginCall()) {
            return;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MtDjABaH(nativeTransaction, method, keys, values);
        } catch (UnsatisfiedLinkError e) {
            N.MtDjABaH(nativeTransaction, method, keys, values);
        }
        resetState();
    }

    /**
     * Releases all waiting callbacks before trying to begin the call, so blocked writers are freed
     * even when abort is refused because another call is BUSY.
     */
    public void abort() {
        Long.toHexString(this.nativeTransaction);
        int logLevel = U4JavaLog.logLevel;
        clearPending();
        if (!tryBeginCall()) {
            return;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.M0Kf26EM(nativeTransaction);
        } catch (UnsatisfiedLinkError e) {
            N.M0Kf26EM(nativeTransaction);
        }
        resetState();
    }

    public void resume() {
        // Skipped without effect unless the state is READY, like the other forwarding methods.
        if (!tryBeginCall()) {
            return;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.Mzw49mIB(nativeTransaction);
        } catch (UnsatisfiedLinkError e) {
            N.Mzw49mIB(nativeTransaction);
        }
        int logLevel = U4JavaLog.logLevel;
        resetState();
    }

    /**
     * Passes both priority forms unchanged to native under the same READY/BUSY guard.
     */
    public void setRequestPriority(int priority, String priorityStr) {
        if (!tryBeginCall()) {
            return;
        }
        long nativeTransaction = this.nativeTransaction;
        try {
            N.MeekM8_u(nativeTransaction, priority, priorityStr);
        } catch (UnsatisfiedLinkError e) {
            N.MeekM8_u(nativeTransaction, priority, priorityStr);
        }
        int logLevel = U4JavaLog.logLevel;
        resetState();
    }
}
