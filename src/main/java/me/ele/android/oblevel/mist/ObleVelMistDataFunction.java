/*
 * Routes a small set of named template-expression functions to the item controller that arrives as
 * env, and wraps what the controller returns back into expression Values. invoke looks at the
 * function name only when useCache is false and hands each known name to one eval method. Every
 * other name, and every call made with useCache set, goes to the parent FunctionExecutor
 * unchanged. Each eval method computes the whole argument ListExpression once into a List and then
 * picks arguments by their position.
 */
package me.ele.android.oblevel.mist;

import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.log6.ColorUtil;

public class ObleVelMistDataFunction extends FunctionExecutor {

    public ObleVelMistDataFunction() {
    }

    @Override
    public Value invoke(ExpressionContext expressionContext, Object env, String name, boolean useCache, ListExpression args, boolean useOpt) {
        // 获取LMagexMistItemController
        ObleVelMistItemController item = (ObleVelMistItemController) env;
        // The cast above runs before the name check, so env must be an ObleVelMistItemController
        // even for calls that go to the parent. When useCache is set, none of these names are
        // handled here.
        if (!useCache) {
            // name must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (name) {
                case "getGlobalData":
                    return evalGlobalData(item, expressionContext, args);
                case "getOrangeConfig":
                    return evalOrangeConfig(item, expressionContext, args);
                case "getStorageSync":
                    return evalStorageSync(item, expressionContext, args);
                case "getPackageVersion":
                    return evalPackageVersion(item, expressionContext);
                case "_alpha_":
                    return evalAlpha(item, expressionContext, args);
            }
        }
        // This is reached for unknown names and for every call made with useCache set, and the
        // parent gets the original arguments untouched.
        return super.invoke(expressionContext, env, name, useCache, args, useOpt);
    }

    /**
     * With two or more arguments, the first is the color and the second the alpha, as in
     * ["#FF0000", 0.5]. A color that is not a String is passed as null, and an alpha that is not a
     * Number becomes 1. A single String argument is returned unchanged. Anything else yields
     * Value.NULL_VALUE.
     */
    Value evalAlpha(ObleVelMistItemController env, ExpressionContext expressionContext, ListExpression args) {
        if (args != null) {
            Value result = args.compute(expressionContext);
            if (result != null && result.value instanceof List) {
                List<Object> data = (List<Object>) result.value;
                if (data.size() > 1) {
                    Object param1 = data.get(0);
                    Object param2 = data.get(1);
                    // Worked case: ["#FF0000", "0.5"] gives a String alpha rather than a Number,
                    // so the alpha passed is 1, not 0.5.
                    return Value.ofValue(ColorUtil.colorWithAlpha(param1 instanceof String ? String.valueOf(param1) : null,
                            param2 instanceof Number ? ((Number) param2).doubleValue() : 1), expressionContext);
                } else if (!data.isEmpty()) {
                    Object param1 =data.get(0);
                    if (param1 instanceof String){
                        return Value.ofValue(param1, expressionContext);
                    }
                }
            }
        }
        return Value.NULL_VALUE;
    }

    /**
     * With two or more arguments, the first is turned into a String key and the second is passed
     * as is. A single argument is passed without conversion, so [42] hands over Integer 42 while
     * [42, "x"] hands over "42". With null args, a non-list result or an empty list, the
     * no-argument getGlobalData is called.
     */
    Value evalGlobalData(ObleVelMistItemController env, ExpressionContext expressionContext, ListExpression args) {
        if (args != null) {
            Value result = args.compute(expressionContext);
            if (result != null && result.value instanceof List) {
                List<Object> data = (List<Object>) result.value;
                if (data.size() > 1) {
                    return Value.ofValue(env.getGlobalData(String.valueOf(data.get(0)), data.get(1)), expressionContext);
                } else if (data.size() > 0) {
                    return Value.ofValue(env.getGlobalData(data.get(0)), expressionContext);
                }
            }
        }
        return Value.ofValue(env.getGlobalData(), expressionContext);
    }

    Value evalOrangeConfig(ObleVelMistItemController env, ExpressionContext expressionContext, ListExpression args) {
        if (args != null) {
            Value result = args.compute(expressionContext);
            if (result != null && result.value instanceof List) {
                List<Object> data = (List<Object>) result.value;
                if (data.size() > 0) {
                    // Only the first argument is used, wrapped again as a Value inside a
                    // one-element immutable list, and any further arguments are dropped.
                    return Value.ofValue(env.getOrangeConfig(Collections.singletonList(Value.ofValue(data.get(0), expressionContext))), expressionContext);
                }
            }
        }
        // With no usable arguments the controller still gets called, with an empty list.
        return Value.ofValue(env.getOrangeConfig(Collections.emptyList()), expressionContext);
    }

    Value evalStorageSync(ObleVelMistItemController env, ExpressionContext expressionContext, ListExpression args) {
        if (args != null) {
            Value result = args.compute(expressionContext);
            if (result != null && result.value instanceof List) {
                List<Object> data = (List<Object>) result.value;
                // The first argument must be a Map; otherwise the result is Value.NULL_VALUE.
                if (data.size() > 0 && (data.get(0) instanceof Map)) {
                    // The cast is unchecked and does not copy, so the controller receives the
                    // caller's own map and its keys are not checked to be Strings.
                    return Value.ofValue(env.getStorageSync((Map<String, Object>) data.get(0)), expressionContext);
                }
            }
        }

        return Value.NULL_VALUE;
    }

    Value evalPackageVersion(ObleVelMistItemController env, ExpressionContext expressionContext) {
        // Takes no arguments, and any given in the expression are never computed.
        return Value.ofValue(env.getPackageVersion(), expressionContext);
    }

}
