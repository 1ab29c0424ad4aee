/*
 * Contract behind the wrapper's "sendPizza" api, which returns nothing, so failures reach the
 * caller only through the ErrorResultReceiver.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.env.c_2
import app.ability.params.ErrorResultReceiver
import app.ability.params.PizzaOrderParams
import abilitycore.AbilityBase

abstract class AbsELMWVPizzaBridgeAbility : AbilityBase() {
    abstract fun sendPizza(context: c_2, params: PizzaOrderParams, callback: ErrorResultReceiver)
}
