package com.lorrezo.android.mist.api;

/**
 * 数据抽象接口，提供KV方式对数据上下文进行访问
 */
public interface DataContext {

    /**
     * 通过key获取数据
     * @param key 数据名
     * @param <T> 类型
     * @return 具体类型
     */
    <T> T getValue(String key, Class<T> type);

    /**
     * 存放K-V到数据上下文中
     * @param key 数据名
     * @param value 数据值
     */
    void putValue(String key, Object value);
}
