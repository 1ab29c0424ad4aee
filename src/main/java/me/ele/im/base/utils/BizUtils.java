/*
 * Reads the current IM user's uid from EIMClient for reporting, falling back to an empty string
 * when no user is available or the lookup throws.
 */
package me.ele.im.base.utils;

import android.text.TextUtils;

import me.ele.im.base.EIMClient;
import me.ele.im.base.user.EIMUserId;

/**
 * 封装一些跟业务相关的工具方法
 */
public class BizUtils {

    public static final String PAGE_NAME = "Page_elemeIM";
    public static final String SPM_B = "13908179";

    //获取当前 imPaaS uid
    public static String getImPaaSUserId() {
        String uid = "";
        EIMUserId eimUserId = null;
        try {
            eimUserId = EIMClient.getCurrentIM2UserId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Unlike getUserId, a null uid field is returned unchanged here, so the result may be
        // null.
        if (eimUserId != null) {
            uid = eimUserId.uid;
        }
        return uid;
    }

    public static String getUserId(){
        String userId = null;
        EIMUserId eimUserId = null;
        try {
            eimUserId = EIMClient.getCurrentIM2UserId();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null != eimUserId && !TextUtils.isEmpty(eimUserId.uid)) {
            // Uids of up to three characters pass through; longer ones drop their first two
            // characters, e.g. "ab1234" gives "1234".
            userId = eimUserId.uid.length() <= 3 ? eimUserId.uid : eimUserId.uid.substring(2);
        } else {
            userId = "";
        }
        return userId;
    }

}
