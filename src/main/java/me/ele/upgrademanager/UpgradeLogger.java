/*
 * Logs under the UpgradeManager debug tag, applying String.format only when content is non-null
 * and args are given.
 */
package me.ele.upgrademanager;

import me.ele.common.Debuger;

public class UpgradeLogger {
    public static void log(String content, Object... args) {
        if (null != content && args.length > 0) {
            content = String.format(content, args);
        }
        Debuger.debug("UpgradeManager", content);
    }
}
