/*
 * Shares through the device's SMS composer. isAvailable checks that some activity handles an
 * smsto: SENDTO intent, and shareText fills the message body from the text content. Every other
 * content kind is rejected: debug builds throw, and other builds send a -300 failure callback and
 * finish the activity.
 */
package me.ele.hb.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.config4.AppInfo2;

import me.ele.hb.share.ShareError;
import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.TextShareContent;
import me.ele.hb.share.content.LinkShareContent;

public class SmsShareChannel implements ShareChannel {

    @Override
    public boolean isAvailable(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        return ctx.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    @Override
    public void shareText(Activity activity, int requestCode, TextShareContent textShareContent) {
        // Empty text is reported as -302 and the activity is finished, the same code
        // checkImageContent uses for images.
        if (TextUtils.isEmpty(textShareContent.getText())) {
            textShareContent.getParams().onShareFailed(requestCode,
                    new ShareError(1, -302, "text不能为空"), textShareContent);
            activity.finish();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // sms_body is the extra that SMS apps read as the prefilled message.
        intent.putExtra("sms_body", textShareContent.getText());
        activity.startActivity(intent);

        // Success is reported as soon as the composer is launched, not when a message is sent.
        // Unlike the failure paths, the activity is not finished here.
        textShareContent.getParams().onShareSuccess(requestCode, textShareContent);
    }

    @Override
    public void shareMiniProgram(Activity activity, int requestCode, HBSharedMiniProgram miniProgram) {
        // Debug builds throw so that an unsupported call shows up during development. Other builds
        // fall through to the failure callback.
        if (AppInfo2.isDebug()) {
            throw new UnsupportedOperationException();
        }

        miniProgram.getParams().onShareFailed(requestCode,
                new ShareError(1, -300, "短信分享不支持小程序"), miniProgram);
        activity.finish();
    }

    @Override
    public void shareImage(Activity activity, int requestCode, ImageShareContent imageShareContent) {
        if (AppInfo2.isDebug()) {
            throw new UnsupportedOperationException();
        }

        imageShareContent.getParams().onShareFailed(requestCode,
                new ShareError(1, -300, "短信分享不支持图片"), imageShareContent);
        activity.finish();
    }

    @Override
    public void shareLink(Activity activity, int requestCode, LinkShareContent linkShareContent) {
        if (AppInfo2.isDebug()) {
            throw new UnsupportedOperationException();
        }

        linkShareContent.getParams().onShareFailed(requestCode,
                new ShareError(1, -300, "短信分享不支持网页"), linkShareContent);
        activity.finish();
    }

    /**
     * Package-private, so only code in this package can create the channel.
     */
    SmsShareChannel() {
    }

    /**
     * This channel has no fields, so there is nothing to clear or to update from an intent.
     */
    @Override
    public void handleIntent(Intent intent) {
        // ignore
    }

    @Override
    public void clear() {
        // ignore
    }

}
