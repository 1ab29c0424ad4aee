package com.baidu.waimai.pass.model;

import java.util.List;

/** The WMSTOKEN of each platform, as the pass server returns them. */
public class WmSTokensModel {

    private List<WMSTokenModel> wmstokens;

    public List<WMSTokenModel> getWmstokens() {
        return wmstokens;
    }

    public static class WMSTokenModel {

        private String platform;
        private String WMSTOKEN;

        public String getPlatform() {
            return platform;
        }

        public String getWMSTOKEN() {
            return WMSTOKEN;
        }
    }
}
