// Stand-in for WindVane (Taobao hybrid container SDK, not served): receives a plugin's success answer.
package android.taobao.windvane.jsbridge;

public interface IJsApiSucceedCallBack {

    void succeed(String result);
}
