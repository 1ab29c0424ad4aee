/*
 * Enumerates four content types; each parses its MIME string once when the enum is initialized and
 * returns that parsed MediaType from getMediaType.
 */
package me.ele.hb.framework.network.platform;

import me.ele.android.network.entity.MediaType;

/**
 * 支持的MediaType
 */
public enum PlatformContentType {

    FORM_DATA("multipart/form-data"),
    FORM_URL_ENCODED("application/x-www-form-urlencoded"),
    JSON("application/json"),
    OCTET_STREAM("application/octet-stream");

    private final MediaType contentType;

    PlatformContentType(String value) {
        contentType = MediaType.parse(value);
    }

    public MediaType getMediaType() {
        return contentType;
    }
}
