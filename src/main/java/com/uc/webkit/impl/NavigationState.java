/*
 * Holds one tab's saved navigation entry: the urls, the title, opaque saved-state bytes, the POST
 * flag, the page scale, a mode number and an int page id. A fresh entry derives its id from its
 * own fields and a shared counter, while an entry rebuilt from a Bundle takes its id from the
 * bundle.
 */
package com.uc.webkit.impl;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

final class NavigationState {

    /**
     * Shared by every instance and starts at 1, so each new entry adds a different counter value
     * to its id string.
     */
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    public String url;
    public String originalUrl;
    public String title;
    public byte[] opaque;
    public boolean post;
    public float pageScale;
    public int bizMode;
    public final int pageId;

    public NavigationState(final String url, final boolean post, final int bizMode) {
        this.pageScale = 1.0f;
        this.url = url;
        this.originalUrl = url;
        this.post = post;
        this.bizMode = bizMode;
        this.pageId = computeId();
    }

    private int computeId() {
        final StringBuilder sb = new StringBuilder();
        sb.append((this.post ? "1" : "0")).append("@").
                append(TextUtils.isEmpty(this.url) ? String.valueOf(this.hashCode()) : this.url)
                .append("@").append(sNextId.getAndIncrement());
        return sb.toString().hashCode();
    }

    public NavigationState(Bundle bundle, final boolean skipOpaque) {
        this.post = (0 != bundle.getInt("IsPost", 0));
        byte[] clone;
        if (skipOpaque) {
            clone = null;
        }
        else {
            clone = bundle.getByteArray("Opaque");
        }
        this.opaque = clone;
        this.originalUrl = bundle.getString("OriginalUrl");
        this.pageScale = bundle.getFloat("PageScale", 1.0f);
        this.title = bundle.getString("Title");
        this.url = bundle.getString("Url");
        // A missing key yields 0, and the id is not recomputed on restore.
        this.pageId = bundle.getInt("PageId");
        this.bizMode = bundle.getInt("BizMode");
    }
}
