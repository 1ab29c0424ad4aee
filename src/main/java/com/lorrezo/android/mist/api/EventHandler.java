package com.lorrezo.android.mist.api;

/**
 * 事件处理接口
 */
public interface EventHandler {

    /**
     * 进行事件处理
     * @param dataContext 数据上下文
     * @param name 事件名
     * @param event 事件
     * @return true 处理结果
     */
    boolean handle(DataContext dataContext, String name, Object event);

    /**
     * 判断事件处理是否需要在UI计算之后进行处理
     * @param name 事件名
     * @return true 表示在计算之后处理
     */
    boolean isPostCompute(String name);
}
