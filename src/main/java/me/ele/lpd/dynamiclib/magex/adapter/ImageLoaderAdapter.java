/*
 * Loads images for page requests through ImageFetcher and hands the result to the request's loader
 * callback. loadImage first tries to rewrite the URL with ImageUrls.buildWebpUrl, unless
 * processedUrls already holds that URL, and resource-type requests then switch to a resource path.
 * When a fetch fails for a URL containing "x-oss-process", the request URL is recorded in
 * processedUrls, so later requests for it skip the rewrite and fetch the URL as given. Plain
 * drawables pass through scaleDrawable before delivery; drawables of type b_2 are delivered
 * unscaled.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.socks.library.KLog;
import com.taobao.phenix.animate.b_2;
import com.taobao.tao.image.d_2;

import java.util.HashMap;
import java.util.Map;

import app.config4.AppInfo2;
import imagefetch.ImageFetcher;
import me.ele.android.oblevel.PageHost;
import me.ele.android.oblevel.adapter.image.ImageRequest;
import me.ele.lpd.dynamiclib.magex.image.ImageUrls;
import resource.ResourceUtils;

public class ImageLoaderAdapter implements imageadapter.ImageLoader {
    /**
     * Static, so one record is shared by every adapter instance for the life of the process; keys
     * are request URLs, values the fetched URL that failed, and entries are never removed.
     */
    private static final Map<String, String> processedUrls = new HashMap<>();

    public ImageLoaderAdapter() {
        d_2.setMinLogLevel(AppInfo2.isDebug() ? 2 : 5);
    }

    @Override
    public void loadImage(final PageHost pageHost, final ImageRequest request) {
        final String url = request.getUrl();
        String targetUrl = url;

        // Any exception from the rewrite leaves targetUrl as the request URL, and so does an empty
        // rewrite result, so the original address is the fallback.
        try {
            // 只对没有处理过的图处理
            boolean needprocess = !hasProcessedUrl(url);
            String newUrl = ImageUrls.buildWebpUrl(url, request.getWidth(), request.getHeight());
            if (!TextUtils.isEmpty(newUrl)) {
                if (needprocess) {
                    targetUrl = newUrl;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This check runs on targetUrl for every request, including resource-type ones, and a
        // rejected request returns without calling the loader's onSuccess or onFailure.
        if (TextUtils.isEmpty(targetUrl) || "null".equalsIgnoreCase(targetUrl)) {
            KLog.e("ImageLoaderAdapter", "image url is null：" + request.toString());
            return;
        }

        final String imageUrl;
        // For resource requests the URL only has to pass the check above; the fetched address
        // comes from the resource id instead.
        if (request.getImageType() == ImageRequest.IMageType.RESOURCE) {
            imageUrl = ResourceUtils.getResPath(request.getResId());
        } else {
            imageUrl = targetUrl;
        }
        ImageFetcher.getInstance()
                .load(imageUrl)
                .onSuccess(result -> {
                    BitmapDrawable bitmapDrawable = result.getDrawable();
                    if (bitmapDrawable != null) {
                        // Drawables of type b_2 skip scaling; when animation is allowed, a
                        // positive priority is passed on as is, a negative one becomes 0, and 0
                        // passes nothing.
                        if (bitmapDrawable instanceof b_2) {
                            if (request.isNonAnimation()) {
                                ((b_2) bitmapDrawable).y();
                            } else {
                                b_2 animatedDrawable = (b_2) bitmapDrawable;
                                if (request.getPriority() > 0) {
                                    animatedDrawable.w(request.getPriority());
                                } else if (request.getPriority() < 0) {
                                    animatedDrawable.w(0);
                                }
                                animatedDrawable.x();
                            }
                        } else {
                            // Scaling returns either the same drawable or a new one wrapping a
                            // resized bitmap; the loader receives whichever instance comes back.
                            bitmapDrawable = scaleDrawable(pageHost, imageUrl, request.getWidth(), request.getHeight(), bitmapDrawable);
                        }

                        request.getLoader().onSuccess(bitmapDrawable);
                    } else {
                        request.getLoader().onFailure(
                                new RuntimeException("ImageLoaderAdapter 加载图片失败：bitmapDrawable == null.")
                        );
                    }
                    return true;
                })
                .onFailure(error -> {
                    request.getLoader().onFailure(
                            new RuntimeException("ImageLoaderAdapter 加载图片失败：" + error.getMessage())
                    );
                    // This record is what makes the next loadImage for url skip the rewrite; it
                    // only takes effect when imageUrl carries x-oss-process, so failures of
                    // unrewritten or resource URLs are not recorded.
                    recordProcessedUrl(url, imageUrl);
                    return true;
                })
                .start();
    }

    /**
     * Returns the input drawable unless all conditions hold: a bitmap, a positive target size, a
     * non-empty URL without x-oss-process, and an edge larger than 1.5 times its target. Example:
     * target 100x100 with a 160x90 bitmap scales because 160 > 150, and the result is exactly
     * 100x100 with no aspect ratio kept; a 140x140 bitmap is left alone.
     */
    private BitmapDrawable scaleDrawable(PageHost pageHost, String imageUrl, int width, int height, BitmapDrawable bitmapDrawable) {
        try {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && width > 0 && height > 0) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // x-oss-process 表示已经处理过的图片
                    if (!imageUrl.contains("x-oss-process")) {
                        int bitW = bitmap.getWidth();
                        int bitH = bitmap.getHeight();

                        // 如果大于目标尺寸1.5倍，则进行压缩
                        if (bitW > width * 1.5 || bitH > height * 1.5) {
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                            if (scaledBitmap != null) {
                                bitmapDrawable = new BitmapDrawable(pageHost.getContext().getResources(), scaledBitmap);
                                KLog.d("ImageLoaderAdapter", "createCrop width:" + width + " height:" + height + " bitW:" + bitW + " bitH:" + bitH + " bitmap:" + scaledBitmap +
                                        "targetH:" + bitmapDrawable.getBitmap().getHeight() + " targetW:" + bitmapDrawable.getBitmap().getWidth());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the unscaled drawable is returned.
            KLog.e("ImageLoaderAdapter", e);
        }

        return bitmapDrawable;
    }

    /**
     * Both URLs must be non-empty and the target must contain x-oss-process; a later failure for
     * the same origin overwrites the stored value.
     */
    private void recordProcessedUrl(String originUrl, String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(originUrl)) {
            if (targetUrl.contains("x-oss-process")) {
                processedUrls.put(originUrl, targetUrl);
            }
        }
    }

    private boolean hasProcessedUrl(String url) {
        return processedUrls.containsKey(url);
    }
}
