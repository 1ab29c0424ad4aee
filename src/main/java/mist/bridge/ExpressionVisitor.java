package mist.bridge;

import com.lorrezo.android.mist.core.expression.d0_2;
import com.lorrezo.android.mist.core.expression.h_2;
import com.lorrezo.android.mist.core.expression.k_2;

import app.template2.SourceLocation;

/**
 * Callbacks around one expression; visitStart and visitEnd take the same argument list.
 */
public interface ExpressionVisitor {
    void visitStart(h_2 context, k_2 expression, String text, SourceLocation location, d0_2 value);

    void visitEnd(h_2 context, k_2 expression, String text, SourceLocation location, d0_2 value);
}
