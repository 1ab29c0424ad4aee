package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.AwNetworkHostingService;
import org.chromium.android_webview.e4_2;

/**
 * Exposes an e4_2 upload stream to the hosting service. Every method casts it to
 * AwNetworkHostingService.AwTransaction, so the stream passed in must be one.
 */
final class UploadStreamAdapter extends INetworkHostingService.IUploadStream {
    @Override
    public void destroy() {
        ((AwNetworkHostingService.AwTransaction) stream).c();
    }

    @Override
    public int read(byte[] bytes) {
        return ((AwNetworkHostingService.AwTransaction) stream).a(bytes);
    }

    @Override
    public int readAsync(byte[] bytes) {
        return ((AwNetworkHostingService.AwTransaction) stream).b(bytes);
    }

    @Override
    public void rewind() {
        ((AwNetworkHostingService.AwTransaction) stream).e();
    }

    @Override
    public void rewindAsync() {
        ((AwNetworkHostingService.AwTransaction) stream).f();
    }

    /**
     * The client is paired with this adapter, so completion callbacks hand back this adapter as
     * the stream.
     */
    @Override
    public void setStreamClient(INetworkHostingService.IUploadStream.IClient iClient) {
        ((AwNetworkHostingService.AwTransaction) stream).a(new UploadClientAdapter(iClient, this));
    }

    UploadStreamAdapter(e4_2 stream) {
        this.stream = stream;
    }

    e4_2 stream;
}
