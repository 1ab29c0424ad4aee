// Stand-in for WindVane's JS bridge call listener (Taobao WindVane SDK, not served): told of each call a page makes.
package android.taobao.windvane.jsbridge;

public interface WVJsCallListener {

    void onCall(String name, String method, String params);
}
