/*
 * Declares the contract every share target implements: an availability check against a Context,
 * one share method per content kind that takes the hosting Activity and a request code for result
 * callbacks, and clear and handleIntent hooks. It is restricted to library use.
 */
package me.ele.hb.share.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RestrictTo;

import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.TextShareContent;
import me.ele.hb.share.content.LinkShareContent;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ShareChannel {

    boolean isAvailable(Context ctx);

    void shareText(Activity activity, int requestCode, TextShareContent textShareContent);

    void shareImage(Activity activity, int requestCode, ImageShareContent imageShareContent);

    void shareLink(Activity activity, int requestCode, LinkShareContent linkShareContent);

    void shareMiniProgram(Activity activity, int requestCode, HBSharedMiniProgram miniProgram);

    void clear();

    void handleIntent(Intent intent);
}
