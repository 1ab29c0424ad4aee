package me.ele.shopcenter.model.oneclick;

/**
 * One Eleme shop of the account bound for one-click ordering.
 */
public class OneClickElemeShop {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
