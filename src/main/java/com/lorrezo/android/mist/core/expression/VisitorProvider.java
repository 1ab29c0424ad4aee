/*
 * Exposes a single accessor that returns a FunctionExecutor.
 */
package com.lorrezo.android.mist.core.expression;

import com.lorrezo.android.mist.core.expression.function.FunctionExecutor;

public interface VisitorProvider {
        FunctionExecutor getVisitor();
}
