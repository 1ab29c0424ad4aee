/*
 * Immutable pairing of where an image comes from with its URL string.
 */
package com.lorrezo.android.mist.flex.node.image;

public class ImageInfo {

    public enum Type {
        LOCAL,
        NETWORK,
        FALLBACK
    }

    public final Type type;
    public final String url;

    public ImageInfo(Type type, String url) {
        this.type = type;
        this.url = url;
    }
}
