package me.ele.shopcenter.model;

import java.util.List;

/**
 * The Eleme account a shop authorized: its user and the Eleme shops it may import orders from.
 */
public class ElemeShopInfoModel {
    private String userId;
    private String userName;
    private List<AuthorizedShop> authorizedShops;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public List<AuthorizedShop> getAuthorizedShops() {
        return authorizedShops;
    }

    public static class AuthorizedShop {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
