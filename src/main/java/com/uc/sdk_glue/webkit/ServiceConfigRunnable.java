/*
 * Wraps ServiceConfig.ensureLoaded as a Runnable so that it can be posted or scheduled.
 */
package com.uc.sdk_glue.webkit;

import com.uc.proc.ServiceConfig;

final class ServiceConfigRunnable implements Runnable {
   @Override
   public final void run() {
      ServiceConfig.ensureLoaded();
   }
}
