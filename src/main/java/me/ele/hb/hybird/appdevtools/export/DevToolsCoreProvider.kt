/*
 * Hands out one lazily created DevToolsCore, shared by all callers, as the DevToolsController.
 */
package me.ele.hb.hybird.appdevtools.export

import me.ele.hb.hybird.appdevtools.internal.DevToolsCore

object DevToolsCoreProvider {

    private val core: DevToolsCore by lazy { DevToolsCore() }

    @JvmStatic
    fun getController(): DevToolsController {
        return core
    }

}
