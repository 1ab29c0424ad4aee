/*
 * Receives result maps built by PluginCore, each keyed by ret and message.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import java.util.Map;

public interface PluginCallback {
    void onSuccess(Map<String, Object> map);
    void onFailure(Map<String, Object> map);
}
