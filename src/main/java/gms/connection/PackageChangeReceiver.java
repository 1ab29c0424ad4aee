/*
 * Receiver that reacts only to broadcasts whose data names the com.google.android.gms package. It
 * then notifies its manager and unregisters itself. setContext must supply the registering context
 * beforehand, or unregister does nothing.
 */
package gms.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

public final class PackageChangeReceiver extends BroadcastReceiver {
    private final ConnectionManager manager;
    @Nullable Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri uri = intent.getData();
        // The package name is the data URI's scheme-specific part; missing data gives null and is
        // ignored.
        String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
        if ("com.google.android.gms".equals(packageName)) {
            manager.onGmsPackageChanged();
            unregister();
        }
    }

    public PackageChangeReceiver(ConnectionManager manager) {
        this.manager = manager;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final synchronized void unregister() {
        if (context != null) {
            context.unregisterReceiver(this);
        }
        // Clearing the context makes repeated unregister calls no-ops.
        context = null;
    }
}
