/*
 * Runs on the looper it is given. For each change message it calls every registered listener with
 * the setting index from arg1 and the value from obj.
 */
package org.chromium.base.global_settings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;

final class SettingsChangeHandler extends Handler {
    final SettingsObserverRegistry owner;

    public SettingsChangeHandler( SettingsObserverRegistry settingsObserverRegistry, Looper looper ) {
        super( looper );
        this.owner = settingsObserverRegistry;
    }

    @Override
    public final void handleMessage( Message message ) {
        HashSet hashSet;
        synchronized( this.owner.listeners ) {
            // Copying the keys under the registry's lock lets the callbacks run without holding
            // it. A listener can then add or remove listeners during its callback without causing
            // a ConcurrentModificationException or blocking other threads.
            hashSet = new HashSet( this.owner.listeners.keySet() );
        }
        int settingId = message.arg1;
        String value = (String) message.obj;
        Iterator it = hashSet.iterator();
        while( it.hasNext() ) {
            SettingsListener settingsListener = (SettingsListener) it.next();
            if( settingsListener != null ) {
                settingsListener.onSettingChanged( settingId, value );
            }
        }
    }
}
