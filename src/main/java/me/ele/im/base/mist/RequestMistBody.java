/*
 * Builds the request body used to fetch one card template. It combines the caller's template id,
 * version and message id with app, device, role and user details gathered from the surrounding
 * managers. MistTemplateMananger passes the result to its loader's load call.
 */
package me.ele.im.base.mist;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.emoji.network.RequestBody;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppUtils;

public class RequestMistBody extends RequestBody {
    private static transient ISurgeon $surgeonFlag;
    public String imSdkVersion;
    public String msgId;
    public String templateId;
    public String templateVersion;
    public String userId;

    public static RequestMistBody createBody(Context context, String templateId, String templateVersion, String msgId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (RequestMistBody) iSurgeon.surgeon$dispatch("1", new Object[]{context, templateId, templateVersion, msgId});
        } else if (context == null) {
            return new RequestMistBody();
        } else {
            try {
                String packageName = AppUtils.getPackageName(context);
                String versionName = AppUtils.getVersionName(context);
                String curRoleCode = EIMUserManager.INT().getCurRoleCode();
                String industryName = IndustryTypeManager.getInstance().getCurrentType().name;
                String appName = AppNameTypeManager.getInstance().getCurrentType().name;
                String deviceId = EIMClient.getDeviceId();
                String currentUserId = EIMClient.getCurrentUserId();
                // Strip the role code prefix from the current user id.
                if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(curRoleCode) && currentUserId.length() > curRoleCode.length() && currentUserId.startsWith(curRoleCode)) {
                    // The length check keeps the id from becoming empty: role code "C" turns
                    // "C123" into "123", while an id equal to the role code is kept as is.
                    currentUserId = currentUserId.substring(curRoleCode.length());
                }
                RequestMistBody requestMistBody = new RequestMistBody();
                requestMistBody.sourceApp = packageName;
                // The request time is sent as epoch milliseconds in decimal text.
                requestMistBody.startTime = "" + System.currentTimeMillis();
                requestMistBody.domain = "eleme";
                requestMistBody.sysType = "ANDROID";
                requestMistBody.appName = appName;
                requestMistBody.appVersion = versionName;
                requestMistBody.userTypeCode = curRoleCode;
                requestMistBody.imSdkVersion = "2.3.4";
                requestMistBody.industryType = industryName;
                requestMistBody.deviceId = deviceId;
                // Only these four fields come from the caller; the rest describe the current app,
                // device and user.
                requestMistBody.templateId = templateId;
                requestMistBody.templateVersion = templateVersion;
                requestMistBody.userId = currentUserId;
                requestMistBody.msgId = msgId;
                return requestMistBody;
            } catch (Exception unused) {
                return new RequestMistBody();
            }
        }
    }
}
