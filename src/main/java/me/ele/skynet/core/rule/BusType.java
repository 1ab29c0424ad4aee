/*
 * Upload channels, each carrying its own path: a light channel and a heavier crash channel.
 */
package me.ele.skynet.core.rule;

public enum BusType {

    /**
     * 轻量上传通道
     */
    Light("/skynet"),

    /**
     * 异常，重量级上传通道
     */
    Heavy("/crash");

    String path;

    BusType(String path) {
        this.path = path;
    }

    public String getPath() {
        return this.path;
    }

}
