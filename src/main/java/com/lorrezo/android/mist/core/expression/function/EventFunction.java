/*
 * Exposes a NodeEventInfo to expressions. Properties map to its getters under different names, for
 * example detail gives the template and target gives the params; any other property is looked up
 * in the template and then in the base executor. The one method handled here, consume, sets the
 * event's handled flag.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.flex.template.TemplateObject;
import com.lorrezo.android.mist.util.ExpressionUtil;

import app.action.context.NodeEventInfo;

public class EventFunction extends FunctionExecutor {
    @Override
    public Value call(ExpressionContext expressionContext, Object instance, String name, boolean isProperty, ListExpression args) {
        NodeEventInfo eventInfo = (NodeEventInfo) instance;
        if (isProperty) {
            switch (name) {
                case "detail":
                    return Value.ofValue(eventInfo.getTemplate(), expressionContext);
                case "sender":
                    return Value.ofValue(eventInfo.getData(), expressionContext);
                case "target":
                    return Value.ofValue(eventInfo.getParams(), expressionContext);
                case "id":
                    return Value.ofValue(eventInfo.getEventName(), expressionContext);
                case "node":
                    return Value.ofValue(eventInfo.getNode(), expressionContext);
                case "timeStamp":
                    return Value.ofValue(eventInfo.getCreateTime(), expressionContext);
                default:
                    // Unknown properties read template entries, so a template key "title" is
                    // reachable as event.title; a key present with a null value still returns
                    // here.
                    TemplateObject template = eventInfo.getTemplate();
                    if (template != null && template.containsKey(name)) {
                        return Value.ofValue(template.get(name), expressionContext);
                    }
                    return super.call(expressionContext, instance, name, true, args);
            }
        } else if ("consume".equals(name)) {
            // The first argument is resolved and converted to a boolean; with no arguments
            // consume() marks the event as not handled. The same flag is returned to the
            // expression.
            boolean handled = ExpressionUtils.toBoolean(args != null && args.getElements() != null && !args.getElements().isEmpty()
                    ? ExpressionUtil.resolveObject(args.getElements().get(0), expressionContext) : Boolean.FALSE);
            eventInfo.setHandled(handled);
            return Value.ofValue(Boolean.valueOf(handled), expressionContext);
        } else {
            return super.call(expressionContext, instance, name, false, args);
        }
    }
}
