/*
 * Builds the request body for the material list query named by MTOP_URL. It fills fields inherited
 * from RequestBody with app, user, device and industry data, and its own type, scene, conversation
 * and SDK version fields. The factory defers to surgeon$dispatch when InstrumentAPI.support
 * accepts its id.
 */
package me.ele.im.base.material;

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

public class RequestMaterialBody extends RequestBody {
    private static transient ISurgeon $surgeonFlag;
    public static final String MTOP_URL = "mtop.alsc.impaas.queryMaterialListWithRule";
    public String type;
    public String scene;
    public String cId;
    public String imSdkVersion;

    public RequestMaterialBody() {
    }

    public static RequestMaterialBody createBody(Context appContext, String type, String industryType, String senceCode, String conversationCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RequestMaterialBody) surgeon.surgeon$dispatch("1", new Object[]{appContext, type, industryType, senceCode, conversationCode});
        } else if (appContext == null) {
            return new RequestMaterialBody();
        } else {
            try {
                String packageName = AppUtils.getPackageName(appContext);
                String version = AppUtils.getVersionName(appContext);
                String userRole = EIMUserManager.INT().getCurRoleCode();
                String appName = AppNameTypeManager.getInstance().getCurrentType().name;
                String deviceId = EIMClient.getDeviceId();
                RequestMaterialBody body = new RequestMaterialBody();
                body.sourceApp = packageName;
                // Request time as a decimal string of epoch milliseconds.
                body.startTime = "" + System.currentTimeMillis();
                body.domain = "eleme";
                body.sysType = "ANDROID";
                body.appName = appName;
                body.appVersion = version;
                body.userTypeCode = userRole;
                body.imSdkVersion = "2.3.4";
                // A null or empty industryType falls back to the current type name from
                // IndustryTypeManager.
                if (TextUtils.isEmpty(industryType)) {
                    body.industryType = IndustryTypeManager.getInstance().getCurrentType().name;
                } else {
                    body.industryType = industryType;
                }

                body.deviceId = deviceId;
                body.type = type;
                // The senceCode argument becomes scene, and conversationCode becomes cId.
                body.scene = senceCode;
                body.cId = conversationCode;
                return body;
            } catch (Exception e) {
                return new RequestMaterialBody();
            }
        }
    }
}
