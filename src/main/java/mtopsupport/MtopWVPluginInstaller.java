package mtopsupport;

import android.taobao.windvane.jsbridge.WVPluginManager;

import me.ele.hb.hybird.plugin.mtop.HBMtopWVPlugin;

/**
 * Installs the mtop plugin pages call as "MtopWVPlugin" when the replacing plugin is switched off;
 * the app ships one mtop plugin, so it is installed under that name here as well.
 */
public class MtopWVPluginInstaller {

    public static void install() {
        if (WVPluginManager.getPluginInfo("MtopWVPlugin") == null) {
            WVPluginManager.registerPlugin("MtopWVPlugin", HBMtopWVPlugin.class);
        }
    }
}
