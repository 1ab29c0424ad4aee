/*
 * Parses a template JSON object into a meta part, which holds the id, URL and version strings, and
 * a raw body object, and exposes both through getters. Parsing runs once, in the constructors, and
 * the outer getters return null whenever meta is null.
 */
package me.ele.lpd.dynamiclib.data;

import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import java.io.Serializable;

public class DTemplateInfo implements Serializable {
    TemplateMeta meta;
    JSONObject body;

    /**
     * A null template leaves both fields null. Any exception while reading resets both fields, so
     * a half-parsed result is not kept.
     */
    public DTemplateInfo(JSONObject template) {
        if (template == null)
            return;
        try {
            // A missing meta key still yields a non-null TemplateMeta with all fields null,
            // because its constructor returns early on null.
            meta = new TemplateMeta(template.getJSONObject("meta"));
            body = template.getJSONObject("body");
        } catch (Exception e) {
            KLog.e("Dynamic_Log", e.toString());
            meta = null;
            body = null;
        }
    }

    /**
     * 获取模版的版本号
     */
    public String getVersion() {
        return meta == null ? null : meta.getVersion2();
    }


    /**
     * 获取模版ID
     */
    public String getTemplateId() {
        return meta == null ? null : meta.getTemplateId2();
    }


    /**
     * 获取模版的地址
     */
    public String getTemplateUrl() {
        return meta == null ? null : meta.getUrl();
    }


    /**
     * 获取模版对应的数据
     */
    public JSONObject getBody() {
        return body;
    }

    /**
     * 设置模版对应的数据体
     */
    public void setBody(JSONObject body) {
        this.body = body;
    }


    public TemplateMeta getMeta() {
        return meta;
    }


    public static class TemplateMeta {
        private String templateId;
        private String url;
        private String version;

        public TemplateMeta(JSONObject value) {
            if (value == null)
                return;
            try {
                // An exception here keeps the fields already read, so templateId may be set while
                // url and version stay null.
                templateId = value.getString("templateId");
                url = value.getString("url");
                version = value.getString("version");
            } catch (Exception e) {
                KLog.e("Dynamic_Log", e.toString());
            }
        }


        public String getTemplateId2() {
            return templateId;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion2() {
            return version;
        }
    }
}
