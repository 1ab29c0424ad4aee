/*
 * Base for the receiving side of a Binder interface: the constructor registers the object under
 * its descriptor, onTransact checks the caller's interface token for application call codes, and
 * subclasses handle each call in dispatchTransaction.
 */
package ipc.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        // Lets queryLocalInterface with this descriptor return this object for callers in the same
        // process.
        attachInterface(this, descriptor);
    }

    protected boolean dispatchTransaction(int what, Parcel inData, Parcel outData, int flags) throws RemoteException {
        throw null;
    }

    public final boolean onTransact(int what, Parcel inData, Parcel outData, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION; codes up to it must carry the descriptor
        // token, which RemoteProxyBase.newRequestParcel writes first.
        if (what <= 16777215) {
            inData.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(what, inData, outData, flags)) {
            return true;
        }
        return dispatchTransaction(what, inData, outData, flags);
    }

    public final IBinder asBinder() {
        return this;
    }
}
