/*
 * Reads a saved sign-in account from a private SharedPreferences file through one process-wide
 * instance, which is created lazily under a static lock. getSavedAccount first reads the default
 * entry, then uses its value to build the key of the account record and parses that record. Each
 * preference read takes the instance lock.
 */
package app.signin2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

import com.google.android.gms.common.internal.Preconditions;

/** Back-end storage for Sign-In */
@KeepForSdk
public class SignInStore {

    private final Lock lock = new ReentrantLock();
    @Nullable
    @GuardedBy("sLk")
    private static SignInStore instance;
    private static final Lock staticLock = new ReentrantLock();
    @GuardedBy("mLk")
    private final SharedPreferences preferences;

    @VisibleForTesting
    SignInStore(Context context) {
        preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @NonNull
    @KeepForSdk
    public static SignInStore getInstance(@NonNull Context context) {
        Preconditions.checkNotNull(context);
        staticLock.lock();
        try {
            if (instance == null) {
                // The application context is stored instead of the caller's context, so the
                // singleton does not keep an Activity alive, and the contexts passed by later
                // callers are ignored.
                instance = new SignInStore(context.getApplicationContext());
            }
        } finally {
            staticLock.unlock();
        }
        return instance;
    }

    @Nullable
    @KeepForSdk
    public GoogleSignInAccount getSavedAccount() {
        String token = getSavedString("defaultGoogleSignInAccount");

        if (TextUtils.isEmpty(token)) {
            return null;
        }
        // For a stored default value "abc", the record key becomes "googleSignInAccount:abc".
        String accountInfo = getSavedString(buildKey("googleSignInAccount", token));
        if (accountInfo != null) {
            try {
                // A record that fails to parse as JSON is ignored and the method returns null,
                // just as it does when nothing is saved.
                return GoogleSignInAccount.zab(accountInfo);
            } catch (JSONException jsonException) {
            }
        }
        return null;
    }

    @Nullable
    protected final String getSavedString(@NonNull String token) {
        lock.lock();
        try {
            return preferences.getString(token, null);
        } finally {
            lock.unlock();
        }
    }

    private static final String buildKey(String prefix, String value) {
        return prefix + ":" + value;
    }
}
