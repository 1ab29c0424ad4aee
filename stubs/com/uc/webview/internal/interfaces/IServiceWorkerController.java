// Stand-in for the UC browser engine (UC WebView core / Chromium), outside code not rebuilt here.
package com.uc.webview.internal.interfaces;

import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.ServiceWorkerWebSettings;

public interface IServiceWorkerController {
    ServiceWorkerWebSettings getServiceWorkerWebSettings();
    void setServiceWorkerClient(ServiceWorkerClient p0);
}
