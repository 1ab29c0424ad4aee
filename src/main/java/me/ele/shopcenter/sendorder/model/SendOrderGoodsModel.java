/*
 * Keeps one PTGoodsInfoConfig in a mutable public static field that every caller in the process
 * shares.
 */
package me.ele.shopcenter.sendorder.model;

import me.ele.shopcenter.sendorderservice.model.PTGoodsInfoConfig;

public class SendOrderGoodsModel {
    public static PTGoodsInfoConfig ptGoodsInfoConfig = new PTGoodsInfoConfig();
}
