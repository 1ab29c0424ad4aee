/*
 * Fetches template resource packages from the configured resource provider, parses them into
 * TemplateModelImpl objects while reporting parse timing, saves packages back, and keeps a
 * process-wide registry that links contexts to parsed templates. Each provider call passes a
 * callback that fills a local holder, and the holder is read as soon as the call returns. Parse
 * failures delete the source file and are reported through TemplateMonitor. The registry is
 * reached through a lazily created singleton. The fetch, parse and save helpers are static and
 * share none of its state.
 */
package mist.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.Env;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.api.MistCore;
import com.lorrezo.android.mist.api.EventInfo2;
import com.lorrezo.android.mist.core.TemplateModelImpl;
import com.lorrezo.android.mist.flex.MistTemplateModelImpl;
import com.lorrezo.android.mist.util.LogUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TemplateCache {
    /**
     * Set once by getInstance. The null check and the creation run under the class lock, so
     * concurrent first calls still create only one instance.
     */
    static TemplateCache instance;
    /**
     * Maps a context's hashCode to the cache ids registered for it, so contexts with equal hash
     * codes share one entry. It is touched only inside the synchronized registerTemplate.
     */
    SparseArray<Set<String>> contextTemplateIds = new SparseArray<>();
    /**
     * Reverse of contextTemplateIds: maps each cache id to the hash codes of the contexts that
     * registered it.
     */
    Map<String, Set<Integer>> templateContexts = new ConcurrentHashMap<>();
    /**
     * Holds templates registered with isOnCreate false, keyed by cache id. A later registration
     * with the same id replaces the entry.
     */
    Map<String, TemplateModelImpl> backgroundTemplates = new ConcurrentHashMap<>();
    /**
     * Holds templates registered with isOnCreate true, keyed by cache id, with the same
     * replacement rule.
     */
    Map<String, TemplateModelImpl> foregroundTemplates = new ConcurrentHashMap<>();

    public static TemplateCache getInstance() {
        synchronized (TemplateCache.class) {
            if (instance == null) {
                instance = new TemplateCache();
            }
        }
        return instance;
    }

    /**
     * 获取本地 template 资源包
     * @param name 模板id
     * @param control template info
     * @return template 资源包
     */
    public static EventInfo2 getLocalTemplate(final Env env, final String name, final String control) {
        // A null or empty name returns null before the provider is asked.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Config config = MistCore.getInstance().getConfig();
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        // The provider receives a one-entry map from the template name to the control string,
        // which is either the model info or the getLatest JSON.
        param.value = Collections.singletonMap(name, control);
        param.put("env", env);
        final Config.ResProvider.ResResult holder = new Config.ResProvider.ResResult();
        // holder.value is read right after this call returns, so only a result delivered before
        // obtainLocal returns is seen.
        config.getResProvider().obtainLocal("template", param, new Config.ResProvider.ResCallback() {
            @Override
            public void onResult(Config.ResProvider.ResResult result) {
                holder.value = result.value;
            }
        }, false);
        return (EventInfo2) holder.value;
    }

    /**
     * 获取最新的本地 template 资源包
     * @param env
     * @param model 模板的 TemplateModel
     * @return template 资源包
     */
    public static EventInfo2 getLatestLocalTemplate(Env env, TemplateModel model) {
        if (model == null) {
            return null;
        }
        LogUtil.debug("getLocalTemplateCompatible getLatest=true");
        // The fixed control string asks the provider for the newest local copy instead of the
        // version described by the model's info.
        return getLocalTemplate(env, model.getName(), "{\"getLatest\":true}");
    }

    /**
     * 按 TemplateModel 的 info 获取本地模板资源包。
     * @param env
     * @param model 模板的 TemplateModel
     * @return template 资源包
     */
    public static EventInfo2 getTemplateForModel(Env env, TemplateModel model){
        if (model == null) {
            return null;
        }
        return getLocalTemplate(env, model.getName(), model.getInfo());
    }


    /**
     * 解析 template 并生成 TemplateModelImpl，解析失败时删除模板文件并上报
     * @return TemplateModelImpl，失败时返回 null
     */
    public static TemplateModelImpl parseTemplate(Env env, EventInfo2 template, TemplateModel model, Map<String, String> inflateTemplateInfo, long templateLoadStartTime) {
        TemplateModelImpl templateModelImpl = null;
        // A null template, or a null template.value, skips parsing and returns null without any
        // report.
        if (template != null && template.value != null) {
            try {
                long parseStart = System.nanoTime();
                templateModelImpl = TemplateModelImpl.createTemplateModelImpl(env, model, template, inflateTemplateInfo, templateLoadStartTime);
                long parseCost = System.nanoTime() - parseStart;

                // Binary builds report under their own stage names, so text and binary parse times
                // are kept apart.
                boolean isBinary = templateModelImpl instanceof MistTemplateModelImpl
                        && ((MistTemplateModelImpl) templateModelImpl).isBinaryBuild();
                // The same nanosecond cost is reported twice, once divided by 1,000,000 and once
                // by 1,000. For 2,500,000 ns this gives 2 and 2500.
                env.reportAppStage(null, model.getName(),
                        isBinary ? "parse_binary" : "parse", parseCost / 1000000L, null);
                env.reportAppStage(null, model.getName(),
                        isBinary ? "parse_binary_in_ns" : "parse_in_ns", parseCost / 1000L, null);
            } catch (Throwable t) {
                // Any throwable during parsing ends in a null result; the file at template.source is
                // deleted first, so the same bad file is not picked up again.
                LogUtil.error("error occur while parse TemplateModel: " + model.getName(), t);
                String msg = t.getMessage();
                // With no source path, msg stays the exception's message. Otherwise it gets a
                // prefix saying whether deletion worked, for example "delete file fail for
                // exception:...".
                if (!TextUtils.isEmpty(template.source)) {
                    try {
                        boolean deleteFileSuccess = (new File(template.source)).delete();
                        msg = "delete file " + (deleteFileSuccess ? "success" : "fail") + " for exception:" + msg;
                    } catch (Throwable deleteError) {
                        LogUtil.error("error");
                        msg = "delete file failed:" + deleteError.getMessage();
                    }
                }

                model.setErrorMsg(msg);
                TemplateMonitor.reportParseFailure(model.getName(), inflateTemplateInfo, msg);
                return null;
            }
        }
        return templateModelImpl;
    }

    /**
     * Passes the package, env and raw template JSON to the provider's saveResource. The callback
     * must set a Boolean before the call returns, because the cast unboxes holder.value.
     */
    public static boolean saveTemplate(Env env, EventInfo2 value, String templateJson) {
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.put("env", env);
        param.value = value;
        param.put("templateJson", templateJson);
        final Config.ResProvider.ResResult holder = new Config.ResProvider.ResResult();
        Config config = MistCore.getInstance().getConfig();
        config.getResProvider().saveResource("template", param, new Config.ResProvider.ResCallback() {
            @Override
            public void onResult(Config.ResProvider.ResResult result) {
                holder.value = result.value;
            }
        }, false);
        return (boolean) holder.value;
    }

    /**
     * Links the context and the template in both directions, then stores the model as foreground
     * when isOnCreate is true, otherwise as background. Registering the same pair twice leaves
     * both sets unchanged and only replaces the stored model.
     */
    public synchronized void registerTemplate(Context context, TemplateModelImpl templateModel, boolean isOnCreate) {
        int contextHashCode = context.hashCode();
        String templateCacheId = templateModel.getTemplateCacheId();
        Set<String> ids = contextTemplateIds.get(contextHashCode);
        if (ids == null) {
            ids = Collections.synchronizedSet(new HashSet<String>());
            contextTemplateIds.put(contextHashCode, ids);
        }
        if (!ids.contains(templateCacheId)) {
            ids.add(templateCacheId);
        }
        Set<Integer> set = templateContexts.get(templateCacheId);
        if (set == null) {
            set = Collections.synchronizedSet(new HashSet<Integer>());
            templateContexts.put(templateCacheId, set);
        }
        if (!set.contains(contextHashCode)) {
            set.add(contextHashCode);
        }
        if (isOnCreate) {
            foregroundTemplates.put(templateCacheId, templateModel);
        } else {
            backgroundTemplates.put(templateCacheId, templateModel);
        }
    }

    /**
     * Example: name card and path a/b give card[a/b]. A null part appears as the text null.
     */
    public static String formatCacheKey(String name, String path) {
        return name + "[" + path + "]";
    }
}
