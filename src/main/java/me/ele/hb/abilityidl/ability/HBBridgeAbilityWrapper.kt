/*
 * Routes the "sendPizza" api to the wrapped ability: the raw map becomes a PizzaOrderRequest, and
 * the caller's callback is wrapped in SendPizzaCallback so errors reach it.
 */
package me.ele.hb.abilityidl.ability

import app.ability.params.PizzaOrderRequest
import com.alibaba.ability.AbsAbilityWrapper
import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecuteResult
import abilitycallback.AbilityCallback

class HBBridgeAbilityWrapper(impl: AbsHBBridgeAbility) : AbsAbilityWrapper<AbsHBBridgeAbility>(impl) {
    override fun execute(api: String, context: c_2, params: Map<String, *>, callback: AbilityCallback): ExecuteResult? {
        when (api) {
            "sendPizza" -> {
                val paramsModel = try {
                    PizzaOrderRequest(params)
                } catch (e: Throwable) {
                    return ErrorResult.a_2.a.g(e.message)
                }

                abilityImpl.sendPizza(context, paramsModel, SendPizzaCallback(callback))
            }
        }

        // Reached after sendPizza is dispatched and for any unmatched api, so neither gives an
        // immediate result.
        return null
    }
}
