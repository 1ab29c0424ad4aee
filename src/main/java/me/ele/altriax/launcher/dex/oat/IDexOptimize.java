/*
 * Binder interface with a single one-way call, dexOptimize, that takes a package name.
 * IDexOptimizeStub is the service-side base. Its asInterface returns the local object when caller
 * and stub share a process, and otherwise wraps the IBinder in IDexOptimizeProxy. The proxy writes
 * the descriptor and package name into a Parcel and sends it without waiting. onTransact checks
 * the descriptor, reads the string back and calls the implementation.
 */
package me.ele.altriax.launcher.dex.oat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDexOptimize extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class IDexOptimizeStub extends Binder implements IDexOptimize {
        private static final String DESCRIPTOR = "me.ele.altriax.launcher.dex.oat.IDexOptimize";
        /**
         * Transaction code shared by proxy and stub. Both sides must use the same value for the
         * call to reach dexOptimize.
         */
        static final int TRANSACTION_dexOptimize = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public IDexOptimizeStub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface find this object
            // within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an me.ele.altriax.launcher.dex.oat.IDexOptimize interface,
         * generating a proxy if needed.
         */
        public static IDexOptimize asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            // A local object is returned directly, so in-process calls skip parceling.
            if (((iin != null) && (iin instanceof IDexOptimize))) {
                return ((IDexOptimize) iin);
            }
            return new IDexOptimizeProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers interface-descriptor queries with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_dexOptimize: {
                    // Rejects a parcel whose interface token is not DESCRIPTOR. No reply is
                    // written because the call is one-way.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.dexOptimize(_arg0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class IDexOptimizeProxy implements IDexOptimize {
            private android.os.IBinder remote;

            IDexOptimizeProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void dexOptimize(String packageName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // FLAG_ONEWAY returns without waiting for the service, so the caller never
                    // sees the service's result or exceptions. A false status means the
                    // transaction was not handled, and defaultImpl is then used if it is set.
                    boolean _status = remote.transact(TRANSACTION_dexOptimize, _data, null, IBinder.FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().dexOptimize(packageName);
                        return;
                    }
                } finally {
                    // Recycled in finally, so the pooled Parcel is returned even if transact
                    // throws.
                    _data.recycle();
                }
            }

            /**
             * Optional fallback that stays null unless assigned. It is used only when transact
             * returns false.
             */
            public static IDexOptimize defaultImpl;
        }

        public static IDexOptimize getDefaultImpl() {
            return IDexOptimizeProxy.defaultImpl;
        }
    }

    void dexOptimize(String packageName) throws android.os.RemoteException;
}
