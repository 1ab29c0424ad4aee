/*
 * Holds one process-wide ResConfig and exposes its fields through static getters. init must
 * succeed first. It stores a valid config once and raises the initialized flag, and until then
 * every getter except isDatabaseSynced and isDebugEnabled throws IllegalArgumentException through
 * checkInitialized. syncDatabase, also allowed only after init, initializes the ResInfoManager
 * singleton and records success in databaseSynced. Each method first hands its call to
 * $surgeonFlag when InstrumentAPI supports that method's id.
 */
package app.res;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import contracts.ConfigProvider;
import contracts.KeyValueStore;
import contracts.ObjectFactory;
import contracts.ResLogger;
import contracts.ResourceListener;
import contracts.ResourceLoader;
import contracts.StringMatcher;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.android.oblevel.res.adaper.IMtopAdapter;

import app.file.AppLog;
import app.template.ResInfoManager;

public class ResInitialize {
    private transient static  ISurgeon $surgeonFlag;
    private static final String logTag = "b";
    /**
     * Separate from config.debugMode: isDebugEnabled returns this public flag and works before
     * init, while isDebug reads the config and needs init.
     */
    public static boolean debugEnabled;
    /**
     * volatile so that a config written by init on one thread is visible to getters on others; it
     * is assigned only in init.
     */
    private static volatile ResConfig config;
    /**
     * Once true, every later init call returns at once without looking at its argument, even a
     * null one, so the first valid config stays in place.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Becomes true only after ResInfoManager init returns without throwing, and stays false after
     * a failed sync.
     */
    private static volatile boolean databaseSynced = false;

    public static String getRootDirectory(){
        if(InstrumentAPI.support($surgeonFlag, "19")) {
            return (String)$surgeonFlag.surgeon$dispatch("19",new Object[]{});
        }
        checkInitialized();
        return config.rootDirectory;
    }

    public static Application getApplication() {
        if(InstrumentAPI.support($surgeonFlag, "4")) {
            return (Application)$surgeonFlag.surgeon$dispatch("4",new Object[]{});
        }
        checkInitialized();
        return config.application;
    }

    public static String getDevDirectory() {
        if(InstrumentAPI.support($surgeonFlag, "8")) {
            return (String)$surgeonFlag.surgeon$dispatch("8",new Object[]{});
        }
        checkInitialized();
        // A null or empty devDirectory falls back to the app's private "mist_dev_templates"
        // directory. Android's getDir creates that directory if it does not exist.
        if (TextUtils.isEmpty(config.devDirectory)) {
            return getApplication().getDir("mist_dev_templates", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return config.devDirectory;
    }

    public static String getDownloadDirectory() {
        if(InstrumentAPI.support($surgeonFlag, "5")) {
            return (String)$surgeonFlag.surgeon$dispatch("5",new Object[]{});
        }
        checkInitialized();
        // The same fallback applies here, using the private "res_download" directory.
        if (TextUtils.isEmpty(config.downloadDirectory)) {
            return getApplication().getDir("res_download", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return config.downloadDirectory;
    }

    public static ResourceLoader getDownloader() {
        if(InstrumentAPI.support($surgeonFlag, "13")) {
            return (ResourceLoader)$surgeonFlag.surgeon$dispatch("13",new Object[]{});
        }
        checkInitialized();
        return config.downloader;
    }

    public static ResourceListener getSyncer() {
        if(InstrumentAPI.support($surgeonFlag, "21")) {
            return (ResourceListener)$surgeonFlag.surgeon$dispatch("21",new Object[]{});
        }
        checkInitialized();
        return config.syncer;
    }

    public static ResConfig getConfig() {
        if(InstrumentAPI.support($surgeonFlag, "20")) {
            return (ResConfig)$surgeonFlag.surgeon$dispatch("20",new Object[]{});
        }
        checkInitialized();
        return config;
    }

    public static Set<String> getWhiteList() {
        if(InstrumentAPI.support($surgeonFlag, "23")) {
            return (Set<String>)$surgeonFlag.surgeon$dispatch("23",new Object[]{});
        }
        checkInitialized();
        return config.whiteListType;
    }

    /**
     * 初始化，config 必须不为null
     */
    public static void init(ResConfig resConfig) {
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{resConfig});
            return;
        }
        if (initialized.get()) {
            return;
        }
        // The null and validity checks come after the already-initialized test, so they only run
        // on the first successful path.
        if (resConfig == null) {
            throw new IllegalArgumentException("esConfig is null");
        }
        // An invalid config throws before anything is stored, so init can be called again with a
        // corrected config.
        if (!resConfig.isConfigValid()) {
            throw new IllegalArgumentException("ResConfig param error: " + resConfig.toString());
        }
        // config is assigned before the flag is raised, so a getter that sees initialized as true
        // also finds config set.
        config = resConfig;
        initialized.set(true);
        AppLog.info(logTag,"ResInitialize config set");
    }

    public static KeyValueStore getInterceptor() {
        if(InstrumentAPI.support($surgeonFlag, "16")) {
            return (KeyValueStore)$surgeonFlag.surgeon$dispatch("16",new Object[]{});
        }
        checkInitialized();
        return config.interceptor;
    }

    public static boolean isDebug() {
        if(InstrumentAPI.support($surgeonFlag, "9")) {
            return (boolean)$surgeonFlag.surgeon$dispatch("9",new Object[]{});
        }
        checkInitialized();
        return config.debugMode;
    }

    public static ResLogger getLogger() {
        if(InstrumentAPI.support($surgeonFlag, "11")) {
            return (ResLogger)$surgeonFlag.surgeon$dispatch("11",new Object[]{});
        }
        checkInitialized();
        return config.logger;
    }

    public static ObjectFactory getDbProvider() {
        if(InstrumentAPI.support($surgeonFlag, "18")) {
            return (ObjectFactory)$surgeonFlag.surgeon$dispatch("18",new Object[]{});
        }
        checkInitialized();
        return config.dbProvider;
    }

    public static IMtopAdapter getMtopAdapter() {
        if(InstrumentAPI.support($surgeonFlag, "17")) {
            return (IMtopAdapter)$surgeonFlag.surgeon$dispatch("17",new Object[]{});
        }
        checkInitialized();
        return config.mtopAdapter;
    }

    public static StringMatcher getCacheProvider() {
        if(InstrumentAPI.support($surgeonFlag, "15")) {
            return (StringMatcher)$surgeonFlag.surgeon$dispatch("15",new Object[]{});
        }
        checkInitialized();
        return config.cacheProvider;
    }

    public static String getPresetDirectory() {
        if(InstrumentAPI.support($surgeonFlag, "6")) {
            return (String)$surgeonFlag.surgeon$dispatch("6",new Object[]{});
        }
        checkInitialized();
        // Falls back to the private "res_preset" directory when presetDirectory is null or empty.
        if (TextUtils.isEmpty(config.presetDirectory)) {
            return getApplication().getDir("res_preset", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return config.presetDirectory;
    }

    public static ConfigProvider getRemoteConfig() {
        if(InstrumentAPI.support($surgeonFlag, "14")) {
            return (ConfigProvider)$surgeonFlag.surgeon$dispatch("14",new Object[]{});
        }
        checkInitialized();
        return config.remoteConfig;
    }

    public static void syncDatabase() {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{});
            return;
        }
        if (!initialized.get()) {
            throw new IllegalArgumentException("You should call init() before you call syncDatabase()");
        }
        // Any Throwable from ResInfoManager init, Errors included, is logged and swallowed.
        // Callers learn of a failure only because isDatabaseSynced stays false. A repeated call
        // runs ResInfoManager init again.
        try {
            ResInfoManager.getInstance().init();
            databaseSynced = true;
            AppLog.info(logTag,"ResInitialize database sync");
        }catch (Throwable e){
            AppLog.errorWithThrowable(logTag,"【insertDatabase】error",e);
        }
    }

    private static void checkInitialized() {
        if(InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24",new Object[]{});
            return;
        }
        // Throws while init has not yet succeeded; the null test on config covers the same state.
        if (!initialized.get() || config == null) {
            throw new IllegalArgumentException(
                    "The res sdk is not initialized, call ResInitialize#init(ResConfig resConfig) first");
        }
    }

    public static boolean isDatabaseSynced() {
        if(InstrumentAPI.support($surgeonFlag, "22")) {
            return (boolean)$surgeonFlag.surgeon$dispatch("22",new Object[]{});
        }
        return  databaseSynced;
    }

    public static boolean isDebugEnabled() {
        if(InstrumentAPI.support($surgeonFlag, "3")) {
            return (boolean)$surgeonFlag.surgeon$dispatch("3",new Object[]{});
        }
        return debugEnabled;
    }
}
