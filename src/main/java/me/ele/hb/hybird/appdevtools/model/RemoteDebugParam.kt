package me.ele.hb.hybird.appdevtools.model

/**
 * A request to debug the web pages remotely through a debug server.
 */
data class RemoteDebugParam(
    val serfURL: String,
    val demoMode: Boolean = false
)
