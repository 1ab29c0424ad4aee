/*
 * Renders a named icon glyph from the bundled icon font, either as a TextView or, when the node
 * can be flattened, as a pooled IconDrawable. Style keys are routed through findStyleParser to the
 * nested parsers. The parsers fill the glyph text, the size and the two colour fields, and the
 * flex layout then calls measure, which reports a square of the parsed size. getViewInternal and
 * createDrawableContent both read these fields, so styles must be parsed before either is called.
 */
package com.lorrezo.android.mist.flex.node.icon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayFlexNode;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeFlattenChecker;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.node.pool.NodePool;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DisplayIconNode extends DisplayNode implements DisplayFlexNode.MeasureImpl {

    /**
     * Glyph string chosen by TypeParser; it stays null when no known "_type" has been parsed.
     */
    private String text;
    /**
     * Packed FlexValue length, zero until SizeParser runs; it serves as the flex width and height
     * and as the font size.
     */
    private long size = FlexValue.getZero();
    private int activeColor = 0;
    /**
     * Chooses between activeColor (from the "color" style) and defaultColor (from the "_type"
     * table) wherever a colour is applied; a non-string "color" clears it so the type colour
     * applies again.
     */
    private boolean colorSet = false;
    private int defaultColor = 0;
    /**
     * Loaded lazily on the first view creation and shared by every instance; if loading fails it
     * stays null and the TextView keeps its default typeface, with another attempt on the next
     * call.
     */
    private static Typeface iconTypeface;

    /**
     * Shared by all instances; a style key not in this table gets a null parser from
     * findStyleParser.
     */
    private static Map<String, StyleParser<? extends DisplayNode>> parsers = new HashMap<String, StyleParser<? extends DisplayNode>>() {{
        put("_type", new TypeParser());
        put("size", new SizeParser());
        put("color", new ColorParser());
    }};

    public DisplayIconNode(MistContext mistContext) {
        super(mistContext, true);
        // Makes flex layout ask measure for this node's size.
        flexNode.setMeasureImpl(this);
    }

    @Override
    protected View createDefaultView(Context context) {
        return new TextView(context);
    }

    @Override
    public View getViewInternal(Context context, ViewGroup parentView, View currentView) {
        TextView tv = (TextView) super.getViewInternal(context, parentView, currentView);
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "tinyicon.ttf");
            } catch (Exception e) {
                LogUtil.error("IconDrawable create typeface fail", e);
            }
        }
        if (iconTypeface != null) {
            tv.setTypeface(iconTypeface);
        }
        tv.setText(text);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setGravity(Gravity.CENTER);
        tv.setIncludeFontPadding(false);
        // The text size is the resolved node size minus 2 pixels, so an icon resolved to 24 px is
        // drawn with 22 px text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FlexValue.toInt(size, FlexParseUtil.getDensity()) - 2);
        tv.setTextColor(colorSet ? activeColor : defaultColor);
        return tv;
    }

    /**
     * Maps an icon type name to its glyph and default colour; a non-string value or unknown name
     * leaves both fields as they were.
     */
    static class TypeParser implements StyleParser<DisplayIconNode> {

        private Map<String, String> glyphs = new HashMap<String, String>() {{
            put("info", "\uE637");
            put("warn", "\uE634");
            put("waiting", "\uE642");
            put("cancel", "\uE631");
            put("download", "\uE663");
            put("search", "\uE68C");
            // "clear" uses the same glyph as "cancel" but takes the grey colour instead of the red
            // one.
            put("clear", "\uE631");
            put("success", "\uE62F");
            put("success_no_circle", "\uE62E");
        }};

        private Map<String, Integer> colors = new HashMap<String, Integer>() {{
            put("info", Color.rgb(20, 120, 227));
            put("warn", Color.rgb(225, 143, 17));
            put("waiting", Color.rgb(22, 145, 129));
            put("cancel", Color.rgb(239, 25, 46));
            put("download", Color.rgb(20, 120, 227));
            put("search", Color.rgb(193, 193, 193));
            put("clear", Color.rgb(193, 193, 193));
            put("success", Color.rgb(20, 120, 227));
            put("success_no_circle", Color.rgb(20, 120, 227));
        }};

        @Override
        public void parse(final String key, final Object value, final DisplayIconNode node) {
            if (value instanceof String) {
                if (glyphs.get(String.valueOf(value)) != null) {
                    node.text = glyphs.get(String.valueOf(value));
                }
                if (colors.get(String.valueOf(value)) != null) {
                    node.defaultColor = colors.get(String.valueOf(value));
                }
            }
        }
    }

    /**
     * A number is packed directly from its float value, anything else is parsed as a length string
     * that falls back to auto; both branches copy the value into every slot of the flex node's
     * size array, so the node is laid out square.
     */
    static class SizeParser implements StyleParser<DisplayIconNode> {
        @Override
        public void parse(final String key, final Object value, final DisplayIconNode node) {
            if (value instanceof Number) {
                node.size = FlexValue.fromDouble(((Number) value).floatValue());
                Arrays.fill(node.getFlexNode().size, node.size);
            } else {
                node.size = FlexParseUtil.parseLength((String) value, FlexValue.getAuto(), node.getMistContext().isAppXEnabled());
                Arrays.fill(node.getFlexNode().size, node.size);
            }
        }
    }

    /**
     * Any string sets an explicit colour, parsed with a fallback default; any other value drops
     * back to the type colour.
     */
    static class ColorParser implements StyleParser<DisplayIconNode> {
        @Override
        public void parse(final String key, final Object value, final DisplayIconNode node) {
            if (value instanceof String) {
                node.colorSet = true;
                node.activeColor = FlexParseUtil.parseColorOrDefault((String) value, node.getMistContext().isAppXEnabled());
            } else {
                node.colorSet = false;
            }
        }
    }

    @Override
    protected StyleParser findStyleParser(final String key) {
        return parsers.get(key);
    }

    /**
     * Only a size whose FlexValue type is 1 is resolved, with this node's density, into a square
     * of that length; any other type measures 0 by 0.
     */
    @Override
    public float[] measure(float width, float height) {
        if (FlexValue.getType(size) == 1) {
            float length = (float) FlexValue.resolveDouble(size, this.density);
            return new float[]{length, length};
        }
        return new float[]{0, 0};
    }

    @Override
    public float baseline(float width, float height) {
        return 0;
    }

    /**
     * One IconData per node, refilled on each createDrawableContent call and kept by the drawable
     * it is handed to.
     */
    private IconDrawable.IconData iconData;

    @Override
    public Object createDrawableContent(Context context, ContainerContext container) {
        // A node that cannot be drawn as a simple drawable falls back to a real TextView, which
        // needs the container to be a ViewGroup.
        if (!NodeFlattenChecker.canDrawAsSimple(this)) {
            return getViewInternal(context, (ViewGroup) container, null);
        }

        // The pool returns null when it has nothing to recycle, so a fresh drawable is built.
        IconDrawable iconDrawable = (IconDrawable) NodePool.obtain(context, IconPool.getInstance());
        if (iconDrawable == null) {
            iconDrawable = new IconDrawable();
        }

        if (iconData == null) {
            iconData = new IconDrawable.IconData();
        }

        iconData.text = text;
        iconData.size = FlexValue.toInt(size, this.density);
        iconData.color = colorSet ? activeColor : defaultColor;
        // The drawable's bounds and text size come from layoutFrame, so this must run after layout
        // has set the frame.
        iconDrawable.setup(context, toRectF(layoutFrame), iconData);
        return iconDrawable;
    }
}
