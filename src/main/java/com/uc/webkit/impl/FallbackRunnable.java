/*
 * Carries five strings for a later data load on a WebViewChromium. run() first offers them to
 * loadDataInternal and calls awContents.a only when that returns false. Both calls receive arg1 to
 * arg5 in the order given to the constructor.
 */
package com.uc.webkit.impl;

final class FallbackRunnable implements Runnable {

    final WebViewChromium target;
    final String arg1;
    final String arg2;
    final String arg3;
    final String arg4;
    final String arg5;

    FallbackRunnable(WebViewChromium chromium, String str, String str2, String str3, String str4, String str5) {
        this.target = chromium;
        this.arg1 = str;
        this.arg2 = str2;
        this.arg3 = str3;
        this.arg4 = str4;
        this.arg5 = str5;
    }

    // Hands the load to AwContents when the internal path did not take it.
    @Override
    public final void run() {
        if (!this.target.loadDataInternal(this.arg1, this.arg2, this.arg3, this.arg4, this.arg5)) {
            this.target.awContents.a(this.arg1, this.arg2, this.arg3, this.arg4, this.arg5);
        }
    }
}
