/*
 * Routes the "sendPizza" api to the pizza ability: it builds PizzaOrderParams from the raw map and
 * passes them on, along with an adapter that forwards each error to the caller's callback.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.AbsAbilityWrapper
import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecuteResult
import app.ability.params.ErrorResultReceiver
import app.ability.params.PizzaOrderParams
import listener.AbilityCallback

class ELMWVPizzaBridgeAbilityWrapper(impl: AbsELMWVPizzaBridgeAbility) : AbsAbilityWrapper<AbsELMWVPizzaBridgeAbility>(impl) {
    override fun execute(api: String, context: c_2, params: Map<String, Any?>, callback: AbilityCallback): ExecuteResult? {
        when (api) {
            "sendPizza" -> {
                val obj = try {
                    PizzaOrderParams(params)
                } catch (t: Throwable) {
                    // If PizzaOrderParams cannot be built, the exception message becomes an error
                    // result at once and sendPizza is not called.
                    return ErrorResult.a_2.g(t.message)
                }
                abilityImpl.sendPizza(context, obj, PizzaCallbackAdapter(callback))
            }
        }
        // Null is returned for unknown apis and after sendPizza, whose errors arrive only through
        // the callback.
        return null
    }

    private class PizzaCallbackAdapter(
            private val callback: AbilityCallback
    ) : ErrorResultReceiver {
        override fun onError(result: ErrorResult) {
            super.onError(result)
            callback.onError(result)
        }
    }
}
