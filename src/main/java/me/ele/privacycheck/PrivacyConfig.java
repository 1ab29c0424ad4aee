/*
 * Holds eight on/off switches for the privacy checks and derives each one from a numeric rate
 * through isHit. isHit turns 0 or below into off, 1 or above into on, and anything in between into
 * a random draw. loadConfig restores the values that saveConfig last persisted in
 * SharedPreferences. registerConfigureListener makes saveConfig run whenever the OrangeConfig
 * namespace changes; saveConfig reads each key from remote config, writes changed ones back and
 * recomputes the flags. Setters change only the in-memory flags, and every method can be diverted
 * to the ISurgeon hook by its id.
 */
package me.ele.privacycheck;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.orange.OrangeConfig;

import java.util.Random;

/**
 * 隐私合规SDK配置
 *
 */
public class PrivacyConfig {
    /**
     * When InstrumentAPI reports that this hook supports a method's id, that method returns
     * whatever surgeon$dispatch returns and skips its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String APPOPS_COLLECTOR_ENABLE = "appops_collector_enable";
    /**
     * The DEFAULT_ values mirror the literals used by the field initializers and saveConfig; those
     * places use the literals rather than these constants, so editing a constant alone changes no
     * behaviour.
     */
    public static final int DEFAULT_APPOPS_COLLECTOR_ENABLE = 1;
    public static final int DEFAULT_DEVICE_ENABLE = 1;
    public static final int DEFAULT_MONITOR_ENABLE = 1;
    public static final float DEFAULT_PERMISSION_RATE = 1.0f;
    public static final int DEFAULT_PRIVACY_CENTER_ENABLE = 1;
    public static final float DEFAULT_SLS_RATE = 0.0f;
    public static final float DEFAULT_STACK_RATE = 1.0f;
    public static final float DEFAULT_TLOG_RATE = 0.0f;
    public static final String DEVICE_ENABLE = "device_cache_enable";
    public static final String MONITOR_ENABLE = "monitor_enable";
    private static final String NAMESPACE = "android_privacy_policy";
    public static final String PERMISSION_RATE = "permission_api_rate";
    public static final String PRIVACY_CENTER_ENABLE = "privacy_center_enable";
    private static final String PRIVACY_SP_NAME = "privacy_check_sp";
    public static final String SLS_RATE = "privacy_api_rate";
    public static final String STACK_RATE = "stack_rate";
    public static final String TLOG_RATE = "tlog_rate";
    /**
     * isHit(1.0f) is always true and isHit(0.0f) always false, so before any load the SLS and TLOG
     * flags start off and the other six start on, unless the hook intercepts isHit.
     */
    protected boolean isAppopsCollectorEnable = isHit(1.0f);
    protected boolean isDeviceEnable = isHit(1.0f);
    protected boolean isMonitorEnable = isHit(1.0f);
    protected boolean isPermissionEnable = isHit(1.0f);
    protected boolean isPrivacyCenterEnable = isHit(1.0f);
    protected boolean isSlsEnable = isHit(0.0f);
    protected boolean isStackEnable = isHit(1.0f);
    protected boolean isTlogEnable = isHit(0.0f);

    /**
     * Runs from the OrangeConfig listener. Int keys go through the int updateValue and float keys
     * through the float one. The int result widens to float inside isHit, so 1 or more enables and
     * 0 or less disables. Only changed keys are put into the editor, and the single commit writes
     * them synchronously in one batch.
     */
    private void saveConfig(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "20")) {
            // This is the same preferences file that loadConfig opens; both calls use the literal
            // that PRIVACY_SP_NAME also holds, so the name must be changed in both places.
            SharedPreferences sharedPreferences = application.getSharedPreferences("privacy_check_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            this.isDeviceEnable = isHit(updateValue(sharedPreferences, editor, "device_cache_enable", 1));
            this.isMonitorEnable = isHit(updateValue(sharedPreferences, editor, MONITOR_ENABLE, 1));
            this.isPermissionEnable = isHit(updateValue(sharedPreferences, editor, PERMISSION_RATE, 1.0f));
            this.isSlsEnable = isHit(updateValue(sharedPreferences, editor, "privacy_api_rate", 0.0f));
            this.isStackEnable = isHit(updateValue(sharedPreferences, editor, "stack_rate", 1.0f));
            this.isTlogEnable = isHit(updateValue(sharedPreferences, editor, TLOG_RATE, 0.0f));
            this.isPrivacyCenterEnable = isHit(updateValue(sharedPreferences, editor, PRIVACY_CENTER_ENABLE, 1));
            this.isAppopsCollectorEnable = isHit(updateValue(sharedPreferences, editor, "appops_collector_enable", 1));
            editor.commit();
            return;
        }
        surgeon.surgeon$dispatch("20", new Object[]{this, application});
    }

    /**
     * Reads the key from the policy namespace with the default passed as a string; unparsable text
     * falls back to the default. Example: remote "0" with no stored entry is compared against the
     * default 1, so 0 is put into the editor; a later remote "0" equals the stored 0, so nothing
     * is written.
     */
    private int updateValue(SharedPreferences sp, SharedPreferences.Editor editor, String key, int defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            return (Integer) surgeon.surgeon$dispatch("21", new Object[]{this, sp, editor, key, defaultValue});
        }
        int value = parseInt(OrangeConfig.getInstance().getConfig("android_privacy_policy", key, String.valueOf(defaultValue)), defaultValue);
        if (value != sp.getInt(key, defaultValue)) {
            editor.putInt(key, value);
        }
        return value;
    }

    /**
     * Restores flags from the values saveConfig last persisted. A key never stored falls back to
     * the current flag as 1 or 0, so a flag set by a setter before loading survives for missing
     * keys. Rates strictly between 0 and 1 are drawn again through isHit on every load, so a
     * stored 0.5 can give a different flag each time.
     */
    protected void loadConfig(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "19")) {
            SharedPreferences sharedPreferences = application.getSharedPreferences("privacy_check_sp", Context.MODE_PRIVATE);
            this.isDeviceEnable = isHit(sharedPreferences.getInt("device_cache_enable", this.isDeviceEnable ? 1 : 0));
            this.isMonitorEnable = isHit(sharedPreferences.getInt(MONITOR_ENABLE, this.isMonitorEnable ? 1 : 0));
            // Rate keys were written with putFloat, so they must be read with getFloat; getInt on
            // a float entry throws ClassCastException.
            this.isPermissionEnable = isHit(sharedPreferences.getFloat(PERMISSION_RATE, this.isPermissionEnable ? 1.0f : 0.0f));
            this.isSlsEnable = isHit(sharedPreferences.getFloat("privacy_api_rate", this.isSlsEnable ? 1.0f : 0.0f));
            this.isStackEnable = isHit(sharedPreferences.getFloat("stack_rate", this.isStackEnable ? 1.0f : 0.0f));
            this.isTlogEnable = isHit(sharedPreferences.getFloat(TLOG_RATE, this.isTlogEnable ? 1.0f : 0.0f));
            this.isPrivacyCenterEnable = isHit(sharedPreferences.getInt(PRIVACY_CENTER_ENABLE, this.isPrivacyCenterEnable ? 1 : 0));
            this.isAppopsCollectorEnable = isHit(sharedPreferences.getInt("appops_collector_enable", this.isAppopsCollectorEnable ? 1 : 0));
            return;
        }
        surgeon.surgeon$dispatch("19", new Object[]{this, application});
    }

    /**
     * Float counterpart of the int updateValue. Remote text is parsed with parseFloat, and the
     * stored value is compared through equalFloat so that differences of 1e-6 or less do not cause
     * a write. Example: remote "0.5" against a stored 0.0 differs by 0.5, so 0.5 is put.
     */
    private float updateValue(SharedPreferences sp, SharedPreferences.Editor editor, String key, float defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            return (Float) surgeon.surgeon$dispatch("22", new Object[]{this, sp, editor, key, defaultValue});
        }
        float value = parseFloat(OrangeConfig.getInstance().getConfig("android_privacy_policy", key, String.valueOf(defaultValue)), defaultValue);
        if (!equalFloat(value, sp.getFloat(key, defaultValue))) {
            editor.putFloat(key, value);
        }
        return value;
    }

    private boolean equalFloat(float a, float b) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (Boolean) surgeon.surgeon$dispatch("25", new Object[]{this, a, b});
        }
        // The difference is compared as a double; for example 0.3000001f against 0.3f differs by
        // about 1e-7 and counts as equal.
        if (Math.abs(a - b) <= 1.0E-6d) {
            return true;
        }
        return false;
    }

    /**
     * Values at or below 0 give false and values at or above 1 give true. In between, a fresh
     * Random draws 0 to 999, and the flag is true when the draw is not above 1000 times the rate
     * truncated to int. Example: 0.25 gives a threshold of 250, so draws 0 to 250 hit, 251 of the
     * 1000 outcomes.
     */
    private boolean isHit(float value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (Boolean) surgeon.surgeon$dispatch("17", new Object[]{this, value});
        }
        if (value <= 0.0f) {
            return false;
        }
        if (value >= 1.0f) {
            return true;
        }
        if (new Random().nextInt(1000) > ((int) (1000.0f * value))) {
            return false;
        }
        return true;
    }

    private float parseFloat(String value, float defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (Float) surgeon.surgeon$dispatch("24", new Object[]{this, value, defaultValue});
        }
        // Any parse failure, including a null string, yields the default.
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private int parseInt(String value, int defaultValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (Integer) surgeon.surgeon$dispatch("23", new Object[]{this, value, defaultValue});
        }
        // Non-numeric, decimal or null text yields the default; for example a remote "1.0" becomes
        // the default rather than 1.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Getters return the cached flag without re-reading preferences or remote config; the flag
     * changes only through loadConfig, saveConfig or the setters.
     */
    public boolean isAppopsCollectorEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (Boolean) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.isAppopsCollectorEnable;
    }

    public boolean isDeviceEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.isDeviceEnable;
    }

    public boolean isMonitorEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.isMonitorEnable;
    }

    public boolean isPermissionEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.isPermissionEnable;
    }

    public boolean isPrivacyCenterEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.isPrivacyCenterEnable;
    }

    public boolean isSlsEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.isSlsEnable;
    }

    public boolean isStackEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.isStackEnable;
    }

    public boolean isTlogEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.isTlogEnable;
    }

    /**
     * The application is captured by the listener so that saveConfig can open the preferences file
     * each time the namespace updates.
     */
    public void registerConfigureListener(Application application) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, application});
        } else {
            // Re-read and persist the whole config whenever the namespace is updated
            OrangeConfig.getInstance().registerListener(new String[]{"android_privacy_policy"}, (namespace, configs) -> saveConfig(application), true);
        }
    }

    /**
     * Setters overwrite only the in-memory flag and return this for chaining. Nothing is
     * persisted: the next saveConfig replaces the value, and loadConfig replaces it when the key
     * is stored.
     */
    public PrivacyConfig setAppopsCollectorEnable(boolean appopsCollectorEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("16", new Object[]{this, appopsCollectorEnable});
        }
        this.isAppopsCollectorEnable = appopsCollectorEnable;
        return this;
    }

    public PrivacyConfig setDeviceEnable(boolean deviceEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("2", new Object[]{this, deviceEnable});
        }
        this.isDeviceEnable = deviceEnable;
        return this;
    }

    public PrivacyConfig setMonitorEnable(boolean monitorEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("4", new Object[]{this, monitorEnable});
        }
        this.isMonitorEnable = monitorEnable;
        return this;
    }

    public PrivacyConfig setPermissionEnable(boolean permissionEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("10", new Object[]{this, permissionEnable});
        }
        this.isPermissionEnable = permissionEnable;
        return this;
    }

    public PrivacyConfig setPrivacyCenterEnable(boolean privacyCenterEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("14", new Object[]{this, privacyCenterEnable});
        }
        this.isPrivacyCenterEnable = privacyCenterEnable;
        return this;
    }

    public PrivacyConfig setSlsEnable(boolean slsEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("6", new Object[]{this, slsEnable});
        }
        this.isSlsEnable = slsEnable;
        return this;
    }

    public PrivacyConfig setStackEnable(boolean stackEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("8", new Object[]{this, stackEnable});
        }
        this.isStackEnable = stackEnable;
        return this;
    }

    public PrivacyConfig setTlogEnable(boolean tlogEnable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (PrivacyConfig) surgeon.surgeon$dispatch("12", new Object[]{this, tlogEnable});
        }
        this.isTlogEnable = tlogEnable;
        return this;
    }
}
