/*
 * Carries the settings and collaborators for the resource component as public mutable fields,
 * filled in by the caller and then handed to ResInitialize.init. isConfigValid is the check that
 * init applies, and toString supplies the text of init's exception when that check fails. Each
 * method first asks InstrumentAPI whether its id is supported and, if so, returns the $surgeonFlag
 * dispatch result instead of running its body.
 */
package app.res;

import android.app.Application;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import contracts.ConfigProvider;
import contracts.KeyValueStore;
import contracts.ObjectFactory;
import contracts.ResLogger;
import contracts.ResMonitor;
import contracts.ResourceListener;
import contracts.ResourceLoader;
import contracts.StringMatcher;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import me.ele.android.oblevel.res.adaper.IMtopAdapter;

public class ResConfig {
    private transient static  ISurgeon $surgeonFlag;
    public boolean debugMode = false;
    public Application application;
    public Executor downloadExecutor;
    public Executor workExecutor;
    public String rootDirectory;
    public String downloadDirectory;
    public String presetDirectory;
    public String unzipDirectory;
    public String appName;
    public String appKey;
    public String appVersion;
    public String devDirectory;
    public Set<String> whiteListType;
    public Map<String, String> extraParams;
    /**
     * Defaults to 25 unless the caller overwrites it before init.
     */
    public int resCacheSize = 25;
    // 提供各种能力
    public ResourceListener syncer;
    public ResLogger logger;
    public ResMonitor monitor;
    public ResourceLoader downloader;
    public ConfigProvider remoteConfig;
    public KeyValueStore interceptor;
    public StringMatcher cacheProvider;
    public IMtopAdapter mtopAdapter;
    public ObjectFactory dbProvider;

    public boolean isConfigValid(){
        if(InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
        }
        // Only these three fields are required. Directories, executors and the other providers may
        // stay null here; ResInitialize substitutes app-private directories when the download,
        // preset or dev directory is empty.
        return application!=null&&monitor!=null&&downloader!=null;
    }

    @Override
    public String toString() {
        if(InstrumentAPI.support($surgeonFlag, "2")) {
            return (String)$surgeonFlag.surgeon$dispatch("2",new Object[]{this});
        }
        // Prints only a subset of the fields: root directory, executors, app name, key and
        // version, extra params and most providers are left out. The whitelist set is wrapped in
        // quotes like the directory strings.
        return "ResConfig{" +
                "isDebug=" + debugMode +
                ", application=" + application +
                ", downloadDirectory='" + downloadDirectory + '\'' +
                ", presetDirectory='" + presetDirectory + '\'' +
                ", unzipDirectory='" + unzipDirectory + '\'' +
                ", devDirectory='" + devDirectory + '\'' +
                ", whiteListType='" + whiteListType + '\'' +
                ", resCacheSize=" + resCacheSize +
                ", logger=" + logger +
                ", monitor=" + monitor +
                ", downloader=" + downloader +
                ", remoteConfig=" + remoteConfig +
                '}';
    }
}
