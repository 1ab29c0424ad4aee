package me.ele.android.network.entity;

/**
 * The flow-control (FC) check of a client: when enabled, answers the security SDK asks to verify
 * are handled before the response is returned.
 */
public class EngineConfig {
    public boolean enabled;
}
