/*
 * Delivery quote shown on a map: distance, price, pickup time and timestamp, deliver-time message,
 * discount and reduction texts, price breakdown, premium times and hint. getDeliver_time_message
 * and getPickup_timestamp turn null or empty into "". getDelivery_distance_km converts the stored
 * metre string through mToKm.
 */
package me.ele.shopcenter.model;

import me.ele.shopcenter.base.model.NameValue;

import android.text.TextUtils;

import com.baidu.waimai.rider.base.utils.Util;

import java.util.List;

public class DeliveryInfoInMapModel {
    private String delivery_distance_meter;
    private String price_yuan;
    private String pickup_time;
    private String pickup_timestamp;
    private String deliver_time_message;
    private String discount_info;
    private String reduction_info;//满减信息
    private List<NameValue> final_price_list;
    private String premium_times;
    private String hint_message;

    public List<NameValue> getFinal_price_list() {
        return final_price_list;
    }

    /**
     * Returns premium_times.
     */
    public String getPrimium() {
        return premium_times;
    }

    public String getDeliver_time_message() {
        return TextUtils.isEmpty(deliver_time_message) ? "" : deliver_time_message;
    }

    public String getPickup_timestamp() {
        return TextUtils.isEmpty(pickup_timestamp) ? "" : pickup_timestamp;
    }

    public String getDiscount_info() {
        return discount_info;
    }

    public double getDelivery_distance_km() {

        return mToKm(delivery_distance_meter);
    }

    public String getDelivery_distance_meter() {
        return delivery_distance_meter;
    }

    /**
     * Rounds the distance up to whole 100 m steps, with a floor of one step, then divides by 10 to
     * get km to one decimal. "1234" gives 12.34, then 13, then 1.3. "50" or "0" gives 1, which
     * yields 0.1.
     */
    public static double mToKm(String delivery_distance_meter) {
        //向上取整
        double km = Math.ceil(Util.parseDouble(delivery_distance_meter) / 100);

        if (km <= 1) {
            km = 1;
        }
        km = km / 10;
        return km;
    }

    public String getPrice_yuan() {
        return price_yuan;
    }

    public String getPickup_time() {
        return pickup_time;
    }

    public String getHint_message() {
        return hint_message;
    }

    public String getReduction_info() {
        return reduction_info;
    }
}
