/*
 * Derives on/off feature switches from string config values fetched through the registered
 * biz-params provider. Every public check first offers its call, by a fixed id, to the static
 * surgeon field. Without that, it runs its own rules. Most checks first require IM2 via
 * baseCheckFail and then a config value of exactly STATE_ON. Coupon and message time-out also need
 * a merchant role, and shop info needs the ELEME role. Config is read on every call and never
 * cached, so a changed provider value takes effect at once.
 */
package me.ele.im.uikit.service.config;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.im.base.EIMClient;
import me.ele.im.base.EIMRoleModel;
import me.ele.im.base.user.EIMUserManager;
import me.ele.im.uikit.EIMServiceProvider;

public class EIMAPI {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Switch values are compared as exact strings: only "1" enables a feature; "0", any other
     * text, empty or null leaves it off.
     */
    public static final String STATE_ON = "1";
    public static final String STATE_OFF = "0";

    public static final String SWITCH_USE_OLD_PROCESS_JUDGE = "im_use_old_process_judge";
    public static final String SWITCH_NEW_IMAGE_HASH = "im_switch_new_image_hash";
    public static final String SWITCH_LOCATION = "im_switch_location";
    public static final String SWITCH_COUPON = "im_switch_coupon";
    public static final String SWITCH_MSG_TIME_OUT = "im_switch_msg_time_out";
    public static final String SWITCH_SHOP_INFO = "im_switch_shop_info";
    public static final String SWITCH_TEMPLATE_TEXT = "im_switch_template_text";
    public static final String SWITCH_SHORT_CUT = "im_switch_short_cut";

    /**
     * Reads its key directly rather than through checkSwitchOn, and unlike most checks it skips
     * baseCheckFail, so it can be on outside IM2.
     */
    public static boolean enableUseOldProcessJudge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        String data = getConfig(SWITCH_USE_OLD_PROCESS_JUDGE);
        return !TextUtils.isEmpty(data) && STATE_ON.equals(data);
    }

    /**
     * Also skips the IM2 gate; the result depends on the config switch alone.
     */
    public static boolean enableNewHash() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        if (checkSwitchOn(SWITCH_NEW_IMAGE_HASH)) {
            return true;
        }

        return false;
    }

    public static boolean enableLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Boolean) surgeon.surgeon$dispatch("4", new Object[0]);
        }
        if (baseCheckFail()) {
            return false;
        }

        if (checkSwitchOn(SWITCH_LOCATION)) {
            return true;
        }

        return false;
    }

    public static boolean enableCoupon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[0]);
        }
        if (baseCheckFail()) {
            return false;
        }

        // The role is checked before the switch, so a non-merchant user never triggers a config
        // lookup.
        return isMerchant() && checkSwitchOn(SWITCH_COUPON);
    }

    public static boolean enableMsgTimeOut() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        if (baseCheckFail()) {
            return false;
        }

        return isMerchant() && checkSwitchOn(SWITCH_MSG_TIME_OUT);
    }

    public static boolean enableSendShopInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[0]);
        }
        if (baseCheckFail()) {
            return false;
        }

        // Only the ELEME role qualifies, so merchant roles that pass isMerchant are excluded here.
        return isEleme() && checkSwitchOn(SWITCH_SHOP_INFO);
    }

    public static boolean enableTemplateText(int source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{source});
        }
        if (baseCheckFail()) {
            return false;
        }

        // Each source has its own key; for example, source 2 reads "im_switch_template_text_2",
        // and negative sources give keys such as "im_switch_template_text_-1".
        String switchKey = SWITCH_TEMPLATE_TEXT + "_" + source;
        if (checkSwitchOn(switchKey)) {
            return true;
        }
        return false;
    }

    private static boolean checkSwitchOn(String data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{data});
        }
        // The parameter is reused to hold the looked-up value; null or empty config yields false
        // before the equals test.
        data = getConfig(data);
        return !TextUtils.isEmpty(data) && STATE_ON.equals(data);
    }

    private static boolean checkSwitchOff(String data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{data});
        }
        // Tests the given string itself against STATE_OFF, with no config lookup, so the caller
        // must pass the value, not a key.
        return !TextUtils.isEmpty(data) && STATE_OFF.equals(data);
    }


    private static boolean baseCheckFail() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Boolean) surgeon.surgeon$dispatch("10", new Object[0]);
        }
        // True means the client is not on IM2, and every check that calls this returns false at
        // once.
        return !EIMClient.useIm2();
    }

    private static boolean isMerchant() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[0]);
        }
        // Merchant here means the NAPOS or EBAI role type of the current user.
        final EIMRoleModel.EIMRoleType roleType = EIMUserManager.INT().getCurrentRoleType();
        return roleType == EIMRoleModel.EIMRoleType.NAPOS || roleType == EIMRoleModel.EIMRoleType.EBAI;
    }

    private static boolean isEleme() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (Boolean) surgeon.surgeon$dispatch("12", new Object[0]);
        }
        final EIMRoleModel.EIMRoleType roleType = EIMUserManager.INT().getCurrentRoleType();
        return roleType == EIMRoleModel.EIMRoleType.ELEME;
    }

    private static String getConfig(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{key});
        }
        // Goes through EIMServiceProvider on every call; if the registered provider returns null,
        // as DefaultBizParamsProvider does without dispatch, every switch reads as off.
        return EIMServiceProvider.getInstance().getBizParamsProvider().getConfig(key);
    }
}
