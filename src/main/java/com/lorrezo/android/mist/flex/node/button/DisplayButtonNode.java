/*
 * A text node rendered as a ButtonView whose content is centered horizontally and vertically by
 * default. Its resolver maps the "title" and "title-color" keys to the text node's text and color
 * parsers.
 */
package com.lorrezo.android.mist.flex.node.button;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;

import java.util.HashMap;
import java.util.Map;

public class DisplayButtonNode extends DisplayTextNode {

    @Override
    public Object getNodeType() {
        return ButtonView.class;
    }

    public DisplayButtonNode(MistContext context) {
        super(context);
        this.horizontalAlignment = Gravity.CENTER_HORIZONTAL;
        this.verticalAlignment = Gravity.CENTER_VERTICAL;
    }

    @Override
    public ParserResolver getResolver(){
        return propertyParsers;
    }

    @Override
    public View createView(Context context) {
        ButtonView return_button = new ButtonView(context);
        return return_button;
    }

    /**
     * Static, so one resolver and one map built once serve every button node.
     */
    private static ParserResolver propertyParsers = new ParserResolver() {
        Map<String, StyleParser<? extends DisplayNode>> parsers =
            new HashMap<String, StyleParser<? extends DisplayNode>>(){{
                put("title", new DisplayTextNode.TextParser());
                put("title-color", new DisplayTextNode.ColorParser());
            }};

        @Override
        public StyleParser getParser(String key) {
            // Keys missing from the map, including plain text keys, fall through to
            // defaultResolver.
            StyleParser parser = parsers.get(key);
            if (parser != null) {
                return parser;
            } else {
                return defaultResolver.getParser(key);
            }
        }
    };
}
