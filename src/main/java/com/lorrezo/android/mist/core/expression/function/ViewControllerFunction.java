/*
 * Handles expressions on a MistItem: the properties viewController and controller both return the
 * item's controller, and the method updateState sends a state map to the item; everything else
 * goes to the base executor.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.MistItem;

import java.util.HashMap;
import java.util.Map;

public class ViewControllerFunction extends FunctionExecutor {
    @Override
    public Value call(ExpressionContext expressionContext, Object instance, String name, boolean isProperty, ListExpression args) {
        if (!isProperty) {
            if ("updateState".equals(name)) {
                return updateState(expressionContext, instance, args);
            }
        } else if (name.equals("viewController") || name.equals("controller")) {
            return Value.ofValue(((MistItem) instance).getController(), expressionContext);
        }
        return super.call(expressionContext, instance, name, isProperty, args);
    }

    /**
     * Copies the first argument's map entries into a new map, sending an empty map when it is not
     * a map, and returns VOID without waiting for the asynchronous update. Unlike the controller's
     * updateState, no event check is made here.
     */
    public Value updateState(ExpressionContext expressionContext, Object instance, ListExpression args) {
        MistItem mistItem = (MistItem) instance;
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
