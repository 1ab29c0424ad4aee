package app.download;

import java.util.List;

import me.ele.android.oblevel.res.model.ResModel;

/**
 * resModels: the resources downloaded; errorModels: those whose download failed.
 */
public class DownloadResponse {

    public List<ResModel> resModels;

    public List<ResModel> errorModels;

}
