package impl;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.CallbackBus;

/**
 * Adds the last web page opened to a crash report.
 */
public class CrashCaughtListener implements IUTCrashCaughtListener {

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        Map<String, Object> extra = new HashMap<>();
        List<String> urls = CallbackBus.getInstance().getUrls();
        extra.put("lastWebUrl", urls.isEmpty() ? "" : urls.get(urls.size() - 1));
        return extra;
    }
}
