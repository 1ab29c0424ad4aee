/*
 * Pizza order success result: an order id and an estimated delivery time, both nullable until set.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.result.IAbilityResult
import kotlin.jvm.JvmField

class ELMWVPizzaBridgeSendPizzaSuccessResult : IAbilityResult {
    @JvmField
    var orderId: String? = null
    @JvmField
    var estimatedDeliveryTime: Int? = null
}
