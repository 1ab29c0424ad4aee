// Stand-in for the launch components of the outside SDKs (network, security, push, UCC ...).
package me.ele.hb.launch.sdk;

import android.app.Application;

import com.ut.device.UTDevice;

import app.init.component.Agoo;
import app.init.component.BeaconComponent;
import app.init.component.DeviceComputeComponent;
import app.init.component.FeedBackComponent;
import app.init.component.LTrafficService;
import app.init.component.Mahou;
import app.init.component.MessagingComponent;
import app.init.component.NormandyComponent;
import app.init.component.OlympicService;
import app.init.component.PatronsService;
import app.init.component.PreSharePreferenceAsync;
import app.init.component.SecurityComponent;
import app.init.component.SendServiceComponent;
import app.init.component.TbNetworkComponent;
import app.init.component.ThreadTrackInitializer;
import app.init.component.Ucc;
import app.init.component.UtdidComponent;
import app.init.component.WalkNavigateComponent;
import app.init.component.ZimService;

/**
 * The launch components of the outside SDKs the cold start names (ANet, the UC kernel's
 * preferences, SecurityGuard, UTDID, UCC, Agoo and Raven push, APM reporting, Patrons and the
 * framework's other SDKs): they start nothing; the device id is made.
 */
public class SdkComponents implements Agoo, BeaconComponent, DeviceComputeComponent,
        FeedBackComponent, LTrafficService, Mahou, MessagingComponent, NormandyComponent,
        OlympicService, PatronsService, PreSharePreferenceAsync, SecurityComponent,
        SendServiceComponent, TbNetworkComponent, ThreadTrackInitializer, Ucc, UtdidComponent,
        WalkNavigateComponent, ZimService {

    private final Application application;

    public SdkComponents(Application application) {
        this.application = application;
    }

    @Override
    public void init() {
    }

    @Override
    public void initNetwork() {
    }

    @Override
    public void preload() {
    }

    @Override
    public void initUserAgentMust() {
    }

    @Override
    public void initUserAgentAsync() {
    }

    @Override
    public void initLaunchBoost() {
    }

    @Override
    public void setup() {
    }

    @Override
    public void startAsync() {
    }

    @Override
    public void initSecurityManager() {
    }

    @Override
    public void initSecurityManagerAsync() {
    }

    @Override
    public void initUmidComp() {
    }

    /** The device id is made once, here, and kept. */
    @Override
    public void initUtdid() {
        UTDevice.getUtdid(application);
    }

    @Override
    public void initSendService() {
    }

    @Override
    public void initRaven() {
    }

    @Override
    public void initMessageBoxListener() {
    }

    @Override
    public void initDeviceCompute() {
    }
}
