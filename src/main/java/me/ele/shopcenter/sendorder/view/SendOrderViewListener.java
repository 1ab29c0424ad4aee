/*
 * Defines the callbacks a send-order screen receives: order loads, changes to item values, status
 * and index changes, and the selected shop and pickup time.
 */
package me.ele.shopcenter.sendorder.view;

import me.ele.shopcenter.sendorder.model.SendOrderModel;
import me.ele.shopcenter.sendorderservice.model.PTPickUpTimeModel;
import me.ele.shopcenter.sendorderservice.model.ShopListInMapModel;

public interface SendOrderViewListener {

    void onOrderLoaded(SendOrderModel orderModel);

    void onItemChanged(int position, String key, int newValue);

    void onStatusChanged(int status);

    void onShopSelected(ShopListInMapModel item);

    void onPickUpTimeSelected(PTPickUpTimeModel selectedTime);

    void onIndexChanged(int index);

}
