/*
 * Process-wide singleton that answers MIME-type and extension queries by forwarding to Chromium's
 * MimeUtils helpers, except URL extension extraction, which goes to RomInfo. It keeps no state of
 * its own, so each result depends only on those helpers.
 */
package com.uc.sdk_glue.webkit;

import com.uc.aosp.android.webkit.RomInfo;
import com.uc.webview.internal.interfaces.IMimeTypeMap;

import org.chromium.base.helper.MimeUtils;

public final class MimeTypeMapImpl implements IMimeTypeMap {
   /**
    * Created eagerly at class load, so getInstance needs no locking.
    */
   private static final MimeTypeMapImpl instance = new MimeTypeMapImpl();

   private MimeTypeMapImpl() {
   }

   public static MimeTypeMapImpl getInstance() {
      return instance;
   }

   @Override
   public final String getExtensionFromMimeType(String mimeType) {
      return MimeUtils.guessExtensionFromMimeType(mimeType);
   }

   @Override
   public final String getFileExtensionFromUrlEx(String url) {
      return RomInfo.getFileExtensionFromUrl(url);
   }

   @Override
   public final String getMimeTypeFromExtension(String extension) {
      return MimeUtils.guessMimeTypeFromExtension(extension);
   }

   @Override
   public final boolean hasExtension(String extension) {
      return MimeUtils.hasExtension(extension);
   }

   @Override
   public final boolean hasMimeType(String mimeType) {
      return MimeUtils.hasMimeType(mimeType);
   }
}
