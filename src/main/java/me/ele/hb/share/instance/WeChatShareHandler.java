/*
 * Sends text, images, web links and mini-program cards to WeChat through the open SDK's IWXAPI and
 * reports the outcome to the content's share-params callbacks. Each share method validates its
 * input, stores the request code and content in fields, and sends one request. Image, link and
 * mini-program shares first build their image bytes and thumbnail on the io scheduler, then send
 * on the main thread. A later handleIntent call delivers WeChat's response, which is matched
 * against whatever request code and content were stored last. clear() detaches the API, disposes
 * the pending pipeline and revokes any file permission granted to WeChat.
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
import com.blankj.utilcode.util.FileIOUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import share.util.ShareConfig;
import share.util.ShareLogger;

/**
 * Every method first checks the static $surgeonFlag with its own key; when InstrumentAPI.support
 * accepts it, the call is forwarded to surgeon$dispatch and the body below is skipped, returning
 * the dispatched value where the method has one.
 */
public class WeChatShareHandler implements ShareChannel {

    private final Context appContext;
    private final IWXAPI api;
    /**
     * Holds only the most recent pipeline subscription; starting another async share replaces it
     * without disposing the old one, so clear() can cancel only the latest.
     */
    private Disposable disposable;
    /**
     * Content of the latest share, read by onResp to choose which params receive cancel, success
     * or failure; a new share overwrites it, so only one outstanding share is tracked at a time.
     */
    private BaseShareContent callback;
    /**
     * Request code paired with callback and echoed back in onResp; also decides the scene in
     * sendMessage.
     */
    private int requestCode;
    private static final String TAG = "w0";
    /**
     * Set only when an image is handed to WeChat as a granted file URI, so clear() knows which
     * permission to revoke.
     */
    private Uri tempImageUri;

    /**
     * The API is created with checkSignature false and registered with the app id at once, so
     * sendReq and handleIntent work from the first share onward.
     */
    public WeChatShareHandler(Context context, String appId) {
        super();
        this.appContext = context.getApplicationContext();
        this.api = WXAPIFactory.createWXAPI(context, appId, false);
        this.api.registerApp(appId);
    }

    /**
     * Turns a pipeline error into a failure callback: a ShareException keeps its own type, code
     * and message, and any other throwable becomes type 1, code -2 with the throwable's message,
     * which may be null.
     */
    private void handleError(Throwable error, int requestCode, BaseShareContent content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, error, requestCode, content});
            return;
        }
        if (error instanceof ShareException) {
            ShareException shareException = (ShareException) error;
            content.getParams().onShareFailed(requestCode, new ShareError(shareException.getErrorType(), shareException.getErrorCode(), shareException.getErrorMessage()), content);
            return;
        }
        content.getParams().onShareFailed(requestCode, new ShareError(1, -2, error.getMessage()), content);
    }

    /**
     * Safe to call more than once: the disposable is not nulled but disposing twice has no effect,
     * and tempImageUri is cleared after revocation so the permission is revoked only once.
     */
    @Override  // me.ele.hb.share.instance.ShareChannel
    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        if(this.api != null) {
            this.api.detach();
        }

        if(this.disposable != null) {
            this.disposable.dispose();
        }

        if(this.tempImageUri != null) {
            ShareHelper.revokeFilePermission(this.appContext, this.tempImageUri, "com.tencent.mm");
            this.tempImageUri = null;
        }
    }

    /**
     * Builds a transaction id from the current time in milliseconds and the share kind, e.g.
     * 123456 and "image" give "123456-image"; two shares of the same kind in the same millisecond
     * would get equal ids.
     */
    private String buildTransaction(String type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this, type});
        }
        return System.currentTimeMillis() + "-" + type;
    }

    private static transient ISurgeon $surgeonFlag;

    /**
     * The context argument is not used; the answer comes only from the SDK's installed check.
     */
    @Override  // me.ele.hb.share.instance.ShareChannel
    public boolean isAvailable(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this, context});
        }
        return this.api.isWXAppInstalled();
    }

    @Override  // me.ele.hb.share.instance.ShareChannel
    public void shareText(Activity activity, int requestCode, TextShareContent content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, activity, requestCode, content});
            return;
        }
        // Empty or null text fails with code -302 and finishes the activity before any field is
        // touched, so a previous share's callback stays in place.
        if(TextUtils.isEmpty(content.getText())) {
            content.getParams().onShareFailed(requestCode, new ShareError(1, -302, "text不能为空"), content);
            activity.finish();
            return;
        }

        WXTextObject textObject = new WXTextObject();
        textObject.text = content.getText();
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        // The same text fills both the text object and the message description.
        message.description = content.getText();
        this.callback = content;
        this.requestCode = requestCode;
        // A false return from sendReq means the request never reached WeChat, so failure is
        // reported here and no response will come through handleIntent; on success the activity
        // stays open for that response.
        if(!this.sendMessage(requestCode, message, this.buildTransaction("text"))) {
            content.getParams().onShareFailed(requestCode, new ShareError(1, -1, "调用微信分享错误"), content);
            activity.finish();
        }
    }

    /**
     * Shared by text, image and link shares; request code 2 maps to scene 1 and every other code,
     * including 0 or negatives, maps to scene 0. The mini-program share builds its own request and
     * does not pass through here.
     */
    private boolean sendMessage(int requestCode, WXMediaMessage message, String transaction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, requestCode, message, transaction});
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = message;
        // 2 goes to the timeline scene, everything else to a chat session
        req.scene = requestCode == 2 ? 1 : 0;
        return this.api.sendReq(req);
    }

    /**
     * Rejects an empty getAppId() with -302, then loads an optional thumbnail, builds the
     * mini-program message and sends it; a load or build error goes to handleError and finishes
     * the activity.
     */
    @Override  // me.ele.hb.share.instance.ShareChannel
    public void shareMiniProgram(final Activity activity, final int requestCode, final HBSharedMiniProgram content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activity, requestCode, content});
            return;
        }
        if(TextUtils.isEmpty(content.getAppId())) {
            content.getParams().onShareFailed(requestCode, new ShareError(1, -302, "小程序原始id不能为空"), content);
            activity.finish();
            return;
        }

        this.requestCode = requestCode;
        this.callback = content;
        Observable<ShareImageData> loader;
        // Thumbnail source order: a URL from getDescription() is downloaded; otherwise
        // getWebpageUrl() is decoded as Base64; otherwise a ShareImageData with null data lets the
        // message go out with no thumbnail.
        if(!TextUtils.isEmpty(content.getDescription())) {
            loader = ShareHelper.downloadImage(content.getDescription());
        }
        else if(!TextUtils.isEmpty(content.getWebpageUrl())) {
            loader = Observable.create(sender -> {
                try {
                    byte[] data = Base64.decode(content.getWebpageUrl(), 0);
                    sender.onNext(new ShareImageData(data));
                    sender.onComplete();
                }
                catch(Exception e) {
                    // Android's Base64.decode throws IllegalArgumentException on malformed input,
                    // which is caught here and reported as internal error -4 instead of crashing
                    // the pipeline.
                    sender.onError(ShareException.internal(-4, "图片base64解码错误"));
                }
            });
        }
        else {
            loader = Observable.just(new ShareImageData(null));
        }

        // The compression step runs only when bytes exist; the 131072 passed here is four times
        // the 32768 used for image and web-page thumbnails.
        this.disposable = loader.map(imageData -> {
            if(imageData.data != null) {
                imageData.thumbnail = ShareHelper.compressImage(imageData.data, ShareConfig.getWechatMiniProgramThumbnailMaxSize(), 131072L);
            }

            return imageData;
        }).map(imageData -> {
            // Fields are filled directly from the content getters as written here: userName from
            // getAppId(), webpageUrl from getUserName(), description from getImageUrl(); changing
            // a getter changes which SDK field it feeds.
            WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
            miniProgramObject.userName = content.getAppId();
            miniProgramObject.path = content.getPath();
            miniProgramObject.webpageUrl = content.getUserName();
            miniProgramObject.miniprogramType = content.getType();
            WXMediaMessage message = new WXMediaMessage();
            if(imageData.thumbnail != null) {
                message.thumbData = imageData.thumbnail;
            }

            message.title = content.getTitle();
            message.description = content.getImageUrl();
            message.mediaObject = miniProgramObject;
            return message;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeChatShareHandler.this.buildTransaction("miniProgram");
            req.message = message;
            // Scene is fixed at 0 regardless of request code, so a request code of 2 still goes to
            // a chat session here.
            req.scene = 0;
            if(!api.sendReq(req)) {
                content.getParams().onShareFailed(requestCode, new ShareError(1, -1, "调用微信分享错误"), content);
                activity.finish();
            }
        }, error -> {
            ShareLogger.logException(WeChatShareHandler.TAG, "share mini program flow error", error);
            WeChatShareHandler.this.handleError(error, requestCode, content);
            activity.finish();
        });
    }

    /**
     * Tries image sources in a fixed order and uses the first one present: Base64 string, file
     * path, content Uri, Bitmap, then http URL; if none is present it fails with -300 and finishes
     * the activity.
     */
    @Override  // me.ele.hb.share.instance.ShareChannel
    public void shareImage(final Activity activity, final int requestCode, final ImageShareContent content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, activity, requestCode, content});
            return;
        }
        // When the helper rejects the content the method returns without finishing the activity or
        // storing fields.
        if(!ShareHelper.checkImageContent(activity, requestCode, content)) {
            return;
        }

        this.requestCode = requestCode;
        this.callback = content;
        final String base64 = ShareHelper.getImageBase64(content);
        if(!TextUtils.isEmpty(base64)) {
            this.startImageShare(activity, requestCode, content, Observable.create(sender -> {
                try {
                    byte[] data = Base64.decode(base64, 0);
                    sender.onNext(new ShareImageData(data));
                    sender.onComplete();
                }
                catch(Exception e) {
                    sender.onError(ShareException.internal(-4, "图片base64解码错误"));
                }
            }));
            return;
        }

        final String imagePath = ShareHelper.getImagePath(content);
        if(!TextUtils.isEmpty(imagePath)) {
            this.startImageShare(activity, requestCode, content, Observable.create(sender -> {
                // Exceptions thrown inside Observable.create are routed to onError by RxJava, so a
                // null read result reaches handleError as a ShareException with code -3.
                byte[] data = FileIOUtils.readFile2BytesByStream(imagePath);
                if(data == null) {
                    throw new ShareException(1, -3, "读取图片失败: " + imagePath);
                }

                ShareImageData imageData = new ShareImageData(data);
                // Keeping the original path makes startImageShare send this file by URI whatever
                // its size, instead of copying the bytes.
                imageData.filePath = imagePath;
                sender.onNext(imageData);
                sender.onComplete();
            }));
            return;
        }

        final Uri imageUri = ShareHelper.getImageUri(content);
        if(imageUri != null) {
            this.startImageShare(activity, requestCode, content, Observable.create(sender -> {
                // Both streams are closed by try-with-resources; a null stream from the resolver
                // is reported as -3 rather than thrown.
                try (InputStream inputStream = WeChatShareHandler.this.appContext.getContentResolver().openInputStream(imageUri);
                     ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    if(inputStream != null) {
                        // Copies in 10240-byte chunks until read returns -1, so images of any size
                        // are gathered into one array.
                        byte[] buffer = new byte[10240];
                        while(true) {
                            int read = inputStream.read(buffer, 0, 10240);
                            if(read == -1) {
                                break;
                            }

                            outputStream.write(buffer, 0, read);
                        }

                        sender.onNext(new ShareImageData(outputStream.toByteArray()));
                        sender.onComplete();
                    }
                    else {
                        sender.onError(ShareException.internal(-3, "读取图片失败: " + imageUri));
                    }
                }
                catch(IOException e) {
                    ShareLogger.logException(WeChatShareHandler.TAG, "read uri file error", e);
                    sender.onError(ShareException.internal(-3, "读取图片失败: " + imageUri));
                }
            }));
            return;
        }

        final Bitmap bitmap = ShareHelper.getBitmap(content);
        if(bitmap != null) {
            this.startImageShare(activity, requestCode, content, Observable.create(sender -> {
                try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                    // PNG is used when the bitmap has alpha so transparency survives; JPEG at
                    // quality 100 otherwise.
                    if(bitmap.hasAlpha()) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    }
                    else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    }

                    sender.onNext(new ShareImageData(outputStream.toByteArray()));
                    sender.onComplete();
                }
                catch(IOException e) {
                    ShareLogger.logException(WeChatShareHandler.TAG, "read uri file error", e);
                    sender.onError(ShareException.internal(-3, "读取图片失败: " + bitmap));
                }
            }));
            return;
        }

        // Only an http URL is downloaded; a null here falls through to the unsupported-content
        // failure.
        String imageUrl = ShareHelper.getImageHttpUrl(content);
        if(imageUrl != null) {
            this.startImageShare(activity, requestCode, content, ShareHelper.downloadImage(imageUrl));
            return;
        }

        content.getParams().onShareFailed(requestCode, new ShareError(1, -300, "不支持的分享内容"), content);
        activity.finish();
    }

    /**
     * Runs the given loader through three steps: thumbnail compression, optional save to a file
     * for large images, and building a WXImageObject, then sends on the main thread with the
     * request code's scene.
     */
    private void startImageShare(final Activity activity, final int requestCode, final ImageShareContent content, Observable<ShareImageData> loader) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity, requestCode, content, loader});
            return;
        }
        this.disposable = loader.map(imageData -> {
            // Every image gets a thumbnail, unlike links and mini-programs which skip it for null
            // data, so image loaders must emit non-null data.
            imageData.thumbnail = ShareHelper.compressImage(imageData.data, ShareConfig.getWechatThumbnailMaxLength(), 32768L);
            return imageData;
        }).map(imageData -> {
            // large images are shared through a file instead of inline data
            if(imageData.filePath == null && imageData.data.length >= 524288) {
                imageData.filePath = ShareHelper.saveImage(activity.getApplicationContext(), imageData.data);
            }

            return imageData;
        }).map(imageData -> {
            WXImageObject imageObject = new WXImageObject();
            if(imageData.filePath != null) {
                // The granted URI is stored in tempImageUri before being passed as the image path,
                // so clear() can later revoke WeChat's access to the file.
                imageObject.setImagePath((this.tempImageUri = ShareHelper.grantFileUri(activity.getApplicationContext(), imageData.filePath, "com.tencent.mm")).toString());
            }
            else {
                imageObject.imageData = imageData.data;
            }

            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;
            message.thumbData = imageData.thumbnail;
            return message;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
            // On a false return from sendReq the failure is reported here; on true the outcome
            // arrives later through handleIntent.
            if(!this.sendMessage(requestCode, message, this.buildTransaction("image"))) {
                content.getParams().onShareFailed(requestCode, new ShareError(1, -1, "调用微信分享错误"), content);
                activity.finish();
            }
        }, error -> {
            ShareLogger.logException(WeChatShareHandler.TAG, "share image flow error", error);
            this.handleError(error, requestCode, content);
            activity.finish();
        });
    }

    /**
     * Rejects an empty getTitle() with -302, loads an optional thumbnail, then sends a web-page
     * message through sendMessage so request code 2 uses scene 1.
     */
    @Override  // me.ele.hb.share.instance.ShareChannel
    public void shareLink(final Activity activity, final int requestCode, final LinkShareContent content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity, requestCode, content});
            return;
        }
        if(TextUtils.isEmpty(content.getTitle())) {
            content.getParams().onShareFailed(requestCode, new ShareError(1, -302, "网页url不能为空"), content);
            activity.finish();
            return;
        }

        this.requestCode = requestCode;
        this.callback = content;
        Observable<ShareImageData> loader;
        // Thumbnail source order: getTargetUrl() decoded as Base64, then getAppName() downloaded,
        // otherwise no thumbnail; this is the reverse of the mini-program order, which downloads
        // first.
        if(!TextUtils.isEmpty(content.getTargetUrl())) {
            loader = Observable.create(sender -> {
                try {
                    byte[] data = Base64.decode(content.getTargetUrl(), 0);
                    sender.onNext(new ShareImageData(data));
                    sender.onComplete();
                }
                catch(Exception e) {
                    sender.onError(ShareException.internal(-4, "图片base64解码错误"));
                }
            });
        }
        else if(!TextUtils.isEmpty(content.getAppName())) {
            loader = ShareHelper.downloadImage(content.getAppName());
        }
        else {
            loader = Observable.just(new ShareImageData(null));
        }

        this.disposable = loader.map(imageData -> {
            if(imageData.data != null) {
                // The bytes go through compressImage with the web-page length limit from
                // ShareConfig before becoming thumbData.
                imageData.thumbnail = ShareHelper.compressImage(imageData.data, ShareConfig.getWechatWebPageThumbnailMaxLength(), 32768L);
            }

            return imageData;
        }).map(imageData -> {
            WXWebpageObject webpageObject = new WXWebpageObject();
            // The page URL comes from getTitle(), the message title from getDescription() and the
            // description from getThumbnailUrl(), all as the code reads them.
            webpageObject.webpageUrl = content.getTitle();
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = webpageObject;
            message.title = content.getDescription();
            message.description = content.getThumbnailUrl();
            if(imageData.thumbnail != null) {
                message.thumbData = imageData.thumbnail;
            }

            return message;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
            if(!WeChatShareHandler.this.sendMessage(requestCode, message, WeChatShareHandler.this.buildTransaction("webPage"))) {
                content.getParams().onShareFailed(requestCode, new ShareError(1, -1, "调用微信分享错误"), content);
                activity.finish();
            }
        }, error -> {
            ShareLogger.logException(WeChatShareHandler.TAG, "share web page flow error", error);
            WeChatShareHandler.this.handleError(error, requestCode, content);
            activity.finish();
        });
    }

    /**
     * Must be called with the intent WeChat returns after a share; the SDK parses it and calls the
     * handler below, which reports through the callback and request code saved by the last share
     * method.
     */
    @Override  // me.ele.hb.share.instance.ShareChannel
    public void handleIntent(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, intent});
            return;
        }
        this.api.handleIntent(intent, new IWXAPIEventHandler() {
            // The anonymous handler has its own flag and keys, separate from the outer class's.
            private static transient ISurgeon $surgeonFlag;

            // Incoming requests from WeChat are not handled; without dispatch this method does
            // nothing.
            @Override  // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
            public void onReq(BaseReq req) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, req});
                }
            }

            @Override  // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
            public void onResp(BaseResp resp) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, resp});
                    return;
                }
                // Without a prior share, callback is null and the response is silently dropped;
                // callback is not cleared afterwards, so a repeated response would report again.
                if(WeChatShareHandler.this.callback != null) {
                    switch(resp.errCode) {
                        // SDK code -2 means the user cancelled; only the request code is passed,
                        // not the content.
                        case -2: {
                            WeChatShareHandler.this.callback.getParams().onShareCancel(WeChatShareHandler.this.requestCode);
                            return;
                        }
                        // Code 0 is success; the stored content is passed back with the request
                        // code.
                        case 0: {
                            WeChatShareHandler.this.callback.getParams().onShareSuccess(WeChatShareHandler.this.requestCode, WeChatShareHandler.this.callback);
                            return;
                        }
                        // Any other code is a WeChat-side failure reported with error type 2,
                        // WeChat's own code and its message string, unlike the type 1 used for
                        // local failures.
                        default: {
                            WeChatShareHandler.this.callback.getParams().onShareFailed(WeChatShareHandler.this.requestCode, new ShareError(2, resp.errCode, resp.errStr), WeChatShareHandler.this.callback);
                            return;
                        }
                    }
                }
            }
        });
    }
}
