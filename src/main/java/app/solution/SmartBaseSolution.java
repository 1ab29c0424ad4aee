/*
 * Base class for solutions that screen an incoming event and then pass it to a CEP step.
 * handleTriggerEvent consults shouldHandleTrigger, and handleUefEvent consults shouldHandleUef.
 * When the check passes, each calls triggerCepModel with a new EventCallback; otherwise it only
 * logs. The base checks accept every event and the base triggerCepModel only logs, so subclasses
 * supply behavior by overriding these three methods. Configuration sits in protected fields with
 * defaults, three of them exposed through getters.
 */
package app.solution;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import me.ele.hb.alsc_universal_cep.CepEngine;
import me.ele.hb.alsc_universal_cep.EventCallback;
import me.ele.hb.alsc_universal_cep.RuleConfig;
import me.ele.hb.alsc_universal_cep.TrackEvent;

/**
 * 智能解决方案基类
 * <p>定义了智能解决方案的基本结构和行为。</p>
 * <p>事件经过过滤后交由 triggerCepModel 处理。</p>
 */
public abstract class SmartBaseSolution {
    /**
     * Hook checked at the top of each method in this class; the anonymous callbacks declare their
     * own.
     */
    private static transient ISurgeon $surgeonFlag;
    /** 解决方案名称 */
    protected String solutionName = "";
    /** 优先级 */
    protected int priority = 1;
    /** 触发过滤器 */
    protected TriggerFilter triggerFilter = new TriggerFilter();
    /** 结果参数 */
    protected ResultParams resultParams = new ResultParams();
    /** 事件名称 */
    protected String eventName = "";
    /** 页面名称 */
    protected String pageName = "";
    /** 是否启用此解决方案 */
    protected boolean enabled = true;
    /** 排除过滤器 */
    protected ExcludeFilter excludeFilter = new ExcludeFilter();
    /** 事件类型 */
    protected String eventType = "AdShow";
    /** 是否只触发一次 */
    protected boolean once = false;

    /** CEP 模型引擎 */
    protected CepEngine model;

    /**
     * 触发器过滤器
     */
    public static class TriggerFilter {
        /**
         * Starts as an empty array rather than null, so a loop over it needs no null check.
         */
        public String[] triggerNames = new String[]{};
    }

    /**
     * 结果参数
     */
    public static class ResultParams {
        /**
         * Left null until something assigns it, unlike the two name arrays, which start empty.
         */
        public Map<String, Object>[] paramMaps;
    }

    /**
     * 排除过滤器
     */
    public static class ExcludeFilter {
        /**
         * Empty by default, so nothing is excluded until names are set.
         */
        public String[] excludeNames = new String[]{};
    }

    /**
     * 处理触发事件
     * <p>入口方法，执行事件过滤后调用 CEP 模型。</p>
     * @param event 触发事件对象
     */
    public void handleTriggerEvent(Object event) {
        // The event object itself is passed to shouldHandleTrigger as its filter argument.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        Log.d("wm.SmartBaseSolution", "handleTriggerEvent");
        if (shouldHandleTrigger(event)) {
            // A new callback is created for each accepted event. Its dispatch acts only when its
            // own surgeon flag claims id "1", and otherwise returns without doing anything.
            triggerCepModel(event, new EventCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void dispatch(RuleConfig ruleConfig, boolean b,
                                             TrackEvent trackEvent, EventCallback.Payload payload) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, ruleConfig, b, trackEvent, payload});
                            }
                        }
                    });
        } else {
            // A rejected event is only logged.
            Log.d("wm.SmartBaseSolution", "handleTriggerEvent = " + event);
        }
    }

    /**
     * 处理 UEF 事件
     * <p>入口方法，执行事件过滤后调用 CEP 模型。</p>
     * @param event UEF 事件对象
     * @param filter 事件过滤器
     */
    public void handleUefEvent(TrackEvent event, Object filter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, event, filter});
            return;
        }
        Log.d("wm.SmartBaseSolution", "handleUEFEvent");
        // Both arguments go to shouldHandleUef. The base version logs "preHandleUEFEvent" and
        // returns true.
        if (shouldHandleUef(event, filter)) {
            triggerCepModel(event, new EventCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void dispatch(RuleConfig ruleConfig, boolean b,
                                             TrackEvent trackEvent, EventCallback.Payload payload) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, ruleConfig, b, trackEvent, payload});
                            }
                        }
                    });
            // Logged after triggerCepModel returns, so with an override that works synchronously,
            // this line follows that work.
            Log.d("wm.SmartBaseSolution", "{event: " + event + ", filter: " + filter + "}");
        } else {
            // A rejected event is logged with the same text that shouldHandleUef logs.
            Log.d("wm.SmartBaseSolution", "preHandleUEFEvent = " + filter + "--" + event);
        }
    }

    /**
     * 获取解决方案名称
     * @return 解决方案名称
     */
    public String getSolutionName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return (String) surgeon.surgeon$dispatch("19", new Object[]{this});
        }
        return solutionName;
    }

    /**
     * 获取触发过滤器
     * @return 触发过滤器
     */
    public TriggerFilter getTriggerFilter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (TriggerFilter) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        // Like the other two getters, returns the field object itself, so changes made through the
        // returned filter or params change this solution.
        return triggerFilter;
    }

    /**
     * 获取结果参数
     * @return 结果参数
     */
    public ResultParams getResultParams() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (ResultParams) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return resultParams;
    }

    /**
     * 回调接口
     */
    public interface Callback2 {
        /** 成功回调 */
        public void onSuccess(String result);
        /** 失败回调 */
        public void onFailure(String error);
    }

    /**
     * 判断是否应该处理触发事件
     * <p>子类可以重写此方法实现自定义过滤逻辑。</p>
     * @param filter 事件过滤器
     * @return true 如果应该处理，false 如果应该忽略
     */
    public boolean shouldHandleTrigger(Object filter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // The dispatch result is unboxed from Boolean, so a null result there throws
            // NullPointerException.
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, filter});
        }
        // 默认处理所有触发事件
        return true;
    }

    /** 日志 TAG */
    private static final String TAG = "wm.SmartBaseSolution";
    
    /**
     * 判断是否应该处理 UEF 事件
     * <p>子类可以重写此方法实现自定义过滤逻辑。</p>
     * @param event UEF 事件
     * @param filter 事件过滤器
     * @return true 如果应该处理，false 如果应该忽略
     */
    public boolean shouldHandleUef(TrackEvent event, Object filter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, event, filter});
        }
        Log.d(TAG, "preHandleUEFEvent = " + filter + "--" + event);
        // 默认处理所有 UEF 事件
        return true;
    }

    /**
     * 触发 CEP 模型
     * <p>默认只记录日志，子类可以重写此方法。</p>
     * @param event 事件对象
     * @param callback 回调接口
     */
    public void triggerCepModel(Object event, EventCallback callback) {
        // Subclasses override this to run the model; the base version only logs the event and the
        // callback.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, event, callback});
            return;
        }
        Log.d("wm.SmartBaseSolution", "triggerCepModel: event=" + event + ", callback=" + callback);
    }
}
