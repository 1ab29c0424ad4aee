/*
 * Decodes a bitmap from a content URI via ImageDecoder, available from API 28; read or decode
 * failures surface as IOException.
 */
package org.chromium.base;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;

import java.io.IOException;

abstract class BitmapLoader {
    static Bitmap decodeBitmap(ContentResolver contentResolver, Uri uri) throws IOException {
        ImageDecoder.Source source = ImageDecoder.createSource(contentResolver, uri);

        return ImageDecoder.decodeBitmap(source);
    }
}
