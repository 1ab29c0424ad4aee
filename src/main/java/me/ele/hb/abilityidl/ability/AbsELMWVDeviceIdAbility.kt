/*
 * Contract for getDeviceId; the wrapper returns the result's c() when it is non-null and otherwise
 * converts b().
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.b_2
import com.alibaba.ability.result.ErrorResult
import abilitycore.AbilityBase

abstract class AbsELMWVDeviceIdAbility : AbilityBase() {
    abstract fun getDeviceId(context: c_2): b_2<ELMWVDeviceIdGetDeviceIdResult, ErrorResult>
}
