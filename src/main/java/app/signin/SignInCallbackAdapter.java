/*
 * A sign-in callback that accepts the response and ignores it.
 */
package app.signin;

import com.google.android.gms.signin.internal.zak;

public class SignInCallbackAdapter extends SignInCallbackStub
{
    @Override
    public void onSignInResponse(zak response) {
    }
}
