package me.ele.shopcenter.util;

import android.content.Context;

import me.ele.shopcenter.account.AccountManager;
import me.ele.shopcenter.model.PTOrderListModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

/**
 * Turns a listed order into the two points of the send-order screen, to order it once more: the
 * pick-up point of the order as the sender (the signed-in shop's phone and id) and its customer as
 * the receiver.
 */
public class ShopMapHelper {
    private static final ShopMapHelper INSTANCE = new ShopMapHelper();

    public static ShopMapHelper getInstance() {
        return INSTANCE;
    }

    public ShopListInMapModel getSendModel(Context context, PTOrderListModel.PTOrder order) {
        ShopListInMapModel send = new ShopListInMapModel();
        send.setPhone(AccountManager.getInstance().getPhone());
        send.setWl_shop_id(AccountManager.getInstance().getShopId());
        send.setAddress(order.getShip_poi_address());
        send.setDetail_address(order.getShip_extra_address());
        send.setShop_latitude(order.getShip_address_latitude());
        send.setShop_longitude(order.getShip_address_longitude());
        send.setCity_id(String.valueOf(order.getShip_city_id()));
        send.setCity_name(order.getShip_city());
        send.setIsHistory(true);
        return send;
    }

    public ShopListInMapModel getReceiveModel(PTOrderListModel.PTOrder order) {
        ShopListInMapModel receive = new ShopListInMapModel();
        receive.setName(order.getCustomer_name());
        receive.setPhone(order.getCustomer_tel());
        receive.setReal_phone(order.getCustomer_real_tel());
        receive.setAddress(order.getCustomer_poi_address());
        receive.setDetail_address(order.getCustomer_extra_address());
        receive.setShop_latitude(order.getCustomer_address_latitude());
        receive.setShop_longitude(order.getCustomer_address_longitude());
        receive.setCity_id(String.valueOf(order.getCustomer_city_id()));
        receive.setCity_name(order.getCustomer_city());
        return receive;
    }
}
