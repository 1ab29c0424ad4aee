/*
 * Acts as the Mist engine's resource provider, and only local fetches do any work. With
 * FreshResManager enabled, the env's ResModel is returned as it is. Otherwise the env's template
 * is checked, reloaded through ResManager when needed, and its load time or a
 * TEMPLATE_FILE_NOT_FOUND error is recorded on the monitor and model. The callback is called
 * exactly once per local request, on success or failure. Remote fetch, cache query and save do
 * nothing.
 */
package me.ele.android.oblevel.mist;

import android.text.TextUtils;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.EventInfo2;

import java.util.HashMap;

import app.oblevel.download.FreshResManager;
import app.res.ResManager;
import me.ele.android.oblevel.model.Monitor;
import me.ele.android.oblevel.res.model.ResModel;
import app.log6.ObleVelLogger;

/**
 * Supplies template data to the Mist engine from the ObleVelMistEnv passed under "env".
 */
public class MistResProvider2 implements Config.ResProvider {

    /**
     * target carries the file version as a string, and value carries the raw file data.
     */
    private static class TemplateValue extends EventInfo2 {

        public TemplateValue(String name, String target, Object value) {
            this.name = name;
            this.target = target;
            this.value = value;
        }
    }
    @Override
    public void obtainLocal(String key, Config.ResProvider.ResParam param, Config.ResProvider.ResCallback callback,
                            boolean forceLoadRemoteImages) {
        Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        ObleVelMistEnv env = (ObleVelMistEnv) param.get("env");
        ResModel resModel = env.getResModel();
        if (FreshResManager.isEnabled()) {
            // devTemplate is true only when source equals "dev"; a null source gives false.
            env.devTemplate = TextUtils.equals(resModel.source, "dev");
            result.value = new TemplateValue(resModel.name, "" + resModel.fileVersion, resModel
                    .fileData);
            // On this route the template is always removed from the env before the result is
            // delivered.
            env.removeTemplate();
            callback.onResult(result);
            return;
        }
        ResModel templateRes = env.getTemplate();
        Monitor monitor = env.getMonitor();
        // Cached data counts as loaded only when it is present and its md5 equals fileMd5.
        boolean loadSuccess = templateRes.fileData != null && TextUtils.equals(
                templateRes.md5, templateRes.fileMd5);
        // Also reloads names registered as mistb templates of type "mist", even when the cached
        // data passed the md5 check.
        if (!loadSuccess || ((ResManager.getInstance()
                .isMistbTemplate(templateRes.name) && TextUtils.equals(templateRes.type, "mist")))) {
            monitor.start("模版文件加载耗时");
            loadSuccess = ResManager.getInstance().getLocalRes(templateRes, false, true);
            monitor.end("模版文件加载耗时");
            // The cost is read back from the monitor under the same label and stored on the model.
            templateRes.fileTime = env.getMonitor().costTime("模版文件加载耗时");
        }
        if (loadSuccess) {
            env.devTemplate = TextUtils.equals(templateRes.source, "dev");
            result.value = new TemplateValue(templateRes.name, "" + templateRes.fileVersion,
                    templateRes.fileData);
        } else {
            // On failure result.value stays unset, but the callback is still called below, so the
            // engine always gets a reply.
            String msg = "TemplateFile is not found, name = " + templateRes.name;
            monitor.setError("TEMPLATE_FILE_NOT_FOUND", msg);
            templateRes.loadErrorCode = "TEMPLATE_FILE_NOT_FOUND";
            templateRes.loadErrorMessage = msg;
            ObleVelLogger.logErrorMessage("LoadTemplate", msg);
        }
        // On this route the template is removed only when isEnableFixClone is on.
        if (ResModel.isEnableFixClone()) {
            env.removeTemplate();
        }
        callback.onResult(result);
    }

    @Override
    public void obtainRemote(String key, Config.ResProvider.ResParam param, final Config.ResProvider.ResCallback callback,
                             boolean forceLoadRemoteImages) {
        // Intentionally no-op
    }

    @Override
    public HashMap<String, Object> queryCacheInfo(String key, Config.ResProvider.ResParam param) {
        // No cache information is ever offered.
        return null;
    }

    @Override
    public void saveResource(String key, Config.ResProvider.ResParam param, Config.ResProvider.ResCallback callback,
                             boolean onlyMemoryCache) {

    }
}
