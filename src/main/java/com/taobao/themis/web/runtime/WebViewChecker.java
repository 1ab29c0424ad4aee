/*
 * Reports whether a WebView is ready for a context by initialising ActivityStack with it, then
 * checking the version string it reports.
 */
package com.taobao.themis.web.runtime;

import android.content.Context;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import versioning.VersionComparator;
import activity.ActivityStack;

public final class WebViewChecker {
    @NotNull
    public static final WebViewChecker INSTANCE = new WebViewChecker();

    private WebViewChecker() {
    }

    @JvmStatic
    public static final boolean isWebViewReady(@Nullable Context context) {
        // A null context returns false before ActivityStack is initialised.
        if (context == null) {
            return false;
        }
        ActivityStack.init(context);
        String version = ActivityStack.getVersion();
        // A missing version counts as not ready.
        if (version == null) {
            return false;
        }
        // Ready only when the reported version compares above the empty one
        if (VersionComparator.compare(version, "") > 0) {
            return true;
        }
        return false;
    }
}
