/*
 * Serves Mist templates through MistTemplateLoader, using the stored Application as the context.
 * obtainLocal loads the first requested template, and obtainRemote downloads nothing: it checks
 * whether each listed template loads and reports EXIST or FAIL. queryCacheInfo returns null and
 * saveResource does nothing. The type string and the force flags are ignored by every method.
 */
package me.ele.lpd.dynamiclib.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrezo.android.mist.api.Config;
import com.lorrezo.android.mist.api.EventInfo2;
import com.lorrezo.android.mist.api.TemplateModel;
import com.lorrezo.android.mist.api.TemplateStatus;

import app.telemetry.MistTemplateLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TemplateResProvider implements Config.ResProvider {

    Application application;

    public TemplateResProvider(Application application) {
        this.application = application;
    }

    @Override
    public void obtainLocal(String s, @NonNull ResParam resParam, @NonNull ResCallback resCallback, boolean b) {
        ResResult resResult = new ResResult();
        // only the first requested template is loaded; an empty request gets an empty result
        Iterator<String> iterator = ((Map<String, TemplateModel>) resParam.value).keySet().iterator();
        if (iterator.hasNext()) {
            EventInfo2 eventInfo2 = MistTemplateLoader.loadTemplate(application, iterator.next());
            resResult.value = eventInfo2;
        }
        resCallback.onResult(resResult);
    }

    @Override
    public void obtainRemote(String s, @NonNull ResParam resParam, @NonNull ResCallback resCallback, boolean b) {
        // Here the request value must be a list of TemplateModel rather than a map.
        List<TemplateModel> templateModelList = (List<TemplateModel>) resParam.value;
        Map<String, Object> resultMap = new HashMap<>();
        // The lpd_templates directory is created if missing but is not passed to the loader. If it
        // neither exists nor can be created, the loop is skipped and the callback gets an empty
        // map.
        File file = new File(MistTemplateLoader.getDynamicDir(application), "lpd_templates");
        if (file.exists() || file.mkdirs()) {
            for (TemplateModel templateModel : templateModelList) {
                String name = templateModel.getName();

                // For a list [a, b] where only a loads, the result is {a: EXIST, b: FAIL}.
                EventInfo2 template = getTemplate(application, name);
                if (template != null) {
                    resultMap.put(name, TemplateStatus.EXIST);
                } else {
                    resultMap.put(name, TemplateStatus.FAIL);
                }
            }
        }
        ResResult resResult = new ResResult();
        resResult.value = resultMap;
        resCallback.onResult(resResult);
    }

    static EventInfo2 getTemplate(Context context, String name) {
        return MistTemplateLoader.loadTemplate(context, name);
    }

    @Nullable
    @Override
    public HashMap<String, Object> queryCacheInfo(@NonNull String s, @NonNull ResParam resParam) {
        // Returning null instead of a map is passed straight through by ResProviderRouter.
        return null;
    }

    @Override
    public void saveResource(@NonNull String s, @NonNull ResParam resParam, @NonNull ResCallback resCallback, boolean b) {

    }
}
