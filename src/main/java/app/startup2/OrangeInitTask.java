/*
 * Startup step that sets one config key on the ComponentConfigDelegate singleton and then
 * registers three arrays of keys, values and defaults with it. When the $surgeonFlag hook reports
 * a replacement for index "1", the call goes there instead.
 */
package app.startup2;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import app.launch2.LaunchTask;
import me.ele.hb.launch.core.startup.ComponentConfigDelegate;

public class OrangeInitTask extends LaunchTask {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public OrangeInitTask(String name) {
        super(name);
    }

    /**
     * All three arrays start empty and nothing in this class fills them, so registerConfig
     * receives three zero-length arrays.
     */
    private String[] orangeKeys = new String[0];
    private String[] orangeValues = new String[0];
    private String[] orangeDefaults = new String[0];

    @Override
    public void doInit() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.d("InitOrangeTask", "run");
        // setKeys runs before registerConfig on the same singleton, so the key list is in place
        // before registration.
        ComponentConfigDelegate.getInstance().setKeys(new String[]{"config.example"});
        ComponentConfigDelegate.getInstance().registerConfig(orangeKeys, orangeValues, orangeDefaults);

    }
}
