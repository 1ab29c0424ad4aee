package me.ele.android.network.entity;

/**
 * The server environment of the network layer; getEnvMode is its number in the channel network
 * and the signing SDK (0 online, 1 pre-release, 2 test).
 */
public enum ENV {
    ONLINE(0),
    PREPARE(1),
    TEST(2);

    private final int envMode;

    ENV(int envMode) {
        this.envMode = envMode;
    }

    public int getEnvMode() {
        return envMode;
    }
}
