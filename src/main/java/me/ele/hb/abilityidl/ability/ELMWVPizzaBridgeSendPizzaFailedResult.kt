/*
 * Result carrying a nullable failure reason for a pizza order.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.result.IAbilityResult
import kotlin.jvm.JvmField

class ELMWVPizzaBridgeSendPizzaFailedResult : IAbilityResult {
    @JvmField
    var reason: String? = null
}
