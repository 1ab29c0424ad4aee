/*
 * Declares a binder interface for reading a device identifier and asking whether one is supported,
 * plus a Stub whose asInterface turns an IBinder into a usable instance. If the binder holds a
 * local object that implements this interface, asInterface returns that object. Otherwise calls go
 * through Proxy2, which packs each request into a Parcel, sends it with transact and reads the
 * answer from the reply Parcel.
 */
package app.deviceid2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends android.os.IInterface{

    public String getDeviceId()throws RemoteException;

    public boolean isSupported()throws RemoteException;


    public static abstract class Stub extends Binder implements DeviceIdInterface {

        /**
         * Returns null for a null binder. The lookup key is the same descriptor string that the
         * proxy writes as its interface token, so the two must stay identical.
         */
        public static DeviceIdInterface asInterface (IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iInterface == null || !(iInterface instanceof DeviceIdInterface)) {
                return new Proxy2(obj);
            }
            return (DeviceIdInterface) iInterface;
        }

        /**
         * Client side used when no matching local object is found. Its only state is the wrapped
         * binder.
         */
        private static class Proxy2 implements DeviceIdInterface{

            private IBinder binder;

            Proxy2(IBinder iBinder){
                binder = iBinder;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel param = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    param.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 3 selects this call and code 1 selects getDeviceId, and the
                    // receiving side must use the same numbers. Flag 0 makes the call wait for the
                    // reply.
                    binder.transact(3, param, reply, 0);
                    // The exception header is read first, which rethrows any error the remote side
                    // reported, and only then is the result read. Any non-zero int counts as true,
                    // so 1 and 2 both give true.
                    reply.readException();
                    result = reply.readInt() != 0 ? true : false;
                } finally {
                    // Both parcels are recycled even when transact or readException throws, so the
                    // obtained parcels go back on every path.
                    reply.recycle();
                    param.recycle();
                }
                return result;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel param = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String value = null;
                try {
                    param.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                    binder.transact(1, param, reply, 0);
                    reply.readException();
                    // If the remote side wrote a null string, this method returns null.
                    value = reply.readString();
                } finally {
                    reply.recycle();
                    param.recycle();
                }
                return value;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }

    }
}
