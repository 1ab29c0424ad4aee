package samsungid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The device id service of the vendor, reached through its binder.
 */
public interface DeviceIdInterface {

    String getOaid() throws RemoteException;

    abstract class Stub {

        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public static DeviceIdInterface asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new DeviceIdInterface() {
                @Override
                public String getOaid() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            };
        }
    }
}
