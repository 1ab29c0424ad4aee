/*
 * Turns a PTOrder from the order list into a ShopListInMapModel. fromLocalShop fills location and
 * contact fields from the logged-in UserSession and copies only goods fields from the order.
 * fromCustomerOrder fills the same fields from the order's customer fields instead. Numeric order
 * values become strings by concatenation with "".
 */
package app.orderutil;

import me.ele.shopcenter.orderservice.model.PTOrderListModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

import session.UserSession;

public class ShopListModelConverter {

    /**
     * The converter is created lazily on first call and cached in the public instance field; it
     * has no state, so any instance behaves the same.
     */
    public static ShopListModelConverter getInstance() {
        if (instance == null) {
            instance = new ShopListModelConverter();
        }

        return instance;
    }

    public static ShopListModelConverter instance;

    public ShopListInMapModel fromLocalShop(PTOrderListModel.PTOrder data) {
        ShopListInMapModel o = new ShopListInMapModel();
        o.setCity_id(UserSession.getInstance().getCityId());
        o.setCity_name(UserSession.getInstance().getCityName());
        o.setShop_longitude(UserSession.getInstance().getShopLongitude());
        o.setShop_latitude(UserSession.getInstance().getShopLatitude());
        o.setName(UserSession.getInstance().getShopName());
        o.setPhone(UserSession.getInstance().getShopPhone());
        o.setAddress(UserSession.getInstance().getShopAddress());
        o.setDetail_address(UserSession.getInstance().getShopDetailAddress());
        // String concatenation turns the value into its text form, e.g. a goods_source_id of 3
        // becomes "3".
        o.setGood_source("" + data.getGoods_source_id());
        o.setGood_catagory(data.getGoods_category());
        o.setGood_weight("" + data.getGoods_weight());
        o.setGoods_source_name(data.getGoods_source_name());
        o.setGood_catagory_item(data.getCategory_item());

        return o;
    }

    public ShopListInMapModel fromCustomerOrder(PTOrderListModel.PTOrder order) {
        ShopListInMapModel o = new ShopListInMapModel();
        o.setShop_latitude(order.getCustomer_address_latitude());
        o.setShop_longitude(order.getCustomer_address_longitude());
        o.setCity_name(order.getCustomer_city());
        o.setCity_id("" + order.getCustomer_city_id());
        o.setName(order.getCustomer_name());
        o.setPhone(order.getCustomer_tel());
        o.setReal_phone(order.getCustomer_real_tel());
        o.setAddress(order.getCustomer_poi_address());
        o.setDetail_address(order.getCustomer_extra_address());
        o.setGood_source("" + order.getGoods_source_id());
        o.setGoods_source_name(order.getGoods_source_name());
        o.setGoods_source_icon_url(order.getSource_icon_url());
        // The raw goods_source_id is also kept as orderSource, alongside its string form in
        // good_source.
        o.setOrderSource(order.getGoods_source_id());
        o.setFetchTag(order.getFetchTag());
        o.setGood_catagory(order.getGoods_category());
        o.setGood_weight("" + order.getGoods_weight());
        o.setGood_catagory_item(order.getCategory_item());
        o.setRemark_source_name(order.getGoods_source_name());
        o.setPhoneSuffix(order.getCustomer_ext_tel());
        o.setReal_phone(order.real_phone);
        o.setIs_quick_call(order.getIs_quick_call());

        // original_index is cleared for finished orders and set to the order_sn for cancelled
        // ones; for any other status type it is left unset.
        if ("finish".equals(order.getOrder_stauts_type())) {
            o.setOriginal_index("");
        } else if ("cancel".equals(order.getOrder_stauts_type())) {
            o.setOriginal_index(order.getOrder_sn());
        }

        o.setAgain_json(order.getAgain_json());

        // The goods price is copied only in the customer variant, again as a string.
        o.setGood_price("" + order.getGoodsPrice());
        return o;
    }

}
