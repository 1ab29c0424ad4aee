/*
 * Turns plugin links into local pages and starts forced plugin downloads. Both read a pluginId
 * query parameter and accept it only when it is a single file name with no separator and is not .
 * or ..
 */
package com.baidu.waimai.websdk.plugin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.waimai.websdk.model.WebPluginConfigModel;
import com.baidu.waimai.websdk.utils.WebPluginUtils;

import java.io.File;

public class WebPluginOpen {

    public static String getPluginOpenUrl(String url) {
        String rightUrl = "";
        try {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("pluginId");
            String pageName = uri.getQueryParameter("pageName");
            String queryStr = uri.getQuery();
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(pageName) || !isPlainName(id)) {
                rightUrl = "";
            } else {
                String pluginDir = WebPluginUtils.getPluginDir(id);
                WebPluginConfigModel pluginConfig = WebPluginUtils.getConfigModel(pluginDir);

                if (pluginConfig == null || pluginConfig.getPages() == null) {
                    rightUrl = "";
                } else {
                    WebPluginConfigModel.Pages page = WebPluginUtils.getPageFile(pageName, pluginConfig);
                    if (page == null) {
                        rightUrl = "";
                    } else {
                        String fileName = page.getFile();
                        if (TextUtils.isEmpty(fileName)) {
                            rightUrl = "";
                        } else {
                            rightUrl = "file://" + pluginDir + fileName + "?" + queryStr;
                        }
                    }
                }
            }
        } catch (Exception e) {
            rightUrl = "";
        }
        return rightUrl;
    }

    public static boolean openPluginWithForceUpdate(Context context,String adUrl, final OnPluginForceUpdateListener updateListener) {
        boolean isUpdate = false;
        Uri adUri = Uri.parse(adUrl);
        String pluginId = adUri.getQueryParameter("pluginId");
        final String downloadUrl = adUri.getQueryParameter("downloadUrl");

        // A missing pluginId is allowed and passed on as null, but one that is present must pass
        // isPlainName. A true result means only that a download was started; its outcome reaches
        // updateListener.
        if (!TextUtils.isEmpty(downloadUrl) && (pluginId == null || isPlainName(pluginId))) {
            WebPluginUtils.downloadPKG(context, downloadUrl, pluginId, updateListener);
            isUpdate = true;
        }
        return isUpdate;
    }

    private static boolean isPlainName(String name) {
        // A name equals its own File name only when it holds no separator; for example, a/b gives
        // b and is rejected. The names . and .. are excluded explicitly.
        return name.equals(new File(name).getName()) && !".".equals(name) && !"..".equals(name);
    }

    public interface OnPluginForceUpdateListener {
        void onUpdateSuccess();
        void onUpdateFailure();
    }
}
