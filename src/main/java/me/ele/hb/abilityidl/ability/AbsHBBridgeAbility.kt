/*
 * Abstract sendPizza that takes a PizzaOrderRequest and returns nothing, so errors can reach the
 * caller only through the ErrorResultListener.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.env.c_2
import app.ability.params.ErrorResultListener
import app.ability.params.PizzaOrderRequest
import abilitycore.AbilityBase

abstract class AbsHBBridgeAbility : AbilityBase() {
    abstract fun sendPizza(context: c_2, params: PizzaOrderRequest, callback: ErrorResultListener)
}
