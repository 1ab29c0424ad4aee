package bind;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.android.mist.flex.template.TemplateObject;

import java.util.Map;

/**
 * Shares the state of items whose templates bind their state to a key: the key is taken from the
 * item data, the bound state replaces an item's own initial state, and state changes are
 * dispatched to the other items bound to the same key.
 */
public interface StateBinder {
    String keyOf(Object data);

    TemplateObject bindTemplateState(String stateKey, ExpressionContext dataContext, MistTemplateModelImpl template,
                                     Map<String, String> bindStateMap, TemplateObject stateData, MistItem item);

    void dispatch(String stateKey, Map<String, String> bindStateMap, MistItem item, Map changed, Map state);
}
