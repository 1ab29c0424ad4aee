/*
 * Plain result holder with one nullable, directly exposed reason field.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.result.IAbilityResult

class HBBridgeSendPizzaFailedResult : IAbilityResult {
    @JvmField
    var reason: String? = null
}
