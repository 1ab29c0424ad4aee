package app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import app.util.HybridLog;

/**
 * Hands a file a page offers for download to the app that opens its url.
 */
public class WebDownloadListener implements DownloadListener {

    private final Context context;

    public WebDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            HybridLog.logThrowable("WebDownloadListener", e);
        }
    }
}
