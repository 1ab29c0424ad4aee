/*
 * Receives binder transactions under the ISignInCallbacks descriptor and turns them into calls on
 * SignInCallbacks. dispatchTransaction reads each known code's parcelable payloads in order, so
 * the incoming parcel is consumed, then writes a no-exception reply. Subclasses supply
 * onSignInResponse, which only code 8 reaches.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import ipc.base.BinderStub;
import ipc.base.ParcelHelper;

public abstract class SignInCallbackStub extends BinderStub implements SignInCallbacks {

    public SignInCallbackStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel source, Parcel targetParcel, int flag) throws RemoteException {
        // only the sign-in response is forwarded; the other payloads are read and dropped
        switch (code) {
            case 3:
                // Code 3 carries two parcelables back to back, so they must be read in this order.
                ConnectionResult connectionResult = ParcelHelper.readParcelable(source, ConnectionResult.CREATOR);
                zaa accountResult = ParcelHelper.readParcelable(source, zaa.CREATOR);
                break;
            case 4:
                Status status = ParcelHelper.readParcelable(source, Status.CREATOR);
                break;
            case 6:
                Status status2 = ParcelHelper.readParcelable(source, Status.CREATOR);
                break;
            case 7:
                Status status3 = ParcelHelper.readParcelable(source, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelHelper.readParcelable(source, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                zak signInResponse = ParcelHelper.readParcelable(source, zak.CREATOR);
                onSignInResponse(signInResponse);
                break;
            case 9:
                zag serviceResponse = ParcelHelper.readParcelable(source, zag.CREATOR);
                break;
            default:
                // Unknown codes return false and leave the reply parcel untouched.
                return false;
        }
        // This line is reached only for codes 3, 4, 6, 7, 8 and 9. The reply then holds just the
        // no-exception marker.
        targetParcel.writeNoException();
        return true;
    }

}
