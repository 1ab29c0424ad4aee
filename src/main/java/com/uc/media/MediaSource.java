/*
 * Describes one media input: either a Uri with title, page URL and headers, or a duplicated file
 * descriptor with offset and length, plus extra maps. toString and equals use the Uri form
 * whenever the Uri is set and not Uri.EMPTY, and fall back to the descriptor fields otherwise.
 */
package com.uc.media;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MediaSource {
    public Uri uri;
    public ParcelFileDescriptor fileDescriptor;
    public long offset;
    public long length;
    public String title;
    public String pageUrl;
    public Map headers;
    /** Passed on with the data source; nothing here sets them. */
    public Map extras;
    public Map attributes;

    /**
     * Uri form; the descriptor fields stay at null and 0.
     */
    public MediaSource(String name, String url, Uri uri, HashMap headerList) {
        this.title = name;
        this.pageUrl = url;
        this.uri = uri;
        this.headers = headerList;
    }

    /**
     * Stores a duplicate from ParcelFileDescriptor.dup, so it does not depend on the caller's
     * descriptor staying open. If dup throws IOException, the stack trace is printed and
     * fileDescriptor, offset and length stay null, 0 and 0.
     */
    public MediaSource(FileDescriptor fileDescriptor, long offset, long length) {
        try {
            this.fileDescriptor = ParcelFileDescriptor.dup(fileDescriptor);
            this.offset = offset;
            this.length = length;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String toString() {
        boolean hasSource;
        // With neither a descriptor nor a non-empty Uri, the result is the text null.
        if (this.fileDescriptor != null || (this.uri != null && !Uri.EMPTY.equals(this.uri))) {
            hasSource = true;
        } else {
            hasSource = false;
        }
        if (!hasSource) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(128);
        sb.append("{");
        sb.append("title");
        sb.append(": ");
        sb.append(this.title);
        sb.append(", ");
        sb.append("pageUrl");
        sb.append(": ");
        sb.append(this.pageUrl);
        sb.append(", ");
        // The Uri wins when both are set.
        if (this.uri == null || Uri.EMPTY.equals(this.uri)) {
            sb.append("mediaFD");
            sb.append(": ");
            sb.append(this.fileDescriptor);
        } else {
            sb.append("mediaUri");
            sb.append(": ");
            sb.append(this.uri);
        }
        sb.append(", ");
        Map map = this.headers;
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                sb.append((String) entry.getKey());
                sb.append(": ");
                sb.append((String) entry.getValue());
                sb.append(", ");
            }
        }
        // Every path has appended a trailing separator by now, and cutting two characters removes
        // it. Example: title a, pageUrl null, Uri x and no headers give {title: a, pageUrl: null,
        // mediaUri: x}.
        sb.setLength(sb.length() - 2);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean isLocalUri;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSource)) {
            return false;
        }
        MediaSource localMediaSource = (MediaSource) obj;
        // Titles, and then page URLs, match when both are null or equal.
        if ((localMediaSource.title == null && this.title == null) || (localMediaSource.title != null && localMediaSource.title.equals(this.title))) {
            isLocalUri = true;
        } else {
            isLocalUri = false;
        }
        if (!isLocalUri) {
            return false;
        }
        if ((localMediaSource.pageUrl == null && this.pageUrl == null) || (localMediaSource.pageUrl != null && localMediaSource.pageUrl.equals(this.pageUrl))) {
            isLocalUri = true;
        } else {
            isLocalUri = false;
        }
        if (!isLocalUri) {
            return false;
        }
        // This side's Uri picks the rule. With a Uri, only Uri equality counts; without one, the
        // descriptors must be the same object and offset and length must match. Headers and the
        // extra maps are never compared.
        if (this.uri == null || Uri.EMPTY.equals(this.uri)) {
            if (localMediaSource.fileDescriptor == this.fileDescriptor && localMediaSource.offset == this.offset && localMediaSource.length == this.length) {
                return true;
            }
            return false;
        } else if (!this.uri.equals(localMediaSource.uri)) {
            return false;
        } else {
            return true;
        }
    }
}
