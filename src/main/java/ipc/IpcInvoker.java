/*
 * Defines a single Binder call, invoke, which sends a Bundle and a callback and returns a Bundle,
 * in the shape of AIDL-generated stubs. asInterface returns the local object when the binder is
 * registered in this process under the descriptor string. Otherwise it wraps the binder in a proxy
 * that marshals the call into Parcels.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IpcInvoker extends IInterface {
    Bundle invoke(Bundle bundle, IpcCallback callback) throws RemoteException;

    abstract class IpcInvokerStub extends Binder implements IpcInvoker {
        public IpcInvokerStub() {
        }

        public static IpcInvoker asInterface(IBinder binder) {
            if (binder == null) return null;
            // The lookup and the proxy's interface token use the same descriptor string, so the
            // two must change together.
            IInterface iface = binder.queryLocalInterface("com.vivo.vms.IPCInvoke");
            if (iface != null && iface instanceof IpcInvoker) return (IpcInvoker) iface;
            return new IpcInvokerProxy(binder);
        }

        public static IpcInvoker getDefaultImpl() {
            return IpcInvokerProxy.defaultInvoker;
        }

        private static class IpcInvokerProxy implements IpcInvoker {
            public static IpcInvoker defaultInvoker;
            private IBinder remote;

            IpcInvokerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle invoke(Bundle input, IpcCallback callback) throws RemoteException {
                Parcel out = Parcel.obtain();
                Parcel in = Parcel.obtain();
                try {
                    out.writeInterfaceToken("com.vivo.vms.IPCInvoke");
                    // A nullable Bundle is encoded as a 1/0 presence flag followed by the bundle
                    // itself. The reply is read back with the same encoding.
                    if (input != null) {
                        out.writeInt(1);
                        input.writeToParcel(out, 0);
                    } else {
                        out.writeInt(0);
                    }
                    out.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Sends transaction code 1 with flags 0, which is a blocking call. If transact
                    // reports the code was not handled and a default implementation is set, the
                    // call is handed to that implementation instead of reading the reply.
                    if (!this.remote.transact(1, out, in, 0) && IpcInvokerStub.getDefaultImpl() != null) {
                        return IpcInvokerStub.getDefaultImpl().invoke(input, callback);
                    }
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    in.readException();
                    return in.readInt() != 0 ? Bundle.CREATOR.createFromParcel(in) : null;
                } finally {
                    // Both Parcels come from a pool, so they are returned on every path, including
                    // when an exception is thrown.
                    in.recycle();
                    out.recycle();
                }
            }
        }
    }
}
