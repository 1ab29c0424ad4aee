/*
 * Sign-in API client contract: set callbacks, or clear pending results.
 */
package auth.signin;

import com.google.android.gms.common.api.a_2;

import app.signin.SignInCallbacks;

public interface SignInClient extends a_2.f_2 {
    void setCallback(SignInCallbacks callbacks);

    void clearPendingResults();
}
