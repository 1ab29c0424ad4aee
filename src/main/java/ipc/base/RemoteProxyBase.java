/*
 * Client-side proxy base for a Binder interface: newRequestParcel starts a request with the
 * interface token, a subclass writes its arguments, and one of the two transact helpers sends it.
 * Both helpers recycle the request Parcel, so it must not be used after the call.
 */
package ipc.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxyBase(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY: the call returns without waiting, so no reply Parcel is
     * passed.
     */
    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        try {
            this.binder.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token must come first, because BinderStub.onTransact enforces it before dispatching.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Waits for the reply and rethrows any exception the remote side wrote; the reply Parcel is
     * recycled before returning, so no result values reach the caller.
     */
    protected final void transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            this.binder.transact(code, data, result, 0);
            result.readException();
        } finally {
            data.recycle();
            result.recycle();
        }
    }
}
