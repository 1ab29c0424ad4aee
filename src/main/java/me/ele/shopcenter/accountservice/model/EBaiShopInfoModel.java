/*
 * Pairs a token string with a nested shop info object holding id, user name and phone as strings;
 * both levels expose getters only.
 */
package me.ele.shopcenter.accountservice.model;

public class EBaiShopInfoModel {

    private String token;
    private EBaiShopInfo shopinfo;

    /**
     * The getter's casing differs from the field, which is named shopinfo.
     */
    public EBaiShopInfo getShopInfo() {
        return shopinfo;
    }

    public String getToken() {
        return token;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing EBaiShopInfoModel and
     * needs one to be created.
     */
    public class EBaiShopInfo {
        private String shopId;
        private String uname;
        private String phone;

        public String getPhone() {
            return phone;
        }

        public String getShopId() {
            return shopId;
        }

        public String getUname() {
            return uname;
        }
    }
}
