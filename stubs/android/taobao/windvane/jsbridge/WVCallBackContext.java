// Stand-in for WindVane's JS bridge callback (Taobao WindVane SDK, not served): keeps the last answer.
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {

    private WVResult lastResult;
    private boolean lastSucceeded;

    public void success(WVResult result) {
        lastResult = result;
        lastSucceeded = true;
    }

    public void error(WVResult result) {
        lastResult = result;
        lastSucceeded = false;
    }

    public WVResult getLastResult() {
        return lastResult;
    }

    public boolean isLastSucceeded() {
        return lastSucceeded;
    }
}
