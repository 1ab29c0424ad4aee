/*
 * Host-supplied hooks for configuration values, logging, the bridged-model registry, the version
 * string and an enabled flag; SdkDelegate forwards to an instance of it.
 */
package com.lorrezo.dynamic.mistx;

import com.lorrezo.dynamic.mistx.bridged.BridgedModelConverter;

/**
 * 平台通用的相关代理
 */
public interface PlatformDelegate {

    /**
     * 获取配置信息
     */
    String getConfigValue(String key);

    /**
     * 打印日志
     */
    void log(int level, String message, Throwable error);


    /**
     * 获取Registry
     */
    BridgedModelConverter getRegistry();

    String getVersion();

    boolean isEnabled();
}
