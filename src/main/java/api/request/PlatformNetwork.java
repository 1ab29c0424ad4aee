/*
 * Checks an ApiRequest for the fields a send needs and hands it to the shared
 * PlatformNetworkClient. execute only sends, while executeForResult also returns a CancelHandle.
 * Both run the same validation first, so a malformed request fails with IllegalArgumentException
 * before anything is sent.
 */
package api.request;

import android.text.TextUtils;

import me.ele.hb.framework.network.platform.PlatformMethod;

/**
 * HBPlatform Network
 */

public class PlatformNetwork {

    /**
     * Requires at least one of operation or endpoint, plus a method, a path, and a response or
     * string callback. A PUT also needs non-null extras.
     */
    private static void validateRequest(ApiRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("HBPlatformNetwork PlatformRequest == null");
        }
        if (TextUtils.isEmpty(request.getOperation()) && TextUtils.isEmpty(request.getEndpoint())) {
            throw new IllegalArgumentException("HBPlatformNetwork request.getRequestKey() is empty && " +
                    "request.getRequestHost() is empty");
        }
        if (request.getMethod() == null) {
            throw new IllegalArgumentException("HBPlatformNetwork request.getMethod() == null");
        }
        if (TextUtils.isEmpty(request.getPath())) {
            throw new IllegalArgumentException("HBPlatformNetwork request.getPath() is empty");
        }
        if (request.getResponseCallback() == null && request.getStringCallback() == null) {
            throw new IllegalArgumentException("HBPlatformNetwork request.getCallback() == null");
        }
        if (request.getMethod() == PlatformMethod.PUT && request.getExtras() == null) {
            throw new IllegalArgumentException("HBPlatformNetwork request.getMethod == PUT but no upload file");
        }
    }


    public static void execute(ApiRequest request) {
        validateRequest(request);
        PlatformNetworkClient.getInstance().send(request);
    }

    /**
     * Same as execute, but returns the client's CancelHandle so the caller can abort the call.
     */
    public static CancelHandle executeForResult(ApiRequest request) {
        validateRequest(request);
        return PlatformNetworkClient.getInstance().send(request);
    }
}
