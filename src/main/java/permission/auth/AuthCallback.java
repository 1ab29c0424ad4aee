/*
 * Receives requestAuth's outcome: a result code, the requested type, and its status.
 */
package permission.auth;

import com.alibaba.wireless.aliprivacy.AuthStatus;
import com.alibaba.wireless.aliprivacy.AuthType;

public interface AuthCallback {

    void onAuthResult(int authResult, AuthType authType, AuthStatus authStatus);
}
