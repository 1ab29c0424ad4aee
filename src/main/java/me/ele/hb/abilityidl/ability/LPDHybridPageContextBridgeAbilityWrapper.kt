/*
 * Dispatches two page-context apis to the wrapped ability and converts each returned object the
 * same way: a non-null c() is returned directly, otherwise b() becomes the "result" entry of a
 * FinishResult. Only openWebView needs parsed parameters, and unmatched names return null.
 */
package me.ele.hb.abilityidl.ability

import app.ability.params.UrlParams
import com.alibaba.ability.AbsAbilityWrapper
import com.alibaba.ability.env.c_2
import com.alibaba.ability.result.ErrorResult
import com.alibaba.ability.result.ExecuteResult
import com.alibaba.ability.result.FinishResult
import com.alibaba.fastjson.JSONObject
import abilitycallback.AbilityCallback

class LPDHybridPageContextBridgeAbilityWrapper(impl: AbsLPDHybridPageContextBridgeAbility) : AbsAbilityWrapper<AbsLPDHybridPageContextBridgeAbility>(impl) {
    override fun execute(api: String, context: c_2, params: Map<String, *>, callback: AbilityCallback): ExecuteResult? {
        when (api) {
            "openWebView" -> {
                // A throw while building UrlParams returns an error result before openWebView
                // runs.
                val paramsModel = try {
                    UrlParams(params)
                } catch (e: Throwable) {
                    return ErrorResult.a_2.a.g(e.message)
                }

                val result = abilityImpl.openWebView(context, paramsModel)
                result.c()?.let { return it }
                return FinishResult(JSONObject(mapOf(
                   "result" to result.b(),
                )))
            }
            "closeWebView" -> {
                // Takes no parameters, so the params map is never read here.
                val result = abilityImpl.closeWebView(context)
                result.c()?.let { return it }
                return FinishResult(JSONObject(mapOf(
                   "result" to result.b(),
                )))
            }
        }

        return null
    }
}
