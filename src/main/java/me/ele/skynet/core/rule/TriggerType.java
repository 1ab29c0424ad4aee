/*
 * Tells whether an action was started locally or triggered passively.
 */
package me.ele.skynet.core.rule;

public enum TriggerType {
    /**
     * 本地主动触发
     */
    Initiate,

    /**
     * 被动触发
     */
    Passive
}
