/*
 * Exposes color building to the expression engine. A shared singleton answers rgb, rgba and decode
 * calls by packing channel numbers or parsing a string into an ARGB int, which it wraps in a
 * ColorValue. Each ColorValue passes property reads such as red or stringARGB to one shared
 * visitor. The evaluator lets animations blend two ColorValues. Argument expressions are resolved
 * against the calling context one at a time, and missing or non-numeric ones are replaced by
 * defaults, so a bad argument gives a fallback color.
 */
package api.timer;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Color;

import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.util.FlexParseUtil;

import java.util.List;
import java.util.Locale;

public class ColorFunctions extends FunctionExecutor implements VisitorProvider {
    /**
     * Holds no state, so this one instance serves every call and is also what getVisitor returns
     * for dispatch.
     */
    public static final ColorFunctions instance = new ColorFunctions();
    /**
     * Shared by every ColorValue; it only reads the wrapped int.
     */
    public static final ColorPropertyVisitor propertyVisitor = new ColorPropertyVisitor();
    /**
     * Used to animate between ColorValues; each call returns a new ColorValue.
     */
    public static final TypeEvaluator<ColorValue> evaluator = new ColorEvaluator();

    /**
     * Wraps a packed ARGB int with alpha in the top byte, and hands property access to
     * propertyVisitor.
     */
    public static class ColorValue implements VisitorProvider {
        int color;

        ColorValue(int c) {
            color = c;
        }

        public String getArgbString() {
            // Two lowercase hex digits per channel, in alpha, red, green, blue order, so
            // 0x80ff0000 gives "#80ff0000".
            return String.format(Locale.getDefault(), "#%02x%02x%02x%02x", Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }

        public String getRgbString() {
            // Drops alpha, so the same 0x80ff0000 gives "#ff0000".
            return String.format(Locale.getDefault(), "#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
        }

        public int getBlue() {
            return Color.blue(color);
        }

        public int getGreen() {
            return Color.green(color);
        }

        public int getRed() {
            return Color.red(color);
        }

        public int getColor() {
            return this.color;
        }

        @Override
        public FunctionExecutor getVisitor() {
            return propertyVisitor;
        }
    }

    /**
     * Blends every channel, alpha included, through ArgbEvaluator and wraps the blended int in a
     * new ColorValue, leaving both inputs as they were.
     */
    private static class ColorEvaluator implements TypeEvaluator<ColorValue> {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();

        @Override
        public ColorValue evaluate(float fraction, ColorValue startValue, ColorValue endValue) {
            return new ColorValue((int) argbEvaluator.evaluate(fraction, startValue.getColor(), endValue.getColor()));
        }
    }

    /**
     * Handles property reads only. Calls and unknown names fall through to the base executor. The
     * target must be a ColorValue, or the cast fails.
     */
    private static class ColorPropertyVisitor extends FunctionExecutor {
        @Override
        public Value invoke(ExpressionContext ctx, Object target, String fieldName, boolean isVariable, ListExpression argsExpr, boolean useLambda) {
            if (isVariable) {
                ColorValue colorValue = (ColorValue) target;
                switch (fieldName) {
                    case "value":
                        // Returns the raw signed int, so opaque colors are negative: opaque black
                        // 0xff000000 reads as -16777216.
                        return Value.ofValue(colorValue.getColor(), ctx);
                    case "red":
                        return Value.ofValue(colorValue.getRed(), ctx);
                    case "blue":
                        return Value.ofValue(colorValue.getBlue(), ctx);
                    case "green":
                        return Value.ofValue(colorValue.getGreen(), ctx);
                    case "stringARGB":
                        return Value.ofValue(colorValue.getArgbString(), ctx);
                    case "stringRGB":
                        return Value.ofValue(colorValue.getRgbString(), ctx);
                    default:
                        break;
                }
            }
            return super.invoke(ctx, target, fieldName, isVariable, argsExpr, useLambda);
        }
    }

    /**
     * Falls back to the default when the index is past the end or the argument resolves to a
     * non-number. Fractions are truncated by intValue, so 12.9 gives 12.
     */
    private int readIntArg(ExpressionContext ctx, List<Expression> args, int index, int defaultValue) {
        if (args.size() <= index) {
            return defaultValue;
        }
        Object value = com.lorrezo.android.mist.util.ExpressionUtil.resolveObject(args.get(index), ctx);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return defaultValue;
    }

    // The alpha argument is a fraction in 0..1 and is scaled to 0..255.
    private int readAlpha(ExpressionContext ctx, List<Expression> args, int index, int defaultValue) {
        if (args.size() <= index) {
            // The default is returned unscaled, so callers pass it already in 0..255.
            return defaultValue;
        }
        Object value = com.lorrezo.android.mist.util.ExpressionUtil.resolveObject(args.get(index), ctx);
        if (value instanceof Number) {
            // For example, 0.5 gives round(127.5) = 128. Values outside 0..1 are not clamped here.
            return Math.round(((Number) value).floatValue() * 255);
        }
        return defaultValue;
    }


    @Override
    public Value invoke(ExpressionContext ctx, Object object, String methodName, boolean isVariable, ListExpression argsExpr, boolean useLambda) {
        if (isVariable) {
            return Value.NULL_VALUE;
        }
        if ("rgb".equals(methodName)) {
            // With no argument list the result is opaque black. With a list, missing channels
            // default to 0, so rgb(255) is opaque red.
            if (argsExpr != null && argsExpr.getElements() != null) {
                List<Expression> args = argsExpr.getElements();
                int r = readIntArg(ctx, args, 0, 0);
                int g = readIntArg(ctx, args, 1, 0);
                int b = readIntArg(ctx, args, 2, 0);
                return Value.ofValue(new ColorValue(rgb(r, g, b)), ctx);
            }
            return Value.ofValue(new ColorValue(0xff000000), ctx);
        }
        if ("rgba".equals(methodName)) {
            if (argsExpr != null && argsExpr.getElements() != null) {
                List<Expression> args = argsExpr.getElements();
                int r = readIntArg(ctx, args, 0, 0);
                int g = readIntArg(ctx, args, 1, 0);
                int b = readIntArg(ctx, args, 2, 0);
                // Alpha defaults to 0xff, already in 0..255, so rgba(255,0,0) is opaque red and
                // rgba(255,0,0,0.5) is 0x80ff0000.
                int alpha = readAlpha(ctx, args, 3, 0xff);
                return Value.ofValue(new ColorValue(argb(alpha, r, g, b)), ctx);
            }
            return Value.ofValue(new ColorValue(0xff000000), ctx);
        }
        if ("decode".equals(methodName)) {
            if (argsExpr != null && argsExpr.getElements() != null) {
                List<Expression> args = argsExpr.getElements();
                String colorStr = null;
                if (args.size() > 0) {
                    Object value = com.lorrezo.android.mist.util.ExpressionUtil.resolveObject(args.get(0), ctx);
                    if (value instanceof String) {
                        colorStr = (String) value;
                    }
                }
                // The fallback is read as an int before the string is checked. Its default of -1
                // is 0xffffffff, which is opaque white.
                int orDefault = readIntArg(ctx, args, 1, -1);
                if (colorStr == null) {
                    // Logs only when the context has tracking turned on; the fallback is returned
                    // either way.
                    if (ctx.isTrackingEnabled()) {
                        com.lorrezo.android.mist.util.LogUtil.error("illegal arguments for parse color. use fallback color.");
                    }
                    return Value.ofValue(new ColorValue(orDefault), ctx);
                }
                // Any non-null string goes to the parser together with the fallback.
                return Value.ofValue(new ColorValue(parseColor(colorStr, orDefault)), ctx);
            }
            return Value.ofValue(new ColorValue(0xff000000), ctx);
        }
        return Value.NULL_VALUE;
    }

    @Override
    public FunctionExecutor getVisitor() {
        return this;
    }


    public int argb(int alpha, int r, int g, int b) {
        return Color.argb(alpha, r, g, b);
    }

    public int parseColor(String colorStr, int orDefault) {
        return FlexParseUtil.resolveColor(colorStr, orDefault, false);
    }

    public int rgb(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
