/*
 * Collects linear-gradient settings from node properties and turns them into an Android
 * LinearGradient shader fitted to the node's bounds. isNodeProperty routes each recognised
 * property to a private setter that parses loose list or string values into the direction, point,
 * color and factor fields. createShader then reads those fields, and onDrawableAttached or applyTo
 * install the shader on a GradientPaintNode drawable or a GradientImageView. Each method first
 * offers its key to the surgeon flag and returns early when InstrumentAPI reports it supported.
 */
package gradient;

import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.flex.node.gradient.GradientImageView;
import com.lorrezo.android.mist.flex.node.gradient.GradientPaintNode;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.dynamic.mistx.Const;

import java.util.List;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

/**
 * The gradient node, painting a linear gradient.
 */
public class LinearGradientNode2 extends DisplayNode2 {
    private static transient ISurgeon $surgeonFlag;

    /**
     * the linear gradient direction.
     */
    private int direction = 0;

    /**
     * the linear gradient start point.
     */
    private PointF startPoint = null;

    /**
     * the linear gradient end point.
     */
    private PointF endPoint = null;

    /**
     * the linear gradient colors.
     */
    private int[] colors;

    /**
     * the linear gradient color factors.
     */
    private float[] factors = null;

    /**
     * Gradient fields start at direction 0 with no points, colors or factors until isNodeProperty
     * fills them.
     */
    public LinearGradientNode2(ViewNode flexNode) {
        super(flexNode);
    }

    /**
     * Each list entry goes through String.valueOf before FlexParseUtil.parseColorOrDefault, so
     * numbers and strings are both accepted. Non-list input leaves the previous colors in place.
     */
    private void setColors(Object factors) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, factors});
            return;
        }
        if (factors instanceof List) {
            List colorList = (List) factors;
            int[] colors = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {
                colors[i] = FlexParseUtil.parseColorOrDefault(String.valueOf(colorList.get(i)), false);
            }
            this.colors = colors;
        }
    }

    private void setDirection(Object direction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, direction});
            return;
        }
        // Maps CSS-like direction names to the codes createShader switches on: right 0, left 1,
        // top 2, bottom 3, top-left 4, bottom-left 5, top-right 6, bottom-right 7.
        if (direction instanceof String) {
            String dirStr = (String) direction;
            switch (dirStr) {
                case "to-left":
                    this.direction = 1;
                    break;
                case "to-bottom":
                    this.direction = 3;
                    break;
                case "to-bottom-left":
                    this.direction = 5;
                    break;
                case "to-bottom-right":
                    this.direction = 7;
                    break;
                case "to-right":
                    this.direction = 0;
                    break;
                case "to-top":
                    this.direction = 2;
                    break;
                case "to-top-left":
                    this.direction = 4;
                    break;
                case "to-top-right":
                    this.direction = 6;
                    break;
                // Unknown names fall back to 0, a left-to-right gradient.
                default:
                    this.direction = 0;
                    break;
            }
        } else {
            // A non-string value also resets the direction to 0 instead of keeping the old one.
            this.direction = 0;
        }
    }

    private void setEndPoint(Object endPoint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, endPoint});
            return;
        }
        // toPointF returns null for lists with fewer than two entries, so such input clears a
        // previously set end point.
        if (endPoint instanceof List) {
            this.endPoint = toPointF((List) endPoint);
        }
    }

    private void setFactors(Object factors) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, factors});
            return;
        }
        // Entries that are not Numbers become 0f rather than failing, so the array keeps the
        // list's length and its positions.
        if (factors instanceof List) {
            List factorList = (List) factors;
            float[] colorFactors = new float[factorList.size()];
            for (int i = 0; i < factorList.size(); i++) {
                Object v = factorList.get(i);
                colorFactors[i] = v instanceof Number ? ((Number) v).floatValue() : 0f;
            }
            this.factors = colorFactors;
        }
    }

    private void setStartPoint(Object startPoint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, startPoint});
            return;
        }
        // As with the end point, a short list clears the start point; createShader needs both
        // points, otherwise it uses the direction.
        if (startPoint instanceof List) {
            this.startPoint = toPointF((List) startPoint);
        }
    }

    @Override
    public boolean isPlainDisplayNode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Always true in the body, so the node counts as plain display content.
        return true;
    }

    static PointF toPointF(List point) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (PointF) surgeon.surgeon$dispatch("8", new Object[]{point});
        }
        // Reads the first two entries as x and y, turning non-numeric entries into 0; for example
        // [0.5, "a"] gives (0.5, 0). Entries after the second are ignored.
        if (point.size() > 1) {
            float x = (point.get(0) instanceof Number) ? (((Number) point.get(0)).floatValue()) : 0;
            float y = (point.get(1) instanceof Number) ? (((Number) point.get(1)).floatValue()) : 0;
            return new PointF(x, y);
        }
        return null;
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, name, type, value});
        }
        // The superclass always sees the property first. The five gradient names are then consumed
        // and reported as handled with true, while any other name returns the superclass's answer.
        super.isNodeProperty(name, type, value);
        if ("direction".equals(name)) {
            setDirection(value);
        } else if ("start-point".equals(name)) {
            setStartPoint(value);
        } else if ("end-point".equals(name)) {
            setEndPoint(value);
        } else if ("colors".equals(name)) {
            setColors(value);
        } else if ("factors".equals(name)) {
            setFactors(value);
        } else {
            return super.isNodeProperty(name, type, value);
        }
        return true;
    }

    /**
     * create the shader painting the linear gradient.
     *
     * @param realBounds the real content bounds of the node.
     * @return the shader.
     */
    Shader createShader(RectF realBounds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Shader) surgeon.surgeon$dispatch("11", new Object[]{this, realBounds});
        }
        // LinearGradient needs at least two colors, so with fewer no shader is built and null is
        // returned.
        if (this.colors != null && colors.length >= 2) {
            float startX = 0, startY = 0, endX = 0, endY = 0;
            // Points are fractions of the bounds. With bounds left 10, top 20, width 100 and
            // height 200, start (0,0) and end (1,1) give a line from (10,20) to (110,220).
            if (startPoint != null && endPoint != null) {
                startX = realBounds.left + startPoint.x * realBounds.width();
                startY = realBounds.top + startPoint.y *realBounds.height();
                endX = realBounds.left + endPoint.x * realBounds.width();
                endY = realBounds.top + endPoint.y * realBounds.height();
            } else {
                // Without both points, the direction code picks the edges or corners: for example,
                // 3 runs from top-left straight down to bottom-left, and 7 runs diagonally from
                // top-left to bottom-right.
                switch (direction) {
                    case 0:
                        startX = realBounds.left;
                        startY = realBounds.top;
                        endX = realBounds.right;
                        endY = realBounds.top;
                        break;
                    case 1:
                        startX = realBounds.right;
                        startY = realBounds.top;
                        endX = realBounds.left;
                        endY = realBounds.top;
                        break;
                    case 2:
                        startX = realBounds.left;
                        startY = realBounds.bottom;
                        endX = realBounds.left;
                        endY = realBounds.top;
                        break;
                    case 3:
                        startX = realBounds.left;
                        startY = realBounds.top;
                        endX = realBounds.left;
                        endY = realBounds.bottom;
                        break;
                    case 4:
                        startX = realBounds.right;
                        startY = realBounds.bottom;
                        endX = realBounds.left;
                        endY = realBounds.top;
                        break;
                    case 5:
                        startX = realBounds.right;
                        startY = realBounds.top;
                        endX = realBounds.left;
                        endY = realBounds.bottom;
                        break;
                    case 6:
                        startX = realBounds.left;
                        startY = realBounds.bottom;
                        endX = realBounds.right;
                        endY = realBounds.top;
                        break;
                    case 7:
                        startX = realBounds.left;
                        startY = realBounds.top;
                        endX = realBounds.right;
                        endY = realBounds.bottom;
                        break;
                }
            }
            // fix the factors.
            if (factors != null && factors.length == 0) {
                factors = null;
            } else if (factors != null) {
                // Missing factors are extended evenly up to 1. With 4 colors and factors [0, 0.5],
                // step = (1 - 0.5) / (4 - 2) = 0.25, giving [0, 0.5, 0.75, 1.0].
                if (factors.length < colors.length) {
                    float[] factors = new float[colors.length];
                    int i = 0;
                    for (; i < this.factors.length; i++) {
                        factors[i] = this.factors[i];
                    }
                    // i is at least 1 here because the empty case was handled above, so factors[i
                    // - 1] is the last supplied factor.
                    float lastFactor = factors[i - 1];
                    float step = (1 - lastFactor) / (this.colors.length - this.factors.length);
                    for (int j = i; j < this.colors.length; j++) {
                        factors[j] = lastFactor + step * (j - i + 1);
                    }
                    // The adjusted array replaces the field, so later calls reuse it instead of
                    // rebuilding it.
                    this.factors = factors;
                } else if (factors.length > colors.length) {
                    float[] factors = new float[colors.length];
                    System.arraycopy(this.factors, 0, factors, 0, factors.length);
                    this.factors = factors;
                }
            }
            // CLAMP extends the end colors beyond the start and end points to fill the rest of the
            // bounds.
            return new LinearGradient(startX, startY, endX, endY, colors, factors, Shader.TileMode.CLAMP);
        }
        return null;
    }

    @Override
    public void onDrawableAttached(Drawable drawable, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, drawable, view});
            return;
        }
        // Refreshes the paint node in a fixed order: background and bounds, clipping from the
        // node's hidden flag, then a shader rebuilt for the current bounds.
        RectF realBounds = node.getRectF();
        GradientPaintNode paintNode = (GradientPaintNode) drawable;
        paintNode.update(backgroundColor, realBounds, background);
        paintNode.setClipping(node.isHidden());
        paintNode.setSkipRestore(false);
        paintNode.setShader(createShader(realBounds));
        // Old border state is cleared first, so a node that loses its border width, radii and
        // style stops drawing one; toRadiusArray resolves the radii against the current width and
        // height.
        paintNode.clearBorder();
        if(hasBorderWidth || cornerRadii != null || borderStyle != null) {
            paintNode.setBorder(borderWidths, borderColors, hasBorderColor, borderStyle,
                    toRadiusArray(cornerRadii, realBounds.width(), realBounds.height()),
                    getConfig().isAppXEnabled());
        }
    }

    @Override
    public void applyTo(View v, ViewGroup group) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, v, group});
            return;
        }
        // Base view setup runs first, then the gradient parameters and a shader built from the
        // node's current bounds are applied to the image view.
        super.applyTo(v, group);
        GradientImageView imageView = (GradientImageView) v;
        RectF realBounds = node.getRectF();
        imageView.setGradientParams(backgroundColor, realBounds, background);
        imageView.setShader(createShader(realBounds));
    }
}
