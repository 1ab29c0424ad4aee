/*
 * Relays upload-stream client events from the f4_2 side to the hosting service's IClient, passing
 * the stored IUploadStream with each one: a() reports destruction, a(int) rewind completion and
 * b(int) read completion.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.f4_2;

final class UploadClientAdapter implements f4_2 {
    @Override
    public void a() {
        client.OnDestroyed(stream);
    }

    @Override
    public void a(int result) {
        client.OnRewindCompleted(stream, result);
    }

    @Override
    public void b(int result) {
        client.OnReadCompleted(stream, result);
    }

    public UploadClientAdapter(INetworkHostingService.IUploadStream.IClient iClient, INetworkHostingService.IUploadStream iUploadStream) {
        client = iClient;
        stream = iUploadStream;
    }
    INetworkHostingService.IUploadStream.IClient client;
    INetworkHostingService.IUploadStream stream;
}
