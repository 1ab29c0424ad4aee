/*
 * Exposes the engine's NavigationList as the exported WebBackForwardList. Each item getter wraps
 * the entry in a new WebHistoryItemAdapter, so two calls for the same entry give different
 * objects.
 */
package com.uc.sdk_glue.webkit;

import com.uc.webkit.impl.NavigationList;
import com.uc.webview.export.WebBackForwardList;
import com.uc.webview.export.WebHistoryItem;

public final class WebBackForwardListAdapter extends WebBackForwardList {
    private NavigationList backForwardList;

    public WebBackForwardListAdapter(NavigationList backForwardList) {
        this.backForwardList = backForwardList;
    }

    @Override
    public final int getCurrentIndex() {
        // A missing or empty list reports index -1 without asking the list.
        if (backForwardList != null && backForwardList.getSize() > 0) return backForwardList.getCurrentIndex();
        return -1;
    }

    @Override
    public final WebHistoryItem getCurrentItem() {
        // A missing or empty list gives null instead of an adapter around nothing.
        if (backForwardList != null && backForwardList.getSize() > 0) return new WebHistoryItemAdapter(backForwardList.getCurrentItem());
        return null;
    }

    @Override
    public final WebHistoryItem getItemAtIndex(int index) {
        if (backForwardList != null && backForwardList.getSize() > 0) return new WebHistoryItemAdapter(backForwardList.getItemAtIndex(index));
        return null;
    }

    @Override
    public final int getSize() {
        // Unlike the other methods, only a missing list gives -1 here; an empty list reports its
        // size of 0.
        if (backForwardList != null) return backForwardList.getSize();
        return -1;
    }

}
