// Stand-in for WindVane's photo upload service under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.extra.jsbridge;

public class c_2 {
}
