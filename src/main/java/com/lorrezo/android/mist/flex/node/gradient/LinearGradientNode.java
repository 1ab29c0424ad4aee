/*
 * Layout node for a linear gradient: style parsers fill in direction, start and end points, colors
 * and stop factors, and createShader turns them into a LinearGradient sized to a rect. When the
 * node can be flattened, createContent returns a GradientPaintNode drawable placed at the layout
 * frame. Otherwise it builds a GradientImageView, whose rect is moved to the origin so the shader
 * uses view-local coordinates. A value of the wrong type leaves the previous setting in place,
 * while an unknown direction falls back to a default.
 */
package com.lorrezo.android.mist.flex.node.gradient;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.FlexValue;
import com.lorrezo.android.mist.flex.node.NodeFlattenChecker;
import com.lorrezo.android.mist.flex.node.ParserResolver;
import com.lorrezo.android.mist.flex.node.StyleParser;
import com.lorrezo.android.mist.flex.node.container.ContainerContext;
import com.lorrezo.android.mist.flex.template.TemplateObjectArray;
import com.lorrezo.android.mist.util.FlexParseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinearGradientNode extends DisplayNode {
    /**
     * Maps style keys to their parsers; a key not listed gives null.
     */
    static final ParserResolver PARSERS = new ParserResolver() {
        Map<String, StyleParser> parsers = new HashMap<String, StyleParser>() {{
            put("direction", new DirectionParser());
            put("start-point", new StartPointSetter());
            put("end-point", new EndPointSetter());
            put("colors", new ColorsSetter());
            put("factors", new FactorsSetter());
        }};

        @Override
        public StyleParser getParser(String key) {
            return parsers.get(key);
        }
    };
    private static final Class nodeClass = GradientImageView.class;
    /**
     * Index into DirectionParser's list; 0 is "to-right" and also the fallback.
     */
    private int directionIndex = 0;
    private int[] colors;
    /**
     * Fractions of the bounds, used only when both are set; otherwise directionIndex decides.
     */
    private PointF startPoint = null;
    private PointF endPoint = null;
    private float[] factors = null;

    public LinearGradientNode(MistContext mistContext) {
        super(mistContext);
    }

    /**
     * Needs at least two entries, and a non-number coordinate reads as 0, so [0.5, "x"] gives
     * (0.5, 0). A shorter array gives null, which sends createShader back to the direction.
     */
    static PointF parsePoint(TemplateObjectArray pointValue) {
        if (pointValue.size() > 1) {
            Object x = pointValue.getValueAt(0);
            float xf = 0f;
            if (x instanceof Number) {
                xf = ((Number) x).floatValue();
            }

            Object y = pointValue.getValueAt(1);
            float yf = 0f;
            if (y instanceof Number) {
                yf = ((Number) y).floatValue();
            }
            return new PointF(xf, yf);
        }
        return null;
    }

    static class DirectionParser implements StyleParser<LinearGradientNode> {
        final String[] directions = new String[]{
                "to-right",
                "to-left",
                "to-top",
                "to-bottom",
                "to-top-left",
                "to-bottom-left",
                "to-top-right",
                "to-bottom-right"
        };

        final Map<String, Integer> directionMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < directions.length; i++) {
                    put(directions[i], i);
                }
            }
        };

        @Override
        public void parse(String key, Object value, LinearGradientNode widget) {
            // Any value that isn't one of the listed names, including a non-string, maps to index
            // 0.
            widget.directionIndex = directionMap.containsKey(value) ? directionMap.get(value) : 0;
        }
    }

    static class StartPointSetter implements StyleParser<LinearGradientNode> {

        @Override
        public void parse(String key, Object value, LinearGradientNode widget) {
            // A value of another type leaves the previous point unchanged.
            if (value instanceof TemplateObjectArray) {
                widget.startPoint = parsePoint((TemplateObjectArray) value);
            }
        }
    }

    static class EndPointSetter implements StyleParser<LinearGradientNode> {

        @Override
        public void parse(String key, Object value, LinearGradientNode widget) {
            if (value instanceof TemplateObjectArray) {
                widget.endPoint = parsePoint((TemplateObjectArray) value);
            }
        }
    }

    static class ColorsSetter implements StyleParser<LinearGradientNode> {

        @Override
        public void parse(String key, Object value, LinearGradientNode widget) {
            // Colors are read from any List by turning each entry into a string first, while the
            // point and factor setters require a TemplateObjectArray.
            if (value instanceof List) {
                List valueList = (List) value;
                int[] colors = new int[valueList.size()];
                for (int i = 0; i < valueList.size(); i++) {
                    Object o = valueList.get(i);
                    String colorStr = String.valueOf(o);
                    colors[i] = FlexParseUtil.parseColorOrDefault(colorStr, false);
                }
                widget.colors = colors;
            }
        }
    }

    static class FactorsSetter implements StyleParser<LinearGradientNode> {

        @Override
        public void parse(String key, Object value, LinearGradientNode widget) {
            if (value instanceof TemplateObjectArray) {
                TemplateObjectArray values = (TemplateObjectArray) value;
                float[] factors = new float[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    Object fa = values.getValueAt(i);
                    // Non-number factors read as 0.
                    factors[i] = fa instanceof Number ? ((Number) fa).floatValue() : 0f;
                }
                widget.factors = factors;
            }
        }
    }

    Shader createShader(RectF bounds) {
        // With fewer than two colors no gradient is built, and the caller gets null.
        if (colors == null || colors.length < 2) {
            return null;
        }

        float x0, y0, x1, y1;

        if (startPoint != null && endPoint != null) {
            // Points scale into the bounds: bounds (0,0,200,100) with start (0,0.5) and end
            // (1,0.5) give a line from (0,50) to (200,50).
            x0 = bounds.left + bounds.width() * startPoint.x;
            y0 = bounds.top + bounds.height() * startPoint.y;
            x1 = bounds.left + bounds.width() * endPoint.x;
            y1 = bounds.top + bounds.height() * endPoint.y;
        } else {
            // Each case picks the edge or corner the gradient starts from and the one it runs to;
            // for example, case 4 ("to-top-left") runs from bottom-right to top-left. Horizontal
            // and vertical cases keep the unused coordinate equal at both ends.
            switch (directionIndex) {
                case 1:
                    x0 = bounds.right;
                    y0 = bounds.top;
                    x1 = bounds.left;
                    y1 = y0;
                    break;
                case 2:
                    x0 = bounds.left;
                    y0 = bounds.bottom;
                    x1 = x0;
                    y1 = bounds.top;
                    break;
                case 3:
                    x0 = bounds.left;
                    y0 = bounds.top;
                    x1 = x0;
                    y1 = bounds.bottom;
                    break;
                case 4:
                    x0 = bounds.right;
                    y0 = bounds.bottom;
                    x1 = bounds.left;
                    y1 = bounds.top;
                    break;
                case 5:
                    x0 = bounds.right;
                    y0 = bounds.top;
                    x1 = bounds.left;
                    y1 = bounds.bottom;
                    break;
                case 6:
                    x0 = bounds.left;
                    y0 = bounds.bottom;
                    x1 = bounds.right;
                    y1 = bounds.top;
                    break;
                case 7:
                    x0 = bounds.left;
                    y0 = bounds.top;
                    x1 = bounds.right;
                    y1 = bounds.bottom;
                    break;
                // Covers index 0 ("to-right") and any other index.
                default:
                    x0 = bounds.left;
                    y0 = bounds.top;
                    x1 = bounds.right;
                    y1 = y0;
                    break;
            }
        }

        if (factors != null) {
            // Missing stops are spread evenly after the last given factor up to 1, so four colors
            // with factors [0.2] give 0.2, 0.4667, 0.7333 and 1.0. An empty array starts from 0,
            // so two colors give 0.5 and 1.
            if (factors.length < colors.length) {
                float[] transformedFactors = new float[colors.length];

                //copy factors
                int i;
                for (i = 0; i < factors.length; i++) {
                    transformedFactors[i] = factors[i];
                }

                // spread the missing factors evenly between the last given one and 1
                float base = i > 0 ? transformedFactors[i - 1] : 0f;
                float interval = (1 - base) / (colors.length - factors.length);
                for (int j = i; j < colors.length; j++) {
                    transformedFactors[j] = base + interval * (j - i + 1);
                }
                // The padded or trimmed array replaces the field, so later calls with the same
                // colors use it unchanged.
                factors = transformedFactors;
            } else if (factors.length > colors.length) {
                float[] colorFactors = new float[colors.length];
                System.arraycopy(factors, 0, colorFactors, 0, colorFactors.length);

                factors = colorFactors;
            }
        }

        // Null factors let LinearGradient space the colors evenly; CLAMP repeats the end colors
        // beyond the two points.
        return new LinearGradient(x0, y0, x1, y1, colors, factors, Shader.TileMode.CLAMP);
    }

    @Override
    public Object getNodeType() {
        return nodeClass;
    }

    @Override
    public ParserResolver getResolver() {
        return PARSERS;
    }

    @Override
    public View getViewInternal(Context context, ViewGroup parent, View v) {
        // setGradientParams moves rect to the origin before createShader reads it, so the shader
        // matches the view's own coordinates; it also has to come before setShader, which copies
        // those params.
        GradientImageView gradientImageView = (GradientImageView) super.getViewInternal(context, parent, v);
        RectF rect = toRectF(layoutFrame);
        gradientImageView.setGradientParams(this.backgroundColor, rect, this.backgroundDrawable);
        gradientImageView.setShader(createShader(rect));
        return gradientImageView;
    }

    @Override
    public Object createContent(Context context, ContainerContext parent) {
        // Nodes that can't be drawn as a simple drawable get a real view.
        if (!NodeFlattenChecker.canDrawAsSimple(this)) {
            return getViewInternal(context, (ViewGroup) parent, null);
        }
        // Here the rect keeps the layout frame's position, unlike in the view path.
        RectF rect = toRectF(layoutFrame);

        GradientPaintNode paintNode = new GradientPaintNode();
        paintNode.update(this.backgroundColor, rect, this.backgroundDrawable);
        // Clipping follows debugMode; clearBorder drops any earlier border before one is set
        // below.
        paintNode.setClipping(this.debugMode);
        paintNode.setSkipRestore(false);
        paintNode.setShader(createShader(rect));
        paintNode.clearBorder();
        // A border is set only when the flex border has a defined value, corner radii are given,
        // or a border style exists; the radii are computed against the rect's size.
        if (flexNode != null && (FlexValue.containsDefinedValue(flexNode.border) || this.cornerRadii != null || this.borderStyle != null)) {
            paintNode.setBorder(getBorderPixels(), borderWidths, borderFlag, borderStyle, computeRadii(this.cornerRadii, rect.width(), rect.height()), getMistContext().isAppXEnabled());
        }

        return paintNode;
    }

    @Override
    public View createView(Context context) {
        return new GradientImageView(context);
    }

}
