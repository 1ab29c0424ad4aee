// Stand-in for the ANet network SDK: its environments, numbered as the SDK numbers them.
package anet.channel.entity;

public enum ENV {
    ONLINE(0), PREPARE(1), TEST(2);

    private final int envMode;

    ENV(int envMode) {
        this.envMode = envMode;
    }

    public int getEnvMode() {
        return envMode;
    }

    /** The environment of that number; ONLINE for an unknown one. */
    public static ENV valueOf(int envMode) {
        for (ENV env : values()) {
            if (env.envMode == envMode) {
                return env;
            }
        }
        return ONLINE;
    }
}
