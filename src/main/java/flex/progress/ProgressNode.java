/*
 * Holds the settings of a progress bar node parsed from layout properties and copies them onto a
 * ProgressView when the node is applied. isNodeProperty routes the percent, shape, stroke-width
 * and active-color properties to apply methods that normalize them into fields, and applyTo later
 * pushes those fields to the view, converting the stroke width from dp to pixels before
 * recalculating bounds. Properties must be parsed before applyTo runs for the view to show them.
 */
package flex.progress;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.progress.ProgressView;
import com.lorrezo.android.mist.flex.node.progress.ProgressView.Shape;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class ProgressNode extends DisplayNode2 {
    /**
     * Starting active color, and the fallback passed to resolveColor when a color string is
     * parsed.
     */
    public final static int defaultColor = Color.rgb(9,187,7);
    private float percent = 0;//0-100
    private Shape shape = Shape.Rectangle;//形状
    private float strokeWidth = 6;//宽度,单位dp
    private int activeColor = defaultColor;//默认颜色

    public ProgressNode(ViewNode vn) {
        super(vn);
    }

    private void applyActiveColor(Object value) {
        if (value instanceof String) {
            activeColor = FlexParseUtil.resolveColor((String) value, defaultColor, false);
        }
    }

    private void applyPercent(Object value) {
        if (value instanceof Number) {
            // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0.
            percent = Math.max(0, Math.min(100, ((Number) value).floatValue()));
        } else if (value != null){
            // Other non-null values are parsed from their string form with 0 as the fallback, then
            // clamped the same way.
            percent = Math.max(0, Math.min(100,FlexParseUtil.parseFloat(String.valueOf(value),0f)));
        } else {
            percent = 0;
        }
    }

    private void applyShape(Object value) {
        // Any other value leaves the previous shape in place.
        if ("rectangle".equals(value)) {
            shape = Shape.Rectangle;
        } else if ("round".equals(value)) {
            shape = Shape.Round;
        }
    }

    private void applyStrokeWidth(Object value) {
        if (value instanceof Number) {
            // Width is clamped to 0..100 dp, like percent.
            strokeWidth = Math.max(0, Math.min(100, ((Number) value).floatValue()));
        } else if (value != null) {
            strokeWidth = Math.max(0, Math.min(100,FlexParseUtil.parseFloat(String.valueOf(value), 0f)));
        } else {
            // Null restores the initial 6 dp width.
            strokeWidth = 6;
        }
    }

    @Override
    public void applyTo(View view, ViewGroup parentView) {
        super.applyTo(view, parentView);

        ProgressView cv = (ProgressView) view;
        cv.setPercent(percent);
        cv.setActiveColor(activeColor);
        // Width is stored in dp and converted here, e.g. 6 dp at density 3.0 gives 18 px.
        cv.setStrokeWidth(Math.round(strokeWidth * getConfig().getDisplayInfo().getDensity()));
        cv.setShape(shape);
        // Runs after every setter so bounds reflect the new width and shape.
        cv.updateBounds();
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        super.isNodeProperty(name, type, value); // 将property传递到父类中处理

        // 根据property name进行处理
        if ("percent".equals(name)) {
            applyPercent(value);
            return true;
        } else if ("shape".equals(name)) {
            applyShape(value);
        } else if ("stroke-width".equals(name)) {
            applyStrokeWidth(value);
        } else if ("active-color".equals(name)) {
            applyActiveColor(value);
        } else {
            // Names not matched above get the superclass result; the matched ones report true.
            return super.isNodeProperty(name, type, value);
        }
        return true;
    }
}
