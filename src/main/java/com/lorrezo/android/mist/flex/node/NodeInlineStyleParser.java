/*
 * Parses an inline style string such as "flex: 1; margin: 4px; opacity: 0.5" into single
 * properties and applies each one to a DisplayNode. parse splits the text into key/value pairs and
 * handles flex and display on the spot. It collects the rest in a map, then applies box shorthand
 * keys before all others. applyStyle picks a parser for each key, preferring one supplied by the
 * node's host ParserResolver over the shared static table. It warns in debug mode when neither
 * lookup knows the key.
 */
package com.lorrezo.android.mist.flex.node;

import android.text.TextUtils;

import addon.AddonDisplayNode;
import androidx.collection.ArrayMap;
import com.lorrezo.android.mist.util.InlineFlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class NodeInlineStyleParser<T extends DisplayNode> implements StyleParser<T> {
    /**
     * Shared by every instance. A property with several names is registered once per name from its
     * name array, each name with its own parser instance. parse handles flex and display with
     * values itself. NO_OP keeps a bare "flex" or "display" key from being reported as
     * unsupported.
     */
    static final Map<String, StyleParser> parsers = new HashMap<String, StyleParser>(64) {{
        put("position", new NodeStyleParser.PositionParser());
        put("flex", StyleParser.NO_OP); //先跳过
        put("display", StyleParser.NO_OP);
        put("align-self", new AlignSelfParser());
        put("flex-basis", new NodeStyleParser.FlexBasisParser());
        put("flex-grow", new NodeStyleParser.FlexGrowParser());
        put("flex-shrink", new NodeStyleParser.FlexShrinkParser());
        for (String s : NodeStyleParser.BorderWidthParser.borderWidthNames) {
            put(s, new NodeStyleParser.BorderWidthParser());
        }
        for (String s : NodeStyleParser.CornerRadiusParser.cornerRadiusNames) {
            put(s, new NodeStyleParser.CornerRadiusParser());
        }
        for (String s : NodeStyleParser.BorderColorParser.borderColorNames) {
            put(s, new NodeStyleParser.BorderColorParser());
        }
        put("border-style", new NodeStyleParser.BorderStyleParser());
        put("box-shadow", new NodeStyleParser.BoxShadowParser());
        for (String s : NodeStyleParser.InsetParser.sideNames) {
            put(s, new NodeStyleParser.InsetParser());
        }
        for (String s : NodeStyleParser.CornerRadiusParser.cornerRadiusAliasNames) {
            put(s, new NodeStyleParser.CornerRadiusParser());
        }
        for (String s : NodeStyleParser.MarginParser.marginNames) {
            put(s, new NodeStyleParser.MarginParser());
        }
        for (String s : NodeStyleParser.PaddingParser.paddingNames) {
            put(s, new NodeStyleParser.PaddingParser());
        }
        put("background-color", new NodeStyleParser.BackgroundColorParser());
        put("background", new NodeStyleParser.BackgroundParser());
        put("background-image", new NodeStyleParser.BackgroundParser());
        put("opacity", new NodeStyleParser.AlphaParser());
        for (String s : NodeStyleParser.SizeParser.sizeNames) {
            put(s, new NodeStyleParser.SizeParser());
        }
        for (String s : NodeStyleParser.MaxSizeParser.maxSizeNames) {
            put(s, new NodeStyleParser.MaxSizeParser());
        }
        for (String s : NodeStyleParser.MinSizeParser.minSizeNames) {
            put(s, new NodeStyleParser.MinSizeParser());
        }
        put("visibility", new NodeStyleParser.VisibilityParser());
    }};

    /**
     * Null for any name not in the table.
     */
    public StyleParser getParser(String name) {
        return parsers.containsKey(name) ? parsers.get(name) : null;
    }


    @Override
    public void parse(String name, Object value, T node) {
        // Nothing is applied for null or an empty string. Any other value, including a non-String
        // one, is turned into text with String.valueOf before it is split.
        if (value == null || "".equals(value)) {
            return;
        }
        // String.split drops trailing empty segments, so a final ';' adds no entry.
        String[] valueKV = String.valueOf(value).split(";");

        // If a key appears twice in the string, only its last value is kept, because a later put
        // replaces the earlier one.
        Map<String, Object> tempStyles = new ArrayMap<>();
        for (String kvStr : valueKV) {
            // All text after the first colon becomes the value, including any further colons. A
            // blank segment such as the middle of "a;;b" yields an
            // empty key.
            String[] kValue = kvStr.split(":", 2);
            String key = kValue[0].trim();
            kValue[0] = key;
            if (kValue.length > 1) {
                kValue[1] = kValue[1].trim();

                // flex is applied at once through NodeStyleParser.flexParser. It therefore takes
                // effect before any key stored in tempStyles, whatever its position in the string.
                if (TextUtils.equals("flex", kValue[0])) {
                    NodeStyleParser.flexParser.parse("flex", kValue[1], node);
                } else if (TextUtils.equals("display", kValue[0])) {
                    // Only the value none has an effect, setting layoutMode to 0. display: flex or
                    // any other value is dropped.
                    if ("none".equals(kValue[1])) {
                        node.layoutMode = 0; //hide
                    }
                } else {
                    //add to tempStyle
                    tempStyles.put(kValue[0], kValue[1]);
                }
            } else {
                //对于没有value的kv pair， 也应该留下，因为可能是单个的key属性， 比如 display
                tempStyles.put(key, "");
            }
        }

        //先解析 boxShorthandNames 中的属性
        for (String boxName : NodeStyleParser.boxShorthandNames) {
            // Keys in boxShorthandNames are applied first, in the order of that collection. The
            // next loop skips them, so each is applied only once and every other key runs after
            // all shorthands present.
            if (!tempStyles.containsKey(boxName)) {
                continue;
            }
            applyStyle(boxName, tempStyles.get(boxName), node);
        }

        // The remaining keys, including bare keys stored with an empty value, go through
        // applyStyle in the map's iteration order.
        for (Map.Entry<String, Object> entry : tempStyles.entrySet()) {
            if (NodeStyleParser.boxShorthandNames.contains(entry.getKey())) {
                continue;
            }

            applyStyle(entry.getKey(), entry.getValue(), node);
        }
    }

    /**
     * Returns true when some parser handled the key. The host node's resolver is asked first, so
     * it can override the shared table for a name such as opacity. A key is reported only when
     * both lookups return null, and only in debug mode for nodes that are not an AddonDisplayNode.
     */
    protected boolean applyStyle(String name, Object value, T node){
        ParserResolver parserResolver = node.getHostNode();
        if (parserResolver != null) {
            StyleParser itemParser = parserResolver.getParser(name);
            if (itemParser != null) {
                itemParser.parse(name, value, node);
                return true;
            }
        }

        StyleParser parser = getParser(name);
        if (parser != null){
            parser.parse(name, value, node);
            return true;
        }else {
            if (node.getMistContext().isDebugMode()
                    && !(node instanceof AddonDisplayNode)) {
                LogUtil.warn("the attribute named '" + name + "' in style for '" + node.type + "' is not supported.");
            }

            return false;
        }
    }

    /**
     * Registered under align-self. The value is cast to String, which holds for values coming from
     * parse because every value stored there is a String.
     */
    static class AlignSelfParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String name, Object value, DisplayNode node) {
            node.getFlexNode().alignSelf = InlineFlexParseUtil.parseAlignment((String) value,
                    0);
        }
    }
}
