/*
 * States a plugin update can report; DOWNLOADING also marks a failed update.
 */
package com.baidu.waimai.websdk.plugin;

/**
 * 
 * 功能描述：更新的两种状态
 * 
 */
public enum WebPluginUpdateState {

    DOWNLOADING(0),

    DOWNLOADED(1);

    public int value;

    WebPluginUpdateState(int v) {
        value = v;
    }
}
