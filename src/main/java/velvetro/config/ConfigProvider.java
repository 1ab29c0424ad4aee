package velvetro.config;

import me.ele.wp.velvetro.response.DemoteConfig;

/**
 * The analytics demote config the server last sent; null while none has been loaded.
 */
public class ConfigProvider {

    private static volatile DemoteConfig demoteConfig;

    public static DemoteConfig getDemoteConfig() {
        return demoteConfig;
    }
}
