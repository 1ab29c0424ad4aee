/*
 * Static entry point that wraps the DPS/AIM native engine obtained from StatisticUtil and holds
 * the SDK-wide settings in static fields: the config, the environment, the ACCS flag, the SDK
 * version and whether the native libraries loaded. Class loading tries to load the native
 * libraries. init stores the config, applies style settings, builds EIMState, and then calls
 * initAIMEngine, which writes connection, storage, device and server settings into the engine's
 * setting service and may set up ACCS. setIM2AuthTokenCallback then installs the token provider,
 * registers the AIM module and starts the engine, so it has to follow init. The remaining methods
 * resolve users, modules and services against the engine's user list and EIMUserManager, and
 * return empty values or null when the engine is absent.
 */
package me.ele.im.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import anetwork.channel.http.NetworkSdkSetting;

import com.alibaba.dingpaas.aim.AIMModule;
import com.alibaba.dingpaas.base.DPSAuthToken;
import com.alibaba.dingpaas.base.DPSAuthTokenCallback;
import com.alibaba.dingpaas.base.DPSAuthTokenExpiredReason;
import com.alibaba.dingpaas.base.DPSAuthTokenGotCallback;
import com.alibaba.dingpaas.base.DPSConnectionType;
import com.alibaba.dingpaas.base.DPSEngine;
import com.alibaba.dingpaas.base.DPSEngineStartListener;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSLogHandler;
import com.alibaba.dingpaas.base.DPSLogLevel;
import com.alibaba.dingpaas.base.DPSManager;
import com.alibaba.dingpaas.base.DPSMediaHost;
import com.alibaba.dingpaas.base.DPSMediaHostType;
import com.alibaba.dingpaas.base.DPSSettingService;
import com.alibaba.dingpaas.base.DPSUserId;
import com.alibaba.dingtalk.accs.connection.AccsBridgeService;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.agoo.IRegister;
import com.taobao.agoo.TaobaoRegister;

import com.getkeepsafe.relinker.ReLinker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.connect.EIMConnectService;
import me.ele.im.base.constant.EIMSdkVer;
import me.ele.im.base.conversation.EIMConversationService;
import me.ele.im.base.exception.SDKNotInitException;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.init.EIMInitCallBack;
import me.ele.im.base.init.EIMInitError;
import me.ele.im.base.log.EIMLogManager;
import me.ele.im.base.log.EIMLogUtil;
import me.ele.im.base.log.LogMsg;
import me.ele.im.base.message.EIMMsgService;
import me.ele.im.base.search.EIMSearchService;
import me.ele.im.base.user.EIMAuthResultCallback;
import me.ele.im.base.user.EIMAuthToken;
import me.ele.im.base.user.EIMAuthTokenCallback;
import me.ele.im.base.user.EIMUserId;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.Apf2Utils;
import me.ele.im.base.utils.ApfUtils;
import me.ele.im.base.utils.AppContext;
import me.ele.im.base.utils.AppUtils;
import me.ele.im.base.utils.DeviceUtil;
import me.ele.im.base.utils.FileUtils;
import me.ele.im.base.utils.Preconditions;
import me.ele.im.base.utils.StatisticUtil;

import accsbridge.DebugFlag;
import accsbridge.LogManager;

public class EIMClient {
    /**
     * Tag used for every EIMLogUtil call made by this class.
     */
    private static final String TAG = EIMClient.class.getSimpleName();
    /**
     * Subdirectory name that generateLocalPath appends to either the external or the internal
     * files directory.
     */
    private static final String DEFAULT_DATA_DIR_NAME = "EIM_data";

    /**
     * Set to true only when the static block loads all seven libraries through ReLinker. When it
     * is false, initAIMEngine retries the loads.
     */
    private static boolean sSoLoad;
    /**
     * Config stored by init. While it is null, the getters below fall back to 0, false or the app
     * UUID.
     */
    private static EIMConfig eimConfig;

    /**
     * Read by the forEnv lookups and by the ACCS environment mappings. init overwrites it with
     * config.env.
     */
    private static EIMEnv env = EIMEnv.ONLINE;
    private static EIMSdkVer imSdkVer = EIMSdkVer.SDK_2_0;
    /**
     * Overwritten from config.useAccs on every initAIMEngine run, so a value set earlier through
     * setUseAccs does not survive init.
     */
    private static boolean useAccs = false;

    static {
        // Libraries load in dependency order. Any Throwable is caught so that class loading still
        // succeeds. Libraries loaded before the failing one stay loaded, and sSoLoad stays false.
        try {
            // No context is passed at class-load time, so the foundation Application context is
            // used.
            Context context = Application.getApplicationContext();
            ReLinker.loadLibrary(context, "dmojo_support");
            ReLinker.loadLibrary(context, "sqlite3");
            ReLinker.loadLibrary(context, "openssl");
            ReLinker.loadLibrary(context, "gaea");
            ReLinker.loadLibrary(context, "fml");
            ReLinker.loadLibrary(context, "dps");
            ReLinker.loadLibrary(context, "aim");
            // Reached only after all seven loads have returned without throwing.
            sSoLoad = true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogMsg.buildMsg("EIMClient loadLibrary error: " + Log.getStackTraceString(e)).e().submit();
        }
    }

    /**
     * Selects the default server addresses in the forEnv methods and the numeric ACCS environment
     * in initAccs.
     */
    public enum EIMEnv {
        ONLINE,
        DEBUG,
        PRERELEASE,
    }

    /**
     * return maybe ""
     */
    private static String generateLocalPath(Context context) {
        // A null context yields "", and initAIMEngine then skips setDataPath instead of passing an
        // empty path.
        String path = "";
        if (context != null) {
            // getExternalFilesDir returns null when shared storage is unavailable. In that case
            // the internal files directory is used, and that File is not created here.
            File file = context.getExternalFilesDir(DEFAULT_DATA_DIR_NAME);
            if (file != null) {
                path = file.getAbsolutePath();
            } else {
                file = new File(context.getFilesDir(), DEFAULT_DATA_DIR_NAME);
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    /**
     * Returns the module only for a uid that matches one of the engine's user ids exactly. It
     * returns null for an empty uid, a missing engine or an unknown uid.
     */
    public static AIMModule getAIMModule(String uid) {
        final DPSUserId dpsUserId = getDPSUserId(uid);
        if (dpsUserId == null) {
            return null;
        } else {
            return AIMModule.getModuleInstance(dpsUserId);
        }
    }

    public static AIMModule getCurrentAIMModule() {
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        EIMUserId eimUserId = getCurrentIM2UserId();
        // Unlike getAIMModule, this does not look up the uid in the engine's list. It uses the
        // aimUserId held by the current EIMUserId directly, but only while the engine exists.
        if (dpsEngine != null && eimUserId != null && eimUserId.aimUserId != null) {
            return AIMModule.getModuleInstance(eimUserId.aimUserId);
        }
        EIMLogUtil.i(TAG, "getCurrentAIMManager fail, currentUserId= " + (eimUserId == null ? "null" : eimUserId.toString()));
        return null;
    }

    /**
     * uid 的前两位为角色类型
     */
    public static String getCurrentRoleType() {
        // With no current user the role is "". Otherwise the first two characters are returned,
        // for example uid "12345" gives "12".
        if (EIMUserManager.INT().getCurrentEIMUserId() == null) {
            return "";
        }

        String uid = EIMUserManager.INT().getCurrentEIMUserId().getUid();
        // The uid must be longer than two characters, so a uid of exactly "12" yields "" rather
        // than "12".
        if (!TextUtils.isEmpty(uid) && uid.length() > 2) {
            return uid.substring(0, 2);
        }
        return "";
    }

    /**
     * 获取当前用户身份ID
     */
    public static String getCurrentUserId() {

        // Returns "" when no user is current; otherwise returns whatever getUid holds.
        if (EIMUserManager.INT().getCurrentEIMUserId() == null) {
            return "";
        }
        return EIMUserManager.INT().getCurrentEIMUserId().getUid();
    }

    public static DPSManager getDPSManager(String uid) {
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        DPSUserId dpsUserId = getDPSUserId(uid);
        // Both the engine and a matching DPSUserId are required; if either is missing the result
        // is null.
        if (dpsEngine == null || dpsUserId == null) {
            return null;
        }
        return dpsEngine.getDPSManager(dpsUserId);
    }

    public static DPSUserId getDPSUserId(String uid) {
        // An empty uid, a missing engine and an empty user list all short-circuit to null before
        // any search runs.
        if (TextUtils.isEmpty(uid)) {
            // 传入uid为空返回null
            return null;
        }

        DPSEngine engine = StatisticUtil.getInstance().getDPSEngine();
        DPSUserId userId = null;
        if (engine == null) {
            return null;
        }

        ArrayList<DPSUserId> dpsUserIdArrayList = engine.getUserIds();
        if (dpsUserIdArrayList == null || dpsUserIdArrayList.size() == 0) {
            return null;
        }

        // 再从已有身份中查找
        for (DPSUserId temp : dpsUserIdArrayList) {
            if (temp != null && !TextUtils.isEmpty(temp.uid) && temp.uid.equals(uid)) {
                userId = temp;
                break;
            }
        }

        return userId;
    }

    public static String getDeviceId() {
        // Config deviceId wins when it is non-empty; otherwise Device.getAppUUID is used.
        // initAIMEngine applies the same rule when it sets the engine's device id.
        return eimConfig != null && !TextUtils.isEmpty(eimConfig.deviceId) ? eimConfig.deviceId :
                Device.getAppUUID();
    }

    public static java.lang.String getEIMUserIdFromRole(java.lang.String role) {
        // An empty role returns "" at once, because every uid starts with "".
        if (TextUtils.isEmpty(role)) {
            return "";
        }
        String eimUserId = "";
        List<EIMUserId> eimUserIds = EIMClient.getEIMUserIds();
        if (eimUserIds == null || eimUserIds.size() == 0) {
            return "";
        }
        // 从已有身份中查找
        for (EIMUserId temp : eimUserIds) {
            if (temp != null && !TextUtils.isEmpty(temp.getUid()) && temp.getUid().startsWith(role)) {
                eimUserId = temp.getUid();
                break;
            }
        }

        return eimUserId;
    }

    public static java.lang.String getEIMUserIdFromSuffixId(java.lang.String suffixId) {
        if (TextUtils.isEmpty(suffixId)) {
            return "";
        }

        String eimUserId = "";

        List<EIMUserId> eimUserIds = EIMClient.getEIMUserIds();
        if (eimUserIds == null || eimUserIds.size() == 0) {
            return "";
        }

        // 从已有身份中查找
        for (EIMUserId temp : eimUserIds) {
            if (temp != null && !TextUtils.isEmpty(temp.getUid()) && temp.getUid().endsWith(suffixId)) {
                eimUserId = temp.getUid();
                break;
            }
        }

        return eimUserId;
    }

    public static List<EIMUserId> getEIMUserIds() {
        // Never returns null. A missing engine or an empty engine list both give an empty list.
        ArrayList<EIMUserId> eimUserIds = new ArrayList<>();
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        if (dpsEngine == null) {
            return eimUserIds;
        }

        ArrayList<DPSUserId> dpsUserIdArrayList = dpsEngine.getUserIds();
        if (dpsUserIdArrayList == null || dpsUserIdArrayList.size() == 0) {
            return eimUserIds;
        }

        // Every DPSUserId, including null entries, is wrapped in a new EIMUserId, so the result
        // has the same size as the engine's list.
        for (DPSUserId data : dpsUserIdArrayList) {
            eimUserIds.add(new EIMUserId(data));
        }
        return eimUserIds;
    }

    public static long getValidMsgDurationAfterJoin() {
        // Returns config.visibleTimeBeforeEntry, or 0 before init has stored a config.
        if (eimConfig != null) {
            return eimConfig.visibleTimeBeforeEntry;
        }
        return 0;
    }

    public static long getValidMsgDurationAfterLeave() {
        // Returns config.visibleTimeBeforeLastMessage, or 0 before init has stored a config.
        if (eimConfig != null) {
            return eimConfig.visibleTimeBeforeLastMessage;
        }
        return 0;
    }

    /**
     * Returns true once EIMState and the engine settings are in place. Failures reach
     * callBack.onFailed with code 1 (config or onlineConfig missing), 4 (EIMState.init threw) or 5
     * (initAIMEngine or listener registration threw). Codes 4 and 5 also make it return false.
     */
    public static boolean init(@NonNull Context context, EIMConfig eimConfig, EIMInitCallBack callBack) {
        // A null result from checkNotNull is treated as a missing config. The method reports code
        // 1 and returns before any static state changes.
        if (Preconditions.checkNotNull(eimConfig, "EIMConfig is null") == null) {
            if (callBack != null) {
                EIMInitError error = new EIMInitError(1, "EIMConfig is null");
                callBack.onFailed(error);
            }
            return false;
        }

        // The config is stored before every later step, so the getters already see it even if init
        // fails further down.
        EIMClient.eimConfig = eimConfig;

        // env has to be set before initAIMEngine runs, because the default media, long-link and
        // upload addresses are chosen from it.
        setIMEnv(eimConfig.env);
        EIMOnlineConfig onlineConfig = eimConfig.onlineConfig;
        // A missing onlineConfig is logged and throws when EIMLogUtil.DEBUG is on. Otherwise it
        // reports code 1 through the callback and init carries on, skipping EIMGrayConfig.load.
        if (onlineConfig == null) {
            LogMsg.buildMsg("onlineConfig is null").e().submit();
            if (EIMLogUtil.DEBUG) {
                throw new IllegalArgumentException("onlineConfig is null");
            }
            if (callBack != null) {
                EIMInitError error = new EIMInitError(1, "onlineConfig is null");
                callBack.onFailed(error);
            }
        } else {
            // Loads the gray settings that useIm2 consults later.
            EIMGrayConfig.load(onlineConfig);
        }

        // Each optional style setting that is absent is only logged. Its manager is left
        // untouched, and the remaining steps still run.
        if (eimConfig.industryType == null) {
            LogMsg.buildMsg("IndustryType is null").e().submit();
        } else {
            IndustryTypeManager.getInstance().setType(eimConfig.industryType);
        }

        if (eimConfig.appNameType == null) {
            LogMsg.buildMsg("AppNameType is null").e().submit();
        } else {
            AppNameTypeManager.getInstance().setType(eimConfig.appNameType);
        }

        if (TextUtils.isEmpty(eimConfig.brandColor)) {
            LogMsg.buildMsg("brandColor is null").e().submit();
        } else {
            BrandColorManager.getInstance().setBrandColor(eimConfig.brandColor);
        }

        if (eimConfig.phraseAlignType == null) {
            LogMsg.buildMsg("PhraseAlignType is null").e().submit();
        } else {
            PhraseAlignManager.getInstance().setPhraseAlignType(eimConfig.phraseAlignType);
        }

        // init log system
        EIMLogManager.getInstance().generateLocalPath(context.getApplicationContext());

        // The log path is prepared on the line above, before this first EIMLogUtil call made by
        // init.
        EIMLogUtil.i(TAG, "EIMClient init, env: " + env);

        // beInitNew chooses which statistics helper registers the SDK name and version.
        if (eimConfig.beInitNew) {
            Apf2Utils.getInstance().setSdk("Limoo", "1.9.9-SNAPSHOT");
        } else {
            ApfUtils.getInstance().setSdk("EIMPaaS", "1.9.9-SNAPSHOT");
        }

        // If EIMState.init throws, the state is cleared, the error is logged and counted, code 4
        // is reported and initAIMEngine is never reached.
        try {
            EIMState.getInstance().init(context.getApplicationContext(), eimConfig);
        } catch (final Exception e) {
            // Clearing the state keeps a half-initialised EIMState from being handed out by the
            // service getters.
            EIMState.getInstance().clear();
            Log.e(TAG, "IMEngine.launch occur exception: " + e.getMessage());
            Apf2Utils.logCountError("InitError", null, new HashMap<String, Object>() {{
                put("msg", "IMEngine.launch occur exception");
                put("exception", e.getMessage());
            }});
            if (callBack != null) {
                EIMInitError error = new EIMInitError(4, "IMEngine.launch occur exception");
                error.extraInfo = e.getMessage();
                callBack.onFailed(error);
            }
            return false;
        }

        try {
            // Listener registration passes null listeners. getIM2ConnectService can throw
            // SDKNotInitException, which the catch below turns into code 5 after clearing the
            // state.
            initAIMEngine(context, eimConfig);
            EIMState.getInstance().getIM2ConnectService().addConnectStatusListener(null);
            EIMState.getInstance().getIM2ConnectService().addAuthStatusListener(null);
        } catch (final Exception e) {
            EIMState.getInstance().clear();
            Log.e(TAG, "initAIMEngine occur exception: " + e.getMessage());
            Apf2Utils.logCountError("InitError", null, new HashMap<String, Object>() {{
                put("msg", "initAIMEngine occur exception");
                put("exception", e.getMessage());
            }});
            if (callBack != null) {
                EIMInitError error = new EIMInitError(5, "initAIMEngine occur exception");
                error.extraInfo = e.getMessage();
                callBack.onFailed(error);
            }
            return false;
        }

        return true;
    }

    /**
     * Makes sure the native libraries are loaded, records useAccs, and then pushes all settings
     * into DPSSettingService. If the engine or its setting service is missing, it logs and returns
     * after useAccs has already been updated.
     */
    private static void initAIMEngine(@NonNull Context context, EIMConfig config) {
        if (config == null) {
            return;
        }

        // Runs only when the static block failed. ReLinker is tried first, and System.loadLibrary
        // is the second attempt.
        if (!sSoLoad) {
            try {
                ReLinker.loadLibrary(context, "dmojo_support");
                ReLinker.loadLibrary(context, "sqlite3");
                ReLinker.loadLibrary(context, "openssl");
                ReLinker.loadLibrary(context, "gaea");
                ReLinker.loadLibrary(context, "fml");
                ReLinker.loadLibrary(context, "dps");
                ReLinker.loadLibrary(context, "aim");
                EIMLogUtil.i(TAG, "IM2.0 system loadLibrary ok");
            } catch (final Throwable e) {
                // Failures of this second attempt are only logged and counted, and the method
                // continues whether or not the libraries loaded.
                try {
                    System.loadLibrary("dmojo_support");
                    System.loadLibrary("sqlite3");
                    System.loadLibrary("gaea");
                    System.loadLibrary("openssl");
                    System.loadLibrary("fml");
                    System.loadLibrary("dps");
                    System.loadLibrary("aim");
                } catch (final Throwable t) {
                    LogMsg.buildMsg("IM2.0 system loadLibrary error: " + Log.getStackTraceString(t)).e().submit();
                    Apf2Utils.logCountError("InitError", null, new HashMap<String, Object>() {{
                        put("msg", "IM2.0 system loadLibrary occur exception");
                        put("exception", Log.getStackTraceString(t));
                        put("version", EIMSdkVer.SDK_2_0.version);
                    }});
                    t.printStackTrace();
                }
                // This ReLinker failure is logged and counted even when the System.loadLibrary
                // fallback above succeeded.
                LogMsg.buildMsg("IM2.0 reLinker loadLibrary error: " + Log.getStackTraceString(e)).e().submit();
                Apf2Utils.logCountError("InitError", null, new HashMap<String, Object>() {{
                    put("msg", "IM2.0 reLinker loadLibrary occur exception");
                    put("exception", Log.getStackTraceString(e));
                    put("version", EIMSdkVer.SDK_2_0.version);
                }});
                e.printStackTrace();
            }
        } else {
            EIMLogUtil.i(TAG, "IM2.0 static system loadLibrary ok");
        }

        useAccs = config.useAccs;

        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        DPSSettingService aimSettingService = dpsEngine != null ? dpsEngine.getSettingService() : null;
        if (aimSettingService == null) {
            LogMsg.buildMsg("AIMSettingService is null").e().submit();
            return;
        }

        // ACCS mode sets up the ACCS client and uses ACCS for the long link. Otherwise the long
        // link uses BIFROST. File upload uses the same connection type in both modes.
        if (useAccs) {
            initAccs(context, config);
            aimSettingService.setLongLinkConnectionType(DPSConnectionType.CONNECTION_TYPE_ACCS);
            aimSettingService.setFileUploadConnectionType(DPSConnectionType.CONNECTION_TYPE_DINGTALK_FILE);
        } else {
            aimSettingService.setLongLinkConnectionType(DPSConnectionType.CONNECTION_TYPE_BIFROST);
            aimSettingService.setFileUploadConnectionType(DPSConnectionType.CONNECTION_TYPE_DINGTALK_FILE);
        }

        //设置iPaaS目录
        if (!TextUtils.isEmpty(config.dataPath)) {
            FileUtils.createDir(config.dataPath);
            aimSettingService.setDataPath(config.dataPath);
        } else {
            String dataPath = generateLocalPath(context);
            if (!TextUtils.isEmpty(dataPath)) {
                aimSettingService.setDataPath(dataPath);
            }
        }

        // The app key is set only when it is non-null. Other settings are applied either way.
        if (Preconditions.checkNotNull(config.appKey, "config.appKey is null") != null) {
            aimSettingService.setAppKey(config.appKey);
        }
        aimSettingService.setAppName(AppUtils.getPackageName(context));
        // The version name gets a fixed suffix, for example "5.2.1" becomes "5.2.1_3.0.0".
        aimSettingService.setAppVersion(AppUtils.getVersionName(context) + "_3.0.0");

        aimSettingService.setDeviceId(TextUtils.isEmpty(config.deviceId) ? Device.getAppUUID() : config.deviceId);
        aimSettingService.setDeviceName(DeviceUtil.getSystemModel());
        aimSettingService.setDeviceType(DeviceUtil.getDeviceBrand());
        aimSettingService.setDeviceLocale(DeviceUtil.getSystemLanguage());
        aimSettingService.setOSName(DeviceUtil.getOSName());
        aimSettingService.setOSVersion(DeviceUtil.getSDKVersionName());

        // For the media host, long-link address and upload address, a non-null config value wins.
        // Otherwise the forEnv lookup for the current env is used.
        if (config.mediaHost != null) {
            aimSettingService.setMediaHost(new ArrayList<DPSMediaHost>() {{
                add(new DPSMediaHost(DPSMediaHostType.MEDIA_HOST_TYPE_AUTH, config.mediaHost));
            }});
        } else {
            aimSettingService.setMediaHost(new ArrayList<DPSMediaHost>() {{
                add(new DPSMediaHost(DPSMediaHostType.MEDIA_HOST_TYPE_AUTH, MediaHost.forEnv(env)));
            }});
        }

        if (config.longLinkServerAddr != null) {
            aimSettingService.setLonglinkServerAddress(config.longLinkServerAddr);
        } else {
            aimSettingService.setLonglinkServerAddress(LongLinkServerAddr.forEnv(env));
        }

        if (config.fileUploadServerAddr != null) {
            aimSettingService.setFileUploadServerAddress(config.fileUploadServerAddr);
        } else {
            aimSettingService.setFileUploadServerAddress(FileUploadServerAddr.forEnv(env));
        }

        // The native log level is fixed at this point: debug when EIMLogUtil.DEBUG is set, warning
        // otherwise. enableDebug therefore has to be called before init to take effect here.
        DPSEngine.setLogHandler(EIMLogUtil.DEBUG ? DPSLogLevel.DPS_LOG_LEVEL_DEBUG : DPSLogLevel.DPS_LOG_LEVEL_WARNING, new DPSLogHandler() {
            @Override
            public void onLog(DPSLogLevel logLevel, String log) {
                // Empty messages are dropped. Level values above 2 are submitted as errors tagged
                // AIMLog, and lower values go to info.
                if (TextUtils.isEmpty(log)) {
                    return;
                }
                if (logLevel.getValue() > 2) {
                    LogMsg.buildMsg("AIMLog error " + logLevel.getValue() + log).tag("AIMLog").e().submit();
                } else {
                    EIMLogUtil.i("AIMLog", log);
                }
            }
        });
    }

    /**
     * Maps the service id to the class name of the bridge service. It is served to ACCS through
     * getAllServices and getService in the receiver below.
     */
    private static final Map<String, String> SERVICES = new HashMap<String, String>() {
        private static final long serialVersionUID = 2527336442338823324L;

        {
            put("eleme-dingtalk", AccsBridgeService.class.getName());
        }
    };

    /**
     * Initialises the network SDK, sets the ACCS environment, builds and initialises the client
     * tagged "default", binds the app receiver, registers the device, and then configures the
     * bridge LogManager.
     */
    private static void initAccs(@NonNull Context context, EIMConfig config) {
        NetworkSdkSetting.init(context);
        // Maps env to a number: ONLINE gives 0, PRERELEASE gives 1, and DEBUG (or any other value)
        // gives 2.
        final int env = EIMClient.getIMEnv() == EIMEnv.ONLINE ? 0 :
                EIMClient.getIMEnv() == EIMEnv.PRERELEASE ? 1 : 2;
        ACCSClient.setEnvironment(context, env);

        AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
        if (config == null) {
            return;
        }
        // Uses the same env mapping for the config env. The tag "default" must match the
        // getAccsClient and TaobaoRegister.register calls below.
        builder.setAppKey(config.accsAppKey)
                .setAppSecret(config.accsAppSecret)
                .setConfigEnv(EIMClient.getIMEnv() == EIMEnv.ONLINE ? 0 :
                        EIMClient.getIMEnv() == EIMEnv.PRERELEASE ? 1 : 2)
                .setTag("default");

        try {
            ACCSClient.init(context, builder.build());

            ACCSClient accsCL = null;
            // If the client cannot be fetched, the error is logged and binding is skipped, but
            // registration below still runs.
            try {
                accsCL = ACCSClient.getAccsClient("default");
            } catch (AccsException e) {
                e.printStackTrace();
                LogMsg.buildMsg("initAccs", e).e().submit();
            }
            if (accsCL != null) {
                // The bind, send and data callbacks do nothing. Only getAllServices and getService
                // act, and both read SERVICES.
                accsCL.bindApp("", new IAppReceiver() {
                    @Override
                    public void onBindApp(int errorCode) {
                        //调用bindApp之后的回调
                    }

                    @Override
                    public void onBindUser(String userId, int errorCode) {
                        //调用bindUser之后的回调
                    }

                    @Override
                    public void onUnbindApp(int i) {

                    }

                    @Override
                    public void onUnbindUser(int i) {

                    }

                    @Override
                    public void onSendData(String id, int code) {
                        //id对应发送时的id，code为发送结果错误码
                    }

                    @Override
                    public void onData(String userId, String s1, byte[] data) {
                        //收到业务服务通过ACCS SDK下发的数据;s1为服务定义的service Id,data为数据内容
                    }

                    @Override
                    public Map<String, String> getAllServices() {
                        return SERVICES;
                    }

                    @Override
                    public String getService(String serviceId) {
                        return SERVICES.get(serviceId);
                    }
                });
            }

            // Registers under the same "default" tag with the ACCS key and secret. Its success and
            // failure callbacks are empty.
            TaobaoRegister.register(context, "default", config.accsAppKey, config.accsAppSecret, "", new IRegister() {

                @Override
                public void onSuccess(String deviceId) {
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                }
            });
        } catch (AccsException e) {
            e.printStackTrace();
        }

        // This mapping differs from the environment mapping: ONLINE gives 0, PRERELEASE gives 2,
        // and DEBUG gives 1.
        LogManager.getInstance().setLogLevel(EIMClient.getIMEnv() == EIMEnv.ONLINE ? 0 : EIMClient.getIMEnv() == EIMEnv.PRERELEASE ? 2 : 1);
        // Forwards each bridge log level to the matching EIMLogUtil method.
        LogManager.getInstance().setLogCallback(new DebugFlag() {
            @Override
            public void d(String tag, String message) {
                EIMLogUtil.d(tag, message);
            }

            @Override
            public void i(String tag, String message) {
                EIMLogUtil.i(tag, message);
            }

            @Override
            public void w(String tag, String message) {
                EIMLogUtil.w(tag, message);
            }

            @Override
            public void e(String tag, String message) {
                EIMLogUtil.e(tag, message);
            }
        }, 2);
        // Falls back to "accs-impaas" when the config has no accsServiceId.
        LogManager.getInstance().init(context, config.accsServiceId != null ? config.accsServiceId : "accs-impaas");
    }

    /**
     * Long-link server address for each environment; config.longLinkServerAddr overrides it in
     * initAIMEngine.
     */
    public enum LongLinkServerAddr {
        DAILY("tls-impaas-daily.dingtalk.com:7002"),
        PREVIEW("pre-panama-long.dingtalk.com:443"),
        ONLINE("tls-eleme.dingtalk.com:443");

        public String addr;

        LongLinkServerAddr(String address) {
            addr = address;
        }

        public static String forEnv(EIMEnv env) {
            // env must not be null, because switching on a null enum throws NullPointerException.
            // setIMEnv and init store env without checking it.
            switch (env) {
                case ONLINE:
                    return ONLINE.addr;
                case PRERELEASE:
                    return PREVIEW.addr;
                case DEBUG:
                    return DAILY.addr;
                default:
                    return ONLINE.addr;
            }
        }
    }

    /**
     * File-upload server address for each environment; config.fileUploadServerAddr overrides it in
     * initAIMEngine.
     */
    public enum FileUploadServerAddr {
        DAILY("lws-short-daily-impaas.dingtalk.com:7000"),
        PREVIEW("lws://lws-short-pre-impaas.dingtalk.com:443"),
        ONLINE("lws://lws-short-eleme.dingtalk.com:443");

        public String addr;

        FileUploadServerAddr(String address) {
            addr = address;
        }

        public static String forEnv(EIMEnv env) {
            // Maps PRERELEASE to PREVIEW and DEBUG to DAILY, and ONLINE and the default branch
            // both to ONLINE. A null env throws here as well.
            switch (env) {
                case ONLINE:
                    return ONLINE.addr;
                case PRERELEASE:
                    return PREVIEW.addr;
                case DEBUG:
                    return DAILY.addr;
                default:
                    return ONLINE.addr;
            }
        }
    }

    /**
     * Media download host for each environment. initAIMEngine passes it as the single AUTH-type
     * media host unless config.mediaHost is set.
     */
    public enum MediaHost {
        DAILY("http://daily-down-impaas.dingtalk.com"),
        PREVIEW("https://pre-down-impaas.dingtalk.com"),
        ONLINE("https://impaas-static.dingtalk.com");

        public String host;

        MediaHost(String address) {
            host = address;
        }

        public static String forEnv(EIMEnv env) {
            // Maps PRERELEASE to PREVIEW and DEBUG to DAILY, with ONLINE as the fallback.
            switch (env) {
                case ONLINE:
                    return ONLINE.host;
                case PRERELEASE:
                    return PREVIEW.host;
                case DEBUG:
                    return DAILY.host;
                default:
                    return ONLINE.host;
            }
        }
    }

    /**
     * HTTP gateway host for each environment. forEnv maps DEBUG to DAILY, so DAILY_NAVI is reached
     * only by naming it directly.
     */
    public enum EIMHTTPHost {
        DAILY("http://gateway.daily.example"),
        DAILY_NAVI("https://restapi.daily.example"),
        PRERELEASE("https://ppe-restapi.example"),
        ONLINE("https://restapi.example");

        public String host;

        EIMHTTPHost(String address) {
            host = address;
        }

        public static String forEnv(EIMEnv env) {
            switch (env) {
                case ONLINE:
                    return ONLINE.host;
                case PRERELEASE:
                    return PRERELEASE.host;
                case DEBUG:
                    return DAILY.host;
                default:
                    return ONLINE.host;
            }
        }
    }

    /**
     * 判断当前的身份是否登录成功
     */
    public static boolean isLogin(String uid) {
        // Returns false when there is no manager or auth service for the uid, and also when any
        // Exception is thrown during the lookup.
        try {
            DPSManager manager = EIMClient.getDPSManager(uid);
            if (manager != null && manager.getAuthService() != null) {
                return manager.getAuthService().isLocalLogin();
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isShowMsgLongClickWindow() {
        // Returns false before init has stored a config.
        if (eimConfig != null) {
            return eimConfig.isShowMsgLongClickWindow();
        }
        return false;
    }

    /**
     * 进入后台
     */
    public static void onAppEnterBackground() {
        // Forwards the background event to the engine; does nothing while the engine is absent.
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        if (dpsEngine != null) {
            dpsEngine.onAppDidEnterBackground();
        }
    }

    /**
     * 回到前台
     */
    public static void onAppEnterForeground() {
        // Forwards the foreground event to the engine; does nothing while the engine is absent.
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        if (dpsEngine != null) {
            dpsEngine.onAppWillEnterForeground();
        }
    }

    /**
     * Installs an adapter that asks the callback for tokens, and then registers the AIM module and
     * starts the engine. If the callback, engine or setting service is null, it returns silently
     * and the engine is not started by this call.
     */
    public static void setIM2AuthTokenCallback(EIMAuthTokenCallback callback) {
        if (callback == null) {
            return;
        }
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        if (dpsEngine == null) {
            return;
        }

        // 设置login token
        DPSSettingService dpsSettingService = dpsEngine.getSettingService();
        if (dpsSettingService == null) {
            return;
        }

        dpsSettingService.setAuthTokenCallback(new DPSAuthTokenCallback() {
            @Override
            public void onCallback(final DPSUserId dpsUserId, final DPSAuthTokenGotCallback dpsAuthTokenGotCallback, final DPSAuthTokenExpiredReason dpsAuthTokenExpiredReason) {
                // Tags are built for each token request. The role tag is the first two uid
                // characters, and it is added only when the uid has more than three characters.
                final HashMap<String, String> tags = new HashMap<>();
                tags.put("opentype", "1");
                if (dpsUserId != null && !TextUtils.isEmpty(dpsUserId.getUid()) && dpsUserId.getUid().length() > 3) {
                    tags.put("role", dpsUserId.getUid().substring(0, 2));
                }
                // Each engine request is wrapped as an EIMUserId and passed to the app. The app
                // reports back through onStart, onFail and onSuccess, which relay to the engine's
                // callback and record a metric.
                callback.obtainAuthToken(new EIMUserId(dpsUserId), new EIMAuthResultCallback() {
                    // Set only through onStart. If the app never calls onStart, the cost metric is
                    // left out of the report.
                    public long startTime = 0;
                    @Override
                    public void onFail(final int code, final String msg) {
                        // The failure code and message go to the engine first, and then a metric
                        // with status 0 is logged.
                        if (dpsAuthTokenGotCallback != null) {
                            dpsAuthTokenGotCallback.onFailure(code, msg);
                        }
                        LogMsg.buildMsg("obtainAuthToken onFail: code:" + code + ", msg" + msg).tag("AIMLog").level(6).submit();
                        HashMap<String, Object> errorParams = new HashMap<>();
                        errorParams.put("detail", "Login fetch token failed");
                        errorParams.put("code", "" + code);
                        errorParams.put("msg", msg);
                        Apf2Utils.logCustomAddTags("limoo_login_token", new HashMap<String, Number>() {{
                                    put("login_fetch_token_status", 0);
                                    if (startTime != 0) {
                                        put("login_fetch_token_cost", System.currentTimeMillis() - startTime);
                                    }
                                }}, tags, errorParams);
                    }

                    @Override
                    public void onSuccess(final EIMAuthToken EIMAuthToken) {
                        // Only a non-null token is passed on, as a DPSAuthToken built from the
                        // access and refresh tokens. The status-1 metric is logged even when the
                        // token is null.
                        if (dpsAuthTokenGotCallback != null && EIMAuthToken != null) {
                            dpsAuthTokenGotCallback.onSuccess(new DPSAuthToken(EIMAuthToken.accessToken, EIMAuthToken.refreshToken));
                        }
                        HashMap<String, Object> errParams = new HashMap<>();
                        errParams.put("detail", "Login fetch token succeed");
                        Apf2Utils.logCustomAddTags("limoo_login_token", new HashMap<String, Number>() {{
                                    put("login_fetch_token_status", 1);
                                    if (startTime != 0) {
                                        put("login_fetch_token_cost", System.currentTimeMillis() - startTime);
                                    }
                                }}, tags, errParams);
                    }

                    @Override
                    public void onStart(long startTime) {
                        this.startTime = startTime;
                    }
                });
            }
        });

        // The module is registered before start. Any Throwable, not only exceptions, is caught and
        // logged, and start is skipped if registration throws.
        try {
            dpsEngine.registerModule(AIMModule.getModuleInfo());
            dpsEngine.start(new DPSEngineStartListener() {
                @Override
                public void onSuccess() {
                    EIMLogUtil.d("AIMLog", "start engine success");
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    // A failed engine start is only logged at level 6. Nothing is reported back to
                    // the caller.
                    LogMsg.buildMsg("AIMLog", "start engine failed").level(6).submit();
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
            LogMsg.buildMsg("AIMModule.getModuleInfo error !").e().submit();
        }
    }

    /**
     * check Init status
     */
    public static boolean checkInitFinished() {
        // Delegates to checkIM2InitFinished, so both report the same value.
        return checkIM2InitFinished();
    }

    /**
     * DPS 引擎是否已启动
     */
    public static boolean checkIM2InitFinished() {
        DPSEngine dpsEngine = StatisticUtil.getInstance().getDPSEngine();
        // True only while the engine exists and reports that it has started, which happens after
        // setIM2AuthTokenCallback has run.
        return dpsEngine == null ? false : dpsEngine.isStarted();
    }

    public static void enableDebug() {
        // Also makes init throw when onlineConfig is missing, and it selects the debug native log
        // level, so it must run before init.
        EIMLogUtil.DEBUG = true;
    }

    public static Context getContext() {
        return AppContext.singleton().getContext();
    }

    /**
     * Passes through SDKNotInitException from EIMState when the state is not ready.
     */
    public static EIMConversationService getConversationService() throws SDKNotInitException {
        return EIMState.getInstance().getConversationService();
    }

    /**
     * Returns EIMUserManager's current user, which may be null.
     */
    public static EIMUserId getCurrentIM2UserId() {
        return EIMUserManager.INT().getCurrentEIMUserId();
    }

    public static EIMConfig getEimConfig() {
        return eimConfig;
    }

    public static EIMConnectService getIM2ConnectService() throws SDKNotInitException {
        return EIMState.getInstance().getIM2ConnectService();
    }

    public static EIMEnv getIMEnv() {
        return env;
    }

    public static EIMSdkVer getImSdkVer() {
        return imSdkVer;
    }

    public static EIMMsgService getMessageService() throws SDKNotInitException {
        return EIMState.getInstance().getMessageService();
    }

    public static EIMSearchService getSearchService() throws SDKNotInitException {
        return EIMState.getInstance().getSearchService();
    }

    public static boolean isImSdkVerOne() {
        return EIMClient.imSdkVer == EIMSdkVer.SDK_1_0;
    }

    public static boolean isImSdkVerTwo() {
        return EIMClient.imSdkVer == EIMSdkVer.SDK_2_0;
    }

    public static void setIMEnv(EIMEnv env) {
        // init overwrites this with config.env. A change made after init does not affect addresses
        // that initAIMEngine has already set.
        EIMClient.env = env;
    }

    public static void setImVersion(EIMSdkVer pImSdkVer) {
        // The default is SDK_2_0. isImSdkVerOne, isImSdkVerTwo and useIm2 read this value.
        EIMClient.imSdkVer = pImSdkVer;
    }

    public static void setUseAccs(boolean useAccsFlag) {
        // The next initAIMEngine run replaces this value with config.useAccs.
        useAccs = useAccsFlag;
    }

    public static boolean useAccs() {
        return useAccs;
    }

    public static boolean useIm2() {
        // Requires SDK version 2 and a positive result from EIMGrayConfig.useIM2, whose settings
        // init loads from onlineConfig.
        return isImSdkVerTwo() && EIMGrayConfig.useIM2();
    }

}
