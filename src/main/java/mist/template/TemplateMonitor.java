/*
 * Builds argument maps for template events and forwards them to the monitor from MistCore's
 * config. Reports go either to the mtBizReport channel under BIZ_O2O or to the behavior channel. A
 * boolean flag, or the env's templateType, chooses between the plain event name and its _Qp
 * variant. All methods are static and keep no state.
 */
package mist.template;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class TemplateMonitor {
    public static void reportFailedIds(Env env, String failIds) {
        // Uses the same MIST_DEF fallback as the loader. isFromMirrorCenter holds only when env's
        // templateType equals BirdNest.
        String bizCode = (env == null || TextUtils.isEmpty(env.bizCode)) ? "MIST_DEF" : env.bizCode;
        boolean isFromMirrorCenter = env != null && "BirdNest".equals(env.get("templateType"));
        Map<String, String> args = new ArrayMap<>();
        // An empty id string sends the report with no failIds entry.
        if (!TextUtils.isEmpty(failIds)) {
            args.put("failIds", failIds);
        }
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizReport"
                , "BIZ_O2O"
                , isFromMirrorCenter ? "O2O_Dynamic_Page" : "O2O_Dynamic_Page_Qp"
                , args, bizCode);
    }

    public static void reportParseFailure(String name, Map<String, String> monitorExt, String msg) {
        Map<String, String> args = new ArrayMap<>();
        if (monitorExt != null) {
            args.putAll(monitorExt);
        }
        // msg is put after monitorExt, so it replaces any msg key the extras carried.
        args.put("msg", msg);
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizReport", "BIZ_O2O", "O2O_Dynamic_Parse", args, name);
        LogUtil.warn("failedDynamicParse, templateId: " + name + " msg: " + msg);
    }

    public static void reportRenderFailure(String name, Map<String, String> monitorExt, String msg) {
        Map<String, String> args = new ArrayMap<>();
        if (monitorExt != null) {
            args.putAll(monitorExt);
        }
        // As with parse failures, msg overrides any msg key in the extras.
        args.put("msg", msg);
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizReport", "BIZ_O2O", "O2O_Dynamic_Render", args, name);
        LogUtil.warn("failedDynamicRender, templateId: " + name);
    }

    public static void reportTemplateUse(String name, Map<String, String> monitorExt, boolean isFromMirrorCenter, String pageName) {
        Map<String, String> args = new ArrayMap<>();
        // pageName goes in first, so a pageName key in monitorExt replaces it.
        args.put("pageName", pageName);
        if (monitorExt != null) {
            args.putAll(monitorExt);
        }
        MistCore.getInstance().getConfig().getMonitor().monitor("mtBizReport"
                , "BIZ_O2O"
                , isFromMirrorCenter ? "O2O_Dynamic_Template" : "O2O_Dynamic_Template_Qp"
                , args, name);
    }

    public static void reportTemplateFailure(String name, Map<String, String> monitorExt, boolean isFromMirrorCenter, String pageName) {
        // 行为日志上报
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("pageName", pageName);
        args.put("templateId", name);
        if (monitorExt != null) {
            // The extras are copied last and may override pageName or templateId.
            args.putAll(monitorExt);
        }
        String bizName = isFromMirrorCenter ? "O2O_Dynamic_Template_Failure" : "O2O_Dynamic_Template_Failure_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", bizName, null, args);
    }

    public static void reportTemplateState(String templateId, boolean isAdd, Map<String, String> monitorExt, boolean isFromMirrorCenter, String pageName) {
        Map<String, String> controlMap = new HashMap<>();
        if (monitorExt != null && !monitorExt.isEmpty()) {
            controlMap.putAll(monitorExt);
        }
        // With an empty pageName nothing is reported.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        controlMap.put("pageName", pageName);
        // isAdd true gives the state add, false gives update.
        String status = isAdd ? "add" : "update";
        Map<String, String> args = new HashMap<>();
        // 行为日志上报
        args.put("pageName", pageName);
        args.put("templateId", templateId);
        args.put("state", status);
        if (monitorExt != null) {
            args.putAll(monitorExt);
        }
        String bizName = isFromMirrorCenter ? "O2O_Dynamic_Template" : "O2O_Dynamic_Template_Qp";
        MistCore.getInstance().getConfig().getMonitor().monitor("behavior", bizName, null, args);
    }
}
