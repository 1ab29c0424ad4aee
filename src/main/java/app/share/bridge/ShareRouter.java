package app.share.bridge;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import callback.ShareCallback;

/**
 * Static entry points that pick the bitmap or URL variant of ShareRequests and pass scene through
 * unchanged.
 */
public class ShareRouter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * 分享一段文本
     *
     * @param context  上下文
     * @param scene    场景值
     * @param text     文本
     * @param callback 结果回调
     */
    public static void shareText(Context context, int scene, String text, ShareCallback callback) {
        // If the instrumentation hook handles this method, nothing else runs.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{context, scene, text, callback});
            return;
        }
        ShareRequests.shareText(context, scene, text, callback);

    }

    /**
     * 分享一张图片
     *
     * @param context  上下文
     * @param scene    场景值
     * @param bitmap   图片的bitmap，使用bitmap的优先级高于imageUrl。
     * @param imageUrl 图片的url，如果传入的bitmap，会无视此参数。
     * @param callback 结果回调
     */
    public static void shareImage(Context context, int scene, Bitmap bitmap, String imageUrl, ShareCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{context, scene, bitmap, imageUrl, callback});
            return;
        }
        // With both bitmap and imageUrl null, the URL variant is still called with null.
        if (bitmap != null) {
            ShareRequests.shareImageBitmap(context, scene, bitmap, callback);
        } else {
            ShareRequests.shareImageUrl(context, scene, imageUrl, callback);
        }
    }

    /**
     * 分享一段网页
     *
     * @param context    上下文
     * @param scene      场景值
     * @param title      标题
     * @param describe   描述
     * @param jumpPage   跳转页面的url
     * @param coverImage 封面的图片，使用bitmap的优先级高于imageUrl。
     * @param coverUrl   封面图片的url，如果传入的bitmap，会无视此参数。
     * @param callback   结果回调
     */
    public static void shareWebpage(Context context, int scene, String title,
                                    String describe, String jumpPage, Bitmap coverImage, String coverUrl,
                                    ShareCallback callback) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{context, scene, title, describe, jumpPage, coverImage, coverUrl, callback});
            return;
        }
        // Same rule as shareImage: with no cover bitmap, coverUrl is passed even when it is null.
        if (coverImage != null) {
            ShareRequests.shareWebpageBitmap(context, scene, title, describe, jumpPage, coverImage, callback);
        } else {
            ShareRequests.shareWebpageUrl(context, scene, title, describe, jumpPage, coverUrl, callback);
        }
    }


}
