package me.ele.altriax.launcher.impl;

import com.taobao.android.job.core.task.e_2;

import java.util.HashMap;

import app.startup5.InitVelveTroTask;
import app.startup5.InitAPMLaunchBizDataTask;
import tasks.InitAPMProxyTask;
import app.startup5.InitAPMTask;
import tasks.InitAccsTask;
import tasks.InitAgooTask;
import tasks.InitAliHardwareTask;
import app.startup5.InitAliprivacyTask;
import app.startup5.InitAnalyticsMgrInitTask;
import app.startup5.InitAppListenerTask;
import app.startup5.InitBeaconTask;
import app.startup5.InitCookieManagerTask;
import app.startup5.InitCrashReportTask;
import app.startup5.InitDP2RegisterAsyncTask;
import app.startup5.InitDeviceComputeTask;
import tasks.InitDeviceInfoForUserAgentTask;
import tasks.InitDowngradeTask;
import tasks.InitFeedBackTask;
import tasks.InitGrabOrderCheckTask;
import app.startup5.InitHBLocationTask;
import app.startup5.InitHomeBizTask;
import app.startup5.InitIMTask;
import app.startup5.InitLTrafficTask;
import tasks.InitLaunchLogTask;
import tasks.InitLauncherTraceTask;
import tasks.InitLocalConfigTask;
import app.startup5.InitLocationPointListTask;
import app.startup5.InitMagexConfigTask;
import app.startup5.InitMagexResTask;
import app.startup5.InitMagexTask;
import tasks.InitMahouTask;
import tasks.InitMessageBoxListenerTask;
import tasks.InitMistAsyncTask;
import app.startup5.InitMistSoTask;
import tasks.InitMistTask;
import app.startup5.InitMtlAppUpdateTask;
import app.startup5.InitMtopTask;
import app.startup5.InitNetBirdTask;
import app.startup5.InitNetCoreTask;
import app.startup5.InitNetProviderTask;
import app.startup5.InitNetServiceAsyncTask;
import tasks.InitNetServiceDeviceIdTask;
import app.startup5.InitNetServiceTask;
import tasks.InitNetworkDetectorTask;
import tasks.InitNetworkStrategyTask;
import tasks.InitNormandyTask;
import app.startup5.InitOlympicTask;
import app.startup5.InitOrangeTask;
import app.startup5.InitOrderTask;
import app.startup5.InitPaganiniSoTask;
import tasks.InitPatronsTask;
import tasks.InitPayTask;
import app.startup5.InitPhenixTask;
import app.startup5.InitPizzaTask;
import app.startup5.InitPollTask;
import tasks.InitPreSharePreferenceAsyncTask;
import app.startup5.InitPreSharePreferenceTask;
import tasks.InitRPCTask;
import tasks.InitRavenTask;
import tasks.InitRiverTask;
import app.startup5.InitRouterTask;
import app.startup5.InitScreenCaptureTask;
import app.startup5.InitSecurityComponentAsyncTask;
import app.startup5.InitSecurityComponentTask;
import app.startup5.InitSecurityManagerAsyncTask;
import app.startup5.InitSecurityManagerTask;
import app.startup5.InitSecurityUMIDCompTask;
import app.startup5.InitSendServiceTask;
import tasks.InitSoundTask;
import tasks.InitStaticConfigTask;
import tasks.InitTBNetworkAsyncTask;
import app.startup5.InitTBNetworkMustTask;
import tasks.InitTBNetworkTask;
import app.startup5.InitTLogInitializerAsyncTask;
import app.startup5.InitTLogInitializerTask;
import tasks.InitTLogProcessNameTask;
import app.startup5.InitTLogTask;
import tasks.InitTLogUploadTask;
import app.startup5.InitThreadTrackTask;
import app.startup5.InitTimeCalibratorTask;
import app.startup5.InitTimerTask;
import app.startup5.InitTnetTask;
import tasks.InitTrackerManagerClInitTask;
import tasks.InitUCCTask;
import tasks.InitUCKernelAsyncTask;
import app.startup5.InitUCKernelMustTask;
import tasks.InitUCKernelTask;
import app.startup5.InitUTApplicationInstanceTask;
import app.startup5.InitUTSettingSharedPreferencesImplTask;
import app.startup5.InitUTTask;
import app.startup5.InitUserAgentAsyncTask;
import app.startup5.InitUserAgentMustTask;
import tasks.InitUserAgentTask;
import app.startup5.InitUtdidTask;
import tasks.InitWVTask;
import tasks.InitWVUCWebViewClInitTask;
import tasks.InitWalkNavigateDistanceTask;
import tasks.InitWebContainerTask;
import app.startup5.InitZenlaRexAsyncTask;
import app.startup5.InitZenlaRexMustTask;
import tasks.InitWindvaneTask;
import tasks.InitZcacheTask;
import tasks.InitZimTask;
import app.startup5.PreloadHomeDataTask;
import app.startup5.SendStatisticsTask;

/**
 * Maps each launcher task name to the task that runs it.
 */
class TaskMap extends HashMap<String,e_2<String,Void>> {

    /**
     * Each key is also passed to the task as its name, so key and task name always match. Every
     * TaskMap builds its own fresh set of task objects.
     */
    TaskMap(LauncherProvider owner) {
        // Keys are exact, case-sensitive strings. A lookup under any other spelling returns null.
        // Because this is a HashMap, iteration order has nothing to do with the order of these
        // puts.
        put("InitVelveTro",new InitVelveTroTask("InitVelveTro"));
        put("InitAPM",new InitAPMTask("InitAPM"));
        put("InitAPMLaunchBizData",new InitAPMLaunchBizDataTask("InitAPMLaunchBizData"));
        // Task classes come from two packages, app.startup5 and tasks. The key does not show which
        // package an entry uses, so check the import when editing.
        put("InitAPMProxy",new InitAPMProxyTask("InitAPMProxy"));
        put("InitAccs",new InitAccsTask("InitAccs"));
        put("InitAgoo",new InitAgooTask("InitAgoo"));
        put("InitAliHardware",new InitAliHardwareTask("InitAliHardware"));
        put("InitAliprivacy",new InitAliprivacyTask("InitAliprivacy"));
        put("InitAnalyticsMgrInit",new InitAnalyticsMgrInitTask("InitAnalyticsMgrInit"));
        put("InitAppListener",new InitAppListenerTask("InitAppListener"));
        put("InitBeacon",new InitBeaconTask("InitBeacon"));
        put("InitCookieManager",new InitCookieManagerTask("InitCookieManager"));
        put("InitCrashReport",new InitCrashReportTask("InitCrashReport"));
        put("InitDP2RegisterAsync",new InitDP2RegisterAsyncTask("InitDP2RegisterAsync"));
        put("InitDeviceCompute",new InitDeviceComputeTask("InitDeviceCompute"));
        put("InitDeviceInfoForUserAgent",new InitDeviceInfoForUserAgentTask("InitDeviceInfoForUserAgent"));
        put("InitDowngrade",new InitDowngradeTask("InitDowngrade"));
        put("InitFeedBack",new InitFeedBackTask("InitFeedBack"));
        put("InitGrabOrderCheck",new InitGrabOrderCheckTask("InitGrabOrderCheck"));
        put("InitHBLocation",new InitHBLocationTask("InitHBLocation"));
        put("InitHomeBiz",new InitHomeBizTask("InitHomeBiz"));
        put("InitIM",new InitIMTask("InitIM"));
        put("InitLTraffic",new InitLTrafficTask("InitLTraffic"));
        put("InitLaunchLog",new InitLaunchLogTask("InitLaunchLog"));
        put("InitLauncherTrace",new InitLauncherTraceTask("InitLauncherTrace"));
        put("InitLocalConfig",new InitLocalConfigTask("InitLocalConfig"));
        put("InitLocationPointList",new InitLocationPointListTask("InitLocationPointList"));
        put("InitMagex",new InitMagexTask("InitMagex"));
        put("InitMagexConfig",new InitMagexConfigTask("InitMagexConfig"));
        put("InitMagexRes",new InitMagexResTask("InitMagexRes"));
        put("InitMahou",new InitMahouTask("InitMahou"));
        put("InitMessageBoxListener",new InitMessageBoxListenerTask("InitMessageBoxListener"));
        put("InitMist",new InitMistTask("InitMist"));
        put("InitMistAsync",new InitMistAsyncTask("InitMistAsync"));
        put("InitMistSo",new InitMistSoTask("InitMistSo"));
        put("InitMtlAppUpdate",new InitMtlAppUpdateTask("InitMtlAppUpdate"));
        put("InitMtop",new InitMtopTask("InitMtop"));
        put("InitNetBird",new InitNetBirdTask("InitNetBird"));
        put("InitNetCore",new InitNetCoreTask("InitNetCore"));
        put("InitNetProvider",new InitNetProviderTask("InitNetProvider"));
        put("InitNetService",new InitNetServiceTask("InitNetService"));
        // Plain, Async and Must forms are separate keys with separate task classes. Asking for one
        // never runs another, e.g. "InitNetService" does not run InitNetServiceAsyncTask.
        put("InitNetServiceAsync",new InitNetServiceAsyncTask("InitNetServiceAsync"));
        put("InitNetServiceDeviceId",new InitNetServiceDeviceIdTask("InitNetServiceDeviceId"));
        put("InitNetworkDetector",new InitNetworkDetectorTask("InitNetworkDetector"));
        put("InitNetworkStrategy",new InitNetworkStrategyTask("InitNetworkStrategy"));
        put("InitNormandy",new InitNormandyTask("InitNormandy"));
        put("InitOlympic",new InitOlympicTask("InitOlympic"));
        put("InitOrange",new InitOrangeTask("InitOrange"));
        put("InitOrder",new InitOrderTask("InitOrder"));
        put("InitPaganiniSo",new InitPaganiniSoTask("InitPaganiniSo"));
        put("InitPatrons",new InitPatronsTask("InitPatrons"));
        put("InitPay",new InitPayTask("InitPay"));
        put("InitPhenix",new InitPhenixTask("InitPhenix"));
        put("InitPizza",new InitPizzaTask("InitPizza"));
        put("InitPoll",new InitPollTask("InitPoll"));
        put("InitPreSharePreference",new InitPreSharePreferenceTask("InitPreSharePreference"));
        put("InitPreSharePreferenceAsync",new InitPreSharePreferenceAsyncTask("InitPreSharePreferenceAsync"));
        put("InitRPC",new InitRPCTask("InitRPC"));
        put("InitRaven",new InitRavenTask("InitRaven"));
        put("InitRiver",new InitRiverTask("InitRiver"));
        put("InitRouter",new InitRouterTask("InitRouter"));
        put("InitScreenCapture",new InitScreenCaptureTask("InitScreenCapture"));
        put("InitSecurityComponent",new InitSecurityComponentTask("InitSecurityComponent"));
        put("InitSecurityComponentAsync",new InitSecurityComponentAsyncTask("InitSecurityComponentAsync"));
        put("InitSecurityManager",new InitSecurityManagerTask("InitSecurityManager"));
        // Re-using a key in a later put would silently replace the earlier entry. Every key here
        // must stay distinct.
        put("InitSecurityManagerAsync",new InitSecurityManagerAsyncTask("InitSecurityManagerAsync"));
        put("InitSecurityUMIDComp",new InitSecurityUMIDCompTask("InitSecurityUMIDComp"));
        put("InitSendService",new InitSendServiceTask("InitSendService"));
        put("InitSound",new InitSoundTask("InitSound"));
        put("InitStaticConfig",new InitStaticConfigTask("InitStaticConfig"));
        put("InitTBNetwork",new InitTBNetworkTask("InitTBNetwork"));
        put("InitTBNetworkAsync",new InitTBNetworkAsyncTask("InitTBNetworkAsync"));
        put("InitTBNetworkMust",new InitTBNetworkMustTask("InitTBNetworkMust"));
        put("InitTLog",new InitTLogTask("InitTLog"));
        put("InitTLogInitializer",new InitTLogInitializerTask("InitTLogInitializer"));
        put("InitTLogInitializerAsync",new InitTLogInitializerAsyncTask("InitTLogInitializerAsync"));
        put("InitTLogProcessName",new InitTLogProcessNameTask("InitTLogProcessName"));
        put("InitTLogUpload",new InitTLogUploadTask("InitTLogUpload"));
        put("InitThreadTrack",new InitThreadTrackTask("InitThreadTrack"));
        put("InitTimeCalibrator",new InitTimeCalibratorTask("InitTimeCalibrator"));
        put("InitTimer",new InitTimerTask("InitTimer"));
        put("InitTnet",new InitTnetTask("InitTnet"));
        put("InitTrackerManagerClInit",new InitTrackerManagerClInitTask("InitTrackerManagerClInit"));
        put("InitUCC",new InitUCCTask("InitUCC"));
        put("InitUCKernel",new InitUCKernelTask("InitUCKernel"));
        put("InitUCKernelAsync",new InitUCKernelAsyncTask("InitUCKernelAsync"));
        put("InitUCKernelMust",new InitUCKernelMustTask("InitUCKernelMust"));
        put("InitUT",new InitUTTask("InitUT"));
        put("InitUTApplicationInstance",new InitUTApplicationInstanceTask("InitUTApplicationInstance"));
        put("InitUTSettingSharedPreferencesImpl",new InitUTSettingSharedPreferencesImplTask("InitUTSettingSharedPreferencesImpl"));
        put("InitUserAgent",new InitUserAgentTask("InitUserAgent"));
        put("InitUserAgentAsync",new InitUserAgentAsyncTask("InitUserAgentAsync"));
        put("InitUserAgentMust",new InitUserAgentMustTask("InitUserAgentMust"));
        put("InitUtdid",new InitUtdidTask("InitUtdid"));
        put("InitWV",new InitWVTask("InitWV"));
        put("InitWVUCWebViewClInit",new InitWVUCWebViewClInitTask("InitWVUCWebViewClInit"));
        put("InitWalkNavigateDistance",new InitWalkNavigateDistanceTask("InitWalkNavigateDistance"));
        put("InitWebContainer",new InitWebContainerTask("InitWebContainer"));
        // Key "InitZenlaRex" maps to InitWindvaneTask, which is spelled differently. Renaming the
        // class must not change the key.
        put("InitZenlaRex",new InitWindvaneTask("InitZenlaRex"));
        put("InitZenlaRexAsync",new InitZenlaRexAsyncTask("InitZenlaRexAsync"));
        put("InitZenlaRexMust",new InitZenlaRexMustTask("InitZenlaRexMust"));
        // Likewise, key "InitZCache" maps to InitZcacheTask.
        put("InitZCache",new InitZcacheTask("InitZCache"));
        put("InitZim",new InitZimTask("InitZim"));
        // The last two entries have no "Init" prefix. Their keys still equal the names given to
        // their tasks.
        put("PreloadHomeData",new PreloadHomeDataTask("PreloadHomeData"));
        put("SendStatistics",new SendStatisticsTask("SendStatistics"));
    }
}
