package mtoplog;

import com.socks.library.KLog;

import mtopsdk.common.util.TBSdkLog;

/** Sends the MTOP SDK's log lines to the app's log. */
public class MtopLogAdapter implements TBSdkLog.LogAdapter {

    @Override
    public void printLog(int level, String tag, String msg, Throwable t) {
        if (t != null) {
            KLog.e(tag, msg, t);
        } else {
            KLog.d(tag, msg);
        }
    }
}
