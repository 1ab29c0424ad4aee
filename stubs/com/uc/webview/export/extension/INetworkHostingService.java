// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.export.extension;

public class INetworkHostingService {
    public int RequestPreconnection(int p0, String p1) { return 0; }
    public com.uc.webview.export.extension.INetworkHostingService.ITransaction createTransaction(Object p0, int p1, String p2) { return null; }

    public static class IDelegate {
        public void onDataReceived(byte[] p0, int p1) {}
        public void onError(int p0, String p1) {}
        public void onFinished() {}
        public void onResponseReceived(String p0, String[] p1, String[] p2) {}
    }

    public static class ITransaction {
        public void cancel() {}
        public void setDelegate(com.uc.webview.export.extension.INetworkHostingService.IDelegate p0) {}
        public void setExtraInfo(String p0, String p1) {}
        public void setHeader(String p0, String p1) {}
        public void setMethod(String p0) {}
        public void setRequestFlags(int p0) {}
        public void setUploadStream(com.uc.webview.export.extension.INetworkHostingService.IUploadStream p0) {}
        public void start() {}
    }

    public static class IUploadStream {
        public void destroy() {}
        public int read(byte[] p0) { return 0; }
        public int readAsync(byte[] p0) { return 0; }
        public void rewind() {}
        public void rewindAsync() {}
        public void setStreamClient(com.uc.webview.export.extension.INetworkHostingService.IUploadStream.IClient p0) {}

        public static class IClient {
            public void OnDestroyed(com.uc.webview.export.extension.INetworkHostingService.IUploadStream p0) {}
            public void OnReadCompleted(com.uc.webview.export.extension.INetworkHostingService.IUploadStream p0, int p1) {}
            public void OnRewindCompleted(com.uc.webview.export.extension.INetworkHostingService.IUploadStream p0, int p1) {}
        }
    }
}
