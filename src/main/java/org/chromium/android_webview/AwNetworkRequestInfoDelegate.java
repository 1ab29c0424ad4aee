/*
 * Relays native request events to a NetworkDelegateHost and lets Java code edit native requests by
 * handle. The Notify methods, called from native, turn parallel key and value arrays into maps and
 * forward them, doing nothing while no delegate is set. The static editing methods reach native
 * only after setDelegate has created nativeDelegate and when the handle is non-zero. setDelegate
 * is therefore the call that enables both directions.
 */
package org.chromium.android_webview;

import com.uc.sdk_glue.extension.NetworkDelegateHost;
import com.uc.webview.J.N;

import java.util.HashMap;

import org.chromium.base.annotations.CalledByNative;

public class AwNetworkRequestInfoDelegate {
    private static volatile NetworkDelegate delegate = null;
    private static volatile NativeDelegate nativeDelegate = null;


    /**
     * Pairs keys[i] with values[i], so values must be at least as long as keys. For example, keys
     * {"a","b"} with values {"1","2"} give {a=1, b=2}, and a repeated key keeps its last value.
     * Either array being null yields an empty map.
     */
    public static HashMap toMap(String[] keys, String[] values) {
        HashMap map = new HashMap();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }

    /**
     * Response headers go on as raw arrays, while the extra info is converted to a map.
     */
    @CalledByNative
    private static void NotifyResponseReceived(long requestId, String url, int statusCode,
                                               String[] respHeaderKeys, String[] respHeaderValues,
                                               String[] extraKeys, String[] extraValues) {
        if (delegate == null) {
            return;
        }
        ((NetworkDelegateHost) delegate).notifyResponseReceived(requestId, url, statusCode,
                respHeaderKeys, respHeaderValues, toMap(extraKeys, extraValues));
    }

    @CalledByNative
    private static void NotifyBeforeSendRequest(long requestId, String url, String method,
                                                String[] headerKeys, String[] headerValues,
                                                String[] extraKeys, String[] extraValues) {
        if (delegate == null) {
            return;
        }
        ((NetworkDelegateHost) delegate).notifyBeforeSendRequest(requestId, url, method,
                toMap(headerKeys, headerValues), toMap(extraKeys, extraValues));
    }

    @CalledByNative
    private static void NotifyCompleted(String url, String[] headerKeys, String[] headerValues) {
        if (delegate == null) {
            return;
        }
        ((NetworkDelegateHost) delegate).notifyCompleted(url, toMap(headerKeys, headerValues));
    }

    @CalledByNative
    private static void NotifyError(String url, int errno, String[] headerKeys, String[] headerValues) {
        if (delegate == null) {
            return;
        }
        ((NetworkDelegateHost) delegate).notifyError(url, errno, toMap(headerKeys, headerValues));
    }

    /**
     * A zero handle or a never-set delegate makes this a silent no-op, the same guard the other
     * editing methods use.
     */
    public static void setRequestMethod(long nativeHandle, String method) {
        if (nativeDelegate != null && nativeHandle != 0) {
            try {
                N.MatZjwtt(nativeHandle, method);
            } catch (UnsatisfiedLinkError e) {
                N.MatZjwtt(nativeHandle, method);
            }
        }
    }

    public static void setRequestHeader(long nativeHandle, String key, String value) {
        if (nativeDelegate != null && nativeHandle != 0) {
            try {
                N.M0GdP25A(nativeHandle, key, value);
            } catch (UnsatisfiedLinkError e) {
                N.M0GdP25A(nativeHandle, key, value);
            }
        }
    }

    public static void addRequestHeader(long nativeHandle, String key, String value) {
        if (nativeDelegate != null && nativeHandle != 0) {
            // A null value selects a separate native call that takes only the key, instead of
            // passing null through.
            if (value != null) {
                try {
                    N.M$mEOV1y(nativeHandle, key, value);
                } catch (UnsatisfiedLinkError e) {
                    N.M$mEOV1y(nativeHandle, key, value);
                }
            } else {
                try {
                    N.Mmz_trMi(nativeHandle, key);
                } catch (UnsatisfiedLinkError e) {
                    N.Mmz_trMi(nativeHandle, key);
                }
            }
        }
    }

    public static void addResponseHeader(long nativeHandle, String key, String value) {
        if (nativeDelegate != null && nativeHandle != 0) {
            try {
                N.MPxtJsqu(nativeHandle, key, value);
            } catch (UnsatisfiedLinkError e) {
                N.MPxtJsqu(nativeHandle, key, value);
            }
        }
    }

    /**
     * The native delegate is created once and kept even when the delegate is later cleared. With a
     * null delegate, native receives 0 in place of the caller's postData.
     */
    public static void setDelegate(int postData, NetworkDelegateHost webViewDelegate) {
        delegate = webViewDelegate;
        if (nativeDelegate == null) {
            nativeDelegate = new NativeDelegate();
        }
        if (delegate == null) {
            postData = 0;
        }
        try {
            N.MujpgK7n(postData);
        } catch (UnsatisfiedLinkError e) {
            N.MujpgK7n(postData);
        }
    }
}
