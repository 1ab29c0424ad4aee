/*
 * Singleton that serves the service-worker controller interface by reaching through the current
 * CoreWebViewFactory provider. That provider must be a WebViewChromiumFactoryProvider, or the
 * casts throw ClassCastException. A fresh settings adapter is built on each call, and a new client
 * is wrapped in a ServiceWorkerClientAdapter before it is passed to the provider.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.CoreWebViewFactory;
import com.uc.webkit.impl.WebSettingsWrapper;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;
import com.uc.webview.export.ServiceWorkerClient;
import com.uc.webview.export.ServiceWorkerWebSettings;
import com.uc.webview.internal.interfaces.IServiceWorkerController;

public final class ServiceWorkerControllerImpl implements IServiceWorkerController {
   private static final ServiceWorkerControllerImpl instance = new ServiceWorkerControllerImpl();

   private ServiceWorkerControllerImpl() {
   }

   public static synchronized ServiceWorkerControllerImpl getInstance() {
      return instance;
   }

   @Override
   public final ServiceWorkerWebSettings getServiceWorkerWebSettings() {
      WebSettingsWrapper settings = ((WebViewChromiumFactoryProvider) CoreWebViewFactory.getProvider()).e().a();
      return new ServiceWorkerWebSettingsAdapter(settings);
   }

   @Override
   public final void setServiceWorkerClient(ServiceWorkerClient client) {
      ServiceWorkerClientAdapter adapter = new ServiceWorkerClientAdapter(client);
      ((WebViewChromiumFactoryProvider) CoreWebViewFactory.getProvider()).e().a(adapter);
   }
}
