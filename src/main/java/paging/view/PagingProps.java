/*
 * Parses page count, indicator colors, indicator scale and backing view class into fields;
 * PagingSizeCalculator.bind later copies these from the node's data holder. findViewClass turns a
 * class name into a View subclass, and CarouselNode uses it too. isNodeProperty claims its five
 * keys and defers every other name to DisplayNode2, after first checking the $surgeonFlag
 * dispatch.
 */
package paging.view;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;
import com.lorrezo.android.mist.util.ValueUtils;
import com.lorrezo.dynamic.mistx.Const;

import java.util.concurrent.ConcurrentHashMap;

import app.flex.node.DisplayNode2;
import app.flex.node.ViewNode;

public class PagingProps extends DisplayNode2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Concurrent map so the static lookup can be shared across threads; consulted by name before
     * reflection is tried.
     */
    static ConcurrentHashMap<String, Class<? extends View>> viewClassCache2 = new ConcurrentHashMap<>();
    Class<? extends View> pageControlBackingView = null;
    /**
     * Null until a color is given, so callers can tell an unset color from any int value.
     */
    Integer pageControlColor = null;
    float pageControlScale = 1.0f;
    Integer pageControlSelectedColor = null;
    int pageCount = 0;

    public PagingProps(ViewNode viewNode) {
        super(viewNode);
    }

    /**
     * Returns null for an empty name or for any lookup failure.
     */
    static Class<? extends View> findViewClass(String className) {
        Throwable error;
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Class) $surgeonFlag.surgeon$dispatch("1", new Object[]{className});
        }
        // Null or empty names return null without logging anything.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        Class<? extends View> cls = viewClassCache2.get(className);
        if (cls != null) {
            return cls;
        }
        try {
            // asSubclass throws ClassCastException when the class is not a View, which lands in
            // the same catch as a missing class.
            return Class.forName(className).asSubclass(View.class);
        } catch (Throwable e) {
            error = e;
        }
        // The failure is logged and cls, which is null at this point, is returned.
        LogUtil.error("error occur while find class '" + className + "'", error);
        return cls;
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, name, type, value})).booleanValue();
        } else if ("page-count".equals(name)) {
            if (type == Const.Type.Number) {
                // Math.round rounds 3.6 to 4; non-numeric values are ignored but the key is still
                // claimed.
                this.pageCount = Math.round(((Number) value).floatValue());
            }
            return true;
        } else if ("page-control-color".equals(name)) {
            if (type == Const.Type.String) {
                // Strings go through FlexParseUtil.parseColor and numbers are taken as color ints;
                // any other type leaves the field unchanged.
                this.pageControlColor = FlexParseUtil.parseColor((String) value);
            } else if (type == Const.Type.Number && (value instanceof Number)) {
                this.pageControlColor = Integer.valueOf(((Number) value).intValue());
            }
            return true;
        } else if ("page-control-selected-color".equals(name)) {
            if (type == Const.Type.String) {
                this.pageControlSelectedColor = FlexParseUtil.parseColor((String) value);
            } else if (type == Const.Type.Number && (value instanceof Number)) {
                this.pageControlSelectedColor = Integer.valueOf(((Number) value).intValue());
            }
            return true;
        } else if ("page-control-scale".equals(name)) {
            if (type == Const.Type.Number) {
                this.pageControlScale = ((Number) value).floatValue();
            } else {
                this.pageControlScale = ValueUtils.parseFloat(String.valueOf(value), 1.0f);
            }
            // Zero, negative or NaN scales fall back to 1.0, as in CarouselNode.
            float scale = this.pageControlScale;
            if (scale <= 0.0f || Float.isNaN(scale)) {
                this.pageControlScale = 1.0f;
            }
            return true;
        } else if (!"page-control-backing-view".equals(name)) {
            return super.isNodeProperty(name, type, value);
        } else {
            // String.valueOf turns null into "null", which then fails the class lookup and yields
            // null.
            this.pageControlBackingView = findViewClass(String.valueOf(value));
            return true;
        }
    }
}
