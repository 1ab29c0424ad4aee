package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.MistItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds "viewController" and "controller" properties and an updateState call to MistItem.
 */
public class ViewControllerFunction extends FunctionExecutor {
    @Override
    public Value call(ExpressionContext expressionContext, Object obj, String str, boolean noArgs, ListExpression args) {
        if (!noArgs) {
            if ("updateState".equals(str)) {
                return updateState(expressionContext, obj, args);
            }
        } else if (str.equals("viewController") || str.equals("controller")) {
            return Value.ofValue(((MistItem) obj).getController(), expressionContext);
        }
        return super.call(expressionContext, obj, str, noArgs, args);
    }

    /**
     * Copies the first argument if it is a map; otherwise the update is empty. The update is
     * applied asynchronously, so this returns before the state changes.
     */
    public Value updateState(ExpressionContext expressionContext, Object obj, ListExpression args) {
        MistItem mistItem = (MistItem) obj;
        HashMap hashMap = new HashMap();
        if (args.getElements().size() > 0) {
            Value compute = ((Expression) args.getElements().get(0)).compute(expressionContext);
            if (compute != null && (compute.getValue() instanceof Map)) {
                hashMap.putAll((Map) compute.getValue());
            }
            Value.recycle(compute, expressionContext);
        }
        mistItem.updateStateAsync(hashMap);
        return Value.VOID_VALUE;
    }
}
