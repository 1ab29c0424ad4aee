/*
 * Maps integer channel types to share channel objects and answers whether a channel accepts given
 * content or is enabled. isChannelSupported checks the content's class, isChannelInstalled reads
 * ShareConfig flags, and createShareInstance builds the channel object, reporting through the
 * content's params callback when it cannot. All three use the same channel numbers 0 to 4, and
 * each treats any other number as unsupported.
 */
package me.ele.hb.share.instance;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import me.ele.hb.share.ShareError;
import me.ele.hb.share.ShareManager;
import me.ele.hb.share.content.BaseShareContent;
import me.ele.hb.share.content.HBSharedMiniProgram;
import me.ele.hb.share.content.TextShareContent;

import share.util.ShareConfig;
import share.util.ShareLogger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ShareChannelFactory {

    private static final String TAG = "y";

    /**
     * Decides by content class alone: channel 1 accepts any content, 0, 2 and 3 accept anything
     * but HBSharedMiniProgram, 4 accepts only TextShareContent, and unknown numbers give false.
     * For example a TextShareContent passes on every channel from 0 to 4, while an
     * HBSharedMiniProgram passes only on channel 1.
     */
    public static boolean isChannelSupported(int channelType, BaseShareContent shareContent) {
        if (channelType == 1) {
            return true;
        }
        if (channelType == 2) {
            return !(shareContent instanceof HBSharedMiniProgram);
        }
        if (channelType == 3) {
            return !(shareContent instanceof HBSharedMiniProgram);
        }
        if (channelType == 4) {
            return shareContent instanceof TextShareContent;
        }
        if (channelType == 0) {
            return !(shareContent instanceof HBSharedMiniProgram);
        }
        return false;
    }

    /**
     * Each failure path returns null after onShareFailed has already been called on the content's
     * params, so a null result means the failure was reported; shareContent is dereferenced only
     * on those failure paths.
     */
    public static ShareChannel createShareInstance(@NonNull Context context, int channelType, BaseShareContent shareContent) {
        ShareChannel channel = null;
        ShareLogger.logInfo(TAG, "start create share instance for channel: " + channelType);
        switch (channelType) {
            case 0:
                channel = new SystemShareInstance(context);
                ShareLogger.logInfo(TAG, "create share instance for channel: " + channelType + " successfully");
                break;
            case 1:
            case 2:
                // Channels 1 and 2 build the same handler class, using the title of
                // ShareManager.defaultData as the app id; a null or empty value fails with code
                // -100 and no handler is built.
                String appId = ShareManager.defaultData.getTitle();
                if (TextUtils.isEmpty(appId)) {
                    ShareLogger.logWarn(TAG, "create share instance for channel: " + channelType + " failed, because of AppId is missing!");
                    shareContent.getParams().onShareFailed(channelType, new ShareError(1, -100, "缺少AppId"), shareContent);
                } else {
                    channel = new WeChatShareHandler(context.getApplicationContext(), appId);
                    ShareLogger.logInfo(TAG, "create share instance for channel: " + channelType + " successfully");
                }

                break;
            case 3:
                // Channel 3 takes its app id from the description of the same defaults object,
                // with the same -100 failure when it is empty.
                String appId2 = ShareManager.defaultData.getDescription();
                if (TextUtils.isEmpty(appId2)) {
                    ShareLogger.logWarn(TAG, "create share instance for channel: " + channelType + " failed, because of AppId is missing!");
                    shareContent.getParams().onShareFailed(channelType, new ShareError(1, -100, "缺少AppId"), shareContent);
                } else {
                    channel = new AlipayShareHandler(context.getApplicationContext(), appId2);
                    ShareLogger.logInfo(TAG, "create share instance for channel: " + channelType + " successfully");
                }

                break;
            case 4:
                channel = new SmsShareChannel();
                ShareLogger.logInfo(TAG, "create share instance for channel: " + channelType + " successfully");
                break;
            default:
                ShareLogger.logError(TAG, "create share instance for channel: " + channelType + " failed, unsupported channel!");
                // Any number outside 0 to 4 fails with code -200.
                shareContent.getParams().onShareFailed(channelType, new ShareError(1, -200, "不支持的分享渠道"), shareContent);
                break;
        }
        return channel;
    }

    /**
     * Channels 1 and 2 share one ShareConfig flag; unknown types are never reported as enabled.
     */
    public static boolean isChannelInstalled(int channelType) {
        if (channelType == 1 || channelType == 2) {
            return ShareConfig.isWechatShareEnabled();
        } else if (channelType == 3) {
            return ShareConfig.isAlipayShareEnabled();
        } else if (channelType == 4) {
            return ShareConfig.isSmsShareEnabled();
        } else if (channelType == 0) {
            return ShareConfig.isSystemShareEnabled();
        }
        return false;
    }

}
