/*
 * Empty push model holding only a package-private constructor and the static $surgeonFlag hook.
 */
package me.ele.shopcenter.account.push;

import com.alibaba.surgeon.bridge.ISurgeon;

/**
 * 店铺验证PushModel
 */
public class ShopVerifyPushModel {
    private transient static ISurgeon $surgeonFlag;

    ShopVerifyPushModel() {
    }
}
