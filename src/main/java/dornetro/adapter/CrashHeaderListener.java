/*
 * Adds fields to crash reports: when a crash is caught it returns the page URL and JS version last
 * stored through the setters, leaving out each one that is empty. Each method first offers its
 * call to the $surgeonFlag dispatcher.
 */
package dornetro.adapter;

import android.text.TextUtils;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

public class CrashHeaderListener implements IUTCrashCaughtListener {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Starts empty; setPageUrl may store null, which onCrashCaught treats as empty.
     */
    private String pageUrl;
    private String jsVersion;

    public CrashHeaderListener() {
        pageUrl = ""; this.jsVersion = "";
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable ex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Map) surgeon.surgeon$dispatch("1", new Object[]{this, thread, ex});
        }
        // A new map per crash, empty when neither value is set.
        Map<String, Object> customInfo = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(pageUrl)) {
            customInfo.put("wx2_current_url", pageUrl);
        }
        if (!TextUtils.isEmpty(jsVersion)) {
            customInfo.put("js_version", jsVersion);
        }
        return customInfo;
    }

    public void setPageUrl(String pageUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, pageUrl});
            return;
        }
        this.pageUrl = pageUrl;
    }

    public void setJsVersion(String jsVersion) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, jsVersion});
            return;
        }
        this.jsVersion = jsVersion;
    }
}
