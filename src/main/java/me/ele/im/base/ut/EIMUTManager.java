/*
 * Tracking front for IM pages. After registerIMUTTracker supplies an spm prefix and an
 * EIMUTTracker, each track method prefixes the caller's spm and forwards page, click and exposure
 * events to that tracker. Before registration, or after registering a null tracker, every tracking
 * call returns silently. The static helpers build a common parameter map of app, session,
 * industry, role and user fields read from other singleton managers.
 */
package me.ele.im.base.ut;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.im.base.AppName.AppNameTypeManager;
import me.ele.im.base.EIMClient;
import me.ele.im.base.conversation.EIMConvManager;
import me.ele.im.base.industry.IndustryTypeManager;
import me.ele.im.base.user.EIMUserManager;

public class EIMUTManager {
    private static transient ISurgeon $surgeonFlag;

    private String spma;
    private EIMUTTracker eimUtTracker;

    /**
     * Replaces any earlier registration; both values are kept until the next call, and a null
     * tracker turns all forwarding off again.
     */
    public void registerIMUTTracker(String spma, EIMUTTracker eimUtTracker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, spma, eimUtTracker});
            return;
        }
        this.spma = spma;
        this.eimUtTracker = eimUtTracker;
    }

    public void skipPage(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, activity});
            return;
        }
        if (eimUtTracker != null) {
            eimUtTracker.skipPage(activity);
        }
    }

    /**
     * Forwards to the tracker's startExposureTrack; nothing is recorded until a tracker is
     * registered.
     */
    public void startExpoTrack(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, activity});
            return;
        }
        if (eimUtTracker != null) {
            eimUtTracker.startExposureTrack(activity);
        }
    }

    public void trackClickEvent(View view, String buttonName, String pageName,
                                String spm, Map<String, String> dataMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view, buttonName, pageName, spm, dataMap});
            return;
        }
        if (eimUtTracker != null) {
            // Only the spm is rewritten; view, names and dataMap are passed through as given.
            eimUtTracker.trackClickEvent(view, buttonName, pageName, contractSpm(spm), dataMap);
        }
    }

    public void trackExposureView(View view, String buttonName, String pageName,
                                  String spm, Map<String, String> dataMap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, view, buttonName, pageName, spm, dataMap});
            return;
        }
        if (eimUtTracker != null) {
            eimUtTracker.trackExposureView(view, buttonName, pageName, contractSpm(spm), dataMap);
        }
    }

    public void trackPageAppear(Activity activity, String pageName, String spm, Map<String, String> spmPramas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, activity, pageName, spm, spmPramas});
            return;
        }
        if (eimUtTracker != null) {
            eimUtTracker.trackPVForPageAppear(activity, pageName, contractSpm(spm), spmPramas);
        }
    }

    /**
     * Same as trackPageAppear, except that it calls the tracker's DonotSkip variant.
     */
    public void trackPageAppearDonnotSkip(Activity activity, String pageName, String spm, Map<String, String> spmPramas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, activity, pageName, spm, spmPramas});
            return;
        }
        if (eimUtTracker != null) {
            eimUtTracker.trackPVForPageAppearDonotSkip(activity, pageName, contractSpm(spm), spmPramas);
        }
    }

    public void trackPageDisappear(Activity activity, String pageName, String spm, Map<String, String> spmPramas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, activity, pageName, spm, spmPramas});
            return;
        }
        if (eimUtTracker != null) {
            eimUtTracker.trackPVForPageDisappear(activity, pageName, contractSpm(spm), spmPramas);
        }
    }

    /**
     * The parameter receives an spm, not a page name. Example: with spma "a1" and spm "b2" the
     * result is "a1.b2"; with spma null or empty, "b2" comes back unchanged. A null spm with a
     * non-empty spma gives "a1.null" through String.format.
     */
    private String contractSpm(String pageName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this, pageName});
        }
        if (TextUtils.isEmpty(spma)) {
            return pageName;
        }
        return String.format("%s.%s", spma, pageName);
    }

    public static Map<String, String> getCurCidDataMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("14", new Object[0]);
        }
        // Takes the session id from the current conversation in EIMConvManager.
        return getDefaultMap(EIMConvManager.getInstance().getCid());
    }

    public static Map<String /*key*/, String /*value*/> getDefaultMap(String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("11", new Object[]{cid});
        }
        // A new HashMap is built on each call, and every entry reads the other managers' state at
        // call time, so two calls can return different values.
        HashMap<String, String> pubMap = new HashMap();
        pubMap.put("app_name", AppNameTypeManager.getInstance().getCurrentType().name);

        pubMap.put("limoo_session_id", cid);
        pubMap.put("lbehavor_biztype", parselbehavor(IndustryTypeManager.getInstance().getCurrentType().name));
        // getCurrentRoleType falls back to the ELEME role when none is set, and its appType is
        // then mapped through parseRoleType.
        pubMap.put("limoo_role_type", parseRoleType(EIMUserManager.INT().getCurrentRoleType().appType));
        pubMap.put("dduid", EIMClient.getCurrentUserId());
        // Always put with an empty value, so this key is present in every map returned.
        pubMap.put("limoo_biztype_ext", "");
        return pubMap;
    }

    private static String parseRoleType(int appType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{appType});
        }

        // Four codes are remapped: 10 to "1", 20 to "3", 30 to "2" and 40 to "4". Any other value,
        // such as 50, comes back as its decimal text "50".
        if (10 == appType) {
            return "1";
        } else if (20 == appType) {
            return "3";
        } else if (30 == appType) {
            return "2";
        } else if (40 == appType) {
            return "4";
        }
        return "" + appType;
    }

    private static String parselbehavor(String industryType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (String) surgeon.surgeon$dispatch("12", new Object[]{industryType});
        }

        // Example: the industry name "LIFE_SERVICE" becomes "daodian##shengfu"; unlisted names,
        // and null, are returned unchanged.
        if ("TAKEOUT".equals(industryType)) {
            return "waimai";
        } else if ("LIFE_SERVICE".equals(industryType)) {
            return "daodian##shengfu";
        } else if ("NEW_RETAIL".equals(industryType)) {
            return "newretail";
        }
        return industryType;

    }

    //保证EIMUTManager作为单例类不需要双重检查锁定DCL。
    private static class Holder {
        private static final EIMUTManager INSTANCE = new EIMUTManager();
    }

    /**
     * Private, so the only instance is the one that Holder creates.
     */
    private EIMUTManager() {
    }

    public static final EIMUTManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (EIMUTManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return Holder.INSTANCE;
    }

}
