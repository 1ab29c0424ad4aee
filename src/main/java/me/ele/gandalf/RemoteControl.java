/*
 * Reads the GANDALF section of the remote config on every call and turns it into tracking
 * settings: an on/off mode, a batch size clamped to 20–1000 and an upload period in seconds
 * clamped to 30–3600. Nothing is cached, so a config update applies on the next call.
 */
package me.ele.gandalf;

import java.util.Set;

import me.ele.common.Debuger;
import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;
import me.ele.configmanager.RegisteredSdk;

public class RemoteControl {

    /**
     * batch最小条数，格式：ganma-数值
     */
    static final int BATCH_MIN = 20;
    /**
     * batch最大条数,格式：ganma-数值
     */
    static final int BATCH_MAX = 1000;
    /**
     * 默认batch条数
     */
    static final int BATCH_DEFAULT = 100;

    /**
     * 上报周期最小值，格式：ganpe-数值
     */
    static final int PERIOD_MIN = 30; //s
    /**
     * 上报周期最大值,格式：ganpe-数值
     */
    static final int PERIOD_MAX = 60 * 60; //s
    /**
     * 默认上报周期
     */
    static final int PERIOD_DEFAULT = 30; //s

    /**
     * 发包模式，ganmo-0, 开, 全发；ganmo-1, 关, 全不发；ganmo-2, 有一部分开，一部分关
     */
    private enum Mode {
        /**
         * Config values are compared with these ordinals: 0 open, 1 close, 2 primary.
         */
        open, close, primary
    }

    /**
     * 模式对应的key
     */
    private static final String KEY_MODE = "ganmo";
    /**
     * batch对应的key
     */
    private static final String KEY_BATCH = "ganma";
    /**
     * period对应的key
     */
    private static final String KEY_PERIOD = "ganpe";

    private static final String TAG = "Gandalf.RemoteControl";

    /**
     * An int that indicates track data count that can be contained by one package.
     */
    public static int batchSize() {
        int count = globalConfig().getInt(KEY_BATCH, BATCH_DEFAULT);
        // For example ganma 5 gives 20, ganma 5000 gives 1000, and a missing key gives 100.
        count = count < BATCH_MIN ? BATCH_MIN : count;
        count = count > BATCH_MAX ? BATCH_MAX : count;
        Debuger.debug(TAG, "batch: " + count);
        return count;
    }

    /**
     * 判断ubt监测的总开关
     */
    public static boolean enable() {
        // Only mode 1 turns tracking off; any other value, including an unknown one such as 7,
        // leaves it on.
        return globalConfig().getInt(KEY_MODE, Mode.open.ordinal()) != Mode.close.ordinal();
    }

    private static OnlineConfig globalConfig() {
        return ConfigManager.getInstance().getSdkConfig(RegisteredSdk.GANDALF, true);
    }

    public static int period() {
        int period = globalConfig().getInt(KEY_PERIOD, PERIOD_DEFAULT);
        // For example ganpe 10 becomes 30 and 7200 becomes 3600.
        period = period < PERIOD_MIN ? PERIOD_MIN : period;
        period = period > PERIOD_MAX ? PERIOD_MAX : period;
        Debuger.debug(TAG, "period: " + period);
        return period;
    }

    public static Set<EventType> primaryTypes() {
        int mode = globalConfig().getInt(KEY_MODE, Mode.open.ordinal());
        Debuger.debug(TAG, "mode: " + mode);
        // Passes true only in mode 2, which EventType uses to choose the permitted set.
        return EventType.permittedTypes(mode == Mode.primary.ordinal());
    }
}
