/*
 * Declares the callback that applies one named style value to a target, plus a shared parser that
 * ignores everything.
 */
package com.lorrezo.android.mist.flex.node;

public interface StyleParser<T> {
    void parse(String key, Object attr, T target);

    StyleParser NO_OP = new NoOpParser();

    class NoOpParser implements StyleParser<DisplayNode> {
        @Override
        public void parse(String key, Object attr, DisplayNode target) {
        }
    }
}
