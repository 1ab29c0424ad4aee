// Stand-in for the ZCache offline-package SDK's resource request under its shipped short name (Taobao, not served).
package com.taobao.zcache;

public class l_2 {

    private final String url;
    private final String referrer;

    public l_2(String url, String referrer) {
        this.url = url;
        this.referrer = referrer;
    }

    public String getUrl() {
        return url;
    }

    public String getReferrer() {
        return referrer;
    }
}
