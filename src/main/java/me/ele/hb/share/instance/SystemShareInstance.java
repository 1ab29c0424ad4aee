/*
 * Shares content through the Android ACTION_SEND chooser. Text and links are sent at once as
 * text/plain intents, while an image is first turned into an Observable of ShareImageData from
 * whichever source the content provides. shareImageFlow then writes the bytes to disk if needed,
 * turns the file into a FileProvider content URI off the main thread, and opens the chooser on the
 * main thread. The running image subscription is kept in shareDisposable so clear can cancel it.
 * Successful paths call onShareStarted after launching the chooser with request code 1001, and
 * most failure paths call onShareFailed and finish the activity.
 */
package me.ele.hb.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.FileIOUtils;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import me.ele.hb.share.ShareError;
import me.ele.hb.share.ShareException;
import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.LinkShareContent;
import me.ele.hb.share.content.TextShareContent;

import io.reactivex.Observable;

import app.config4.AppInfo2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import share.util.ShareLogger;

public class SystemShareInstance implements ShareChannel {

    private static final String TAG = "x";
    /**
     * Application context, used for the FileProvider and the ContentResolver so the instance does
     * not hold the caller's context.
     */
    private final Context appContext;
    /**
     * Subscription of the latest image share; clear disposes it.
     */
    private Disposable shareDisposable;

    public SystemShareInstance(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Runs the loader's single image through save, URI conversion and chooser launch, reporting
     * errors from any stage through the same error handler.
     */
    private void shareImageFlow(final Activity activity, final int channelType, final ImageShareContent imageShare, Observable<ShareImageData> imageLoader) {
        shareDisposable = imageLoader.map(imageData -> {
            // Images without a backing file are written to disk so they can be shared through the FileProvider
            if (imageData.filePath == null) {
                imageData.filePath = ShareHelper.saveImage(activity.getApplicationContext(), imageData.data);
            }
            return imageData;
        })
                .map(imageData -> FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".hb.share.fileprovider", new File(imageData.filePath)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageUri -> {
                    Intent intent = new Intent();
                    // The read grant lets the app picked in the chooser open the content URI.
                    intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, imageUri).setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivityForResult(Intent.createChooser(intent, "分享"), 1001);
                    imageShare.getParams().onShareStarted(channelType, imageShare);
                }, throwable -> {
                    ShareLogger.logException(TAG, "share image flow error", throwable);
                    // ShareException carries the type, code and message set by the wrap methods
                    // (-3 for read failures, -4 for bad base64); any other throwable is reported
                    // as type 1, code -2 with its own message.
                    if (throwable instanceof ShareException) {
                        ShareException shareException = (ShareException) throwable;
                        imageShare.getParams().onShareFailed(channelType, new ShareError(shareException.getErrorType(), shareException.getErrorCode(), shareException.getErrorMessage()), imageShare);
                    } else {
                        imageShare.getParams().onShareFailed(channelType, new ShareError(1, -2, throwable.getMessage()), imageShare);
                    }
                    activity.finish();
                });
    }

    @Override
    public void shareText(Activity activity, int channel, TextShareContent textShare) {
        // Null or empty text fails with code -302 before any intent is built.
        if (TextUtils.isEmpty(textShare.getText())) {
            textShare.getParams().onShareFailed(channel, new ShareError(1, -302, "text不能为空"), textShare);
            activity.finish();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, textShare.getText());
        intent.setType("text/plain");
        activity.startActivityForResult(Intent.createChooser(intent, "分享"), 1001);
        textShare.getParams().onShareStarted(channel, textShare);
    }

    @Override
    public void shareMiniProgram(Activity activity, int channel, HBSharedMiniProgram hbSharedMiniProgram) {
        // Debug builds throw instead of reporting, so the call shows up during development;
        // release builds report code -300 and finish.
        if (AppInfo2.isDebug()) {
            throw new UnsupportedOperationException();
        } else {
            hbSharedMiniProgram.getParams().onShareFailed(channel, new ShareError(1, -300, "系统分享不支持小程序"), hbSharedMiniProgram);
            activity.finish();
        }
    }

    @Override
    public void shareImage(final Activity activity, final int channel, final ImageShareContent imageShare) {
        // When the helper rejects the content this method returns at once, with no callback or
        // finish here.
        if (!ShareHelper.checkImageContent(activity, channel, imageShare)) {
            return;
        }

        // Sources are tried in a fixed order, file path, base64, content URI, bitmap, then HTTP
        // URL, and only the first one present is used; content holding both a path and a bitmap is
        // shared from the path.
        String imgPath = ShareHelper.getImagePath(imageShare);
        if (!TextUtils.isEmpty(imgPath)) {
            shareImageFlow(activity, channel, imageShare, wrapFilePath(imgPath));
            return;
        }
        String imageBase64 = ShareHelper.getImageBase64(imageShare);
        if (!TextUtils.isEmpty(imageBase64)) {
            shareImageFlow(activity, channel, imageShare, wrapImageBase64(imageBase64));
            return;
        }
        final Uri imgUri = ShareHelper.getImageUri(imageShare);
        if (imgUri != null) {
            shareImageFlow(activity, channel, imageShare, wrapImageUri(imgUri));
            return;
        }
        final Bitmap bitmap = ShareHelper.getBitmap(imageShare);
        if (bitmap != null) {
            shareImageFlow(activity, channel, imageShare, wrapBitmap(bitmap));
            return;
        }
        String url = ShareHelper.getImageHttpUrl(imageShare);
        // The URL is only tested for null, unlike the path and base64 checks, which also skip
        // empty strings.
        if (url != null) {
            shareImageFlow(activity, channel, imageShare, ShareHelper.downloadImage(url));
            return;
        }

        // Content with none of the five sources fails with code -300.
        imageShare.getParams().onShareFailed(channel, new ShareError(1, -300, "不支持的分享内容"), imageShare);
        activity.finish();
    }

    @Override
    public void shareLink(Activity activity, int channel, LinkShareContent linkShare) {
        // The title is the required field here; a null or empty title fails with code -302.
        if (TextUtils.isEmpty(linkShare.getTitle())) {
            linkShare.getParams().onShareFailed(channel, new ShareError(1, -302, "网页url不能为空"), linkShare);
            activity.finish();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s", linkShare.getDescription(), linkShare.getTitle()));
        intent.setType("text/plain");
        activity.startActivityForResult(Intent.createChooser(intent, "分享"), 1001);
        linkShare.getParams().onShareStarted(channel, linkShare);
    }


    /**
     * Reads the whole file into memory and keeps its path, so shareImageFlow uses the existing
     * file instead of saving a copy; a failed read gives code -3.
     */
    private Observable<ShareImageData> wrapFilePath(final String filePath) {
        return Observable.create(sender -> {
            byte[] imgData = FileIOUtils.readFile2BytesByStream(filePath);
            if (imgData != null) {
                ShareImageData imageData = new ShareImageData(imgData);
                imageData.filePath = filePath;
                sender.onNext(imageData);
                sender.onComplete();
            } else {
                sender.onError(ShareException.internal(-3, "读取图片失败: " + filePath));
            }
        });
    }

    private Observable<ShareImageData> wrapImageBase64(final String imageBase64) {
        return Observable.create(sender -> {
            try {
                // Malformed input makes decode throw, which is reported as code -4; the result has
                // no path, so shareImageFlow saves it to disk.
                byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
                sender.onNext(new ShareImageData(bytes));
                sender.onComplete();
            } catch (Exception e) {
                sender.onError(ShareException.internal(-4, "图片base64解码错误"));
            }
        });
    }

    private Observable<ShareImageData> wrapImageUri(final Uri imgUri) {
        return Observable.create(sender -> {
            // Both streams are closed by try-with-resources; a null stream from the resolver or an
            // IOException while reading gives code -3.
            try (InputStream inputStream = appContext.getContentResolver().openInputStream(imgUri)) {
                try (final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                    if (inputStream != null) {
                        // 2048 * 5 is 10240, so the buffer is exactly the size passed to each
                        // read.
                        int readSize = 2048 * 5;
                        byte[] bufChunk = new byte[readSize];
                        int len;
                        while ((len = inputStream.read(bufChunk, 0, 10240)) != -1) {
                            os.write(bufChunk, 0, len);
                        }
                        byte[] imgData = os.toByteArray();
                        sender.onNext(new ShareImageData(imgData));
                        sender.onComplete();
                    } else {
                        sender.onError(ShareException.internal(-3, "读取图片失败: " + imgUri));
                    }
                }
            } catch (IOException e) {
                ShareLogger.logException(TAG, "read uri file error", e);
                sender.onError(ShareException.internal(-3, "读取图片失败: " + imgUri));
            }
        });

    }

    private Observable<ShareImageData> wrapBitmap(final Bitmap bitmap) {
        return Observable.create(sender -> {
            try (final ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                // Bitmaps with alpha are encoded as PNG to keep transparency; others as JPEG at
                // quality 100.
                if (bitmap.hasAlpha()) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                }
                byte[] imgData = os.toByteArray();
                sender.onNext(new ShareImageData(imgData));
                sender.onComplete();
            } catch (IOException e) {
                ShareLogger.logException(TAG, "read uri file error", e);
                sender.onError(ShareException.internal(-3, "读取图片失败: " + bitmap));
            }
        });
    }

    @Override
    public boolean isAvailable(Context context) {
        // The system chooser needs no installed app check, so this always returns true.
        return true;
    }

    @Override
    public void handleIntent(Intent data) {

    }

    @Override
    public void clear() {
        // Disposing stops a pending image pipeline, so neither its chooser launch nor its
        // callbacks run afterwards; nulling the field makes later calls do nothing.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        shareDisposable = null;
    }

}
