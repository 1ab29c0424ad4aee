/*
 * Presents a core navigation entry as an export WebHistoryItem, reading favicon, URLs and title
 * from the wrapped NavigationItemWrapper on each call. A null wrapped item makes every getter
 * return null instead of throwing.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Bitmap;

import com.uc.webkit.impl.NavigationItemWrapper;
import com.uc.webview.export.WebHistoryItem;

public final class WebHistoryItemAdapter extends WebHistoryItem {
    private NavigationItemWrapper item;

    public WebHistoryItemAdapter(NavigationItemWrapper navigationItemWrapper) {
        this.item = navigationItemWrapper;
    }

    @Override
    public final Bitmap getFavicon() {
        return this.item != null ? this.item.getFavicon() : null;
    }

    @Override
    public final String getOriginalUrl() {
        return this.item != null ? this.item.getOriginalUrl() : null;
    }

    @Override
    public final String getTitle() {
        return this.item != null ? this.item.getTitle() : null;
    }

    @Override
    public final String getUrl() {
        return this.item != null ? this.item.getUrl() : null;
    }

}
