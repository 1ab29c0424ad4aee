// Stand-in for the ANet network SDK: the environment the SDK runs in.
package anet.channel;

import anet.channel.entity.ENV;

public final class GlobalAppRuntimeInfo {
    private static volatile ENV env = ENV.ONLINE;

    private GlobalAppRuntimeInfo() {
    }

    public static void setEnv(ENV value) {
        env = value;
    }

    public static ENV getEnv() {
        return env;
    }
}
