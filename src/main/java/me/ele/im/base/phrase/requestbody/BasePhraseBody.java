/*
 * Base for the phrase request bodies, plus helpers for reading their replies. The constructor
 * fills the inherited client fields from the app context, the role, industry and app-name managers
 * and the client's device and user ids; subclasses then set YD_URL, MTOP_URL and their own fields.
 * The static helpers take a reply as a fastjson JSONObject: checkResult tests its code,
 * parseErrorMsg picks msg or a default, and the parse methods read content or contentId, giving an
 * empty string or -1 rather than throwing.
 */
package me.ele.im.base.phrase.requestbody;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.emoji.network.RequestBody;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.base.utils.AppUtils;

public class BasePhraseBody extends RequestBody {
    /**
     * Default text type sent with every phrase request unless it is changed after construction.
     */
    public String userTextType = "FAST_TEXT";
    public String userId;

    public BasePhraseBody(Context context) {
        String mPackageName = AppUtils.getPackageName(context);
        String mVersionName = AppUtils.getVersionName(context);
        String curRoleCode = EIMUserManager.INT().getCurRoleCode();
        String industryType = IndustryTypeManager.getInstance().getCurrentType().name;
        String appName = AppNameTypeManager.getInstance().getCurrentType().name;
        String deviceId = EIMClient.getDeviceId();
        String userId = EIMClient.getCurrentUserId();
        // Drops the first two characters of the client user id only when it is longer than two, so
        // "ab123" becomes "123" while "ab" is kept whole; the local shadows the field until the
        // last line of the constructor.
        if (!TextUtils.isEmpty(userId) && userId.length() > 2) {
            userId = userId.substring(2);
        }
        this.sourceApp = mPackageName;
        this.startTime = System.currentTimeMillis() + "";
        this.domain = "eleme";
        this.sysType = "ANDROID";
        this.appName = appName;
        this.appVersion = mVersionName;
        this.industryType = industryType;
        this.userTypeCode = curRoleCode;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    /**
     * Both are null here; each subclass sets them after super(context) returns.
     */
    public String YD_URL;
    public String MTOP_URL;


    public static JSONObject parseJSON(Object object) {
        if (object != null && object instanceof JSONObject) {
            return (JSONObject) object;
        }
        return null;
    }

    /**
     * Tries a string contentId first. If it is absent, empty or not a String, falls back to the
     * numeric read. A non-numeric string gives -1.
     */
    public static long parseLongFromJSON(JSONObject jsonObject) {
        // Worked cases: "42" parses to 42; a numeric 42 fails the String cast, reads as empty and
        // goes to the numeric read, still giving 42.
        String contentIdStr = parseStringFromJSON(jsonObject, "contentId");
        if (TextUtils.isEmpty(contentIdStr)) {
            return parseLongFromJSON(jsonObject, "contentId");
        }
        try {
            return Long.parseLong(contentIdStr);
        } catch (Exception e) {
            //ignore;
        }
        return -1;
    }


    public static String parseStringFromJSON(JSONObject jsonObject, String key) {
        String ret = "";
        if (jsonObject == null) {
            return ret;
        }
        try {
            if (jsonObject.containsKey(key)) {
                // A non-String value throws on the cast and leaves ret as the empty string, while
                // a key mapped to null returns null.
                ret = (String) jsonObject.get(key);
            }
        } catch (Exception e) {
            //ignore;
        }
        return ret;
    }

    public static String parseErrorMsg(Object object, String def) {
        if (object != null && object instanceof JSONObject) {
            return parseErrorMsg((JSONObject) object, def);
        }
        return def;
    }

    public static String parseErrorMsg(JSONObject jsonObject, String def) {
        if (jsonObject == null) {
            return def;
        }
        try {
            if (jsonObject.containsKey("msg")) {
                String msg = (String) jsonObject.get("msg");
                // An empty or null message falls through to def.
                if (!TextUtils.isEmpty(msg)) return msg;
            }
        } catch (Exception e) {
            //ignore;
        }
        return def;
    }

    /**
     * True only for a JSONObject whose code reads exactly "SUCCESS"; a failure while reading is
     * printed and gives false.
     */
    public static boolean checkResult(Object args) {
        if (args == null) {
            return false;
        }
        if (!(args instanceof JSONObject)) {
            return false;
        }
        try {
            JSONObject jsonObject = (JSONObject) args;
            return jsonObject.containsKey("code") && "SUCCESS".equals(jsonObject.getString("code"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String parseStringFromJSON(JSONObject jsonObject) {
        return parseStringFromJSON(jsonObject, "content");
    }

    /**
     * Gives -1 for a null object, a missing key, a null value or a non-numeric value. A stored -1
     * looks the same as a failure.
     */
    public static long parseLongFromJSON(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return -1;
        }
        try {
            Number contentIdInt = -1;
            if (jsonObject.containsKey(key)) {
                // Any Number subtype is accepted, so a Double 3.9 comes back as 3 through
                // longValue.
                contentIdInt = (Number) jsonObject.get(key);
            }
            if (contentIdInt.longValue() == -1) {
                return -1;
            } else {
                return contentIdInt.longValue();
            }
        } catch (Exception e) {
            //ignore
        }
        return -1;
    }
}
