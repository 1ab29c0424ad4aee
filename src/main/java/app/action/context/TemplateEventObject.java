/*
 * An immutable pair of event data and a once flag, with support for shallow cloning.
 */
package app.action.context;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.util.LogUtil;

public class TemplateEventObject implements Cloneable {

    public final Object data;
    public final boolean once;

    public TemplateEventObject(Object data, boolean once) {
        this.data = data;
        this.once = once;
    }

    @Override
    public TemplateEventObject clone() {
        try {
            // The clone is shallow and shares the same data object. If cloning fails, the error is
            // logged and null is returned.
            return (TemplateEventObject)super.clone();
        } catch (Throwable t) {
            LogUtil.error("error occur while clone TemplateEventObject.", t);
        }
        return null;
    }

    /**
     * The MistContext and ExpressionContext arguments are not stored.
     */
    public TemplateEventObject(MistContext mistContext, ExpressionContext expressionContext, Object data, boolean once) {
        this.data = data;
        this.once = once;
    }
}
