package weexapm;

import java.util.Map;

import app.dornetro.WeexLogger;

/**
 * The renderer extension that reports a page's performance when its measurement ends.
 */
public class UnicornExtendImpl implements UnicornExtend {

    public void reportApm(ApmExtend apm, Map<String, Object> extra, String pageName) {
        WeexLogger.logInfo("[dornetro]UnicornExtend", "apm end: " + pageName);
    }
}
