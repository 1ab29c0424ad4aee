package me.ele.config.freya;

/**
 * A test environment whose name the index-config requests carry.
 */
public enum TestEnv {
    DAILY, PPE
}
