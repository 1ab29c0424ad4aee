/*
 * Builds a DisplayNode tree from one template object, with values resolved against an
 * ExpressionContext. createNode runs a fixed pipeline: open the vars scope, test visibility,
 * construct the node, initialize it, apply styles and attributes, then build children. It reports
 * each stage to the lifecycle hooks on mist.env. Variables pushed from "vars" are recorded in
 * tempKeys and popped on every exit path, so they stay visible to the node's own children but not
 * to its siblings. A "repeat" entry sets count and items so createChildren builds one node per
 * entry; otherwise onNodeCreated walks "children", resolving a:if, a:elif and a:else chains.
 */
package com.lorrezo.android.mist.flex.node;

import android.os.Trace;
import android.text.TextUtils;

import com.lorrezo.android.mist.api.EventHandler;
import com.lorrezo.android.mist.core.expression.BaseExpressionNode;
import com.lorrezo.android.mist.core.expression.ContextCapturedLambda;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.node.container.DisplayContainerNode;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.NodeKeyBuilder;

import app.template2.SourceLocation;
import app.action.context.NodeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The count, items, childNodes, rootNode, tempKeys and config fields are inherited. isSkipped,
 * onBeginScope, createChildren and newDisplayNode fill them.
 */
public class DisplayNodeBuilder2 extends NodeTreeBuilder {

    /**
     * A String selector is trimmed and split on single spaces, and each non-empty name is
     * registered in the NodeRegistry under "." plus the name. The stylesheet entry with that name
     * is applied only if it exists. A List selector only applies styles and registers nothing. Any
     * other type is ignored.
     */
    private void applyClassSelectors(ExpressionContext expressionContext, Object selector, TemplateObject styles, DisplayNode node) {
        if (selector instanceof String) {
            String classStr = ((String) selector).trim();
            String[] classes = classStr.split(" ");
            // Splitting on one space turns "a  b" into "a", "" and "b"; the isEmpty check drops
            // the empty middle entry.
            if (classes.length > 1) {
                for (String style : classes) {
                    style = style.trim();
                    if (!TextUtils.isEmpty(style)) {
                        expressionContext.getComponent(NodeRegistry.class).putNode("." + style, node);
                        if (!TextUtils.isEmpty(style) && styles.containsKey(style)) {
                            node.applyStyle((TemplateObject) styles.getValueAt(style));
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(classStr)) {
                // A single name takes this branch; a blank selector trims to "" and does nothing.
                expressionContext.getComponent(NodeRegistry.class).putNode("." + classStr, node);
                if (styles.containsKey(classStr)) {
                    node.applyStyle((TemplateObject) styles.getValueAt(classStr));
                }
            }
        } else if (selector instanceof List) {
            // The list elements are assumed to be Strings and are used as stylesheet keys as
            // given, without trimming.
            for (String style : (List<String>) selector) {
                if (!TextUtils.isEmpty(style) && styles.containsKey(style)) {
                    node.applyStyle((TemplateObject) styles.getValueAt(style));
                }
            }
        }
    }

    /**
     * A literal String is returned as is. An expression is resolved, and a non-String result is
     * converted with String.valueOf, so a number 5 gives "5". Absent keys and other types give
     * null.
     */
    private String getStringAttr(String key, ExpressionContext expressionContext) {
        Object value = this.template2.getValueAt(key);
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Expression) {
            Object result = ExpressionUtil.resolveObject(value, expressionContext);
            if (result instanceof String) {
                return (String) result;
            }
            return String.valueOf(result);
        }
        return null;
    }

    @Override
    DisplayNodeBuilder2 removeTempKeys(ExpressionContext context) {
        // Pops, in the order they were pushed, the keys onBeginScope recorded. createNode calls
        // this on the not-created path, the failure path and the success path.
        if (this.tempKeys != null && !this.tempKeys.isEmpty()) {
            for (String key: this.tempKeys) {
                context.popVariable(key);
            }
        }
        return this;
    }

    @Override
    protected DisplayNodeBuilder2 onBeginScope(ExpressionContext context) {

        // "vars" may be one map or an array of maps. Entries are pushed one at a time, so each
        // value is resolved with the earlier entries already in scope.
        TemplateContainer vars = (TemplateContainer) this.template2.getValueAt("vars");
        if (vars != null && !vars.isEmpty()) {
            boolean enableDebug = context.isDebugEnabled();
            // Every key is recorded so removeTempKeys can undo exactly these pushes when the
            // node's scope ends.
            this.tempKeys = new ArrayList<>();
            List<BaseExpressionNode> lambdas = new ArrayList<>();

            if (vars instanceof TemplateObject) {
                SourceLocation loc = null;
                if (enableDebug) {
                    // The source location is read only in debug mode; otherwise lambdas get a null
                    // location.
                    loc = SourceLocation.fromMap(vars.getValueAt("__target_loc__"));
                }
                for (Map.Entry<String, Object> _v: ((TemplateObject) vars).entrySet()) {
                    Object v = _v.getValue();
                    if (v instanceof LambdaExpression) {
                        // Lambdas are not evaluated here. They are wrapped and get their context
                        // only after every var has been pushed.
                        BaseExpressionNode val = new ContextCapturedLambda((LambdaExpression) v);
                        val.setDebugInfo(loc);
                        context.pushVariable(_v.getKey(), val);
                        lambdas.add(val);
                    } else {
                        context.pushVariable(_v.getKey(), ExpressionUtil.resolveObject(_v.getValue(), context));
                    }
                    this.tempKeys.add(_v.getKey());
                }
            } else if (vars instanceof TemplateObjectArray) {
                // An array form lets each definition group carry its own "__target_loc__" for the
                // lambdas it defines.
                for (TemplateObject def: (Iterable<TemplateObject>) (Iterable) (TemplateObjectArray) vars) {
                    SourceLocation loc = null;
                    if (enableDebug) {
                        loc = SourceLocation.fromMap(def.getValueAt("__target_loc__"));
                    }
                    for (Map.Entry<String, Object> _v: def.entrySet()) {
                        Object v = _v.getValue();
                        if (v instanceof LambdaExpression) {
                            BaseExpressionNode val = new ContextCapturedLambda((LambdaExpression) v);
                            val.setDebugInfo(loc);
                            context.pushVariable(_v.getKey(), val);
                            lambdas.add(val);
                        } else {
                            context.pushVariable(_v.getKey(), ExpressionUtil.resolveObject(_v.getValue(), context));
                        }
                        this.tempKeys.add(_v.getKey());
                    }
                }
            }

            if (!lambdas.isEmpty()) {
                // One snapshot, taken after all pushes, is shared by every lambda, so a lambda can
                // refer to vars defined after it.
                ExpressionContext snapshot = context.snapshot();
                for (ContextCapturedLambda val: (List<ContextCapturedLambda>) (List) lambdas) {
                    val.setContext(snapshot);
                }
            }
        }
        return this;
    }

    @Override
    public void attachChildren(ExpressionContext context, DisplayNode node) {
        // Attaches the repeat-built children in creation order. Nulls were already filtered out by
        // createChildren.
        if (this.childNodes != null) {
            for (DisplayNode childNode: this.childNodes) {
                attachChild(context, node, childNode);
            }
        }
    }

    @Override
    public void attachChild(ExpressionContext context, DisplayNode parentNode, DisplayNode childNode) {
        if (childNode != null) {
            if (parentNode != null) {
                childNode.setParentNode(parentNode);
                parentNode.addChild(childNode);
                // The parent stays rasterized only while every attached child passes
                // canDrawAsSimple; one failing child turns it off for good.
                parentNode.rasterize = parentNode.rasterize && NodeFlattenChecker.canDrawAsSimple(childNode);
            }
            childNode.applyFixedMargins();
        }
    }

    @Override
    protected boolean isSkipped(ExpressionContext context, DisplayNodeBuilder.BuildContext config) {
        boolean skipped = false;

        if (this.template2.containsKey("repeat")) {
            skipped = true;
            Object repeatValue = this.template2.getValueAt("repeat");
            if (repeatValue instanceof Number) {
                // A literal number is truncated by intValue, so 2.7 gives count 2.
                this.count = ((Number) repeatValue).intValue();
            } else if (repeatValue instanceof TemplateObjectArray) {
                this.items = (TemplateObjectArray) repeatValue;
                this.count = items.size();
            } else if (repeatValue instanceof Expression) {
                // An expression result may be null, a Number, a List or an object array. Anything
                // else gives count 0.
                Value eval = ((Expression) repeatValue).compute(context);
                if (eval == null) {
                    this.count = 0;
                    if (config.ownsExpression) {
                        LogUtil.warn("exp$> repeat obj is null.");
                    }
                } else if (eval.getValue() instanceof Number) {
                    this.count = ((Number) eval.getValue()).intValue();
                } else if (eval.getValue() instanceof List) {
                    this.items = (List) eval.getValue();
                    this.count = items.size();
                } else if (eval.getValue() != null && eval.getValue().getClass().isArray()) {
                    // Arrays.asList wraps the array as a fixed-size view without copying it.
                    this.items = Arrays.asList((Object[]) eval.getValue());
                    this.count = items.size();
                } else {
                    this.count = 0;
                }
                // The Value is recycled only after count and items have been read from it; items
                // keeps the list itself, not the Value.
                Value.recycle(eval, context);
            }
        }

        return skipped;
    }

    /**
     * The template typed as TemplateObject, used for every keyed read in this builder.
     */
    protected TemplateObject template2;
    public long sequence = 0;

    public DisplayNodeBuilder2(TemplateObject template, DisplayNodeBuilder.BuildContext config) {
        super(template, config);
        this.template2 = template;
        this.config = config;
    }

    @Deprecated
    @Override
    public DisplayNode getRootNode() {
        // Each call applies the root's fixed margins again before returning it.
        Trace.beginSection("DisplayNodeBuilder#complete");
        if (this.rootNode != null) {
            this.rootNode.applyFixedMargins();
        }
        Trace.endSection();
        return this.rootNode;
    }

    @Override
    DisplayNode createNode(ExpressionContext context, MistContext mist, DisplayNode parentNode, int level, int index, DisplayNodeBuilder.BuildContext config) {
        Trace.beginSection("NodeCreator#createNode");

        NodeRegistry registry = context.getComponent(NodeRegistry.class);
        // The node key comes from the item, parent, index and level, and identifies this node to
        // every lifecycle call below.
        String key = NodeKeyBuilder.build(mist, parentNode, index, level);
        mist.env.mistItemLifecycle.onNodePropertyChanged(registry, key, parentNode);

        if (parentNode == null) {
            // For a root node, the removed flag from an earlier build is cleared first; it is
            // pushed again as true below if this root is not created.
            context.popVariable("__root_node_removed__");
        }

        SourceLocation pos = getState();
        mist.env.mistItemLifecycle.onNodeStateChanged(registry, key, parentNode);

        onBeginScope(context);

        mist.env.mistItemLifecycle.onNodeExpression(registry, key, parentNode, pos);

        // When a:if or gone hides the node, the scope is closed and the lifecycle is told the node
        // was replaced by null.
        if (!shouldCreate(context)) {
            removeTempKeys(context);
            if (parentNode == null) {
                context.pushVariable("__root_node_removed__", true);
            }
            mist.env.mistItemLifecycle.onNodeReplace(registry, null, parentNode, pos);

            Trace.endSection();
            return null;
        }

        DisplayNode childNode = null;
        // Any Throwable from construction is caught; the node is reported as null and no partial
        // node is returned.
        try {
            childNode = newDisplayNode(context, mist);
            childNode.sourceLocation = pos;
        } catch (Throwable e) {
            removeTempKeys(context);
            mist.env.mistItemLifecycle.onNodeReplace(registry, null, parentNode, pos);

            Trace.endSection();
            return null;
        }

        Trace.beginSection("NodeCreator#basic");
        initNode(context, mist, parentNode, childNode, level, index);
        Trace.endSection();

        Trace.beginSection("NodeCreator#attributes");
        // Widget defaults, stylesheet selectors and the template's own attributes run in this
        // order on the new node.
        onPrepareNode(context, mist, childNode);
        onPrepare(context, mist, childNode);
        onAttached(context, childNode);
        Trace.endSection();

        // The path is refreshed after attributes and before children are built.
        childNode.updateNodePath();

        Trace.beginSection("NodeCreator#children");
        onNodeCreated(context, mist, childNode, config);
        Trace.endSection();

        // Popped here, after onNodeCreated, so child templates could still read this node's vars.
        removeTempKeys(context);

        Trace.endSection();
        mist.env.mistItemLifecycle.onNodeReplace(registry, childNode, parentNode, pos);
        return childNode;
    }

    @Override
    public DisplayNode newDisplayNode(ExpressionContext context, MistContext mist) {
        // Each call replaces rootNode with the fresh node, which is also returned.
        this.rootNode = new DisplayNode(mist);
        return this.rootNode;
    }

    @Override
    boolean shouldCreate(ExpressionContext expressionContext) {
        if (expressionContext.isTrackingEnabled()) {
            if (this.template2.containsKey("a:if")) {
                Object val = this.template2.getValueAt("a:if");
                if (val != null) {
                    return ExpressionUtils.toBoolean(ExpressionUtil.resolveObject(val, expressionContext));
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            // With tracking off, only "gone" counts. The node is hidden only for Boolean.TRUE or
            // the exact string "true", so "TRUE", "false" and null all create it.
            Object goneObj = ExpressionUtil.resolveObject(this.template2.getValueAt("gone"), expressionContext);
            if (goneObj == null || !Boolean.TRUE.equals(goneObj)) {
                return !"true".equals(goneObj);
            } else {
                return false;
            }
        }
    }

    @Override
    protected void onPrepareNode(ExpressionContext context, MistContext mist, DisplayNode node) {
        // Defaults are looked up by node.type, falling back to the component type. They are copied
        // into a new TemplateObject before being applied.
        String type = TextUtils.isEmpty(node.type) ? node.getComponentType() : node.type;
        Map<String, Map<String, Object>> defStyles = (Map) mist.templateModel.getExtraValue("_DEF_WIDGET_STYLE_");
        if (!TextUtils.isEmpty(type) && defStyles != null) {
            Map<String, Object> defWidgetStyle = defStyles.get(type);
            if (defWidgetStyle != null && !defWidgetStyle.isEmpty()) {
                TemplateObject style = new TemplateObject();
                style.putAll(defWidgetStyle);
                node.applyStyle(style);
            }
        }
        // 文字输入框特殊处理
        if ("textarea".equals(node.componentType)) {
            // For textarea, when "show-count" is absent, true, or the string "true",
            // padding-bottom 16px is written into the stylesheet's own "<textarea" map. onPrepare
            // then applies that map through the "<textarea" selector. The string "false" leaves it
            // out.
            TemplateObject stylesheet = mist.mistItem.getTemplateStyle();
            if (stylesheet != null && !stylesheet.isEmpty() && stylesheet.get("<textarea") instanceof Map) {
                Map<String, Object> textAreaStyle = (Map) stylesheet.get("<textarea");
                Object showCount = this.template2.get("show-count");
                if (showCount == null || showCount instanceof Boolean && (Boolean)showCount || showCount instanceof String && Boolean.parseBoolean((String) showCount)) {
                    textAreaStyle.put("padding-bottom", "16px");
                }
            }
        }
    }

    @Override
    void createChildren(ExpressionContext context, MistContext mist, DisplayNode parentNode, int level, DisplayNodeBuilder.BuildContext config) {
        if (this.count > 0) {
            this.childNodes = new ArrayList<>();

            for (int i = 0; i < this.count; i++) {
                // _index_ and _item_ are pushed only when the template contains expressions, since
                // only expressions can read them.
                boolean containsExpressions = template2.containsExpressions();
                if (containsExpressions) {
                    context.pushVariable("_index_", i);

                    if (this.items != null) {
                        Object item = this.items.get(i);
                        // Expression items are resolved before being exposed, except lambdas,
                        // which are passed as is so they can be called later.
                        if (item instanceof Expression && !(item instanceof LambdaExpression)) {
                            context.pushVariable("_item_", ExpressionUtil.resolveObject(item, context));
                        } else if (item instanceof TemplateContainer && ((TemplateContainer) item).containsExpressions()) {
                            context.pushVariable("_item_", ExpressionUtil.resolveObject(item, context));
                        } else {
                            context.pushVariable("_item_", item);
                        }
                    } else {
                        // Without items, _item_ is 1-based: count 3 gives 1, 2 and 3 while _index_
                        // gives 0, 1 and 2.
                        context.pushVariable("_item_", i + 1);
                    }
                }

                DisplayNode childNode = createNodeWithLifecycle(context, mist, parentNode, level, i, config);

                if (containsExpressions) {
                    // Both are popped after each child, so iterations never stack their variables.
                    context.popVariable("_index_");
                    context.popVariable("_item_");
                }

                if (childNode != null) {
                    this.childNodes.add(childNode);
                }
            }
        } else if (this.count < 0) {
            this.rootNode = createNodeWithLifecycle(context, mist, parentNode, level, -1, config);
        }
    }

    @Override
    DisplayNodeBuilder2 onNodeCreated(ExpressionContext context, MistContext mist, DisplayNode node, DisplayNodeBuilder.BuildContext config) {
        Object subNodes = this.template2.getValueAt("children");
        if (!shouldBind(context, node, (List) subNodes) || subNodes == null) {
            return this;
        }

        TemplateObjectArray subTemplates = (TemplateObjectArray) subNodes;
        Boolean ifAttr = null;

        for (int i = 0; i < subTemplates.size(); i++) {
            // Child entries may themselves be expressions; anything that does not resolve to a
            // TemplateObject is skipped.
            Object _subTemplate = subTemplates.getValueAt(Integer.valueOf(i));
            if (_subTemplate instanceof Expression) {
                _subTemplate = ExpressionUtil.resolveObject(_subTemplate, context);
            }
            if (!(_subTemplate instanceof TemplateObject)) {
                continue;
            }
            TemplateObject subTemplate = (TemplateObject) _subTemplate;
            // A sibling with neither a:elif nor a:else ends the chain and is built normally.
            if (ifAttr != null) {
                if (ifAttr) {
                    if (subTemplate.containsKey("a:elif")) {
                        continue;
                    } else if (subTemplate.containsKey("a:else")) {
                        ifAttr = null;
                        continue;
                    } else {
                        ifAttr = null;
                    }
                } else {
                    if (subTemplate.containsKey("a:elif")) {
                        ifAttr = ExpressionUtils.toBoolean(ExpressionUtil.resolveObject(subTemplate.getValueAt("a:elif"), context));
                        if (!ifAttr) {
                            continue;
                        }
                    } else {
                        ifAttr = null;
                    }
                }
            }

            // The sub-builder runs its whole creation during this call; a null builder means
            // nothing should be attached.
            DisplayNodeBuilder2 nodeCreator = DisplayNodeBuilder.makeLegacyNodeCreator(context, mist, subTemplate, node, i, config);
            if (nodeCreator == null) {
                continue;
            }

            // Repeat children are already built into childNodes and never start an if-chain.
            boolean createLater = nodeCreator.count > 0;
            if (createLater) {
                // Expected children count > 0.
                nodeCreator.attachChildren(context, node);
            } else {
                // Only an a:if template starts a chain, whose state is whether its node was
                // actually created; a false a:if leaves rootNode null.
                if (subTemplate.containsKey("a:if")) {
                    // No root node created, we should continue to test a:elif or not.
                    ifAttr = nodeCreator.rootNode != null;
                }

                if (nodeCreator.rootNode != null) {
                    nodeCreator.attachChild(context, node, nodeCreator.rootNode);
                }
            }
        }
        return this;
    }

    @Override
    public DisplayNodeBuilder2 onAttached(ExpressionContext context, DisplayNode node) {
        for (Map.Entry<String, Object> entry: this.template2.entrySet()) {
            String key = entry.getKey();
            StyleParser parser = node.getParser(key);
            if (parser instanceof StyleParser.NoOpParser) {
                continue;
            } else if (parser == null && key.startsWith("on-")) {
                parser = DisplayNode.EVENT_PARSER;
            }
            if (parser instanceof DisplayNode.EventParser) {
                DisplayNode.EventParser eventParser = (DisplayNode.EventParser) parser;
                Object val = entry.getValue();
                // Event expressions are resolved here; a null result is dropped, with a debug log
                // only when the builder owns expressions.
                if (val instanceof Expression) {
                    Object resolvedEvent = ExpressionUtil.resolveObject(val, context);
                    if (resolvedEvent != null) {
                        eventParser.parseEvent(key, resolvedEvent, node, context);
                    } else if (this.config.ownsExpression) {
                        LogUtil.debug("event is null.");
                    }
                } else {
                    if (val != null) {
                        eventParser.parseEvent(key, val, node, context);
                    }
                }
            } else {
                EventHandler handler = node.getMistContext().env;
                boolean handled = false;
                if (handler != null) {
                    boolean postEval = handler.isPostCompute(key);
                    // Post-compute keys get the raw template value and are evaluated later against
                    // a snapshot. Only the first handled one takes the snapshot, and the rest
                    // share it.
                    if (handler.handle(node, key, postEval ? entry.getValue() : ExpressionUtil.resolveObject(entry.getValue(), context))) {
                        handled = true;
                        if (postEval && node.eventExpressionContext == null) {
                            node.eventExpressionContext = context.snapshot();
                        }
                        // A container with a handled attribute is kept from being flattened.
                        if (node instanceof DisplayContainerNode) {
                            ((DisplayContainerNode) node).forceNoFlatten = true;
                        }
                    }
                }
                if (!handled) {
                    applyAttribute(key, entry.getValue(), parser, context, node);
                }
            }
        }

        return this;
    }

    @Override
    public DisplayNodeBuilder2 onPrepare(ExpressionContext context, MistContext mist, DisplayNode node) {
        // Apply stylesheet styles.
        TemplateObject stylesheet = mist.mistItem.getTemplateStyle();
        if (stylesheet != null && !stylesheet.isEmpty()) {
            if (!TextUtils.isEmpty(node.componentType)) {
                applyClassSelectors(context, "<" + node.componentType, stylesheet, node);
            }

            Object styleClass = this.template2.getValueAt("class");
            // A class expression may resolve to a String or a List, and both forms are handled by
            // applyClassSelectors.
            if (styleClass instanceof Expression) {
                applyClassSelectors(context, ExpressionUtil.resolveObject(styleClass, context), stylesheet, node);
            } else if (styleClass != null) {
                applyClassSelectors(context, styleClass, stylesheet, node);
            }
            if (!TextUtils.isEmpty(node.tagName)) {
                applyClassSelectors(context, "#" + node.tagName, stylesheet, node);
            }
        }

        if (this.template2.containsKey("style")) {
            // The style value is resolved twice: once by the parser to apply it, and once below to
            // store it on the node.
            DisplayNode.STYLE_PARSER.applyTemplateObject("style", this.template2.getValueAt("style"), node, true, context);
            // The node keeps its resolved style map, as the other node builders do; card pages read
            // their settings (template-name, data, ...) from it.
            node.put("style", ExpressionUtil.resolveObject(this.template2.getValueAt("style"), context));
        }

        if (this.template2.containsKey("inline-style")) {
            // inline-style is applied last of all the style sources in this method.
            applyAttribute("inline-style", this.template2.getValueAt("inline-style"), DisplayNode.INLINE_STYLE_PARSER, context, node);
        }
        return this;
    }

    @Override
    DisplayNodeBuilder2 initNode(ExpressionContext context, MistContext mist, DisplayNode parentNode, DisplayNode node, int sequence, int index) {
        node.rasterize = mist.mistItem.isRasterize();
        node.setParentNode(parentNode);
        node.setIndices(sequence, index);

        // Creation events get a snapshot taken now, so later pushes or pops on the live context do
        // not change what they see.
        ExpressionContext rtv = context.snapshot();
        NodeRegistry registry = context.getComponent(NodeRegistry.class);
        boolean hasOnCreate = this.template2.containsKey("on-create");
        boolean hasOnCreateOnce = this.template2.containsKey("on-create-once");

        if (hasOnCreate || hasOnCreateOnce) {
            mist.env.mistItemLifecycle.onNodeEvent(registry, node);
        }

        if (hasOnCreate) {
            TemplateContainer event = (TemplateContainer) this.template2.getValueAt("on-create");
            NodeEvent.createBuilder(mist).withExpressionContext(rtv).withData(event).withNode(node).build("on-create").fire(node);
        }
        // on-create-once fires only when checkAndAddEvent returns false for this event name and
        // node path, while on-create fires on every build.
        if (hasOnCreateOnce && !node.getMistContext().getMistItem().checkAndAddEvent("on-create-once", node.getPath())) {
            TemplateContainer event = (TemplateContainer) this.template2.getValueAt("on-create-once");
            NodeEvent.createBuilder(mist).withExpressionContext(rtv).withData(event).withNode(node).build("on-create-once").fire(node);
        }

        if (hasOnCreate || hasOnCreateOnce) {
            mist.env.mistItemLifecycle.onNodeClick(registry, node);
        }

        // A non-empty id becomes tagName and is registered under "#" plus the id.
        String id = getStringAttr("id", context);
        if (!TextUtils.isEmpty(id)) {
            node.tagName = id;
            context.getComponent(NodeRegistry.class).putNode("#" + node.tagName, node);
        }
        String value2 = getStringAttr("tag-name", context);
        if (!TextUtils.isEmpty(value2)) {
            node.componentType = value2;
        }
        value2 = getStringAttr("class", context);
        // A class resolving to a List gives null here, so styleName is set only from string
        // classes.
        if (!TextUtils.isEmpty(value2)) {
            node.styleName = value2;
        }
        return this;
    }

    @Override
    public DisplayNode resolveNode(ExpressionContext expressionContext, DisplayNode parent) {
        return getRootNode();
    }

    @Override
    public SourceLocation getState() {
        return SourceLocation.fromMap(this.template2.get("__target_loc__"));
    }
}
