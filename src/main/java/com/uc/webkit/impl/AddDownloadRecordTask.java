/*
 * Records a download: it first offers the URL, MIME type and filename to
 * WebViewChromium.handleDownloadRecord, and passes them to awContents.a only when that returns
 * false.
 */
package com.uc.webkit.impl;

final class AddDownloadRecordTask implements Runnable {
   final String url;
   final String mimeType;
   final String filename;
   final WebViewChromium webViewChromium;

   public final void run() {
      // A true result skips the awContents fallback.
      if (!WebViewChromium.handleDownloadRecord(this.webViewChromium, this.url, this.mimeType, this.filename)) {
         this.webViewChromium.awContents.a(this.url, this.mimeType, this.filename);
      }
   }

   AddDownloadRecordTask(WebViewChromium webViewChromium, String url, String mimeType, String filename) {
      this.webViewChromium = webViewChromium;
      this.url = url;
      this.mimeType = mimeType;
      this.filename = filename;
   }
}
