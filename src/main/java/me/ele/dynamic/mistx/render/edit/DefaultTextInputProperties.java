/*
 * Holds text-input properties with two defaults: a font size of 12 scaled by ViewNode.scale, and a
 * show-count flag that starts true. It takes four template attributes before the superclass sees
 * them, and it reads boolean values that arrive either as a Boolean or as a String.
 */
package me.ele.dynamic.mistx.render.edit;

import androidx.annotation.Nullable;

import com.lorrezo.dynamic.mistx.Const;

import app.flex.node.ViewNode;

public class DefaultTextInputProperties extends TextInputProperties {

    /**
     * NaN marks the shared default as not yet computed. The first constructor call fills it in,
     * and every later instance reuses that value.
     */
    private static float defaultFontSize2 = Float.NaN;

    boolean showCount = true;

    public DefaultTextInputProperties(ViewNode viewNode) {
        super(viewNode);
        if (Float.isNaN(defaultFontSize2)) {
            defaultFontSize2 = 12 * ViewNode.scale;
        }
        // Example: with scale 3 the default is 36.0, which rounds to a font size of 36.
        fontSize = Math.round(defaultFontSize2);
    }

    @Override
    protected boolean isNodeProperty(String name, Const.Type type, Object value) {
        // Each of these four names returns true, so the superclass is never asked about them.
        if ("editable".equals(name)) {
            setEditable(value);
            return true;
        } else if ("auto-focus".equals(name)) {
            setFocus(value);
            return true;
        } else if ("show-count".equals(name)) {
            setShowCount(value);
            return true;
        } else if ("max-length".equals(name)) {
            setMaxLength(value);
            return true;
        }
        return super.isNodeProperty(name, type, value);
    }

    protected void setEditable(@Nullable Object value) {
        // Only a Boolean or a String changes the flag, and null or any other type leaves it as it
        // was. A string counts as true only when it is "true", ignoring case.
        if (value instanceof Boolean) {
            enabled = (Boolean) value;
        } else if (value instanceof String) {
            enabled = Boolean.parseBoolean(String.valueOf(value));
        }
    }

    protected void setShowCount(@Nullable Object value) {
        if (value instanceof Boolean) {
            showCount = (Boolean) value;
        } else if (value instanceof String) {
            showCount = Boolean.parseBoolean(String.valueOf(value));
        }
    }

}
