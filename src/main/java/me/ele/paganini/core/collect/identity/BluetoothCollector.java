/*
 * A Collector whose work is native, plus an inner BluetoothInfo that looks for a Bluetooth adapter
 * in Java. The BluetoothInfo constructor checks the BLUETOOTH permission for this process, then
 * asks the BluetoothManager for an adapter and falls back to the default adapter. Its available
 * flag records whether either lookup found one.
 */
package me.ele.paganini.core.collect.identity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.Map;

import loader.NativeLibLoader;
import me.ele.paganini.Paganini;
import me.ele.paganini.core.collect.Collector;
import me.ele.paganini.core.store.InfoStore;

public class BluetoothCollector implements Collector {

    static {
        NativeLibLoader.load("library-release_alijtca_plus");
    }

    /**
     * Null until something assigns it. b() is the native method that returns a BluetoothInfo.
     */
    private BluetoothInfo bluetoothInfo = null;

    @Override
    public native String a();

    @Override
    public native int a(Context context, InfoStore store);

    native BluetoothInfo b();

    /**
     * The class is not static, so each BluetoothInfo needs an enclosing BluetoothCollector
     * instance to be created.
     */
    class BluetoothInfo {

        static {
            NativeLibLoader.load("library-release_alijtca_plus");
        }

        private Context context = null;
        private BluetoothAdapter adapter = null;
        private boolean available = false;

        public native String a();

        public native String b();

        public native Map<String, Object> c();

        BluetoothInfo() {
            // Any caller's context is ignored here; this always uses Paganini.getContext().
            context = Paganini.getContext();
            if (context.checkPermission(Manifest.permission.BLUETOOTH, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                // On denial the object keeps adapter null and available false.
                return;
            }
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager.getAdapter();
            // Fall back to the default adapter when the manager provides none
            if (adapter == null) {
                adapter = BluetoothAdapter.getDefaultAdapter();
            }
            // For example, if permission is granted but both lookups return null, as on a device
            // without Bluetooth, available stays false.
            if (adapter != null) {
                available = true;
            }
        }

    }

}
