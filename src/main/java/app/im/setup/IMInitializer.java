/*
 * Starts the IM client from an IMConfig. It copies the config's values into an EIMConfig builder,
 * adds fixed options, and initialises LIMManager with the config's context. It then switches on
 * the COPY, RECALL and TRANSMIT message actions.
 */
package app.im.setup;

import me.ele.im.base.EIMAvailableState;
import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMConfig;
import me.ele.im.base.EIMOnlineConfig;
import me.ele.im.base.log.EIMLogLevel;
import me.ele.im.limoo.LIMManager;
import me.ele.im.uikit.message.window.EIMAPI;

public class IMInitializer {

    public static void init(IMConfig cfg) {
        final IMConfig config = cfg;
        EIMConfig.Builder builder = new EIMConfig.Builder();
        builder.setAppKey(config.getAppKey())
               .setIMEnv(config.getEnv())
               .setIndustryType(config.getIndustryType())
               .setAppNameType(config.getAppNameType())
               .setOnlineConfig(new EIMOnlineConfig() {
                   // The version is read from the config each time the IM client asks, not copied
                   // once.
                   @Override
                   public EIMAvailableState useIMVersion() {
                       return config.getImVersion();
                   }
               })
               .setUtTracker(config.getUtAppKey(), config.getUtTracker())
               .setKnightVisibleTime(7200L, 14400L)
               .setDeviceId(config.getDeviceId())
               .setMinDebugLogLevel(EIMLogLevel.INFO)//设置IM所有的日志等级
               .setMsgLongClickWindowEnable(true)
               .setDebugEable(config.getEnv() != EIMClient.EIMEnv.ONLINE);//是否是debug模式

        LIMManager.init(config.getContext(), builder.build());
        EIMAPI.COPY.switchOn(true);
        EIMAPI.RECALL.switchOn(true);
        EIMAPI.TRANSMIT.switchOn(true);
    }
}
