package app.mist.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.a_2;

import com.lorrezo.android.mist.api.l_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import v1.NodeInfo;

public class WidgetAccessDelegate extends a_2 {

    // widgetType and class map
    public static HashMap<String, Class<?>> widgetTypes = new HashMap<>();

    static {
        widgetTypes.put("button", Button.class);
        widgetTypes.put("text", TextView.class);
        widgetTypes.put("image", ImageView.class);
    }

    /**
     * A weak reference, so this delegate does not keep the widget alive.
     */
    private final WeakReference<l_2> instanceRef;

    public WidgetAccessDelegate(l_2 widget) {
        instanceRef = new WeakReference<l_2>(widget);
    }

    /**
     * Returns null once the widget has been collected or when it is not an instance of cls.
     */
    public <T> T getInstance(Class<T> cls)  {
        l_2 instance = instanceRef.get();
        if (instance != null && cls.isInstance(instance)) {
            return cls.cast(instance);
        }
        return null;
    }

    @Override
    public void d(View view, NodeInfo info) {
        // Defers entirely to the superclass.
        super.d(view, info);
    }
}
