/*
 * Holds a progress bar's settings parsed from style attributes and copies them onto a ProgressView
 * when the view is built or reused. The static resolver accepts only the names percent, shape,
 * stroke-width and active-color. Each of these goes to one shared setter, which switches on the
 * name to an apply method that validates the value and writes a field on the node.
 * getViewWithReuse then copies those fields onto the view, scaling the stroke width by screen
 * density. It recomputes the view's drawing bounds last, after the shape and stroke width are set.
 */
package com.lorrezo.android.mist.flex.node.progress;

import com.lorrezo.android.mist.flex.node.progress.ProgressView.Shape;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.util.FlexParseUtil;

public class ProgressNode extends DisplayNode {
    // 1. node，为描述信息
    // 2. view，为真实显示view
    private float percent = 0;

    /**
     * Kept unless applyShape receives exactly "rectangle" or "round".
     */
    private Shape shape = Shape.Rectangle;

    /**
     * Unscaled width, kept in 0..100. getViewWithReuse multiplies it by density, so the default 6
     * becomes 18 pixels at density 3.
     */
    private float strokeWidth = 6;

    private int activeColor = DEFAULT_COLOR;

    /**
     * Serves both as the initial active color and as the fallback passed to the color parser.
     */
    public final static int DEFAULT_COLOR = Color.rgb(9, 187, 7);

    public ProgressNode(MistContext context) {
        super(context, false);
    }

    /**
     * Returns null for any other name, so ProgressNode gets no setter for other attributes.
     */
    private final static ParserResolver ATTRIBUTE_PARSER = new ParserResolver() {
        @Override
        public StyleParser getParser(String name) {
            if (!"percent".equals(name) && !"shape".equals(name) && !"stroke-width".equals(name)
                    && !"active-color".equals(name)) {
                return null;
            }
            return ATTRIBUTE_SETTER;
        }
    };

    /**
     * The switch has no default branch, but the resolver only hands over the four names it checks.
     */
    private final static StyleParser<ProgressNode> ATTRIBUTE_SETTER = new StyleParser<ProgressNode>() {
        @Override
        public void parse(String name, Object attr, ProgressNode node) {
            switch (name) {
                case "percent":
                    applyPercent(attr, node);
                    break;
                case "shape":
                    applyShape(attr, node);
                    break;
                case "stroke-width":
                    applyStrokeWidth(attr, node);
                    break;
                case "active-color":
                    applyActiveColor(attr, node);
                    break;
            }
        }
    };

    private static void applyActiveColor(Object attr, ProgressNode node) {
        if (attr instanceof String) {
            // A non-string value leaves the previous color in place.
            node.activeColor = FlexParseUtil.resolveColor((String) attr, DEFAULT_COLOR, false);
        }
    }

    private static void applyPercent(Object attr, ProgressNode node) {
        if (attr instanceof Number) {
            // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
            node.percent = Math.max(0, Math.min(100, ((Number) attr).floatValue()));
        }
        else if (attr != null) {
            // Other values, such as the string "42.5", are parsed from their text with 0 passed as
            // the fallback, and then clamped the same way.
            node.percent = Math.max(0, Math.min(100, FlexParseUtil.parseFloat(String.valueOf(attr), 0)));
        }
        else {
            // A null value resets the progress to empty.
            node.percent = 0;
        }
    }

    private static void applyShape(Object attr, ProgressNode node) {
        // equals is called on the literal, so a null or non-string attr is safe here and leaves
        // the shape unchanged.
        if ("rectangle".equals(attr)) {
            node.shape = Shape.Rectangle;
        }
        else if ("round".equals(attr)) {
            node.shape = Shape.Round;
        }
    }

    private static void applyStrokeWidth(Object attr, ProgressNode node) {
        if (attr instanceof Number) {
            // Uses the same 0..100 clamp as percent, so a stroke width of 250 is stored as 100.
            node.strokeWidth = Math.max(0, Math.min(100, ((Number) attr).floatValue()));
        }
        else if (attr != null) {
            node.strokeWidth = Math.max(0, Math.min(100, FlexParseUtil.parseFloat(String.valueOf(attr), 0)));
        }
        else {
            // A null value restores the default width of 6.
            node.strokeWidth = 6f;
        }
    }

    @Override
    public View getViewWithReuse(Context context, ViewGroup parent, View reusedView) {
        // The cast holds for a view created here, because createDefaultView builds a ProgressView.
        ProgressView view = (ProgressView)super.getViewWithReuse(context, parent, reusedView);
        view.setPercent(percent);
        view.setActiveColor(activeColor);
        // Converts to pixels: a strokeWidth of 6 at density 2.5 gives 15.
        view.setStrokeWidth(Math.round(strokeWidth * density));
        view.setShape(shape);
        // Must run after setShape and setStrokeWidth, because updateBounds reads both. It also
        // reads the layout params, so these must already be MarginLayoutParams with their size
        // set.
        view.updateBounds();
        return view;
    }

    @Override
    public Object getNodeType() {
        return ProgressView.class;
    }

    @Override
    public ParserResolver getResolver() {
        return ATTRIBUTE_PARSER;
    }

    @Override
    protected View createDefaultView(Context context) {
        return new ProgressView(context);
    }

}
