/*
 * Holds one module entry from page JSON, linking a moduleId to a templateId, a dataId and an
 * extraDataId. DPageData resolves those ids against its template and data lists. A null object or
 * a parse failure leaves the unread fields null, and the failure is only logged.
 */
package me.ele.lpd.dynamiclib.data;

import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DModule implements Serializable {

    private String moduleId;
    private String templateId;
    private String dataId;
    private String extraDataId;

    public DModule(JSONObject module) {
        if (module == null) {
            this.moduleId = null;
            this.templateId = null;
            this.dataId = null;
        } else {
            try {
                // Read in order; if one read throws, fields already read are kept and the rest
                // stay null.
                moduleId = module.getString("moduleId");
                templateId = module.getString("templateId");
                dataId = module.getString("dataId");
                extraDataId = module.getString("extraDataId");
            } catch (Exception e) {
                Log.i("Dynamic_Log", e.toString());
            }
        }
    }

    @Nullable
    public String getDataId() {
        return dataId;
    }

    public String getExtraDataId() {
        return extraDataId;
    }

    @Nullable
    public String getModuleId() {
        return moduleId;
    }

    @Nullable
    public String getTemplateId() {
        return templateId;
    }

}
