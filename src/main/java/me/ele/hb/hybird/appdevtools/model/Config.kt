package me.ele.hb.hybird.appdevtools.model

/**
 * The web devtools settings: whether remote debugging is on and the debug server to reach.
 */
data class Config(
    val enabled: Boolean = false,
    val serfURL: String = "",
    val demoMode: Boolean = false
)
