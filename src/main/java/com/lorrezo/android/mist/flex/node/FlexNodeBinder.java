/*
 * Binds one LayoutNode definition from a compiled FlexTemplate onto a DisplayNode. Every key and
 * value in the definition's IndexPairs is an index into the template's constant pool. The
 * constant's type code decides whether a value is used as is, cast to a concrete type, or
 * evaluated against the ExpressionContext. The overridden NodeTreeBuilder hooks each handle one
 * stage. onBeginScope pushes local variables and isSkipped computes a repeat count and items.
 * shouldCreate turns the tag-index constant into a creation flag. initNode fires create events and
 * applies class names and the node id. onNodeCreated builds creators for the children. onAttached
 * applies event keys, layout values, bindings and attribute pairs. Style parsers, event objects
 * and the NodeRegistry receive the resolved values.
 */
package com.lorrezo.android.mist.flex.node;

import android.text.TextUtils;

import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.core.expression.ContextCapturedLambda;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.bytecode.FlexNode;
import com.lorrezo.android.mist.flex.bytecode.FlexTemplate;
import com.lorrezo.android.mist.flex.bytecode.IndexPair;
import com.lorrezo.android.mist.flex.bytecode.LayoutNode;
import com.lorrezo.android.mist.flex.bytecode.StyleSheet;
import com.lorrezo.android.mist.flex.node.StyleParser.NoOpParser;
import com.lorrezo.android.mist.flex.node.DisplayNode.EventParser;
import com.lorrezo.android.mist.flex.node.DisplayNodeBuilder.BuildContext;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.action.context.NodeEvent;
import app.action.context.TemplateEventObject;

/**
 * 布局节点绑定节点定义
 *  解析节点属性
 */
public class FlexNodeBinder extends NodeTreeBuilder {

    /**
     * Template whose constant pool every IndexPair index in this binder resolves against; it also
     * supplies each constant's type code and the style sheet used for class names.
     */
    private FlexTemplate constants;
    /**
     * Layout definition being bound; its events, bindings, attributes, classes, children, tag
     * index and style index drive every stage below.
     */
    protected LayoutNode definition;

    /**
     * 初始化节点绑定逻辑，
     */
    public FlexNodeBinder(LayoutNode root, FlexTemplate flexTemplate, BuildContext buildContext){
        super(root, buildContext);
        definition = root;
        this.constants = flexTemplate;
        // config is the inherited build context that is later read for ownsExpression logging and
        // passed to bindEvent; it is the same object given to the base constructor.
        this.config = buildContext;
    }

    /**
     * 初始化节点的事件绑定信息，
     */
    @SuppressWarnings("unchecked")
    public static void bindEvent(FlexTemplate constants, ExpressionContext expressionContext, DisplayNode displayNode, String eventName,
                                 int valueIndex, boolean once, BuildContext buildContext){
        // A constant of type 9 holds a FlexNode[] and is wrapped as a List before it is stored;
        // any other handler constant is passed through unchanged.
        final Object handler = constants.getConstant(valueIndex);
        Object expObj = constants.getConstantType(valueIndex) == 9
                ? Arrays.asList((FlexNode[]) handler)
                : handler;
        TemplateEventObject event = new TemplateEventObject(buildContext.flexContext, expressionContext, expObj, once);
        // The handler map is created lazily on the first event bound to this node.
        if(displayNode.eventHandlers == null){
            displayNode.eventHandlers = new HashMap<>();
        }
        // A node keeps a single event expression context, so each bind overwrites it and the
        // snapshot from the most recently bound event is the one left on the node.
        displayNode.eventExpressionContext = expressionContext.snapshot();
        // Binding the same event name again replaces the earlier TemplateEventObject for that
        // name.
        displayNode.eventHandlers.put(eventName, event);
    }

    /**
     * Looks up each space-separated class name in the template style sheet and applies that
     * class's key/value pairs in order through the shared style parser; nothing happens when the
     * template has no style sheet.
     */
    private void applyStyleClasses(ExpressionContext expressionContext, DisplayNode displayNode, String styleClazz) {
        StyleSheet styleSheet = this.constants.getStyleSheet();
        if(styleSheet == null){
            return;
        }
        // Splitting on a single space leaves empty tokens where spaces repeat, e.g. "a  b" gives
        // ["a", "", "b"]; the emptiness check below drops them.
        String[] arr = styleClazz.split(" ");
        String key;
        Object value;
        for(int i=0, len=arr.length; i<len; i++){
            String s = arr[i];
            if(TextUtils.isEmpty(s)){
                continue;
            }
            IndexPair[] indexPairs = styleSheet.getClassItem(s);
            // Class names that are unknown, or that have no entries, are skipped without any
            // error.
            if(indexPairs == null || indexPairs.length == 0){
                continue;
            }

            for(IndexPair indexPair : indexPairs){
                // Keys are cast to String, so style-sheet keys must be string constants.
                key = (String)constants.getConstant(indexPair.getKeyIndex());
                value = constants.getConstant(indexPair.getValueIndex());
                // Values may be expressions, so each one is resolved against the current context
                // before the parser sees it.
                value = ExpressionUtil.resolveObject(value, expressionContext);
                DisplayNode.STYLE_PARSER.applyStyleAttribute(key, value, displayNode);
            }
        }
    }

    /**
     * Returns the raw constant unless its type code is 1 and S is false; only then is it resolved
     * against the context. evaluateValue is the S = false entry point, so a caller passing true
     * gets an expression constant back unevaluated.
     */
    public Object resolveValue(ExpressionContext expressionContext, int valueIndex, boolean S) {
        Object value = this.constants.getConstant(valueIndex);
        if(this.constants.getConstantType(valueIndex) == 1 && !S){
            return ExpressionUtil.resolveObject(value, expressionContext);
        }
        return value;
    }

    /**
     * 渲染节点子节点
     */
    @Override
    NodeTreeBuilder onNodeCreated(ExpressionContext expressionContext, MistContext mistContext, DisplayNode displayNode, BuildContext buildContext){
        // 检查是否应当创建节点
        if (!shouldBind(expressionContext, displayNode, Arrays.asList(definition.getChildren()))) {
            // shouldBind is given the whole child list; when it rejects the node, no child
            // creators are built from this definition.
            return this;
        }

        // Each child definition gets its own creator together with its index in the child array; a
        // null creator means nothing is attached for that child.
        LayoutNode[] children = definition.getChildren();
        NodeTreeBuilder creator;
        int len = children.length;
        for(int i=0; i < len; i++){
            creator = DisplayNodeBuilder.makeNodeCreator(expressionContext, mistContext, children[i], displayNode, i, buildContext);
            if(creator != null){
                // A positive count, set per creator as isSkipped does, means the child is repeated
                // and all copies are attached; otherwise only the creator's single rootNode is
                // attached.
                if (creator.count > 0) {
                    creator.attachChildren(expressionContext, displayNode);
                } else {
                    creator.attachChild(expressionContext, displayNode, creator.rootNode);
                }
            }
        }
        return this;
    }

    /**
     * 执行绑定
     */
    @Override
    public NodeTreeBuilder onAttached(ExpressionContext context, DisplayNode displayNode){
        DisplayNode node = displayNode;
        Object value;
        // Event pairs are matched on their key index. Keys 4 to 7, 10 and 11 bind tap, display and
        // long-press events, with the -once names passing once = true. Keys from 12 up feed style
        // parsers or write straight into the node's corner, border, size, margin and padding
        // arrays.
        for(IndexPair indexPair : definition.getEvents()) {
            int keyIndex = indexPair.getKeyIndex();
            switch(keyIndex) {
                case 4:
                    bindEventHandler(context, node, "on-tap", indexPair.getValueIndex(), false);
                    break;
                case 5:
                    bindEventHandler(context, node, "on-tap-once", indexPair.getValueIndex(), true);
                    break;
                case 6:
                    bindEventHandler(context, node, "on-display", indexPair.getValueIndex(), false);
                    break;
                case 7:
                    bindEventHandler(context, node, "on-display-once", indexPair.getValueIndex(), true);
                    break;
                case 10:
                    bindEventHandler(context, node, "on-long-press", indexPair.getValueIndex(), false);
                    break;
                case 11:
                    bindEventHandler(context, node, "on-long-press-once", indexPair.getValueIndex(), true);
                    break;
                case 12:
                    // The parser's key argument is null here because the key index has already
                    // chosen the parser.
                    NodeStyleParser.clipParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 13:
                    NodeStyleParser.alphaParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 14:
                    NodeStyleParser.userInteractionParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 16:
                    // ensureCornerRadii has to run before any write so that cornerRadii exists
                    // when fillLongValue stores into it.
                    node.ensureCornerRadii();
                    value = evaluateValue(context, indexPair.getValueIndex());
                    for(int i=0; i<8; i++){
                        // 8 个圆角半径统一赋值
                        NodeStyleParser.fillLongValue(node.cornerRadii, i, value, context.isTrackingEnabled());
                    }
                    break;
                // Keys 17 to 20 each fill one pair of the eight corner-radius slots: 17 sets 0 and
                // 1, 18 sets 2 and 3, 19 sets 6 and 7, and 20 sets 4 and 5.
                case 17:
                    node.ensureCornerRadii();
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 0, value, context.isTrackingEnabled());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 1, value, context.isTrackingEnabled());
                    break;
                case 18:
                    node.ensureCornerRadii();
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 2, value, context.isTrackingEnabled());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 3, value, context.isTrackingEnabled());
                    break;
                case 19:
                    node.ensureCornerRadii();
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 6, value, context.isTrackingEnabled());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 7, value, context.isTrackingEnabled());
                    break;
                case 20:
                    node.ensureCornerRadii();
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 4, value, context.isTrackingEnabled());
                    NodeStyleParser.fillLongValue(node.cornerRadii, 5, value, context.isTrackingEnabled());
                    break;
                case 21:
                    NodeStyleParser.backgroundColorParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 22:
                    NodeStyleParser.accessibilityLabelParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 23:
                    NodeStyleParser.isAccessibilityElementParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 24:
                    NodeStyleParser.fixedParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 25:
                    // initBorder prepares the flex node's border array before fillMultiValue
                    // spreads the value across its four slots, starting at 0.
                    node.getFlexNode().initBorder();
                    DisplayFlexNode.fillMultiValue(evaluateValue(context, indexPair.getValueIndex()), node.getFlexNode().border, 0, 4, true, context.isTrackingEnabled());
                    break;
                case 26:
                    // Border widths are written only when tracking is off; with tracking on, this
                    // key leaves the node unchanged. When written, one value sets all four widths
                    // and marks borderFlag.
                    if (!context.isTrackingEnabled()) {
                        value = evaluateValue(context, indexPair.getValueIndex());
                        int borderWidth = value instanceof Number
                                ? ((Number) value).intValue()
                                : FlexParseUtil.parseColor(String.valueOf(value));
                        for (int i = 0; i < 4; i++) {
                            node.borderWidths[i] = borderWidth;
                        }
                        node.borderFlag = true;
                    }
                    break;
                // Slot 0 and slot 1 of size, maxSize and minSize are filled by the key pairs
                // 27/28, 29/30 and 31/32 respectively.
                case 27:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().size, 0, value, context.isTrackingEnabled());
                    break;
                case 28:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().size, 1, value, context.isTrackingEnabled());
                    break;
                case 29:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().maxSize, 0, value, context.isTrackingEnabled());
                    break;
                case 30:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().maxSize, 1, value, context.isTrackingEnabled());
                    break;
                case 31:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().minSize, 0, value, context.isTrackingEnabled());
                    break;
                case 32:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().minSize, 1, value, context.isTrackingEnabled());
                    break;
                case 33:
                    // Keys 33 and 34 take one combined value that is spread over the four margin
                    // or padding slots; keys 35 to 42 each set a single slot.
                    DisplayFlexNode.fillMultiValue(evaluateValue(context, indexPair.getValueIndex()), node.getFlexNode().margin, 0,4,true, context.isTrackingEnabled());
                    break;
                case 34:
                    DisplayFlexNode.fillMultiValue(evaluateValue(context, indexPair.getValueIndex()), node.getFlexNode().padding, 0,4,true, context.isTrackingEnabled());
                    break;
                // Single-side keys map to slots out of numeric order: 35→0, 36→2, 37→1, 38→3 for
                // margin and 39→0, 40→2, 41→1, 42→3 for padding. Any new key must follow the same
                // slot layout.
                case 35:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().margin, 0, value, context.isTrackingEnabled());
                    break;
                case 36:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().margin, 2, value, context.isTrackingEnabled());
                    break;
                case 37:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().margin, 1, value, context.isTrackingEnabled());
                    break;
                case 38:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().margin, 3, value, context.isTrackingEnabled());
                    break;
                case 39:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().padding, 0, value, context.isTrackingEnabled());
                    break;
                case 40:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().padding, 2, value, context.isTrackingEnabled());
                    break;
                case 41:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().padding, 1, value, context.isTrackingEnabled());
                    break;
                case 42:
                    value = evaluateValue(context, indexPair.getValueIndex());
                    NodeStyleParser.fillLongValue(node.getFlexNode().padding, 3, value, context.isTrackingEnabled());
                    break;
                case 43:
                    NodeStyleParser.alignSelfParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 44:
                    NodeStyleParser.flexShrinkParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 45:
                    NodeStyleParser.flexGrowParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                case 46:
                    NodeStyleParser.flexBasisParser.parse(null, evaluateValue(context, indexPair.getValueIndex()), node);
                    break;
                // Unlisted keys, including 0, 3, 8 and 9, which initNode handles, apply nothing
                // here but can still reach the extra-attribute hook below.
                default:
                    break;
            }
            // Independently of the switch, an Env filter can ask for any key's evaluated value to
            // be kept on the node under "_bp_" plus the key index, e.g. "_bp_21". For keys the
            // switch already handled, this evaluates the value a second time.
            Env env = node.getMistContext().env;
            if (env != null && env.filterExtraAttribute(keyIndex)) {
                value = evaluateValue(context, indexPair.getValueIndex());
                node.put("_bp_" + keyIndex, value);
            }
        }
        // Bindings run after the event keys, and the class attribute pairs run last, so their
        // parsers act after the ones above.
        applyProperties(context, displayNode);
        // 应用节点的 classes 属性
        IndexPair[] indexPairs = definition.getClasses();
        if(indexPairs!= null && indexPairs.length>0){
            applyAttributes(context, displayNode, indexPairs);
        }
        return this;
    }

    /**
     * 初始化节点，
     */
    @Override
    NodeTreeBuilder initNode(ExpressionContext expressionContext, MistContext mistContext, DisplayNode flexContainer, DisplayNode flexParent, int repeatIndex, int repeatCount){
        // Base initialisation runs first. The node configured afterwards is flexParent, which
        // receives the create events, the classes and the id.
        super.initNode(expressionContext, mistContext, flexContainer, flexParent, repeatIndex, repeatCount);

        IndexPair[] events = definition.getEvents();
        DisplayNode node = flexParent;
        Object onCreateOnceHandler = null;
        Object onCreateHandler = null;
        // 查找 on-create / on-create-once 事件
        for(IndexPair indexPair : events) {
            int keyIndex = indexPair.getKeyIndex();
            if(keyIndex == 8){
                onCreateHandler = constants.getConstant(indexPair.getValueIndex());
            } else if(keyIndex == 9){
                onCreateOnceHandler = constants.getConstant(indexPair.getValueIndex());
                break;
            }
        }
        // One snapshot is shared by both create events, and it is taken before classes and the id
        // are applied further down.
        final ExpressionContext ec = expressionContext.snapshot();

        if(onCreateHandler != null){
            NodeEvent.createBuilder(mistContext)
                    .withExpressionContext(ec)
                    .withData(onCreateHandler)
                    .withNode(node)
                    .build("on-create")
                    .fire(node);
        }

        if(onCreateOnceHandler != null){
            // The once event fires only when checkAndAddEvent returns false for this node path on
            // the current mist item; the outcome is logged either way.
            boolean testMode = !node.getMistContext().getMistItem().checkAndAddEvent("on-create-once", node.getPath());
            LogUtil.info("onCreateOnce >> once="+ testMode+ " nodeKey="+node.getPath() + " mistInstance="+ System.identityHashCode(mistContext.getMistItem()));
            if(testMode){
                NodeEvent.createBuilder(mistContext)
                        .withExpressionContext(ec)
                        .withData(onCreateOnceHandler)
                        .withNode(node)
                        .build("on-create-once")
                        .fire(node);
            }
        }
        Object value;
        // Key 0 (class names) and key 3 (node id) are handled here rather than in onAttached; a
        // class value that is not a String is ignored.
        for(IndexPair indexPair : events) {
            int keyIndex = indexPair.getKeyIndex();
            switch(keyIndex){
                case 0:
                    value = evaluateValue(expressionContext, indexPair.getValueIndex());
                    if(value instanceof String){
                        applyStyleClasses(expressionContext, flexParent, (String)value);
                    }
                    break;
                case 3:
                    bindNodeId(expressionContext, flexParent, indexPair);
                    break;
            }
        }
        return this;
    }

    @Override
    protected boolean isSkipped(ExpressionContext expressionContext, BuildContext buildContext) {
         // The definition's style index holds the repeat source here; 0 means no repeat and leaves
         // count and items untouched.
         int repeatIndex = definition.getStyleIndex();
        if(repeatIndex == 0){
            return false;
        }

        Number repeat;
        // For any non-zero index the method returns true, having set count, and also items for
        // list or array sources; an unknown type code leaves both unchanged.
        switch (constants.getConstantType(repeatIndex)){
            case 1:
                Expression expression = constants.getTypedConstant(repeatIndex, Expression.class);
                Value value = expression.compute(expressionContext);
                // A null result yields zero copies; the warning is logged only when the build
                // context owns the expression.
                if (null == value) {
                    count = 0;
                    if (buildContext.ownsExpression) {
                        LogUtil.warn("exp$> repeat obj is null.");
                    }
                } else if (value.getValue() instanceof Number) {
                    repeat = (Number) value.getValue();
                    count = repeat.intValue();
                } else if (value.getValue() instanceof List) {
                    items = (List)value.getValue();
                    count = items.size();
                } else if (value.getValue() != null && value.getValue().getClass().isArray()) {
                    items = Arrays.asList((Object[])value.getValue());
                    count = items.size();
                } else {
                    count = 0;
                }
                // Every outcome of the expression case, the null one included, recycles the
                // computed Value after count and items are read.
                Value.recycle(value, expressionContext);
                break;
            case 3:
                repeat = constants.getTypedConstant(repeatIndex, Number.class);
                count = repeat.intValue();
                break;
            case 11:
                items = (List)constants.getConstant(repeatIndex);
                count = items.size();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 确认是否创建当前节点
     */
    @Override
    boolean shouldCreate(ExpressionContext expressionContext) {
        // The tag-index constant is read as a condition and the result is its negation. An
        // expression evaluating to true, or a truthy literal of type 2 or 3, gives false. Type 4
        // always gives false, and any other type gives true.
        Object value = constants.getConstant(definition.getTagIndex());
        boolean shouldCreate;

        switch(constants.getConstantType(definition.getTagIndex())){
            case 1:
                Expression exp = (Expression) value;
                Value boolValue = exp.compute(expressionContext);
                shouldCreate = !ExpressionUtils.toBoolean(boolValue);
                // The Value is recycled only after its boolean has been extracted.
                Value.recycle(boolValue, expressionContext);
                break;
            case 2:
            case 3:
                shouldCreate = !ExpressionUtils.toBoolean(value);
                break;
            case 4:
                shouldCreate = false;
                break;
            default:
                shouldCreate = true;
                break;
        }
        
        return shouldCreate;
    }

    @Override
    protected NodeTreeBuilder onBeginScope(ExpressionContext expressionContext) {
        // Only pairs whose key constant has type code 2 are pushed, each as a variable named by
        // that string. tempKeys is created only when the definition has attributes, and it records
        // every name pushed; values of type 0 are neither pushed nor recorded.
        IndexPair[] localVarPairs = definition.getAttributes();
        if(localVarPairs.length > 0){
            tempKeys = new ArrayList<>();
        }
        List<ContextCapturedLambda> lambdaList = new ArrayList<>();
        ContextCapturedLambda lambda;
        for(IndexPair pair : localVarPairs){
            if(constants.getConstantType(pair.getKeyIndex()) == 2){
                String key = constants.getTypedConstant(pair.getKeyIndex(), String.class);
                Object value = constants.getConstant(pair.getValueIndex());
                switch(constants.getConstantType(pair.getValueIndex())){
                    case 11:
                    case 12:
                        TemplateContainer container = (TemplateContainer)value;
                        // A container holding expressions is resolved against the context before
                        // it is pushed; a container without any is pushed as the constant object
                        // itself.
                        if(container.containsExpressions()) {
                            expressionContext.pushVariable(key, ExpressionUtil.resolveObject(value, expressionContext));
                        } else {
                            expressionContext.pushVariable(key, value);
                        }
                        tempKeys.add(key);
                        break;
                    case 0:
                        break;
                    case 1:
                        // Lambdas are wrapped so they can carry a context; other expressions are
                        // evaluated once, now, and their result is pushed. A type-1 value that is
                        // neither kind pushes nothing.
                        if (value instanceof LambdaExpression) {
                            lambda = new ContextCapturedLambda((LambdaExpression)value);
                            expressionContext.pushVariable(key, lambda);
                            lambdaList.add(lambda);
                            tempKeys.add(key);
                        } else if (value instanceof Expression) {
                            expressionContext.pushVariable(key, ExpressionUtil.resolveObject(value, expressionContext));
                            tempKeys.add(key);
                        }
                        break;
                    case 4:
                        // Types 4, 5 and 6 push TRUE, FALSE and null without using the constant's
                        // value.
                        expressionContext.pushVariable(key, Boolean.TRUE);
                        tempKeys.add(key);
                        break;
                    case 5:
                        expressionContext.pushVariable(key, Boolean.FALSE);
                        tempKeys.add(key);
                        break;
                    case 6:
                        expressionContext.pushVariable(key, null);
                        tempKeys.add(key);
                        break;
                    case 2:
                    case 3:
                    default:
                        expressionContext.pushVariable(key, value);
                        tempKeys.add(key);
                        break;
                }
            }

        }
        // The snapshot is taken after every variable of this scope has been pushed, so each
        // captured lambda sees all of them, including lambdas and variables declared after it in
        // the list.
        if(!lambdaList.isEmpty()){
            ExpressionContext snapshot = expressionContext.snapshot();
            for(ContextCapturedLambda clambda : lambdaList){
                clambda.setContext(snapshot);
            }
        }

        return this;
    }

    /**
     * 应用节点的 attribute
     */
    protected void applyAttributes(ExpressionContext expressionContext, DisplayNode displayNode, IndexPair[] indexPairs) {
        Object key;
        Object value;
        for(IndexPair indexPair : indexPairs){
            key = constants.getConstant(indexPair.getKeyIndex());
            value = constants.getConstant(indexPair.getValueIndex());
            // Each key constant is cast to String, so attribute keys must be string constants.
            String keyString = (String)key;
            // The style attribute is resolved and is applied when it yields a TemplateObject. It
            // is always stored on the node under "style", even when it resolves to something else
            // or to null.
            if("style".equals(keyString)){
                Object actualStyle = ExpressionUtil.resolveObject(value, expressionContext);
                boolean hasInitValue = false;
                if(actualStyle instanceof TemplateObject){
                    displayNode.applyStyle((TemplateObject)actualStyle);
                    hasInitValue = true;
                }
                // The init-value check reads the unresolved constant. iv comes from the resolved
                // object only when that object is a TemplateObject, and it is only logged.
                if(value instanceof TemplateObject && ((TemplateObject)value).containsKey("init-value")){
                    Object iv = null;
                    if(hasInitValue){
                        iv = ((TemplateObject)actualStyle).get("init-value");
                    }
                    LogUtil.info("initValue >> node.id="+ displayNode.tagName + " val=" + iv);
                }
                displayNode.put(keyString, actualStyle);
                continue;
            }
            // Other keys go through the node's parser for that name. A NoOpParser drops the key,
            // and a missing parser for a name starting with "on-" falls back to the event parser.
            // Any other missing parser is still passed on to applyAttribute.
            StyleParser attributeParser = displayNode.getParser(keyString);
            if(attributeParser instanceof NoOpParser){
                continue;
            }
            if(attributeParser == null && keyString.startsWith("on-")){
                attributeParser = DisplayNode.EVENT_PARSER;
            }
            if(attributeParser instanceof EventParser){
                EventParser eventParser = (EventParser)attributeParser;
                // Expression handlers are resolved first and dropped when they resolve to null;
                // literal handlers are passed as they are unless they are null.
                if(value instanceof Expression){
                    Object event = ExpressionUtil.resolveObject(value, expressionContext);
                    if (event != null) {
                        eventParser.parseEvent(keyString, event, displayNode, expressionContext);
                    } else {
                        if(config.ownsExpression){
                            LogUtil.debug("event is null.");
                        }
                    }
                } else if(value != null) {
                    eventParser.parseEvent(keyString, value, displayNode, expressionContext);
                }
            } else {
                applyAttribute(keyString, value, attributeParser, expressionContext, displayNode);
            }
        }
    }

    /**
     * 应用节点的附加属性
     */
    protected void applyProperties(ExpressionContext expressionContext, DisplayNode displayNode) {
        // Bindings are keyed by parser id rather than by name; a pair with no parser or with a
        // NoOpParser applies nothing.
        IndexPair[] pairs = definition.getBindings();

        for(IndexPair indexPair : pairs){
            StyleParser attributeParser = displayNode.getParserById(indexPair.getKeyIndex());
            if(attributeParser instanceof NoOpParser){
                continue;
            }
            if(attributeParser instanceof EventParser){
                // Event bindings take the event name from the node's indexed value for the key,
                // and the once flag from shouldSkipChild for the same key. Other parsers get the
                // evaluated value with a null key.
                bindEventHandler(expressionContext, displayNode, displayNode.getIndexedValue(indexPair.getKeyIndex()),
                        indexPair.getValueIndex(), displayNode.shouldSkipChild(indexPair.getKeyIndex()));
            } else if(attributeParser != null) {
                attributeParser.parse(null, evaluateValue(expressionContext, indexPair.getValueIndex()), displayNode);
            }

        }
    }

    /**
     * 设置节点 id 并注册到 NodeRegistry
     */
    void bindNodeId(ExpressionContext expressionContext, DisplayNode displayNode, IndexPair indexPair) {

        // The id becomes tagName, and the node is registered in the context's NodeRegistry under
        // "#" plus that id, e.g. id "title" is stored as "#title". Unknown type codes set nothing
        // and register nothing.
        Expression expression;
        Value value;
        switch(constants.getConstantType(indexPair.getValueIndex())){
            case 1:
                expression = constants.getTypedConstant(indexPair.getValueIndex(), Expression.class);
                // A lambda id is invoked with an empty argument list instead of being computed;
                // either way the Value is recycled after the id string is taken from it.
                if (expression instanceof LambdaExpression) {
                    value = ((LambdaExpression) expression).invoke(
                            expressionContext, "() -> {}", Collections.emptyList());
                } else {
                    value = expression.compute(expressionContext);
                }
                displayNode.tagName = (value == null || value.getValue() == null) ? null: String.valueOf(value.getValue());
                expressionContext.getComponent(NodeRegistry.class).putNode("#" + displayNode.tagName, displayNode);
                Value.recycle(value, expressionContext);
                break;
            case 3:
                // A non-string constant is converted with String.valueOf, so a numeric id 5
                // becomes "5".
                displayNode.tagName = String.valueOf(constants.getConstant(indexPair.getValueIndex()));
                expressionContext.getComponent(NodeRegistry.class).putNode("#" + displayNode.tagName, displayNode);
                break;
            case 2:
                displayNode.tagName = constants.getTypedConstant(indexPair.getValueIndex(), String.class);
                expressionContext.getComponent(NodeRegistry.class).putNode("#" + displayNode.tagName, displayNode);
                break;
            default:
                break;
        }
    }

    /**
     * 获取静态值或动态值
     * @param expressionContext 计算表达式值的context
     * @param valueIndex        常量索引
     * @return 取决于是静态值还是动态值，
     */
    public Object evaluateValue(ExpressionContext expressionContext, int valueIndex) {
        // Always passes S = false, so constants of type 1 are evaluated against the given context.
        return resolveValue(expressionContext, valueIndex, false);
    }

    /**
     * Both prepare hooks only delegate to the base class and add no binding of their own.
     */
    @Override
    public NodeTreeBuilder onPrepare(ExpressionContext expressionContext, MistContext mistContext, DisplayNode displayNode) {
        return super.onPrepare(expressionContext, mistContext, displayNode);
    }

    @Override
    protected void onPrepareNode(ExpressionContext expressionContext, MistContext mistContext, DisplayNode displayNode) {
        super.onPrepareNode(expressionContext, mistContext, displayNode);
    }

    /**
     * Uses this binder's constant pool and build context, so the handler index must refer to this
     * template's constants.
     */
    void bindEventHandler(ExpressionContext expressionContext, DisplayNode displayNode, String eventName, int valueIndex, boolean once){
        bindEvent(constants, expressionContext, displayNode, eventName, valueIndex, once, config);
    }


}
