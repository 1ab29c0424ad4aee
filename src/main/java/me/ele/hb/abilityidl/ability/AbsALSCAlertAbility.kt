/*
 * Contract behind the wrapper's "show" api, which returns nothing, so failures can reach the
 * caller only through the handler.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.env.c_2
import app.ability.params.ErrorResultHandler
import app.ability.params.ModalParams
import abilitycore.AbilityBase

abstract class AbsALSCAlertAbility : AbilityBase() {
    abstract fun show(context: c_2, params: ModalParams, callback: ErrorResultHandler)
}
