/*
 * A read-only price bundle: a PTOrderPriceModel price_data, a return_order_price string and a
 * total price info object. Each getter returns its field unless InstrumentAPI.support lets
 * $surgeonFlag answer under that getter's id.
 */
package me.ele.shopcenter.sendorder.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import me.ele.shopcenter.sendorderservice.api.jalvavel.model.JalvaVelTotalPriceInfoModel;
import me.ele.shopcenter.sendorderservice.model.PTOrderPriceModel;

public class JalvaVelPriceModel {

    private static transient ISurgeon $surgeonFlag;
    /**
     * No method in this class assigns these fields, so they start as null and the getters return
     * null until the fields are filled.
     */
    private PTOrderPriceModel price_data;
    private String return_order_price;
    private JalvaVelTotalPriceInfoModel total_price_info;

    public PTOrderPriceModel getPrice_data() {
        String str = "2";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (PTOrderPriceModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return price_data;
    }

    public String getReturn_order_price() {
        String str = "1";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (String) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return return_order_price;
    }

    public JalvaVelTotalPriceInfoModel getTotal_price_info() {
        String str = "3";
        if (InstrumentAPI.support($surgeonFlag, str)) {
            return (JalvaVelTotalPriceInfoModel) $surgeonFlag.surgeon$dispatch(str, new Object[]{this});
        }
        return total_price_info;
    }
}
