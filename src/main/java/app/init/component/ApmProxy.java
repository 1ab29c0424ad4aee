package app.init.component;

/**
 * Launch performance monitoring (APM): the InitAPM, InitAPMLaunchBizData and InitDP2RegisterAsync
 * tasks.
 */
public interface ApmProxy {

    void init();

    void initLaunchBizData();

    void registerDp2Async();
}
