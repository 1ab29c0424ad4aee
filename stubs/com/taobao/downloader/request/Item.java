// Stand-in for one file of a Taobao Downloader request (Taobao Downloader SDK, not served).
package com.taobao.downloader.request;

public class Item {

    public String url;
    public String md5;
    public long size;
    /** Name the file is saved under. */
    public String name;

    public Item() {
    }

    public Item(String url) {
        this.url = url;
    }
}
