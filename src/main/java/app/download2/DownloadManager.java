/*
 * A process-wide entry point that wraps the upgrade-manager downloader, built on the application
 * context, and hands it the requests built by DownloadRequest2.Builder.
 */
package app.download2;

import android.content.Context;

import okhttp3.OkHttpClient;

public final class DownloadManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager instance;
    private me.ele.upgrademanager.download.DownloadManager downloader;

    private DownloadManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        Context applicationContext = context.getApplicationContext();
        downloader = new me.ele.upgrademanager.download.DownloadManager(applicationContext);
    }

    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * they pass.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public void cancelAll() {
        downloader.clearCache();
    }

    CancelHandle download(DownloadRequest2 request) {
        return downloader.start(request);
    }

    public DownloadRequest2.Builder newBuilder(String url, OkHttpClient client) {
        return new DownloadRequest2.Builder(this).url(url).client(client);
    }

    public String getDownloadDir(){
        return downloader.getCacheKey();
    }
}
