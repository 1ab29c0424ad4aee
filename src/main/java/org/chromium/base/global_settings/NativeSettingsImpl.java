/*
 * Backend that forwards reads, writes and access checks to static methods of N, repeating each
 * call once after an UnsatisfiedLinkError. A write posts a change notification to
 * SettingsObserverRegistry only when the call returns true. It keeps no record of modified values,
 * so getModified has nothing to return.
 */
package org.chromium.base.global_settings;

import com.uc.webview.J.N;

import java.util.Map;

final class NativeSettingsImpl implements GlobalSettingsSwitch {
    /**
     * Set to true in the static block, so getModified always returns null instead of throwing.
     */
    private static final boolean assertionsOff;

    // Each native call is retried once when the first attempt fails to link.
    @Override
    public final boolean set( int settingId, String value ) {
        boolean res = false;
        try {
            res = N.Mo1z79_O( settingId, value );
        } catch (UnsatisfiedLinkError e) {
            res = N.Mo1z79_O( settingId, value );
        }
        // A false result from the call produces no notification.
        if( res ) {
            SettingsObserverRegistry.INSTANCE.dispatchChange( settingId, value );
        }
        return res;
    }

    @Override
    public final String get( int i ) {
        String result = "";
        try {
            result = N.MK2aHQgL( i );
        } catch ( UnsatisfiedLinkError unused ) {
            result = N.MK2aHQgL( i );
        }
        return result;
    }

    @Override
    public final Map getModified() {
        if( !assertionsOff ) {
            throw new AssertionError( "should not call in NativeImpl implement" );
        }
        return null;
    }

    @Override
    public final boolean isAccessible( int settingId, String settingValue ) {
        boolean result = false;
        try {
            result = N.MSaRzpBR( settingId, settingValue );
        } catch ( UnsatisfiedLinkError unused ) {
            result = N.MSaRzpBR( settingId, settingValue );
        }
        return result;
    }

    static{
        assertionsOff = true;
    }
}
