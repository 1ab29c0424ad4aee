/*
 * Per-template environment: a HashMap of untyped entries that also carries typed settings and
 * optional listeners for clicks, URL execution, attribute binding and attribute filtering. Each
 * forwarding method first checks for its listener, and when none is set it does nothing or returns
 * false. The lifecycle fields start at the shared defaults from DefaultLifecycles. It also keeps a
 * lazily created PluginManager, a screen info that must be initialized before it is stored, named
 * extra property handlers, and a small cache of PerformanceStats keyed by start time.
 */
package com.lorrezo.android.mist.api;

import android.content.Context;
import android.view.View;

import app.registry.PluginManager;
import app.template2.SourceLocation;
import mist.bridge.ExpressionListener;
import com.lorrezo.android.mist.delegate.ViewDelegate;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.TemplateProvider;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entries put into the map itself are separate from the fields below.
 */
public class Env extends HashMap implements EventHandler {

    public interface TemplateActionListener{
        void onClick(ViewDelegate delegate, Map<String, Object> properties, Map extra);
        boolean onExecuteUrl(String url, Map properties);
        void onEvent(MistContext mistContext, View view, String event, TemplateProvider template, Map extra);
    }

    public interface OnAttrBindListener {
        void onAttrBind(String attrName, ViewDelegate node, Map<String, Object> bindings, Map modifier);
    }

    public interface TemplateNodeAttributeFilter {
        boolean shouldFilterAttribute(String attribute);
        boolean shouldFilterAttributeId(int attributeId);
    }

    public interface MistItemLifecycle extends ExpressionListener {
        void onItemFinish(NodeRegistry registry);
        void onNodeEvent(NodeRegistry registry, DisplayNode node);

        void onNodeLayout(NodeRegistry registry, DisplayNode node);

        void onNodeDraw(NodeRegistry registry, DisplayNode node);

        void onNodeBind(NodeRegistry registry, DisplayNode node);

        void onNodeDetached(NodeRegistry registry, DisplayNode node);

        void onNodeAttached(NodeRegistry registry, DisplayNode node);

        void onNodePropertyChanged(NodeRegistry registry, String key, DisplayNode node);

        void onItemRecycled(NodeRegistry registry);

        void onItemRendered(MistItem item);
        void onDestroy();
        void onNodeMeasure(NodeRegistry registry, DisplayNode node);

        void onNodeUpdate(NodeRegistry registry, DisplayNode node);

        void onNodeRemove(NodeRegistry registry, DisplayNode node);

        void onNodeClick(NodeRegistry registry, DisplayNode node);

        void onNodeStateChanged(NodeRegistry registry, String key, DisplayNode node);

        void onNodeReplace(NodeRegistry registry, DisplayNode oldNode, DisplayNode newNode, SourceLocation location);

        void onNodeExpression(NodeRegistry registry, String expression, DisplayNode node, SourceLocation location);

    }

    /**
     * With no filter set, no attribute is filtered, whether by name or by id.
     */
    public boolean filterExtraAttribute(String arrtName) {
        if(templateNodeAttributeFilter != null) {
            return templateNodeAttributeFilter.shouldFilterAttribute(arrtName);
        }
        return false;
    }

    public boolean filterExtraAttribute(int arrtId) {
        if(templateNodeAttributeFilter != null) {
            return templateNodeAttributeFilter.shouldFilterAttributeId(arrtId);
        }
        return false;
    }

    /**
     * Created on first request unless one was already set through setModuleRegistry.
     */
    public PluginManager getModuleRegistry() {
        if (moduleRegistry == null) {
            moduleRegistry = new PluginManager();
        }
        return moduleRegistry;
    }

    /**
     * Checks the most recent entry first, then the queue. Returns null when neither holds timeKey,
     * for example after the queue was cleared at its size limit.
     */
    public PerformanceStats getPerformance(long timeKey) {
        if (latestPerformance != null && latestPerformance.startTime == timeKey) {
            return latestPerformance;
        }
        return mPerformanceQueue.get(timeKey);
    }

    public void onBind(String propName, ViewDelegate node, Map<String, Object> bindings, Map modifier) {
        if (onAttrBindListener != null) {
            onAttrBindListener.onAttrBind(propName, node, bindings, modifier);
        }
    }

    public void onClick(ViewDelegate node, Map<String, Object> bindings, Map extra) {
        if (templateActionListener != null) {
            templateActionListener.onClick(node, bindings, extra);
        }
    }

    /**
     * The node is not passed on, so only url and properties reach the listener. Returns false when
     * no listener is set.
     */
    public boolean onExecuteUrl(ViewDelegate node, String url, Map properties) {
        if (templateActionListener != null) {
            return templateActionListener.onExecuteUrl(url, properties);
        }
        return false;
    }

    /**
     * In debug mode this logs the stage first, then always delegates to the four-argument
     * overload, which is an empty hook in this class. The value labelled timecost is the startTime
     * argument as given.
     */
    public void reportAppStage(MistItem item, String tag, String operator, long startTime, Map<String, String> dimensionValues) {
        if (MistCore.isDebug()) {
            if (useCore) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("AppStage flex time >> tpl=");
                stringBuilder.append(tag);
                stringBuilder.append(" stage=");
                stringBuilder.append(operator);
                stringBuilder.append(" timecost=");
                stringBuilder.append(startTime);
                stringBuilder.append(" engine:mistcore layout:");
                // A value of 0 is logged as flex, and every other value as yoga.
                stringBuilder.append(coreLayoutEngineType == 0 ? "flex" : "yoga");
                stringBuilder.append(" mistitem=");
                stringBuilder.append(System.identityHashCode(item));
                LogUtil.debug(stringBuilder.toString());
            } else {
                StringBuilder logInfo = new StringBuilder();
                logInfo.append("AppStage flex time >> tpl=");
                logInfo.append(tag);
                logInfo.append(" stage=");
                logInfo.append(operator);
                logInfo.append(" timecost=");
                logInfo.append(startTime);
                logInfo.append(" engine:normal mistitem=");
                logInfo.append(System.identityHashCode(item));
                LogUtil.debug(logInfo.toString());
            }
        }
        reportAppStage(tag, operator, startTime, dimensionValues);
    }

    /**
     * Rejects null or uninitialized info with IllegalArgumentException, so a stored value was
     * initialized at the time it was set.
     */
    public void setDisplayInfo(ScreenInfo displayInfo) {
        if (displayInfo == null || !displayInfo.isInitialized()) {
            throw new IllegalArgumentException("DisplayInfo is not ready!");
        }
        this.displayInfo = displayInfo;
    }

    /**
     * A stats object whose startTime matches the latest one resets the latest in place and leaves
     * the queue as it is. Otherwise p becomes the latest and is added under its startTime. p must
     * be non-null on that path, because p.startTime is read.
     */
    public void setPerformance(PerformanceStats p) {
        if (p != null && latestPerformance != null && p.startTime == latestPerformance.startTime) {
            latestPerformance.reset();
        } else {
            latestPerformance = p;
            // Caps the queue: once it holds 5 entries, the next new one clears it first, so its
            // size runs 1 to 5 and back to 1.
            if (mPerformanceQueue.size() >= 5) {
                mPerformanceQueue.clear();
            }
            mPerformanceQueue.put(p.startTime, p);
        }
    }


    public boolean extraOnDisplay() {
        return false;
    }

    /**
     * Both start at shared instances from DefaultLifecycles, so they are non-null until a caller
     * assigns null.
     */
    public MistItemLifecycle mistItemLifecycle = DefaultLifecycles.DEFAULT_ITEM_LIFECYCLE;
    public IMistItemRuntimeLifecycle mistItemRuntimeLifecycle = DefaultLifecycles.DEFAULT_RUNTIME_LIFECYCLE;

    public TemplateActionListener templateActionListener;
    public OnAttrBindListener onAttrBindListener;
    public TemplateNodeAttributeFilter templateNodeAttributeFilter;
    public String packageName;
    public String bundleName;
    public String bizCode;

    private static final long serialVersionUID = -7437051646454429510L;
    public boolean devTemplate = false;

    public boolean isAppX = false;
    public boolean isFlutter = false;

    private PluginManager moduleRegistry;

    private ScreenInfo displayInfo;

    private Map<String, EventHandler> extraPropertyHandlers = new HashMap<>();
    /**
     * Fixed at construction, and false from the no-argument constructor. When true, the debug
     * stage log also names the layout engine type.
     */
    public final boolean useCore;
    private int coreLayoutEngineType = 0;
    private PerformanceStats latestPerformance;
    /**
     * Concurrent map that setPerformance keeps at 5 entries or fewer.
     */
    final ConcurrentHashMap<Long, PerformanceStats> mPerformanceQueue = new ConcurrentHashMap<>();

    public Env() {
        this.useCore = false;
    }

    public Env(boolean isUseCore) {
        this.useCore = isUseCore;
    }

    /**
     * Empty reporting hook for subclasses. The MistItem overload always ends by calling it.
     */
    public void reportAppStage(String tag, String operator, long startTime, Map<String, String> dimensionValues) {}

    public MistItem newMistItem(Context context, TemplateModel model, Object data) {
        return new MistItem(context, this, model, data);
    }

    public Class<? extends ActionInvoker> getItemControllerClass() {
        return ActionInvoker.class;
    }

    /**
     * By default no property is handled here and no key is treated as post-computed.
     */
    @Override
    public boolean handle(DataContext dataContext, String propName, Object valueExp) {
        return false;
    }

    @Override
    public boolean isPostCompute(String s) {
        return false;
    }

    public boolean rasterizeCheck(String viewId) {
        return false;
    }

    /**
     * HashMap.clone copies the entries and, through Object.clone, every field by reference. The
     * clone therefore shares the handler map, performance queue, listeners and registry with the
     * original.
     */
    @Override
    public Env clone() {
        return (Env) super.clone();
    }


    public int getCoreLayoutEngineType() {
        return coreLayoutEngineType;
    }

    public ScreenInfo getDisplayInfo() {
        // Checks initialization again on read and returns null rather than info that is not
        // initialized.
        return displayInfo == null || !displayInfo.isInitialized() ? null : displayInfo;
    }

    /**
     * Returns null for a name that was never registered. putExtraPropertyHandler replaces any
     * handler already stored under the same key.
     */
    public EventHandler getExtraPropertyHandler(String propName) {
        return extraPropertyHandlers.get(propName);
    }

    public String[] getPostComputeKeys() {
        return new String[0];
    }

    public String getTemplateInfoString(TemplateModel model) {
        return "";
    }

    public void putExtraPropertyHandler(String key, EventHandler handler) {
        extraPropertyHandlers.put(key, handler);
    }

    public void setCoreLayoutEngineType(int coreLayoutEngineType) {
        this.coreLayoutEngineType = coreLayoutEngineType;
    }

    public void setModuleRegistry(PluginManager moduleRegistry) {
        this.moduleRegistry = moduleRegistry;
    }
}
