/*
 * Sends text, images and web links to the Alipay share SDK for an Activity, and reports each
 * outcome through the content's params callbacks: success, cancel or failure. Text is sent at
 * once. Images and links first go through an RxJava chain on the io scheduler, which builds a
 * thumbnail and an APMediaMessage; sendMessage then runs on the main thread. shareText, shareImage
 * and shareLink store requestCode and pendingRequest, so the SDK's later response, delivered
 * through handleIntent, is reported against the latest request. clear disposes the running chain
 * and revokes any file grant made for Alipay.
 */
package me.ele.hb.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APTextObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.ele.hb.share.ShareError;
import me.ele.hb.share.ShareException;
import me.ele.hb.share.content.BaseShareContent;
import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.LinkShareContent;
import me.ele.hb.share.content.TextShareContent;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.config4.AppInfo2;

import share.util.ShareConfig;
import share.util.ShareLogger;

/**
 * Each method except the constructor first asks InstrumentAPI.support whether $surgeonFlag handles
 * that method's id string. If it does, the receiver and arguments go to surgeon$dispatch and the
 * local body is skipped; methods that return a value return the dispatched result instead.
 */
public class AlipayShareHandler implements ShareChannel {
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "o";
    /**
     * Holds the content of the latest text, image or link share, which onResp reports against. A
     * newer share overwrites it, so only the most recent request gets the response callback.
     */
    private BaseShareContent pendingRequest;
    /**
     * Set together with pendingRequest and passed back unchanged in every response callback.
     */
    private int requestCode;
    /**
     * Holds the latest image or link chain so clear can dispose it.
     */
    private Disposable flowSubscription;
    /**
     * Set when a saved or given image file is granted to the Alipay package; clear revokes it.
     */
    private Uri tempImageUri;
    private final Context context;
    private IAPApi api;

    public AlipayShareHandler(Context context, String appid) {
        this.context = context;
        // Created once per handler; clear sets it to null.
        api = APAPIFactory.createZFBApi(context, appid, false);
    }

    /**
     * Turns the loader's ShareImageData into an APMediaMessage and sends it. The three map steps
     * run in order on the io scheduler. The thumbnail comes first because it needs the raw bytes,
     * then large in-memory images are written to disk, then the image source is chosen. The send
     * and the error callback run on the main thread.
     */
    private void startFlow(Activity activity, int requestCode, ImageShareContent content,
                           Observable<ShareImageData> loader) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, activity, requestCode, content, loader});
            return;
        }
        // The thumbnail is capped by the configured Alipay length and by 32768 bytes (32 KB).
        flowSubscription = loader.map(shareImageData -> {
            // 限制图片不能超过 32KB
            shareImageData.thumbnail = ShareHelper.compressImage(shareImageData
                    .data, ShareConfig.getAlipayThumbnailMaxLength(), 32768L);
            return shareImageData;
        }).map(shareImageData -> {
            // Only bytes that arrived with neither filePath nor mimeType are saved, and only at
            // 512 * 1024 = 524288 bytes or more. For example, a 600 KB decoded base64 image gets a
            // filePath, while a 100 KB one is sent as imageData.
            if (shareImageData.filePath == null
                    && shareImageData.mimeType == null
                    && shareImageData.data.length >= 512 * 1024) {
                //大于512k的图片要存到本地
                Context applicationContext = activity.getApplicationContext();
                shareImageData.filePath = ShareHelper.saveImage(applicationContext, shareImageData.data);
            }
            return shareImageData;
        }).map(shareImageData -> {

            APImageObject obj = new APImageObject();

            // Source priority is mimeType, then filePath, then raw bytes; mimeType's value is what
            // gets passed as imageUrl.
            if (shareImageData.mimeType != null) {
                obj.imageUrl = shareImageData.mimeType;
            } else if (shareImageData.filePath != null) {
                // The file is granted to the Alipay package before its path is handed over, so
                // Alipay can read it. The Uri is kept so that clear can revoke the grant.
                this.tempImageUri =
                        ShareHelper.grantFileUri(context, shareImageData.filePath, "com.eg.android.AlipayGphone");

                obj.imagePath = shareImageData.filePath;
            } else {
                obj.imageData = shareImageData.data;
            }

            APMediaMessage msg = new APMediaMessage();
            msg.mediaObject = obj;
            msg.thumbData = shareImageData.thumbnail;
            return msg;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(msg -> {
            // A false from sendReq is reported at once with code -1 and the Activity is finished.
            // A true result leaves the outcome to onResp.
            boolean r = sendMessage(msg, createTransaction("image"));
            if (!r) {
                content.getParams().onShareFailed(
                        requestCode, new ShareError(1, -1, "调用支付宝分享错误"), content);
                activity.finish();
            }
        }, throwable -> {
            // Any error from the loader or the map steps, such as a decode or read failure, ends
            // up here.
            ShareLogger.logException(TAG, "share image flow error", throwable);
            handleError(throwable, requestCode, content);
            activity.finish();
        });
    }

    /**
     * Turns a chain error into onShareFailed. A ShareException keeps its own type, code and
     * message; any other throwable becomes type 1, code -2, with getMessage, which may be null.
     */
    private void handleError(Throwable throwable, int requestCode, BaseShareContent content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch(
                    "7", new Object[]{this, throwable, requestCode, content});
            return;
        }
        if (throwable instanceof ShareException) {
            ShareException shex = (ShareException) throwable;
            content.getParams().onShareFailed(requestCode,
                    new ShareError(shex.getErrorType(), shex.getErrorCode(), shex.getErrorMessage()), content);
        } else {
            content.getParams().onShareFailed(requestCode,
                    new ShareError(1, -2,
                            throwable.getMessage()), content);
        }
    }

    private boolean sendMessage(APMediaMessage msg, String transaction) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return ((Boolean) iSurgeon.surgeon$dispatch(
                    "11", new Object[]{this, msg, transaction})).booleanValue();
        }
        // Wraps the message and transaction id in a request; the boolean is the SDK's answer on
        // whether it accepted the request.
        SendMessageToZFB.Req req = new SendMessageToZFB.Req();
        req.message = msg;
        req.transaction = transaction;
        return api.sendReq(req);
    }

    @Override
    public void shareText(Activity activity,
                          int requestCode, TextShareContent content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch(
                    "1", new Object[]{this, activity, requestCode, content});
            return;
        }
        // Null or empty text fails with -302 before any request state is stored.
        if (TextUtils.isEmpty(content
                .getText())) {
            content.getParams().onShareFailed(requestCode,
                    new ShareError(1, -302, "text不能为空"),
                    content);
            activity.finish();
            return;
        }

        // 初始化一个 APTextObject 对象
        APTextObject obj = new APTextObject();
        obj.text = content.getText();
        // 用 APTextObject 对象初始化一个 APMediaMessage 对象
        APMediaMessage msg = new APMediaMessage();
        msg.mediaObject = obj;
        msg.description = content.getText();

        // Stored before sending, so onResp has a request to report against.
        pendingRequest = content;
        this.requestCode = requestCode;
        boolean r = sendMessage(msg, createTransaction("text"));
        if (!r) {
            content.getParams().onShareFailed(requestCode,
                    new ShareError(1, -1, "调用支付宝分享错误"), content);
            activity.finish();
        }
    }

    @Override
    public void clear() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Disposing stops a pending main-thread send or error callback from running after clear.
        api = null;
        if (flowSubscription != null) {
            flowSubscription.dispose();
        }
        if (tempImageUri != null) {
            // Revokes the grant made in startFlow; only the most recently granted Uri is held.
            ShareHelper.revokeFilePermission(context, tempImageUri, "com.eg.android.AlipayGphone");
        }
    }

    @Override
    public void shareMiniProgram(Activity activity,
                                 int requestCode,
                                 HBSharedMiniProgram content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch(
                    "5", new Object[]{this, activity, requestCode, content});
            return;
        }
        // Debug builds throw here instead of reporting the failure.
        if (AppInfo2.isDebug()) {
            throw new UnsupportedOperationException();
        }
        // Other builds report the unsupported mini program as failure -300 and close the Activity.
        content.getParams()
                .onShareFailed(requestCode,
                        new ShareError(1, -300,
                                "支付宝分享不支持小程序"), content);
        activity.finish();
    }

    @Override
    public void shareImage(Activity activity, int requestCode,
                           ImageShareContent content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch(
                    "3", new Object[]{this, activity, requestCode, content});
            return;
        }
        // When the check fails, this returns without finishing the Activity here.
        boolean canStart = ShareHelper.checkImageContent(activity, requestCode, content);
        if (!canStart) {
            return;
        }
        this.requestCode = requestCode;
        pendingRequest = content;

        // Sources are tried in a fixed order: base64, file path, content Uri, Bitmap, http URL.
        // The first one present is used and the others are ignored. If none is present, the share
        // fails with -300.
        String imageBase64 = ShareHelper.getImageBase64(content);

        if (!TextUtils.isEmpty(imageBase64)) {
            Observable<ShareImageData> loader = Observable.create(sender -> {
                try {
                    // Any exception from decoding is reported as internal error -4.
                    byte[] data = Base64.decode(imageBase64, Base64.DEFAULT);
                    ShareImageData imageData = new ShareImageData(data);
                    sender.onNext(imageData);
                    sender.onComplete();
                } catch (Exception e) {
                    sender.onError(
                            ShareException.internal(-4,
                                    "图片base64解码错误"));
                }
            });
            startFlow(activity, requestCode, content, loader);
            return;
        }

        String imagePath = ShareHelper.getImagePath(content);
        if (!TextUtils.isEmpty(imagePath)) {
            Observable<ShareImageData> loader = Observable.create(sender -> {
                byte[] data = FileIOUtils.readFile2BytesByStream(imagePath);
                if (data != null) {
                    ShareImageData shareImageData = new ShareImageData(data);
                    // Keeping the original path makes startFlow share this file instead of saving
                    // a copy of large data.
                    shareImageData.filePath = imagePath;
                    sender.onNext(shareImageData);
                    sender.onComplete();
                } else {
                    // Throwing inside create is delivered to the chain's error callback. A null
                    // read becomes failure type 1, code -3, with the path in the message.
                    throw new ShareException(1, -3, "读取图片失败: " + imagePath);
                }
            });
            startFlow(activity, requestCode, content, loader);
            return;
        }

        Uri imageUri = ShareHelper.getImageUri(content);
        if (imageUri != null) {
            Observable<ShareImageData> loader = Observable.create(sender -> {
                // Both streams are closed by try-with-resources. The content is copied in
                // 10240-byte chunks until read returns -1.
                try (InputStream is = context.getContentResolver().openInputStream(imageUri)) {
                    try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
                        byte[] buffer = new byte[10240];
                        if (is != null) {
                            for (int read; (read = is.read(buffer, 0, buffer.length)) != -1; ) {
                                output.write(buffer, 0, read);
                            }

                            byte[] data = output.toByteArray();
                            sender.onNext(new ShareImageData(data));
                            sender.onComplete();
                        } else {
                            // openInputStream can return null, and this is reported as the same -3
                            // read failure as an IOException.
                            sender.onError(ShareException.internal(
                                    -3, "读取图片失败: " + imageUri));
                        }
                    }
                } catch (IOException e) {
                    ShareLogger.logException(TAG, "read uri file error", e);
                    sender.onError(ShareException
                            .internal(-3, "读取图片失败: " + imageUri));
                }
            });
            startFlow(activity, requestCode, content, loader);
            return;
        }

        Bitmap bitmap = ShareHelper.getBitmap(content);
        if (bitmap != null) {
            Observable<ShareImageData> loader = Observable.create(sender -> {
                try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    // PNG is used when the bitmap has alpha, so transparency is kept; otherwise
                    // JPEG. Both are written at quality 100.
                    if (bitmap.hasAlpha()) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    sender.onNext(new ShareImageData(out.toByteArray()));
                    sender.onComplete();
                } catch (IOException e) {
                    ShareLogger.logException(TAG, "read uri file error", e);
                    sender.onError(ShareException
                            .internal(-3, "读取图片失败: " + bitmap));
                }
            });
            startFlow(activity, requestCode, content, loader);
            return;
        }

        String imageHttpUrl = ShareHelper.getImageHttpUrl(content);
        if (imageHttpUrl != null) {
            // The download observable is used directly as the loader, so its errors take the same
            // path as the other sources.
            startFlow(activity, requestCode, content,
                    ShareHelper.downloadImage(imageHttpUrl));
            return;
        }

        content.getParams()
                .onShareFailed(requestCode,
                        new ShareError(1, -300,
                                "不支持的分享内容"), content);
        activity.finish();
    }

    @Override
    public void shareLink(Activity activity, int requestCode,
                             LinkShareContent content) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch(
                    "2", new Object[]{this, activity, requestCode, content});
            return;
        }
        // The title is checked because it becomes webpageUrl below. An empty title fails with -302
        // before any request state is stored.
        if (TextUtils.isEmpty(content
                .getTitle())) {
            content.getParams().onShareFailed(requestCode,
                    new ShareError(1, -302, "网页url不能为空"),
                    content);
            activity.finish();
            return;
        }
        this.requestCode = requestCode;
        pendingRequest = content;

        // 图片先下载，再压缩

        Observable<ShareImageData> imageLoader;
        // The thumbnail source is chosen in order. targetUrl is decoded as base64; if it is empty,
        // appName is downloaded; if both are empty, data is null and the message goes out without
        // a thumbnail.
        if (!TextUtils.isEmpty(content
                .getTargetUrl())) {
            imageLoader = Observable.create(sender -> {
                try {
                    byte[] data = Base64
                            .decode(content.getTargetUrl(), Base64.DEFAULT);
                    ShareImageData imageData = new ShareImageData(data);
                    sender.onNext(imageData);
                    sender.onComplete();
                } catch (Exception e) {
                    sender.onError(
                            ShareException.internal(-4,
                                    "图片base64解码错误"));
                }
            });
        } else if (!TextUtils.isEmpty(content
                .getAppName())) {
            imageLoader = ShareHelper
                    .downloadImage(content.getAppName());
        } else {
            imageLoader = Observable.just(new ShareImageData(null));
        }
        flowSubscription = imageLoader.map(shareImageData -> {
            // 限制图片不能超过 32KB
            if (shareImageData.data != null) {
                shareImageData.thumbnail = ShareHelper.compressImage(shareImageData
                        .data, ShareConfig.getWechatWebPageThumbnailMaxLength(), 32768L);
            }
            return shareImageData;
        }).map(shareImageData -> {
            APWebPageObject webpage = new APWebPageObject();
            // Fields are mapped as follows: title to webpageUrl, description to msg.title,
            // thumbnailUrl to msg.description.
            webpage.webpageUrl = (content
                    .getTitle());
            APMediaMessage msg = new APMediaMessage();
            msg.mediaObject = webpage;
            msg.title = content
                    .getDescription();
            msg.description = content
                    .getThumbnailUrl();
            // thumbData is left unset when no thumbnail was made.
            if (shareImageData.thumbnail != null) {
                msg.thumbData = shareImageData.thumbnail;
            }
            return msg;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(msg -> {
            // A false result is handled as in startFlow: failure -1 and the Activity is finished.
            boolean r = sendMessage(msg, createTransaction("webPage"));
            if (!r) {
                content.getParams().onShareFailed(requestCode,
                        new ShareError(1, -1, "调用支付宝分享错误"), content);
                activity.finish();
            }
        }, throwable -> {
            ShareLogger.logException(TAG, "share web page flow error", throwable);
            handleError(throwable, requestCode, content);
            activity.finish();
        });
    }

    private String createTransaction(String type) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch(
                    "10", new Object[]{this, type});
        }
        // The id is the type followed by the current time in milliseconds. For example, "text" at
        // 12345 ms gives "text12345", and two calls of the same type in the same millisecond get
        // the same id.
        return type + System.currentTimeMillis();
    }

    @Override
    public boolean isAvailable(Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "8")) {
            // Alipay counts as available only when the app is installed and it also supports the
            // SDK API.
            return api.isZFBAppInstalled() && api.isZFBSupportAPI();
        }
        return ((Boolean) iSurgeon.surgeon$dispatch(
                "8", new Object[]{this, context})).booleanValue();
    }

    @Override
    public void handleIntent(Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, intent});
            return;
        }
        // The SDK parses the intent and calls onReq or onResp on this handler; the handler reads
        // the outer pendingRequest and requestCode.
        api.handleIntent(intent, new IAPAPIEventHandler() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReq(BaseReq baseReq) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, baseReq});
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, baseResp});
                    return;
                }
                // A response that arrives while pendingRequest is null is ignored. errCode 0
                // reports success, -2 reports cancel, and any other code reports failure type 2
                // with the SDK's errCode and errStr.
                if (pendingRequest != null) {
                    switch (baseResp.errCode) {
                        case 0:
                            pendingRequest.getParams()
                                    .onShareSuccess(requestCode, pendingRequest);
                            break;
                        case -2:
                            pendingRequest.getParams().onShareCancel(requestCode);
                            break;
                        default:
                            pendingRequest.getParams()
                                    .onShareFailed(requestCode,
                                            new ShareError(2,
                                                    baseResp.errCode, baseResp.errStr), pendingRequest);
                            break;
                    }
                }
            }

        });
    }
}
