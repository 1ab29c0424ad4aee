/*
 * Contract that turns a DownloadRequest2 into a DownloadResponse, and gives an int result code for
 * a request paired with a DownloadCallback2.
 */
package app.callback2;

import app.download.DownloadRequest2;
import app.download.DownloadResponse;
import app.download.DownloadCallback2;

public interface NetworkCallback extends BaseCallback {

    DownloadResponse request(DownloadRequest2 downloadRequest2key);

    int getResultCode(DownloadRequest2 downloadRequest2, DownloadCallback2 downloadCallback2);

}
