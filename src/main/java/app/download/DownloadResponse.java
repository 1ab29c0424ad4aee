package app.download;

import java.util.List;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * ResDownloader.load passes errorModels straight to ResInfoManager.
 */
public class DownloadResponse {

    public List<ResModel> resModels;

    public List<ResModel> errorModels;

}
