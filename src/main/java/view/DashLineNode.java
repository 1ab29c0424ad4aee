/*
 * Layout node for a dashed line. It reads the color, dash length and space length from the
 * layout's properties, and passes any other property to its parent class. When bound to a view, it
 * first applies the shared properties, then passes the three dash values to the DashedLineView.
 */
package view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.DashedLineView;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class DashLineNode extends DisplayNode2 {
    /**
     * Stays transparent until a color property is given, so no line is drawn by default.
     */
    public int color = Color.TRANSPARENT;
    public float dashLength = 0;
    public float spaceLength = 0;

    public DashLineNode(ViewNode vn) {
        super(vn);
    }

    @Override
    public void applyTo(View view, ViewGroup out) {
        // The parent class applies the shared properties first, and then the dash values are set.
        super.applyTo(view, out);
        // The view must be an DashedLineView, as DashLineViewFactory creates; any other view type fails this
        // cast.
        DashedLineView lineView = (DashedLineView) view;
        lineView.setupDash(color, dashLength, spaceLength);
    }

    @Override
    protected void applyProperty(String name, Const.Type type, Object v) {
        if ("color".equals(name)) {
            if (type == Const.Type.Number) {
                // A number is used as the packed ARGB color value. Any type other than a number or
                // string leaves the color unchanged.
                color = ((Number)v).intValue();
            } else if (type == Const.Type.String) {
                color = FlexParseUtil.parseColor(String.valueOf(v));
            }
        } else if ("dash-length".equals(name)) {
            if (type == Const.Type.Number) {
                float fv = ((Number)v).floatValue();
                // Turns layout units into pixels: a value of 4 at density 2.0 gives 8 pixels. A
                // value that is not a number is ignored.
                dashLength = fv * node.getMetrics().density;
            }
        } else if ("space-length".equals(name)) {
            if (type == Const.Type.Number) {
                float fv = ((Number)v).floatValue();
                spaceLength = fv * node.getMetrics().density;
            }
        } else {
            // Properties not named here go to the parent class.
            super.applyProperty(name, type, v);
        }
    }
}
