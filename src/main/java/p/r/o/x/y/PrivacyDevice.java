/*
 * Stands in for calls that read device identifiers (IMEI, MEID, device and SIM serials, subscriber
 * ID, MAC addresses, Android ID, OAID). Each platform read is wrapped in a PrivacyEvent, which
 * goes to the shared PrivacyManager listener once the read ends, whether it returned or threw.
 * Every method first checks the config flag isDeviceEnable. For most accessors a set flag returns
 * a blank, null or fixed value without touching the platform, while getOAID reports only when the
 * flag is set. Telephony and serial reads are memoized in a string Cache keyed per accessor and
 * slot, hardware addresses in a per-interface map, and both Settings accessors share one androidId
 * field.
 */
package p.r.o.x.y;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import oaid.FilterUpdateCallback;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.ele.privacy.annotation.PrivacyClassProxy;
import me.ele.privacy.annotation.PrivacyMethodProxy;
import me.ele.privacycheck.PrivacyEvent;
import me.ele.privacycheck.PrivacyManager;
import me.ele.privacycheck.PrivacyUtils;

/**
 * All fields and methods are static, so the caches and androidId last for the process and are
 * shared by every caller.
 */
@PrivacyClassProxy
public class PrivacyDevice {

    /**
     * Obtained once at class load, but getConfig() is called again on every method call. A flag
     * change therefore applies to the next call, though values already cached stay cached.
     */
    private static final PrivacyManager privacyManager = PrivacyManager.getInstance();
    /**
     * Holds telephony and serial results under keys such as "imei" or "imei_1". Null results and
     * failed reads are not stored, so they are read again on the next call.
     */
    private static final Cache cache = new Cache();
    /**
     * Shared by getSecureString and getSystemString, so a value read through either one is what
     * the other returns while the flag is set. Null means not read yet; a failed read leaves "".
     */
    private static String androidId = null;
    // Per-interface results; HashMap allows the null that marks a failed read.
    private static final Map<String, byte[]> hardwareAddresses = Collections.synchronizedMap(new HashMap<>());

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @PrivacyMethodProxy
    public static String getDeviceId(TelephonyManager telephonyManager) {
        // With the flag set this returns "" before the cache is consulted, so no event is sent and
        // nothing is cached.
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        return cache.get("deviceId", () -> {
            // The API level test runs inside the creator, so on Android 10 and above "" is cached
            // under "deviceId" and later calls return it without running the creator again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("imei")
                        .method("java.lang.String android.telephony.TelephonyManager.getDeviceId()")
                        .upload(true);
                // There is no catch here. If getDeviceId throws, finally still sends the event
                // without a return value, then Cache.get catches the exception and hands null to
                // the caller.
                try {
                    String deviceId = telephonyManager.getDeviceId();
                    builder.returns(deviceId);
                    return deviceId;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";

        });
    }

    @SuppressLint({"HardwareIds", "MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static String getDeviceId(TelephonyManager telephonyManager, int slotIndex) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        // Each slot has its own key, e.g. slot 1 is cached as "deviceId_1", so different slots
        // never share a value.
        return cache.get("deviceId_" + slotIndex, () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("imei")
                        .method("java.lang.String android.telephony.TelephonyManager.getDeviceId(int)")
                        .upload(true);
                try {
                    String deviceId = telephonyManager.getDeviceId(slotIndex);
                    builder.returns(deviceId);
                    return deviceId;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @PrivacyMethodProxy
    public static byte[] getHardwareAddress(NetworkInterface networkInterface) {
        // Here the blocked result is null rather than an empty array or string.
        if (privacyManager.getConfig().isDeviceEnable()) {
            return null;
        }
        // Looked up by interface name. Once a read has run for an interface, even a null result
        // is returned from then on without reading again.
        String name = networkInterface.getName();
        if (hardwareAddresses.containsKey(name)) {
            return hardwareAddresses.get(name);
        }
        byte[] address;
        PrivacyEvent.Builder builder = new PrivacyEvent.Builder("mac")
                .method("byte[] java.net.NetworkInterface.getHardwareAddress()")
                .upload(true);
        try {
            address = networkInterface.getHardwareAddress();
            builder.returns(PrivacyUtils.toHexString(address, ":"));
        } catch (Exception e) {
            e.printStackTrace();
            // Null marks a failed read; once stored, it also stops later retries.
            address = null;
        } finally {
            privacyManager.notifyListener(builder.build());
        }
        // The put sits outside the try, so a failed read is recorded for this name just like a
        // successful one.
        hardwareAddresses.put(name, address);
        return address;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static String getImei(TelephonyManager telephonyManager) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        // Cached under "imei", separate from "deviceId", so reading one does not fill the other
        // even though both send an "imei" event.
        return cache.get("imei", () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("imei")
                        .method("java.lang.String android.telephony.TelephonyManager.getImei()")
                        .upload(true);
                try {
                    String imei = telephonyManager.getImei();
                    builder.returns(imei);
                    return imei;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static String getImei(TelephonyManager telephonyManager, int slotIndex) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        // Keyed per slot as "imei_" plus the index, apart from the slotless "imei" entry.
        return cache.get("imei_" + slotIndex, () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("imei")
                        .method("java.lang.String android.telephony.TelephonyManager.getImei(int)")
                        .upload(true);
                try {
                    String imei = telephonyManager.getImei(slotIndex);
                    builder.returns(imei);
                    return imei;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @PrivacyMethodProxy
    public static String getMacAddress(WifiInfo wifiInfo) {
        // With the flag set this returns a fixed placeholder address instead of an empty string,
        // and sends no event.
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "02:00:00:00:00:00";
        }
        // The placeholder survives only if the read throws; a null from getMacAddress replaces it
        // and is returned as null.
        String address = "02:00:00:00:00:00";
        PrivacyEvent.Builder builder = new PrivacyEvent.Builder("mac")
                .method("java.lang.String android.net.wifi.WifiInfo.getMacAddress()")
                .upload(true);
        // Nothing is cached here, so each call reads again and sends another event.
        try {
            address = wifiInfo.getMacAddress();
            builder.returns(address);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            privacyManager.notifyListener(builder.build());
        }
        return address;
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static String getMeid(TelephonyManager telephonyManager) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        // The event type is "meid", and the key "meid" is separate from the IMEI keys.
        return cache.get("meid", () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("meid")
                        .method("java.lang.String android.telephony.TelephonyManager.getMeid()")
                        .upload(true);
                try {
                    String meid = telephonyManager.getMeid();
                    builder.returns(meid);
                    return meid;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @SuppressLint({"MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static String getMeid(TelephonyManager telephonyManager, int slotIndex) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        return cache.get("meid_" + slotIndex, () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("meid")
                        .method("java.lang.String android.telephony.TelephonyManager.getMeid(int)")
                        .upload(true);
                try {
                    String meid = telephonyManager.getMeid(slotIndex);
                    builder.returns(meid);
                    return meid;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @PrivacyMethodProxy
    public static String getOAID(Context context) {
        // This test is reversed from the other accessors: the read is reported only when the flag
        // is set, and otherwise getOaid runs with no event. Either way the value is read and
        // returned, and nothing is cached.
        if (privacyManager.getConfig().isDeviceEnable()) {
            PrivacyEvent.Builder builder = new PrivacyEvent.Builder("ali_oaid")
                    .method("java.lang.String com.alibaba.openid.OpenDeviceId.getOAID(android.content.Context)")
                    .upload(true);
            try {
                String oaid = FilterUpdateCallback.getOaid(context);
                builder.returns(oaid);
                return oaid;
            } finally {
                privacyManager.notifyListener(builder.build());
            }
        }
        return FilterUpdateCallback.getOaid(context);
    }

    @PrivacyMethodProxy
    public static String getSecureString(ContentResolver cr, String name) {
        // Only the Android ID key is intercepted. Any other name goes straight to Settings.Secure
        // with no event.
        if (TextUtils.equals(name, Settings.Secure.ANDROID_ID)) {
            // With the flag clear, every call reads and reports again. With it set, only a call
            // that finds androidId still null reads, and later calls return the stored value. A
            // null from getString leaves the field null, so the read repeats.
            if (androidId == null || !privacyManager.getConfig().isDeviceEnable()) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("android_id")
                        .method("java.lang.String android.provider.Settings$Secure.getString(android.content.ContentResolver, java.lang.String)")
                        .params(name)
                        .upload(true);
                try {
                    androidId = Settings.Secure.getString(cr, name);
                    builder.returns(androidId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Set to "" rather than null, so with the flag set a failed read is not
                    // retried.
                    androidId = "";
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return androidId;
        }
        return Settings.Secure.getString(cr, name);
    }

    @SuppressLint({"HardwareIds", "MissingPermission", "NewApi"})
    @PrivacyMethodProxy
    public static String getSerial() {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        return cache.get("serial", () -> {
            // A SecurityException or other throw from Build.getSerial is caught by Cache.get, so
            // the caller gets null and the next call tries again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("serialno")
                        .method("java.lang.String android.os.Build.getSerial()")
                        .upload(true);
                try {
                    String serial = Build.getSerial();
                    builder.returns(serial);
                    return serial;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @PrivacyMethodProxy
    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        // Cached under "simSerialNumber" and reported as "iccid". On Android 10 and above the
        // creator yields "", which is cached for good.
        return cache.get("simSerialNumber", () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("iccid")
                        .method("java.lang.String android.telephony.TelephonyManager.getSimSerialNumber()")
                        .upload(true);
                try {
                    String simSerialNumber = telephonyManager.getSimSerialNumber();
                    builder.returns(simSerialNumber);
                    return simSerialNumber;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @PrivacyMethodProxy
    public static String getSubscriberId(TelephonyManager telephonyManager) {
        if (privacyManager.getConfig().isDeviceEnable()) {
            return "";
        }
        // Cached under "subscriberId" and reported as "imsi", with the same flag, API level and
        // failure handling as the other telephony reads.
        return cache.get("subscriberId", () -> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("imsi")
                        .method("java.lang.String android.telephony.TelephonyManager.getSubscriberId()")
                        .upload(true);
                try {
                    String subscriberId = telephonyManager.getSubscriberId();
                    builder.returns(subscriberId);
                    return subscriberId;
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return "";
        });
    }

    @PrivacyMethodProxy
    public static String getSystemString(ContentResolver cr, String name) {
        // The name is compared with the Settings.Secure constant, but the read goes through
        // Settings.System and writes the same androidId field that getSecureString uses.
        if (TextUtils.equals(name, Settings.Secure.ANDROID_ID)) {
            if (androidId == null || !privacyManager.getConfig().isDeviceEnable()) {
                PrivacyEvent.Builder builder = new PrivacyEvent.Builder("android_id")
                        .method("java.lang.String android.provider.Settings$System.getString(android.content.ContentResolver, java.lang.String)")
                        .params(name)
                        .upload(true);
                try {
                    androidId = Settings.System.getString(cr, name);
                    builder.returns(androidId);
                } catch (Exception e) {
                    e.printStackTrace();
                    androidId = "";
                } finally {
                    privacyManager.notifyListener(builder.build());
                }
            }
            return androidId;
        }
        // Names other than the Android ID key are passed through to Settings.System with no event.
        return Settings.System.getString(cr, name);
    }

    /**
     * Lazily computes strings per key and keeps them. The lookup and the store are separate steps,
     * not one atomic operation.
     */
    private static class Cache {

        /**
         * Stored values are never null, because get only puts non-null results.
         */
        public Map<String, String> values = new ConcurrentHashMap<>();

        /**
         * Supplies the value on a miss. It may return null or throw, and in neither case is
         * anything stored.
         */
        public interface Creator {
            String create();
        }

        public String get(String key, Creator creator) {
            String value = values.get(key);
            // A null from the map can only mean the key is absent.
            if (value == null) {
                try {
                    // The creator runs without any lock, so two threads that miss the same key may
                    // both run it and both send an event.
                    value = creator.create();
                } catch (Exception e) {
                    // The throw is swallowed: value stays null, the caller receives null, and the
                    // key stays empty so a later call retries.
                    e.printStackTrace();
                }
                // ConcurrentHashMap rejects null values.
                if (value != null) {
                    values.put(key, value);
                }
            }
            // Returns the creator's result even when it was not stored, e.g. null after a failed
            // read.
            return value;
        }
    }

}
