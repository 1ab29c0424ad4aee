/*
 * Parses page JSON into lists of modules, template infos and data entries, and looks entries up by
 * id. A missing array leaves its list null. Because parsing runs in one try block whose catch does
 * nothing, a failure keeps what was read so far and leaves every later list null.
 * getTemplateByTemplateId turns a matching template info into an EventInfo2 for the Mist SDK.
 */
package me.ele.lpd.dynamiclib.data;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorrezo.android.mist.api.EventInfo2;

import app.util10.CollectionUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DPageData implements Serializable {

    private String pageId = null;

    private List<DTemplateInfo> templateInfos;
    private List<DModule> modules;
    private List<DData> datas;

    DPageData(JSONObject pageData) {
        if (pageData == null) {
            return;
        }

        // Order matters: pageId, then modules, templateInfos and datas, so an exception in modules
        // leaves both later lists unread.
        try {
            this.pageId = pageData.getString("pageId");

            // modules.
            JSONArray modules = pageData.getJSONArray("modules");
            if (modules != null) {
                // The list is assigned before it is filled, so an exception mid-loop keeps the
                // entries added before it.
                this.modules = new ArrayList<>();
                for (int i = 0; i < modules.size(); ++i) {
                    // A null element still yields a DModule with null ids; getDModuleById skips it
                    // because its moduleId is empty.
                    this.modules.add(new DModule(modules.getJSONObject(i)));
                }
            }

            // templateInfos.
            JSONArray templateInfos = pageData.getJSONArray("templateInfos");
            if (templateInfos != null) {
                this.templateInfos = new ArrayList<>();
                for (int i = 0; i < templateInfos.size(); ++i) {
                    this.templateInfos.add(new DTemplateInfo(templateInfos.getJSONObject(i)));
                }
            }

            // datas.
            JSONArray datas = pageData.getJSONArray("datas");
            if (datas != null) {
                this.datas = new ArrayList<>();
                for (int i = 0; i < datas.size(); ++i) {
                    this.datas.add(new DData(datas.getJSONObject(i)));
                }
            }

        } catch (Exception ex) {

        }
    }

    @Nullable
    public DData getDDataByDataId(String dataId) {
        // Returns the first entry whose dataId matches, so later duplicates are never found;
        // entries whose dataId is null never match.
        if (TextUtils.isEmpty(dataId)) {
            return null;
        } else if (CollectionUtils2.isCollectionEmpty(datas)) {
            return null;
        }
        for (DData data : datas) {
            if (dataId.equals(data.getDataId())) {
                return data;
            }
        }
        return null;
    }

    @Nullable
    public DModule getDModuleById(String moduleId) {
        // Empty ids, a null or empty list, and null elements all lead to null.
        if (!TextUtils.isEmpty(moduleId) && null != modules && !modules.isEmpty()) {
            for (DModule module : modules) {
                if (null != module && !TextUtils.isEmpty(module.getModuleId()) && moduleId.equals(module.getModuleId())) {
                    return module;
                }
            }
        }

        return null;
    }

    @Nullable
    public EventInfo2 getTemplateByTemplateId(String templateId) {
        if (!TextUtils.isEmpty(templateId) && null != templateInfos && !templateInfos.isEmpty()) {
            for (DTemplateInfo templateInfo : templateInfos) {
                if (null != templateInfo && !TextUtils.isEmpty(templateInfo.getTemplateId()) && templateId.equals(templateInfo.getTemplateId())) {
                    // A new EventInfo2 is built on each call from the first matching entry: name
                    // is the id, value the template body and target the version.
                    EventInfo2 ei = new EventInfo2();
                    ei.name = templateId;
                    ei.value = templateInfo.getBody();
                    ei.target = templateInfo.getVersion();

                    return ei;
                }
            }
        }
        return null;
    }

    public boolean check() {
        return true;
    }

    public List<DData> getDData() {
        // Returns the internal list itself, which may be null; changes made by callers affect this
        // object.
        return this.datas;
    }

    public List<DTemplateInfo> getDTemplateInfo() {
        return this.templateInfos;
    }

    @Nullable
    public String getPageId() {
        return pageId;
    }
}
