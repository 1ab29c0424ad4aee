// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.core.stat;

public class EmbedViewStat {
    public int cost;
    public int height;
    public int renderMode;
    public int shown;
    public String type;
    public String url;
    public String viewType;
    public int width;
    public void commit() {}
}
