/*
 * Each IDelegate callback goes to the c4_2 method with the matching parameters, with the arguments
 * unchanged: received bytes and status, error code and message, response status and headers, and
 * completion.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.c4_2;

/**
 * Relays service results to the transaction given at construction.
 */
final class TransactionDelegate extends INetworkHostingService.IDelegate {
    @Override
    public void onDataReceived(byte[] bytes, int status) {
        transaction.a(bytes, status);
    }

    @Override
    public void onError(int errorCode, String message) {
        transaction.a(errorCode, message);
    }

    @Override
    public void onFinished() {
        // Completion maps to d(); the other three callbacks map to a overloads chosen by parameter
        // types.
        transaction.d();
    }

    @Override
    public void onResponseReceived(String status, String[] headerNames, String[] headerValues) {
        transaction.a(status, headerNames, headerValues);
    }

    public TransactionDelegate(c4_2 delegate) {
        transaction = delegate;
    }

    private c4_2 transaction;
}
