/*
 * Updates one plugin on a pool thread and reports the outcome back to WebPluginManager.
 */
package com.baidu.waimai.websdk.plugin;

import com.baidu.waimai.websdk.model.WebPluginModel;
import com.baidu.waimai.websdk.utils.WebPluginUtils;

/**
 * 
 * 功能描述：具体更新某个插件的逻辑
 * 
 */
public class WebPluginUpdateTask implements Runnable {

    private WebPluginModel.WebPluginUpdateBean mUpdateBean;

    public WebPluginUpdateTask(WebPluginModel.WebPluginUpdateBean bean) {
        mUpdateBean = bean;
    }

    @Override
    public void run() {
        // On success, the plugin's own MD5 is saved before the manager is notified. On failure,
        // the state DOWNLOADING is sent, which the manager counts as unsuccessful.
        if (WebPluginUtils.updatePlugin(mUpdateBean)) {
            WebPluginSharedPreferences.setPlugMd5(mUpdateBean.getPluginId(), mUpdateBean.getMd5());
            WebPluginManager.getInstance().notifyResult(mUpdateBean.getPluginId(), WebPluginUpdateState.DOWNLOADED);
        } else {
            WebPluginManager.getInstance().notifyResult(mUpdateBean.getPluginId(), WebPluginUpdateState.DOWNLOADING);
        }
    }
}
