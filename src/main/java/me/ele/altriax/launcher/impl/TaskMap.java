/*
 * Builds the launcher's start-up task registry: a HashMap from task name to a newly constructed
 * task object, each created with the same string as its key. LauncherProvider builds one on every
 * platformTasks call, so each call also constructs a fresh instance of every task class listed
 * here. Nothing in this class orders, filters or runs the tasks; it only fills the map in its
 * constructor. Many keys come in families with plain, Async and Must variants, and each variant is
 * a separate entry with its own task class.
 */
package me.ele.altriax.launcher.impl;

import com.taobao.android.job.core.task.e_2;

import java.util.HashMap;

import app.startup5.InitVelveTroTask;
import app.startup5.InitAPMLaunchBizDataTask;
import app.startup5.ApmProxyInitTask;
import app.startup5.InitAPMTask;
import app.startup5.AccsInitTask;
import app.startup5.AgooInitTask;
import app.startup5.AliHardwareInitTask;
import app.startup5.InitAliprivacyTask;
import app.startup5.InitAnalyticsMgrInitTask;
import app.startup5.InitAppListenerTask;
import app.startup5.InitBeaconTask;
import app.startup5.InitCookieManagerTask;
import app.startup5.InitCrashReportTask;
import app.startup5.InitDP2RegisterAsyncTask;
import app.startup5.InitDeviceComputeTask;
import app.startup5.DeviceInfoUserAgentTask;
import app.startup5.DowngradeTask;
import app.startup5.FeedBackTask;
import app.startup5.GrabOrderCheckTask;
import app.startup5.InitHBLocationTask;
import app.startup5.InitHomeBizTask;
import app.startup5.InitIMTask;
import app.startup5.InitLTrafficTask;
import app.startup5.LaunchLogTask;
import app.startup5.LauncherTraceTask;
import app.startup5.LocalConfigTask;
import app.startup5.InitLocationPointListTask;
import app.startup5.InitMagexConfigTask;
import app.startup5.InitMagexResTask;
import app.startup5.InitMagexTask;
import app.startup5.MahouInitTask;
import app.startup5.MessageBoxListenerInitTask;
import app.startup5.MistAsyncInitTask;
import app.startup5.InitMistSoTask;
import app.startup5.MistInitTask;
import app.startup5.InitMtlAppUpdateTask;
import app.startup5.InitMtopTask;
import app.startup5.InitNetBirdTask;
import app.startup5.InitNetCoreTask;
import app.startup5.InitNetProviderTask;
import app.startup5.InitNetServiceAsyncTask;
import app.startup5.NetServiceDeviceIdTask;
import app.startup5.InitNetServiceTask;
import app.startup5.NetworkDetectorTask;
import app.startup5.NetworkStrategyTask;
import app.startup5.NormandyTask;
import app.startup5.InitOlympicTask;
import app.startup5.InitOrangeTask;
import app.startup5.InitOrderTask;
import app.startup5.InitPaganiniSoTask;
import app.startup5.PatronsTask;
import app.startup5.PayTask2;
import app.startup5.InitPhenixTask;
import app.startup5.InitPizzaTask;
import app.startup5.InitPollTask;
import app.startup5.PreSharePreferenceAsyncInitTask;
import app.startup5.InitPreSharePreferenceTask;
import app.startup5.RpcInitTask;
import app.startup5.RavenInitTask;
import app.startup5.RiverInitTask;
import app.startup5.InitRouterTask;
import app.startup5.InitScreenCaptureTask;
import app.startup5.InitSecurityComponentAsyncTask;
import app.startup5.InitSecurityComponentTask;
import app.startup5.InitSecurityManagerAsyncTask;
import app.startup5.InitSecurityManagerTask;
import app.startup5.InitSecurityUMIDCompTask;
import app.startup5.InitSendServiceTask;
import app.startup5.SoundTask;
import app.startup5.StaticConfigTask;
import app.startup5.TbNetworkAsyncTask;
import app.startup5.InitTBNetworkMustTask;
import app.startup5.TbNetworkTask;
import app.startup5.InitTLogInitializerAsyncTask;
import app.startup5.InitTLogInitializerTask;
import app.startup5.TLogProcessNameTask;
import app.startup5.InitTLogTask;
import app.startup5.TLogUploadTask;
import app.startup5.InitThreadTrackTask;
import app.startup5.InitTimeCalibratorTask;
import app.startup5.InitTimerTask;
import app.startup5.InitTnetTask;
import app.startup5.TrackerManagerClInitTask;
import app.startup5.UccInitTask;
import app.startup5.UcKernelAsyncInitTask;
import app.startup5.InitUCKernelMustTask;
import app.startup5.UcKernelInitTask;
import app.startup5.InitUTApplicationInstanceTask;
import app.startup5.InitUTSettingSharedPreferencesImplTask;
import app.startup5.InitUTTask;
import app.startup5.InitUserAgentAsyncTask;
import app.startup5.InitUserAgentMustTask;
import app.startup5.InitUserAgentTask;
import app.startup5.InitUtdidTask;
import app.startup5.WvTask;
import app.startup5.WvUcWebViewClInitTask;
import app.startup5.WalkNavigateDistanceTask;
import app.startup5.WebContainerTask;
import app.startup5.InitZenlaRexAsyncTask;
import app.startup5.InitZenlaRexMustTask;
import app.startup5.InitZenlaRexTask;
import app.startup5.InitZCacheTask;
import app.startup5.ZimTask;
import app.startup5.PreloadHomeDataTask;
import app.startup5.SendStatisticsTask;

/**
 * Maps each launcher task name to the task that runs it.
 */
class TaskMap extends HashMap<String,e_2<String,Void>> {

    /**
     * Each put passes its key string again as the task's name, so renaming a task means changing
     * both strings together. HashMap.put silently replaces an earlier entry with an equal key, so
     * a duplicated key would drop a task. HashMap iteration does not follow put order, so the
     * order of these lines sets no run order.
     */
    TaskMap(LauncherProvider owner) {
        // Key and class agree here (InitVelveTroTask), unlike many entries further down.
        put("InitVelveTro",new InitVelveTroTask("InitVelveTro"));
        // The APM entries are three separate keys. InitAPM and InitAPMLaunchBizData use their
        // Init-prefixed classes, while InitAPMProxy, below, uses ApmProxyInitTask.
        put("InitAPM",new InitAPMTask("InitAPM"));
        put("InitAPMLaunchBizData",new InitAPMLaunchBizDataTask("InitAPMLaunchBizData"));
        // Many task classes are named otherwise than their key (InitAPMProxy is ApmProxyInitTask),
        // so check the import when editing.
        put("InitAPMProxy",new ApmProxyInitTask("InitAPMProxy"));
        // InitAccs and InitAgoo map to AccsInitTask and AgooInitTask, with the Init moved to the
        // end of the class name.
        put("InitAccs",new AccsInitTask("InitAccs"));
        put("InitAgoo",new AgooInitTask("InitAgoo"));
        put("InitAliHardware",new AliHardwareInitTask("InitAliHardware"));
        put("InitAliprivacy",new InitAliprivacyTask("InitAliprivacy"));
        put("InitAnalyticsMgrInit",new InitAnalyticsMgrInitTask("InitAnalyticsMgrInit"));
        put("InitAppListener",new InitAppListenerTask("InitAppListener"));
        put("InitBeacon",new InitBeaconTask("InitBeacon"));
        put("InitCookieManager",new InitCookieManagerTask("InitCookieManager"));
        put("InitCrashReport",new InitCrashReportTask("InitCrashReport"));
        put("InitDP2RegisterAsync",new InitDP2RegisterAsyncTask("InitDP2RegisterAsync"));
        put("InitDeviceCompute",new InitDeviceComputeTask("InitDeviceCompute"));
        // The key InitDeviceInfoForUserAgent maps to DeviceInfoUserAgentTask. This is one of the
        // keys tied to the InitUserAgent family further down.
        put("InitDeviceInfoForUserAgent",new DeviceInfoUserAgentTask("InitDeviceInfoForUserAgent"));
        // InitDowngrade, InitFeedBack and InitGrabOrderCheck use classes without the Init prefix:
        // DowngradeTask, FeedBackTask and GrabOrderCheckTask.
        put("InitDowngrade",new DowngradeTask("InitDowngrade"));
        put("InitFeedBack",new FeedBackTask("InitFeedBack"));
        put("InitGrabOrderCheck",new GrabOrderCheckTask("InitGrabOrderCheck"));
        put("InitHBLocation",new InitHBLocationTask("InitHBLocation"));
        put("InitHomeBiz",new InitHomeBizTask("InitHomeBiz"));
        put("InitIM",new InitIMTask("InitIM"));
        put("InitLTraffic",new InitLTrafficTask("InitLTraffic"));
        // InitLaunchLog, InitLauncherTrace and InitLocalConfig map to LaunchLogTask,
        // LauncherTraceTask and LocalConfigTask.
        put("InitLaunchLog",new LaunchLogTask("InitLaunchLog"));
        put("InitLauncherTrace",new LauncherTraceTask("InitLauncherTrace"));
        put("InitLocalConfig",new LocalConfigTask("InitLocalConfig"));
        put("InitLocationPointList",new InitLocationPointListTask("InitLocationPointList"));
        // The three Magex keys each have their own Init-prefixed class.
        put("InitMagex",new InitMagexTask("InitMagex"));
        put("InitMagexConfig",new InitMagexConfigTask("InitMagexConfig"));
        put("InitMagexRes",new InitMagexResTask("InitMagexRes"));
        // InitMahou and InitMessageBoxListener map to MahouInitTask and
        // MessageBoxListenerInitTask.
        put("InitMahou",new MahouInitTask("InitMahou"));
        put("InitMessageBoxListener",new MessageBoxListenerInitTask("InitMessageBoxListener"));
        // The Mist family is mixed: InitMist maps to MistInitTask, InitMistAsync to
        // MistAsyncInitTask, and InitMistSo to InitMistSoTask.
        put("InitMist",new MistInitTask("InitMist"));
        put("InitMistAsync",new MistAsyncInitTask("InitMistAsync"));
        put("InitMistSo",new InitMistSoTask("InitMistSo"));
        put("InitMtlAppUpdate",new InitMtlAppUpdateTask("InitMtlAppUpdate"));
        put("InitMtop",new InitMtopTask("InitMtop"));
        put("InitNetBird",new InitNetBirdTask("InitNetBird"));
        put("InitNetCore",new InitNetCoreTask("InitNetCore"));
        put("InitNetProvider",new InitNetProviderTask("InitNetProvider"));
        // Of the NetService keys, InitNetService and InitNetServiceAsync use Init-prefixed
        // classes, but InitNetServiceDeviceId uses NetServiceDeviceIdTask.
        put("InitNetService",new InitNetServiceTask("InitNetService"));
        put("InitNetServiceAsync",new InitNetServiceAsyncTask("InitNetServiceAsync"));
        put("InitNetServiceDeviceId",new NetServiceDeviceIdTask("InitNetServiceDeviceId"));
        // InitNetworkDetector, InitNetworkStrategy and InitNormandy drop the Init prefix in their
        // class names.
        put("InitNetworkDetector",new NetworkDetectorTask("InitNetworkDetector"));
        put("InitNetworkStrategy",new NetworkStrategyTask("InitNetworkStrategy"));
        put("InitNormandy",new NormandyTask("InitNormandy"));
        put("InitOlympic",new InitOlympicTask("InitOlympic"));
        put("InitOrange",new InitOrangeTask("InitOrange"));
        put("InitOrder",new InitOrderTask("InitOrder"));
        put("InitPaganiniSo",new InitPaganiniSoTask("InitPaganiniSo"));
        // InitPatrons maps to PatronsTask, and InitPay maps to PayTask2.
        put("InitPatrons",new PatronsTask("InitPatrons"));
        put("InitPay",new PayTask2("InitPay"));
        put("InitPhenix",new InitPhenixTask("InitPhenix"));
        put("InitPizza",new InitPizzaTask("InitPizza"));
        put("InitPoll",new InitPollTask("InitPoll"));
        // The plain key uses InitPreSharePreferenceTask, while the Async key uses
        // PreSharePreferenceAsyncInitTask.
        put("InitPreSharePreference",new InitPreSharePreferenceTask("InitPreSharePreference"));
        put("InitPreSharePreferenceAsync",new PreSharePreferenceAsyncInitTask("InitPreSharePreferenceAsync"));
        // The key is spelled InitRPC in capitals, but the class is RpcInitTask. InitRaven and
        // InitRiver likewise map to RavenInitTask and RiverInitTask.
        put("InitRPC",new RpcInitTask("InitRPC"));
        put("InitRaven",new RavenInitTask("InitRaven"));
        put("InitRiver",new RiverInitTask("InitRiver"));
        put("InitRouter",new InitRouterTask("InitRouter"));
        put("InitScreenCapture",new InitScreenCaptureTask("InitScreenCapture"));
        // SecurityComponent and SecurityManager each have a plain key and an Async key, every one
        // with its own Init-prefixed class.
        put("InitSecurityComponent",new InitSecurityComponentTask("InitSecurityComponent"));
        put("InitSecurityComponentAsync",new InitSecurityComponentAsyncTask("InitSecurityComponentAsync"));
        put("InitSecurityManager",new InitSecurityManagerTask("InitSecurityManager"));
        put("InitSecurityManagerAsync",new InitSecurityManagerAsyncTask("InitSecurityManagerAsync"));
        put("InitSecurityUMIDComp",new InitSecurityUMIDCompTask("InitSecurityUMIDComp"));
        put("InitSendService",new InitSendServiceTask("InitSendService"));
        // InitSound and InitStaticConfig map to SoundTask and StaticConfigTask.
        put("InitSound",new SoundTask("InitSound"));
        put("InitStaticConfig",new StaticConfigTask("InitStaticConfig"));
        // Letter case differs between keys and classes: InitTBNetwork uses TbNetworkTask,
        // InitTBNetworkAsync uses TbNetworkAsyncTask, and InitTBNetworkMust uses
        // InitTBNetworkMustTask.
        put("InitTBNetwork",new TbNetworkTask("InitTBNetwork"));
        put("InitTBNetworkAsync",new TbNetworkAsyncTask("InitTBNetworkAsync"));
        put("InitTBNetworkMust",new InitTBNetworkMustTask("InitTBNetworkMust"));
        // Five TLog keys. InitTLogProcessName and InitTLogUpload use TLogProcessNameTask and
        // TLogUploadTask, without the Init prefix.
        put("InitTLog",new InitTLogTask("InitTLog"));
        put("InitTLogInitializer",new InitTLogInitializerTask("InitTLogInitializer"));
        put("InitTLogInitializerAsync",new InitTLogInitializerAsyncTask("InitTLogInitializerAsync"));
        put("InitTLogProcessName",new TLogProcessNameTask("InitTLogProcessName"));
        put("InitTLogUpload",new TLogUploadTask("InitTLogUpload"));
        put("InitThreadTrack",new InitThreadTrackTask("InitThreadTrack"));
        put("InitTimeCalibrator",new InitTimeCalibratorTask("InitTimeCalibrator"));
        put("InitTimer",new InitTimerTask("InitTimer"));
        put("InitTnet",new InitTnetTask("InitTnet"));
        // InitTrackerManagerClInit maps to TrackerManagerClInitTask, and InitUCC maps to
        // UccInitTask.
        put("InitTrackerManagerClInit",new TrackerManagerClInitTask("InitTrackerManagerClInit"));
        put("InitUCC",new UccInitTask("InitUCC"));
        // UCKernel family: InitUCKernel uses UcKernelInitTask, InitUCKernelAsync uses
        // UcKernelAsyncInitTask, and InitUCKernelMust uses InitUCKernelMustTask.
        put("InitUCKernel",new UcKernelInitTask("InitUCKernel"));
        put("InitUCKernelAsync",new UcKernelAsyncInitTask("InitUCKernelAsync"));
        put("InitUCKernelMust",new InitUCKernelMustTask("InitUCKernelMust"));
        // The three UT keys each use the class with the same name plus Task.
        put("InitUT",new InitUTTask("InitUT"));
        put("InitUTApplicationInstance",new InitUTApplicationInstanceTask("InitUTApplicationInstance"));
        put("InitUTSettingSharedPreferencesImpl",new InitUTSettingSharedPreferencesImplTask("InitUTSettingSharedPreferencesImpl"));
        // The UserAgent plain, Async and Must keys each have their own Init-prefixed class.
        put("InitUserAgent",new InitUserAgentTask("InitUserAgent"));
        put("InitUserAgentAsync",new InitUserAgentAsyncTask("InitUserAgentAsync"));
        put("InitUserAgentMust",new InitUserAgentMustTask("InitUserAgentMust"));
        put("InitUtdid",new InitUtdidTask("InitUtdid"));
        // InitWV and InitWVUCWebViewClInit map to WvTask and WvUcWebViewClInitTask.
        // InitWalkNavigateDistance and InitWebContainer also drop the Init prefix.
        put("InitWV",new WvTask("InitWV"));
        put("InitWVUCWebViewClInit",new WvUcWebViewClInitTask("InitWVUCWebViewClInit"));
        put("InitWalkNavigateDistance",new WalkNavigateDistanceTask("InitWalkNavigateDistance"));
        put("InitWebContainer",new WebContainerTask("InitWebContainer"));
        // The ZenlaRex plain, Async and Must keys each use the Init-prefixed class named after the
        // key.
        put("InitZenlaRex",new InitZenlaRexTask("InitZenlaRex"));
        put("InitZenlaRexAsync",new InitZenlaRexAsyncTask("InitZenlaRexAsync"));
        put("InitZenlaRexMust",new InitZenlaRexMustTask("InitZenlaRexMust"));
        put("InitZCache",new InitZCacheTask("InitZCache"));
        // InitZim maps to ZimTask.
        put("InitZim",new ZimTask("InitZim"));
        // The last two keys, PreloadHomeData and SendStatistics, have no Init prefix, so lookups
        // must use exactly these strings.
        put("PreloadHomeData",new PreloadHomeDataTask("PreloadHomeData"));
        put("SendStatistics",new SendStatisticsTask("SendStatistics"));
    }
}
