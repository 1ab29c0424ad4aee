/*
 * Result holder whose nullable fields @JvmField exposes directly to Java callers.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.result.IAbilityResult

class HBBridgeSendPizzaSuccessResult : IAbilityResult {
    @JvmField
    var estimatedDeliveryTime: Int? = null
    @JvmField
    var orderId: String? = null
}
