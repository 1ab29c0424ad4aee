/*
 * Supplies default answers for web view events and queries. Most handlers do nothing, and lookups
 * return null, 0, false or an empty string. The form-data prompts answer their callback at once
 * and the SSL handler cancels, so nothing is left waiting. No method is final, so a subclass can
 * replace any of them.
 */
package com.uc.webkit;

import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.SslErrorHandler;
import com.uc.webkit.impl.NavigationItemWrapper;

import java.util.HashMap;

public class WebViewDefaults {

    public void closeColorChooser() {
        
    }

    public void onFirstVisuallyNonEmptyDraw() {
        
    }

    public void release() {
        
    }

    public boolean hideSoftKeyboard() {
        // Reports false: no keyboard was hidden.
        return false;
    }

    public void onPageCustomInfo(String keywords) {
        
    }

    public void updateDimensions(int x, int y) {
        
    }

    public void onFirstLayoutFinished(String url) {
        
    }

    public String populateErrorPageForHttpStatusError(String url, int statusCode) {
        return null;
    }

    /**
     * Like the HTTP-status variant, this returns null for every url, code and description.
     */
    public String populateErrorPage(String url, int errorCode, String description) {
        return null;
    }

    public String getCachedFilePath(String url) {
        return null;
    }

    public void onPageUIControlParamsChanged(HashMap params) {
        
    }

    /**
     * Returns null for every argument combination; no container is created.
     */
    public NavigationHost createEmbedViewContainer(int one, int two, int three, String four, String[] five, String[] seven) {
        return null;
    }

    public int getTitlebarHeight() {
        return 0;
    }

    /**
     * Returning false leaves the callback uncalled; displaySoftKeyboard below does the same.
     */
    public boolean openColorChooser(int type, ValueCallback callback) {
        return false;
    }

    public boolean displaySoftKeyboard(String url, int type, ValueCallback callback) {
        return false;
    }

    public void onContentSizeChanged(int oldWidth, int oldHeight, int width, int height) {
        
    }

    public void onWebViewEvent(int type, Object data) {
        
    }

    public void onSaveFormDataPrompt(int enabled, String key, String value, String extra, ValueCallback callback) {
        // Denies at once so the caller is never left waiting; callback must not be null.
        callback.onReceiveValue(Boolean.FALSE);
    }

    public void onFillFormDataPrompt(String[] keys, String[] values, ValueCallback callback) {
        // Answers the prompt immediately with 0; callback must not be null.
        callback.onReceiveValue(0);
    }

    /**
     * Every SSL error is cancelled, so no certificate problem proceeds by default; handler must
     * not be null.
     */
    public void onSslError(SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onNewHistoryItem(NavigationItemWrapper item) {
        
    }

    public void onHistoryIndexChanged(NavigationItemWrapper item, int index) {
        
    }

    public void onGpuProcessGone(int state) {
        
    }

    /**
     * Returns Boolean.FALSE as an Object and never calls the callback.
     */
    public Object onMediaMessage(int type, Object data, ValueCallback callback) {
        return Boolean.FALSE;
    }

    public void onPageStartedEx(String url) {
        
    }

    public void onDidBlockNavigation(String blockedUrl, String initiatorUrl, int blockReason) {
        
    }

    /**
     * Returns an empty string, not null, for every command, url and args.
     */
    public String onJsCommand(String command, String url, String[] args) {
        return "";
    }

    /**
     * Also an empty string rather than null, for any type and url.
     */
    public String getInjectJSContent(int type, String url) {
        return "";
    }

    public void setScrollPosition(int x, int y) {
        
    }

    public void didOverscroll(int one, int two) {
        
    }
}
