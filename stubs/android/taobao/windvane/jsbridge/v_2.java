// Stand-in for WindVane's JS bridge plugin registry under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.jsbridge;

public class v_2 extends WVPluginManager {
}
