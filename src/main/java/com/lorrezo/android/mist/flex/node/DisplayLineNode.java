/*
 * Display node drawn as a DashedLineView, holding a color, a dash length and a gap length. The
 * shared parserResolver maps the style keys color, dash-length and space-length to setters that
 * write these fields. The two lengths are multiplied by the node's density. Both view paths pass
 * the fields to the view: a new view through its constructor, a reused one through setupDash.
 */
package com.lorrezo.android.mist.flex.node;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.ValueUtils;

import java.util.HashMap;
import java.util.Map;

public class DisplayLineNode extends DisplayNode {

    /**
     * Defaults are transparent with zero dash and gap lengths; the lengths are stored already
     * multiplied by density.
     */
    public int color = Color.TRANSPARENT;
    public float dashLength = 0;
    public float spaceLength = 0;


    public DisplayLineNode(MistContext mistContext) {
        super(mistContext, false);
    }

    /**
     * A view of another type is returned without dash setup.
     */
    @Override
    public View getViewInternal(Context context, ViewGroup container, View view) {
        view = super.getViewInternal(context, container, view);
        if (view instanceof DashedLineView) {
            ((DashedLineView) view).setupDash(color, dashLength, spaceLength);
        }
        return view;
    }

    @Override
    public Object getNodeType() {
        return DashedLineView.class;
    }

    @Override
    public ParserResolver getResolver() {
        return parserResolver;
    }

    @Override
    protected View createDefaultView(Context context) {
        return new DashedLineView(context, color, dashLength, spaceLength);
    }

    /**
     * One resolver is shared by all line nodes; an unknown key returns null from the map.
     */
    static ParserResolver parserResolver = new ParserResolver(){
        Map<String, StyleParser<? extends DisplayNode>> attributeSetters = new HashMap<String, StyleParser<? extends DisplayNode>>() {{
            put("color", new ColorSetter());
            put("dash-length", new DashLengthSetter());
            put("space-length", new SpaceLengthSetter());
        }};

        @Override
        public StyleParser getParser(String key) {
            return attributeSetters.get(key);
        }
    };

    static class ColorSetter implements StyleParser<DisplayLineNode> {
        @Override
        public void parse(String key, Object value, DisplayLineNode node) {
            // The value is cast to String, so a non-string color throws; a string that cannot be
            // parsed gives 0 (transparent).
            node.color = FlexParseUtil.parseColorOrDefault((String) value, node.getMistContext().isAppXEnabled());
        }
    }

    /**
     * Takes a Number, or a string parsed with 0 as the fallback, then multiplies by density: "3"
     * at density 2 gives 6. Any other type fails the String cast. SpaceLengthSetter works the same
     * way for the gap length.
     */
    static class DashLengthSetter implements StyleParser<DisplayLineNode> {
        @Override
        public void parse(String key, Object value, DisplayLineNode node) {
            node.dashLength = (value instanceof Number? ((Number) value).floatValue():
                    ValueUtils.parseFloat((String) value, 0))* node.density;
        }
    }
    static class SpaceLengthSetter implements StyleParser<DisplayLineNode> {
        @Override
        public void parse(String key, Object value, DisplayLineNode node) {
            node.spaceLength = (value instanceof Number? ((Number) value).floatValue():
                        ValueUtils.parseFloat((String) value, 0))* node.density;
        }
    }

}
