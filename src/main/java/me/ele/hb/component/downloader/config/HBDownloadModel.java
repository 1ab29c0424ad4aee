/*
 * Serializable holder of a download's id, url and md5 string.
 */
package me.ele.hb.component.downloader.config;

import java.io.Serializable;

public class HBDownloadModel implements Serializable {

    public String id;
    public String url;
    public String md5;

}
