/*
 * Bridges engine download callbacks to an app DownloadListener. onDownloadStart uses the extended
 * callback when the listener also implements DownloadExtensionListener, and otherwise passes only
 * the five standard fields; with no listener the event is dropped.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.DownloadCallback;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.internal.interfaces.DownloadExtensionListener;

import java.util.ArrayList;
import java.util.Arrays;

public final class DownloadListenerAdapter implements DownloadCallback
{
    /**
     * Volatile, so whichever thread delivers a download sees the value stored by the constructor.
     * A null here turns every download event into a no-op.
     */
    private volatile DownloadListener listener;

    public DownloadListenerAdapter(DownloadListener listener)
    {
        this.listener = listener;
    }


	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength, boolean hitahtml5, boolean positionVisible, String extention, String cookies, String refererUrl, String caller, String[] urls) {
        if(listener != null) {
            if(listener instanceof DownloadExtensionListener) {
                // The array is copied into a mutable ArrayList for the extended callback; a null
                // array stays null rather than becoming an empty list.
                ArrayList url_links = urls == null ? null : new ArrayList(Arrays.asList(urls));
                ((DownloadExtensionListener)listener).onDownloadStartEx(url, cookies, extention, contentDisposition, mimeType, contentLength, hitahtml5, positionVisible, refererUrl, caller, url_links);
            }
            else {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        }
    }
}
