/*
 * Starts the mtop network SDK once. It enables and routes SDK logging, runs pre-init and creates
 * the "INNER" mtop instance with an app key built from endpoint, device type and version name. It
 * switches that instance to the environment chosen by the env manager. Last, it registers a
 * request interceptor that turns on zstd for APIs listed in a remotely configured whitelist.
 */
package app.bootstrap;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.socks.library.KLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.mtop.MTopEnvManager;
import me.ele.omniknight.ScopeProvider;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;

import config.ConfigReader;
import config.ConfigService;
import app.config4.AppInfo2;
import app.config4.EnvConfig;
import http.Request;
import interceptor.InterceptorRegistry;
import interceptor.RequestInterceptor;
import app.launch2.DefaultLaunchTask;
import mtoplog.MtopLogAdapter;
import preinit.MtopPreInit;
import request.RequestContext;

/**
 * @description: mtop 初始化
 */
public class MtopTask extends DefaultLaunchTask {
    private static class MtopTaskHolder {
        static MtopTask instance = new MtopTask();
    }

    public static MtopTask getInstance() {
        return MtopTaskHolder.instance;
    }

    /**
     * Public once-only flag: only the first start call that wins the compare-and-set runs
     * initMtop.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Maps the stored env name to a mode. The PPE name gives PREPARE, DAILY gives TEST, and any
     * other value, including null, stays ONLINE.
     */
    private EnvModeEnum getCurrentEnv() {
        String env = MTopEnvManager.getInstance().getEnvName();
        EnvModeEnum envMode = EnvModeEnum.ONLINE;

        if (MTopEnv.PPE.toString().equals(env)) {
            envMode = EnvModeEnum.PREPARE;
        } else if (MTopEnv.DAILY.toString().equals(env)) {
            envMode = EnvModeEnum.TEST;
        }
        KLog.e("MtopTask", "getCurrentEnv: " + envMode);
        return envMode;
    }

    private MtopTask() {
        // empty
    }

    public void start() {
        if (started.compareAndSet(false, true)) {
            initMtop(application);
        }
    }

    /**
     * Logging is set up first, then pre-init, then the instance is created and its environment
     * set, and the interceptor is registered last.
     */
    private void initMtop(Application application) {
        KLog.e("MtopTask", "MtopTask 开始初始化 mtop sdk");
        TBSdkLog.p(true);
        TBSdkLog.m(new MtopLogAdapter());
        TBSdkLog.o(true);
        TBSdkLog.n(TBSdkLog.LogEnable.VerboseEnable);
        MtopPreInit.init(application);

        mtopsdk.mtop.intf.f_2.b("INNER", 0, 2);
        mtopsdk.mtop.intf.f_2.c("INNER", AppInfo2.getVersionName());

        mtopsdk.mtop.intf.Mtop
                .instance("INNER", application, getAppKey())
                .switchEnvMode(getCurrentEnv());

        InterceptorRegistry.register(new MtopZstdInterceptor());

        KLog.e("MtopTask", "MtopTask 结束初始化 mtop sdk ");
    }

    /**
     * Joins the pieces as endpoint@deviceType_versionName, so a version name "3.1" would end the
     * key with "_3.1".
     */
    private String getAppKey() {
        return EnvConfig.getEndpoint() + "@" + EnvConfig.getDeviceType() + "_" + AppInfo2.getVersionName();
    }

    public static final class MtopZstdInterceptor implements RequestInterceptor {
        /**
         * Starts empty, so no request gets zstd until the config fetch has filled the list.
         */
        private Set<String> whiteList = Collections.emptySet();

        private MtopZstdInterceptor() {
            // 配置变更时重新读取启用 zstd 的接口白名单
            ScopeProvider.getAppScope().getInstance(ConfigService.class).fetchConfigAsync("me.ele.hb.network", config -> {
                String json = ConfigReader.getString("me.ele.hb.network", "mtopZstdApiWhiteList", null);
                try {
                    List<String> whiteList = JSON.parseArray(json)
                            .toJavaList(String.class);
                    this.whiteList = new HashSet<>(whiteList);
                } catch (Exception e) {
                    // Any failure while reading or parsing the whitelist, such as a missing or
                    // malformed value, falls back to an empty list.
                    this.whiteList = Collections.emptySet();
                }
            });
        }

        @Override
        public void intercept(RequestContext requestContext) {
            String apiName = requestContext.request.api;
            // Requests whose API is not listed pass through unchanged.
            if (whiteList.contains(apiName)) {
                Request.Builder builder = requestContext
                        .request
                        .newBuilder()
                        .enableZstd(true);
                // Copies the original body onto the rebuilt request before it replaces the one in
                // the context.
                builder.setBody(requestContext.request.body);
                requestContext.request = builder.build();
            }
        }

    }

}
