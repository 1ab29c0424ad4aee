/*
 * Declares a one-method binder interface that hands a Bundle to another component, in the
 * generated AIDL style. Stub.asInterface returns the object itself when the binder lives in the
 * same process, and otherwise wraps the binder in Proxy. Proxy writes the interface token, a
 * presence flag and the bundle into a Parcel, sends it as a synchronous transaction, and then
 * either falls back to a registered default implementation or rethrows any exception the receiver
 * reported.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void sendBundle(Bundle mcsBundle) throws RemoteException;

    abstract class Stub extends Binder implements McsSdkService {
        /**
         * Written as the interface token of every call and used as the key for the local lookup,
         * so the receiving side must use the identical string.
         */
        private static final String DESCRIPTOR = "com.mcs.aidl.IMcsSdkService";
        /**
         * Transaction code for sendBundle; the receiver dispatches on this number, so both sides
         * must agree on it.
         */
        static final int TRANSACTION_sendBundle = 1;

        public static McsSdkService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder was created in this
            // process; a cross-process binder yields null, which leads to a Proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof McsSdkService)) {
                return new Proxy(iBinder);
            }
            return (McsSdkService) queryLocalInterface;
        }

        private static class Proxy implements McsSdkService {
            public static McsSdkService sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendBundle(Bundle mcsBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The leading 1 or 0 lets the receiver tell a null bundle apart from a present
                    // one before it tries to read bundle contents.
                    if (mcsBundle != null) {
                        data.writeInt(1);
                        mcsBundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking two-way call, and transact returns false when
                    // the remote side did not handle the code.
                    boolean _status = this.remote.transact(TRANSACTION_sendBundle, data, _reply, 0);
                    // The default implementation is used only if the remote side declined the
                    // transaction and an implementation was registered; otherwise readException
                    // rethrows any exception written into the reply.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBundle(mcsBundle);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    _reply.recycle();
                    data.recycle();
                }
            }
        }

        public static McsSdkService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
