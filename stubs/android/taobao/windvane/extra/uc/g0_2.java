// Stand-in for WindVane's web view chrome client under its shipped short name (Taobao WindVane SDK, not served).
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class g0_2 extends WebChromeClient {

    protected Context mContext;

    public g0_2() {
    }

    public g0_2(Context context) {
        mContext = context;
    }
}
