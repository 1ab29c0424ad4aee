// Stand-in for the settings of a Taobao Downloader request (Taobao Downloader SDK, not served).
package com.taobao.downloader.request;

public class Param {

    public String bizId;
    /** Folder the files go to; the app's cache folder when empty. */
    public String fileStorePath;
    public int priority;
    public int network;
    public int callbackCondition;
    /** Callback type. */
    public int a;
    /** Paused. */
    public boolean b;
    public int downloadStrategy;
    /** File name. */
    public String d;
    /** Checksum. */
    public String e;
    public boolean notificationUI;
    /** Read timeout. */
    public int f;
    public boolean foreground;
    /** Retry count. */
    public int g;
    public boolean useCache;
    /** Tag. */
    public String h;
}
