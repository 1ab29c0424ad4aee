package oblevel.lifecycle;

import java.util.Map;

import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.res.model.ResModel;

/**
 * 渲染声明周期的回调接口
 */
public interface PageLifecycleListener {

    /**
     * 页面可见并且数据已经现实到界面上
     */
    void onPageReady(ObleVelView obleVelView, PageModel pageModel);

    /**
     * 页面被销毁时候
     */
    void onPageDestroy(ObleVelView obleVelView);

    /**
     * 自定义事件，没有component
     */
    void onCustomEvent(Map<String, String> args, Map<String, Double> options, String eventName);

    /**
     * 曝光事件
     */
    void onExposure(Map<String, String> args, Map<String, Double> options, String eventName);

    /**
     * 组件事件
     */
    void onComponentEvent(ObleVelView obleVelView, Map<String, String> args, Map<String, Double> options, Map<String, Object> componentInfo, String eventName);

    /**
     * action调用
     */
    void onActionInvoked(ObleVelView obleVelView, Map<String, String> args, Map<String, Double> options, String eventName);

    /**
     * 页面 resume 时
     */
    void onPageResume(ObleVelView obleVelView);

    /**
     * 页面track事件
     */
    void onTrackEvent(ObleVelView obleVelView, Map<String, String> args, Map<String, Double> options, Object componentInfo, Object eventName);

    /**
     * 当资源加载成功或者失败时
     */
    void onResourceLoaded(ResModel resModel, String result);

    /**
     * JsBridge 调用时
     */
    void onBridgeCall(ObleVelView obleVelView, String method, String argv);
    /**
     * 网络请求结果回调
     */
    void onMtopResponse(MtopParams params, Response response);
}
