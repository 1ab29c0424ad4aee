/*
 * Device id result returned by getDeviceId, exposed as a plain Java field.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.result.IAbilityResult
import kotlin.jvm.JvmField

class ELMWVDeviceIdGetDeviceIdResult : IAbilityResult {
    @JvmField
    var deviceId: String = ""
}
