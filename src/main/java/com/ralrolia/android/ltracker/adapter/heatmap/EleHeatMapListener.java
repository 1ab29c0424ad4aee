/*
 * Links heatmap state to WebView events. When HeatMap reports success, it registers a
 * HeatMapWVEventListener built from the response's webJsUrl. On close, it unregisters that
 * listener and clears it. The inner listener injects a script that loads that URL into the WebView
 * on event 1002, and onFail does nothing.
 */
package com.ralrolia.android.ltracker.adapter.heatmap;

import com.alibaba.fastjson.JSONObject;
import com.ralrolia.android.ltracker.LTrackerLog;
import com.ralrolia.android.ltracker.logtools.heatmap.HeatMap;

import webevent.ActivityStack;
import webevent.FilterUpdateCallback;
import webevent.DebugFlag;
import webevent.ExpressionGroup;

public class EleHeatMapListener implements HeatMap.HeatMapListener {

    private FilterUpdateCallback ltrackerEventListener;

    @Override
    public void onSuccess(JSONObject data) {
        // The listener is built only once. A different webJsUrl in later data is ignored until
        // onClose clears the field, and the same instance is added again on each success.
        if (ltrackerEventListener == null) {
            String webJs = data.getString("webJsUrl");
            ltrackerEventListener = new HeatMapWVEventListener(webJs);
        }
        ExpressionGroup.getInstance().addListener(ltrackerEventListener);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onClose() {
        if (ltrackerEventListener != null) {
            ExpressionGroup.getInstance().removeListener(ltrackerEventListener);
            ltrackerEventListener = null;
        }
    }

    public static class HeatMapWVEventListener implements FilterUpdateCallback {
        private String jsUrl;

        public HeatMapWVEventListener(String jsUrl) {
            this.jsUrl = jsUrl;
        }

        private void loadJsFile(ActivityStack activityStack,String aUrl) {
            if (null != activityStack && null != activityStack.webView) {
                // Builds a javascript: URL that appends a script element with src set to aUrl to
                // the document head.
                String jsVar = "var jsref=document.createElement('script');jsref.setAttribute(\"type\",\"text/javascript\");jsref.setAttribute(\"src\", \"" + aUrl + "\");document.getElementsByTagName(\"head\")[0].appendChild(jsref)";
                String loadJsCmd = "javascript:" + jsVar;
                activityStack.webView.loadUrl(loadJsCmd);
            }
        }

        @Override
        public DebugFlag onEvent(int event, ActivityStack activityStack, Object... parameters) {
            if (event == 1002) {
                try {
                    loadJsFile(activityStack, jsUrl);
                } catch (Throwable e) {
                    LTrackerLog.d("HeatMapWVEventListener", e);
                }
            }
            return null;
        }
    }
}
