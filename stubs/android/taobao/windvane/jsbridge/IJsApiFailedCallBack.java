// Stand-in for WindVane (Taobao hybrid container SDK, not served): receives a plugin's failure answer.
package android.taobao.windvane.jsbridge;

public interface IJsApiFailedCallBack {

    void fail(String result);
}
