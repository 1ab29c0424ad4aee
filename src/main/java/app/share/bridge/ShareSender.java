/*
 * Contract for one share channel. ShareDispatcher calls register with the context and request id,
 * then one content method with the caller's callback. It ignores every boolean these methods
 * return.
 */
package app.share.bridge;

import android.content.Context;
import android.graphics.Bitmap;

import callback.ShareCallback;

public interface ShareSender {
    boolean register(Context context, int i);

    boolean shareText(String text, ShareCallback callback);

    boolean shareImageUrl(String imageUrl, ShareCallback callback);

    boolean shareImage(Bitmap bitmap, ShareCallback callback);

    boolean shareWebpage(String title, String description, String webpageUrl, String thumbUrl, ShareCallback callback);

    boolean shareWebpageWithBitmap(String title, String description, String webpageUrl, Bitmap image, ShareCallback callback);

}
