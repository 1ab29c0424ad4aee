package com.lorrezo.android.mist.api;

import com.lorrezo.android.mist.core.expression.ExpressionContext;
import com.lorrezo.android.mist.flex.MistContext;

import java.util.List;

/**
 * 函数调用与变量取值接口
 */
public interface FunctionInvoker {

    /**
     * 函数执行
     * @param mistContext Mist上下文
     * @param expressionContext 表达式上下文
     * @param name 函数名称
     * @param params 函数参数
     * @return 返回函数执行的返回
     */
    Object invokeFunction(MistContext mistContext, ExpressionContext expressionContext, String name, List<Object> params);

    /**
     * 获取变量的值
     * @param mistContext Mist上下文
     * @param name 变量名称
     * @return 变量的值
     */
    Object getProperty(MistContext mistContext, String name);
}
