/*
 * Routes the "show" api to the alert ability: it builds ModalParams from the raw map and hands
 * them to the implementation, along with an adapter that forwards errors to the caller's callback.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.AbsAbilityWrapper
import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecuteResult
import app.ability.params.ErrorResultHandler
import app.ability.params.ModalParams
import listener.AbilityCallback

class ALSCAlertAbilityWrapper(impl: AbsALSCAlertAbility) : AbsAbilityWrapper<AbsALSCAlertAbility>(impl) {
    override fun execute(api: String, context: c_2, params: Map<String, Any?>, callback: AbilityCallback): ExecuteResult? {
        when (api) {
            "show" -> {
                val obj = try {
                    ModalParams(params)
                } catch (t: Throwable) {
                    // If ModalParams cannot be built from the map, an error result carrying the
                    // exception message is returned at once and show is never called.
                    return ErrorResult.a_2.g(t.message)
                }
                abilityImpl.show(context, obj, AlertCallbackAdapter(callback))
            }
        }
        // Null is returned for unknown api names and also after show, whose errors arrive only
        // through the callback.
        return null
    }

    private class AlertCallbackAdapter(
            private val callback: AbilityCallback
    ) : ErrorResultHandler {
        override fun onError(result: ErrorResult) {
            super.onError(result)
            callback.onError(result)
        }
    }
}
