// Stand-in for a Taobao Downloader request: the files and their settings (Taobao Downloader SDK, not served).
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class DownloadRequest {

    public List<Item> downloadList = new ArrayList<>();
    public Param downloadParam = new Param();
}
