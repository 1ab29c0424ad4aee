package auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.d_2;

import w9.c_2;

/**
 * Builds the client for SignInApi.API from the options given with that API.
 */
final class SignInClientBuilder extends a_2.a_3 {
    /**
     * Creates a client for the specified Api.
     *
     *
     * @param context             Context for the client.
     * @param looper              Looper that the client can use for background tasks.
     * @param browserLcl         Settings for the client that may be useful for its operation.
     * @param options             Object that can be used to supply additional options to the client.
     * @param connectedCallbacks Connection callbacks to notify of changes in connection status.
     * @param ConnectionFailedListener          Connection failure listener for handling resolvable errors.
     * @return The sign-in client.
     */
    @Override
    public final a_2.f_2 a(Context context, Looper looper, c_2 browserLcl, Object options,
                            d_2.a_2 connectedCallbacks, d_2.b_2 ConnectionFailedListener) {
        // Any options object other than SignInOptions fails here with ClassCastException. The cast
        // result is not used afterwards, so the client does not depend on the option values.
        SignInOptions signInOptions = (SignInOptions) options;
        return new com.google.android.gms.signin.internal.a_2(context, looper, true, browserLcl,
                com.google.android.gms.signin.internal.a_2.f0(browserLcl), connectedCallbacks, ConnectionFailedListener);
    }
}
