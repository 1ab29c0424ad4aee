/*
 * Adapts AbilityCallback to ErrorResultListener, running the interface's default onError before
 * forwarding each error to the callback.
 */
package me.ele.hb.abilityidl.ability

import app.ability.params.ErrorResultListener
import com.alibaba.ability.result.ErrorResult
import abilitycallback.AbilityCallback

class SendPizzaCallback(private val callback: AbilityCallback) : ErrorResultListener {
    override fun onError(result: ErrorResult) {
        super.onError(result)
        callback.onError(result)
    }
}
