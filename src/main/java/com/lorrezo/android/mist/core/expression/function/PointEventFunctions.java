/*
 * Answers x, y, clientX and clientY on a TouchEventHandler.TouchPoint; clientX and clientY are
 * read from rawX and rawY.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;

import ui.touch.TouchEventHandler;

public class PointEventFunctions extends FunctionExecutor {
    @Override
    public Value call(ExpressionContext context, Object instance, String methodName, boolean methodInvoke, ListExpression expressions) {
        // The cast needs a TouchPoint; FunctionResolver hands this executor out only for such
        // values.
        TouchEventHandler.TouchPoint touchPoint = (TouchEventHandler.TouchPoint) instance;

        // Answered only when methodInvoke is true; any other request, or any other name, returns
        // Value.NULL_VALUE.
        if (methodInvoke) {
            switch (methodName) {
                case "x":
                    return Value.ofValue(touchPoint.x, context);
                case "y":
                    return Value.ofValue(touchPoint.y, context);
                case "clientX":
                    return Value.ofValue(touchPoint.rawX, context);
                case "clientY":
                    return Value.ofValue(touchPoint.rawY, context);
            }
        }

        return Value.NULL_VALUE;
    }
}
