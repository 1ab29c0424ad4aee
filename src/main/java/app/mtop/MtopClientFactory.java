/*
 * Builds request objects for the network client on one lazily created, shared Mtop instance and a
 * cached app key. buildMtopRequest and buildWaimaiRequest differ only in the three custom domains
 * they pass. getMtopInstance calls createMtopInstance on first use and returns the same object
 * afterwards. createMtopInstance reads getAppKey and the device utdid, then chooses one of two
 * setups by a config switch, and in QA or debug builds maps the selected environment to an
 * EnvModeEnum. Each method first checks $surgeonFlag; when InstrumentAPI.support accepts that
 * method's index string, the dispatcher's result is returned instead of running the body.
 */
package app.mtop;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.ut.device.UTDevice;

import ae0.a_2;

import app.config4.AppContext2;
import app.config4.AppInfo2;
import app.config4.EnvConfig;

import config.ConfigReader;

import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.mtop.MTopEnvManager;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.f_2;

public class MtopClientFactory {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Shared by every request built here; only getMtopInstance assigns it, and nothing in this
     * class resets it.
     */
    private static Mtop cachedClient = null;
    /**
     * Set by the first getAppKey call that succeeds; it stays null if building the key throws, so
     * later calls try again.
     */
    private static String cachedAppKey = null;

    /**
     * 按 acs 域名构建请求
     */
    public static MtopBusiness buildMtopRequest(MtopRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (MtopBusiness) surgeon.surgeon$dispatch("4", new Object[]{request});
        }
        // Each call builds a new MtopBusiness on the shared client and creates that client first
        // if it does not exist yet.
        return MtopBusiness.build(getMtopInstance(), request, getAppKey())
                .setCustomDomain(
                        "acs.m.taobao.com",
                        "acs.wapa.taobao.com",
                        "acs.waptest.taobao.com"
                );
    }

    /**
     * 按导购域名构建请求
     */
    public static MtopBusiness buildWaimaiRequest(MtopRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (MtopBusiness) surgeon.surgeon$dispatch("3", new Object[]{request});
        }
        // The third domain is the same as in buildMtopRequest; only the first two differ.
        return MtopBusiness.build(getMtopInstance(), request, getAppKey())
                .setCustomDomain(
                        "gateway.example",
                        "staging-gateway.example",
                        "acs.waptest.taobao.com"
                );
    }

    /**
     * 拿到 mtop 实例，首次调用时创建
     */
    public synchronized static Mtop getMtopInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Mtop) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        // The first call creates the client and later calls get the same object. If
        // createMtopInstance throws, the field stays null and the next call tries again.
        if (cachedClient == null) {
            synchronized (MtopClientFactory.class) {
                if (cachedClient == null) {
                    cachedClient = createMtopInstance();
                }
            }
        }
        return cachedClient;
    }

    public static Mtop createMtopInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Mtop) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        // These three values are used by both setup branches below.
        Context context = AppContext2.getContext();
        String appKey = getAppKey();
        String utdid = UTDevice.getUtdid(context);
        Mtop instance;
        // The "hb_oblevel"/"initMtopWithConfig" switch, on by default, chooses between two setups.
        // One sets options on a config builder before the client is created. The other sets them
        // through static calls and applies the environment after creation.
        if (ConfigReader.getBoolean("hb_oblevel", "initMtopWithConfig", true)) {
            a_2 configBuilder = f_2.a("hb-dynamic");
            configBuilder.f = 0;
            configBuilder.g = 2;
            configBuilder.n = AppInfo2.getVersionName();
            // Only QA or debug builds pick an environment here; other builds set no mode in this
            // branch.
            if (AppInfo2.isQa() || AppInfo2.isDebug()) {
                EnvModeEnum envMode;
                MTopEnv env = MTopEnvManager.getInstance().getEnv();
                // PPE maps to PREPARE, DAILY maps to TEST, and any other environment maps to
                // ONLINE.
                switch (env) {
                    case PPE:
                        envMode = EnvModeEnum.PREPARE;
                        break;
                    case DAILY:
                        envMode = EnvModeEnum.TEST;
                        break;
                    default:
                        envMode = EnvModeEnum.ONLINE;
                }
                configBuilder.c = envMode;
            }
            instance = Mtop.instance("hb-dynamic", context, appKey).registerUtdid(utdid);
        } else {
            f_2.b("hb-dynamic", 0, 2);
            f_2.c("hb-dynamic", AppInfo2.getVersionName());
            instance = Mtop.instance("hb-dynamic", context, appKey).registerUtdid(utdid);
            if (AppInfo2.isQa() || AppInfo2.isDebug()) {
                EnvModeEnum envMode;
                String envName = MTopEnvManager.getInstance().getEnvName();
                // Compares the environment name with the enum constants' toString, which gives the
                // same mapping as the switch in the first branch.
                if (MTopEnv.PPE.toString().equals(envName)) {
                    envMode = EnvModeEnum.PREPARE;
                } else if (MTopEnv.DAILY.toString().equals(envName)) {
                    envMode = EnvModeEnum.TEST;
                } else {
                    envMode = EnvModeEnum.ONLINE;
                }
                // In this branch the environment is applied to the instance after it has been
                // created.
                instance.switchEnvMode(envMode);
            }
            Mtop.instance("hb-dynamic", context, appKey);
        }
        return instance;
    }

    /**
     * 请求中使用的 appKey，格式为 endpoint@deviceType_versionName，首次计算后缓存
     */
    public static String getAppKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        if (!TextUtils.isEmpty(cachedAppKey)) return cachedAppKey;

        try {
            return cachedAppKey = EnvConfig.getEndpoint() +
                    "@" +
                    EnvConfig.getDeviceType() +
                    "_" +
                    AppInfo2.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this returns an empty string and caches nothing, so the next call rebuilds
        // the key.
        return "";
    }
}
