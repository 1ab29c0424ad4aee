/*
 * Presents the engine's FileChooserDelegate as WebChromeClient.FileChooserParams by forwarding
 * createIntent and the five getters to it unchanged. Nothing is cached, so every call reads the
 * delegate's current answer.
 */
package com.uc.sdk_glue.webkit;

import android.content.Intent;

import com.uc.aosp.android.webkit.FileChooserDelegate;
import com.uc.webview.export.WebChromeClient;

final class FileChooserParamsAdapter extends WebChromeClient.FileChooserParams
{
    /**
     * Not null-checked, so a null delegate from the constructor makes each method throw
     * NullPointerException.
     */
    private FileChooserDelegate params;

    FileChooserParamsAdapter(FileChooserDelegate paramsDelegate)
    {
        super();
        this.params = paramsDelegate;
    }

    @Override
    public final Intent createIntent() {
        return this.params.createIntent();
    }

    @Override
    public final String[] getAcceptTypes() {
        return this.params.getAcceptTypes();
    }

    @Override
    public final String getFilenameHint() {
        return this.params.getFilenameHint();
    }

    @Override
    public final int getMode() {
        return this.params.getMode();
    }

    @Override
    public final CharSequence getTitle() {
        return this.params.getTitle();
    }

    @Override
    public final boolean isCaptureEnabled() {
        return this.params.isCaptureEnabled();
    }
}
