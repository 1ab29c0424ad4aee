package mtopconfig;

import android.content.Context;

import mtopsdk.mtop.stat.IUploadStats;

/**
 * The settings of one mtop client instance: its context, name and statistics uploader.
 */
public class MtopConfigBuilder {
    public Context context;
    public String instanceId;
    public IUploadStats uploadStats;
}
