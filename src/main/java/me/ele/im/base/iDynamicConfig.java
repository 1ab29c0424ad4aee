package me.ele.im.base;

/**
 * 动态配置
 */
public interface iDynamicConfig {
    <T> T getValue(String namespace, String key, T defaultValue);
}
