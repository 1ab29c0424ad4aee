/*
 * Item termination behaviour, each constant paired with a lowercase string value.
 */
package me.ele.hb.alsc_universal_cep;

/**
 * Behavior after an item terminates.
 */
public enum TerminateAction {
    EMPTY("empty"),
    CLEAR("clear");

    private final String value;

    TerminateAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
