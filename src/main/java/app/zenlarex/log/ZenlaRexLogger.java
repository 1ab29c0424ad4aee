/*
 * Routes WindVane ILog calls to TLog at the matching level, passing the caller's tag and message
 * through.
 */
package app.zenlarex.log;

import android.taobao.windvane.util.log.ILog;

import com.taobao.tao.log.TLog;

/**
 * 把WindVane的日志控制加上
 */

public class ZenlaRexLogger implements ILog {

    @Override
    public void e(String tag, String msg) {
        // Every level logs under the fixed module "ZenlaRex" and passes ZenlaRex's own tag
        // through.
        TLog.loge("ZenlaRex", tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        TLog.logw("ZenlaRex", tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        TLog.loge("ZenlaRex", tag, msg, tr);
    }

    /**
     * The throwable is not passed to TLog. Only its message is appended on a new line, so the
     * stack trace is lost, and a null throwable yields the text "throwable is null".
     */
    @Override
    public void w(String tag, String msg, Throwable tr) {
        StringBuilder sb = new StringBuilder();
        sb.append(msg);
        sb.append("\n");
        sb.append(tr != null ? tr.getMessage() : "throwable is null");
        TLog.logw("ZenlaRex", tag, sb.toString());
    }

    @Override
    public void d(String tag, String msg) {
        TLog.logd("ZenlaRex", tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        TLog.logi("ZenlaRex", tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        TLog.logv("ZenlaRex", tag, msg);
    }
}
