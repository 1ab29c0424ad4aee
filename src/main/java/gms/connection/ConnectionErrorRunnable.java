/*
 * Runnable that, when run, reports a failure to the callback of the given SignInClient, using a
 * ConnectionResult built with code 4.
 */
package gms.connection;

import com.google.android.gms.common.ConnectionResult;

final class ConnectionErrorRunnable implements Runnable {
    final SignInClient client;

    ConnectionErrorRunnable(SignInClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        SignInClient.getCallback(client).onFailure(new ConnectionResult(4));
    }
}
