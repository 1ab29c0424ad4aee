/*
 * Callback pair called at the start and at the end of visiting an expression. Each call receives
 * the context, the expression, its text, its source location and its value.
 */
package mist.bridge;

import com.lorrezo.android.mist.core.expression.Marker2;
import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.core.expression.Expression;

import app.template2.SourceLocation;

public interface ExpressionVisitor {
    void visitStart(ExpressionContext context, Expression expression, String text, SourceLocation location, Marker2 value);

    void visitEnd(ExpressionContext context, Expression expression, String text, SourceLocation location, Marker2 value);
}
