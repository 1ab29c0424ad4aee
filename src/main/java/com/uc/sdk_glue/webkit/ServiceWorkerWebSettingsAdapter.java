/*
 * Presents an engine WebSettingsWrapper as the public ServiceWorkerWebSettings, with each getter
 * and setter forwarding to one wrapper property. Each setter writes the same wrapper property that
 * its matching getter reads, so a value set through this adapter reads back unchanged, and cache
 * mode passes straight through as an int. The adapter keeps no copy, so changes made directly on
 * the wrapper show up here too.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.WebSettingsWrapper;
import com.uc.webview.export.ServiceWorkerWebSettings;

public final class ServiceWorkerWebSettingsAdapter extends ServiceWorkerWebSettings {
   private WebSettingsWrapper settings;

   public ServiceWorkerWebSettingsAdapter(WebSettingsWrapper settings) {
      this.settings = settings;
   }

   @Override
   public final boolean getAllowContentAccess() {
      return this.settings.getLoadsImages();
   }

   @Override
   public final boolean getAllowFileAccess() {
      return this.settings.getBlockNetwork();
   }

   @Override
   public final boolean getBlockNetworkLoads() {
      return this.settings.getSaveFormData();
   }

   @Override
   public final int getCacheMode() {
      return this.settings.getCacheMode();
   }

   @Override
   public final void setAllowContentAccess(boolean allow) {
      this.settings.setLoadsImages(allow);
   }

   @Override
   public final void setAllowFileAccess(boolean allow) {
      this.settings.setBlockNetwork(allow);
   }

   @Override
   public final void setBlockNetworkLoads(boolean block) {
      this.settings.setSaveFormData(block);
   }

   @Override
   public final void setCacheMode(int mode) {
      this.settings.setCacheMode(mode);
   }
}
