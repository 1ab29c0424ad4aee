/*
 * Declares the public and internal sign-in API descriptors, each pairing a name, a client builder
 * and its own client key, plus the profile and email scopes.
 */
package auth.signin;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.internal.ShowFirstParty;

public final class SignInApi {
    public final static a_2.g_2<com.google.android.gms.signin.internal.a_2> CLIENT_KEY =
            new a_2.g_2();

    @ShowFirstParty
    public final static a_2.g_2<com.google.android.gms.signin.internal.a_2> INTERNAL_CLIENT_KEY =
            new a_2.g_2();

    /**
     * Static fields initialize in textual order, so the builders and keys must stay above API and
     * INTERNAL_API, or those would be built with null.
     */
    public static final a_2.a_3<com.google.android.gms.signin.internal.a_2, SignInOptions> CLIENT_BUILDER =
            new SignInClientBuilder();

    /**
     * Package-private builder for InternalSignInOptions that never returns a client.
     */
    static final a_2.a_3<com.google.android.gms.signin.internal.a_2, InternalSignInOptions> INTERNAL_CLIENT_BUILDER =
            new FallbackClientBuilder();

    /**
     * Scopes are identified only by these plain strings.
     */
    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * SignIn api built from CLIENT_BUILDER and CLIENT_KEY.
     */
    public final static a_2<SignInOptions> API = new a_2(
            "SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

    /**
     * Internal api built from INTERNAL_CLIENT_BUILDER and INTERNAL_CLIENT_KEY.
     */
    public final static a_2<InternalSignInOptions> INTERNAL_API =
            new a_2("SignIn.INTERNAL_API",
                    INTERNAL_CLIENT_BUILDER, SignInApi.INTERNAL_CLIENT_KEY);


}
