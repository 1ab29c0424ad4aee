/*
 * Holds a token and the shop info (shop id, user name, phone); setShopInfo replaces the shop info
 * object.
 */
package me.ele.shopcenter.model;

public class EBaiShopInfoModel {
    private String token;
    private EBaiShopInfo shopinfo;


    public EBaiShopInfo getShopInfo() {
        return shopinfo;
    }

    public void setShopInfo(EBaiShopInfo mEABaiShopInfo) {
        this.shopinfo = mEABaiShopInfo;
    }


    public String getToken() {
        return token;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing EBaiShopInfoModel.
     */
    public class EBaiShopInfo {

        private String shopId;
        private String uname;
        private String phone;


        public String getShopId() {
            return shopId;
        }

        public String getUname() {
            return uname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
