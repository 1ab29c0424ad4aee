/*
 * Wraps a widget object as an AndroidX accessibility delegate that holds the widget only weakly
 * and hands it back, type-checked, on request. Node setup is left entirely to the base delegate.
 */
package app.mist.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;


import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WidgetAccessDelegate extends AccessibilityDelegateCompat {

    // widgetType and class map
    public static HashMap<String, Class<?>> widgetTypes = new HashMap<>();

    static {
        // Keys are lowercase type names. A lookup under any other spelling gets null from the map.
        widgetTypes.put("button", Button.class);
        widgetTypes.put("text", TextView.class);
        widgetTypes.put("image", ImageView.class);
    }

    /**
     * Being weak, this reference does not keep the widget alive once nothing else holds it.
     */
    private final WeakReference<Object> instanceRef;

    public WidgetAccessDelegate(Object widget) {
        instanceRef = new WeakReference<Object>(widget);
    }

    /**
     * Returns null if the widget has been collected or is not of cls. For example, a Button
     * wrapped here comes back from getInstance(TextView.class), because Button extends TextView,
     * but getInstance(ImageView.class) returns null.
     */
    public <T> T getInstance(Class<T> cls)  {
        Object instance = instanceRef.get();
        if (instance != null && cls.isInstance(instance)) {
            return cls.cast(instance);
        }
        return null;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
    }
}
