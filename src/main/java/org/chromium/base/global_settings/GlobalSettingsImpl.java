/*
 * Holds the active settings backend in an atomic reference and sends every get, set and access
 * check through it, converting strings to typed values for the package's getters. The backend is
 * chosen during class initialization: whatever SettingsSwitcher.createSwitcher supplies, otherwise
 * a JavaSettingsImpl. Native code can later call enableNativeProxy to swap in NativeSettingsImpl,
 * handing over the values the old backend reports as modified. Native code can also call
 * cacheSetting to persist one value to SdkPrefs.
 */
package org.chromium.base.global_settings;

import com.uc.core.rename.com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.uc.webview.base.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.base.SdkPrefs;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.metrics.MetricsScope;

public class GlobalSettingsImpl {
    /**
     * Read on every access and replaced only by enableNativeProxy, so each call sees one whole
     * backend, old or new.
     */
    private static final AtomicReference backend;

    public static final int NO_SETTING;

    public static boolean isAccessible( int i, String s ) {
        return ((GlobalSettingsSwitch)backend.get()).isAccessible( i, s );
    }

    static{
        NO_SETTING = 0;
        GlobalSettingsSwitch globalSettingsSwitch;
        // The metrics scope is closed on both the success and the failure path. If closing fails
        // while an exception is already propagating, that second failure is attached as
        // suppressed, so the original exception is the one that escapes.
        MetricsScope begin = MetricsScope.begin( "GlobalSettingsImpl.create" );
        try {
            GlobalSettingsSwitch settingsSwitcher = SettingsSwitcher.createSwitcher();
            // Fall back to the Java-side store when no other implementation is provided.
            if( settingsSwitcher == null ) {
                settingsSwitcher = new JavaSettingsImpl();
            }
            globalSettingsSwitch = settingsSwitcher;
        } catch( Throwable t ) {
            try {
                begin.close();
            } catch( Throwable suppressed ) {
                ThrowableExtension.addSuppressed( t, suppressed );
            }
            throw t;
        }
        begin.close();
        backend = new AtomicReference( globalSettingsSwitch );
    }

    public static boolean setSetting( int i, String s ) {
        return ((GlobalSettingsSwitch)backend.get()).set( i, s );
    }

    // Switches to the native store and hands it every value modified so far.
    @CalledByNativeUnchecked
    private static void enableNativeProxy() {
        GlobalSettingsSwitch globalSettingsSwitch = (GlobalSettingsSwitch)backend.get();
        // Returning early stops a repeated call from swapping again. A second swap would ask
        // NativeSettingsImpl.getModified for values it doesn't keep.
        if( globalSettingsSwitch instanceof NativeSettingsImpl ) {
            return;
        }
        NativeSettingsImpl nativeSettingsImpl = new NativeSettingsImpl();
        // Only the thread whose compareAndSet succeeds collects and pushes the old backend's
        // modified values, so concurrent calls can't push them twice.
        if( backend.compareAndSet( globalSettingsSwitch, nativeSettingsImpl ) ) {
            Map modified = globalSettingsSwitch.getModified();
            Log.d( "GlobalSettingsImpl", "switch to native" );
            if( modified != null && !modified.isEmpty() ) {
                // Flattens the map into parallel arrays in its iteration order. For example,
                // {3="a", 7="b"} becomes keys [3,7], values ["a","b"] and a count of 2.
                int[] keys = new int[modified.size()];
                String[] values = new String[modified.size()];
                int i = 0;
                for( Map.Entry entry : (Set<Map.Entry>)modified.entrySet() ) {
                    keys[i] = (Integer)entry.getKey();
                    values[i] = (String)entry.getValue();
                    i++;
                }
                NativeSettingsBridge.create().pushModifiedSettings( keys, values, i );
            }
        }
    }

    public static String getSetting( int i ) {
        return ((GlobalSettingsSwitch)backend.get()).get( i );
    }

    static boolean getBooleanSetting( int i ) {
        // A null value, or any value other than "true", reads as false rather than throwing.
        return Boolean.valueOf( ((GlobalSettingsSwitch)backend.get()).get( i ) ).booleanValue();
    }

    static boolean resetFlag() {
        return ((GlobalSettingsSwitch)backend.get()).set( 10, Boolean.toString( false ) );
    }

    static float getFloatSetting( int i ) {
        return Float.valueOf( ((GlobalSettingsSwitch)backend.get()).get( i ) ).floatValue();
    }

    @CalledByNativeUnchecked
    static void cacheSetting( int i, String s )
    {
        // Writes s into the "u4sdk_sp" preferences under a name built from "gs-" and the key name
        // at index i. An i outside SettingKeyIndex.keys throws ArrayIndexOutOfBoundsException.
        SdkPrefs.putString( "u4sdk_sp", com.uc.core.rename.androidx.appcompat.widget.o_2.a( "gs-" ).append( SettingKeyIndex.keys[i] ).toString(), s );
    }

    static int getIntSetting( int i ) {
        // Throws NumberFormatException when the stored text isn't a decimal integer, null
        // included.
        return Integer.valueOf( ((GlobalSettingsSwitch)backend.get()).get( i ) ).intValue();
    }

    static String getStringSetting( int i ) {
        return ((GlobalSettingsSwitch)backend.get()).get( i );
    }

    static boolean setIntSetting( int i ) {
        return ((GlobalSettingsSwitch)backend.get()).set( 133, Integer.toString( i ) );
    }
}
