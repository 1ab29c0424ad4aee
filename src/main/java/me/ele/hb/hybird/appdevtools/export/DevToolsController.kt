/*
 * Callback-style contract for the dev tools: every operation except init reports its outcome
 * through an onResult lambda, not a return value.
 */
package me.ele.hb.hybird.appdevtools.export

import me.ele.hb.hybird.appdevtools.model.Config
import me.ele.hb.hybird.appdevtools.model.RemoteDebugParam

interface DevToolsController {
    fun init()

    fun setConfig(config: Config, onResult: (Boolean) -> Unit)
    fun isEnabled(onResult: (Boolean) -> Unit)

    fun connect(serfURL: String, onResult: (Boolean) -> Unit)

    /**
     * onResult gets a success flag plus the serfURL and demoMode values.
     */
    fun startRemoteDebug(
        param: RemoteDebugParam,
        onResult: (
            result: Boolean,
            serfURL: String,
            demoMode: Boolean
        ) -> Unit
    )

    fun stopRemoteDebug(onResult: (Boolean) -> Unit)

    fun fetchConfig(onResult: (Config) -> Unit)

    fun saveConfig(config: Config, onResult: (Boolean) -> Unit)

}
