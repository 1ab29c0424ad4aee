package com.lorrezo.android.mist.flex.node;

/**
 * would use external defined parsers to parse the attributes
 */
public interface ParserResolver {
    /**
     * Returns null for names it does not handle, so the caller falls back to its own parsers.
     */
    StyleParser getParser(String name);
}
