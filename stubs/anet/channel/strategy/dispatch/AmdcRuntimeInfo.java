// Stand-in for the ANet network SDK: the switches of its strategy dispatch, which the stand-in does not run.
package anet.channel.strategy.dispatch;

import java.util.List;

public final class AmdcRuntimeInfo {

    private AmdcRuntimeInfo() {
    }

    public static void setControlMode(int mode, List<String> hosts) {
    }

    public static void setUpdateModeEnable(boolean enable) {
    }
}
