package app.providers;

import app.expression.ValueProvider;
import me.ele.android.oblevel.ObleVelInitializer;

/**
 * ${deviceId} in a scene's request: the device id (UTDID) the page engine was set up with.
 */
public class DeviceIdProvider implements ValueProvider {

    @Override
    public String provideValue() {
        return ObleVelInitializer.getConfig() != null ? ObleVelInitializer.getConfig().getSceneName() : null;
    }
}
