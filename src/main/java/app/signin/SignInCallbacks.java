/*
 * Binder interface with a single callback: the response to a sign-in request.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInCallbacks extends IInterface {

    void onSignInResponse(zak response) throws RemoteException;

}
