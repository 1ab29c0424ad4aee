/*
 * Loads a list of template models in one pass. For each model it picks a local package according
 * to its download status, parses it through TemplateCache, counts new or updated templates, and
 * registers parsed ones when the context is an Activity. Failures are collected into a #-separated
 * id string and reported once at the end. The result is FAIL if any model failed, else UPDATE if
 * any parsed model had status ADD or UPDATE, else EXIST. Load time, parse time and count go into
 * the PerformanceStats held by env for the given start time.
 */
package mist.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.api.TemplateStatus;
import com.lorrezo.android.mist.api.PerformanceStats;
import com.lorrezo.android.mist.api.EventInfo2;
import com.lorrezo.android.mist.core.TemplateModelImpl;
import com.lorrezo.android.mist.util.FileUtils2;
import com.lorrezo.android.mist.util.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TemplateLoader {
    /**
     * 不需要 context 来加载模板列表。
     * @param env
     * @param model 模板的 TemplateModel 列表
     * @param status 各模板的下载状态
     * @return TemplateStatus
     */
    public static TemplateStatus loadTemplatesWithoutContext(Env env, List<TemplateModel> model
            , Map<String, TemplateStatus> status) {
        // A null context is never an Activity, so no template gets registered.
        return loadTemplates(null, env, model, status);
    }

    public static TemplateStatus loadTemplates(Context context, Env env, List<TemplateModel> modelList
            , Map<String, TemplateStatus> useStatusResult) {
        // Uses 0 as the start time, which also picks which PerformanceStats is looked up on env.
        return loadTemplatesTimed(context, env, modelList, useStatusResult, 0);
    }

    public static TemplateStatus loadTemplatesTimed(Context context, Env env, List<TemplateModel> modelList
                , Map<String, TemplateStatus> useStatusResult, long templateLoadStartTime) {
        // Reuses stats already stored for this start time. Otherwise new stats are created and
        // stored, so the fields set after the loop end up on env.
        PerformanceStats perf = env.getPerformance(templateLoadStartTime);
        if (perf == null) {
            perf = new PerformanceStats(templateLoadStartTime);
            env.setPerformance(perf);
        }

        double _start = PerformanceStats.currentMillis();

        // Starts as EXIST. Once set to FAIL it stays FAIL for the rest of the loop, and UPDATE is
        // applied only after the loop.
        TemplateStatus result = TemplateStatus.EXIST;
        StringBuilder failedIds = new StringBuilder();
        int updateCount = 0;
        double parseCostTime = 0;

        for (TemplateModel model : modelList) {
            String name = model.getName();
            Map<String, TemplateStatus> useStatus;
            if (useStatusResult != null) {
                useStatus = useStatusResult;
            } else {
                // Without a status map, each model counts as EXIST, so it is loaded by its info
                // and never counted as an update.
                useStatus = Collections.singletonMap(name, TemplateStatus.EXIST);
            }

            // InflateTemplateInfo json
            JSONObject templateInfo = JSON.parseObject(model.getInfo());


            // getTemplateObject also sends a monitor report chosen by the model's status.
            LoadResult loadResult = getTemplateObject(env, model, useStatus, (Map) templateInfo);
            if (loadResult.template != null) {
                double _parseStart = PerformanceStats.currentMillis();
                TemplateModelImpl templateModelImpl = TemplateCache.parseTemplate(env, loadResult.template, model, (Map) templateInfo, templateLoadStartTime);
                parseCostTime += PerformanceStats.elapsedMillis(_parseStart);
                if (templateModelImpl != null) {
                    templateModelImpl.setExisting(true);
                    // A name missing from the map counts as EXIST.
                    TemplateStatus useStatusWhenParse = useStatus.containsKey(name) ? useStatus.get(name) : TemplateStatus.EXIST;
                    if (useStatusWhenParse == TemplateStatus.ADD
                            || useStatusWhenParse == TemplateStatus.UPDATE) {
                        updateCount += 1;
                    }
                    if (context instanceof Activity) {
                        // The template goes to foreground when the status is missing or FAIL,
                        // which is the latest-local fallback case. ADD, UPDATE and EXIST go to
                        // background.
                        TemplateCache.getInstance().registerTemplate(context, templateModelImpl
                                , (loadResult.status == null || loadResult.status == TemplateStatus.FAIL));
                    }
                } else {
                    TemplateStatus status = useStatus.containsKey(name) ? useStatus.get(name) : TemplateStatus.EXIST;
                    // failedIds collects names, each followed by #. For example, a#b#deleted#
                    // means FileUtils2.deleteFile returned true for b.
                    failedIds.append(name).append("#");
                    // 解析失败且是首次加载，进行清理文件收尾，避免再次获取到这个错误的模板
                    if (status == TemplateStatus.ADD || status == TemplateStatus.UPDATE) {
                        try {
                            if (FileUtils2.deleteFile(loadResult.template.source)) {
                                failedIds.append("deleted").append("#");
                            }
                        } catch (Throwable t) {
                            LogUtil.error("error while delete incorrect template file.", t);
                        }
                    }
                    result = TemplateStatus.FAIL;
                }
            } else {
                // No local package was found, so the name is recorded as failed without any parse
                // attempt.
                failedIds.append(name).append("#");
                result = TemplateStatus.FAIL;
            }
        }

        perf.templateLoad = PerformanceStats.elapsedMillis(_start);
        // Counts every model in the list, failed ones included.
        perf.templateCount = modelList.size();
        perf.templateLoadParse = parseCostTime;

        // Example: with three models where one ADD and two EXIST all parse, the result is UPDATE.
        // If any of them failed, FAIL is returned and the update count is ignored.
        if (result == TemplateStatus.FAIL) {
            TemplateMonitor.reportFailedIds(env, failedIds.toString());
        } else if (updateCount > 0) {
            result = TemplateStatus.UPDATE;
        }

        return result;
    }

    /**
     * Picks the package source from the status in useStatus and sends the matching report. Null or
     * FAIL reports a failure and takes the newest local package. ADD or UPDATE reports a state
     * with isAdd true and uses the model's info. Any other status uses the info with no report.
     */
    private static LoadResult getTemplateObject(Env env,
                                                 TemplateModel model, Map<String, TemplateStatus> useStatus,
                                                 Map<String, String> templateInfo) {
        String name = model.getName();
        // Falls back to MIST_DEF when env or its bizCode is missing. The value is passed as the
        // page name in reports.
        String bizCode = (env == null || TextUtils.isEmpty(env.bizCode)) ? "MIST_DEF" : env.bizCode;
        StringBuilder infoBuilder = new StringBuilder(512);
        infoBuilder.append("TemplateDownloader getTemplateObject() ")
                .append("TemplateId: ").append(name).append(" ")
                .append("TemplateJson: ").append(model.getInfo());

        LoadResult result = new LoadResult();
        result.status = useStatus.get(name);
        if (result.status == null || result.status == TemplateStatus.FAIL) {
            infoBuilder.append(" Download status :FAIL");
            TemplateMonitor.reportTemplateFailure(model.getName(), templateInfo, TemplateModelImpl.isFromBirdNest(env), bizCode);
            result.template = TemplateCache.getLatestLocalTemplate(env, model);
        } else if (result.status == TemplateStatus.ADD
                || result.status == TemplateStatus.UPDATE) {
            infoBuilder.append(" Download status :" + useStatus.get(name));
            TemplateMonitor.reportTemplateState(model.getName(), true, templateInfo, TemplateModelImpl.isFromBirdNest(env), bizCode);
            result.template = TemplateCache.getTemplateForModel(env, model);
        } else {
            // Only an EXIST status is written to the log; any other value reaching this branch
            // adds nothing.
            if (useStatus.get(name) == TemplateStatus.EXIST) {
                infoBuilder.append(" Download status :EXIST");
            }
            result.template = TemplateCache.getTemplateForModel(env, model);
        }
        if (result.template != null) {
            // The package's target and category are logged as version and tplVersion.
            infoBuilder.append(" ").append("version").append(": ").append(result.template.target)
                    .append(" ").append("tplVersion").append(": ").append(result.template.category);
        } else {
            // A missing package is reported through reportTemplateUse, whichever branch was taken.
            TemplateMonitor.reportTemplateUse(model.getName(), templateInfo, TemplateModelImpl.isFromBirdNest(env), bizCode);
        }

        LogUtil.debug(infoBuilder.toString());

        return result;
    }

    /**
     * Pairs the fetched package, which may be null, with the raw status read from useStatus, which
     * may also be null. The caller uses that status to choose foreground or background
     * registration.
     */
    static class LoadResult {
        EventInfo2 template;
        TemplateStatus status;
    }
}
