/*
 * Abstract ability for closing and opening a web view. Both methods answer directly with a b_2
 * typed over Boolean and ErrorResult, and only openWebView takes parameters, a UrlParams.
 */
package me.ele.hb.abilityidl.ability

import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.b_2
import com.alibaba.ability.result.ErrorResult
import app.ability.params.UrlParams
import abilitycore.AbilityBase

abstract class AbsLPDHybridPageContextBridgeAbility : AbilityBase() {
    abstract fun closeWebView(context: c_2): b_2<Boolean, ErrorResult>
    abstract fun openWebView(context: c_2, params: UrlParams): b_2<Boolean, ErrorResult>
}
