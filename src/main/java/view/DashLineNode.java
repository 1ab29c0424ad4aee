package view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lorrezo.android.mist.flex.node.o_2;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class DashLineNode extends DisplayNode2 {
    public int color = Color.TRANSPARENT;
    public float dashLength = 0;
    public float spaceLength = 0;

    public DashLineNode(ViewNode vn) {
        super(vn);
    }

    @Override
    public void applyTo(View view, ViewGroup out) {
        super.applyTo(view, out);
        // The view must be an o_2, as DashLineViewFactory creates; any other view type fails this
        // cast.
        o_2 lineView = (o_2) view;
        lineView.a(color, dashLength, spaceLength);
    }

    @Override
    protected void applyProperty(String name, Const.Type type, Object v) {
        if ("color".equals(name)) {
            if (type == Const.Type.Number) {
                color = ((Number)v).intValue();
            } else if (type == Const.Type.String) {
                color = FlexParseUtil.c(String.valueOf(v));
            }
        } else if ("dash-length".equals(name)) {
            // Lengths are given in dp and stored in pixels: 4 at density 3.0 gives 12.
            if (type == Const.Type.Number) {
                float fv = ((Number)v).floatValue();
                dashLength = fv * host.getDisplayMetrics().density;
            }
        } else if ("space-length".equals(name)) {
            if (type == Const.Type.Number) {
                float fv = ((Number)v).floatValue();
                spaceLength = fv * host.getDisplayMetrics().density;
            }
        } else {
            super.applyProperty(name, type, v);
        }
    }
}
