/*
 * Turns one share request into calls on a channel-specific ShareSender. share picks the sender
 * from the Platform, calls register with the request id, then calls dispatchByType. dispatchByType
 * reads the ShareInfo type and data and calls at most one sender method: text, image from base64
 * or URL, or webpage with a base64 or URL cover. Base64 images are decoded to a Bitmap on
 * TaskExecutor, so those sends finish after share has returned. Any Throwable thrown before that
 * point becomes callback.onError and a false result.
 */
package app.share.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import callback.ShareCallback;
import app.util6.ImageUtil;
import me.ele.hb.share.ShareError;
import me.ele.shopcenter.share.Platform;
import me.ele.shopcenter.share.model.ShareInfo;
import app.config4.TaskExecutor;
import app.text.WxMomentsShareHandler;
import app.text.WxShareHandler;
import app.share.ZfbShareHandler;

public class ShareDispatcher {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Both null checks throw, so the catch in share reports them through the callback instead of
     * silently sending nothing.
     */
    private void dispatchByType(final ShareInfo shareInfo, final ShareSender generator, final ShareCallback callback) throws Exception {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, shareInfo, generator, callback});
            return;
        }
        if (shareInfo == null) {
            throw new NullPointerException("shareInfo == null");
        }
        final ShareInfo.Data data = shareInfo.getData();
        if (data == null) {
            throw new NullPointerException("shareData == null");
        }
        // Types other than 0, 1 and 3 match no case: no sender method runs, no callback is made
        // here, and share still returns true.
        switch (shareInfo.getType()) {
            case 0:
                // 0, 纯文本分享
                generator.shareText(data.getText(), callback);
                break;
            // A non-empty imageBase64 takes priority. TextUtils.isEmpty treats null and "" alike,
            // so either one sends data.getImageUrl() instead.
            case 1:
                // 1, 图片，图片的链接或base64
                if (!TextUtils.isEmpty(data.getImageBase64())) {
                    // 意味着使用的是base64的方式
                    TaskExecutor.execute(new Runnable() {
                        // Each Runnable has its own handler field, checked with key "1" before any
                        // decoding starts.
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // This runs on the executor thread after share has already returned
                            // true, so an exception from decoding or sending is outside share's
                            // catch and is not turned into onError.
                            Bitmap bitmap = ImageUtil.base64ToBitmap(data.getImageBase64());
                            generator.shareImage(bitmap, callback);
                        }
                    });
                } else {
                    // 意味着是使用的url的方式
                    generator.shareImageUrl(data.getImageUrl(), callback);
                }
                break;
            // Same base64-over-URL choice as case 1. On the URL path, data.getThumbUrl() is passed
            // as the cover.
            case 3:
                // 3，webpage，封面图可以是base64或在线的图片url
                if (!TextUtils.isEmpty(data.getImageBase64())) {
                    // 封面图是base64，先转换为Bitmap
                    TaskExecutor.execute(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // Title, description and page URL are read from data when the task
                            // runs, not when it is queued.
                            Bitmap bitmap = ImageUtil.base64ToBitmap(data.getImageBase64());
                            generator.shareWebpageWithBitmap(data.getTitle(), data.getDescription(),
                                    data.getWebpageUrl(), bitmap, callback);
                        }
                    });
                } else {
                    // 封面图是在线链接
                    generator.shareWebpage(data.getTitle(), data.getDescription(), data.getWebpageUrl(),
                            data.getThumbUrl(), callback);
                }
                break;
        }

    }

    /**
     * 分享
     *
     * @param context   上下文
     * @param requestId 请求的id值
     * @param platform  分享渠道
     * @param shareInfo 分享的数据
     * @param callback  结果回调
     */
    public boolean share(Context context, int requestId, Platform platform, ShareInfo shareInfo, final ShareCallback callback) {
        // When the handler takes key "1", its result is unboxed as the return value, so it must be
        // a non-null Boolean.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, requestId, platform, shareInfo, callback});
        }
        ShareSender generator =null;
        try {
            switch (platform) {
                case WX_MOMENTS:
                    generator = new WxMomentsShareHandler();
                    break;
                case ZFB:
                    generator = new ZfbShareHandler();
                    break;
                case WX:
                    generator = new WxShareHandler();
                    break;
            }
            // register is called first, with the same request id that the catch below uses for
            // errors.
            generator.register(context, requestId);
            dispatchByType(shareInfo, generator, callback);

        }catch (Throwable throwable){
            // Any Throwable ends here. The error is reported with requestId as the id.
            if(callback !=null){
                callback.onError(requestId, new ShareError(2, 0,throwable.getMessage()) );
            }
            return  false;

        }
        // true only means the request reached a sender; the outcome arrives through the callback.
        return true;
    }


}
