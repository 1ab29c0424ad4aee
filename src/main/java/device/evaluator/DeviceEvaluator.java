/*
 * Configures and launches device evaluation through chained setters: setContext and setHandler
 * write into the shared GlobalConfig, and setListener keeps a LevelListener for the sampler. start
 * needs the Application to be set first. It then creates and starts a DeviceSampler and hands it
 * to EvaluatorFacade (wrapped in a LevelSource), to ForegroundObserver and to CallbackRegistry.
 */
package device.evaluator;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import config.GlobalConfig;

/**
 * 设置监听器、设置节点
 */
public class DeviceEvaluator {

    /**
     * 设置Level级别的监听器
     */
    public DeviceEvaluator setListener(LevelListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置当前的Application
     */
    public DeviceEvaluator setContext(Application context) {
        GlobalConfig.application = context;
        return this;
    }

    /**
     * 设置线程的Handler
     */
    public DeviceEvaluator setHandler(Handler handler) {
        GlobalConfig.handler = handler;
        return this;
    }

    /**
     * 启动DeviceEvaluator
     */
    public void start() {
        // Without an Application, ForegroundObserver cannot register and DeviceLevelManager only
        // returns default objects, so start logs an error and does nothing.
        if (GlobalConfig.application == null) {
            Log.e("DeviceEvaluator", "you must setContext before start!");
            return;
        }

        // 设置已经所有的信息进行启动
        DeviceSampler sampler = new DeviceSampler();
        // The listener is passed as is, so it is null if setListener was never called.
        sampler.setListener(listener);
        sampler.start();

        // Installing the LevelSource is what makes EvaluatorFacade stop returning its -2 defaults.
        EvaluatorFacade.setLevelSource(new LevelSource(sampler));
        ForegroundObserver.register(GlobalConfig.application, sampler);
        CallbackRegistry.setListener(sampler);
    }

    private LevelListener listener;

    /**
     * 监听设备等级
     */
    public interface LevelListener {
        /**
         * @param level 设备等级
         * @param score 设备分数
         */
        void onLevel(int level, float score);
    }
}
