// Stand-in for the settings of a Taobao Downloader request (Taobao Downloader SDK, not served).
package com.taobao.downloader.request;

public class Param {

    public String bizId;
    /** Folder the files go to; the app's cache folder when empty. */
    public String fileStorePath;
}
