/*
 * Gives callers one process-wide listener that forwards each page lifecycle, tracking, resource,
 * bridge and network callback to a static delegate. Every method checks the delegate for null
 * first and silently drops the call when none is set, so callers need no null checks of their own.
 * Arguments are passed through as they are, in the same order.
 */
package oblevel.lifecycle;

import java.util.Map;

import me.ele.android.oblevel.adapter.mtop.MtopParams;
import me.ele.android.oblevel.container.ObleVelView;
import me.ele.android.oblevel.model.PageModel;
import me.ele.android.oblevel.model.Response;
import me.ele.android.oblevel.res.model.ResModel;

public class PageListenerProxy implements PageLifecycleListener {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked check.
     */
    private volatile static PageListenerProxy instance;
    /**
     * The delegate is static, so it is shared by every caller of the single instance; its null
     * check and the call that follows are not synchronized.
     */
    @SuppressWarnings("all")
    private static PageLifecycleListener delegate;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock keeps two racing threads from each creating one.
     */
    public static PageListenerProxy getInstance() {
        if (null == instance) {
            synchronized (PageListenerProxy.class) {
                if (null == instance) {
                    instance = new PageListenerProxy();
                }
            }
        }
        return instance;
    }
    /**
     * 页面可见并且数据已经现实到界面上
     */
    @Override
    public void onPageReady(ObleVelView obleVelView, PageModel pageModel) {
        if (null == delegate) {
            return;
        }
        delegate.onPageReady(obleVelView,pageModel);
    }

    @Override
    public void onTrackEvent(ObleVelView obleVelView, Map<String, String> args, Map<String, Double> options, Object componentInfo, Object pageName) {
        if (null == delegate) {
            return;
        }
        delegate.onTrackEvent(obleVelView, args, options, componentInfo, pageName);
    }

    /**
     * 页面被销毁时候
     */
    @Override
    public void onPageDestroy(ObleVelView obleVelView) {
        if (null == delegate) {
            return;
        }
        delegate.onPageDestroy(obleVelView);
    }

    /**
     * 自定义事件，没有component
     */
    @Override
    public void onCustomEvent(Map<String, String> args, Map<String, Double> options, String eventName) {
        if (null == delegate) {
            return;
        }
        delegate.onCustomEvent(args, options, eventName);
    }

    /**
     * 曝光事件
     */
    @Override
    public void onExposure(Map<String, String> args, Map<String, Double> options, String eventName) {
        if (null == delegate) {
            return;
        }
        delegate.onExposure(args, options, eventName);
    }

    /**
     * 组件事件
     */
    @Override
    public void onComponentEvent(ObleVelView obleVelView, Map<String, String> args, Map<String, Double> options, Map<String, Object> componentInfo, String eventName) {
        if (null == delegate) {
            return;
        }
        delegate.onComponentEvent(obleVelView,args, options, componentInfo, eventName);
    }

    /**
     * The result string reaches the delegate unchanged; no parsing or checking happens here.
     */
    @Override
    public void onResourceLoaded(ResModel resModel, String result) {
        if (null == delegate) {
            return;
        }
        delegate.onResourceLoaded(resModel, result);
    }

    @Override
    public void onBridgeCall(ObleVelView obleVelView, String method, String argv) {
        if (null == delegate) {
            return;
        }
        delegate.onBridgeCall(obleVelView, method, argv);
    }

    /**
     * 网络请求结果回调
     */
    @Override
    public void onMtopResponse(MtopParams params, Response response) {
        if (null == delegate) {
            return;
        }
        delegate.onMtopResponse(params, response);
    }

    /**
     * 页面 resume 时
     */
    @Override
    public void onPageResume(ObleVelView obleVelView) {
        if (null == delegate) {
            return;
        }
        delegate.onPageResume(obleVelView);
    }

    /**
     * action调用
     */
    @Override
    public void onActionInvoked(ObleVelView obleVelView, Map<String, String> args, Map<String, Double> options, String eventName) {
        if (null == delegate) {
            return;
        }
        delegate.onActionInvoked(obleVelView,args, options, eventName);
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PageListenerProxy() {
    }
}
