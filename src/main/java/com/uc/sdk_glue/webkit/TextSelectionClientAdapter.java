/*
 * Bridges the engine's TextSelectionCallback to an optional client from TextSelectionExtension,
 * forwarding each menu query, click and menu update to it. With no client it falls back to
 * defaults: the search and share items are shown, no custom menu is used, clicks report unhandled,
 * and show and position updates are dropped.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Point;
import android.graphics.Rect;

import com.uc.aosp.android.webkit.TextSelectionCallback;
import com.uc.webview.export.extension.TextSelectionExtension;

public final class TextSelectionClientAdapter implements TextSelectionCallback {

    private TextSelectionExtension.TextSelectionClient client;

    public TextSelectionClientAdapter(TextSelectionExtension.TextSelectionClient client) {
        this.client = client;
    }

    @Override
    public final boolean onSearchClicked(String text) {
        // Returning false reports the click as not handled.
        if (client == null) return false;
        return client.onSearchClicked(text);
    }

    @Override
    public final boolean shouldShowSearchItem() {
        // Defaults to true, so the search item still appears when no client is set.
        if (client == null) return true;
        return client.shouldShowSearchItem();
    }

    @Override
    public final boolean shouldShowShareItem() {
        if (client == null) return true;
        return client.shouldShowShareItem();
    }

    @Override
    public final boolean needCustomMenu() {
        if (client == null) return false;
        return client.needCustomMenu();
    }

    @Override
    public final boolean onShareClicked(String text) {
        if (client == null) return false;
        return client.onShareClicked(text);
    }

    @Override
    public final void showSelectionMenu(boolean show) {
        if (client != null) {
            client.showSelectionMenu(show);
        }
    }

    @Override
    public final void onUpdateMenuPosition(Point start, Point end, Rect offset, Rect content) {
        if (client != null) {
            client.onUpdateMenuPosition(start, end, offset, content);
        }
    }

}
