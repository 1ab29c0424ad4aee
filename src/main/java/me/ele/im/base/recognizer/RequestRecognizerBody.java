/*
 * Builds the request body for a speech recognition call on a media item. A static factory fills
 * the same client fields as the phrase bodies, from the app context, user role, industry and
 * app-name types and device id, then adds the message id, media id and format. MTOP_URL names the
 * endpoint as a constant rather than a per-instance field.
 */
package me.ele.im.base.recognizer;

import android.content.Context;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.emoji.network.RequestBody;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppUtils;

public class RequestRecognizerBody extends RequestBody {
    public String msgId;
    public String mediaId;
    public String format;
    public static final String MTOP_URL = "mtop.alsc.impaas.speechRecognizer";

    public static RequestRecognizerBody createBody(Context context, String msgId, String mediaId, String format) {
        String mPackageName = AppUtils.getPackageName(context);
        String mVersionName = AppUtils.getVersionName(context);
        String curRoleCode = EIMUserManager.INT().getCurRoleCode();
        String industryType = IndustryTypeManager.getInstance().getCurrentType().name;
        String appName = AppNameTypeManager.getInstance().getCurrentType().name;
        String deviceId = EIMClient.getDeviceId();


        // Unlike the phrase bodies it sets no userId and takes nothing from a constructor; every
        // field is assigned here.
        RequestRecognizerBody body = new RequestRecognizerBody();
        body.sourceApp = mPackageName;
        body.startTime = System.currentTimeMillis() + "";
        body.domain = "eleme";
        body.sysType = "ANDROID";
        body.appName = appName;
        body.appVersion = mVersionName;
        body.industryType = industryType;
        body.userTypeCode = curRoleCode;
        body.deviceId = deviceId;
        body.msgId = msgId;
        body.mediaId = mediaId;
        body.format = format;

        return body;
    }
}
