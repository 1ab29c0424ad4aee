/*
 * Receives image-event maps from the engine and routes them to an IImageInfoListener that is held
 * only weakly, so a pending callback never keeps the listener alive. The map's "type" entry picks
 * the listener method, and the numeric fields arrive as strings that are parsed with
 * Integer.parseInt.
 */
package com.uc.sdk_glue.webkit;

import android.webkit.ValueCallback;

import com.uc.webview.internal.interfaces.IImageInfoListener;
import com.uc.webview.internal.interfaces.IImageInfoListenerEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;

final class ImageInfoCallback implements ValueCallback {
   private final WeakReference listenerRef;

   ImageInfoCallback(IImageInfoListener listener) {
      this.listenerRef = new WeakReference(listener);
   }

   @Override
   public final void onReceiveValue(Object value) {
      HashMap info = (HashMap)value;
      // A cleared reference means the listener has been collected, and the event is then dropped
      // without notice.
      IImageInfoListener listener = (IImageInfoListener)this.listenerRef.get();
      if(listener != null) {
         try {
            String type = (String)info.get("type");
            if(type.equals("ADD")) {
               // Extended listeners get the whole map. Plain listeners get parsed fields only when
               // lazyLoad is null or empty; otherwise the ADD event matches none of the later type
               // checks and is ignored.
               if(listener instanceof IImageInfoListenerEx) {
                  ((IImageInfoListenerEx)listener).onImageAddedEx(info);
               } else {
                  String lazyLoad = (String)info.get("lazyLoad");
                  if(lazyLoad == null || lazyLoad.isEmpty()) {
                     listener.onImageAdded((String)info.get("curUrl"), (String)info.get("preUrl"), Integer.parseInt((String)info.get("status")), Integer.parseInt((String)info.get("width")), Integer.parseInt((String)info.get("height")));
                     return;
                  }
               }
            } else if(type.equals("DELETE")) {
               listener.onImageDeleted((String)info.get("url"));
               return;
            }

            if(type.equals("UPDATE")) {
               listener.onImageUpdated((String)info.get("url"), Integer.parseInt((String)info.get("status")));
               return;
            }

            if(type.equals("FOCUS_UPDATE")) {
               listener.onFocusImageUpdated((String)info.get("url"));
            }
         } catch (Throwable e) {
            // A missing type, missing key or non-numeric status, width or height ends up here, and
            // the event is discarded.
            return;
         }
      }

   }
}
