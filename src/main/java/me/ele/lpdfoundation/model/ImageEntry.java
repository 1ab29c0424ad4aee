/*
 * Immutable holder pairing a caption text and an image URL with an integer position; values are
 * fixed at construction because there are no setters.
 */
package me.ele.lpdfoundation.model;

public class ImageEntry {

    private String text;
    private String url;
    private int index;

    /**
     * Arguments come in the order text, index, url, which differs from the field order, so callers
     * must not swap index and url.
     */
    public ImageEntry(String text, int index, String url) {
        this.text = text;
        this.url = url;
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }
}
