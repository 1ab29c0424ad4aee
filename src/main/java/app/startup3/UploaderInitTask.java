/*
 * Launch task that configures the global uploader. It stores the application context, selects an
 * app key and environment index from the current MTop environment name, and registers a dependency
 * built from environment, logging and statistics implementations. doInit wraps the whole setup, so
 * any Throwable is logged rather than propagated to the launcher.
 */
package app.startup3;

import android.content.Context;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;
import com.uploader.portal.UploaderEnvironmentImpl2;
import com.uploader.portal.UploaderLogImpl;
import com.uploader.portal.UploaderStatisticsImpl;

import app.launch2.LaunchTask;
import me.ele.lpdfoundation.mtop.MTopEnv;
import me.ele.lpdfoundation.mtop.MTopEnvManager;

/**
 * 上传组件初始化任务
 */
public class UploaderInitTask extends LaunchTask {
    private static transient ISurgeon $surgeonFlag;

    public UploaderInitTask(String name) {
        super(name);
    }

    @Override
    public void doInit() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            // context is the field inherited from LaunchTask; its application context is what
            // reaches UploaderGlobal.
            initUploader(context.getApplicationContext());
        } catch (Throwable e) {
            Log.e("InitUploaderTask", "initArupload error", e);
        }
    }


    private void initUploader(final Context context) {
        final ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        Log.d("InitUploaderTask", "initArupload");
        UploaderGlobal.setContext(context);
        // The environment name picks the index. DAILY registers its key under 2 and uses index 2,
        // and PPE uses 1. RELEASE, any other name and a null name use 0. The same index is then
        // given to UploaderEnvironmentImpl2.
        int envIndex = 0;
        String env = MTopEnvManager.getInstance().getEnvName();
        String appKey;
        // 日常环境
        if (MTopEnv.DAILY.toString().equals(env)) {
            appKey = "your-daily-appkey"; // 你的AppKey
            UploaderGlobal.putElement(2, appKey);
            envIndex = 2;
        }
        // 预发环境
        else if (MTopEnv.PPE.toString().equals(env)) {
            appKey = "your-online-appkey"; // 你的AppKey
            UploaderGlobal.putElement(1, appKey);
            envIndex = 1;
        } else if (MTopEnv.RELEASE.toString().equals(env)) {
            appKey = "your-online-appkey"; // 你的AppKey
            UploaderGlobal.putElement(0, appKey);
            envIndex = 0;
        } else {
            appKey = "your-online-appkey"; // 你的AppKey
            UploaderGlobal.putElement(0, appKey);
            envIndex = 0;
        }
        UploaderEnvironmentImpl2 environment = new UploaderEnvironmentImpl2(context);
        environment.setEnvironment(envIndex);
        UploaderLogImpl logImpl = new UploaderLogImpl();
        logImpl.setEnableTLog(true);
        logImpl.enable(29);

        // Bundles the context, the environment with its chosen index, the logger and a new
        // statistics instance, and putDependency registers it globally.
        final UploaderDependencyImpl uploaderDependency = new UploaderDependencyImpl(context, environment, logImpl, new UploaderStatisticsImpl());
        UploaderGlobal.putDependency(uploaderDependency);

    }
}
