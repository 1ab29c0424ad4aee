/*
 * ShareSender for the Platform.ZFB target that forwards each share request to static ShareRouter
 * methods, passing Platform.ZFB.code and the context saved by register. register must run before
 * any share call; until then context is null, and that null is what ShareRouter receives. Every
 * local path returns false, whatever ShareRouter does; only the instrumentation dispatch, taken
 * when $surgeonFlag supports a method's key, can return a different value.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import callback.ShareCallback;
import app.share.bridge.ShareRouter;
import app.share.bridge.ShareSender;

import me.ele.shopcenter.share.Platform;

public class ZfbShareHandler implements ShareSender {
  private static transient ISurgeon $surgeonFlag;
  private Context context;

  @Override
  public boolean register(Context context, int requestCode) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, requestCode});
    }
    // Stores the context for the later share calls.
    this.context = context;
    return false;
  }

  @Override
  public boolean shareWebpage(String title, String content, String url, String imgUrl, ShareCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this, title, content, url, imgUrl, callback});
    }
    // Webpage with an image URL: the bitmap argument is null and imgUrl is passed through.
    ShareRouter.shareWebpage(context, Platform.ZFB.code, title, content, url, null, imgUrl, callback);
    return false;
  }

  @Override
  public boolean shareImage(Bitmap bitmap, ShareCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, bitmap, callback});
    }
    // Bitmap share: the URL argument is the empty string.
    ShareRouter.shareImage(context, Platform.ZFB.code, bitmap, "", callback);
    return false;
  }

  @Override
  public boolean shareText(String text, ShareCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, text, callback});
    }
    ShareRouter.shareText(context, Platform.ZFB.code, text, callback);
    return false;
  }

  @Override
  public boolean shareImageUrl(String url, ShareCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this, url, callback});
    }
    // Image by URL: the same ShareRouter.shareImage call, with a null bitmap and the URL in its
    // place.
    ShareRouter.shareImage(context, Platform.ZFB.code, null, url, callback);
    return false;
  }

  @Override
  public boolean shareWebpageWithBitmap(String title, String content, String url, Bitmap bitmap, ShareCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, title, content, url, bitmap, callback});
    }
    // Webpage with a bitmap: the bitmap is passed through and the image URL argument is the empty
    // string.
    ShareRouter.shareWebpage(context, Platform.ZFB.code, title, content, url, bitmap, "", callback);
    return false;
  }

}
