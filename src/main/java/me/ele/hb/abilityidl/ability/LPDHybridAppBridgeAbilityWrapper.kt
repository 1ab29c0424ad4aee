/*
 * Handles the "callPhone" api synchronously: the parameter map becomes PhoneParams, the ability
 * runs with it, and the returned object is either handed straight back or its b() value is wrapped
 * under the key "result" in a FinishResult.
 */
package me.ele.hb.abilityidl.ability

import app.ability.params.PhoneParams
import com.alibaba.ability.AbsAbilityWrapper
import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecuteResult
import com.alibaba.ability.result.FinishResult
import com.alibaba.fastjson.JSONObject
import abilitycallback.AbilityCallback

class LPDHybridAppBridgeAbilityWrapper(impl: AbsLPDHybridAppBridgeAbility) : AbsAbilityWrapper<AbsLPDHybridAppBridgeAbility>(impl) {
    override fun execute(api: String, context: c_2, params: Map<String, *>, callback: AbilityCallback): ExecuteResult? {
        when (api) {
            "callPhone" -> {
                val paramsModel = try {
                    PhoneParams(params)
                } catch (e: Throwable) {
                    return ErrorResult.a_2.a.g(e.message)
                }

                val result = abilityImpl.callPhone(context, paramsModel)
                // A non-null c() short-circuits and is returned as the whole result.
                result.c()?.let { return it }
                return FinishResult(JSONObject(mapOf(
                   "result" to result.b(),
                )))
            }
        }

        return null
    }
}
