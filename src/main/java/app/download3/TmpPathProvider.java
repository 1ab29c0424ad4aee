/*
 * Supplies the temporary download directory, the store path "download-sdk/tmp" resolved against
 * DownloaderConfig.context.
 */
package app.download3;

import com.taobao.downloader.util.FileUtils;

import api.PathProvider;
import config.DownloaderConfig;

public class TmpPathProvider implements PathProvider {
    @Override // api.PathProvider
    public String getPath() {
        return FileUtils.getStorePath(DownloaderConfig.context, "download-sdk/tmp");
    }
}
