package me.ele.hb.hybird.appdevtools.internal

import me.ele.hb.hybird.appdevtools.export.DevToolsController
import me.ele.hb.hybird.appdevtools.model.Config
import me.ele.hb.hybird.appdevtools.model.RemoteDebugParam

/**
 * Keeps the web devtools settings for the process and answers the controller's calls from them.
 */
class DevToolsCore : DevToolsController {

    @Volatile
    private var config = Config()

    @Volatile
    private var initialized = false

    override fun init() {
        initialized = true
    }

    override fun setConfig(config: Config, onResult: (Boolean) -> Unit) {
        this.config = config
        onResult(true)
    }

    override fun isEnabled(onResult: (Boolean) -> Unit) {
        onResult(initialized && config.enabled)
    }

    override fun connect(serfURL: String, onResult: (Boolean) -> Unit) {
        if (serfURL.isBlank()) {
            onResult(false)
            return
        }
        config = config.copy(serfURL = serfURL)
        onResult(true)
    }

    override fun startRemoteDebug(
        param: RemoteDebugParam,
        onResult: (result: Boolean, serfURL: String, demoMode: Boolean) -> Unit
    ) {
        if (param.serfURL.isBlank()) {
            onResult(false, param.serfURL, param.demoMode)
            return
        }
        config = config.copy(enabled = true, serfURL = param.serfURL, demoMode = param.demoMode)
        onResult(true, param.serfURL, param.demoMode)
    }

    override fun stopRemoteDebug(onResult: (Boolean) -> Unit) {
        config = config.copy(enabled = false)
        onResult(true)
    }

    override fun fetchConfig(onResult: (Config) -> Unit) {
        onResult(config)
    }

    override fun saveConfig(config: Config, onResult: (Boolean) -> Unit) {
        this.config = config
        onResult(true)
    }
}
