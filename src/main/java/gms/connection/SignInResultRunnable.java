/*
 * Runnable holding a SignInClient and a zak result, and passing both to
 * SignInClient.handleSignInResult when run.
 */
package gms.connection;

import com.google.android.gms.signin.internal.zak;

final class SignInResultRunnable implements Runnable {
    final SignInClient client;
    final zak result;

    SignInResultRunnable(SignInClient client, zak result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public final void run() {
        SignInClient.handleSignInResult(client, result);
    }
}
