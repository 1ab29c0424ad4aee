/*
 * Binds to a device identifier service, waits up to five seconds for its binder, reads the OAID
 * through the DeviceIdInterface stub and then unbinds. ServiceWaiter hands the binder from the
 * connection callback to the calling thread through a blocking queue. Any exception thrown while
 * reading is swallowed, and the method then returns null.
 */
package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import oaidcore.OaidSupplier;
import p.r.o.x.y.PrivacyApi;
import samsungid.DeviceIdInterface;

/*package*/
class SamsungOaidSupplier implements OaidSupplier {

    @Override
    public String getOaid(Context context) {
        // A fresh waiter is created for each call, since takeBinder may be used only once.
        ServiceWaiter serviceConnection = new ServiceWaiter();
        Intent intent = new Intent();
        intent.setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService");
        String oaid = null;
        // If binding fails, nothing is unbound and null is returned.
        if (PrivacyApi.bindService(context, intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            try {
                oaid = DeviceIdInterface.Stub.asInterface(serviceConnection.takeBinder()).getOaid();
            } catch (Exception e) {
                //ignore
            } finally {
                context.unbindService(serviceConnection);
            }
        }
        return oaid;
    }

    private static final class ServiceWaiter implements ServiceConnection {
        boolean consumed;

        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        /**
         * 获得binder，不可重复调用
         */
        public IBinder takeBinder() throws InterruptedException {

            if (consumed) {
                throw new IllegalStateException();
            }
            consumed = true;

            // Blocks the caller for up to five seconds and returns null if the service has not
            // connected by then.
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }
    }

}
