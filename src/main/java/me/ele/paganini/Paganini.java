/*
 * Front end to a native-backed PaganiniCore that loads two native libraries at class
 * initialization. Once initialize has confirmed through the process memory map that both libraries
 * are mapped, a one-shot timer builds the core two seconds later. Until then innerInstance is
 * null, and every query method returns a fixed fallback (empty string, "0", null or a negative
 * code) instead of calling the core. All state is static, so the getInstance singleton and the
 * timer task share it. Each method first checks the $surgeonFlag hook and, when the hook supports
 * that method's id, returns the dispatched result instead.
 */
package me.ele.paganini;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.ele.paganini.nativebridge.NativeDeviceInfo;
import me.ele.paganini.utils.SoLoad;
import me.ele.paganini.core.NativeCore;

public class Paganini {
    // Hot-patch hook; when set, calls are dispatched to the patch instead of the local body.
    private static transient ISurgeon $surgeonFlag;
    public static final String EXTRAMAP_KEY_EUSERID = "euserid";
    public static final String EXTRAMAP_KEY_GPS = "gps";
    /**
     * Key in the map passed to start; its value is logged as the phase and must be a String.
     */
    public static final String EXTRAMAP_KEY_PHASE = "phase";
    /**
     * Set by initialize and later handed to the core's collect call by the timer task.
     */
    private static String appKey;
    /**
     * Last setup failure; checkInitAndReportError sends it once and then clears it.
     */
    private static Exception err;
    private static LinkedHashMap extraMapInit;
    /**
     * Cached outcome of checkSoLoad; once it is true, the maps file is not read again.
     */
    private static boolean flagRet;
    /**
     * Set when the maps scan finds the matching library and never reset, so a library found on an
     * earlier scan still counts on a later one.
     */
    private static boolean flagSoJ2C;
    private static boolean flagSoPaganini;
    /**
     * Null until setupInner succeeds; the query methods use it as their readiness check.
     */
    private static PaganiniCore innerInstance;
    private static Paganini instance;
    /**
     * Static, although the private constructor sets it, so it holds the context from the first
     * getInstance call.
     */
    private static Context mContext;

    static {
        // Loading happens at class initialization, before any method can call checkSoLoad.
        SoLoad.loadJ2CSo("paganini", Paganini.class);
        SoLoad.loadJ2CSo("library-release_alijtca_plus", Paganini.class);
        flagSoPaganini = false;
        flagSoJ2C = false;
        flagRet = false;
    }

    /**
     * Runs once: it builds the core through the static singleton rather than its enclosing
     * instance, passes the stored app key and extra map to collect, then cancels itself.
     */
    public class PTimerTask extends TimerTask {
        private static transient ISurgeon $surgeonFlag;

        PTimerTask() {
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            Paganini.instance.setupInner();
            if (Paganini.innerInstance != null) {
                Paganini.innerInstance.collect(Paganini.getAppKey(), Paganini.getExtraMapInit());
            }
            cancel();
        }
    }

    private Paganini(Context context) {
        mContext = context;
    }

    /**
     * Creates the core at most once, because the null check runs inside the lock on this, so
     * concurrent callers cannot both create it. If the library check fails or creation throws, the
     * failure is stored in err and the core stays null, which leaves every query on its fallback.
     */
    private void setupInner() {
        final ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        synchronized (this) {
            if (innerInstance != null) {
                return;
            }
            try {
                if (checkSoLoad().booleanValue()) {
                    innerInstance = PaganiniCore.getInstance(mContext);
                    // An error stored by an earlier failed attempt is sent only here, after a
                    // successful creation.
                    checkInitAndReportError();
                } else {
                    err = new Exception("init failed with so lib");
                    Log.e("Paganini", "init failed with so lib");
                }
            } catch (Exception e) {
                err = e;
                Log.e("Paganini", e.getMessage());
            }
        }
    }

    /**
     * Sends the pending error message under the key msg with code 12001 and clears err, so each
     * error is sent at most once; when err is null it does nothing.
     */
    private void checkInitAndReportError() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
        } else if (err != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("msg", err.getMessage());
            PaganiniBridge.backupChannel(12001, hashMap);
            err = null;
        }
    }

    // Scans this process's memory maps to verify that both native libraries are loaded.
    private static Boolean checkSoLoad() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (Boolean) iSurgeon.surgeon$dispatch("3", new Object[0]);
        }
        // Only a true result is cached, so a false result leads to a fresh scan on the next call.
        if (flagRet) {
            return true;
        }
        try {
            // Each maps line ends with the mapped file path, for example "7f3a-7f3b r-xp 0 fd:01
            // 123 /data/app/x/lib/arm64/libpaganini.so"; the text after the last space is that
            // path.
            String str = "/proc/" + android.os.Process.myPid() + "/maps";
            BufferedReader bufferedReader = new BufferedReader(new FileReader(str));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                } else if (readLine.endsWith(".so")) {
                    String substring = readLine.substring(readLine.lastIndexOf(" ") + 1);
                    // A library that has already been found is not logged again.
                    if (substring.contains("libpaganini.so") && !flagSoPaganini) {
                        flagSoPaganini = true;
                        Log.v("Paganini", "paganinilib founded");
                    } else if (substring.contains("liblibrary-release_alijtca_plus.so") && !flagSoJ2C) {
                        flagSoJ2C = true;
                        Log.v("Paganini", "paganinij2clib founded");
                    }
                    // Stops reading as soon as both libraries are found, rather than scanning the
                    // rest of the file.
                    if (flagSoJ2C && flagSoPaganini) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        flagRet = flagSoJ2C && flagSoPaganini;
        // When the package name contains the demo package string, the check is forced to true
        // whatever the scan found.
        if (mContext.getPackageName().contains("me.ele.paganinidemo")) {
            flagRet = true;
            Log.v("Paganini", "demo project so lib check force true");
        }
        return flagRet;
    }

    public static Context getContext() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "5") ? (Context) iSurgeon.surgeon$dispatch("5", new Object[0]) : mContext;
    }

    public static String getAppKey() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "1") ? (String) iSurgeon.surgeon$dispatch("1", new Object[0]) : appKey;
    }

    public static LinkedHashMap getExtraMapInit() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? (LinkedHashMap) iSurgeon.surgeon$dispatch("2", new Object[0]) : extraMapInit;
    }

    /**
     * Creates the single instance lazily under the class lock. The context is used only on the
     * first call; later calls return the existing instance whatever context they pass.
     */
    public static Paganini getInstance(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (Paganini) iSurgeon.surgeon$dispatch("6", new Object[]{context});
        }
        synchronized (Paganini.class) {
            if (instance == null) {
                instance = new Paganini(context);
            }
        }
        return instance;
    }

    /**
     * Stores the app key and extra map for the timer task and logs them, then returns 0 at once if
     * the core already exists. Otherwise, if both libraries are loaded, it schedules the task for
     * 2000 ms and returns 0, so the core is not ready yet when it returns; if the libraries are
     * missing it returns -998. A repeat call before the core exists schedules another task, which
     * calls collect again but does not rebuild the core.
     */
    public int initialize(String str, LinkedHashMap linkedHashMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return ((Integer) iSurgeon.surgeon$dispatch("8", new Object[]{this, str, linkedHashMap})).intValue();
        }
        appKey = str;
        extraMapInit = linkedHashMap;
        // Only the entry count is logged: a map with three keys logs 3, and a null map logs null.
        String str2 = linkedHashMap == null ? "null" : "" + linkedHashMap.keySet().size();
        StringBuilder sb = new StringBuilder();
        sb.append("init prepare [");
        sb.append(mContext.getPackageName());
        sb.append("][");
        sb.append("1.19.0");
        sb.append("][");
        sb.append(str);
        sb.append("][");
        sb.append(str2);
        sb.append("]");
        Log.v("Paganini", sb.toString());
        try {
            if (innerInstance != null) {
                return 0;
            }
            if (checkSoLoad().booleanValue()) {
                new Timer().schedule(new PTimerTask(), 2000);
                return 0;
            }
            return -998;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the core's getValue for the two arguments. Before setup it returns an empty string,
     * and if getValue throws it returns null. Only the length of the second argument is logged.
     */
    public String uploadChannelByIsaac(String str, String str2) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            return (String) iSurgeon.surgeon$dispatch("16", new Object[]{this, str, str2});
        } else if (innerInstance == null) {
            return "";
        } else {
            String str3 = null;
            try {
                str3 = innerInstance.getValue(str, str2);
                String str4 = str2 == null ? "null" : "" + str2.length();
                Log.v("Paganini", "uploadChannelByIsaac[" + str3 + "][" + str + "][" + str4 + "]");
                return str3;
            } catch (Exception e) {
                e.printStackTrace();
                return str3;
            }
        }
    }

    /**
     * Returns null before setup. If getExtraMap returns null, the log call throws, and the catch
     * hands back that null.
     */
    public Map<String, String> H5SecParam(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            return (Map) iSurgeon.surgeon$dispatch("19", new Object[]{this, str});
        }
        PaganiniCore paganiniCore = innerInstance;
        if (paganiniCore == null) {
            return null;
        }
        Map<String, String> extraMap = null;
        try {
            extraMap = paganiniCore.getExtraMap(str);
            Log.v("Paganini", "H5 Sec Param:" + extraMap.toString());
            return extraMap;
        } catch (Exception e) {
            e.printStackTrace();
            return extraMap;
        }
    }

    /**
     * Returns the core's getInfoMap result and logs only its key count; a null result is logged as
     * null and returned.
     */
    public Map<String, String> extraParams(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            return (Map) iSurgeon.surgeon$dispatch("17", new Object[]{this, str});
        }
        PaganiniCore paganiniCore = innerInstance;
        if (paganiniCore == null) {
            return null;
        }
        Map<String, String> infoMap = null;
        try {
            infoMap = paganiniCore.getInfoMap(str);
            StringBuilder sb = new StringBuilder();
            sb.append("extraParams[");
            sb.append(str);
            sb.append("][");
            sb.append(infoMap == null ? "null" : "" + infoMap.keySet().size());
            sb.append("]");
            Log.v("Paganini", sb.toString());
            return infoMap;
        } catch (Exception e) {
            e.printStackTrace();
            return infoMap;
        }
    }

    /**
     * Before setup it returns "0". Otherwise it tags the request with a fresh random UUID, records
     * it with the core, and returns the UUID even if recording threw.
     */
    public String snifferNetworkRequest(String str, String str2, String str3, Object obj) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (String) iSurgeon.surgeon$dispatch("11", new Object[]{this, str, str2, str3, obj});
        } else if (innerInstance == null) {
            return "0";
        } else {
            String uuid = UUID.randomUUID().toString();
            try {
                innerInstance.recordObject(str, str2, str3, obj, uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return uuid;
        }
    }

    /**
     * Passes all arguments, including the int, to recordEvent. It does nothing before setup and
     * swallows exceptions from the core.
     */
    public void snifferNetworkResponse(String str, String str2, String str3, String str4, int i, String str5, Object obj) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, str, str2, str3, str4, Integer.valueOf(i), str5, obj});
            return;
        }
        PaganiniCore paganiniCore = innerInstance;
        if (paganiniCore != null) {
            try {
                paganiniCore.recordEvent(str, str2, str3, str4, i, str5, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the token from NativeDeviceInfo rather than the core, yet returns an empty string
     * until the core exists. Only the token's length is logged.
     */
    public String getUmidToken() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (String) iSurgeon.surgeon$dispatch("15", new Object[]{this});
        } else if (innerInstance == null) {
            return "";
        } else {
            String str = null;
            try {
                str = NativeDeviceInfo.getUmidToken();
                Log.v("Paganini", "getUmidToken[" + (str == null ? "null" : "" + str.length()) + "]");
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
    }

    /**
     * Same pattern as getUmidToken, but with NativeDeviceInfo.getMiniWua.
     */
    public String getMiniWua() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (String) iSurgeon.surgeon$dispatch("14", new Object[]{this});
        } else if (innerInstance == null) {
            return "";
        } else {
            String str = null;
            try {
                str = NativeDeviceInfo.getMiniWua();
                Log.v("Paganini", "getMiniWua[" + (str == null ? "null" : "" + str.length()) + "]");
                return str;
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
    }

    /**
     * Ignored before setup; otherwise it logs the id and passes it to the core.
     */
    public void setUserID(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, str});
        } else if (innerInstance != null) {
            try {
                Log.v("Paganini", "setUserID[" + str + "]");
                innerInstance.setUserId(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delegates to start unless the hook overrides id 9.
     */
    public int startLite(LinkedHashMap linkedHashMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "9") ? ((Integer) iSurgeon.surgeon$dispatch("9", new Object[]{this, linkedHashMap})).intValue() : start(linkedHashMap);
    }

    /**
     * Sends the map to the core and returns its code, or -999 if the core is not built yet. If the
     * map is null or its phase value is not a String, the exception is caught and -998 is
     * returned, because i still holds its initial value.
     */
    public int start(LinkedHashMap linkedHashMap) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return ((Integer) iSurgeon.surgeon$dispatch("10", new Object[]{this, linkedHashMap})).intValue();
        } else if (innerInstance == null) {
            return -999;
        } else {
            int i = -998;
            try {
                String str = (String) linkedHashMap.get(EXTRAMAP_KEY_PHASE);
                String str2 = "" + linkedHashMap.keySet().size();
                Log.v("Paganini", "start[" + str + "][" + str2 + "]");
                i = innerInstance.sendMap(linkedHashMap);
                return i;
            } catch (Exception e) {
                e.printStackTrace();
                return i;
            }
        }
    }

    /**
     * Acts only when native feature 202 is enabled; it then enables the core, if built, and native
     * checking.
     */
    public void startBackgroundChecking() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            iSurgeon.surgeon$dispatch("21", new Object[]{this});
        } else if (NativeCore.isFeatureEnabled(202)) {
            Log.v("Paganini", "startBackgroundChecking");
            if (innerInstance != null) {
                innerInstance.setEnabled(true);
            }
            NativeCore.setNativeEnabled(true);
        }
    }

    /**
     * With feature 202 enabled, the core is always disabled, but native checking stops only when z
     * is true, so passing false pauses only the core.
     */
    public void stopBackgroundChecking(boolean z) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, Boolean.valueOf(z)});
        } else if (NativeCore.isFeatureEnabled(202)) {
            Log.v("Paganini", "stopBackgroundChecking");
            if (innerInstance != null) {
                innerInstance.setEnabled(false);
            }
            if (z) {
                NativeCore.setNativeEnabled(false);
            }
        }
    }

    /**
     * Returns the core's status map, or null before setup.
     */
    public Map<String, String> getSecParam() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return (Map) iSurgeon.surgeon$dispatch("18", new Object[]{this});
        }
        PaganiniCore paganiniCore = innerInstance;
        return paganiniCore == null ? null : paganiniCore.getStatusMap();
    }
}
