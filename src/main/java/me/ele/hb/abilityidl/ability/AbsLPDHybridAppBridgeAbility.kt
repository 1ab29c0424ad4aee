/*
 * Abstract ability whose callPhone takes PhoneParams and answers directly with a b_2 typed over
 * Boolean and ErrorResult.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.b_2
import com.alibaba.ability.result.ErrorResult
import app.ability.params.PhoneParams
import abilitycore.AbilityBase

abstract class AbsLPDHybridAppBridgeAbility : AbilityBase() {
    abstract fun callPhone(context: c_2, params: PhoneParams): b_2<Boolean, ErrorResult>
}
