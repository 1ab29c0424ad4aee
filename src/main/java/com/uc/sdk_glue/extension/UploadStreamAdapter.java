/*
 * Forwards each IUploadStream call from the hosting service to the wrapped e4_2 stream: destroy,
 * plus sync and async read and rewind. setStreamClient wraps the client together with this adapter
 * in an UploadClientAdapter, so completion events from e4_2 reach the client with this stream as
 * the argument.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.e4_2;

/**
 * Exposes an e4_2 upload stream to the hosting service.
 */
final class UploadStreamAdapter extends INetworkHostingService.IUploadStream {
    @Override
    public void destroy() {
        stream.c();
    }

    @Override
    public int read(byte[] bytes) {
        return stream.a(bytes);
    }

    @Override
    public int readAsync(byte[] bytes) {
        return stream.b(bytes);
    }

    @Override
    public void rewind() {
        stream.e();
    }

    @Override
    public void rewindAsync() {
        stream.f();
    }

    @Override
    public void setStreamClient(INetworkHostingService.IUploadStream.IClient iClient) {
        stream.a(new UploadClientAdapter(iClient, this));
    }

    UploadStreamAdapter(e4_2 stream) {
        this.stream = stream;
    }

    e4_2 stream;
}
