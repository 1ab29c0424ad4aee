/*
 * Supplies the built-in functions that template expressions can call: math, number and string
 * conversion, formatting, JSON, versions, time, geometry and interpolation, plus view, node,
 * state, dialog and logging actions. register() puts one instance of each function class into the
 * shared GlobalFunctionRegistry under its script name, so it must run before expressions that call
 * these names are evaluated. Most classes override compute and receive unevaluated argument
 * expressions, which they resolve against the ExpressionContext themselves. Classes that act on
 * the UI override apply instead and expect the originData to be an ActionInvoker. Missing or
 * wrongly typed arguments generally fall back to 0, NaN, an empty value or null rather than
 * throwing.
 */
package com.lorrezo.android.mist.core.expression.function;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionParser;
import com.lorrezo.android.mist.core.expression.LambdaExpression;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.LiteralExpression;
import com.lorrezo.android.mist.core.expression.MethodLookup;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VariableScope;
import com.lorrezo.android.mist.core.expression.vistible.MistRectF;
import com.lorrezo.android.mist.flex.ActionInvoker;
import com.lorrezo.android.mist.flex.MistContext;
import com.lorrezo.android.mist.flex.MistItem;
import com.lorrezo.android.mist.flex.NodeRegistry;
import com.lorrezo.android.mist.flex.node.DisplayNode;
import com.lorrezo.android.mist.flex.node.text.LayoutUtils;
import com.lorrezo.android.mist.util.DisplayUtil;
import com.lorrezo.android.mist.util.ExpressionUtil;
import com.lorrezo.android.mist.util.FlexParseUtil;
import com.lorrezo.android.mist.util.LogUtil;

import api.timer.ColorFunctions;
import api.timer.DeferredResult;
import app.action.context.NodeEvent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import p.r.o.x.y.PrivacyApi;

import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.atan;
import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.exp;
import static java.lang.Math.floor;
import static java.lang.Math.round;
import static java.lang.Math.signum;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

public class InternalGlobalFunctions {

    /**
     * Formats an epoch-millisecond time with a SimpleDateFormat pattern in the default locale. Any
     * failure, such as a bad pattern, is logged and turns into an empty string, so callers never
     * see an exception from here.
     */
    private static String formatTime(String pattern, long time) {
        Date date = new Date(time);
        String formated;
        try {
            formated = new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
        } catch (Throwable e) {
            if (e instanceof IllegalArgumentException) {
                LogUtil.error("formatTime error:" + e.getMessage());
            } else {
                LogUtil.error("formatTime error: time=" + time
                        + " format=" + pattern);
            }
            formated = "";
        }
        return formated;
    }

    /**
     * private function list
     */
    private static class MathFunction extends ArgumentFunction {
        /**
         * Selects the branch in compute(double); NONE reaches the default branch and yields 0.
         */
        private Type operation = Type.NONE;

        MathFunction(Type operation) {
            this.operation = operation;
        }

        /**
         * Maps the chosen operation onto java.lang.Math. ROUND returns Math.round's long widened
         * back to double, so round(2.5) gives 3.0.
         */
        private double compute(double value) {
            switch (this.operation) {
                case SIN:
                    return sin(value);
                case COS:
                    return cos(value);
                case TAN:
                    return tan(value);
                case ABS:
                    return abs(value);
                case SIGN:
                    return signum(value);
                case TRUNC:
                    // Truncates toward zero by flooring the magnitude and restoring the sign, e.g.
                    // -2.7 gives -1 * floor(2.7) = -2.0, whereas floor alone would give -3.0.
                    return signum(value) * floor(abs(value));
                case SQRT:
                    return sqrt(value);
                case CEIL:
                    return ceil(value);
                case FLOOR:
                    return floor(value);
                case ROUND:
                    return round(value);
                case ASIN:
                    return asin(value);
                case ACOS:
                    return acos(value);
                case ATAN:
                    return atan(value);
                case EXP:
                    return exp(value);
                default:
                    return 0;
            }
        }

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // Starts as NaN so that a missing or non-numeric argument can be detected below.
            double number = Double.NaN;
            if (null != arguments && !arguments.isEmpty()) {
                Object param = ExpressionUtil.resolveObject(arguments.get(0), context);
                if (param instanceof Number) {
                    number = ((Number) param).doubleValue();
                }
            }
            // Missing, non-numeric and NaN inputs all collapse to 0 before the operation, so
            // sqrt("x") returns sqrt(0) = 0 rather than NaN.
            if (Double.isNaN(number)) {
                number = 0;
            }
            return compute(number);
        }
    }

    /**
     * Assigns a new value to a variable that must already exist in the context; the first argument
     * must resolve to the variable's name as a String.
     */
    private static class AssignFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // Fewer than two arguments, or a name that is not a String, does nothing and yields
            // null.
            if (null == arguments || arguments.size() < 2) {
                return null;
            }
            Object varName = ExpressionUtil.resolveObject(arguments.get(0), context);
            String name = varName instanceof String ? (String) varName : null;
            if (null == name) {
                return null;
            }
            // Refuses to create variables implicitly: an undeclared name is logged and the value
            // argument is never evaluated.
            if (!context.containsVariable(name)) {
                LogUtil.error(name + " is not defined.");
                return null;
            }
            Object value = ExpressionUtil.resolveObject(arguments.get(1), context);
            // The assigned value is also the result, so an assignment can be used inside a larger
            // expression.
            context.setValue(name, value);
            return value;
        }
    }

    /**
     * Declares a variable: the first argument resolves to the name, the second to the initial
     * value, and the call itself always yields null.
     */
    private static class DeclareFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null == arguments || arguments.size() < 2) {
                return null;
            }
            Object varName = ExpressionUtil.resolveObject(arguments.get(0), context);
            String name = varName instanceof String ? (String) varName : null;
            if (null == name) {
                return null;
            }
            Object value = ExpressionUtil.resolveObject(arguments.get(1), context);
            // The name is pushed even when no call scope exists; in that case only an error is
            // logged.
            context.pushVariable(name, value);
            // Recording the name with the current call scope ties the declaration to the function
            // call that made it.
            VariableScope scope = context.getCallInfo();
            if (null != scope) {
                scope.addName(name);
            } else {
                LogUtil.error("declaration does not belong any function stack!");
            }
            return null;
        }
    }

    /**
     * Evaluates its first argument, if any, and hands back that Value marked active; it works on
     * the raw argument list through apply rather than compute.
     */
    private static class ReturnFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression listExpression) {
            // With no argument, or when the argument computes to null, value stays null and is
            // replaced below.
            Value value = listExpression != null && listExpression.getElements() != null && !listExpression.getElements().isEmpty() ? ((Expression) listExpression.getElements().get(0))
                    .compute(context) : null;

            // A bare return still produces a marked Value, holding null, so the result is marked
            // active in every case.
            if (value == null) {
                value = Value.ofValue(null, null);
                value.markActive();
            } else {
                value.markActive();
            }
            return value;
        }
    }

    /**
     * Builds a rectangle from x, y, width and height arguments, converting them to left, top,
     * right and bottom.
     */
    private static class RectFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // Missing or non-numeric arguments stay 0; arguments past the fourth are never
            // evaluated.
            float[] rect = new float[]{
                    0, 0, 0, 0
            };
            int size = arguments != null ? arguments.size() : 0;
            int max = Math.min(4, size);
            for (int i = 0; i < max; i++) {
                Object val = ExpressionUtil.resolveObject(arguments.get(i), context);
                if (val instanceof Number) {
                    rect[i] = ((Number) val).floatValue();
                }
            }
            // Right and bottom are origin plus size, e.g. rect(10, 20, 30, 40) gives left 10, top
            // 20, right 40, bottom 60.
            return new MistRectF(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
        }
    }

    /**
     * Returns a DeferredResult at once; only a lambda first argument is handed to evaluateAsync,
     * and any other argument leaves the result unevaluated.
     */
    private static class ExecuteAsyncFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            DeferredResult result = new DeferredResult();
            if (null != arguments && arguments.size() > 0) {
                Expression expression = arguments.get(0);
                if (expression instanceof LambdaExpression) {
                    result.evaluateAsync(context,(LambdaExpression) expression);
                }
            }
            return result;
        }
    }


    /**
     * global function list
     */
    public static void register() {
        // Each name maps to one shared function instance, so the function classes keep no per-call
        // state in fields.
        GlobalFunctionRegistry globalFunctionRegistry = GlobalFunctionRegistry.getInstance();
        globalFunctionRegistry.register("__return", new ReturnFunction());
        globalFunctionRegistry.register("__declare", new DeclareFunction());
        globalFunctionRegistry.register("__assign", new AssignFunction());
        globalFunctionRegistry.register("format", new FormatFunction());
        globalFunctionRegistry.register("number", new NumberFunction());
        globalFunctionRegistry.register("random", new RandomFunction());
        globalFunctionRegistry.register("eval", new EvalFunction());
        globalFunctionRegistry.register("max", new MaxFunction());
        globalFunctionRegistry.register("min", new MinFunction());
        globalFunctionRegistry.register("pow", new PowFunction());
        globalFunctionRegistry.register("fmod", new FmodFunction());
        globalFunctionRegistry.register("for", new RangeFunction());
        globalFunctionRegistry.register("urlEncode", new UrlEncodeFunction());
        globalFunctionRegistry.register("urlDecode", new UrlDecodeFunction());
        globalFunctionRegistry.register("htmlEncode", new HtmlEncodeFunction());
        globalFunctionRegistry.register("PI", new ConstantFunction(ConstType.PI));
        globalFunctionRegistry.register("E", new ConstantFunction(ConstType.E));
        globalFunctionRegistry.register("HUGENUM", new ConstantFunction(ConstType.HUGENUM));
        globalFunctionRegistry.register("point", new PointFactoryFunction());
        globalFunctionRegistry.register("log", new LogFunction(Math.E));
        globalFunctionRegistry.register("log2", new LogFunction(2));
        globalFunctionRegistry.register("log10", new LogFunction(10));
        globalFunctionRegistry.register("invokeStaticIgnoreSignature", new InvokeStaticFunction());
        // The same instance serves both the long name and the short alias.
        LineTextHeightFunction lineHeightFunction = new LineTextHeightFunction();
        globalFunctionRegistry.register("heightWithFontSize_width_lineSpacing", lineHeightFunction);
        globalFunctionRegistry.register("lineTextHeight", lineHeightFunction);
        globalFunctionRegistry.register("updateState", new UpdateStateFunction());
        globalFunctionRegistry.register("$", new FindViewFunction());
        globalFunctionRegistry.register("animation", new ActionFunction.ViewAnimationFunction());
        globalFunctionRegistry.register("animationGroup", new ActionFunction.AnimatorGroupFunction());
        globalFunctionRegistry.register("dismiss", new DismissFunction());
        globalFunctionRegistry.register("print", new PrintFunction());
        globalFunctionRegistry.register("alert", new AlertFunction());
        globalFunctionRegistry.register("isNull", new IsNullFunction());
        globalFunctionRegistry.register("parseJson", new ParseJsonFunction());
        globalFunctionRegistry.register("toJson", new ToJsonFunction());
        globalFunctionRegistry.register("with", new WithFunction());
        globalFunctionRegistry.register("findNode", new FindNodeFunction());
        globalFunctionRegistry.register("point", new PointFunction());
        globalFunctionRegistry.register("lerp", new LerpFunction());
        globalFunctionRegistry.register("currentTime", new CurrentTimeFunction());
        globalFunctionRegistry.register("formatTime", new FormatTimeFunction());
        globalFunctionRegistry.register("compareVersion", new CompareVersionFunction());

        globalFunctionRegistry.register("sin", new MathFunction(Type.SIN));
        globalFunctionRegistry.register("cos", new MathFunction(Type.COS));
        globalFunctionRegistry.register("tan", new MathFunction(Type.TAN));
        globalFunctionRegistry.register("abs", new MathFunction(Type.ABS));
        globalFunctionRegistry.register("sign", new MathFunction(Type.SIGN));
        globalFunctionRegistry.register("trunc", new MathFunction(Type.TRUNC));
        globalFunctionRegistry.register("sqrt", new MathFunction(Type.SQRT));
        globalFunctionRegistry.register("ceil", new MathFunction(Type.CEIL));
        globalFunctionRegistry.register("floor", new MathFunction(Type.FLOOR));
        globalFunctionRegistry.register("round", new MathFunction(Type.ROUND));
        globalFunctionRegistry.register("asin", new MathFunction(Type.ASIN));
        globalFunctionRegistry.register("acos", new MathFunction(Type.ACOS));
        globalFunctionRegistry.register("atan", new MathFunction(Type.ATAN));
        globalFunctionRegistry.register("atan2", new Atan2Function());
        globalFunctionRegistry.register("exp", new MathFunction(Type.EXP));
        globalFunctionRegistry.register("rect", new RectFunction());

        globalFunctionRegistry.register("executeAsync", new ExecuteAsyncFunction());
    }

    /**
     * Converts its argument to a double: numbers directly, any other non-null object by parsing
     * its string form.
     */
    static class NumberFunction extends ArgumentFunction {

        /**
         * Null and unparsable text both become 0, e.g. "12.5" gives 12.5 and "abc" logs an error
         * and gives 0.
         */
        private double toDouble(Object param) {
            double d = 0;
            if (param instanceof Number) {
                d = ((Number) param).doubleValue();
            } else if (null != param) {
                String value = String.valueOf(param);
                try {
                    d = Double.parseDouble(value);
                } catch (Throwable e) {
                    LogUtil.error("ilegal number format exception. ");
                }
            }
            return d;
        }

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null == arguments || arguments.isEmpty()) {
                return 0d;
            }
            Expression first = arguments.get(0);
            Object param;
            // A literal argument is read without evaluating it; any other argument is computed
            // first.
            if (first instanceof LiteralExpression) {
                param = ((LiteralExpression) first).getValue();
                return toDouble(param);
            }
            // A computed argument that yields no Value at all gives 0.
            Value firstVal = first.compute(context);
            if (null == firstVal) {
                return 0;
            }
            param = firstVal.getValue();
            return toDouble(param);
        }
    }

    /**
     * Returns a fresh pseudo-random double in [0, 1) and ignores any arguments.
     */
    static class RandomFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            return Math.random();
        }
    }

    /**
     * Evaluates its argument to a string, parses that string as an expression, and evaluates it in
     * the same context, so it sees the caller's variables.
     */
    static class EvalFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            Expression expr = null;
            if (null != arguments && arguments.size() > 0) {
                expr = arguments.get(0);
            }
            if (null != expr) {
                Value value = expr.compute(context);
                if (null == value || null == value.getValue()) {
                    return null;
                }
                String expressionText = String.valueOf(value.getValue());
                // Null from the parser, or a null computed Value, leads to a null result.
                Expression eval = ExpressionParser.parse(expressionText);
                if (null != eval) {
                    Value val = eval.compute(context);
                    if (null != val) {
                        return val.getValue();
                    }
                }
            }
            return null;
        }

    }

    /**
     * Returns the larger of two numeric arguments as a double.
     */
    static class MaxFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null != arguments && arguments.size() > 1) {
                Expression first = arguments.get(0);
                Expression second = arguments.get(1);
                Value firstVal = null;
                Value secondVal = null;
                if (null != first) {
                    firstVal = first.compute(context);
                }
                if (null != second) {
                    secondVal = second.compute(context);
                }
                // A missing or non-numeric argument becomes NaN, and Math.max then returns NaN,
                // e.g. max(3, "a") is NaN.
                double firstDouble = firstVal != null && firstVal.getValue() instanceof Number ? ((Number)
                        firstVal.getValue()).doubleValue() : Double.NaN;
                double secondDouble = secondVal != null && secondVal.getValue() instanceof Number ? ((Number) secondVal.getValue()).doubleValue() : Double.NaN;
                // Arguments after the second are ignored.
                return Math.max(firstDouble, secondDouble);
            }
            // With fewer than two arguments the result is the integer 0, not a double.
            return 0;
        }

    }

    /**
     * Raises the first argument to the power of the second; non-numbers become NaN, so pow(2, "x")
     * is NaN, while pow(2, 10) is 1024.0.
     */
    static class PowFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null != arguments && arguments.size() > 1) {
                Expression first = arguments.get(0);
                Expression second = arguments.get(1);
                Value firstVal = null;
                Value secondVal = null;
                if (null != first) {
                    firstVal = first.compute(context);
                }
                if (null != second) {
                    secondVal = second.compute(context);
                }
                double firstDouble = firstVal != null && firstVal.getValue() instanceof Number ? ((Number)
                        firstVal.getValue()).doubleValue() : Double.NaN;
                double secondDouble = secondVal != null && secondVal.getValue() instanceof Number ? ((Number) secondVal.getValue()).doubleValue() : Double.NaN;
                return Math.pow(firstDouble, secondDouble);
            }
            return 0;
        }

    }

    /**
     * Returns the smaller of two numeric arguments; as in max, a non-numeric argument turns into
     * NaN and makes the result NaN.
     */
    static class MinFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null != arguments && arguments.size() > 1) {
                Expression first = arguments.get(0);
                Expression second = arguments.get(1);
                Value firstVal = null;
                Value secondVal = null;
                if (null != first) {
                    firstVal = first.compute(context);
                }
                if (null != second) {
                    secondVal = second.compute(context);
                }
                double firstDouble = firstVal != null && firstVal.getValue() instanceof Number ? ((Number)
                        firstVal.getValue()).doubleValue() : Double.NaN;
                double secondDouble = secondVal != null && secondVal.getValue() instanceof Number ? ((Number) secondVal.getValue()).doubleValue() : Double.NaN;
                return Math.min(firstDouble, secondDouble);
            }
            return 0;
        }
    }

    /**
     * Calls Math.atan2 with the first argument as y and the second as x, so atan2(1, 1) is about
     * 0.785 (pi / 4); non-numbers become NaN.
     */
    static class Atan2Function extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null != arguments && arguments.size() > 1) {
                Expression first = arguments.get(0);
                Expression second = arguments.get(1);
                Value firstVal = null;
                Value secondVal = null;
                if (null != first) {
                    firstVal = first.compute(context);
                }
                if (null != second) {
                    secondVal = second.compute(context);
                }
                double firstDouble = firstVal != null && firstVal.getValue() instanceof Number ? ((Number)
                        firstVal.getValue()).doubleValue() : Double.NaN;
                double secondDouble = secondVal != null && secondVal.getValue() instanceof Number ? ((Number) secondVal.getValue()).doubleValue() : Double.NaN;
                return Math.atan2(firstDouble, secondDouble);
            }
            return 0;
        }

    }

    /**
     * Computes the floating remainder by subtracting the whole number of divisions from the
     * dividend, so the result keeps the dividend's sign.
     */
    static class FmodFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // Needs at least two arguments; otherwise the result is 0.
            if (arguments.size() > 1) {
                Value firstVal = arguments.get(0).compute(context);
                double firstDouble = firstVal != null && firstVal.getValue() instanceof Number ? ((Number)
                        firstVal.getValue()).doubleValue() : 0;
                Value secondVal = arguments.get(1).compute(context);
                double secondDouble = secondVal != null && secondVal.getValue() instanceof Number ? ((Number) secondVal.getValue()).doubleValue() : 1;
                // The quotient is truncated toward zero, e.g. fmod(7.5, 2) has divider 3 and
                // returns 1.5, and fmod(-7.5, 2) has divider -3 and returns -1.5. A non-numeric
                // dividend counts as 0 and a non-numeric divisor as 1.
                int divider = (int) (firstDouble / secondDouble);
                return firstDouble - divider * secondDouble;
            }
            return 0;
        }

    }

    /**
     * constant function
     */
    static class ConstantFunction extends ArgumentFunction {

        /**
         * Chosen at registration; compute ignores all arguments and returns the matching constant.
         */
        ConstType constant;
        ConstantFunction(ConstType constant) {
            this.constant = constant;
        }

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            switch (constant) {
                case PI:
                    return Math.PI;
                case E:
                    return Math.E;
                case HUGENUM:
                    // HUGENUM yields Float.MAX_VALUE as a Float, not a double.
                    return maxFloat;
                default:
                    return 0;
            }
        }

    }

    /**
     * Builds a PointF from up to two numeric arguments; missing or non-numeric coordinates become
     * 0, and the doubles are narrowed to float.
     */
    static class PointFactoryFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            double first = 0;
            double second = 0;
            Value tempVal;
            // The assignment inside the condition computes the first argument only when one
            // exists.
            if (arguments.size() > 0 && (tempVal = arguments.get(0).compute(context)) != null && tempVal.getValue
                    () instanceof Number) {
                first = ((Number) tempVal.getValue()).doubleValue();
            }
            if (arguments.size() > 1) {
                tempVal = arguments.get(1).compute(context);
                if (tempVal != null && tempVal.getValue() instanceof Number) {
                    second = ((Number) tempVal.getValue()).doubleValue();
                }
            }
            return new PointF((float) first, (float) second);
        }
    }

    /**
     * Logarithm function with a fixed base from registration; a two-argument call overrides that
     * base with its first argument.
     */
    static class LogFunction extends ArgumentFunction {

        double base;

        /**
         * A base of 1 is stored as NaN, so any one-argument call through such an instance fails
         * the NaN check and returns 0.
         */
        LogFunction(double base) {
            if (Double.compare(base, 1.0) == 0) {
                this.base = Double.NaN;
            } else {
                this.base = base;
            }
        }

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null == arguments || arguments.isEmpty()) {
                return 0;
            }
            // Copied to a local variable so a per-call base never changes the shared instance.
            double base = this.base;
            double value = Double.NaN;
            if (arguments.size() == 1) {
                Object para = ExpressionUtil.resolveObject(arguments.get(0), context);
                if (para instanceof Number) {
                    value = ((Number) para).doubleValue();
                }
            } else if (arguments.size() == 2) {
                // In the two-argument form the first argument is the base and the second is the
                // value, e.g. log(3, 81). Three or more arguments leave value as NaN and return 0.
                Object para = ExpressionUtil.resolveObject(arguments.get(0), context);
                if (para instanceof Number) {
                    base = ((Number) para).doubleValue();
                } else {
                    base = Double.NaN;
                }
                para = ExpressionUtil.resolveObject(arguments.get(1), context);
                if (para instanceof Number) {
                    value = ((Number) para).doubleValue();
                }
            }
            // A non-numeric base or value is logged and yields 0, not NaN.
            if (Double.isNaN(value) || Double.isNaN(base)) {
                LogUtil.error("MathError: base number or read number is NOT number.");
                return 0;
            }
            // A base of 1 would divide by ln(1) = 0, so it is rejected with 0.
            if (Double.compare(base, 1.0) == 0) {
                LogUtil.error("MathError: base number should NOT be 1 while compute log function.");
                return 0;
            }
            // Bases e and 10 go straight to the library functions, without the division and
            // rounding below.
            if (Double.compare(Math.E, base) == 0) {
                return Math.log(value);
            }
            if (Double.compare(10.0, base) == 0) {
                return Math.log10(value);
            }
            // Other bases use the change-of-base rule log_b(x) = ln(x) / ln(b).
            double logValue = Math.log(value);
            double logBase = Math.log(base);
            // NaN or infinite logarithms, as from log of 0 or of a negative number, cannot go
            // through BigDecimal, so they are divided as plain doubles, e.g. log2(0) gives
            // -Infinity.
            if (Double.isNaN(logValue) || Double.isInfinite(logValue) || Double.isNaN(logBase) || Double.isInfinite(logBase)) {
                return logValue / logBase;
            }
            // The quotient is rounded half-up to 8 decimal places, e.g. log2(8): about 2.0794 /
            // 0.6931 rounds to 3.00000000 and returns 3.0.
            return BigDecimal.valueOf(logValue).divide(BigDecimal.valueOf(logBase), 8, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * URL-encodes the string form of its first argument; an optional second argument names the
     * charset.
     */
    static class UrlEncodeFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments != null && arguments.size() > 0) {
                Value value = arguments.get(0).compute(context);
                // UTF-8 is used by default and whenever the named charset is not supported.
                String charset = "UTF-8";
                if (arguments.size() > 1) {
                    Value charsetValue = arguments.get(1).compute(context);
                    String charsetName = charsetValue != null && charsetValue.getValue() != null ?
                            String.valueOf(charsetValue.getValue()) : "UTF-8";
                    // The charset is checked here, so the encoding exception below is only logged
                    // and then falls through to an empty string.
                    if (Charset.isSupported(charsetName)) {
                        charset = charsetName;
                    }
                }
                // A missing argument or null value yields an empty string, not null.
                if (value != null && value.getValue() != null) {
                    try {
                        return URLEncoder.encode(String.valueOf(value.getValue()), charset);
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.error("URLEncodedString error.", e);
                    }
                }
            }
            return "";
        }
    }

    /**
     * Reverses urlEncode with the same charset rules: UTF-8 by default or when the named charset
     * is not supported, and an empty string for a missing or null value.
     */
    static class UrlDecodeFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments != null && arguments.size() > 0) {
                Value value = arguments.get(0).compute(context);
                String charset = "UTF-8";
                if (arguments.size() > 1) {
                    Value charsetValue = arguments.get(1).compute(context);
                    String charsetName = charsetValue != null && charsetValue.getValue() != null ?
                            String.valueOf(charsetValue.getValue()) : "UTF-8";
                    if (Charset.isSupported(charsetName)) {
                        charset = charsetName;
                    }
                }
                if (value != null && value.getValue() != null) {
                    try {
                        return URLDecoder.decode(String.valueOf(value.getValue()), charset);
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.error("URLEncodedString error.", e);
                    }
                }
            }
            return "";
        }
    }

    /**
     * Escapes HTML special characters in the string form of the first argument, e.g. "a<b" becomes
     * "a&lt;b"; a missing or null value gives an empty string.
     */
    static class HtmlEncodeFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments != null && arguments.size() > 0) {
                Value value = arguments.get(0).compute(context);
                if (value != null && value.getValue() != null) {
                    return TextUtils.htmlEncode(String.valueOf(value.getValue()));
                }
            }
            return "";
        }
    }

    /**
     * Produces a list of doubles from begin (inclusive) to end (exclusive) in steps of the third
     * argument, like a counting loop.
     */
    static class RangeFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            Expression begin = null, end = null, duration = null;
            Value valBegin = null, valEnd = null, valduration = null;
            // Three arguments give begin, end and step; two give begin and end; one gives only end
            // with begin 0.
            if (arguments.size() > 2) {
                begin = arguments.get(0);
                end = arguments.get(1);
                duration = arguments.get(2);
            } else if (arguments.size() > 1) {
                begin = arguments.get(0);
                end = arguments.get(1);
            } else {
                // The single-argument form reads only the end, e.g. for(3) gives [0.0, 1.0, 2.0].
                end = arguments.get(0);
            }
            if (begin != null) {
                valBegin = begin.compute(context);
            }
            double dbegin = valBegin != null && valBegin.getValue() instanceof Number ? ((Number) valBegin.getValue
                    ()).doubleValue() : 0;
            if (end != null) {
                valEnd = end.compute(context);
            }
            double dend = valEnd != null && valEnd.getValue() instanceof Number ? ((Number) valEnd.getValue()).doubleValue() : 0;
            if (null != duration) {
                valduration = duration.compute(context);
            }
            // The step defaults to 1 when missing or non-numeric, e.g. for(1, 3, 0.5) gives [1.0,
            // 1.5, 2.0, 2.5].
            double dduration = valduration != null && valduration.getValue() instanceof Number ? ((Number) valduration.getValue()).doubleValue() : 1;
            // a step that does not move towards the end would never finish
            if (dend <= dbegin || dduration <= 0) {
                return Collections.emptyList();
            }
            // Steps are added repeatedly, so fractional steps can gather floating-point error in
            // later elements.
            List<Double> range = new ArrayList<Double>();
            for (double current = dbegin; current < dend; current += dduration) {
                range.add(current);
            }
            return range;
        }
    }

    /**
     * format function
     */
    static class FormatFunction extends ArgumentFunction {

        // collects the first conversion letter following each '%'
        private char[] parseConversions(String formatterString) {
            // For "%d of %.2f" the split gives "", "d of " and ".2f", and the letters found are d
            // and f. Text before the first '%' never holds a conversion.
            String[] conversions = formatterString.split("%");
            int length = conversions.length;
            if (length <= 1) {
                return null;
            }
            // A segment with no letter leaves its slot as the zero char, which later takes the
            // default branch in compute.
            char[] conversions_ = new char[conversions.length - 1];
            for (int i = 1; i < conversions.length; i++) {
                String segment = conversions[i];
                // Only the first letter after each '%' counts, so flags, width and precision
                // digits are skipped.
                for (int j = 0; j < segment.length(); j++) {
                    char c = segment.charAt(j);
                    if (Character.isLetter(c)) {
                        conversions_[i - 1] = c;
                        break;
                    }
                }
            }
            return conversions_;
        }

        /**
         * Formats like String.format, but first coerces each argument to fit its conversion letter
         * so mismatched types do not throw.
         */
        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // The format must be a literal written in the expression, and at least one value
            // argument is required; otherwise the result is an empty string.
            if (arguments.size() > 1 && arguments.get(0) instanceof LiteralExpression) {
                LiteralExpression literal = (LiteralExpression) arguments.get(0);
                String formatterString = "";
                if (null != literal.getValue()) {
                    formatterString = String.valueOf(literal.getValue());
                }
                // No '%' in the format means nothing to fill in, so the literal's own value is
                // returned.
                char[] conversions = parseConversions(formatterString);
                if (conversions == null) {
                    return arguments.get(0).compute(context);
                }
                // One slot per conversion; arguments beyond the number of conversions are never
                // evaluated, and missing ones are treated as null.
                Object[] args = new Object[conversions.length];
                int index = 0;
                while (index < conversions.length) {
                    Value argument;
                    int pos = index + 1;
                    // Value arguments start at position 1 because position 0 is the format
                    // literal.
                    argument = pos < arguments.size() && arguments.get(pos) != null ? arguments.get(pos).compute(context) : null;
                    Object param = null != argument ? argument.getValue() : null;
                    char conversion = conversions[index];
                    // d, o and x receive an int (a double is cut to its integer part, e.g. 3.9
                    // gives 3), and f receives a double; non-numbers become 0.
                    switch (conversion) {
                        case 'd':
                        case 'o':
                        case 'x':
                            if (param instanceof Number) {
                                args[index] = ((Number) param).intValue();
                            } else {
                                args[index] = 0;
                            }
                            break;
                        case 'f':
                            if (param instanceof Number) {
                                args[index] = ((Number) param).doubleValue();
                            } else {
                                args[index] = 0f;
                            }
                            break;
                        // Every other conversion receives a string: numbers go through
                        // ExpressionUtil.normalizeNumber first, and null becomes "null".
                        default:
                            if (param instanceof Number) {
                                args[index] = String.valueOf(ExpressionUtil.normalizeNumber((Number) param));
                            } else {
                                args[index] = String.valueOf(param);
                            }
                            break;
                    }
                    index++;
                }
                // Only on API level 27 are formatting exceptions caught, logged and turned into an
                // empty string.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    try {
                        return String.format(formatterString, args);
                    } catch (Exception e) {
                        LogUtil.error("error occur while use format, fmt=" + formatterString + " args=" + Arrays.toString(args), e);
                    }
                    return "";
                }
                // On other API levels String.format exceptions propagate to the caller.
                return String.format(formatterString, args);
            }
            // A non-literal format, or fewer than two arguments, gives an empty string.
            return "";
        }
    }

    /**
     * Merges a map argument into the state held by the ActionInvoker given as originData, unless
     * the invoker denies updates for the current event.
     */
    private static class UpdateStateFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            // The cast requires originData to be an ActionInvoker.
            ActionInvoker actionInvoker = (ActionInvoker) originData;
            Value v = context.getValue("_event_object_");
            // The current event, if any, is read from the "_event_object_" variable; without one
            // the denial check is skipped.
            NodeEvent evt = v != null && v.getValue() instanceof NodeEvent ? (NodeEvent) v.getValue() : null;
            if (null != evt) {
                if (actionInvoker.isUpdateStateDenied(evt)) {
                    return Value.VOID_VALUE;
                }
            }
            // A new HashMap holds a copy of the entries, so the map sent to updateState is
            // separate from the map object the expression produced.
            Map<String, Object> map = new HashMap<String, Object>();
            if (expression.getElements().size() > 0) {
                v = ((Expression) expression.getElements().get(0)).compute(context);
                if (v != null && (v.getValue() instanceof Map)) {
                    map.putAll((Map) v.getValue());
                }
            }
            // updateState still runs, with an empty map, when the argument is missing or not a
            // Map.
            actionInvoker.updateState(map);
            return Value.VOID_VALUE;
        }
    }

    /**
     * Measures the height of text laid out at a given font size, width and line spacing;
     * originData supplies the text and the result is in density-independent units.
     */
    public static class LineTextHeightFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            List<Expression> arguments = expression.getElements();
            // Without text or with fewer than three arguments the height is 0.
            if (originData != null && arguments.size() >= 3) {
                // Requires the context to hold a Float under "_density_", which converts the
                // arguments to pixels.
                float density = (Float) context.getValue("_density_").getValue();
                // Slots are font size, width and line spacing; the width defaults to NaN, which
                // Math.ceil keeps as NaN and the int cast turns into 0.
                float[] temp = new float[]{
                        0, Float.NaN, 0
                };
                Value value;
                for (int i = 0; i < 3; i++) {
                    value = arguments.get(i).compute(context);
                    if (value != null && value.getValue() instanceof Number) {
                        temp[i] = ((Number) value.getValue()).floatValue() * density;
                    }
                }

                // Anti-aliasing matches the paint setup used for drawing, so measured line heights
                // agree with rendering.
                TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextSize(temp[0]);
                // Line spacing is passed as the StaticLayout extra (added) spacing with a
                // multiplier of 1.0, and the width is rounded up to whole pixels.
                StaticLayout staticLayout = new StaticLayout(originData.toString(), textPaint, (int) Math.ceil(temp[1]), Layout.Alignment.ALIGN_NORMAL, 1.0f,
                        temp[2], true);
                int layoutHeight = LayoutUtils.getLayoutHeight(staticLayout);
                // Dividing by density converts back, e.g. a 120-pixel layout at density 2 returns
                // 60.
                return Value.ofTyped(layoutHeight / density, float.class, context);
            } else {
                float layoutHeight = 0;
                return Value.ofTyped(layoutHeight, float.class, context);
            }
        }
    }

    /**
     * Calls a static method chosen by name through reflection: the first two arguments go to
     * MethodLookup.lookupMethod and the rest become the call's arguments.
     */
    static class InvokeStaticFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // Needs at least the two lookup names; with fewer, the result is null.
            if (null != arguments && arguments.size() > 1) {
                List<Object> paras = new ArrayList<Object>();
                int size = arguments.size();
                for (int i = 0; i < size; i++) {
                    Value value = arguments.get(i).compute(context);
                    // A null Value for either lookup name returns null before any lookup happens.
                    if (i < 2 && null == value) {
                        return null;
                    }
                    paras.add(value.getValue());
                }
                try {
                    // Each remove(0) takes the current head, so the first call removes the first
                    // name and the second call removes the second, leaving only the call arguments
                    // in paras.
                    Method method = MethodLookup.lookupMethod(String.valueOf(paras.remove(0)), String.valueOf(paras.remove(0)));
                    if (null != method) {
                        // The receiver is null because the method is static; lookup and invocation
                        // failures are logged and give null.
                        return PrivacyApi.invoke(method, null, paras.toArray());
                    }
                } catch (Throwable e) {
                    LogUtil.error("invokeStaticIgnoreSignature fail.", e);
                }
            }
            return null;
        }

    }

    /**
     * Calls a lambda with the values of the preceding arguments, e.g. with(a, b, (x, y) -> ...)
     * passes a and b in order.
     */
    private static class WithFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            Object ret = null;
            if (null != arguments && arguments.size() >= 2) {
                // The lambda must be the last argument; otherwise nothing is evaluated and the
                // result is null.
                Expression last = arguments.get(arguments.size() - 1);
                if (last instanceof LambdaExpression) {
                    LambdaExpression lambdaExpr = (LambdaExpression) last;
                    List<Object> list = new ArrayList<Object>();
                    Value value;
                    // Every argument before the lambda is evaluated in order, and null Values
                    // become null entries so positions keep lining up with the lambda's
                    // parameters.
                    for (Expression expr : arguments.subList(0, arguments.size() - 1)) {
                        value = expr.compute(context);
                        list.add(value != null ? value.getValue() : null);
                    }
                    // The lambda's result is unwrapped to its raw value; a null Value gives null.
                    Value retVal = lambdaExpr.call(context, list);
                    if (null != retVal) {
                        ret = retVal.getValue();
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Parses the string form of its argument as JSON with fastjson.
     */
    private static class ParseJsonFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments != null && !arguments.isEmpty()) {
                Expression expression1 = arguments.get(0);
                if (expression1 != null) {
                    Value val = expression1.compute(context);
                    if (val != null && val.getValue() != null) {
                        String json = String.valueOf(val.getValue());
                        try {
                            // The result is whatever fastjson produces for the text, such as a
                            // JSONObject, a JSONArray or a plain value.
                            return JSON.parse(json);
                        } catch (Exception e) {
                            LogUtil.error("error occur while invoke 'parseJSON'.", e);
                            // On a parse error, text starting with "[" gives an empty JSONArray
                            // and anything else an empty JSONObject, so callers get an empty
                            // container rather than null.
                            if (json.startsWith("[")) {
                                return new JSONArray();
                            }
                            return new JSONObject();
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Serialises its first argument to a JSON string; any further arguments name fastjson
     * SerializerFeatures by string.
     */
    private static class ToJsonFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments != null && !arguments.isEmpty()) {
                Expression config = arguments.get(0);
                if (config != null) {
                    Value value = config.compute(context);
                    if (value != null && value.getValue() != null) {
                        // Stays null when no feature names follow, so the plain toJSONString
                        // overload is used.
                        List<SerializerFeature> features = null;
                        int size = arguments.size();
                        if (size > 1) {
                            features = new ArrayList<SerializerFeature>();
                            for (int i = 1; i < size; i++) {
                                Value featureName = arguments.get(i).compute(context);
                                String name = featureName != null && featureName.getValue() instanceof String ? (String) featureName.getValue() : null;
                                if (!TextUtils.isEmpty(name)) {
                                    // Names are looked up in serializerFeatures; unknown, empty or
                                    // non-string names are skipped silently.
                                    SerializerFeature feature = serializerFeatures.get(name);
                                    if (null != feature) {
                                        features.add(feature);
                                    }
                                }
                            }
                        }
                        try {
                            // An empty feature list, when every name was unknown, also takes the
                            // plain overload.
                            if (null == features || features.isEmpty()) {
                                return JSON.toJSONString(value.getValue());
                            } else {
                                return JSON.toJSONString(value.getValue(), features.toArray(new SerializerFeature[1]));
                            }
                        } catch (Exception e) {
                            LogUtil.error("error occur while invoke 'toJSON'.", e);
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns true when there is no argument, the argument computes to no Value, or that Value
     * holds null.
     */
    private static class IsNullFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // isNull() with no arguments counts as null and returns true.
            if (arguments == null || arguments.isEmpty()) {
                return true;
            }
            Expression expr = arguments.get(0);
            if (expr == null) {
                return true;
            }
            Value val = expr.compute(context);
            if (val == null) {
                return true;
            }
            return val.getValue() == null;
        }
    }

    /**
     * Shows a non-cancelable dialog holding the string form of its argument, with one button that
     * dismisses it, and returns the argument's Value.
     */
    private static class AlertFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            // Without an ActionInvoker there is no context for a dialog, so NULL_VALUE is returned
            // and nothing is shown.
            ActionInvoker invoker = originData instanceof ActionInvoker ? (ActionInvoker) originData : null;
            if (null == invoker) {
                return Value.NULL_VALUE;
            }
            List<Expression> arguments = expression != null ? expression.getElements() : null;
            if (arguments == null || arguments.isEmpty()) {
                return Value.NULL_VALUE;
            }
            Value configVal = arguments.get(0).compute(context);
            // The dialog is built on the MistItem environment's Context.
            final Context ctx = invoker.getMistItem().getEnvironment().context;
            final String msg = ExpressionUtil.toStringValue(configVal);
            // Dialogs are shown on the main thread: directly when already there, otherwise posted
            // through MistContext.runOnMainThread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new AlertDialog.Builder(ctx)
                        .setCancelable(false)
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                invoker.getMistItem().getEnvironment();
                // The posted Runnable uses the ctx and msg captured above, so the argument is
                // evaluated only once, on the calling thread.
                MistContext.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(ctx)
                                .setCancelable(false)
                                .setMessage(msg)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }
                });
            }
            // The Value is returned as soon as the call is made, whether or not the dialog has
            // appeared yet.
            return configVal;
        }
    }

    /**
     * Logs the string form of its argument as a structured message and returns the argument's
     * Value unchanged.
     */
    private static class PrintFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            ActionInvoker invoker = originData instanceof ActionInvoker ? (ActionInvoker) originData : null;
            if (null == invoker) {
                return Value.NULL_VALUE;
            }
            List<Expression> arguments = expression != null ? expression.getElements() : null;
            if (arguments == null || arguments.isEmpty()) {
                return Value.NULL_VALUE;
            }
            Value configVal = arguments.get(0).compute(context);
            // The result has the form {"logMessage": {time, tplId, content, level, tag}}, with
            // level "info" and tag "mist-log".
            JSONObject ret = new JSONObject();
            JSONObject log = new JSONObject();
            log.put("time", System.currentTimeMillis());
            Value itemVal = context.getValue("_mistitem_");
            // tplId is the template name of the MistItem held in "_mistitem_", or an empty string
            // when that variable is missing or of another type.
            log.put("tplId", itemVal != null && itemVal.getValue() instanceof MistItem ?
                    ((MistItem) itemVal.getValue()).getTemplateModel().getName() : "");
            log.put("content", ExpressionUtil.toStringValue(configVal));
            log.put("level", "info");
            log.put("tag", "mist-log");
            ret.put("logMessage", log);
            // The message goes to the dev-tool provider only when one is configured.
            Config.DevToolFeatureProvider provider = MistCore.getInstance().getConfig().getDevToolFeatureProvider();
            if (provider != null) {
                provider.onDevToolMessage("I", ret.toJSONString());
            }
            // Debug logging happens whether or not a provider exists.
            LogUtil.debug("[mist-log]" + ret.toJSONString());

            return configVal;
        }
    }

    /**
     * Dismisses the dialog of the invoker's MistItem; originData must be an ActionInvoker and the
     * item must have a dialog.
     */
    private static class DismissFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            ((ActionInvoker) originData).getMistItem().getDialog().dismiss();
            return Value.VOID_VALUE;
        }
    }

    /**
     * Looks up a view in the invoker's MistItem by the string form of its argument, as in
     * $("title").
     */
    private static class FindViewFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            // The cast requires originData to be an ActionInvoker.
            ActionInvoker actionInvoker = (ActionInvoker) originData;
            if (expression.getElements().size() > 0) {
                Value value = ((Expression) expression.getElements().get(0)).compute(context);
                if (null != value && value.getValue() != null) {
                    // The id is the argument's string form, so numbers work too.
                    return Value.ofValue(actionInvoker.getMistItem().getViewById(String.valueOf(value.getValue())), context);
                }
            }
            // A missing or null id gives a null value typed as View.
            return Value.ofTyped(null, View.class, context);
        }
    }

    /**
     * Finds a DisplayNode through the context's NodeRegistry using the argument as an id.
     */
    private static class FindNodeFunction extends ArgumentFunction {

        @Override
        public Value apply(ExpressionContext context, Object originData, ListExpression expression) {
            ActionInvoker invoker = (ActionInvoker) originData;
            if (expression.getElements().size() > 0) {
                Value value = ((Expression) expression.getElements().get(0)).compute(context);
                if (null != value && value.getValue() != null) {
                    NodeRegistry registry = context.getComponent(NodeRegistry.class);
                    if (null != registry && null != registry.nodes) {
                        // Registry keys carry a "#" prefix, so findNode("title") looks up
                        // "#title"; an unknown id gives NULL_VALUE.
                        DisplayNode node = (DisplayNode) registry.nodes.get("#" + value.getValue());
                        return node != null ? Value.ofValue(node, context) : Value.NULL_VALUE;
                    }
                }
            }
            return Value.NULL_VALUE;
        }
    }

    /**
     * Builds a PointF from two numeric arguments, falling back to the origin (0, 0) as a whole.
     */
    private static class PointFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            // With fewer than two arguments the result is the origin point.
            if (arguments == null || arguments.size() < 2) {
                return new PointF();
            }
            Value value = arguments.get(0).compute(context);
            Number x = value != null && value.getValue() instanceof Number ? (Number) value.getValue() : null;
            Number y = (value = arguments.get(1).compute(context)) != null && value.getValue() instanceof Number ? (Number) value.getValue() : null;
            // If either coordinate is not a number, both are dropped, e.g. point(3, "a") gives (0,
            // 0) rather than (3, 0).
            return x != null && y != null ? new PointF(x.floatValue(), y.floatValue()) : new PointF();
        }

    }

    /**
     * Interpolates linearly from a to b by a fraction t; the call order is lerp(t, a, b).
     */
    private static class LerpFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments == null || arguments.size() < 3) {
                return null;
            }
            Expression t = arguments.get(0);
            Expression a = arguments.get(1);
            Expression b = arguments.get(2);
            if (t == null || a == null || b == null) {
                return null;
            }
            Value value = t.compute(context);
            if (value == null || !(value.getValue() instanceof Number)) {
                return null;
            }
            float fraction = ((Number) value.getValue()).floatValue();
            // The fraction is clamped to [0, 1], so lerp(2, 10, 20) gives 20 and lerp(-1, 10, 20)
            // gives 10.
            fraction = Math.max(0, Math.min(1, fraction));
            Value vala = a.compute(context);
            Value valb = b.compute(context);
            // Points are interpolated per coordinate, e.g. t 0.5 between (0, 0) and (10, 4) gives
            // (5, 2).
            if (vala != null && vala.getValue() instanceof PointF && valb != null && valb.getValue() instanceof PointF) {
                PointF pa = (PointF) vala.getValue();
                PointF pb = (PointF) valb.getValue();
                return new PointF(pa.x + (pb.x - pa.x) * fraction, pa.y + (pb.y - pa.y) * fraction);
            } else if (vala != null && (vala.getValue() instanceof Number) && valb != null && (valb.getValue() instanceof Number)) {
                float fa = ((Number) vala.getValue()).floatValue();
                float fb = ((Number) valb.getValue()).floatValue();
                // Numbers give a float, e.g. lerp(0.25, 10, 20) = 10 + 10 * 0.25 = 12.5.
                return fa + (fb - fa) * fraction;
            } else if (vala != null && vala.getValue() instanceof ColorFunctions.ColorValue && valb != null && valb.getValue() instanceof ColorFunctions.ColorValue) {
                // Two colour values are blended by ColorFunctions.evaluator.
                return ColorFunctions.evaluator.evaluate(fraction, (ColorFunctions.ColorValue) vala.getValue(), (ColorFunctions.ColorValue) valb.getValue());
            }
            // Operands of mixed or unsupported types give null.
            return null;
        }

    }

    /**
     * Returns the current wall-clock time in epoch milliseconds as a long.
     */
    private static class CurrentTimeFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            return System.currentTimeMillis();
        }

    }

    /**
     * Formats a time with a date pattern; the pattern is the first argument and the
     * epoch-millisecond time the optional second.
     */
    private static class FormatTimeFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (arguments != null && !arguments.isEmpty()) {
                // A non-string pattern falls back to this default, and a missing or non-numeric
                // time falls back to the current time.
                String format = "yyyy-MM-dd HH:mm:ss";
                long time = System.currentTimeMillis();
                Object value = ExpressionUtil.resolveObject(arguments.get(0), context);
                // At least one argument is required; formatTime() with none returns null rather
                // than the current time.
                if (value instanceof String) {
                    format = (String) value;
                }
                if (arguments.size() > 1) {
                    value = ExpressionUtil.resolveObject(arguments.get(1), context);
                    if (value instanceof Number) {
                        time = ((Number) value).longValue();
                    }
                }
                return formatTime(format, time);
            }

            return null;
        }

    }

    /**
     * Compares a dotted version string with the app's version and returns 1, -1 or 0 for newer,
     * older or equal.
     */
    private static class CompareVersionFunction extends ArgumentFunction {

        @Override
        public Object compute(ExpressionContext context, Object data, List<Expression> arguments) {
            if (null == arguments || arguments.isEmpty()) {
                return 0;
            }
            Object value = ExpressionUtil.resolveObject(arguments.get(0), context);
            String version = value == null ? "" : String.valueOf(value);
            if (TextUtils.isEmpty(version)) {
                return 0;
            }
            // The split needs an escaped dot because split takes a regular expression.
            String[] input = version.split("\\.");
            int ret = 0;
            String clientVersion;
            // The app version comes from the invoker's Context when the context data is an
            // ActionInvoker, and otherwise from the configured ClientInfoProvider.
            if (context.getData() instanceof ActionInvoker) {
                ActionInvoker invoker = (ActionInvoker) context.getData();
                clientVersion = DisplayUtil.getAppVersion(invoker.getMistItem().getEnvironment().context);
            } else {
                // With neither source available the result is 1, as if the given version were
                // newer.
                if (MistCore.getInstance().getConfig().getClientInfoProvider() == null) {
                    LogUtil.error("fail to get client version! default target is not ItemController or ClientInfoProvider is null.");
                    return 1;
                }
                clientVersion = DisplayUtil.getAppVersion(MistCore.getInstance().getConfig()
                        .getClientInfoProvider().getApplicationContext());
            }
            String[] client = clientVersion.split("\\.");
            // Segments are compared left to right and the loop stops at the first difference, e.g.
            // "10.2" against app "10.10" gives 2 - 10 < 0, so -1.
            for (int i = 0; ret == 0 && i < Math.min(input.length, client.length); i++) {
                int left = FlexParseUtil.parseInt(input[i], -1);
                int right = FlexParseUtil.parseInt(client[i], -1);
                // The product is positive only when both segments parse to positive ints; a 0 or
                // an unparsable segment falls back to string comparison, e.g. "0" against "1"
                // compares as text.
                if (left * right > 0) {
                    ret = left - right;
                } else if (!TextUtils.isEmpty(input[i])) {
                    // Text comparison is lexicographic, so "9" ranks above "10" here.
                    ret = input[i].compareTo(client[i]);
                } else {
                    ret = 0;
                }
            }
            // When the common segments are equal, the longer version counts as newer, e.g.
            // "10.1.2" against "10.1" gives 3 - 2 = 1.
            if (ret == 0) {
                ret = input.length - client.length;
            }
            // Any difference is reduced to its sign so callers only see -1, 0 or 1.
            ret = ret > 0 ? 1 : (ret < 0 ? -1 : ret);
            LogUtil.debug("compareVersion(" + version + ") app = " + clientVersion + " ret = " + ret);
            return ret;
        }

    }

    /**
     * Constants served by ConstantFunction, each registered under its own name.
     */
    enum ConstType {
        PI,
        E,
        HUGENUM
    }

    /**
     * Operations for MathFunction. ATAN2 is served by Atan2Function, and NONE or ATAN2 reaching
     * MathFunction would yield 0.
     */
    enum Type {
        NONE,
        SIN,
        COS,
        TAN,
        ABS,
        SIGN,
        TRUNC,
        SQRT,
        CEIL,
        FLOOR,
        ROUND,
        ASIN,
        ACOS,
        ATAN,
        ATAN2,
        EXP
    }

    /**
     * Float.MAX_VALUE, boxed as a Float, returned by HUGENUM.
     */
    public static final Number maxFloat = Float.MAX_VALUE;
    /**
     * Maps the feature names accepted by toJson to fastjson SerializerFeature constants; it is
     * filled once by the static block below.
     */
    static HashMap<String, SerializerFeature> serializerFeatures = new HashMap<>();

    static {
        // A failure while filling the table is logged rather than rethrown, so class loading
        // continues and toJson ignores any names that never got an entry.
        try {
            serializerFeatures.put("QuoteFieldNames", SerializerFeature.QuoteFieldNames);
            serializerFeatures.put("UseSingleQuotes", SerializerFeature.UseSingleQuotes);
            serializerFeatures.put("WriteMapNullValue", SerializerFeature.WriteMapNullValue);
            serializerFeatures.put("WriteEnumUsingToString", SerializerFeature.WriteEnumUsingToString);
            serializerFeatures.put("UseISO8601DateFormat", SerializerFeature.UseISO8601DateFormat);
            serializerFeatures.put("WriteNullListAsEmpty", SerializerFeature.WriteNullListAsEmpty);
            serializerFeatures.put("WriteNullStringAsEmpty", SerializerFeature.WriteNullStringAsEmpty);
            serializerFeatures.put("WriteNullNumberAsZero", SerializerFeature.WriteNullNumberAsZero);
            serializerFeatures.put("WriteNullBooleanAsFalse", SerializerFeature.WriteNullBooleanAsFalse);
            serializerFeatures.put("SkipTransientField", SerializerFeature.SkipTransientField);
            serializerFeatures.put("SortField", SerializerFeature.SortField);
            serializerFeatures.put("PrettyFormat", SerializerFeature.PrettyFormat);
            serializerFeatures.put("WriteClassName", SerializerFeature.WriteClassName);
            serializerFeatures.put("DisableCircularReferenceDetect",
                    SerializerFeature.DisableCircularReferenceDetect);
            serializerFeatures.put("WriteSlashAsSpecial", SerializerFeature.WriteSlashAsSpecial);
            serializerFeatures.put("WriteDateUseDateFormat", SerializerFeature.WriteDateUseDateFormat);
            serializerFeatures.put("NotWriteRootClassName", SerializerFeature.NotWriteRootClassName);
            serializerFeatures.put("DisableCheckSpecialChar", SerializerFeature.DisableCheckSpecialChar);
            serializerFeatures.put("BeanToArray", SerializerFeature.BeanToArray);
            serializerFeatures.put("WriteNonStringKeyAsString", SerializerFeature.WriteNonStringKeyAsString);
            serializerFeatures.put("NotWriteDefaultValue", SerializerFeature.NotWriteDefaultValue);
        } catch (Throwable e) {
            LogUtil.error("error occur while load SerializerFeatures.", e);
        }
    }
}
