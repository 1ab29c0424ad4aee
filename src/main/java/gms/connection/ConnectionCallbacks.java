/*
 * Callbacks for a connection attempt: onAuthorized gets an optional e_2 account and permitted
 * scopes, and onFailure gets a ConnectionResult.
 */
package gms.connection;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.e_2;

import java.util.Set;

@WorkerThread
public interface ConnectionCallbacks {
    void onAuthorized(@Nullable e_2 account, @Nullable Set<Scope> permittedScopes);

    void onFailure(ConnectionResult error);
}
