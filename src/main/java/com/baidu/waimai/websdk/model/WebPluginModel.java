/*
 * Holds a plugin update manifest: one MD5 for the whole plugin set, plus a list of per-plugin
 * entries, each with an ID, a download URL and that plugin's own MD5. WebPluginManager compares
 * the set MD5 with the stored one and starts one update task per entry.
 */
package com.baidu.waimai.websdk.model;

import java.util.List;

public class WebPluginModel
{

    private String md5;

    /**
     * May be null, in which case WebPluginManager starts no task.
     */
    private List<WebPluginUpdateBean> plugin_list;

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public String getMd5()
    {
        return md5;
    }

    public List<WebPluginUpdateBean> getPluginList()
    {
        return plugin_list;
    }

    public void setPluginList(List<WebPluginUpdateBean> plugin_list)
    {
        this.plugin_list = plugin_list;
    }

    public static class WebPluginUpdateBean
    {

        private String plugin_id;

        private String url;

        private String md5;

        public void setPluginId(String pluginId)
        {
            this.plugin_id = pluginId;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public void setMd5(String md5)
        {
            this.md5 = md5;
        }

        public String getPluginId()
        {
            return plugin_id;
        }

        public String getUrl()
        {
            return url;
        }

        public String getMd5()
        {
            return md5;
        }
    }
}
