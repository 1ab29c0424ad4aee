/*
 * Builds a FunctionExecutor for an expression context and target, according to the implementing
 * factory's rule.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.ExpressionContext;

public interface FunctionExecutorFactory {
  /**
   * 采用某种约定的规则，生成出某个执行器
   */
  FunctionExecutor createExecutor(ExpressionContext context, Object target);
}
