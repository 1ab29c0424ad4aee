package app.flex.node;

import android.view.Gravity;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.text.DisplayTextNode;
import com.lorrezo.android.mist.util.FlexParseUtil;

import java.util.Map;

/**
 * Text style names for the render tree's text nodes, read from the text node's own tables.
 */
public final class TextStyleParser {

    public static final Map<String, Integer> fontWeightMap = DisplayTextNode.FontWeightParser.fontWeightNames;

    /**
     * The Typeface style of a style name, or -1 when the name is no style (a weight, say).
     */
    public static int parseFontStyle(String name) {
        Integer style = DisplayTextNode.FontStyleParser.fontStyleIndex.get(name);
        return style != null ? style : -1;
    }

    /**
     * Unknown names are left aligned.
     */
    public static int parseTextAlignment(String name) {
        Integer gravity = DisplayTextNode.TextAlignmentParser.textAlignments.get(name);
        return gravity != null ? gravity : Gravity.LEFT;
    }

    /**
     * Unknown names are centered vertically.
     */
    public static int parseVerticalAlignment(String name) {
        Integer gravity = DisplayTextNode.VerticalAlignmentParser.verticalAlignments.get(name);
        return gravity != null ? gravity : Gravity.CENTER_VERTICAL;
    }

    /**
     * Font size in pixels: numbers are points, strings are lengths; 14 when a string does not
     * parse.
     */
    public static float parseFontSize(Object value, MistContext context) {
        long size = value instanceof Number
                ? FlexValue.encode(((Number) value).doubleValue(), FlexValue.Unit.Point)
                : FlexParseUtil.parseLength(String.valueOf(value), FlexValue.encode(14.0, FlexValue.Unit.Point), context.isAppXEnabled());
        return FlexValue.toInt(size, context.getDisplayInfo().getDensity());
    }

    private TextStyleParser() {
    }
}
