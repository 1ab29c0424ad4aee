package app.text;

import android.content.Context;
import android.graphics.Bitmap;

import callback.ShareCallback;
import app.share.bridge.ShareRouter;
import app.share.bridge.ShareSender;

import me.ele.shopcenter.share.Platform;

/**
 * Shares to WeChat Moments through the share router.
 */
public class WxMomentsShareHandler implements ShareSender {
  private Context context;

  @Override
  public boolean register(Context context, int requestCode) {
    this.context = context;
    return false;
  }

  @Override
  public boolean shareWebpage(String title, String content, String url, String imgUrl, ShareCallback callback) {
    ShareRouter.shareWebpage(context, Platform.WX_MOMENTS.code, title, content, url, null, imgUrl, callback);
    return false;
  }

  @Override
  public boolean shareImage(Bitmap bitmap, ShareCallback callback) {
    ShareRouter.shareImage(context, Platform.WX_MOMENTS.code, bitmap, "", callback);
    return false;
  }

  @Override
  public boolean shareText(String text, ShareCallback callback) {
    ShareRouter.shareText(context, Platform.WX_MOMENTS.code, text, callback);
    return false;
  }

  @Override
  public boolean shareImageUrl(String url, ShareCallback callback) {
    ShareRouter.shareImage(context, Platform.WX_MOMENTS.code, null, url, callback);
    return false;
  }

  @Override
  public boolean shareWebpageWithBitmap(String title, String content, String url, Bitmap bitmap, ShareCallback callback) {
    ShareRouter.shareWebpage(context, Platform.WX_MOMENTS.code, title, content, url, bitmap, "", callback);
    return false;
  }

}
