/*
 * Launch task that warms up the hybrid container. doInit calls
 * HybridContainerDelegate.getInstance().initWebView() on the calling thread, unless $surgeonFlag
 * reports support for id 1 and takes the call instead.
 */
package app.startup3;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.delegate.HybridContainerDelegate;
import app.launch2.LaunchTask;

/**
 * 预先初始化 WebView
 */
public class ServiceWarmupTask extends LaunchTask {
    private static transient ISurgeon $surgeonFlag;

    public ServiceWarmupTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        if (InstrumentAPI.support($surgeonFlag,"1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        HybridContainerDelegate.getInstance().initWebView();
    }

}
