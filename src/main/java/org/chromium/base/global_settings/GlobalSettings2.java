/*
 * Gives static access to global settings, addressed either by fixed integer index or by key name.
 * Reads and writes go to GlobalSettingsImpl, which routes them to whichever backend store is
 * current and converts the stored string to int, boolean, float or String. The numbered getters
 * each read one hard-wired index. The by-key getters first translate a name to an index through
 * SettingKeyIndex. When the name is unknown they log a warning and return a zero, false or empty
 * default. Listener registration passes straight to SettingsObserverRegistry.
 */
package org.chromium.base.global_settings;

import org.chromium.base.U4JavaLog;

public final class GlobalSettings2 {
    private static final GlobalSettings2 instance = new GlobalSettings2();

    /**
     * Reads index 111 and parses it with Integer.valueOf. A stored value that isn't a decimal
     * integer throws NumberFormatException; no default is substituted here.
     */
    public static int getIntSetting111() {
        return GlobalSettingsImpl.getIntSetting( 111 );
    }

    public static int getIntSetting112() {
        return GlobalSettingsImpl.getIntSetting( 112 );
    }

    /**
     * Boolean parsing never fails: only a case-insensitive "true" yields true, and any other
     * string, null included, gives false.
     */
    public static boolean getBooleanSetting0() {
        return GlobalSettingsImpl.getBooleanSetting( 0 );
    }

    public static int getIntSetting113() {
        return GlobalSettingsImpl.getIntSetting( 113 );
    }

    /**
     * Takes only a value and writes its decimal text to the fixed index 133; for example
     * setIntSetting(5) stores "5". It returns what the active backend's set reports, which for the
     * Java store is whether the text actually changed.
     */
    public static boolean setIntSetting( int i ) {
        return GlobalSettingsImpl.setIntSetting(i);
    }

    /**
     * SettingKeyIndex.indexOf returns -1 for an unknown name. In that case the backend is never
     * touched: a warning is logged and 0.0f returned. A known name has its string parsed with
     * Float.valueOf.
     */
    public static float getFloatSettingByKey( String str ) {
        int indexOf = SettingKeyIndex.indexOf( str );
        if( indexOf != -1 ) {
            return GlobalSettingsImpl.getFloatSetting( indexOf );
        }
        U4JavaLog.logWarning( "GlobalSettings", "get failure, invalid key %s", str );
        return 0.0f;
    }

    /**
     * Same lookup as the float variant. An unknown key returns 0, which the caller can't tell
     * apart from a stored 0 except through the logged warning.
     */
    public static int getIntSettingByKey( String str ) {
        int indexOf = SettingKeyIndex.indexOf( str );
        if( indexOf != -1 ) {
            return GlobalSettingsImpl.getIntSetting( indexOf );
        }
        U4JavaLog.logWarning( "GlobalSettings", "get failure, invalid key %s", str );
        return 0;
    }

    /**
     * An unknown key gives "", so an empty result alone doesn't show whether the key exists. A
     * known key returns the backend's string unchanged.
     */
    public static String getStringSettingByKey( String str ) {
        int indexOf = SettingKeyIndex.indexOf( str );
        if( indexOf != -1 ) {
            return GlobalSettingsImpl.getStringSetting( indexOf );
        }
        U4JavaLog.logWarning( "GlobalSettings", "get failure, invalid key %s", str );
        return "";
    }

    /**
     * The registry ignores null and holds listeners only weakly, so the caller must keep its own
     * strong reference for callbacks to keep arriving.
     */
    public static void addSettingsListener( SettingsListener settingsListener ) {
        SettingsObserverRegistry.addListener( settingsListener );
    }

    /**
     * An unknown key yields false, the same result as a stored value other than "true".
     */
    public static boolean getBooleanSettingByKey( String str ) {
        int indexOf = SettingKeyIndex.indexOf( str );
        if( indexOf != -1 ) {
            return GlobalSettingsImpl.getBooleanSetting( indexOf );
        }
        U4JavaLog.logWarning( "GlobalSettings", "get failure, invalid key %s", str );
        return false;
    }

    public static String getStringSetting198() {
        return GlobalSettingsImpl.getStringSetting( 198 );
    }

    /**
     * Index 10 is the entry resetFlag overwrites with "false", so after resetFlag this returns
     * false.
     */
    public static boolean getBooleanSetting10() {
        return GlobalSettingsImpl.getBooleanSetting( 10 );
    }

    public static boolean getBooleanSetting13() {
        return GlobalSettingsImpl.getBooleanSetting( 13 );
    }

    public static int getIntSetting126() {
        return GlobalSettingsImpl.getIntSetting( 126 );
    }

    public static int getIntSetting145() {
        return GlobalSettingsImpl.getIntSetting( 145 );
    }

    public static int getIntSetting127() {
        return GlobalSettingsImpl.getIntSetting( 127 );
    }

    public static String getStringSetting212() {
        return GlobalSettingsImpl.getStringSetting( 212 );
    }

    public static int getIntSetting130() {
        return GlobalSettingsImpl.getIntSetting( 130 );
    }

    public static int getIntSetting131() {
        return GlobalSettingsImpl.getIntSetting( 131 );
    }

    public static boolean getBooleanSetting78() {
        return GlobalSettingsImpl.getBooleanSetting( 78 );
    }

    public static boolean getBooleanSetting79() {
        return GlobalSettingsImpl.getBooleanSetting( 79 );
    }

    public static boolean getBooleanSetting97() {
        return GlobalSettingsImpl.getBooleanSetting( 97 );
    }

    public static boolean getBooleanSetting86() {
        return GlobalSettingsImpl.getBooleanSetting( 86 );
    }

    public static boolean getBooleanSetting87() {
        return GlobalSettingsImpl.getBooleanSetting( 87 );
    }

    public static boolean getBooleanSetting91() {
        return GlobalSettingsImpl.getBooleanSetting( 91 );
    }

    public static int getIntSetting147() {
        return GlobalSettingsImpl.getIntSetting( 147 );
    }

    public static String getStringSetting187() {
        return GlobalSettingsImpl.getStringSetting( 187 );
    }

    public static String getStringSetting188() {
        return GlobalSettingsImpl.getStringSetting( 188 );
    }

    public static String getStringSetting189() {
        return GlobalSettingsImpl.getStringSetting( 189 );
    }

    public static String getStringSetting190() {
        return GlobalSettingsImpl.getStringSetting( 190 );
    }

    public static String getStringSetting227() {
        return GlobalSettingsImpl.getStringSetting( 227 );
    }

    public static boolean getBooleanSetting11() {
        return GlobalSettingsImpl.getBooleanSetting( 11 );
    }

    public static boolean getBooleanSetting104() {
        return GlobalSettingsImpl.getBooleanSetting( 104 );
    }

    public static int getIntSetting169() {
        return GlobalSettingsImpl.getIntSetting( 169 );
    }

    /**
     * Writes "false" to index 10 and returns the backend's result. On the Java store a second call
     * returns false, because the text is already "false" and nothing changes.
     */
    public static boolean resetFlag() {
        return GlobalSettingsImpl.resetFlag();
    }

    public static int getIntSetting114() {
        return GlobalSettingsImpl.getIntSetting( 114 );
    }

    public static int getIntSetting115() {
        return GlobalSettingsImpl.getIntSetting( 115 );
    }

    public static String getStringSetting174() {
        return GlobalSettingsImpl.getStringSetting( 174 );
    }

    public static String getStringSetting175() {
        return GlobalSettingsImpl.getStringSetting( 175 );
    }

    public static String getStringSetting176() {
        return GlobalSettingsImpl.getStringSetting( 176 );
    }

    public static boolean getBooleanSetting2() {
        return GlobalSettingsImpl.getBooleanSetting( 2 );
    }

    public static boolean getBooleanSetting30() {
        return GlobalSettingsImpl.getBooleanSetting( 30 );
    }

    public static boolean getBooleanSetting25() {
        return GlobalSettingsImpl.getBooleanSetting( 25 );
    }

    public static String getStringSetting201() {
        return GlobalSettingsImpl.getStringSetting( 201 );
    }

    public static boolean getBooleanSetting105() {
        return GlobalSettingsImpl.getBooleanSetting( 105 );
    }

    public static boolean getBooleanSetting40() {
        return GlobalSettingsImpl.getBooleanSetting( 40 );
    }

    public static boolean getBooleanSetting45() {
        return GlobalSettingsImpl.getBooleanSetting( 45 );
    }

    public static boolean getBooleanSetting7() {
        return GlobalSettingsImpl.getBooleanSetting( 7 );
    }

    public static boolean getBooleanSetting50() {
        return GlobalSettingsImpl.getBooleanSetting( 50 );
    }

    public static boolean getBooleanSetting8() {
        return GlobalSettingsImpl.getBooleanSetting( 8 );
    }

    public static boolean getBooleanSetting65() {
        return GlobalSettingsImpl.getBooleanSetting( 65 );
    }

    public static boolean getBooleanSetting67() {
        return GlobalSettingsImpl.getBooleanSetting( 67 );
    }

    public static int getIntSetting137() {
        return GlobalSettingsImpl.getIntSetting( 137 );
    }

    public static String getStringSetting177() {
        return GlobalSettingsImpl.getStringSetting( 177 );
    }

    public static int getIntSetting121() {
        return GlobalSettingsImpl.getIntSetting( 121 );
    }

    public static boolean getBooleanSetting68() {
        return GlobalSettingsImpl.getBooleanSetting( 68 );
    }

    public static String getStringSetting197() {
        return GlobalSettingsImpl.getStringSetting( 197 );
    }
}
