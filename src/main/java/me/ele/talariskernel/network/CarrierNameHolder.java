/*
 * Static copy of the operator label, written by NetworkWatcher after each update.
 */
package me.ele.talariskernel.network;

@Deprecated
public class CarrierNameHolder {

    /**
     * 运营商名称，由{@link me.ele.talariskernel.network.NetworkWatcher}更新
     */
    @Deprecated
    public static String carrierName;

}
