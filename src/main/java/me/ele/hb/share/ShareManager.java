/*
 * Runs one share at a time through a transparent activity. share records a PendingShare in a
 * static field and starts _ShareActivity, whose onCreate calls handlePendingShare.
 * handlePendingShare validates the channel and content, creates a ShareChannel and dispatches by
 * content type, and handleIntent later forwards returned intents to that channel. All of this
 * state is static and shared: the sharing flag, pendingShare and channelHandler stay set until the
 * activity is destroyed, when a lifecycle observer calls reset. The create*Params methods only
 * hand out new content builders for ShareProvider.
 */
package me.ele.hb.share;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import me.ele.hb.share.content.BaseShareContent;
import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.ImageShareContent;
import me.ele.hb.share.content.LinkShareContent;
import me.ele.hb.share.content.TextShareContent;
import me.ele.hb.share.instance.ShareChannel;
import me.ele.hb.share.instance.ShareChannelFactory;
import share.util.ShareConfig;
import share.util.ShareLogger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShareManager {
    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "d";
    /**
     * Set by share and cleared by reset when the share activity is destroyed; handlePendingShare
     * closes the activity at once when it is null.
     */
    @Nullable private static PendingShare pendingShare;
    /**
     * The channel created for the current share; handleIntent needs it to deliver results, and
     * reset clears it and drops it.
     */
    @Nullable private static ShareChannel channelHandler;

    public static final ShareData defaultData = new ShareData();
    /**
     * When the sharing check is on, share sets this flag and only reset clears it, so a later
     * share is refused until the previous share activity has been destroyed.
     */
    private static final AtomicBoolean sharing = new AtomicBoolean(false);

    /**
     * Returns all static state to idle: it frees the next share, drops the pending request, and
     * lets the channel clean up through clear before dropping it. It is reached only through
     * onActivityDestroyed.
     */
    private static void reset() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "9")) {
            $change.surgeon$dispatch("9", new Object[0]);
        } else {
            sharing.set(false);
            pendingShare = null;
            if (channelHandler != null) {
                channelHandler.clear();
            }
            channelHandler = null;
        }
    }

    @MainThread
    static void handlePendingShare(_ShareActivity shareActivity) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "7")) {
            $change.surgeon$dispatch("7", new Object[]{shareActivity});
            return;
        }
        // The observer is registered before any early return, so every path below, each finish
        // call included, ends in reset through ON_DESTROY.
        shareActivity.getLifecycle().addObserver(new LifecycleObserver() {
            private static transient ISurgeon $surgeonFlag;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                final ISurgeon $change = $surgeonFlag;
                if (InstrumentAPI.support($change, "1")) {
                    $change.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ShareManager.onActivityDestroyed();
            }
        });

        PendingShare task = pendingShare;
        // With no pending request there is nothing to share, so the activity closes and its
        // destruction resets the state.
        if (task == null) {
            shareActivity.finish();
            return;
        }

        final int channelId = task.getChannelId();
        final BaseShareContent content = task.getContent();

        // The checks run in this order: channel enabled, content supported, instance created, app
        // available. Each failure reports an error code to the content's params and closes the
        // activity, except a null instance, which only closes it.
        if (!ShareChannelFactory.isChannelInstalled(channelId)) {
            content.getParams().onShareFailed(channelId, new ShareError(1, -202, "分享渠道未启用"), content);
            shareActivity.finish();
            return;
        }

        if (!ShareChannelFactory.isChannelSupported(channelId, content)) {
            content.getParams().onShareFailed(channelId, new ShareError(1, -300, "不支持的分享内容"), content);
            shareActivity.finish();
            return;
        }

        channelHandler = ShareChannelFactory.createShareInstance(shareActivity, channelId, content);
        if (channelHandler == null) {
            shareActivity.finish();
            return;
        }

        // Availability is checked against this activity, and a miss is reported with code -201.
        if (!channelHandler.isAvailable(shareActivity)) {
            content.getParams().onShareFailed(channelId, new ShareError(1, -201, "分享渠道未安装"), content);
            shareActivity.finish();
        } else {
            // onShareStart fires before the type dispatch, so content that matches none of the
            // four types gets a start callback followed by a -301 failure.
            content.getParams().onShareStart(channelId);
            // The first instanceof that matches wins, so the order of these branches decides which
            // share method runs for a class that fits more than one type.
            if (content instanceof TextShareContent) {
                channelHandler.shareText(shareActivity, channelId, (TextShareContent) content);
            } else if (content instanceof ImageShareContent) {
                channelHandler.shareImage(shareActivity, channelId, (ImageShareContent) content);
            } else if (content instanceof HBSharedMiniProgram) {
                channelHandler.shareMiniProgram(shareActivity, channelId, (HBSharedMiniProgram) content);
            } else if (content instanceof LinkShareContent) {
                channelHandler.shareLink(shareActivity, channelId, (LinkShareContent) content);
            } else {
                content.getParams().onShareFailed(channelId, new ShareError(1, -301, "未知的分享内容"), content);
                shareActivity.finish();
            }
        }
    }

    static void handleIntent(Intent intent) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "8")) {
            $change.surgeon$dispatch("8", new Object[]{intent});
            return;
        }
        // Delivery needs both a live channel and a non-null intent; otherwise the intent is
        // dropped and only an error is logged.
        if (channelHandler != null && intent != null) {
            channelHandler.handleIntent(intent);
        } else {
            ShareLogger.logError(TAG, "Unknown error");
        }
    }

    public static void share(Context context, @HBShareChannel int channelId, BaseShareContent shareContent) {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "5")) {
            $change.surgeon$dispatch("5", new Object[]{context, channelId, shareContent});
            return;
        }
        // A share starts when the sharing check is disabled or no share is in progress.
        // getAndSet claims the flag atomically, so two racing calls cannot both start.
        if (!ShareConfig.isSharingCheckEnabled() || !sharing.getAndSet(true)) {
            // pendingShare must be stored before the activity starts, because onCreate reads it.
            // With the check disabled, a second call replaces any request not yet picked up. When
            // a share is already running, the call returns without any callback.
            pendingShare = new PendingShare(channelId, shareContent);
            context.startActivity(_ShareActivity.createIntent(context));
        }
    }

    /**
     * The entry point that the lifecycle observer registered in handlePendingShare calls on
     * ON_DESTROY.
     */
    static void onActivityDestroyed() {
        reset();
    }

    /**
     * This factory and the next three each return a new builder on every call and keep no state;
     * ShareProvider exposes them publicly.
     */
    static ImageShareContent.Builder createWebShareParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "2")) {
            return (ImageShareContent.Builder) $change.surgeon$dispatch("2", new Object[0]);
        }
        return new ImageShareContent.Builder();
    }

    static HBSharedMiniProgram.Builder createMiniProgramParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "3")) {
            return (HBSharedMiniProgram.Builder) $change.surgeon$dispatch("3", new Object[0]);
        }
        return new HBSharedMiniProgram.Builder();
    }

    static TextShareContent.Builder createImageShareParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "1")) {
            return (TextShareContent.Builder) $change.surgeon$dispatch("1", new Object[0]);
        }
        return new TextShareContent.Builder();
    }

    static LinkShareContent.Builder createVideoShareParams() {
        final ISurgeon $change = $surgeonFlag;
        if (InstrumentAPI.support($change, "4")) {
            return (LinkShareContent.Builder) $change.surgeon$dispatch("4", new Object[0]);
        }
        return new LinkShareContent.Builder();
    }
}
