/*
 * Collects page performance figures as numeric metrics and string tags through chained setters,
 * then sends them as the "hb_weex_page_performance" numeric event through VelveTro. Each with or
 * set method writes one key (or one time field) and returns this, so calls chain, and booleans
 * become "1" or "0" tags. startTime and endTime are only kept in public fields and are not put
 * into the maps that report sends. report sends the maps as they stand at call time.
 */
package dornetro.monitor;

import java.util.HashMap;

import app.dornetro.WeexLogger;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class PagePerformance {

    /**
     * Always holds bizName from the constructor; a later put with the same key replaces the
     * earlier value.
     */
    protected HashMap<String, String> tags;
    protected HashMap<String, Object> extras = new HashMap<>();
    protected boolean reported;
    public long startTime;
    public long endTime;
    /**
     * Keyed by metric name; calling the same setter twice keeps only the last value.
     */
    private HashMap<String, Number> numbers = new HashMap<>();

    public PagePerformance(String bizName) {
        tags = new HashMap<>();
        tags.put("bizName", bizName);
    }

    public PagePerformance withRouterInitTime(Number ms) {
        numbers.put("router_init_time", ms);
        return this;
    }

    public PagePerformance withJsExecuteTime(Number ms) {
        numbers.put("js_execute_time", ms);
        return this;
    }

    public PagePerformance withRenderTime(Number ms) {
        numbers.put("render_time", ms);
        return this;
    }

    public PagePerformance withTotalTime(Number ms) {
        numbers.put("total_time", ms);
        return this;
    }

    public PagePerformance withWlmDownloadTime(Number ms) {
        numbers.put("wlm_download_time", ms);
        return this;
    }

    public PagePerformance withWlmCacheHit(boolean hit) {
        tags.put("wlm_cache_hit", hit ? "1" : "0");
        return this;
    }

    public PagePerformance withUnicorn(boolean isUnicorn) {
        tags.put("is_unicorn", isUnicorn ? "1" : "0");
        return this;
    }

    public PagePerformance withStartTime(long ms) {
        this.startTime = ms;
        return this;
    }

    public PagePerformance withEndTime(long ms) {
        this.endTime = ms;
        return this;
    }

    public PagePerformance setStartTime(long ms) {
        return withStartTime(ms);
    }

    /** The time the page rendered. */
    public PagePerformance setRenderTime(long ms) {
        return withEndTime(ms);
    }

    public PagePerformance setDuration(long ms) {
        numbers.put("duration", ms);
        return this;
    }

    public PagePerformance setFirstRender(boolean first) {
        tags.put("first_render", first ? "1" : "0");
        return this;
    }

    public PagePerformance setRefreshTime(long ms) {
        numbers.put("refresh_time", ms);
        return this;
    }

    /**
     * reported is set only after trackNumericEvent returns, so a successful send blocks every
     * later call on this object. If the send throws, the error is logged, reported stays false,
     * and calling report again tries once more.
     */
    public void report() {
        try {
            if (reported) return;

            VelveTro.getInstance().trackNumericEvent("DorneTro", "",
                    "hb_weex_page_performance",
                    numbers,
                    tags,
                    extras, "DorneTro", APFAnswersLogLevel.Info);
            reported = true;
        } catch (Exception e) {
            WeexLogger.logError("WeexMonitor", "WeexMonitor.log, e=" + e);
        }
    }

}
