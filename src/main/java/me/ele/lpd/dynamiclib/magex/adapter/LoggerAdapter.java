/*
 * Routes SDK log callbacks to KLog and, under remote switches, to VelveTro numeric events. Each of
 * the four levelled methods writes locally only when its own switch name in the
 * hb_oblevel_ignore_real_time_log config reads "1", the default, and the tag is not blacklisted.
 * Info logs and errors are also reported while the real-time switch is on, and verbose logs only
 * in debug mode; every report goes through reportToApf, which adds a final gate on
 * RemoteConfigAdapter.isApfReportEnabled.
 */
package me.ele.lpd.dynamiclib.magex.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.HashMap;

import app.callback2.LogCallback;
import app.telemetry.OrangeConfigHelper;
import app.util10.ActivityStack;
import config.ConfigReader;

import me.ele.android.oblevel.ObleVelInitializer;
import me.ele.wp.apfanswers.VelveTro;
import me.ele.wp.apfanswers.core.log.APFAnswersLogLevel;

public class LoggerAdapter implements LogCallback {

    /**
     * Source of every switch value and of the tag blacklist; created once per adapter.
     */
    private OrangeConfigHelper ignoreLogConfig;

    public LoggerAdapter() {
        ignoreLogConfig = new OrangeConfigHelper("LoggerAdapter", "hb_oblevel_ignore_real_time_log");
    }

    /**
     * switchName picks the per-level flag; a missing value counts as enabled, so logging stays on
     * unless the config sets something other than "1".
     */
    private boolean isLogEnabled(String tag, String switchName) {
        return "1".equals(ignoreLogConfig.getConfig("hb_oblevel_ignore_real_time_log", switchName, "1"))
                && !ignoreLogConfig.isBlacklisted(tag);
    }

    @Override
    public void logVerbose(String tag, String msg) {
        if (isLogEnabled(tag, "oblevel_enable_log_i")) {
            KLog.i(tag, msg);
        }

        // Reporting of verbose logs needs the SDK config's debug mode; the local KLog write above
        // does not.
        if (!ObleVelInitializer.getConfig().isDebugEnabled()) {
            return;
        }

        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                // The MIST-SDK tag is dropped from reporting.
                case "ObleVel.LOG.MIST-SDK":
                    break;
                default: {
                    APFAnswersLogLevel level = APFAnswersLogLevel.Info;
                    if (tag.equals("ObleVel.LOG.Stream")) {
                        level = APFAnswersLogLevel.Warning;
                    }
                    // A tag containing "ObleVel.LOG.Stream" anywhere is never reported.
                    if (TextUtils.indexOf(tag, "ObleVel.LOG.Stream") == -1) {
                        reportToApf(tag, "logI", msg, null, level);
                    }
                }
            }
        }
    }

    @Override
    public void logDebug(String tag, String msg) {
        if (isLogEnabled(tag, "oblevel_enable_log_v")) {
            KLog.v(tag, msg);
        }
    }

    @Override
    public void logInfo(String tag, String msg) {
        if (isLogEnabled(tag, "oblevel_enable_log_w")) {
            KLog.w(tag, msg);
        }

        // The hb_oblevel switch defaults to true, so outside debug mode reporting depends only on
        // the real-time switch.
        if (ObleVelInitializer.getConfig().isDebugEnabled() || ConfigReader.getBoolean("hb_oblevel", "oblevel_enable_log_w", true)) {
            if (isRealTimeLogOpen()) {
                reportToApf(tag, "logW", msg, null, APFAnswersLogLevel.Warning);
            }
        }
    }

    @Override
    public void logWarn(String tag, String msg) {
        if (isLogEnabled(tag, "oblevel_enable_log_d")) {
            KLog.d(tag, msg);
        }
    }

    @Override
    public void logError(String tag, String msg, Throwable tr) {
        // Error logs always reach KLog regardless of switches or blacklist; only the report is
        // gated.
        KLog.e(tag, formatThrowable(msg, tr));
        if (isRealTimeLogOpen()) {
            reportToApf(tag, "logE", msg, tr, APFAnswersLogLevel.Error);
        }
    }

    /**
     * With a null throwable the message comes back unchanged. Otherwise the text is tab, message,
     * tab, full class name, two spaces, the throwable's message and CRLF, then one "\tat  frame"
     * line per stack frame; e.g. ("load", IOException "eof") with one frame gives
     * "\tload\tjava.io.IOException  eof\r\n\tat  frame\r\n". An empty stack trace or an exception
     * while building yields an empty string, dropping the message too.
     */
    public String formatThrowable(String message, Throwable tr) {
        if (tr == null) {
            return message;
        }

        try {
            StringBuilder sb = new StringBuilder();
            String error = tr.getMessage();
            String simpleName = tr.getClass().getName();
            sb.append("\t").append(message + "\t").append(simpleName).append("  ").append(error).append("\r\n");
            StackTraceElement[] stacks = tr.getStackTrace();

            if (stacks != null && stacks.length != 0) {
                for (int i = 0; i < stacks.length; ++i) {
                    sb.append("\tat  ").append(stacks[i]).append("\r\n");
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Defaults to "1", so reporting is on unless the config switches it off.
     */
    private boolean isRealTimeLogOpen() {
        return "1".equals(ignoreLogConfig.getConfig("hb_oblevel_ignore_real_time_log", "is_open", "1"));
    }

    /**
     * Builds one event: kvs carries the message and, if present, the formatted throwable with an
     * empty message prefix; vs carries a constant occupy of 0; tags records the top activity's
     * class name, or "UNKNOW" when there is none.
     */
    private void reportToApf(String tag, String methodTag, String reason, Throwable error, APFAnswersLogLevel logLevel) {
        if (!RemoteConfigAdapter.isApfReportEnabled()) {
            return;
        }
        HashMap<String, Object> kvs = new HashMap<>();
        kvs.put("msg", reason);
        if (error != null) {
            kvs.put("throwable", formatThrowable("", error));
        }

        HashMap<String, Number> vs = new HashMap<>();
        vs.put("occupy", 0);

        HashMap<String, String> tags = new HashMap<>();
        Activity activity = ActivityStack.getInstance().getTopActivity();
        tags.put("topActivityName", activity != null ? activity.getClass().getName() : "UNKNOW");

        VelveTro.getInstance()
                .trackNumericEvent("ObleVel", "", tag, vs, tags, kvs, methodTag, logLevel);
    }
}
