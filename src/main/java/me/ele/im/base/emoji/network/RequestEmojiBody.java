/*
 * Builds the request body for both the emoji version and the emoji data requests. It fills the
 * inherited RequestBody fields from app, user and device context, plus the given emoji id. Domain
 * and system type are fixed; the other values are read at call time from AppUtils, the user,
 * industry and app-name managers, and EIMClient.
 */
package me.ele.im.base.emoji.network;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppUtils;

public class RequestEmojiBody extends RequestBody {
    public String emojiId;
    private static transient ISurgeon $surgeonFlag;

    public static RequestEmojiBody createVersionBody(Context context, String emojiId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RequestEmojiBody) surgeon.surgeon$dispatch("1", new Object[]{context, emojiId});
        }
        String packageName = AppUtils.getPackageName(context);
        String versionName = AppUtils.getVersionName(context);
        // Read on every call, so a change of role, industry type or app name shows up in the next
        // request.
        String curRoleCode = EIMUserManager.INT().getCurRoleCode();
        String industryType = IndustryTypeManager.getInstance().getCurrentType().name;
        String appName = AppNameTypeManager.getInstance().getCurrentType().name;
        String deviceId = EIMClient.getDeviceId();
        RequestEmojiBody requestEmojiBody = new RequestEmojiBody();
        requestEmojiBody.sourceApp = packageName;
        // Current epoch milliseconds as decimal text; 42 ms would become "42".
        requestEmojiBody.startTime = "" + System.currentTimeMillis();
        requestEmojiBody.domain = "sample";
        requestEmojiBody.sysType = "ANDROID";
        requestEmojiBody.appName = appName;
        requestEmojiBody.appVersion = versionName;
        requestEmojiBody.industryType = industryType;
        requestEmojiBody.userTypeCode = curRoleCode;
        requestEmojiBody.deviceId = deviceId;
        // Passed through as given: LoadEmojiInfo supplies the cached id, and load supplies the id
        // EmojiMananger reports.
        requestEmojiBody.emojiId = emojiId;
        return requestEmojiBody;
    }
}
