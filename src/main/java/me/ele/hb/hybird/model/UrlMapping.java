package me.ele.hb.hybird.model;

/**
 * A url prefix that pages are loaded from another prefix instead.
 */
public class UrlMapping {

    private final String prefix;
    private final String replacement;

    public UrlMapping(String prefix, String replacement) {
        this.prefix = prefix;
        this.replacement = replacement;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getReplacement() {
        return replacement;
    }
}
