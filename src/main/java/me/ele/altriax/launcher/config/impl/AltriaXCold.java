/*
 * Lists the named init tasks that a startup listener hands over in each phase callback. Each gen*
 * override receives an AttachChannel<String> and fills it in three ways: add, addLast, or
 * addDependency, which links two names in one call. Some callbacks are left empty, and some names
 * recur across callbacks, such as InitWV, InitAgoo and InitLaunchLog. genWindmillAttach holds most
 * of the links, centred on InitNetService, InitMtop and InitHavanaUI.
 */
package me.ele.altriax.launcher.config.impl;

import androidx.annotation.Keep;

import app.startup.StartupListener;

import channel.AttachChannel;

@Keep
public final class AltriaXCold extends StartupListener {
    @Override
    public void genChannelAttach(AttachChannel<String> cleaner) {
        // Links InitMessageBoxListener with InitAgoo, the name genMainIdle adds directly.
        // InitLaunchLog is put last here, as it is in genMainIdle and genMainIdle5s.
        cleaner.addDependency("InitMessageBoxListener", "InitAgoo");
        cleaner.addLast("InitLaunchLog");
    }

    @Override
    public void genMainAttachHead(AttachChannel<String> cleaner) {
        // InitOrange, InitMtop and InitAPM also appear as nodes in genWindmillAttach.
        cleaner.add("InitOrange");
        cleaner.add("InitNetBird");
        cleaner.add("InitNetCore");
        cleaner.add("InitSendService");
        cleaner.add("InitAPM");
        cleaner.add("InitMtop");
        cleaner.add("InitAppListener");
        cleaner.add("InitAliprivacy");
    }

    @Override
    public void genMainAttachTail(AttachChannel<String> cleaner) {
        // InitUCC also appears in genWindmillAttach, as the second argument of a link with
        // InitMtop.
        cleaner.add("InitPizza");
        cleaner.add("InitUCC");
        cleaner.add("InitHBLocation");
        cleaner.add("InitLocalConfig");
        cleaner.add("InitBeacon");
        cleaner.add("InitPoll");
        cleaner.add("InitTimeCalibrator");
        cleaner.add("InitRouter");
        cleaner.add("InitLocationPointList");
        cleaner.add("InitThreadTrack");
        cleaner.add("InitMagexConfig");
    }

    /**
     * Left empty, so this phase gets no tasks from this listener.
     */
    @Override
    public void genMainBootFinished(AttachChannel<String> cleaner) {

    }

    @Override
    public void genMainCreate(AttachChannel<String> cleaner) {
        // InitHomeBiz is the only entry put last here. InitLTraffic also appears in
        // genWindmillAttach, linked as the second argument to InitHavanaUI.
        cleaner.add("PreloadHomeData");
        cleaner.add("InitLTraffic");
        cleaner.add("InitOrder");
        cleaner.add("InitSound");
        cleaner.add("InitTimer");
        cleaner.add("InitGrabOrderCheck");
        cleaner.add("InitWalkNavigateDistance");
        cleaner.add("InitZim");
        cleaner.add("InitMtlAppUpdate");
        cleaner.add("InitMagex");
        cleaner.add("InitMahou");
        cleaner.addLast("InitHomeBiz");
    }

    @Override
    public void genMainFirstActivity(AttachChannel<String> cleaner) {

    }

    @Override
    public void genMainFront(AttachChannel<String> cleaner) {

    }

    @Override
    public void genMainIdle(AttachChannel<String> cleaner) {
        // These four calls chain five tasks from InitMagexRes to InitNormandy. Each middle name is
        // the second argument of one call and the first argument of the next.
        cleaner.addDependency("InitMagexRes", "InitPay");
        cleaner.addDependency("InitPay", "InitFeedBack");
        cleaner.addDependency("InitFeedBack", "InitOlympic");
        cleaner.addDependency("InitOlympic", "InitNormandy");
        cleaner.add("InitIM");
        cleaner.add("InitWV");
        cleaner.add("InitAgoo");
        cleaner.add("InitDeviceCompute");
        cleaner.addLast("InitLaunchLog");
    }

    @Override
    public void genMainIdle5s(AttachChannel<String> cleaner) {
        // Ends with the same addLast of InitLaunchLog used in genChannelAttach and genMainIdle.
        cleaner.add("InitStaticConfig");
        cleaner.add("InitPatrons");
        cleaner.add("SendStatistics");
        cleaner.addLast("InitLaunchLog");
    }

    @Override
    public void genMainLaunch(AttachChannel<String> cleaner) {
        // InitUtdid, InitNetworkStrategy and InitCookieManager recur in genWindmillAttach.
        cleaner.add("InitTBNetworkMust");
        cleaner.add("InitUserAgentMust");
        cleaner.add("InitSecurityComponentAsync");
        cleaner.add("InitUtdid");
        cleaner.add("InitNetworkStrategy");
        cleaner.add("InitCookieManager");
        cleaner.add("InitNetProvider");
    }

    @Override
    public void genMainSchemaWaked(AttachChannel<String> cleaner) {

    }

    @Override
    public void genMainSchemaWebWaked(AttachChannel<String> cleaner) {
        // Adds only InitWV, a name genMainIdle also adds.
        cleaner.add("InitWV");
    }

    @Override
    public void genMainSecurityGuard(AttachChannel<String> cleaner) {

    }

    @Override
    public void genWindmillAttach(AttachChannel<String> cleaner) {
        // InitImageLoader links the chain from InitCrashReport to InitUT, as the second argument
        // in one call and the first in the next.
        cleaner.addDependency("InitCrashReport", "InitImageLoader");
        cleaner.addDependency("InitImageLoader", "InitUT");

        // Several of these plain adds are later used as first arguments of addDependency.
        // InitTBNetwork, for example, is first in two links, one to InitNetService and one to
        // InitNetworkStrategy.
        cleaner.add("InitTBNetwork");
        cleaner.add("InitUserAgent");
        cleaner.add("InitVelveTro");
        cleaner.add("InitPreSharePreferenceAsync");
        cleaner.add("InitNetServiceDeviceId");
        cleaner.add("initNetProvider");

        // InitNetService is the second argument for four names here. Below, it is the first
        // argument for InitNetBird and InitNetCore.
        cleaner.addDependency("InitTBNetwork", "InitNetService");
        cleaner.addDependency("InitUserAgent", "InitNetService");
        cleaner.addDependency("InitNetServiceDeviceId", "InitNetService");
        cleaner.addDependency("initNetProvider", "InitNetService");

        cleaner.add("InitAliHardware");
        cleaner.add("InitUtdid");

        // InitNetworkStrategy appears in this method only through links. It is later linked to
        // InitMtop together with InitCookieManager.
        cleaner.addDependency("InitTBNetwork", "InitNetworkStrategy");
        cleaner.add("InitCookieManager");

        cleaner.add("InitOrange");

        cleaner.addDependency("InitNetService", "InitNetBird");
        cleaner.addDependency("InitNetService", "InitNetCore");

        cleaner.addDependency("InitNetworkStrategy", "InitMtop");
        cleaner.addDependency("InitCookieManager", "InitMtop");

        // InitMtop is the first argument for eight names in this method, so most later links trace
        // back to it.
        cleaner.addDependency("InitMtop", "InitAPM");
        cleaner.addDependency("InitMtop", "InitRPC");
        cleaner.addDependency("InitMtop", "InitZenlaRex");
        cleaner.addDependency("InitMtop", "InitUCKernel");

        cleaner.addDependency("InitRPC", "InitAlipayTransfer");

        //InitWebContainer
        cleaner.addDependency("InitZenlaRex", "InitWebContainer");
        cleaner.addDependency("InitUCKernel", "InitWebContainer");

        //InitRiver
        cleaner.addDependency("InitZenlaRex", "InitRiver");
        // InitRiver is the second argument for two names, like InitWebContainer, and the two share
        // InitZenlaRex. InitRPC is also linked to InitAlipayTransfer.
        cleaner.addDependency("InitRPC", "InitRiver");

        cleaner.addDependency("InitMtop", "InitUCC");
        cleaner.addDependency("InitMtop", "InitMATailAggregation");
        cleaner.addDependency("InitMtop", "InitHavanaLoginEnvTypeClInit");
        cleaner.addDependency("InitMtop", "InitHavanaUI");

        // InitHavanaSubApplication is the second argument for two names, both of which are second
        // arguments of links from InitMtop.
        cleaner.addDependency("InitHavanaLoginEnvTypeClInit", "InitHavanaSubApplication");
        cleaner.addDependency("InitHavanaUI", "InitHavanaSubApplication");
        // Counting the pair above, InitHavanaUI is the first argument for seven names in this
        // method.
        cleaner.addDependency("InitHavanaUI", "InitBehaviorR");
        cleaner.addDependency("InitHavanaUI", "InitLTraffic");
        cleaner.addDependency("InitHavanaUI", "InitLBehavor");

        cleaner.addDependency("InitHavanaUI", "InitABTestDataChannel");
        // InitUTABTest sits two links below InitHavanaUI, through InitABTestDataChannel.
        cleaner.addDependency("InitABTestDataChannel", "InitUTABTest");

        cleaner.addDependency("InitHavanaUI", "InitAppSubApplication");
        cleaner.addDependency("InitHavanaUI", "InitMACAggregation");
    }
}
