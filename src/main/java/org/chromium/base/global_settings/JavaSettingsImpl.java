/*
 * Keeps settings as strings in the shared SettingValues.values array, guarded by a read-write
 * lock. A bit set records which indices have been changed, so getModified can report them later. A
 * write that leaves the value textually equal is ignored; a real change updates the array, marks
 * the bit and posts a change notification. On construction the store first imports the values the
 * SDK side had already modified, mapping SDK indices to this store's indices by key name.
 */
package org.chromium.base.global_settings;

import android.text.TextUtils;

import com.uc.webview.base.SdkGlobalSettings;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.chromium.base.U4JavaLog;

final class JavaSettingsImpl implements GlobalSettingsSwitch {
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock( false );
    /**
     * Bit i is set once index i has received a different value, including values imported by
     * syncFromSdk. Bits are never cleared.
     */
    private final BitSet modified;

    @Override
    public final Map getModified() {
        HashMap hashMap;
        try {
            this.lock.readLock().lock();
            if( this.modified.isEmpty() ) {
                return null;
            }
            hashMap = new HashMap();
            for( int i = 0; i < this.modified.size(); i++ ) {
                if( this.modified.get( i ) ) {
                    hashMap.put( Integer.valueOf( i ), SettingValues.values[i] );
                }
            }
            return hashMap;
        } finally {
            this.lock.readLock().unlock();
        }
    }

    @Override
    public final boolean isAccessible( int settingId, String value ) {
        try {
            lock.readLock().lock();
            // The incoming value is passed to SdkGlobalSettings.isAccessible first and the stored
            // value second.
            return SdkGlobalSettings.isAccessible( value, SettingValues.values[settingId] );
        } finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public final boolean set( int settingId, String value ) {
        boolean storeValue;
        try {
            this.lock.writeLock().lock();
            storeValue = storeValue( settingId, value );
        } finally {
            this.lock.writeLock().unlock();
        }
        return storeValue;
    }

    private boolean storeValue( int settingId, String value ) {
        // TextUtils.equals treats two nulls as equal and compares text otherwise. So writing "1"
        // over "1", or null over a null entry, returns false and posts nothing.
        boolean changed = !TextUtils.equals( value, SettingValues.values[settingId] );
        if( changed ) {
            SettingValues.values[settingId] = value;
            this.modified.set( settingId );
        }
        if( changed ) {
            // dispatchChange only posts a message to the main looper, so listeners don't run while
            // set holds the write lock.
            SettingsObserverRegistry.INSTANCE.dispatchChange( settingId, value );
        }
        return changed;
    }

    @Override
    public final String get( int settingId ) {
        String value;
        try {
            this.lock.readLock().lock();
            value = SettingValues.values[settingId];
        } finally {
            this.lock.readLock().unlock();
        }
        return value;
    }

    // Copies the values already modified on the SDK side into this store, once.
    private void syncFromSdk() {
        SdkSettingsSource sdkSettingsSource = SdkSourceHolder.sdkSource;
        if( sdkSettingsSource == null ) {
            return;
        }
        // The snapshot's modified map is keyed by SDK index, and keys[] turns each index into the
        // name used to find this store's index.
        SettingsSnapshot createSnapshot = ((SdkSettingsProvider)sdkSettingsSource).createSnapshot();
        if( createSnapshot.modified != null && !createSnapshot.modified.isEmpty() ) {
            for( Map.Entry entry : (Set<Map.Entry>)createSnapshot.modified.entrySet() ) {
                int sdkIndex = ((Integer)entry.getKey()).intValue();
                String key = createSnapshot.keys[sdkIndex];
                int index = SettingKeyIndex.indexOf( key );
                if( index != -1 ) {
                    String value = (String)entry.getValue();
                    // Calls storeValue directly, without the lock, because this runs inside the
                    // constructor. Imported values are marked modified and announced like ordinary
                    // writes, so a later switch to native also carries them.
                    storeValue( index, value );
                } else {
                    U4JavaLog.logWarning( "GlobalSettingsJI", "syncSdkToCore: unsupported sdk key %s/%d", key, Integer.valueOf( sdkIndex ) );
                }
            }
        }
        // Clearing the holder limits the import to once, even if another JavaSettingsImpl is
        // created.
        SdkSourceHolder.sdkSource = null;
    }

    JavaSettingsImpl() {
        // The bit set must exist before syncFromSdk runs, because imported values mark bits in it.
        this.modified = new BitSet( SettingValues.values.length );
        U4JavaLog.logInfo( "GlobalSettingsJI", "sync..." );
        syncFromSdk();
        U4JavaLog.logInfo( "GlobalSettingsJI", "sync done" );
    }
}
