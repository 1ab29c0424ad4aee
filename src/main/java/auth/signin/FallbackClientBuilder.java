/*
 * Client builder for the internal sign-in API. Its factory method casts the options and reads a
 * static constant, then throws instead of returning a client.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.d_2;

import w9.c_2;

final class FallbackClientBuilder extends a_2.a_3 {
    @Override
    public final a_2.f_2 a(Context context, Looper looper, c_2 browserLcl, Object options,
                            d_2.a_2 connectedCallbacks, d_2.b_2 ConnectionFailedListener) {
        // Options of any other type fail this cast before the throw is reached.
        InternalSignInOptions callBack = (InternalSignInOptions) options;
        int ignored = com.google.android.gms.signin.internal.a_2.M;
        // No client is built here; this always throws a NullPointerException.
        throw null;
    }
}
