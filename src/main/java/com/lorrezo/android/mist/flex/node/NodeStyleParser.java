/*
 * Applies a template object's style attributes to a DisplayNode and its flex node.
 * applyTemplateObject handles "flex" and "display" first, then the box shorthands, then every
 * other entry, so per-side values written later override the shorthand. Each key goes through
 * applyStyleAttribute, which asks the node's own resolver first, then getParser: the '_' short
 * aliases, then the parsersByName table. Each nested parser turns one value (number, string,
 * bytecode value, list or map) into encoded lengths, colors, flags or drawables on node fields.
 * Keys without a parser are kept raw through node.putValue.
 */
package com.lorrezo.android.mist.flex.node;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.bytecode.NumericValue;
import com.lorrezo.android.mist.flex.border.BorderStyle;
import com.lorrezo.android.mist.flex.template.TemplateContainer;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.BackgroundUtil;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.InlineFlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import addon.AddonDisplayNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Style attribute parsers for display node style attributes.
 */
public class NodeStyleParser<T extends DisplayNode> extends AbstractStyleParser<T> implements ParserResolver{
    /**
     * Keys that applyTemplateObject applies in its first pass when short style is off, and that
     * its second pass skips. Iteration follows HashSet order, so the order among these shorthands
     * is not fixed.
     */
    public static Set<String> boxShorthandNames = new HashSet<String>(Arrays.asList("margin", "padding", "border", "border-width", "border-color", "border-radius", "corner-radius"));
    /**
     * Short-style counterparts of the shorthands, used for the first pass when the MistContext
     * reports short style. The second pass always skips these keys, so without short style they
     * are never applied.
     */
    public static Set<String> boxAliasNames = new HashSet<String>(Arrays.asList("_mg", "_pd", "_bdw", "_bdc", "_cr"));

    /**
     * Not registered in parsersByName ("flex" maps to NO_OP there), so flex values take effect
     * only through the explicit step in applyTemplateObject.
     */
    static final StyleParser flexParser = new FlexParser();
    public static final FlexGrowParser flexGrowParser = new FlexGrowParser();
    public static final FlexShrinkParser flexShrinkParser = new FlexShrinkParser();
    public static final FlexBasisParser flexBasisParser = new FlexBasisParser();
    public static final AlignSelfParser alignSelfParser = new AlignSelfParser();
    public static final FixedParser fixedParser = new FixedParser();
    public static final SizeParser sizeParser = new SizeParser();
    public static final MinSizeParser minSizeParser = new MinSizeParser();
    public static final MaxSizeParser maxSizeParser = new MaxSizeParser();
    public static final PaddingParser paddingParser = new PaddingParser();
    public static final MarginParser marginParser = new MarginParser();
    public static final BorderWidthParser borderWidthParser = new BorderWidthParser();
    public static final BorderColorParser borderColorParser = new BorderColorParser();
    public static final CornerRadiusParser cornerRadiusParser = new CornerRadiusParser();
    public static final BackgroundParser backgroundParser = new BackgroundParser();
    public static final BackgroundColorParser backgroundColorParser = new BackgroundColorParser();
    public static final UserInteractionParser userInteractionParser = new UserInteractionParser();
    public static final ClipParser clipParser = new ClipParser();
    public static final AlphaParser alphaParser = new AlphaParser();

    public static final EnlargeSizeParser enlargeSizeParser = new EnlargeSizeParser();
    public static final IsAccessibilityElementParser isAccessibilityElementParser = new IsAccessibilityElementParser();
    public static final AccessibilityLabelParser accessibilityLabelParser = new AccessibilityLabelParser();
    public static final DisableAccessibilityParser disableAccessibilityParser = new DisableAccessibilityParser();
    public static final AccessibilityNodeClassParser accessibilityNodeClassParser = new AccessibilityNodeClassParser();
    public static final AccessibilityElementTypeParser accessibilityElementTypeParser = new AccessibilityElementTypeParser();
    public static final AccessibilitySelectedParser accessibilitySelectedParser = new AccessibilitySelectedParser();
    public static final AccessibilityHintParser accessibilityHintParser = new AccessibilityHintParser();
    public static final ElevationParser elevationParser = new ElevationParser();
    public static final AnimateLayoutChangeParser animateLayoutChangeParser = new AnimateLayoutChangeParser();
    /**
     * Full attribute name to parser lookup consulted by getParser after the '_' alias switch.
     * Later puts replace earlier ones for the same key. Several entries get fresh parser
     * instances, but those still share their class's static index maps.
     */
    final static Map<String, StyleParser> parsersByName = new HashMap<String, StyleParser>(64) {{
        // "properties" is accepted but ignored, so it is not stored through putValue as an unknown
        // key.
        this.put("properties", StyleParser.NO_OP);
        this.put("flex-grow", NodeStyleParser.flexGrowParser);
        this.put("flex-shrink", NodeStyleParser.flexShrinkParser);
        this.put("flex-basis", NodeStyleParser.flexBasisParser);
        this.put("align-self", NodeStyleParser.alignSelfParser);
        this.put("fixed", NodeStyleParser.fixedParser);
        // Each family loop below registers every long-form name of that family with the one shared
        // parser, which then uses the key to pick an array slot.
        for (String name : SizeParser.sizeNames) {
            this.put(name, sizeParser);
        }
        for (String name : MinSizeParser.minSizeNames) {
            this.put(name, minSizeParser);
        }
        for (String name : MaxSizeParser.maxSizeNames) {
            this.put(name, maxSizeParser);
        }
        for (String name : PaddingParser.paddingNames) {
            this.put(name, paddingParser);
        }
        for (String name : MarginParser.marginNames) {
            this.put(name, marginParser);
        }
        for (String name : BorderWidthParser.borderWidthNames) {
            this.put(name, borderWidthParser);
        }
        for (String name : BorderColorParser.borderColorNames) {
            this.put(name, borderColorParser);
        }
        for (String name : CornerRadiusParser.cornerRadiusNames) {
            this.put(name, cornerRadiusParser);
        }
        this.put("background", NodeStyleParser.backgroundParser);
        this.put("background-color", NodeStyleParser.backgroundColorParser);
        this.put("background-image", NodeStyleParser.backgroundParser);
        this.put("user-interaction-enabled", NodeStyleParser.userInteractionParser);
        this.put("clip", NodeStyleParser.clipParser);
        this.put("alpha", NodeStyleParser.alphaParser);

        this.put("enlarge-size", NodeStyleParser.enlargeSizeParser);
        this.put("is-accessibility-element", NodeStyleParser.isAccessibilityElementParser);
        this.put("accessibility-label", NodeStyleParser.accessibilityLabelParser);
        this.put("disable-accessibility", NodeStyleParser.disableAccessibilityParser);
        this.put("accessibility-node-class", NodeStyleParser.accessibilityNodeClassParser);
        this.put("accessibility-element-type", NodeStyleParser.accessibilityElementTypeParser);
        this.put("accessibility-selected", NodeStyleParser.accessibilitySelectedParser);
        this.put("accessibility-hint", NodeStyleParser.accessibilityHintParser);
        this.put("elevation", NodeStyleParser.elevationParser);

        // Parser supplied by DisplayNode itself rather than by a nested class here.
        this.put("immediate-tap", DisplayNode.ImmediateTapParser.instance);

        // Keys registered with NO_OP ("display", "flex") are handled directly in
        // applyTemplateObject. They are listed here so the second pass finds a parser and does not
        // store them raw.
        this.put("position", new PositionParser());
        this.put("display", StyleParser.NO_OP);
        this.put("flex", StyleParser.NO_OP);
        // "opacity" is parsed exactly like "alpha" and writes node.alpha.
        this.put("opacity", new AlphaParser());
        this.put("border-style", new BorderStyleParser());

        // The border-*-radius aliases share CornerRadiusParser's static index map, which already
        // holds these names with the same corner indexes.
        for (String name : CornerRadiusParser.cornerRadiusAliasNames) {
            this.put(name, new CornerRadiusParser());
        }

        // The bare side names "left", "top", "right" and "bottom" write node.marginValues, not the
        // flex margin array.
        for (String name : InsetParser.sideNames) {
            this.put(name, new InsetParser());
        }
        this.put("box-shadow", new BoxShadowParser());
        this.put("overflow", new OverflowParser());
        this.put("visibility", new VisibilityParser());
        this.put("animate-layout-change", NodeStyleParser.animateLayoutChangeParser);
    }};

    /**
     * Returns the value unchanged unless preprocess is set. An Expression is resolved against the
     * context. A TemplateContainer is resolved only when it reports embedded expressions, so
     * static containers skip the resolve call. Any other value passes through as is.
     */
    private Object evaluateValue(Object value, ExpressionContext context, boolean preprocess) {
        if (!preprocess) {
            return value;
        }
        if (value instanceof Expression) {
            value = ExpressionUtil.resolveObject(value, context);
        } else if (value instanceof TemplateContainer) {
            TemplateContainer container = (TemplateContainer) value;
            if (container.containsExpressions()) {
                value = ExpressionUtil.resolveObject(container, context);
            }
        }
        return value;
    }

    /**
     * Maps a numeric align-self code to the flex node's small alignment number. For example 504
     * becomes 1 and 501 becomes 2. Any code outside 501–507 becomes 0.
     */
    public static int mapAlignSelfCode(int encodedCode) {
        switch (encodedCode) {
            case 501:
                return 2;
            case 502:
                return 3;
            case 503:
                return 4;
            case 504:
                return 1;
            case 505:
                return 5;
            case 506:
                return 6;
            case 507:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Collapses layout codes into small values: 509 and 512 both give 1, 510 and 513 give 2, 514
     * gives 3, and anything else gives 0.
     */
    public static int mapLayoutCode(int encodedCode) {
        switch (encodedCode) {
            case 509: return 1;
            case 510: return 2;
            case 512: return 1;
            case 513: return 2;
            case 514: return 3;
            default: return 0;
        }
    }

    /**
     * Applies the style attributes of a template object to a display node.
     */
    public void applyTemplateObject(String name, Object value, T node, boolean preprocess, ExpressionContext context) {
        // Only TemplateObject values are processed. Any other value, and the name argument, leave
        // the node untouched.
        if (value instanceof TemplateObject) {
            TemplateObject map = (TemplateObject) value;
            // "flex" is evaluated and applied first through flexParser. Its entry is visited again
            // in the second pass, but there it maps to NO_OP.
            if (map.containsKey(("flex"))) {
                value = evaluateValue(map.getValueAt("flex"), context, preprocess);
                flexParser.parse("flex", value, node);
            }
            // Compares the raw, unevaluated "display" value, so an expression that would resolve
            // to "none" does not clear layoutMode here.
            if (map.containsKey("display") && "none".equals(map.get("display"))) {
                node.layoutMode = 0;
            }
            // Shorthands go first so that per-side keys, applied later in the entry loop,
            // overwrite the slots the shorthand filled. For example, "margin" 10 with
            // "margin-left" 4 leaves left at 4.
            Set<String> shorthandNames = node.getMistContext().isUseShortStyle() ? boxAliasNames : boxShorthandNames;
            for (String key : shorthandNames) {
                if (!map.containsKey(key)) {
                    continue;
                }
                value = evaluateValue(map.getValueAt(key), context, preprocess);
                applyStyleAttribute(key, value, node);
            }
            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
            // Second pass over every entry, skipping both shorthand sets so nothing from the first
            // pass is applied twice. Each remaining value is evaluated under the same preprocess
            // flag.
            for (Map.Entry<String, Object> entry: entrySet) {
                String key = entry.getKey();
                // The '_' check comes first so that most keys skip the set lookup.
                if (key.charAt(0) == '_' && boxAliasNames.contains(key)) {
                    continue;
                }
                if (!boxShorthandNames.contains(key)) {
                    applyStyleAttribute(key, evaluateValue(entry.getValue(), context, preprocess), node);
                }
            }
        }
    }

    /**
     * Returns true when a parser handled the key and false when the value was only stored raw. A
     * parser from the node's own resolver takes precedence and ends the call without putValue.
     */
    public boolean applyStyleAttribute(String key, Object value, T node) {
        ParserResolver parserResolver = node.getResolver();
        if(parserResolver != null){
            StyleParser parser = parserResolver.getParser(key);
            if(parser != null){
                parser.parse(key, value, node);
                return true;
            }
        }

        // Falls back to this class's alias switch and name table. After parsing, the raw value is
        // also kept on the node when the environment's filterExtraAttribute accepts the key.
        StyleParser parser = getParser(key);
        if (parser != null) {
            parser.parse(key, value, node);
            if (node.getMistContext().env.filterExtraAttribute(key)) {
                node.putValue(key, value);
            }
            return true;
        } else {
            // Unknown keys are kept on the node unparsed so later code can still read them.
            node.putValue(key, value);
            if (node.getMistContext().isDebugMode() && node instanceof AddonDisplayNode) {
            }
            return false;
        }
    }

    @Override
    public StyleParser getParser(String name) {
        // Only names starting with '_' are checked against the short aliases. An unmatched '_'
        // name falls through to the table lookup below, which returns null unless the table holds
        // it.
        if (name.charAt(0) == '_') {
            switch (name) {
                // Both size aliases share one parser, which picks the width or height slot from
                // the key itself.
                case "_h":
                case "_w":
                    return sizeParser;
                case "_iae":
                    return isAccessibilityElementParser;
                case "_acl":
                    return accessibilityLabelParser;
                case "_fx": // fixed
                    return fixedParser;
                case "_fxs": // flex-shrink
                    return flexShrinkParser;
                case "_fxg": // flex-grow
                    return flexGrowParser;
                case "_fxb": // flex-basis
                    return flexBasisParser;
                case "_as": // align-self
                    return alignSelfParser;
                case "_al": // alpha
                    return alphaParser;
                case "_mnw": case "_mnh": // min-width / min-height
                    return minSizeParser;
                case "_mxw": case "_mxh": // max-width / max-height
                    return maxSizeParser;
                case "_bdc": // border-color
                case "_bbc": case "_blc": case "_brc": case "_btc": // border-bottom/left/right/top-color
                    return borderColorParser;
                case "_bdw": // border-width
                case "_bbw": case "_blw": case "_brw": case "_btw": // border-bottom/left/right/top-width
                    return borderWidthParser;
                case "_pd": // padding
                case "_pdl": case "_pdr": case "_pdb": case "_pdt": // padding-l/r/b/t
                    return paddingParser;
                case "_mg": // margin
                case "_mgl": case "_mgr": case "_mgb": case "_mgt": // margin-l/r/b/t
                    return marginParser;
                case "_bgc": // background-color
                    return backgroundColorParser;
                case "_crbl": case "_crbr": case "_crtl": case "_crtr": // corner-radius-bottom/top-left/right
                case "_cr": // corner-radius
                    return cornerRadiusParser;
                case "_uie":
                    return userInteractionParser;
                case "_cl": // clip
                    return clipParser;
                default:
                    break;
            }
        }
        // Full names resolve through parsersByName. A name in neither place yields null, and
        // callers then treat it as an unknown attribute.
        if (parsersByName.containsKey(name)) {
            return parsersByName.get(name);
        }
        return null;
    }

    @Override
    public void parse(String name, Object value, T node) {
        applyTemplateObject(name, value, node, false, null);
    }

    static class AnimateLayoutChangeParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Booleans are used directly, and strings enable the flag only when exactly "true".
            // Any other type leaves animateLayoutChange unchanged.
            if (value instanceof Boolean) {
                node.animateLayoutChange = Boolean.TRUE.equals(value);
            } else if (value instanceof String) {
                node.animateLayoutChange = "true".equals(value);
            }
        }
    }

    static class InsetParser implements StyleParser<DisplayNode> {
        final static String[] sideNames = {"left", "top", "right", "bottom"};
        /**
         * Side name to index into node.marginValues: left 0, top 1, right 2, bottom 3.
         */
        final static Map<String, Integer> sideIndexes = new HashMap<>();
        static {
            for (int i = 0, count = sideNames.length; i < count; ++i) {
                sideIndexes.put(sideNames[i], i);
            }
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Numbers are encoded through FlexValue.encode with unit argument 1. Anything else is
            // turned into text and parsed as a length, falling back to undefined.
            long length;
            if (value instanceof Number) {
                length = FlexValue.encode(((Number)value).floatValue(), 1);
            } else {
                length = FlexParseUtil.parseLength(String.valueOf(value), FlexValue.getUndefined(), node.getMistContext().isAppXEnabled());
            }
            Integer sideIndex = sideIndexes.get(key);
            if (sideIndex != null) {
                node.marginValues[sideIndex] = length;
            } else {
                Arrays.fill(node.marginValues, length);
            }
        }
    }

    static class PositionParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Outside AppX mode "position" is ignored. Inside it, "absolute" makes the flex node
            // fixed and any other value clears fixed.
            if (node.getMistContext().isAppXEnabled()) {
                node.getFlexNode().fixed = "absolute".equals(value);
            }
        }
    }

    static class AccessibilityHintParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Non-string values clear the hint to null rather than keeping the old one.
            node.accessibilityHint = value instanceof String ? ((String) value) : null;
        }
    }

    static class AccessibilitySelectedParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Only Boolean.TRUE selects. Strings such as "true" and all other values store false.
            node.accessibilityChecked = Boolean.TRUE.equals(value);
        }
    }

    static class AccessibilityElementTypeParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            node.accessibilityClassKey = value instanceof String ? ((String) value) : null;
        }
    }

    static class AccessibilityNodeClassParser implements StyleParser<DisplayNode> {

        /**
         * Shared across all nodes, keyed by fully qualified class name, so each class is looked up
         * through Class.forName once per process.
         */
        static ConcurrentHashMap<String, Class> classCache = new ConcurrentHashMap<>();

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            String classStr = value instanceof String ? ((String) value) : null;
            if (TextUtils.isEmpty(classStr)) {
                return;
            }
            // A bare name without a dot is taken as a widget class, e.g. "Button" becomes
            // "android.widget.Button". Names with a package are used as given.
            if (classStr.indexOf(".") < 0) {
                classStr = "android.widget." + classStr;
            }

            if (classCache.containsKey(classStr)) {
                node.accessibilityClass = classCache.get(classStr);
                return;
            }

            // A failed lookup is logged and not cached. The node keeps its previous
            // accessibilityClass, and the same name is tried again on the next parse.
            try {
                Class clazz = Class.forName(classStr);
                classCache.put(classStr, clazz);
                node.accessibilityClass = clazz;
            } catch (Throwable e) {
                LogUtil.error("error occur while get accessibility node info class.", e);
            }
        }
    }

    static class DisableAccessibilityParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Booleans are used directly. Any other value is parsed from its text with false
            // passed as the fallback.
            node.accessibilityHidden = value instanceof Boolean ? (boolean) value : ValueUtils.parseBoolean(String.valueOf(value), false);
        }
    }

    static class IsAccessibilityElementParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Same pattern as disable-accessibility, but the fallback passed is true, so the node
            // is focusable unless the value says otherwise.
            node.focusable = value instanceof Boolean ? (boolean) value : ValueUtils.parseBoolean(String.valueOf(value), true);
        }
    }

    static class AccessibilityLabelParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String name, Object value, DisplayNode node) {
            // Any value is stored in its String.valueOf form, so numbers and booleans become their
            // text.
            node.contentDescription = String.valueOf(value);
        }
    }

    static class BoxShadowParser implements StyleParser<DisplayNode> {
        /**
         * Divisor that turns the shadow length into an elevation: a width of 10 gives about 15.87.
         */
        final float shadowScale = 0.63f;
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            if (value instanceof String) {
                String shadowStr = (String) value;
                String shadowValues = null;
                String[] shadowArray;
                // The third whitespace-separated token before the color is taken as the shadow
                // length. For "0 2px 4px #000", the split on "#" leaves "0 2px 4px ", whose third
                // token is "4px". A color found only at index 0 fails the "> 0" test and falls to
                // the plain split.
                if (shadowStr.indexOf("rgb") > 0) {
                    shadowArray = shadowStr.split("rgb");
                    if (shadowArray.length > 1) {
                        shadowArray = shadowArray[0].split("\\s+");
                    } else {
                        shadowArray = null;
                    }
                    if (shadowArray != null && shadowArray.length > 2) {
                        shadowValues = shadowArray[2];
                    }
                } else if (shadowStr.indexOf("#") > 0) {
                    shadowArray = shadowStr.split("#");
                    if (shadowArray.length > 1) {
                        shadowArray = shadowArray[0].split("\\s+");
                    } else {
                        shadowArray = null;
                    }
                    if (shadowArray != null && shadowArray.length > 2) {
                        shadowValues = shadowArray[2];
                    }
                } else {
                    shadowArray = shadowStr.split("\\s+");
                    if (shadowArray.length > 2) {
                        shadowValues = shadowArray[2];
                    }
                }
                // If no third token was found, shadowValues stays null and parseLength receives
                // that null with zero as the fallback.
                long v = FlexParseUtil.parseLength(shadowValues, FlexValue.getZero(), node.getMistContext().isAppXEnabled());

                // Converts the encoded length to whole pixels with the global density, then scales
                // it. Math.max keeps the elevation at or above 0.
                int shadowWidth = FlexValue.toInt(v, FlexParseUtil.getDensity());
                node.elevation = Math.max(shadowWidth / shadowScale, 0);
            }
        }
    }

    static class ElevationParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Uses the display density from this node's context, unlike BoxShadowParser, which
            // uses FlexParseUtil's global density.
            float density = node.getMistContext().getDisplayInfo().getDensity();
            long v = 0;
            if (value instanceof Number) {
                v = FlexValue.encode(((Number)value).floatValue(), 1);
            } else {
                // Non-numbers are cast straight to String, so the value must be a String or null
                // here.
                v = FlexParseUtil.parseLength((String)value, FlexValue.getZero(), node.getMistContext().isAppXEnabled());
            }
            int elevation = FlexValue.toInt(v, density);
            node.elevation = elevation;
        }
    }

    static class EnlargeSizeParser extends AbstractStyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Applies CSS-style one-to-four value expansion onto touchAreaInsets. [4, 8] gives [4,
            // 8, 4, 8], and [4, 8, 2] gives [4, 8, 2, 8]. Entries after the fourth are read but
            // change nothing. An empty list or a non-list keeps the previous insets.
            if (value instanceof List) {
                List valueList = (List) value;
                if(valueList.size() > 0){
                    // A fresh array is made on each non-empty list, so earlier insets never leak
                    // into the new result.
                    node.touchAreaInsets = new long[4];
                    for(int i = 0; i < valueList.size(); i++){
                        Object inset = valueList.get(i);
                        long length = 0;
                        if (inset instanceof Number) {
                            length = FlexValue.encode(((Number)inset).floatValue(), 1);
                        } else {
                            length = FlexParseUtil.parseLength(String.valueOf(inset), FlexValue.getZero(), node.getMistContext().isAppXEnabled());
                        }
                        if(i == 0){
                            node.touchAreaInsets[0] = length;
                            node.touchAreaInsets[1] = length;
                            node.touchAreaInsets[2] = length;
                            node.touchAreaInsets[3] = length;
                        }else if(i == 1){
                            node.touchAreaInsets[1] = length;
                            node.touchAreaInsets[3] = length;
                        }else if(i == 2){
                            node.touchAreaInsets[2] = length;
                        }else if(i == 3){
                            node.touchAreaInsets[3] = length;
                        }
                    }
                }
            }
        }
    }

    static class AlphaParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Unparseable text falls back to 1.0, fully opaque. Numbers are used as given, with no
            // clamping.
            node.alpha= value instanceof Number ? ((Number)value).floatValue() : ValueUtils.parseFloat(String.valueOf(value), 1.0f);
        }
    }

    static class FixedParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Booleans are used directly. Other values are parsed from text with false passed as
            // the fallback.
            node.getFlexNode().fixed = value instanceof Boolean ? (boolean) value : ValueUtils.parseBoolean(String.valueOf(value), false);
        }
    }

    static class AlignSelfParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Numeric codes go through mapAlignSelfCode. Strings use the inline parser in AppX
            // mode and the align-items parser otherwise, both with 0 as the fallback.
            if (value instanceof Number) {
                node.getFlexNode().alignSelf = mapAlignSelfCode(((Number)value).intValue());
            } else if (node.getMistContext().isAppXEnabled()) {
                node.getFlexNode().alignSelf = InlineFlexParseUtil.parseAlignment((String)value, 0);
            } else {
                node.getFlexNode().alignSelf = FlexParseUtil.parseAlignItems((String) value, 0);
            }
        }
    }

    static class FlexParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            DisplayFlexNode flexNode = node.getFlexNode();
            // A number n acts like "flex: n": grow n, shrink 1, basis zero.
            if (value instanceof Number) {
                flexNode.flexGrow = ((Number) value).floatValue();
                flexNode.flexShrink = 1;
                flexNode.flexBasis = FlexValue.getZero();
            } else {
                // Only the first token is used. "none" gives 0/0/auto, "auto" gives 1/1/auto, and
                // any other first token is read as grow with shrink 1 and basis zero. So "2 0
                // 10px" sets grow 2, shrink 1, basis zero.
                String[] parts = String.valueOf(value).trim().split("\\s+");
                if (parts.length > 0) {
                    if (TextUtils.equals("none", parts[0])) {
                        flexNode.flexGrow = 0;
                        flexNode.flexShrink = 0;
                        flexNode.flexBasis = FlexValue.getAuto();
                    } else if (TextUtils.equals("auto", parts[0])) {
                        flexNode.flexGrow = 1;
                        flexNode.flexShrink = 1;
                        flexNode.flexBasis = FlexValue.getAuto();
                    } else {
                        flexNode.flexGrow = ValueUtils.parseFloat(parts[0], 0);
                        flexNode.flexShrink = 1;
                        flexNode.flexBasis = FlexValue.getZero();
                    }
                }
            }
        }
    }

    static class FlexBasisParser extends AbstractStyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Bytecode values are decoded first, since NumericValue is checked before Number.
            // Plain numbers use FlexValue.fromDouble. Anything else is cast to String and parsed,
            // with undefined as the fallback.
            if (value instanceof NumericValue) {
                node.getFlexNode().flexBasis = FlexParseUtil.parseBytecodeValue((NumericValue)value,
                        node.getMistContext().isAppXEnabled());
            } else if (value instanceof Number) {
                node.getFlexNode().flexBasis = FlexValue.fromDouble(((Number) value).floatValue());
            } else {
                node.getFlexNode().flexBasis = FlexParseUtil.parseLength((String) value,
                        FlexValue.getUndefined(), node.getMistContext().isAppXEnabled());
            }
        }
    }

    static class FlexShrinkParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Text that does not parse falls back to shrink 1, and numbers are used as given.
            node.getFlexNode().flexShrink = value instanceof Number ?
                ((Number) value).floatValue() : ValueUtils.parseFloat(String.valueOf(value), 1);
        }
    }

    static class FlexGrowParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Non-numbers are cast to String and fall back to grow 0 when unparseable.
            node.getFlexNode().flexGrow = value instanceof Number ?
                ((Number) value).floatValue() : ValueUtils.parseFloat((String) value, 0);
        }
    }


    static class PaddingParser extends AbstractStyleParser<DisplayNode> {
        /**
         * Slot order: 0–3 are left, top, right and bottom, 4–5 are start and end, and 6 marks the
         * "padding" shorthand. The short aliases map onto the same indexes.
         */
        final static String[] paddingNames = {"padding-left", "padding-top", "padding-right", "padding-bottom", "padding-start", "padding-end", "padding"};
        final static Map<String, Integer> paddingIndexes = new HashMap<>();
        {
            for (int i = 0, count = paddingNames.length; i < count; ++i) {
                paddingIndexes.put(paddingNames[i], i);
            }
            paddingIndexes.put("_pdl", 0);
            paddingIndexes.put("_pdt", 1);
            paddingIndexes.put("_pdr", 2);
            paddingIndexes.put("_pdb", 3);
            paddingIndexes.put("_pd", 6);
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            int index = paddingIndexes.get(key);
            // Sides default to zero when a string cannot be parsed, while start and end default to
            // undefined. For example, "padding-start" with bad text stores undefined in slot 4.
            if (index < 6) {
                long defaultValue = index < 4 ? FlexValue.getZero() : FlexValue.getUndefined();
                node.getFlexNode().padding[index] = value instanceof Number ? FlexValue.encode(
                        ((Number) value).floatValue(), 1) :
                        FlexParseUtil.parseLength((String) value, defaultValue, node.getMistContext().isAppXEnabled());
            } else { // index == 6
                // The shorthand value goes to DisplayFlexNode.fillMultiValue for slots 0 through
                // 3. Start and end are left untouched.
                DisplayFlexNode.fillMultiValue(value, node.getFlexNode().padding, 0, 4, false,
                        node.getMistContext().isAppXEnabled());
            }
        }
    }

    static class MarginParser extends AbstractStyleParser<DisplayNode> {
        /**
         * Same slot layout as padding, plus 7 for margin-horizontal and 8 for margin-vertical.
         * Those two are handled through fillSingleDirectionValue, not as array slots.
         */
        final static String[] marginNames = {"margin-left", "margin-top", "margin-right", "margin-bottom",  "margin-start", "margin-end", "margin", "margin-horizontal", "margin-vertical"};
        final static Map<String, Integer> marginIndexes = new HashMap<>();
        static {
            for (int i = 0, count = marginNames.length; i < count; ++i) {
                marginIndexes.put(marginNames[i], i);
            }
            marginIndexes.put("_mgl", 0);
            marginIndexes.put("_mgt", 1);
            marginIndexes.put("_mgr", 2);
            marginIndexes.put("_mgb", 3);
            marginIndexes.put("_mg", 6);
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            int index = marginIndexes.get(key);
            if (index < 6) {
                long defaultValue = index < 4 ? FlexValue.getZero() : FlexValue.getUndefined();
                node.getFlexNode().margin[index] = value instanceof Number ? FlexValue.encode(((Number) value).floatValue(), 1) :
                        FlexParseUtil.parseLength((String) value, defaultValue, node.getMistContext().isAppXEnabled());
            } else if (index == 6) {
                DisplayFlexNode.fillMultiValue(value, node.getFlexNode().margin, 0, 4, false, node.getMistContext().isAppXEnabled());
            } else { // index == 7 (margin-horizontal) || index == 8 (margin-vertical)
                DisplayFlexNode.fillSingleDirectionValue(value, node.getFlexNode().margin, index == 7 ? 0 : 1);
            }
        }
    }

    static class MaxSizeParser extends AbstractStyleParser<DisplayNode> {
        final static String[] maxSizeNames = { "max-width", "max-height" };
        final static Map<String, Integer> maxSizeIndexes = new HashMap<>();
        static {
            for (int i = 0, count = maxSizeNames.length; i < count; ++i) {
                maxSizeIndexes.put(maxSizeNames[i], i);
            }
            maxSizeIndexes.put("_mxw", 0);
            maxSizeIndexes.put("_mxh", 1);
        }
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            int index = maxSizeIndexes.get(key);
            // Numbers are stored through fromDouble. Other values go to fillLongValue, which
            // leaves the slot untouched for empty strings and for unsupported types.
            if (value instanceof Number) {
                node.getFlexNode().maxSize[maxSizeIndexes.get(key)] = FlexValue.fromDouble(((Number) value).floatValue());
            } else {
                fillLongValue(node.getFlexNode().maxSize, index, value, node.getMistContext().isAppXEnabled());
            }
        }
    }

    static class MinSizeParser extends AbstractStyleParser<DisplayNode> {
        final static String[] minSizeNames = { "min-width", "min-height" };
        final static Map<String, Integer> minSizeIndexes = new HashMap<>();
        static {
            for (int i = 0, count = minSizeNames.length; i < count; ++i) {
                minSizeIndexes.put(minSizeNames[i], i);
            }
            minSizeIndexes.put("_mnw", 0);
            minSizeIndexes.put("_mnh", 1);
        }
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // A key outside the min-size names is ignored rather than looked up.
            if (!minSizeIndexes.containsKey(key)) {
                return;
            }
            int index = minSizeIndexes.get(key);
            if (value instanceof Number) {
                node.getFlexNode().minSize[minSizeIndexes.get(key)] = FlexValue.fromDouble(((Number) value).floatValue());
            } else {
                fillLongValue(node.getFlexNode().minSize, index, value, node.getMistContext().isAppXEnabled());
            }
        }
    }

    static class SizeParser implements StyleParser<DisplayNode> {
        final static String[] sizeNames = { "width", "height" };
        final static Map<String, Integer> sizeIndexes = new HashMap<>();
        static {
            for (int i = 0, count = sizeNames.length; i < count; ++i) {
                sizeIndexes.put(sizeNames[i], i);
            }
            sizeIndexes.put("_w", 0);
            sizeIndexes.put("_h", 1);
        }

        @Override
        public void parse(String name, Object value, DisplayNode node) {
            // Strings parse with auto as the fallback, so bad text makes the dimension auto. A
            // name outside the four size keys leaves the size array unchanged.
            long val = value instanceof Number ? FlexValue.fromDouble(((Number)value).floatValue()) :
                    FlexParseUtil.parseLength((String) value, FlexValue.getAuto(), node.getMistContext().isAppXEnabled());
            Integer index = sizeIndexes.get(name);
            if (index != null) {
                node.getFlexNode().size[index] = val;
            }
        }
    }

    static class BorderStyleParser implements StyleParser<DisplayNode> {
        /**
         * Built from every BorderStyle constant, keyed by its nativeString. Unknown or null values
         * fall back to SOLID.
         */
        static final HashMap<String, BorderStyle> borderStyles = new HashMap<String, BorderStyle>() { {
            for (BorderStyle borderStyle: BorderStyle.values()) {
                put(borderStyle.nativeString, borderStyle);
            }
        }};

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            node.borderStyle = borderStyles.containsKey(String.valueOf(value)) ?  borderStyles.get(String.valueOf(value)) : BorderStyle.SOLID;
        }
    }

    static class BorderColorParser implements StyleParser<DisplayNode> {
        final static String[] borderColorNames = {"border-left-color", "border-top-color", "border-right-color", "border-bottom-color", "border-color"};
        final static Map<String, Integer> borderColorIndexes = new HashMap<>();
        static {
            for (int i = 0, count = borderColorNames.length; i < count; ++i) {
                borderColorIndexes.put(borderColorNames[i], i);
            }
            borderColorIndexes.put("_blc", 0);
            borderColorIndexes.put("_btc", 1);
            borderColorIndexes.put("_brc", 2);
            borderColorIndexes.put("_bbc", 3);
            borderColorIndexes.put("_bdc", 4);
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // A numeric value sets all four slots at once, whatever the key, and sets borderFlag.
            if (value instanceof Number) {
                for (int i = 0, count = node.borderWidths.length; i < count; i++) {
                    node.borderWidths[i] = ((Number)value).intValue();
                }
                node.borderFlag = true;
                return;
            }
            // In AppX mode the color string is resolved with alpha support and 0xFF000000 as the
            // fallback. Otherwise alpha is off and the fallback is 0.
            int index = borderColorIndexes.get(key);
            boolean hasAlpha = node.getMistContext().isAppXEnabled();
            int vn = FlexParseUtil.resolveColor((String)value, hasAlpha ? 0xFF000000 : 0, hasAlpha);
            // Indexes 0–3 set one side, and index 4 ("border-color" or "_bdc") fills all sides.
            // borderFlag records whether a value was stored.
            if (index < node.borderWidths.length) {
                node.borderWidths[index] = vn;
                node.borderFlag = true;
            } else if (index == 4) {
                Arrays.fill(node.borderWidths, vn);
                node.borderFlag = true;
            } else {
                node.borderFlag = false;
            }

        }
    }

    static class BorderWidthParser extends AbstractStyleParser<DisplayNode> {
        final static String[] borderWidthNames = {"border-left-width", "border-top-width", "border-right-width", "border-bottom-width", "border-width"};
        final static Map<String, Integer> borderWidthIndexes = new HashMap<>();
        static {
            for (int i = 0, count = borderWidthNames.length; i < count; ++i) {
                borderWidthIndexes.put(borderWidthNames[i], i);
            }
            borderWidthIndexes.put("_blw", 0);
            borderWidthIndexes.put("_btw", 1);
            borderWidthIndexes.put("_brw", 2);
            borderWidthIndexes.put("_bbw", 3);
            borderWidthIndexes.put("_bdw", 4);
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            int index = borderWidthIndexes.get(key);
            // initBorder is called before any write, so that the border array exists ahead of the
            // single-side or shorthand fill.
            if (index < 4) {
                node.getFlexNode().initBorder();
                long defaultValue = FlexValue.getZero();
                // A side's width falls back to zero when its text does not parse.
                node.getFlexNode().border[index] = value instanceof Number ? FlexValue.encode(((Number) value).floatValue(), 1) :
                        FlexParseUtil.parseLength((String) value, defaultValue, node.getMistContext().isAppXEnabled());
            } else if (index == 4) {
                node.getFlexNode().initBorder();
                DisplayFlexNode.fillMultiValue(value, node.getFlexNode().border, 0, 4, false, node.getMistContext().isAppXEnabled());
            }
        }
    }

    static class CornerRadiusParser implements StyleParser<DisplayNode> {
        final static String[] cornerRadiusNames = {"corner-radius-top-left", "corner-radius-top-right", "corner-radius-bottom-right", "corner-radius-bottom-left", "corner-radius"};
        final static String[] cornerRadiusAliasNames = {"border-top-left-radius", "border-top-right-radius", "border-bottom-right-radius", "border-bottom-left-radius", "border-radius"};

        /**
         * Both name families and the short aliases map onto the same corner order: 0 top-left, 1
         * top-right, 2 bottom-right, 3 bottom-left, and 4 for all corners.
         */
        final static Map<String, Integer> cornerRadiusIndexes = new HashMap<>();
        static {
            for (int i = 0, count = cornerRadiusNames.length; i < count; ++i) {
                cornerRadiusIndexes.put(cornerRadiusNames[i], i);
            }
            for (int i = 0, count = cornerRadiusAliasNames.length; i < count; ++i) {
                cornerRadiusIndexes.put(cornerRadiusAliasNames[i], i);
            }
            cornerRadiusIndexes.put("_crtl", 0);
            cornerRadiusIndexes.put("_crtr", 1);
            cornerRadiusIndexes.put("_crbr", 2);
            cornerRadiusIndexes.put("_crbl", 3);
            cornerRadiusIndexes.put("_cr", 4);
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            long defaultValue = FlexValue.getZero();
            // The eight-slot radius array is created lazily and zero-filled, so setting one corner
            // leaves the other corners at zero.
            if (node.cornerRadii == null) {
                node.cornerRadii = new long[8];
                Arrays.fill(node.cornerRadii, FlexValue.getZero());
            }
            Integer index = cornerRadiusIndexes.get(key);
            long radius;
            if (value instanceof Number) {
                radius = FlexValue.encode(((Number) value).floatValue(), 1);
            } else {
                radius = FlexParseUtil.parseLength((String) value, defaultValue, node.getMistContext().isAppXEnabled());
            }
            if (index == 4) { // all corners
                Arrays.fill(node.cornerRadii, radius);
            } else {
                // Each corner owns two adjacent slots that both get the same radius. For example,
                // top-right (index 1) writes slots 2 and 3.
                node.cornerRadii[index * 2] = radius;
                node.cornerRadii[index * 2 + 1] = radius;
            }
        }
    }

    static class BackgroundParser  implements StyleParser<DisplayNode> {

        /**
         * Splits while keeping parenthesised groups intact. Each run after a "(" up to the next
         * ")" is swapped for "...", the text is split, and the saved runs are put back in order.
         * "to right, rgba(0, 0, 0, 0.5) 10%, red" splits into "to right", "rgba(0, 0, 0, 0.5) 10%"
         * and "red".
         */
        private String[] splitPreservingGroups(String value, String splitter) {
            Matcher matcher = Pattern.compile("(?<=\\()[^\\)]+").matcher(value);
            Queue<String> groupValues = new LinkedList<>();
            while (matcher.find()) {
                groupValues.offer(matcher.group());
            }
            String[] gradientArguments;
            // With no groups the plain split is returned unchanged.
            if (groupValues.peek() == null) {
                gradientArguments = value.split(splitter);
            } else {
                gradientArguments = matcher.replaceAll("...").split(splitter);
                int length = gradientArguments.length;
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        if (gradientArguments[i] != null && gradientArguments[i].contains("(...)")) {
                            gradientArguments[i] = gradientArguments[i].replace("(...)", "(" + groupValues.poll() + ")");
                        }
                    }
                }
            }
            return gradientArguments;
        }

        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // A number is used as the color value directly, and the other background fields keep
            // their values.
            if (value instanceof Number) {
                node.backgroundColor = ((Number)value).intValue();

            } else if (value instanceof Map) {
                // State-name to color maps become a list of state colors. Entries whose name has
                // no state set in BackgroundUtil are parsed but dropped.
                Set<Map.Entry<String, Object>> entries = ((TemplateObject)value).entrySet();
                List<BackgroundUtil.StateColor> drawables = new ArrayList<>();
                for (Map.Entry<String, Object> entry: entries) {
                    int[] drawableState = BackgroundUtil.STATE_SETS_BY_NAME.get(entry.getKey());
                    int colorValue = FlexParseUtil.parseColorOrDefault(String.valueOf(entry.getValue()), node.getMistContext().isAppXEnabled());
                    if (drawableState != null) {
                        drawables.add(new BackgroundUtil.StateColor(drawableState, colorValue));
                    }
                }
                node.backgroundStateColors = drawables;
            } else {
                String background = (String)value;
                if (!TextUtils.isEmpty(background) && background.startsWith("linear-gradient")) {
                    // Strips "linear-gradient(" and the last character, so the value is expected
                    // to end with ")". The first argument is the direction, and each later
                    // argument is a color with an optional stop.
                    String params = background.substring("linear-gradient".length() + 1, background.length() - 1);
                    String[] gradientArguments = splitPreservingGroups(params, ",\\s*");
                    if (gradientArguments.length > 0) {
                        // Arrays are sized one less than the argument count because argument 0 is
                        // the direction. Stops not given stay at the array default of 0.
                        int[] gradientColors = new int[gradientArguments.length -1];
                        long[] gradientColorStops = new long[gradientArguments.length -1];

                        for (int i = 1; i < gradientArguments.length; i++) {
                            if (!TextUtils.isEmpty(gradientArguments[i])) {
                                String[] gradientColorInfo = splitPreservingGroups(gradientArguments[i], "\\s+");
                                if (gradientColorInfo.length > 0) {
                                    gradientColors[i - 1] = FlexParseUtil.parseColorOrDefault(gradientColorInfo[0], node.getMistContext().isAppXEnabled());
                                }
                                if (gradientColorInfo.length > 1 && !TextUtils.isEmpty(gradientColorInfo[1])) {
                                    gradientColorStops[i - 1] = FlexParseUtil.parseLength(gradientColorInfo[1], FlexValue.getAuto(), node.getMistContext().isAppXEnabled());
                                }
                            }
                        }
                        GradientDrawable.Orientation orientation;
                        // A named orientation is tried first, then an angle. If the angle parses
                        // as NaN, no gradient drawable is set and the previous one stays.
                        if ((orientation = BackgroundUtil.parseGradientOrientation(gradientArguments[0])) != null) {
                            node.backgroundDrawable = BackgroundUtil.createLinearGradient(orientation, 0, gradientColors, gradientColorStops);
                        } else {
                            double angle = BackgroundUtil.parseGradientAngle(gradientArguments[0]);
                            if (!Double.isNaN(angle)) {
                                node.backgroundDrawable = BackgroundUtil.createLinearGradient(null, angle, gradientColors, gradientColorStops);
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(background)) {
                    node.backgroundColor = FlexParseUtil.parseColorOrDefault(background, node.getMistContext().isAppXEnabled());
                } else if (value == null) {
                    node.backgroundColor = 0;
                    node.backgroundDrawable = null;
                }
            }
        }
    }

    static class BackgroundColorParser  implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Same state-color handling as BackgroundParser, but gradients are not recognised
            // here: any non-empty string is parsed as a single color.
            if (value instanceof Map) {
                Set<Map.Entry<String, Object>> entries = ((TemplateObject)value).entrySet();
                List<BackgroundUtil.StateColor> drawables = new ArrayList<>();
                for (Map.Entry<String, Object> entry: entries) {
                    int[] drawableState = BackgroundUtil.STATE_SETS_BY_NAME.get(entry.getKey());
                    int colorValue = FlexParseUtil.parseColorOrDefault(String.valueOf(entry.getValue()), node.getMistContext().isAppXEnabled());
                    if (drawableState != null) {
                        drawables.add(new BackgroundUtil.StateColor(drawableState, colorValue));
                    }
                }
                node.backgroundStateColors = drawables;
            } else if (value instanceof Number) {
                node.backgroundColor = ((Number)value).intValue();
            } else {
                String background = (String)value;
                if (!TextUtils.isEmpty(background)) {
                    node.backgroundColor = FlexParseUtil.parseColorOrDefault(background, node.getMistContext().isAppXEnabled());
                } else if (value == null) {
                    node.backgroundColor = 0;
                    node.backgroundDrawable = null;
                }
            }
        }
    }

    static class UserInteractionParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Non-Boolean values are cast to String and parsed with false as the fallback.
            node.userInteractionEnabled = value instanceof Boolean ? (boolean) value : ValueUtils.parseBoolean((String)value, false);
        }
    }

    static class VisibilityParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Only "hidden" sets the flag. Any other value leaves hidden as it was and never
            // clears it.
            if (TextUtils.equals(String.valueOf(value), "hidden")) {
                node.hidden = true;
            }
        }
    }

    static class OverflowParser implements StyleParser<DisplayNode> {

        @Override
        public void parse(String key, Object anObject, DisplayNode node) {
            // Case-insensitive "hidden" sets debugMode, and any other value clears it. ClipParser
            // writes the same field, so whichever of "overflow" and "clip" is applied last decides
            // it.
            node.debugMode = "hidden".equalsIgnoreCase(String.valueOf(anObject));
        }
    }

    static class ClipParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object value, DisplayNode node) {
            // Booleans are used directly, and other values are cast to String and parsed with
            // false as the fallback.
            node.debugMode = value instanceof Boolean ? (boolean) value : ValueUtils.parseBoolean((String)value, false);
        }
    }

    /**
     * Stores one encoded length into array[index]. hasAlpha is passed on as the AppX flag to the
     * bytecode and length parsers. Bytecode values are checked before plain numbers. Strings parse
     * with auto as the fallback. Empty strings and other types leave the slot unchanged.
     */
    public static void fillLongValue(long[] array, int index, Object value, boolean hasAlpha) {
        if (value instanceof NumericValue) {
            array[index] = FlexParseUtil.parseBytecodeValue((NumericValue) value, hasAlpha);
        } else if (value instanceof Number) {
            array[index] = FlexValue.fromDouble(((Number) value).floatValue());
        } else if (value instanceof String) {
            String width = (String) value;
            if (!TextUtils.isEmpty(width)) {
                array[index] = FlexParseUtil
                        .parseLength(width, FlexValue.getAuto(), hasAlpha);
            }
        }
    }
}
