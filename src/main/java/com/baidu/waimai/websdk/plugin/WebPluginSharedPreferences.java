/*
 * Stores plugin MD5s in the app's default shared preferences, using the context given to
 * WebPluginManager.init: one value for the whole plugin set and one per plugin ID.
 */
package com.baidu.waimai.websdk.plugin;

import android.content.Context;
import android.preference.PreferenceManager;

public class WebPluginSharedPreferences
{

    private static final String WEB_PLUGIN_MD5 = "web_plugin_md5";

    public static void setAllPlugMd5(String md5)
    {
        Context context = WebPluginManager.getInstance().getPluginContext();
        // commit writes the value to storage before returning, on whichever thread calls it,
        // including update task threads.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(WEB_PLUGIN_MD5, md5).commit();
    }

    public static String getAllPlugMd5()
    {
        Context context = WebPluginManager.getInstance().getPluginContext();
        // An empty string is returned when no value has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(WEB_PLUGIN_MD5, "");
    }

    public static void setPlugMd5(String id, String md5)
    {
        Context context = WebPluginManager.getInstance().getPluginContext();
        // Each plugin's key is its ID with _md5 appended, for example shop_md5.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(id + "_md5", md5).commit();
    }

    public static String getPlugMd5(String id)
    {
        Context context = WebPluginManager.getInstance().getPluginContext();
        return PreferenceManager.getDefaultSharedPreferences(context).getString(id + "_md5", "");
    }
}
