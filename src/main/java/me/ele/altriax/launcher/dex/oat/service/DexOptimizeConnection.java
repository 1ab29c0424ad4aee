/*
 * Singleton ServiceConnection that turns the binder it receives on connect into an IDexOptimize
 * proxy and passes that proxy to one registered listener. Callers get the shared instance from
 * getInstance, register a listener with setOnServiceConnected, and then use the instance in a bind
 * call. A listener set after the connect event is not called for that event. The proxy stays in
 * dexOptimize from connect until disconnect, while binding-died and null-binding events are only
 * logged. Every method first checks $surgeonFlag with its own id and, when that id is supported,
 * forwards the call instead of running its body.
 */
package me.ele.altriax.launcher.dex.oat.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.altriax.launcher.dex.oat.DexLog;
import me.ele.altriax.launcher.dex.oat.IDexOptimize;

@Keep
public class DexOptimizeConnection implements ServiceConnection {

    /**
     * Read at the start of every method. The string id passed to InstrumentAPI.support ("1" to "6"
     * in this class) decides which method may be forwarded to surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "DexOptimizeConnection";

    private IDexOptimize dexOptimize;

    private OnServiceConnectedListener onServiceConnected;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ISurgeon surgeon = $surgeonFlag;
        // When id "2" is supported, the call and its arguments go to surgeon$dispatch and nothing
        // below runs. In that case neither the proxy field nor the listener is touched.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, name, service});
            return;
        }
        DexLog.e("DexOptimizer", "%-25s %s", TAG, CONNECTED);
        DexLog.e("%-25s: %s", "ComponentName", name);
        DexLog.e("%-25s: %s", "IBinder", service);
        // asInterface wraps the raw binder as an IDexOptimize proxy. The listener receives this
        // proxy together with the raw name and binder.
        dexOptimize = IDexOptimize.IDexOptimizeStub.asInterface(service);
        if (null != onServiceConnected) {
            onServiceConnected.onConnected(dexOptimize, name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, name});
            return;
        }
        DexLog.e("DexOptimizer", "%-25s %s", TAG, DISCONNECTED);
        DexLog.e("%-25s: %s", "ComponentName", name);

        // Cleared so that a proxy for a lost connection is not kept. onBindingDied and
        // onNullBinding leave the field as it is.
        dexOptimize = null;
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and class
     * initialization runs once per class loader.
     */
    private static class InstanceHolder {
        private static final DexOptimizeConnection INSTANCE;

        static {
            INSTANCE = new DexOptimizeConnection();
        }
    }

    public static DexOptimizeConnection getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (DexOptimizeConnection) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name});
            return;
        }
        DexLog.e("DexOptimizer", "%-25s %s", TAG, BINDING_DIED);
    }

    @Override
    public void onNullBinding(ComponentName name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, name});
            return;
        }
        DexLog.e("DexOptimizer", "%-25s %s", TAG, NULL_BINDING);
    }

    public interface OnServiceConnectedListener {
        void onConnected(IDexOptimize dexOptimizer, ComponentName name, IBinder binder);
    }

    /**
     * Only one listener is kept, so each call replaces the previous one.
     */
    public void setOnServiceConnected(@NonNull OnServiceConnectedListener onServiceConnected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, onServiceConnected});
            return;
        }
        this.onServiceConnected = onServiceConnected;
    }

    private static final String BINDING_DIED = "onBindingDied";
    private static final String CONNECTED = "onServiceConnected";
    private static final String DISCONNECTED = "onServiceDisconnected";
    private static final String NULL_BINDING = "onNullBinding";
}
