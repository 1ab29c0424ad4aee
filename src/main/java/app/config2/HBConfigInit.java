/*
 * Starts the Orange configuration center once per process from a ConfigOptions object. init checks
 * the options, takes the environment from cacheSeconds and calls initOrange. initOrange builds an
 * OConfig, initializes OrangeConfig with the application context, registers the orange ACCS
 * service and sets a listener that turns on OLogAspect.filter once loading completes. The static
 * initialized flag makes repeat calls return early.
 */
package app.config2;

import android.content.Context;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.orange.ConfigCenter;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import app.config4.AppInfo2;
import config.ConfigOptions;
import listener.OnInitCompleteListener;
import me.ele.hb.component.config.aop.OLogAspect;

public class HBConfigInit {
    /**
     * Set only after initOrange returns, so a call that throws during validation leaves it false
     * and a later call can try again.
     */
    private static boolean initialized;

    private static void validateConfig(ConfigOptions config) {
        if (config == null || TextUtils.isEmpty(config.namespace)) {
            throw new IllegalArgumentException("HBInitConfig配置初始化参数异常，请检查");
        }
    }

    /**
     * Maps HBConfigConstant.updateMode to an Orange index update mode ordinal: 2 gives O_ALL, and
     * any other value, such as 0 or 1, gives O_EVENT.
     */
    public static int getUpdateMode() {
        int updateMode = HBConfigConstant.updateMode;
        KLog.d("HBConfigInit", "init updMode " + updateMode);
        return updateMode == 2 ? OConstant.UPDMODE.O_ALL.ordinal() : OConstant.UPDMODE.O_EVENT.ordinal();
    }

    public static void init(final Context context, final ConfigOptions config) {
        if (initialized) {
            KLog.d("HBConfigInit", "init called");
            return;
        }
        KLog.d("HBConfigInit", "init config");
        // 配置校验
        validateConfig(config);
        // The Orange environment comes from cacheSeconds, and when it equals the TEST env mode it
        // also switches the app key below.
        int env = config.cacheSeconds;
        // 初始化配置中心
        initOrange(context, config, env);
        initialized = true;
    }

    private static void initOrange(Context context, ConfigOptions config, int env) {
        OConfig.Builder builder = new OConfig.Builder()
                // 测试环境使用单独的 AppKey
                .setAppKey(env == OConstant.ENV.TEST.getEnvMode() ? config.apiVersion : config.namespace)
                .setAppVersion(AppInfo2.getVersionName())
                .setIndexUpdateMode(getUpdateMode())
                // 域名探测列表
                .setProbeHosts(new String[] {"config-probe.example"})
                .setEnv(env);
        // 配置了探测域名时覆盖默认值
        if (config.tags != null && config.tags.length > 0) {
            // This second setProbeHosts call replaces the single default host, so a non-empty tags
            // array wins, while null or empty keeps the default.
            builder.setProbeHosts(config.tags);
        }
        OConfig oConfig = builder.build();

        // 初始化配置中心
        OrangeConfig.getInstance().init(context.getApplicationContext(), oConfig);

        // 注册orange的Accs服务
        GlobalClientInfo.getInstance(context).registerService(
                "orange",
                "com.taobao.orange.accssupport.OrangeAccsService");

        // 监听配置中心初始化状态
        ConfigCenter.getInstance().setInitListener(new OnInitCompleteListener() {
            @Override
            public void complete() {
                KLog.d("HBConfigInit", "orange init complete");
                OLogAspect.filter = true;
            }
        });
    }
}
