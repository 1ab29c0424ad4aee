/*
 * Receives a batch request's result code and a map of string keys to statuses.
 */
package permission.auth;

import com.alibaba.wireless.aliprivacy.AuthStatus;

import java.util.Map;

public interface MultiAuthCallback {

    void onMultiAuthResult(int authResult, Map<String, AuthStatus> authStatusMap);
}
