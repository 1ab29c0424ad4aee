/*
 * Plain data holder for an account-binding result. It carries an account name, a nested cookie
 * record, a device-verification flag and a list of store entries that each have an id and a name.
 * The nested beans hold nothing beyond getters and setters.
 */
package com.baidu.waimai.rider.base.model;

import java.util.List;

public class MeituanBindModel {

    private String acctName;
    /**
     * Token, account id and headers are all kept as plain strings, so headers is one unparsed
     * string rather than a map.
     */
    private CookieBean cookie;
    private boolean openDeviceVerify;


    /**
     * Null until set. The getter returns this same list instance, so any change a caller makes to
     * it is seen by every holder of the model.
     */
    private List<PoiListsBean> poiLists;

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public CookieBean getCookie() {
        return cookie;
    }

    public void setCookie(CookieBean cookie) {
        this.cookie = cookie;
    }

    public boolean isOpenDeviceVerify() {
        return openDeviceVerify;
    }

    public void setOpenDeviceVerify(boolean openDeviceVerify) {
        this.openDeviceVerify = openDeviceVerify;
    }

    public List<PoiListsBean> getPoiLists() {
        return poiLists;
    }

    public void setPoiLists(List<PoiListsBean> poiLists) {
        this.poiLists = poiLists;
    }

    public static class CookieBean {

        private String accessToken;
        private String acctId;
        private String headers;

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAcctId() {
            return acctId;
        }

        public void setAcctId(String acctId) {
            this.acctId = acctId;
        }

        public String getHeaders() {
            return headers;
        }

        public void setHeaders(String headers) {
            this.headers = headers;
        }
    }

    public static class PoiListsBean {

        private String wmPoiId;

        public String getWmPoiId() {
            return wmPoiId;
        }

        public void setWmPoiId(String wmPoiId) {
            this.wmPoiId = wmPoiId;
        }

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        /**
         * Declared after its accessors, which does not matter in Java because field order in a
         * class body does not affect methods.
         */
        private String poiName;
    }
}
