/*
 * Holds process-wide switches read by HBConfigCenter and fills them from the hb_orange config map
 * through update. Switches like spEnabled, updateMode and openTrack change only when their key is
 * present. clearWhenUpdateSp, the custom namespace list and the olog tag whitelist are recomputed
 * on every non-null update. A null map, or a missing or unparsable custom_namespace value, resets
 * the custom namespaces to a fixed list chosen by app channel.
 */
package app.config2;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.socks.library.KLog;
import com.taobao.orange.OConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import app.config4.AppInfo2;
import app.text.StringUtils2;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HBConfigConstant {
    /**
     * Instrumentation hook checked at the top of each method; an accepted id sends the call to
     * surgeon$dispatch instead of the local body.
     */
    private static transient  ISurgeon $surgeonFlag;

    /**
     * 是否将配置保存到sp（open_sp_load）
     */
    public static boolean spEnabled = true;

    /**
     * orange的更新方式（change_upd_mode）
     */
    public static int updateMode = OConstant.UPDMODE.O_ALL.ordinal();

    /**
     * open_track 开关
     */
    public static boolean openTrack = false;

    /**
     * 自定义 namespace，用于处理 custom
     */
    public static List<String> customNamespaces = new ArrayList<>();

    /**
     * 是否在每次更新时清空 SP，默认清空
     */
    public static boolean clearWhenUpdateSp = true;

    /**
     * olog tag 白名单，未下发时为 *
     */
    public static Set<String> ologTagWhiteList = Collections.emptySet();

    /**
     * Clears the list, then refills it according to the app channel; any other channel leaves it
     * empty.
     */
    private static void loadDefaultNamespaces() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[0]);
            return;
        }
        customNamespaces.clear();
        if (AppInfo2.isChannel("talaris")) {
            customNamespaces.add("");
            customNamespaces.add("");
            customNamespaces.add("me.ele.hbdteam_mahou_guide_video");
        }else if (AppInfo2.isChannel("crowd")) {
            customNamespaces.add("me.ele.crowdsource.user_center_json");
            customNamespaces.add("me.ele.crowdsource_LPDKnightDayConfig");
            customNamespaces.add("me.ele.crowdsource_LPDPHPToJavaPath");
        }
    }

    /**
     * 更新Constant
     */
    public static void update(Map<String, String> options) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{options});
            return;
        }
        KLog.d("HBConfigConstant", "获取到配置：" + options);
        // Null means no hb_orange config exists anywhere, so only the default namespaces are
        // restored and every other switch keeps its value.
        if (options == null) {
            loadDefaultNamespaces();
            return;
        }
        String openSpLoad = options.get("open_sp_load");
        if (openSpLoad != null) {
            // Any value other than "1" turns saving off.
            spEnabled = TextUtils.equals(openSpLoad, "1");
        }

        String updateModeString = options.get("change_upd_mode");
        if (updateModeString != null) {
            try {
                // A non-numeric value throws and is caught, leaving the previous mode in place.
                // Otherwise Orange's mode is then set from HBConfigInit.getUpdateMode, and a
                // failure there is also caught.
                updateMode = Integer.parseInt(updateModeString);
                com.taobao.orange.a_2.u = OConstant.UPDMODE.valueOf(HBConfigInit.getUpdateMode());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        String openTackString = options.get("open_track");
        if (openTackString != null) {
            openTrack = TextUtils.equals(openTackString, "1");
        }

        String ns = options.get("custom_namespace");
        // Called even when the key is absent, so a missing custom_namespace resets the list to
        // defaults.
        HBConfigConstant.updateCustomNamespace(ns);

        String clearWhenUpdate = options.get("clearWhenUpdateSp");
        // A missing key means true. Any other value than "true", such as "1", turns clearing off.
        HBConfigConstant.clearWhenUpdateSp = clearWhenUpdate == null || "true".equals(clearWhenUpdate);

        String ologTagListString = options.get("ologTagWhiteList");
        updateOlogTagWhiteList(ologTagListString);
    }

    /**
     * 更新自定义的namespace
     *
     * @param ns json
     */
    private static void updateCustomNamespace(String ns) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{ns});
            return;
        }
        // The list is cleared before parsing, so a JSON error is recovered by loading the
        // defaults. optString turns non-string items into text, so [1] gives "1".
        if (StringUtils2.isNotEmpty(ns)) {
            try {
                customNamespaces.clear();
                JSONArray json = new JSONArray(ns);
                for (int i = 0; i < json.length(); i++) {
                    customNamespaces.add(json.optString(i));
                }
            } catch (Throwable t) {
                t.printStackTrace();
                KLog.e("HBConfigConstant", "updateCustomNamespace error " + t);
                loadDefaultNamespaces();
            }
        } else {
            loadDefaultNamespaces();
        }
    }


    private static void updateOlogTagWhiteList(@Nullable String ologTagListString) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{ologTagListString});
            return;
        }
        Set<String> ologTagWhiteList;
        // An absent key gives the wildcard "*" and an empty string gives an empty set. Otherwise
        // tags are split on commas verbatim, so "a, b" yields "a" and " b" with the space kept.
        if (ologTagListString == null) {
            ologTagWhiteList = new HashSet<>();
            ologTagWhiteList.add("*");
        } else if (ologTagListString.length() == 0) {
            ologTagWhiteList = Collections.emptySet();
        } else {
            ologTagWhiteList = new HashSet(Arrays.asList(ologTagListString.split(",")));
        }
        HBConfigConstant.ologTagWhiteList = ologTagWhiteList;
    }
}
