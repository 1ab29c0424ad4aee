/*
 * Keeps listeners as keys of a WeakHashMap, guarded by synchronizing on that map, and delivers
 * each change by posting a message to a handler on the main looper. Because the keys are weak, a
 * listener with no other strong reference can disappear without removeListener ever being called.
 */
package org.chromium.base.global_settings;

import android.os.Looper;

import java.util.WeakHashMap;

public final class SettingsObserverRegistry {
    static final SettingsObserverRegistry INSTANCE = new SettingsObserverRegistry();
    WeakHashMap listeners = new WeakHashMap();
    private SettingsChangeHandler handler = new SettingsChangeHandler( this, Looper.getMainLooper() );

    SettingsObserverRegistry() {}

    public static void removeListener( SettingsListener listener ) {
        SettingsObserverRegistry registry = INSTANCE;
        synchronized( registry.listeners ) {
            registry.listeners.remove( listener );
        }
    }

    // Listeners are notified on the main thread.
    final void dispatchChange( int settingId, String value ) {
        // The message carries 0 as its what field, the index in arg1 and the value in obj; arg2 is
        // left at 0.
        this.handler.obtainMessage( 0, settingId, 0, value ).sendToTarget();
    }

    public static void addListener( SettingsListener listener ) {
        if( listener == null ) {
            return;
        }
        SettingsObserverRegistry registry = INSTANCE;
        synchronized( registry.listeners ) {
            // Adding the same listener again only replaces its map value, so it is still called
            // once per change.
            registry.listeners.put( listener, new Boolean( true ) );
        }
    }
}
