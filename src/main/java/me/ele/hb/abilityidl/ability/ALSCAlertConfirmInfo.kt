/*
 * Result object whose confirm flag stays null until it is assigned.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.result.IAbilityResult
import kotlin.jvm.JvmField

class ALSCAlertConfirmInfo : IAbilityResult {
    @JvmField
    var confirm: Boolean? = null
}
