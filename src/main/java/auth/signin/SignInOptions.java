/*
 * Immutable sign-in options passed as API options, compared and hashed over the same nine fields.
 * Because the constructor stores fixed defaults, every instance has false flags and null strings
 * and times, DEFAULT_OPTIONS included. Any two instances are therefore equal and share one hash.
 */
package auth.signin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import w9.i_2;

public final class SignInOptions implements com.google.android.gms.common.api.a_2.d_2 {

    /**
     * Marked non-null; with the constructor as it is, it equals every other instance.
     */
    @NonNull
    public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(false, false, null, false, null, null, false, null, null, null);
    private final boolean requestIdToken;
    private final boolean requestEmail;
    @Nullable
    private final String serverClientId;
    private final boolean forceCodeForRefreshToken;
    private final boolean requestProfile;


    @Override
    public final boolean equals(@Nullable Object obj) {
        // The same instance is equal without comparing fields.
        if (obj == this) {
            return true;
        }
        // Also returns false for null, since instanceof is false for null.
        if (!(obj instanceof SignInOptions)) {
            return false;
        }

        SignInOptions other = (SignInOptions)obj;
        // Compares each of the nine fields pairwise. The set must stay the same as in hashCode, so
        // that equal objects produce equal hashes.
        return  (i_2.a(requestIdToken, other.requestIdToken)) &&
                (i_2.a(requestEmail, other.requestEmail)) &&
                (i_2.a(serverClientId, other.serverClientId))
                        && (i_2.a(forceCodeForRefreshToken, other.forceCodeForRefreshToken)) &&
                (i_2.a(accountName, other.accountName)) &&
                (i_2.a(requestProfile, other.requestProfile)) &&
                (i_2.a(hostedDomain, other.hostedDomain)) &&
                (i_2.a(expirationTime, other.expirationTime)) &&
                (i_2.a(issuedTime, other.issuedTime));
    }

    @Override
    public final int hashCode() {
        // Holds the same nine fields as equals, in a different order; the array length must grow
        // with any new field.
        Object[] values = new Object[9];
        values[0] = requestIdToken;
        values[1] = requestEmail;
        values[2] = serverClientId;
        values[3] = forceCodeForRefreshToken;
        values[4] = requestProfile;
        values[5] = hostedDomain;
        values[6] = accountName;
        values[7] = expirationTime;
        values[8] = issuedTime;

        return i_2.b(values);
    }

    @Nullable
    private final String hostedDomain;
    @Nullable
    private final String accountName;
    @Nullable
    private final Long expirationTime;
    @Nullable
    private final Long issuedTime;

    /**
     * activityStack2 is accepted but not kept in any field.
     */
    SignInOptions(boolean requestIdToken, boolean requestEmail, String serverClientId,
                  boolean forceCodeForRefreshToken,
                  String hostedDomain, String accountName,
                  boolean requestProfile, Long expirationTime, Long issuedTime,
                  ActivityStack2 activityStack2) {
        // The arguments are ignored; every field keeps its default value.
        this.requestIdToken = false;
        this.requestEmail   = false;
        this.serverClientId = null;
        this.forceCodeForRefreshToken = false;
        this.requestProfile = false;
        this.hostedDomain = null;
        this.accountName = null;
        this.expirationTime = null;
        this.issuedTime = null;
    }
}
