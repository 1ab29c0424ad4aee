/*
 * Compiles one node of a template description into a prototype DisplayNode plus per-node rules,
 * then expands it against an ExpressionContext into real nodes. In configure, static class styles,
 * inline styles and attributes are written into the prototype once, while expression values become
 * Binding entries. repeat, vars and gone are kept either as expressions or as precomputed values.
 * expand runs createNode once, or once per repeat item with _index_ and _item_ pushed. createNode
 * clones the prototype, applies class and binding values, attaches the clone to its parent and
 * recurses into the child templates, with variables pushed around each node so children see their
 * ancestors' values.
 */
package mist.flex.template;

import androidx.annotation.NonNull;

import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.DisplayNodeFactory;
import com.lorrezo.android.mist.flex.node.NodeStyleParser;
import com.lorrezo.android.mist.flex.node.NodeFlattenChecker;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateExpressionParser;
import com.lorrezo.android.mist.util.ExpressionUtil;

import app.action.context.TemplateEventObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 模版节点定义（主要用于模版语法的执行与展开）
 *
 */
public class TemplateNode {
    /**
     * Holds every static style and attribute and is never attached itself; createNode clones it
     * for each node it produces.
     */
    private DisplayNode prototype;
    private String viewType;
    //“class”属性表达式
    private Expression classExpr;
    //属性绑定列表
    private LinkedList<Binding> bindings = new LinkedList<>();
    //子节点模版
    private List<TemplateNode> children = new ArrayList<>();
    //“vars”属性
    private List<VarDef> vars;

    //“gone”属性计算结果（true表示节点可见）
    private boolean gone;
    private Expression goneExpr;//表达式

    //“repeat”属性，是否重复生成
    private boolean repeating = false;
    /**
     * Set only when "repeat" parses to an expression, and evaluated again on every expand call.
     */
    private Expression repeatExpr = null;//表达式
    /**
     * Literal repeat data, converted once in parseRepeat and used when repeatExpr is null.
     */
    private RepeatSource repeatSource = null;//非表达式的数据源

    /**
     * gone starts false, which createNode reads as hidden. TemplateNodeFactory.createNode calls
     * parseGone before the node is used.
     */
    public TemplateNode() {
        gone = false;
        goneExpr = null;
        classExpr = null;
    }

    /**
     * 按class名称把模版样式应用到节点
     *
     * @param mistContext mist上下文
     * @param classValue  class名称，以空白分隔
     * @param trueData    目标节点
     */
    private void applyClassStyles(MistContext mistContext, String classValue, DisplayNode trueData) {
        // Each class is flattened into its own map, so the rule that keeps existing longhands only
        // holds inside one class; entries from every class are applied in turn.
        String[] styles = classValue.split("\\s+");
        for (String style : styles) {
            //获取“定义的模版样式” 与该渲染节点关联起来
            Object s = mistContext.templateModel.getTemplateStyle().get(style);
            if (s instanceof Map) {
                Map<String, Object> cs = new HashMap<>();
                flattenStyle((Map<String, Object>) s, cs);
                //展开后的样式逐个赋值到节点
                for (Map.Entry<String, Object> entry : cs.entrySet()) {
                    DisplayNode.STYLE_PARSER.applyStyleAttribute(entry.getKey(), entry.getValue(), trueData);
                }
            }
        }
    }

    /**
     * 添加一个属性绑定
     *
     * @param name       属性名称
     * @param exprOrList 属性表达式
     * @param isStyle    是否样式属性
     */
    private void addBinding(String name, Object exprOrList, boolean isStyle) {
        Binding binding = new Binding();
        binding.name = name;
        binding.expr = exprOrList;
        //是否样式属性
        binding.style = isStyle;
        //是否表达式
        binding.dynamic = (exprOrList instanceof Expression) || (exprOrList instanceof TemplateContainer) && ((TemplateContainer) exprOrList).containsExpressions();
        // createNode applies bindings in this insertion order, after the class styles, so a later
        // binding for the same name is applied last.
        bindings.add(binding);
    }

    /**
     * 展开短名key-value 为长名key-value，无法展开的短名被忽略。
     *
     * @param src  样式 定义列表
     * @param dest 样式属性 键值列表
     */
    private void flattenStyle(Map<String, Object> src, @NonNull Map<String, Object> dest) {
        Iterator it = src.entrySet().iterator();
        Map.Entry en;
        while (it.hasNext()) {
            en = (Map.Entry) it.next();
            //对于 短名属性，展开为长名属性，例如 “margin 16rpx” 展开为 “margin-left 16rpx、margin-top 16rpx ...”
            String key = (String) en.getKey();
            if (NodeStyleParser.boxShorthandNames.contains(key)) {
                // 简写属性的展开
                String[] attrNames = ShorthandExpander.expand(key);
                if (attrNames == null) {
                    continue;
                }
                // 展开赋值，已有的长名属性不覆盖
                for (String attr : attrNames) {
                    // Example with dest empty: {margin: 8} sets margin-left, margin-top,
                    // margin-right and margin-bottom to 8. If dest already held margin-left 4,
                    // that entry stays 4.
                    if (!dest.containsKey(attr)) {
                        dest.put(attr, en.getValue());
                    }
                }
            } else {
                // Plain keys overwrite, so within one source a longhand beats a shorthand
                // whichever comes first: {margin: 8, margin-left: 4} ends with margin-left 4.
                dest.put(key, en.getValue());
            }
        }
    }

    /**
     * Expressions, and containers that hold expressions, become bindings for createNode; every
     * other value goes into the node now. Styles try STYLE_PARSER and fall back to putStyle when
     * it returns false. Other attributes use the node's parser for that name, or putStyle when
     * there is none.
     */
    private void applyAttribute(String name, Object value, DisplayNode trueData, boolean isStyle) {
        //属性（表达式）如果是容器类型的值、而且容器值不包含表达式，则不再需要绑定。
        if (value instanceof Expression) {
            // 需要“动态绑定”
            addBinding(name, value, isStyle);
        } else if (value instanceof TemplateContainer) {
            // 容器类型的值，包含表达式时需要绑定
            if (((TemplateContainer) value).containsExpressions()) {
                // 绑定
                addBinding(name, value, isStyle);
            } else {
                // 样式属性，无法解析时直接写入节点
                if (isStyle) {
                    if (!DisplayNode.STYLE_PARSER.applyStyleAttribute(name, value, trueData)) {
                        trueData.putStyle(name, value, isStyle);
                    }
                } else {
                    // 属性优先交给节点的解析器，否则直接写入节点
                    com.lorrezo.android.mist.flex.node.StyleParser styleParser = trueData.getParser(name);
                    if (styleParser != null) {
                        styleParser.parse(name, value, trueData);
                    } else {
                        trueData.putStyle(name, value, isStyle);
                    }
                }
            }
        } else {
            //单命名属性赋值
            if (isStyle) {
                // 样式属性，无法解析时直接写入节点
                if (!DisplayNode.STYLE_PARSER.applyStyleAttribute(name, value, trueData)) {
                    trueData.putStyle(name, value, isStyle);
                }
            } else {
                // 属性优先交给节点的解析器，否则直接写入节点
                com.lorrezo.android.mist.flex.node.StyleParser styleParser = trueData.getParser(name);
                if (styleParser != null) {
                    styleParser.parse(name, value, trueData);
                } else {
                    trueData.putStyle(name, value, isStyle);
                }
            }
        }
    }

    /**
     * 添加一个“vars”属性表达式
     *
     * @param vars "vars"表达式列表
     */
    private void addVar(Map<String, Object> vars) {
        // Each map entry becomes one VarDef, in the map's iteration order. parseVars creates the
        // vars list before calling this.
        if (vars == null || vars.isEmpty()) {
            return;
        }

        Iterator it = vars.entrySet().iterator();
        //逐个解析表达式
        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();

            VarDef def = new VarDef();
            def.name = (String) en.getKey();

            Object value = en.getValue();
            TemplateExpressionParser parser = new TemplateExpressionParser(false);
            // The result may be an Expression or a plain value; bindVars resolves either form
            // through ExpressionUtil.resolveObject.
            def.value = parser.parseResolved(value);

            this.vars.add(def);
        }
    }

    /**
     * 样式属性写入节点
     */
    private void applyAttributes(DisplayNode trueData, Map<String, Object> attributes) {
        // Every key is treated as a style. Values that parse to expressions still become bindings
        // through applyAttribute instead of being written now.
        Iterator it = attributes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();
            Object val = en.getValue();
            TemplateExpressionParser parser = new TemplateExpressionParser(false);
            val = parser.parseResolved(val);
            applyAttribute((String) en.getKey(), val, trueData, true);
        }
    }


    /**
     * Examples: 3 gives count 3 and no items, so expand pushes _item_ 1, 2 and 3. 2.9 is cut to 2
     * by intValue. A two-element List or Object[] gives count 2 with those items. null, or any
     * non-array type other than these, gives null.
     */
    private RepeatSource toRepeatSource(Object dataSource) {
        if (dataSource instanceof Number) {
            RepeatSource source = new RepeatSource();
            source.count = ((Number) dataSource).intValue();
            return source;
        } else if (dataSource instanceof List) {
            RepeatSource source = new RepeatSource();
            source.items = (List) dataSource;
            source.count = source.items.size();
            return source;
        } else if (dataSource != null && dataSource.getClass().isArray()) {
            RepeatSource source = new RepeatSource();
            source.items = Arrays.asList((Object[]) dataSource);
            source.count = source.items.size();
            return source;
        }
        return null;
    }

    /**
     * 解析子节点
     */
    private void parseChildren(MistContext mistContext, List nodes) {
        // The list is replaced, not appended to. Entries that are not maps are skipped, and each
        // map is built through TemplateNodeFactory.createNode, which recurses into that map's own
        // children.
        children = new ArrayList<>(nodes.size());
        for (Object child : nodes) {
            if (!(child instanceof Map)) {
                continue;
            }
            TemplateNode cTNode = TemplateNodeFactory.createNode(mistContext, Collections.checkedMap((Map<String, Object>) child, String.class, Object.class));
            children.add(cTNode);
        }
    }

    /**
     * 计算并压入“vars”变量
     *
     * @return 是否压入了变量
     */
    private boolean bindVars(ExpressionContext environment) {
        // Returning false tells createNode that there is nothing to pop later.
        if (vars == null || vars.isEmpty()) {
            return false;
        }

        Iterator it = vars.iterator();
        while (it.hasNext()) {
            VarDef def = (VarDef) it.next();
            // Each VarDef is resolved just before it is pushed, so a var can use the vars listed
            // before it as well as variables already in the environment.
            Object value = ExpressionUtil.resolveObject(def.value, environment);
            environment.pushVariable(def.name, value);
        }

        return true;
    }

    /**
     * Only called after bindVars returned true, so vars is non-null here; one entry is popped for
     * each name that bindVars pushed.
     */
    private void unbindVars(ExpressionContext environment) {
        Iterator it = vars.iterator();
        while (it.hasNext()) {
            VarDef def = (VarDef) it.next();
            environment.popVariable(def.name);
        }
    }

    public void configure(MistContext mistContext, Map<String, Object> nodeInfo) {
        // Consumed keys are removed so the attribute loop at the end does not see them. children
        // is removed first because the default type depends on it.
        Object children = nodeInfo.remove("children");

        Object type = nodeInfo.remove("type");
        if (type == null) {
            // Example: no type but a children key gives "stack"; with neither, the type name is
            // empty.
            this.viewType = children != null ? "stack" : "";
        } else {
            this.viewType = String.valueOf(type);
        }

        //创建节点
        int typeId = DisplayNodeFactory.getTypeId(this.viewType);
        DisplayNode prototype = DisplayNodeFactory.createNode(typeId, mistContext);

        Map<String, Object> styles = new HashMap<>();
        boolean useDynamic = false;

        //“class”属性
        Object cTExpr = nodeInfo.remove("class");
        TemplateExpressionParser parser = new TemplateExpressionParser(false);
        cTExpr = parser.parseResolved(cTExpr);

        //“class”为表达式时，样式都需要动态计算
        if (cTExpr instanceof Expression) {
            this.classExpr = (Expression) cTExpr;
            useDynamic = true;
        } else {
            if (cTExpr instanceof String) {
                //静态class（例如class="class-x class-y"）
                String[] names = ((String) cTExpr).split("\\s+");
                for (String name : names) {
                    //获取“样式表”的相应样式 与该渲染节点关联起来
                    Object s = mistContext.templateModel.getTemplateStyle().get(name);
                    if (s instanceof Map) {
                        Map<String, Object> cs = new HashMap<>();
                        flattenStyle((Map<String, Object>) s, cs);
                        // putAll lets a later class replace an earlier one's value: for class "a
                        // b", where a sets margin-left 4 and b sets 6, the result is 6.
                        styles.putAll(cs);
                    }
                }
            }
        }

        //“style”属性
        Object style = nodeInfo.remove("style");
        // Inline style is flattened into the same map after the classes. Plain keys replace class
        // values, but a shorthand leaves class longhands alone: with a static class setting
        // margin-left 4 and inline margin 8, margin-left stays 4.
        if (style instanceof Map) {
            flattenStyle((Map<String, Object>) style, styles);
        }

        //具体样式都收集起来，放在计算队列里面
        if (useDynamic) {
            Iterator it = styles.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry en = (Map.Entry) it.next();
                Object val = en.getValue();
                TemplateExpressionParser parser1 = new TemplateExpressionParser(false);
                val = parser1.parseResolved(val);
                //样式表达式
                addBinding((String) en.getKey(), val, true);
            }
        } else {
            // static styles
            if (!styles.isEmpty()) {
                //直接写入节点
                applyAttributes(prototype, styles);
            }
        }

        // A children value that is not a list still forces the "stack" default above, but adds no
        // child templates.
        if (children instanceof List) {
            parseChildren(mistContext, (List) children);
        }

        // Everything still in the map is treated as an attribute or an event, including any key
        // that earlier steps only read.
        Iterator it = nodeInfo.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry en = (Map.Entry) it.next();
            // Event handlers are stored under the full key, "-once" suffix included, together with
            // the parsed value, which may still be an expression.
            String key = (String) en.getKey();
            Object val = en.getValue();

            TemplateExpressionParser parser1 = new TemplateExpressionParser(false);
            val = parser1.parseResolved(val);

            //处理事件属性
            if (key.startsWith("on-")) {
                // 事件属性以-once结尾表示一次性事件
                boolean once = key.endsWith("-once");
                // 构造事件对象
                TemplateEventObject eventObj = new TemplateEventObject(val, once);
                // 关联事件
                prototype.getEventHandlers().put(key, eventObj);
            } else {
                //处理动态属性 还是 属性
                applyAttribute(key, val, prototype, false);
            }
        }

        this.prototype = prototype;
    }

    /**
     * 展开控件树
     *
     * @return 生成的节点列表
     */
    public List<DisplayNode> expand(MistContext mistContext, ExpressionContext environment, DisplayNode parent, int childIndex) {
        // Nodes are attached to parent inside createNode, fixed ones excepted, so the returned
        // list only reports what this template produced.
        List<DisplayNode> nodeList = new ArrayList<>();
        if (repeating) {
            //如果是重复的，需要重复执行相同的模板表达式
            List cItems = null;
            int maxCount = 0;
            RepeatSource source;
            // The expression is evaluated on every expand, and its Value is recycled once
            // converted. A count of zero or less, or data that is not a number, list or object
            // array, produces no nodes.
            if (repeatExpr != null) {
                Value v = repeatExpr.compute(environment);
                source = toRepeatSource(v.getValue());
                Value.recycle(v, environment);
            } else {
                source = repeatSource;
            }

            if (source == null || source.count <= 0) {
                return nodeList;
            }

            maxCount = source.count;
            cItems = source.items;

            // Every copy gets the same childIndex and its own repeatIndex i. Example: count 2 from
            // a number pushes _index_ 0 with _item_ 1, then _index_ 1 with _item_ 2, popping both
            // after each copy.
            for (int i = 0; i < maxCount; i++) {
                //每次循环中，设置一下item和index的值
                environment.pushVariable("_index_", i);

                //设置_item_数据
                environment.pushVariable("_item_", (cItems != null ? cItems.get(i) : i + 1));

                //创建各子孩子节点
                DisplayNode child = createNode(mistContext, environment, parent, childIndex, i);
                if (child != null) {
                    nodeList.add(child);
                }

                environment.popVariable("_item_");
                environment.popVariable("_index_");
            }
        } else {
            //如果是不需要重复的，则立即执行表达式
            DisplayNode child = createNode(mistContext, environment, parent, childIndex, -1);
            // A hidden node gives null and is left out. The non-repeating call passes -1 as
            // repeatIndex.
            if (child != null) {
                nodeList.add(child);
            }
        }

        return nodeList;
    }

    public DisplayNode createNode(MistContext mistContext, ExpressionContext environment, DisplayNode parent, int childIndex, int repeatIndex) {
        // Vars are pushed before the gone check so that the gone expression can use them.
        boolean hasVar = bindVars(environment);

        boolean exclude = false;
        // A gone expression that evaluates true drops the node. Without an expression, a gone
        // field of false drops it.
        if (goneExpr != null) {
            Value value = goneExpr.compute(environment);
            exclude = ExpressionUtils.toBoolean(value);
            if (exclude) {
                Value.recycle(value, environment);
            }
        } else if (!gone) {
            exclude = true;
        }

        if (exclude) {
            if (hasVar) {
                unbindVars(environment);
            }
            return null;
        }

        DisplayNode child = prototype.clone();//拷贝节点

        Object classValue;
        //动态计算class样式
        if (classExpr != null) {
            classValue = ExpressionUtil.resolveObject(classExpr, environment);
            //需要加载css模版
            if (classValue instanceof String) {
                applyClassStyles(mistContext, (String) classValue, child);
            }
        }

        // 重新计算动态样式属性
        if (bindings != null && !bindings.isEmpty()) {
            Iterator it = bindings.iterator();
            while (it.hasNext()) {
                Binding binding = (Binding) it.next();
                // Style bindings go through the style parser, others through the node's parser.
                if (binding.style) {
                    classValue = ExpressionUtil.resolveObject(binding.expr, environment);
                    DisplayNode.STYLE_PARSER.applyStyleAttribute(binding.name, classValue, child);
                } else {
                    classValue = ExpressionUtil.resolveObject(binding.expr, environment);
                    com.lorrezo.android.mist.flex.node.StyleParser styleParser = child.getParser(binding.name);
                    if (styleParser != null) {
                        styleParser.parse(binding.name, classValue, child);
                    } else {
                        child.putStyle(binding.name, classValue, false);
                    }
                }
            }
        }

        child.setMistContext(mistContext);
        child.setParentNode(parent);
        child.setIndices(childIndex, repeatIndex);

        child.updateNodePath();

        // When the node is fixed, the node is not added to the parent, but its children are still
        // expanded and it is still returned. parent.W stays true only while every added child
        // passes NodeFlattenChecker.canDrawAsSimple.
        if (!child.getFlexNode().fixed) {
            //加入父结点
            parent.addChild(child);
            parent.rasterize = parent.rasterize && NodeFlattenChecker.canDrawAsSimple(child);
        }

        //是否需要解析并创建子节点
        if (this.children != null && !this.children.isEmpty()) {
            for (int i = 0; i < this.children.size(); i++) {
                TemplateNode cnode = (TemplateNode) this.children.get(i);
                cnode.expand(mistContext, environment, child, i);
            }
        }

        // 保存表达式上下文
        child.setExpressionContext(environment);

        // Popping only after the children keeps vars visible to the whole subtree but not to
        // siblings.
        if (hasVar) {
            unbindVars(environment);
        }

        return child;
    }

    /**
     * 解析“gone”属性
     */
    public void parseGone(Map<String, Object> nodeInfo) {
        // No gone key, or a null value, means shown, and a Boolean is inverted. A string that
        // parses to an expression is evaluated per node; a literal is decided once through ExpressionUtils.toBoolean.
        if (!nodeInfo.containsKey("gone")) {
            gone = true;
            return;
        }

        Object value = nodeInfo.get("gone");
        // A template value of true sets the field to false, which createNode reads as hidden.
        if (value instanceof Boolean) {
            gone = !(Boolean) value;
        } else if (value != null) {
            //表达式解析
            Object parsed = new TemplateExpressionParser(false).parseResolved(value);
            if (parsed instanceof Expression) {
                gone = false;
                goneExpr = (Expression) parsed;
            } else {
                gone = !ExpressionUtils.toBoolean(parsed);
            }
        } else {
            gone = true;
        }
    }

    /**
     * 如果节点定义了vars属性，则在子节点动态生成时，可以引用该属性
     */
    public void parseVars(Map<String, Object> nodeInfo) {
        Object value = nodeInfo.get("vars");
        if (value == null) {
            return;
        }

        // The list exists whenever the key is present, even if nothing valid is added; in that
        // case bindVars returns false.
        vars = new ArrayList<>();

        //如果是列表，每一项都要单独解析
        //其它情况，则仅按照一个模版解析即可
        if (value instanceof List) {
            // List elements that are not maps are skipped, and a value that is neither a list nor
            // a map adds no vars.
            List list = (List) value;
            Iterator it = list.iterator();
            Object element;
            while (it.hasNext()) {
                element = it.next();
                if (!(element instanceof Map)) {
                    continue;
                }
                addVar((Map<String, Object>) element);
            }
        } else if (value instanceof Map) {
            addVar((Map<String, Object>) value);
        }
    }

    /**
     * 是否需要重复生成
     */
    public void parseRepeat(Map<String, Object> nodeInfo) {
        repeating = nodeInfo.containsKey("repeat");
        if (repeating) {
            Object value = nodeInfo.get("repeat");
            TemplateExpressionParser praser = new TemplateExpressionParser(false);
            Object parsed = praser.parseNode(value, true);
            if (parsed instanceof Expression) {//模版语法
                repeatExpr = (Expression) parsed;
                repeating = true;
            } else {//非模版语法
                // Examples: "repeat": 0 keeps repeating true with a count-0 source, so expand
                // creates nothing. A non-expression string gives a null source and repeating
                // false, so the node is created once.
                repeatSource = toRepeatSource(value);
                repeating = (repeatSource != null);
            }
        }
    }

    /**
     * One entry of "vars". Its name is pushed and popped as a variable around each created node.
     */
    static class VarDef {
        //变量名称
        String name;
        // 变量值，可以引用其它的变量
        Object value;
    }

    static class RepeatSource {
        //数组
        List items;
        //个数
        int count;
    }

    /**
     * expr is evaluated again through ExpressionUtil.resolveObject for every created node.
     */
    static class Binding {
        boolean dynamic = false;
        /**
         * Selects STYLE_PARSER in createNode; otherwise the node's parser for name, or putStyle,
         * is used.
         */
        boolean style = false;
        //非表达式、表达式、表达式list
        Object expr;
        String name;
    }
}
