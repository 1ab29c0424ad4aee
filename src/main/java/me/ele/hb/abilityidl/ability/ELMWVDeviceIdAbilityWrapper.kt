/*
 * Dispatches the "getDeviceId" api to the device-id ability, turns its answer into an
 * ExecuteResult, and returns null for unknown api names.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.AbsAbilityWrapper
import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.ExecuteResult
import com.alibaba.ability.result.FinishResult
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import listener.AbilityCallback

class ELMWVDeviceIdAbilityWrapper(impl: AbsELMWVDeviceIdAbility) : AbsAbilityWrapper<AbsELMWVDeviceIdAbility>(impl) {
    override fun execute(api: String, context: c_2, params: Map<String, Any?>, callback: AbilityCallback): ExecuteResult? {
        when (api) {
            "getDeviceId" -> {
                val result = abilityImpl.getDeviceId(context)
                // A non-null c() is treated as the failure and returned as it is, without reading
                // b().
                val error = result.c()
                if (error != null) {
                    return error
                }
                // b() is converted with fastjson, and if the converted value is not a JSONObject,
                // the as? cast passes null to FinishResult.
                return FinishResult(JSON.toJSON(result.b()) as? JSONObject)
            }
        }
        return null
    }
}
