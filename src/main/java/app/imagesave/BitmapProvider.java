/*
 * One-method interface for any source that can supply a Bitmap on request.
 */
package app.imagesave;

import android.graphics.Bitmap;

public interface BitmapProvider
{
	public Bitmap getBitmap();
}
