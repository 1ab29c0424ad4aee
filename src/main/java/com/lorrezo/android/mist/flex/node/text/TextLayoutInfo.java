/*
 * Exposes a measured text Layout to the expression engine. create snapshots the layout together
 * with its pixel size, density and line count. getVisitor hands the engine one shared
 * TextLayoutVisitor, whose invoke answers reads of the width, height and lines fields and calls to
 * the getLineEnd function from that snapshot. Every other name falls through to the base
 * FunctionExecutor.
 */
package com.lorrezo.android.mist.flex.node.text;

import android.text.Layout;
import android.text.TextUtils;

import com.lorrezo.android.mist.core.expression.Expression;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.ExpressionUtils;
import com.lorrezo.android.mist.core.expression.ListExpression;
import com.lorrezo.android.mist.core.expression.Value;
import com.lorrezo.android.mist.core.expression.VisitorProvider;
import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;
import com.lorrezo.android.mist.util.ExpressionUtil;

import java.util.List;

public class TextLayoutInfo implements VisitorProvider {
    Layout layout;
    /**
     * Pixel sizes of the laid-out text; the visitor divides them by density before returning them.
     */
    float width, height;
    float density;
    int lineCount;
    /**
     * One executor is shared by all instances and reads everything from the bean passed to invoke.
     */
    private final static FunctionExecutor VISITOR = new TextLayoutVisitor();

    public static TextLayoutInfo create(Layout layout, float width, float height, float density) {
        TextLayoutInfo textLayoutInfo = new TextLayoutInfo();
        textLayoutInfo.layout = layout;
        textLayoutInfo.width = width;
        textLayoutInfo.height = height;
        // The line count is read once here, so the lines field reports the count at creation, not
        // a later one.
        textLayoutInfo.lineCount = layout.getLineCount();
        textLayoutInfo.density = density;
        return textLayoutInfo;
    }

    /**
     * Returns the index of the last character of the line, or -1 past the last line. includeEnding
     * false uses the visible end, which excludes trailing whitespace. For a first line "ab ", that
     * gives 1 instead of 2.
     */
    public int getLineLastIndex(int index, boolean includeEnding) {
        if (includeEnding) {
            if (index >= layout.getLineCount()) {
                return -1;
            }
            // Layout.getLineEnd is exclusive, so subtracting 1 gives the index of the line's final
            // character.
            return layout.getLineEnd(index) - 1;
        } else {
            if (index >= layout.getLineCount()) {
                return -1;
            }
            return layout.getLineVisibleEnd(index) - 1;
        }
    }

    @Override
    public FunctionExecutor getVisitor() {
        return VISITOR;
    }

    private static class TextLayoutVisitor extends FunctionExecutor {
        @Override
        public Value invoke(ExpressionContext ctx, Object bean, String name, boolean fieldOrFunction, ListExpression args, boolean strictFieldAccess) {
            final TextLayoutInfo ti = (TextLayoutInfo) bean;
            // A true fieldOrFunction means a property read; false means a function call with args.
            if (fieldOrFunction) {
                if (TextUtils.equals("width", name)) {
                    // Dividing by density turns pixels into density-independent units; 300px at
                    // density 3 reads as 100.
                    return Value.ofValue(ti.width / ti.density, ctx);
                }
                if (TextUtils.equals("height", name)) {
                    return Value.ofValue(ti.height / ti.density, ctx);
                }
                if (TextUtils.equals("lines", name)) {
                    return Value.ofValue(ti.lineCount, ctx);
                }
            } else {
                if (TextUtils.equals("getLineEnd", name)) {
                    return resolveLineEnd(ti, ctx, args);
                }
            }
            return super.invoke(ctx, bean, name, fieldOrFunction, args, strictFieldAccess);
        }

        /**
         * @param args line index, optionally followed by the includeEnding flag
         */
        Value resolveLineEnd(TextLayoutInfo ti, ExpressionContext ctx, ListExpression args) {
            int length = ti.layout.getText().length();
            List<Expression> argExprs = args != null ? args.getElements() : null;
            // With no arguments the whole text length is returned, the same result as a
            // non-numeric or negative line index.
            if (argExprs == null || argExprs.isEmpty()) {
                return Value.ofValue(length, super.context);
            }
            Object lineObj = ExpressionUtil.resolveObject(argExprs.get(0), ctx);
            int line = -1;
            if (lineObj instanceof Number) {
                line = ((Number)lineObj).intValue();
                if (line < 0) {
                    line = -1;
                }
            }
            if (line < 0) {
                return Value.ofValue(length, super.context);
            }

            // Without a second argument the visible end is used, so trailing whitespace is not
            // counted.
            boolean includeEnding = false;
            if (argExprs.size() > 1) { // params size >= 2
                Object paramObj = ExpressionUtil.resolveObject(argExprs.get(1), ctx);
                includeEnding = ExpressionUtils.toBoolean(paramObj);
            }

            // Indices at or past the line count come back as -1 from getLineLastIndex rather than
            // failing.
            return Value.ofValue(ti.getLineLastIndex(line, includeEnding), super.context);
        }
    }
}
