/*
 * Bundles the user, shop and goods category data returned for merchant verification; every getter
 * may return null.
 */
package me.ele.shopcenter.model;

import java.util.List;

public class VerifyInfoModel {
    private UserInfoModel user_info;
    private ShopInfoModel shop_info;
    private List<GoodsCategoryModel> category_map;

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public ShopInfoModel getShop_info() {
        return shop_info;
    }

    public List<GoodsCategoryModel> getCategory_map() {
        return category_map;
    }
}
