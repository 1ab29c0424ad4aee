/*
 * Wraps an INetworkHostingService transaction as a d4_2 so the browser side can configure and
 * drive it. The overloaded a and b methods set the method, extra info, request flags, headers,
 * delegate and upload stream, while start and cancel pass straight through. The c4_2 delegate is
 * wrapped in TransactionDelegate and the e4_2 stream in UploadStreamAdapter, so results and upload
 * reads cross between the two interfaces.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.c4_2;
import org.chromium.android_webview.d4_2;
import org.chromium.android_webview.e4_2;

final class TransactionWrapper implements d4_2 {
    @Override
    public void a(String method) {
        transaction.setMethod(method);
    }

    @Override
    public void a(String key, String value) {
        transaction.setExtraInfo(key, value);
    }

    @Override
    public void a(int requestFlags) {
        transaction.setRequestFlags(requestFlags);
    }

    @Override
    public void a(c4_2 delegate) {
        transaction.setDelegate(new TransactionDelegate(delegate));
    }

    @Override
    public void a(e4_2 stream) {
        transaction.setUploadStream(new UploadStreamAdapter(stream));
    }

    /**
     * b sets a request header, whereas a(String, String) sets extra info, though both take a key
     * and a value.
     */
    @Override
    public void b(String name, String value) {
        transaction.setHeader(name, value);
    }

    @Override
    public void cancel() {
        transaction.cancel();
    }

    @Override
    public void start() {
        transaction.start();
    }

    TransactionWrapper(INetworkHostingService.ITransaction transaction) {
        this.transaction = transaction;
    }

    INetworkHostingService.ITransaction transaction;
}
