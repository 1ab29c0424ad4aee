/*
 * Builds DisplayNodes for one template marker and links them into a parent. createChildren either
 * repeats creation count times, exposing _index_ and _item_ as expression variables, or creates a
 * single node into rootNode when count is negative. createNode runs a fixed sequence of lifecycle
 * callbacks and overridable hooks around newDisplayNode, and reports every outcome, including
 * null, through onNodeReplace. attachChildren then links the nodes collected in childNodes to a
 * parent node. rootNode, childNodes and tempKeys are shared state between these steps.
 */
package com.lorrezo.android.mist.flex.node;

import app.template2.SourceLocation;

import com.lorrezo.android.mist.api.IMistItemRuntimeLifecycle;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateMarker;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.NodeKeyBuilder;

import java.util.ArrayList;
import java.util.List;

public class NodeTreeBuilder {
    /**
     * Passed as-is to the runtime lifecycle's NodeCreation callbacks in createNodeWithLifecycle.
     */
    protected TemplateMarker template;
    protected DisplayNodeBuilder.BuildContext config;

    protected NodeTreeBuilder(TemplateMarker template,
                              DisplayNodeBuilder.BuildContext config) {
        this.template = template;
        this.config = config;
    }

    protected void applyAttribute(String key,
                                  Object value,
                                  StyleParser parser,
                                  ExpressionContext ctx,
                                  DisplayNode node) {
        // Expressions are resolved first, so both put and the parser see the final
        // value. The parser runs even when put already applied it.
        value = ExpressionUtil.resolveObject(value, ctx);
        // put reports whether the node accepted the key directly; that result is only consulted
        // when no parser is given.
        boolean applied = node.put(key, value);
        if (parser != null) {
            parser.parse(key, value, node);

        } else if (!applied) {
            boolean ownsExpression = config.ownsExpression;
        }
    }

    /**
     * Does nothing until createChildren has filled childNodes. Children whose creation returned
     * null are never in that list.
     */
    public void attachChildren(ExpressionContext exprCtx, DisplayNode parentNode) {
        if (childNodes == null) {
            return;
        }

        for (DisplayNode childNode : childNodes) {
            attachChild(exprCtx, parentNode, childNode);
        }
    }

    public void attachChild(ExpressionContext exprCtx, DisplayNode parentNode, DisplayNode childNode) {
        {
            // A null child is ignored. A child with no parent is not linked, but it still gets its
            // fixed margins applied.
            if (childNode != null) {
                if (parentNode != null) {
                    childNode.setParentNode(parentNode);
                    parentNode.addChild(childNode);
                    // rasterize stays true only while every attached child passes canDrawAsSimple.
                    // For example, if the parent starts true, child one passes and child two
                    // fails, the parent becomes false and later children cannot set it back.
                    parentNode.rasterize = parentNode.rasterize && NodeFlattenChecker.canDrawAsSimple(childNode);
                }

                childNode.applyFixedMargins();
            }
        }
    }

    public long nodeId = 0;
    /**
     * Variable names popped from the expression context after each creation attempt. This class
     * never fills the list, so removeTempKeys pops nothing unless it is set.
     */
    protected List<String> tempKeys = null;

    /**
     * The parent and indices are set here, before the prepare and attach hooks run, so those hooks
     * can read them. rasterize starts from the item-level setting.
     */
    NodeTreeBuilder initNode(ExpressionContext exprCtx, MistContext mistContext, DisplayNode parentNode, DisplayNode node, int nodeIndex, int subIndex) {
        node.rasterize = mistContext.mistItem.isRasterize();
        node.setParentNode(parentNode);
        node.setIndices(nodeIndex, subIndex);

        return this;
    }

    /**
     * The tag comes from the parent, subIndex and nodeIndex and is passed to each of the four
     * lifecycle calls. Every path out of this method calls onNodeReplace: with null when creation
     * is declined or fails, and with the new node otherwise.
     */
    DisplayNode createNode(ExpressionContext exprCtx, MistContext mistContext, DisplayNode parentNode, int nodeIndex, int subIndex, DisplayNodeBuilder.BuildContext config) {
        NodeRegistry nodeRegistry = exprCtx.getComponent(NodeRegistry.class);
        String tag = NodeKeyBuilder.build(mistContext, parentNode, subIndex, nodeIndex);
        mistContext.env.mistItemLifecycle.onNodePropertyChanged(nodeRegistry, tag, parentNode);

        // For a root node, any earlier __root_node_removed__ value is popped here. It is pushed
        // again as TRUE only if this call declines to create the node.
        if (parentNode == null) {
            exprCtx.popVariable("__root_node_removed__");
        }

        SourceLocation state = getState();

        mistContext.env.mistItemLifecycle.onNodeStateChanged(nodeRegistry, tag, parentNode);

        onBeginScope(exprCtx);
        mistContext.env.mistItemLifecycle.onNodeExpression(nodeRegistry, tag, parentNode, state);

        // When shouldCreate is false, temp keys are popped and the lifecycle is told the node is
        // replaced by null before returning null.
        if (!shouldCreate(exprCtx)) {
            removeTempKeys(exprCtx);
            if (parentNode == null) {
                exprCtx.pushVariable("__root_node_removed__", Boolean.TRUE);
            }

            mistContext.env.mistItemLifecycle.onNodeReplace(nodeRegistry, null, parentNode, state);
            return null;
        }

        DisplayNode node;
        // Any Throwable from newDisplayNode, Errors included, is swallowed. The method then
        // returns null after the same cleanup as a declined node.
        try {
            node = newDisplayNode(exprCtx, mistContext);
        } catch (Throwable t) {
            removeTempKeys(exprCtx);
            mistContext.env.mistItemLifecycle.onNodeReplace(nodeRegistry, null, parentNode, state);

            return null;
        }

        // Order matters: initNode, then onPrepareNode, onPrepare and onAttached, then
        // updateNodePath, so the path is computed after the hooks have run and before
        // onNodeCreated.
        initNode(exprCtx, mistContext, parentNode, node, nodeIndex, subIndex);
        onPrepareNode(exprCtx, mistContext, node);
        onPrepare(exprCtx, mistContext, node);
        onAttached(exprCtx, node);
        node.updateNodePath();

        onNodeCreated(exprCtx, mistContext, node, config);

        // Temp keys are popped only after onNodeCreated, so every hook above can still resolve
        // them.
        removeTempKeys(exprCtx);
        mistContext.env.mistItemLifecycle.onNodeReplace(nodeRegistry, node, parentNode, state);

        return node;
    }

    /**
     * Wraps createNode between Before and After NodeCreation render callbacks. The After call
     * receives the created child, which may be null.
     */
    DisplayNode createNodeWithLifecycle(ExpressionContext exprCtx, MistContext mistContext, DisplayNode parentNode, int nodeIndex, int subIndex, DisplayNodeBuilder.BuildContext config) {
        DisplayNode child;
        NodeRegistry nodeRegistry = exprCtx.getComponent(NodeRegistry.class);
        mistContext.env.mistItemRuntimeLifecycle.onRenderSection(IMistItemRuntimeLifecycle.Point.Before
                , IMistItemRuntimeLifecycle.RenderSection.NodeCreation, nodeRegistry,
                template, parentNode, null, exprCtx);

        child = createNode(exprCtx, mistContext, parentNode, nodeIndex, subIndex, config);

        mistContext.env.mistItemRuntimeLifecycle.onRenderSection(IMistItemRuntimeLifecycle.Point.After,
                IMistItemRuntimeLifecycle.RenderSection.NodeCreation, nodeRegistry,
                template, parentNode, child, exprCtx);

        return child;
    }

    protected DisplayNode rootNode;

    /**
     * Also stores the new node in rootNode. During repeated creation each call overwrites it, so
     * rootNode ends up holding the last node created.
     */
    public DisplayNode newDisplayNode(ExpressionContext exprCtx, MistContext mistContext) {
        rootNode = new DisplayNode(mistContext);
        return rootNode;
    }

    /**
     * Pops each listed key once. It does nothing when the list is null or empty.
     */
    NodeTreeBuilder removeTempKeys(ExpressionContext exprCtx) {
        if (this.tempKeys != null && !this.tempKeys.isEmpty()) {
            for (String key : this.tempKeys) {
                exprCtx.popVariable(key);
            }
        }
        return this;
    }

    /**
     * A negative count (the default -1) means build a single node into rootNode. A positive count
     * means repeat creation that many times, and 0 builds nothing.
     */
    protected int count = -1;
    /**
     * When items is set, it must hold at least count entries, because createChildren reads
     * items.get(i) for every i below count.
     */
    protected List items = null;
    protected List<DisplayNode> childNodes;

    void createChildren(ExpressionContext exprCtx, MistContext mistContext, DisplayNode parentNode, int nodeIndex, DisplayNodeBuilder.BuildContext config) {
        if (count > 0) {
            // A fresh list replaces any children from an earlier call.
            childNodes = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                exprCtx.pushVariable("_index_", i);
                if (items != null) {
                    Object item = items.get(i);
                    // Non-lambda expressions, and containers that hold expressions, are resolved
                    // before being exposed as _item_. Lambdas and plain values are pushed
                    // unevaluated.
                    if (item instanceof Expression && !(item instanceof LambdaExpression)) {
                        exprCtx.pushVariable("_item_", ExpressionUtil.resolveObject(item, exprCtx));
                    } else if (item instanceof TemplateContainer && ((TemplateContainer) item).containsExpressions()) {
                        exprCtx.pushVariable("_item_", ExpressionUtil.resolveObject(item, exprCtx));
                    } else {
                        exprCtx.pushVariable("_item_", item);
                    }
                } else {
                    // Without items, _item_ is 1-based while _index_ is 0-based: i = 0 gives
                    // _item_ 1, and i = 2 gives 3.
                    exprCtx.pushVariable("_item_", Integer.valueOf(i+1));
                }

                // The loop index becomes subIndex, whereas single creation below passes -1.
                DisplayNode child = createNodeWithLifecycle(exprCtx, mistContext, parentNode, nodeIndex, i, config);

                // Popping right after creation limits both variables to the node being built for
                // this index.
                exprCtx.popVariable("_index_");
                exprCtx.popVariable("_item_");

                // Null results are skipped, so childNodes can hold fewer than count entries.
                if (child != null) {
                    childNodes.add(child);
                }
            }
        } else if (count < 0) {
            // This overwrites the rootNode value that newDisplayNode set, and becomes null if
            // creation was declined. With count 0, neither rootNode nor childNodes is touched.
            rootNode = createNodeWithLifecycle(exprCtx, mistContext, parentNode, nodeIndex, -1, config);
        }
    }


    /**
     * The default hooks here do nothing. createNode calls onBeginScope before shouldCreate, and
     * calls the prepare, attach and created hooks after the node exists.
     */
    protected NodeTreeBuilder onBeginScope(ExpressionContext exprCtx) {
        return this;
    }

    NodeTreeBuilder onNodeCreated(ExpressionContext exprCtx, MistContext mistContext, DisplayNode node, DisplayNodeBuilder.BuildContext config) {
        return this;
    }

    public NodeTreeBuilder onAttached(ExpressionContext exprCtx, DisplayNode node) {
        return this;
    }

    protected void onPrepareNode(ExpressionContext exprCtx, MistContext mistContext, DisplayNode node) {

    }

    public NodeTreeBuilder onPrepare(ExpressionContext exprCtx, MistContext mistContext, DisplayNode node) {
        return this;
    }

    protected boolean isSkipped(ExpressionContext exprCtx, DisplayNodeBuilder.BuildContext config) {
        return false;
    }

    /**
     * Returns getRootNode, which also applies fixed margins to the root.
     */
    public DisplayNode resolveNode(ExpressionContext exprCtx, DisplayNode parentNode) {
        return getRootNode();
    }

    /**
     * Null by default. This value is handed to onNodeExpression and onNodeReplace in createNode.
     */
    public SourceLocation getState() {
        return null;
    }

    boolean shouldCreate(ExpressionContext exprCtx) {
        return true;
    }

    /**
     * Applies fixed margins on every call before returning rootNode, which may be null.
     */
    @Deprecated
    public DisplayNode getRootNode() {
        if (rootNode != null) {
            rootNode.applyFixedMargins();
        }
        return rootNode;
    }

    public boolean shouldBind(ExpressionContext exprContext, DisplayNode node, List<? extends TemplateMarker> markers) {
        return true;
    }
}
