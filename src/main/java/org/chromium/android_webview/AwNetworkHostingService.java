/*
 * Bridges native code to a NetworkHostingProvider through static methods that native code calls.
 * CreateTransaction builds an AwTransaction around a provider request, and the other callbacks
 * then configure, start or cancel that request or deliver upload results. Read and rewind
 * completions first release the head waiter of the matching queue and then notify the
 * transaction's listener. Cancel shares the state protocol of AwTransaction, so native teardown
 * never runs while a call on that transaction is in progress.
 */
package org.chromium.android_webview;

import com.uc.sdk_glue.extension.NetworkHostingProvider;
import com.uc.webview.J.N;

import org.chromium.base.U4JavaLog;
import org.chromium.base.annotations.CalledByNative;

public class AwNetworkHostingService {
    /**
     * Null until setHostingService is given a provider; CreateTransaction and RequestPreconnection
     * check it.
     */
    private static volatile HostingService hostingService = null;
    static volatile NativeBridge nativeBridge = null;


    @CalledByNative
    public static void SetUploadStream(AwNetworkHostingService$AwTransaction transaction) {
        // The transaction serves as the request's upload stream, so the request's reads and
        // rewinds go back to native through it.
        transaction.uploadStream = transaction;
        transaction.request.setUploadStream(transaction);
    }

    @CalledByNative
    public static void SetMethod(AwNetworkHostingService$AwTransaction transaction, String method) {
        transaction.request.setMethod(method);
    }

    @CalledByNative
    public static void OnUploadStreamDestroyed(AwNetworkHostingService$AwTransaction transaction) {
        String url = transaction.url;
        int logLevel = U4JavaLog.logLevel;
        // Releases any writeSync or rewindUploadStreamAndWait still blocked, since no completion
        // will come after the stream is gone.
        transaction.clearPending();
        TransactionListener listener = transaction.listener;
        if (listener != null) {
            listener.onUploadStreamDestroyed();
        }
    }

    @CalledByNative
    public static void SetRequestFlags(AwNetworkHostingService$AwTransaction transaction, int flags) {
        transaction.request.setFlags(flags);
    }

    @CalledByNative
    public static void Cancel(AwNetworkHostingService$AwTransaction transaction) {
        String url = transaction.url;
        int logLevel = U4JavaLog.logLevel;
        // When no call is running, the native call runs at once and the handle is cleared. When a
        // call is running, the state becomes DETACHED and that call's resetState does the work
        // afterward. The provider request is cancelled in both cases.
        synchronized (transaction.stateLock) {
            int state = transaction.state;
            if (state == AwNetworkHostingService$AwTransaction.STATE_READY) {
                long nativeTransaction = transaction.nativeTransaction;
                try {
                    N.MwLWlFxH(nativeTransaction);
                } catch (UnsatisfiedLinkError e) {
                    N.MwLWlFxH(nativeTransaction);
                }
                transaction.state = AwNetworkHostingService$AwTransaction.STATE_DELETED;
                transaction.nativeTransaction = 0;
            } else {
                assert state == AwNetworkHostingService$AwTransaction.STATE_BUSY;
                transaction.state = AwNetworkHostingService$AwTransaction.STATE_DETACHED;
            }
        }
        transaction.request.cancel();
    }

    @CalledByNative
    public static void SetExtraInfo(AwNetworkHostingService$AwTransaction transaction, String key, String value) {
        transaction.request.setExtraInfo(key, value);
    }

    @CalledByNative
    public static void SetHeader(AwNetworkHostingService$AwTransaction transaction, String key, String value) {
        transaction.request.setHeader(key, value);
    }

    @CalledByNative
    public static void SetDelegate(AwNetworkHostingService$AwTransaction transaction) {
        transaction.request.setDelegate(transaction);
    }

    @CalledByNative
    public static void Start(AwNetworkHostingService$AwTransaction transaction) {
        String url = transaction.url;
        int logLevel = U4JavaLog.logLevel;
        transaction.request.start();
    }

    @CalledByNative
    public static void OnUploadStreamRewindCompleted(AwNetworkHostingService$AwTransaction transaction, int result) {
        UploadCallback cb;
        synchronized (transaction.rewindQueue) {
            // Completes only the oldest waiting rewind; with an empty queue (a non-blocking
            // rewind) just the listener hears the result.
            if (!transaction.rewindQueue.isEmpty() && (cb = (UploadCallback) transaction.rewindQueue.remove()) != null) {
                assert cb.kind == 1;
                cb.result = result;
                cb.complete();
            }
        }
        TransactionListener listener = transaction.listener;
        if (listener != null) {
            listener.onRewindComplete(result);
        }
    }

    @CalledByNative
    public static void SetNativeTransaction(AwNetworkHostingService$AwTransaction transaction, long nativeTransaction) {
        // Native code must store the handle here before any forwarded call needs it, because the
        // transaction's methods read this field.
        transaction.nativeTransaction = nativeTransaction;
    }

    public static void setHostingService(NetworkHostingProvider service) {
        hostingService = service;
        // Passing null clears the provider but leaves any earlier nativeBridge in place and makes
        // no native call.
        if (hostingService == null) {
            return;
        }
        // A fresh bridge is created for each non-null provider before the provider is handed to
        // native.
        nativeBridge = new NativeBridge();
        try {
            N.MQZHZvmQ(service);
        } catch (UnsatisfiedLinkError e) {
            N.MQZHZvmQ(service);
        }
    }

    @CalledByNative
    public static int RequestPreconnection(int count, String key) {
        if (hostingService != null) {
            return ((NetworkHostingProvider) hostingService).requestPreconnection(count, key);
        }
        // -1 is returned only when no provider is set; otherwise the provider's own value is
        // passed through.
        return -1;
    }

    @CalledByNative
    public static void OnReadUploadDataComplete(AwNetworkHostingService$AwTransaction transaction, int result) {
        UploadCallback cb;
        synchronized (transaction.readQueue) {
            // Mirrors OnUploadStreamRewindCompleted for reads: the head waiter gets the result,
            // then the listener is told.
            if (!transaction.readQueue.isEmpty() && (cb = (UploadCallback) transaction.readQueue.remove()) != null) {
                cb.result = result;
                cb.complete();
            }
        }
        TransactionListener listener = transaction.listener;
        if (listener != null) {
            listener.onReadComplete(result);
        }
    }

    @CalledByNative
    public static AwNetworkHostingService$AwTransaction CreateTransaction(long inFlightId, int requestPriority,
            String url, String method) {
        // Returns null when no provider is set or the provider returns no request; otherwise the
        // transaction holds no native handle yet.
        if (hostingService == null) {
            return null;
        }
        HostRequest request = ((NetworkHostingProvider) hostingService).createRequest(requestPriority, url, method);
        if (request == null) {
            return null;
        }
        return new AwNetworkHostingService$AwTransaction(request, url);
    }
}
