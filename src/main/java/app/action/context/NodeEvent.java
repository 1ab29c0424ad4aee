/*
 * Represents one firing of a template event and runs the action description attached to it. A
 * builder collects the context, node, view, callbacks and action data. fire exposes the event, the
 * sender and a NodeEventInfo as expression variables, runs the action data according to its shape,
 * reports to the callback, and then pops the variables in reverse order. The execute methods call
 * one another to walk nested action descriptions, and each resolved action is handed to the item's
 * ActionInvoker. Child events copy a source event's state under a new name and expression context.
 */
package app.action.context;

import android.os.Trace;
import android.text.TextUtils;
import android.view.View;

import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.devtools.EventChainNode;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.TemplateProvider;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.ExpressionUtil;
import mist.bridge.EventChainBridge;
import action.ActionCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NodeEvent {

    public final MistContext mistContext;
    public final ExpressionContext expressionContext;
    public final String eventName;
    public final Object eventParams;
    /**
     * Although deprecated, this field is still read throughout. It supplies the event template,
     * the id and dataset for the event info, and the path for the debug event chain.
     */
    @Deprecated
    public final DisplayNode node;
    public final View view;
    public final NodeEventCallback callback;
    public final ActionCallback actionHandler;
    /**
     * Holds the event data from node.getEventData, or null when there is no node. createEventInfo
     * copies it into every NodeEventInfo template.
     */
    public final TemplateObject template;
    /**
     * Only getEventName walks this chain. A child created from an event inherits that event's
     * parent, not the event itself.
     */
    public final NodeEvent parent;
    /**
     * The reference is weak so the event does not keep the sender alive. fire sets it, and child
     * events carry it over with the same referent.
     */
    public WeakReference<Object> senderRef;

    /**
     * Filled through putExtras before fire. During fire each entry is pushed as an expression
     * variable, added to the event info template, and the whole map is the lambda's single
     * argument.
     */
    public final Map<String, Object> extraParams = new HashMap<>();

    /**
     * Set by fire only in debug mode, and only when an event chain provider exists. Each executed
     * action builds its own EventChainNode from this value.
     */
    private EventChainNode eventChainNode;

    protected NodeEvent(MistContext mistContext, String eventName, Object eventParams,
                        ExpressionContext expressionContext,  DisplayNode node, View view, NodeEventCallback callback, ActionCallback actionHandler, NodeEvent parent) {
        this.mistContext = mistContext;
        this.eventName = eventName;
        this.eventParams = eventParams;
        this.expressionContext = expressionContext;
        this.node = node;
        this.view = view;
        this.callback = callback;
        if (node != null) {
            // getEventData receives this event while actionHandler and parent are still
            // unassigned.
            this.template = node.getEventData(this);
        } else {
            this.template = null;
        }
        this.actionHandler = actionHandler;
        this.parent = parent;
    }

    private NodeEvent(NodeEvent o, String eventName,
                      ExpressionContext expressionContext) {
        this.mistContext = o.mistContext;
        this.eventName = eventName;
        this.eventParams = o.eventParams;
        this.expressionContext = expressionContext;
        this.node = o.node;
        this.view = o.view;
        this.callback = o.callback;
        // Creates a new weak reference to the same sender. That sender may already be null if it
        // was collected.
        if (o.senderRef != null) {
            this.senderRef = new WeakReference<>(o.senderRef.get());
        }
        if (node != null) {
            this.template = node.getEventData(this);
        } else {
            this.template = null;
        }
        // A child event never carries an action handler.
        this.actionHandler = null;
        // The child takes the source's parent, not the source itself. For example, childOf("x", e)
        // where e has no parent gives a child whose getEventName returns "x".
        this.parent = o.parent;
    }

    public static NodeEventBuilder createBuilder(MistContext context) {
        return new NodeEventBuilder(context);
    }


    /**
     * Returns the name of the outermost event in the parent chain. For example, an event "b" whose
     * parent "a" has no parent reports "a".
     */
    public String getEventName() {
        if (parent != null) {
            return parent.getEventName();
        }
        return eventName;
    }

    /**
     * Returns the handled flag of the NodeEventInfo built for this call. The flag stays false
     * unless setHandled(true) is called on that info while the actions run, which is reachable
     * through the `_event_` variable.
     */
    public boolean fire(Object sender) {
        Trace.beginSection("Exp#Event#" + eventName);
        this.senderRef = new WeakReference<>(sender);

        NodeEventInfo nodeEventInfo = createEventInfo();

        nodeEventInfo.setData(sender);

        // These three variables and the extras below are popped at the end of fire in reverse
        // order, so every push here needs a matching pop.
        expressionContext.pushVariable("_event_object_", this);
        expressionContext.pushVariable("_sender_", sender);
        expressionContext.pushVariable("_event_", nodeEventInfo);

        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            expressionContext.pushVariable(entry.getKey(), entry.getValue());
        }

        // 打印事件链
        if (MistCore.getInstance().isDebugMode()) {
            EventChainBridge eventChainProvider = com.lorrezo.android.mist.flex.ActionInvoker.getEventChainProvider();
            if (eventChainProvider != null) {
                // The node path falls back to "unknown" when the event has no node.
                this.eventChainNode = eventChainProvider.createNode(
                    this.node != null ? this.node.getPath() : "unknown",
                    this.mistContext.templateModel.getName(),
                    this.expressionContext.getLevel(), EventChainNode.uniqueId(),
                    this.eventName, "call", null, null, this.eventParams);
            }
        }

        // record execute node to debug-controller
        if (expressionContext.isTrackingEnabled()) {
            com.lorrezo.android.mist.flex.NodeRegistry nodeRegistry = expressionContext.getComponent(com.lorrezo.android.mist.flex.NodeRegistry.class);
            mistContext.env.mistItemRuntimeLifecycle
                    .onTriggerEvent(IMistItemRuntimeLifecycle.Point.Before, nodeRegistry, node, this);
        }

        // The runtime type of the action data chooses the executor. Anything that is not a lambda,
        // TemplateObject or List goes to executeObject, which resolves it first.
        Object eventParams = this.eventParams;
        if (eventParams instanceof LambdaExpression) {
            final LambdaExpression lambdaExpression = (LambdaExpression) eventParams;
            Trace.beginSection("Exp#Lambda#" + eventName);
            // The lambda receives one argument: the extraParams map itself.
            lambdaExpression.call(expressionContext, Collections.singletonList(extraParams));
            Trace.endSection();
        } else if (eventParams instanceof TemplateObject) {
            executeTemplate((TemplateObject) eventParams);
        } else if (eventParams instanceof List) {
            executeList((List<?>) eventParams);
        } else {
            executeObject(eventParams);
        }

        // onEvent runs once after all actions and receives the sender, whereas onAction runs per
        // action and receives the view.
        if (callback != null) {
            callback.onEvent(sender, eventName);
        }

        // record execute node to debug-controller
        if (expressionContext.isTrackingEnabled()) {
            com.lorrezo.android.mist.flex.NodeRegistry nodeRegistry = expressionContext.getComponent(com.lorrezo.android.mist.flex.NodeRegistry.class);
            mistContext.env.mistItemRuntimeLifecycle
                    .onTriggerEvent(IMistItemRuntimeLifecycle.Point.After, nodeRegistry, node, this);
        }

        for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
            expressionContext.popVariable(entry.getKey());
        }

        expressionContext.popVariable("_event_");
        expressionContext.popVariable("_sender_");
        expressionContext.popVariable("_event_object_");

        Trace.endSection();
        return nodeEventInfo.isHandled();
    }

    /**
     * Builds the `_event_` value. Params hold the node's id and dataset, the template combines the
     * event template with extraParams, and the event name is set to the node id.
     */
    private NodeEventInfo createEventInfo() {
        NodeEventInfo nodeParams = new NodeEventInfo();

        TemplateObject params = new TemplateObject();
        if (node != null) {
            // An empty id becomes null, so neither the event name nor the "id" key is set. For
            // example, id "btn" gives event name "btn" and params {id: "btn", dataset: ...}.
            String nodeId = TextUtils.isEmpty(node.id) ? null : node.id;
            if (!TextUtils.isEmpty(nodeId)) {
                nodeParams.setEventName(nodeId);
                params.put("id", nodeId);
            }

            TemplateObject dataset = node.getDataset();
            // Only a dataset with expressions is passed through ExpressionUtil.resolveMap with this event's context;
            // otherwise it is stored unchanged.
            if (dataset.containsExpressions()) {
                dataset = (TemplateObject) ExpressionUtil.resolveMap(dataset, this.expressionContext);
            }
            params.put("dataset", dataset);
        }
        nodeParams.setParams(params);
        nodeParams.setNode(node);

        // A fresh TemplateObject is filled here, so adding the extras leaves this.template itself
        // unchanged.
        TemplateObject template = new TemplateObject();
        if (this.template != null && !this.template.isEmpty()) {
            template.putAll(this.template);
        }

        // put extra params into template.
        if (!extraParams.isEmpty()) {
            template.putAll(extraParams);
        }

        nodeParams.setTemplate(template);

        return nodeParams;
    }

    /**
     * Reads the action from the binary template's constant pool, using the node's fields as
     * indexes. startOffset gives the condition (0 means none), endOffset the action name,
     * startLine the params, and endLine the result variable name (0 keeps "_result_").
     */
    void executeBytecode(com.lorrezo.android.mist.flex.bytecode.FlexNode actionBytecode) {
        final com.lorrezo.android.mist.flex.ActionInvoker controller = mistContext.mistItem.getController();

        // In debug mode a chain node is set for each action. It is popped on every exit path
        // below, including the early return when the condition is false.
        if (MistCore.getInstance().isDebugMode()) {
            // 事件链
            EventChainNode chainNode = new EventChainNode(eventChainNode);
            this.expressionContext.setChainNode(chainNode);
        }

        //如果存在if判断
        if (actionBytecode.getStartOffset() != 0) {
            Object conditionValue = mistContext.getBinaryTemplate().getConstant(actionBytecode.getStartOffset());
            Object condition = ExpressionUtil.resolveObject(conditionValue, expressionContext);
            if (!ExpressionUtils.toBoolean(condition)) {
                if (MistCore.getInstance().isDebugMode()) {
                    this.expressionContext.popChainNode();
                }
                return;
            }
        }

        String actionName = (String) mistContext.getBinaryTemplate().getConstant(actionBytecode.getEndOffset());
        Object params = mistContext.getBinaryTemplate().getConstant(actionBytecode.getStartLine());
        com.lorrezo.android.mist.flex.bytecode.FlexNode[] children = actionBytecode.getChildren();
        com.lorrezo.android.mist.flex.bytecode.FlexNode[] leftSubActionNode = actionBytecode.getLeftChildren();
        // Without child nodes the action runs directly. Otherwise the children and the left and
        // right child arrays go to the invoker together with the result name.
        if (children.length == 0 && leftSubActionNode.length == 0) {
            // "invoke" runs its unresolved params as a nested template or list instead of calling
            // the invoker. The nested actions make their own onAction calls.
            if ("invoke".equals(actionName)) {
                if (params instanceof TemplateObject) {
                    executeTemplate((TemplateObject) params);
                } else if (params instanceof TemplateObjectArray) {
                    executeList((TemplateObjectArray) params);
                } else {
                    com.lorrezo.android.mist.util.LogUtil.error("action content is incorrect! content:" + params);
                }
            } else {
                Object paramsObj = ExpressionUtil.resolveObject(params, expressionContext);
                // 统一由controller处理
                controller.invokeAction(this, actionName, paramsObj);

                if (callback != null) {
                    // A Map result is passed unchanged; any other value is wrapped under the
                    // action name. For example, action "toast" with params "hi" gives {toast:
                    // "hi"}.
                    Map<String, Object> paramMap = (paramsObj instanceof Map<?, ?>) ?
                            ((Map<String, Object>) paramsObj) : Collections.singletonMap(actionName,
                            paramsObj);
                    callback.onAction(view, actionName, paramMap);
                }

            }
        } else {
            String name = "_result_";
            if (actionBytecode.getEndLine() != 0) {
                name = (String) mistContext.getBinaryTemplate().getConstant(actionBytecode.getEndLine());
            }
            Object paramsObj = ExpressionUtil.resolveObject(params, expressionContext);
            controller.invokeAction(this, actionName, paramsObj, name, children,
                    leftSubActionNode, actionBytecode.getRightChildren());

            if (callback != null) {
                Map<String, Object> paramMap = (paramsObj instanceof Map<?, ?>) ?
                        ((Map<String, Object>) paramsObj) : Collections.singletonMap(actionName,
                        paramsObj);
                callback.onAction(view, actionName, paramMap);
            }

        }

        if (MistCore.getInstance().isDebugMode()) {
            this.expressionContext.popChainNode();
        }

    }

    /**
     * Accepts two shapes. The first is a map with a "type" key describing one action, with
     * optional if, params, success, error, result and finish. The second is a plain map in which
     * each key is an action name and its value is that action's params.
     */
    void executeTemplate(TemplateObject actionTemplate) {
        final com.lorrezo.android.mist.flex.ActionInvoker controller = mistContext.getMistItem()
                .getController();

        // Type为api调用
        if (actionTemplate.containsKey("type")) {
            // An Expression condition is resolved first, and any other non-null value is converted
            // to boolean directly. A missing "if" runs the action unconditionally.
            Object conditionObject = actionTemplate.getValueAt("if");

            if (MistCore.getInstance().isDebugMode()) {
                // 事件链
                EventChainNode chainNode = new EventChainNode(eventChainNode);
                this.expressionContext.setChainNode(chainNode);
            }

            if (conditionObject instanceof Expression) {
                Object condition = ExpressionUtil.resolveObject(conditionObject, expressionContext);
                if (!ExpressionUtils.toBoolean(condition)) {
                    if (MistCore.getInstance().isDebugMode()) {
                        this.expressionContext.popChainNode();
                    }
                    return;
                }
            } else if (conditionObject != null) {
                if (!ExpressionUtils.toBoolean(conditionObject)) {
                    if (MistCore.getInstance().isDebugMode()) {
                        this.expressionContext.popChainNode();
                    }
                    return;
                }
            }

            String actionName = (String) actionTemplate.getValueAt("type");
            Object params = ExpressionUtil.resolveObject(actionTemplate.getValueAt("params"), expressionContext);
            //执行action
            Object successObj = actionTemplate.getValueAt("success");
            Object errObj = actionTemplate.getValueAt("error");
            // With no success or error handler, the action is invoked and "finish" runs as soon as
            // the invoker returns. Otherwise the handlers, finish and the result name all go to
            // the invoker.
            if (successObj == null && errObj == null) {

                controller.invokeAction(this, actionName, params);
                if (actionTemplate.containsKey("finish")) {
                    executeObject(actionTemplate.get("finish"));
                }

            } else {

                // The result variable name defaults to "_result_" when "result" is absent.
                String resultName = "_result_";
                Object resultObj = actionTemplate.getValueAt("result");
                if (resultObj != null) {
                    resultName = (String) actionTemplate.getValueAt("result");
                }
                controller.invokeAction(this, actionName, params, resultName, successObj, errObj, actionTemplate.getValueAt("finish"));
            }

            // Here the chain node is popped before the callback runs, whereas the bytecode path
            // pops it after the callback.
            if (MistCore.getInstance().isDebugMode()) {
                this.expressionContext.popChainNode();
            }

            if (callback != null) {
                Map<String, Object> paramMap = (params instanceof Map<?, ?>) ?
                        ((Map<String, Object>) params) : Collections.singletonMap(actionName, params);
                callback.onAction(view, actionName, paramMap);
            }
        } else {
            // 当做普通onClick处理
            Iterator<Map.Entry<String, Object>> it = actionTemplate.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                String actionName = entry.getKey();
                // Both prefixes are needed, because "__comment" does not start with "_comment".
                if (actionName.startsWith("_comment") || actionName.startsWith("__comment")) {
                    continue;
                } else if (actionName.startsWith("if")) {
                    // todo 处理if
                    continue;
                }

                if (MistCore.getInstance().isDebugMode()) {
                    // 事件链
                    EventChainNode chainNode = new EventChainNode(eventChainNode);
                    this.expressionContext.setChainNode(chainNode);
                }

                // Each entry is resolved and invoked in the map's iteration order, with its own
                // chain node.
                Object params = ExpressionUtil.resolveObject(entry.getValue(), expressionContext);
                controller.invokeAction(this, actionName, params);

                if (MistCore.getInstance().isDebugMode()) {
                    this.expressionContext.popChainNode();
                }

                if (callback != null) {
                    Map<String, Object> paramMap = (params instanceof Map<?, ?>) ?
                            ((Map<String, Object>) params) : Collections.singletonMap(actionName, params);
                    callback.onAction(view, actionName, paramMap);
                }

            }
        }
    }
    

    
    /**
     * Runs elements in index order. Elements that are neither FlexNode nor TemplateObject are
     * skipped without logging.
     */
    void executeList(List<?> list) {
        for (int i = 0; i < list.size(); ++i) {
            Object element = list.get(i);
            if (element instanceof com.lorrezo.android.mist.flex.bytecode.FlexNode) {
                executeBytecode((com.lorrezo.android.mist.flex.bytecode.FlexNode) element);
            } else if (element instanceof TemplateObject) {
                executeTemplate((TemplateObject) element);
            }
        }
    }

    /**
     * Resolves the action before choosing an executor, so an expression that evaluates to a
     * template, list or bytecode node runs as that shape. Null and other values are ignored.
     */
    void executeObject(Object action) {
        Object jexlObj = ExpressionUtil.resolveObject(action, expressionContext);
        if (jexlObj instanceof TemplateObject) {
            executeTemplate((TemplateObject) jexlObj);
        } else if (jexlObj instanceof TemplateObjectArray) {
            executeList((TemplateObjectArray) jexlObj);
        } else if (jexlObj instanceof com.lorrezo.android.mist.flex.bytecode.FlexNode) {
            executeBytecode((com.lorrezo.android.mist.flex.bytecode.FlexNode) jexlObj);
        } else if (jexlObj != null && jexlObj.getClass().isArray()) {
            int length = Array.getLength(jexlObj);
            // Only the first element is checked. An empty array, or one whose first element is not
            // a FlexNode, is logged as an error.
            if (length > 0 && Array.get(jexlObj, 0) instanceof com.lorrezo.android.mist.flex.bytecode.FlexNode) {
                executeArray(jexlObj, length);
            } else {
                com.lorrezo.android.mist.util.LogUtil.error("action object array is incorrect! obj:" + jexlObj);
            }
        }
    }

    /**
     * Casts every element up to length, so the array is expected to hold only FlexNode values.
     */
    void executeArray(Object array, int length) {
        for (int i = 0; i < length; ++i) {
            com.lorrezo.android.mist.flex.bytecode.FlexNode valueNode = (com.lorrezo.android.mist.flex.bytecode.FlexNode) Array.get(array, i);
            executeBytecode(valueNode);
        }

    }
    
    /**
     * Must be called before fire for the extras to become expression variables and event info
     * template entries. Returns this for chaining.
     */
    public NodeEvent putExtras(Map params) {
        this.extraParams.putAll(params);
        return this;
    }

    @Override
    public String toString() {
        return "NodeEvent@" +
          System.identityHashCode(this) +
          "{" +
          "eventName='" + eventName + '\'' +
          ", eventParams=" + eventParams +
          '}';
    }

    /**
     * Exposes the deprecated node through the TemplateProvider type.
     */
    public TemplateProvider getNode() {
        return node;
    }

    /**
     * Builder fields that are never set stay null in the built event. fire dereferences the
     * expression context, so an event that will be fired needs withExpressionContext.
     */
    public static class NodeEventBuilder {

        final MistContext mistContext;
        ExpressionContext expressionContext;
        DisplayNode node;
        NodeEventCallback callback;
        ActionCallback actionHandler;
        Object data;
        NodeEvent parent;
        View view;

        NodeEventBuilder(MistContext mistContext) {
            this.mistContext = mistContext;
        }

        /**
         * Ignores the builder's own fields. Everything except the name and context comes from
         * parent, and the context is a snapshot of the parent's.
         */
        public NodeEvent childOf(String eventName, NodeEvent parent) {
            return new NodeEvent(parent, eventName, parent.expressionContext.snapshot());
        }

        public NodeEvent build(String eventName) {
            return new NodeEvent(
              mistContext,
                eventName,
                data,
              expressionContext,
              node,
              view,
              callback,
              actionHandler,
              parent);
        }

        /**
         * Works like childOf but uses a caller-supplied expression context instead of a snapshot.
         */
        public NodeEvent createChild(String eventName, NodeEvent parent, ExpressionContext context) {
            return new NodeEvent(
                parent,
                eventName,
                context
            );
        }

        public NodeEventBuilder withCallback(NodeEventCallback callback) {
            this.callback = callback;
            return this;
        }

        public NodeEventBuilder withData(Object data) {
            this.data = data;
            return this;
        }

        public NodeEventBuilder withExpressionContext(ExpressionContext context) {
            this.expressionContext = context;
            return this;
        }

        public NodeEventBuilder withNode(DisplayNode node) {
            this.node = node;
            return this;
        }

        public NodeEventBuilder withActionHandler(ActionCallback actionHandler) {
            this.actionHandler = actionHandler;
            return this;
        }

        public NodeEventBuilder withParent(NodeEvent parentEvent) {
            this.parent = parentEvent;
            return this;
        }

        public NodeEventBuilder withView(View view) {
            this.view = view;
            return this;
        }

    }

    /**
     * onAction is called after each invoked action with the event's view. onEvent is called once
     * per fire with the sender.
     */
    public interface NodeEventCallback {

        void onAction(Object sender, String type, Map params);

        void onEvent(Object sender, String type);
    }
}
