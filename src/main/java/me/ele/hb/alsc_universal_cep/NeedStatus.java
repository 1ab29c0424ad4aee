/*
 * Context requirement per user attribute: must hold, must not hold, or either.
 */
package me.ele.hb.alsc_universal_cep;

/**
 * Status requirement for user/context checks.
 */
public enum NeedStatus {
    MUST(1),
    MUST_NOT(-1),
    ANY(0);

    private final int value;

    NeedStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
