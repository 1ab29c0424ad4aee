package app.action.context;

import com.lorrezo.android.mist.core.expression.h_2;
import com.lorrezo.android.mist.flex.b_2;
import com.lorrezo.android.mist.util.d_2;

public class TemplateEventObject implements Cloneable {

    public final Object data;
    public final boolean bubbles;

    public TemplateEventObject(Object data, boolean bubbles) {
        this.data = data;
        this.bubbles = bubbles;
    }

    /**
     * Shallow copy: the clone shares data with the source. Returns null if cloning throws.
     */
    @Override
    public TemplateEventObject clone() {
        try {
            return (TemplateEventObject)super.clone();
        } catch (Throwable t) {
            d_2.c("error occur while clone TemplateEventObject.", t);
        }
        return null;
    }

    public TemplateEventObject(b_2 mistContext, h_2 expressionContext, Object data, boolean bubbles) {
        this.data = data;
        this.bubbles = bubbles;
    }
}
