/*
 * Supplies template-level functions, looked up by name and returned as a LambdaExpression.
 */
package com.lorrezo.android.mist.core.expression.function;

import com.lorrezo.android.mist.core.expression.LambdaExpression;

/**
 接管模版级别function的一个接口
 */
public interface TemplateFunctionProvider {
    public LambdaExpression getTemplateFunction(String functionName);
}
