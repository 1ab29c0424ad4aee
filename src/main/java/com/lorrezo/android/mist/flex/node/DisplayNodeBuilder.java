/*
 * Turns a template node into a builder that creates DisplayNode instances, then drives that
 * builder to build the children and resolve the root node. A template node is either a legacy
 * TemplateObject or a bytecode LayoutNode. The node's type string is read from the template,
 * evaluating it against the ExpressionContext when it is an expression. A creator class registered
 * for that type, statically or through the NodeTypeOverrides plugin, is then created by
 * reflection. If no such class yields a creator, the nested creators map the type to a numeric id,
 * an addon class, or a generic container or component. The three static maps are registries shared
 * across the process, and registerAddonNode writes to the addon map.
 */
package com.lorrezo.android.mist.flex.node;

import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.bytecode.LayoutNode;
import com.lorrezo.android.mist.flex.template.TemplateMarker;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.LogUtil;

import addon.AddonDisplayNode;
import addon.AddonNode;
import addon.DefaultAddonNode;
import app.registry.NodeTypeOverrides;

import java.util.HashMap;
import java.util.Map;

public class DisplayNodeBuilder {
    /**
     * Maps a node type to the class name of a custom DisplayNodeBuilder2 creator; an entry in the
     * override plugin's creator map takes precedence.
     */
    final static HashMap<String,String> nodeCreatorClasses = new HashMap<>();
    /**
     * Maps a node type to an AddonNode class name; registerAddonNode writes it, and it is read by
     * both creators and by findAddonNodeClass.
     */
    final static HashMap<String,String> addonNodeClasses = new HashMap<>();
    /**
     * Maps a node type to a class name; when AppX is enabled, a non-empty entry makes an unknown
     * type resolve to an addon node.
     */
    final static HashMap<String,String> nodeClasses = new HashMap<>();
    /**
     * Default creator for bytecode LayoutNode templates when createNodeCreator returns no custom
     * creator for the type.
     */
    public static class BytecodeDisplayNodeCreator extends FlexNodeBinder {
        private String nodeType;
        public BytecodeDisplayNodeCreator(LayoutNode node, String type , BuildContext ctx){
            super(node,ctx.flexContext.binaryTemplate,ctx);
            this.nodeType = type;
        }
        @Override
        public DisplayNode newDisplayNode(ExpressionContext expCtx, MistContext context) {
            // Resolution order: first the factory id; then addon id 9 when the factory returns -1
            // and either AppX has a class name or an addon is registered; otherwise 1 for a node
            // with children and 8 for one without. For example, an unregistered type "foo" with
            // two children becomes 1.
            int type = DisplayNodeFactory.getTypeId(nodeType);
            String className = nodeClasses.get(nodeType);
            // The plugin's map replaces the static class name only when it contains the type as a
            // key, even if the mapped value is empty.
            if (context != null) {
                NodeTypeOverrides nodeTypeOverrides = context.getModuleRegistry().getPlugin(NodeTypeOverrides.class);
                if(nodeTypeOverrides != null){
                    Map<String,String> classMap = nodeTypeOverrides.getNodeClasses();
                    if(classMap!=null && classMap.containsKey(nodeType)){
                        className = classMap.get(nodeType);
                    }
                }
            }
            if(-1==type && ((context.isAppXEnabled() && !TextUtils.isEmpty(className)) || addonNodeClasses.containsKey(nodeType))){
                type = 9;
            }
            if(-1 == type ){
                if(this.definition.getChildren().length > 0){//存在孩子节点，本质是节点
                    type = 1;
                }else{//自闭合，本质是组件
                    type = 8;
                }
            }
            try {
                DisplayNode node = null;
                if(type == 9){
                    // Without AppX, the addon registry name replaces any class name found above;
                    // with AppX, the nodeClasses or override name is used.
                    if(!context.isAppXEnabled()) {
                        className = addonNodeClasses.get(nodeType);
                    }
                    Class<? extends AddonNode> addonNodeClass = null;
                    // If the class cannot be loaded or is not an AddonNode, the error is logged
                    // and a DefaultAddonNode is used, so the type still yields a node.
                    try {
                        addonNodeClass = Class.forName(className).asSubclass(AddonNode.class);
                        node = new AddonDisplayNode(context,addonNodeClass);
                        node.type = nodeType;
                    } catch (Throwable e) {
                        LogUtil.error("error occur while find class for AddonNodeStub:"+className,e);
                        node = new AddonDisplayNode(context,DefaultAddonNode.class);
                        node.type = nodeType;
                    }
                }else {
                    node = DisplayNodeFactory.createNode(type, context);
                    node.type = nodeType;
                }
                return node;
            }catch (Throwable e){
                // Any other failure during creation is logged under the MIST-SDK tag and rethrown
                // unchecked, with the node type in the message.
                String errMsg = "Error occur while create DisplayNode instance, type=" + nodeType;
                Log.e("MIST-SDK",errMsg,e);
                throw new RuntimeException(errMsg,e);
            }
        }
    }
    /**
     * Counterpart of BytecodeDisplayNodeCreator for legacy TemplateObject templates, using the
     * same type resolution.
     */
    public static class TemplateDisplayNodeCreator extends  DisplayNodeBuilder2 {
        private String nodeType;
        public TemplateDisplayNodeCreator(TemplateObject template, String type, BuildContext ctx){
            super(template,ctx);
            this.nodeType = type;
        }
        @Override
        public DisplayNode newDisplayNode(ExpressionContext expCtx, MistContext context) {
            int type = DisplayNodeFactory.getTypeId(nodeType);
            String className = nodeClasses.get(nodeType);

            if (context != null) {
                NodeTypeOverrides nodeTypeOverrides = context.getModuleRegistry().getPlugin(NodeTypeOverrides.class);
                if(nodeTypeOverrides != null){
                    Map<String,String> classMap = nodeTypeOverrides.getNodeClasses();
                    if(classMap!=null && classMap.containsKey(nodeType)){
                        className = classMap.get(nodeType);
                    }
                }
            }
            if(-1==type && ((context.isAppXEnabled() && !TextUtils.isEmpty(className)) || addonNodeClasses.containsKey(nodeType))){
                type = 9;
            }
            if(-1 == type ){
                // The presence of a "children" key decides between container and component,
                // whatever the key's value holds.
                if(template2.containsKey("children")){//存在孩子节点，本质是节点
                    type = 1;
                }else{//自闭合，本质是组件
                    type = 8;
                }
            }
            try {
                DisplayNode node = null;
                if(type == 9){
                    if(!context.isAppXEnabled()) {
                        className = addonNodeClasses.get(nodeType);
                    }
                    Class<? extends AddonNode> addonNodeClass = null;
                    try {
                        addonNodeClass = Class.forName(className).asSubclass(AddonNode.class);
                        node = new AddonDisplayNode(context,addonNodeClass);
                        node.type = nodeType;
                    } catch (Throwable e) {
                        LogUtil.error("error occur while find class for AddonNodeStub:"+className,e);
                        node = new AddonDisplayNode(context,DefaultAddonNode.class);
                        node.type = nodeType;
                    }
                }else {
                    node = DisplayNodeFactory.createNode(type, context);
                    node.type = nodeType;
                }
                return node;
            }catch (Throwable e){
                String errMsg = "Error occur while create DisplayNode instance, type=" + nodeType;
                Log.e("MIST-SDK",errMsg,e);
                throw new RuntimeException(errMsg,e);
            }
        }
    }
    /**
     * Returns null when no creator class is registered; otherwise the cast holds, because
     * createNodeCreator only instantiates DisplayNodeBuilder2 subclasses.
     */
    @Deprecated
    public static DisplayNodeBuilder2 createLegacyNodeCreator( String nodeType, TemplateMarker template, BuildContext ctx)  {
        return (DisplayNodeBuilder2) createNodeCreator(nodeType, template, ctx);
    }
    /**
     * The creator class must extend DisplayNodeBuilder2 and have a public constructor taking
     * (TemplateObject, BuildContext). The method returns null when no name is found or when
     * reflection fails, and the failure is logged. The trace section is closed on every path.
     */
    public static NodeTreeBuilder createNodeCreator( String nodeType, TemplateMarker template2, BuildContext ctx)  {
        Trace.beginSection("DisplayNodeBuilder#instantiationNodeCreatorWithType#"+ nodeType);
        MistContext flexContext = ctx.flexContext;
        String creatorClassName = nodeCreatorClasses.get(nodeType);
        // The override plugin's creator map, when it holds the type, replaces the static
        // registration for this context.
        if(flexContext != null){
            NodeTypeOverrides nodeTypeOverrides = flexContext.getModuleRegistry().getPlugin(NodeTypeOverrides.class);
            if(nodeTypeOverrides != null){
                Map<String,String> classMap = nodeTypeOverrides.getNodeCreatorClasses();
                if(classMap!=null && classMap.containsKey(nodeType)){
                    creatorClassName = classMap.get(nodeType);
                }
            }
        }
        // A null or empty name skips reflection entirely.
        if(!TextUtils.isEmpty(creatorClassName)){
            NodeTreeBuilder creator = null;
            try {
                creator = (NodeTreeBuilder) Class.forName(creatorClassName).asSubclass(DisplayNodeBuilder2.class).getConstructor(TemplateObject.class,BuildContext.class)
                        .newInstance(template2,ctx);
            } catch (Throwable e) {
                LogUtil.error("error occur while find class for NodeCreator:" + creatorClassName,e);
            }finally {
                Trace.endSection();
            }
            return creator;
        }
        Trace.endSection();
        return null;
    }
    /**
     * Derives the type string, then tries a registered creator and falls back to the matching
     * default creator. In a legacy template, a missing "type" leaves "" and an expression is
     * computed against expCtx. Any template that is neither a TemplateObject nor a LayoutNode
     * yields null.
     */
    private static NodeTreeBuilder resolveNodeCreator(ExpressionContext expCtx, MistContext context, TemplateMarker template, BuildContext ctx)  {
        boolean legacyTemplate = template instanceof TemplateObject;
        if(legacyTemplate) {
            Object typeExp = ((TemplateObject)template).getValueAt("type");
            String type = "";
            if(typeExp instanceof Expression) {
                Value typeExpValue  = ((Expression)typeExp).compute(expCtx);
                type = (String) typeExpValue.getValue();
            }else if(typeExp != null){
                type = (String)typeExp;
            }
            DisplayNodeBuilder2 nodeBuilder = createLegacyNodeCreator(type, (TemplateObject)template, ctx);
            if(null == nodeBuilder){
                nodeBuilder = new TemplateDisplayNodeCreator((TemplateObject)template, type, ctx);
            }
            return nodeBuilder;
        }else {
            boolean bytecodeTemplate = template instanceof LayoutNode;
            if (bytecodeTemplate) {
                String type = "";
                LayoutNode layoutNode = (LayoutNode) template;
                // Constant type 1 marks a node type stored as an expression in the binary
                // template's constant pool; other constants are read directly as strings.
                if (context.binaryTemplate.getConstantType(layoutNode.getNodeType()) == 1) {
                    Expression typeExp = (Expression) context.binaryTemplate.getTypedConstant(layoutNode.getNodeType(), Expression.class);
                    Value typeExpValue = typeExp.compute(expCtx);
                    if (typeExpValue != null) {
                        // The string concatenation turns any value into text, so a computed number
                        // 3 becomes "3"; a null result keeps "".
                        type = "" + typeExpValue.getValue();
                    }
                }else{
                    type = (String) context.binaryTemplate.getConstant(((LayoutNode) template).getNodeType());
                }
                NodeTreeBuilder nodeBuilder = createNodeCreator(type, (LayoutNode) template, ctx);
                if (null == nodeBuilder) {
                    nodeBuilder = new BytecodeDisplayNodeCreator((LayoutNode) template, type, ctx);
                }
                return nodeBuilder;
            }
        }
        return null;
    }
    /**
     * Order matters: resolve the creator, call isSkipped with the same contexts, then build
     * children relative to beforeDisplayNode at the given index. A null creator ends the trace
     * section and is returned unchanged.
     */
    public static NodeTreeBuilder makeNodeCreator(ExpressionContext expCtx, MistContext context, TemplateMarker template, DisplayNode beforeDisplayNode, int index,BuildContext ctx) {
        Trace.beginSection("DisplayNodeBuilder#makeNodeCreator");
        NodeTreeBuilder nodeBuilder = null;
        nodeBuilder = resolveNodeCreator(expCtx,context, template, ctx);
        if(null == nodeBuilder){
            Trace.endSection();
            return nodeBuilder;
        }

        nodeBuilder.isSkipped(expCtx,ctx);

        //构建展示节点
        nodeBuilder.createChildren(expCtx, context, beforeDisplayNode, index, ctx);
        Trace.endSection();
        return nodeBuilder;
    }

    /**
     * Builds a bytecode tree at index 0 under parentDisplayNode. The BuildContext owns its
     * expression only when debug is enabled. The method returns null when no creator resolves, and
     * otherwise returns the resolved node tagged as root.
     */
    @Nullable
    public static DisplayNode buildBytecodeNode(MistContext mistContext, LayoutNode layoutNode, DisplayNode parentDisplayNode, ExpressionContext expCtx) {
        // A missing expression context is built from the MistContext: the item's controller as data, level
        // from the template's expression version, tracking only with AppX. Keep this in step with
        // buildTemplateNodeAt.
        if(null == expCtx) {
            expCtx = new ExpressionContext();
            expCtx.setDebugEnabled(MistCore.getInstance().isDebugMode());
            expCtx.setTimingEnabled(mistContext.env.devTemplate);
            expCtx.setLevel(mistContext.templateModel.getExpVersion());
            expCtx.setData(mistContext.getMistItem().getController());
            expCtx.setBindingListener(mistContext.env.mistItemRuntimeLifecycle);
            expCtx.setTapHandler(mistContext.env.mistItemLifecycle);
            expCtx.setTrackingEnabled(mistContext.isAppXEnabled());
        }
        NodeTreeBuilder nodeBuilder = makeNodeCreator( expCtx, mistContext, layoutNode, parentDisplayNode, 0, new BuildContext(expCtx, mistContext, expCtx.isDebugEnabled()));
        if(null != nodeBuilder){
            DisplayNode displayNode = nodeBuilder.resolveNode(expCtx, parentDisplayNode);
            if(null != displayNode){
                // Only the node returned by this call is tagged isRoot here.
                displayNode.putStyle("isRoot", Boolean.TRUE, false);
            }
            return displayNode;
        }
        return null;
    }
    /**
     * Legacy counterpart of buildBytecodeNode: a null expression context is logged as an error,
     * then built from the MistContext in the same way, and refNode is passed where the bytecode
     * path passes the parent.
     */
    @Nullable
    public static DisplayNode buildTemplateNodeAt(MistContext context,TemplateObject tpl, DisplayNode refNode, ExpressionContext expCtx) {
        if(null == expCtx) {
            LogUtil.error("expression context should not null!!!");
            expCtx = new ExpressionContext();
            expCtx.setDebugEnabled(MistCore.getInstance().isDebugMode());
            expCtx.setTimingEnabled(context.env.devTemplate);
            expCtx.setLevel(context.templateModel.getExpVersion());
            expCtx.setData(context.getMistItem().getController());
            expCtx.setBindingListener(context.env.mistItemRuntimeLifecycle);
            expCtx.setTapHandler(context.env.mistItemLifecycle);
            expCtx.setTrackingEnabled(context.isAppXEnabled());
        }
        DisplayNodeBuilder2 nodeBuilder = makeLegacyNodeCreator( expCtx, context, tpl, refNode, 0, new BuildContext(expCtx,context,expCtx.isDebugEnabled()));
        if(null != nodeBuilder){
            DisplayNode node = nodeBuilder.resolveNode(expCtx, refNode);
            if(null != node){
                node.putStyle("isRoot", Boolean.TRUE, false);
            }
            return node;
        }
        return null;
    }

    /**
     * The cast holds because a TemplateObject always resolves to a registered DisplayNodeBuilder2
     * or to a TemplateDisplayNodeCreator.
     */
    @Deprecated
    public static DisplayNodeBuilder2 makeLegacyNodeCreator( ExpressionContext expCtx, MistContext context,
                                                             TemplateObject tpl,  DisplayNode refNode, int insertAt,
                                                             BuildContext ctx)  {
        return (DisplayNodeBuilder2) makeNodeCreator( expCtx, context, tpl, refNode, insertAt, ctx);
    }
    /**
     * Registering the same type again overwrites the earlier class name; a registered type also
     * makes otherwise unknown types resolve to addon id 9.
     */
    public static void registerAddonNode(String type, String addonClassName) {
        addonNodeClasses.put(type,addonClassName);
    }

    /**
     * Returns null for an unregistered type, an empty class name, or a class that fails to load or
     * is not an AddonNode, in which case the failure is logged.
     */
    public static Class<? extends AddonNode> findAddonNodeClass(String nodeType) {
        String addonNodeClassName = addonNodeClasses.get(nodeType);
        if(!TextUtils.isEmpty(addonNodeClassName)){
            try {
                return Class.forName(addonNodeClassName).asSubclass(AddonNode.class);
            } catch (Throwable e) {
                LogUtil.error("error occur while find class for AddonNodeStub:"+addonNodeClassName,e);
            }
        }
        return null;
    }

    /**
     * Builds with no reference node.
     */
    @Nullable
    public static DisplayNode buildTemplateNode(MistContext context,TemplateObject templateObject, ExpressionContext expCtx) {
        return buildTemplateNodeAt(context,templateObject,null, expCtx);
    }

    /**
     * Carries the MistContext and ExpressionContext through one build; the build entry points set
     * ownsExpression from the expression's debug flag.
     */
    public static class BuildContext{
        public MistContext flexContext;
        public ExpressionContext expression;
        public boolean ownsExpression;
        /**
         * Leaves both contexts null and ownsExpression false.
         */
        @Deprecated
        public BuildContext(){

        }
        public BuildContext(ExpressionContext expCtx, MistContext context,  boolean ownExp){
            this.ownsExpression = ownExp;
            this.expression = expCtx;
            this.flexContext = context;
        }
    }
}
