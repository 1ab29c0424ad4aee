package com.uc.webkit;

import android.net.http.SslError;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.SslErrorHandler;
import com.uc.webkit.impl.NavigationItemWrapper;

import java.util.HashMap;

/**
 * Inert default for every hook: methods do nothing or return a fixed value, and callbacks are
 * answered at once.
 */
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

    public void onPageCustomInfo(String holder) {
        
    }

    public void updateDimensions(int one, int two) {
        
    }

    public void onFirstLayoutFinished(String holder) {
        
    }

    public String populateErrorPageForHttpStatusError(String holder, int one) {
        return null;
    }

    public String populateErrorPage(String holder, int one, String two) {
        return null;
    }

    public String getCachedFilePath(String holder) {
        return null;
    }

    public void onPageUIControlParamsChanged(HashMap holder) {
        
    }

    public NavigationHost createEmbedViewContainer(int one, int two, int three, String four, String[] five, String[] seven) {
        return null;
    }

    public int getTitlebarHeight() {
        return 0;
    }

    public boolean openColorChooser(int one, ValueCallback two) {
        return false;
    }

    public boolean displaySoftKeyboard(String one, int two, ValueCallback three) {
        return false;
    }

    public void onContentSizeChanged(int one, int two, int three, int four) {
        
    }

    public void onWebViewEvent(int one, Object two) {
        
    }

    public void onSaveFormDataPrompt(int one, String two, String three, String four, ValueCallback five) {
        // Denies at once so the caller is never left waiting; five must not be null.
        five.onReceiveValue(Boolean.FALSE);
    }

    public void onFillFormDataPrompt(String[] one, String[] two, ValueCallback three) {
        // Answers the prompt immediately with 0; three must not be null.
        three.onReceiveValue(0);
    }

    public void onSslError(SslErrorHandler one, SslError two) {
        // Every SSL error is refused by cancelling the request.
        one.cancel();
    }

    public void onNewHistoryItem(NavigationItemWrapper holder) {
        
    }

    public void onHistoryIndexChanged(NavigationItemWrapper holder, int one) {
        
    }

    public void onGpuProcessGone(int holder) {
        
    }

    public Object onMediaMessage(int one, Object two, ValueCallback three) {
        // Returns Boolean.FALSE rather than null, so callers can cast without a null check.
        return Boolean.FALSE;
    }

    public void onPageStartedEx(String holder) {
        
    }

    public void onDidBlockNavigation(String one, String two, int three) {
        
    }

    public String onJsCommand(String one, String two, String[] three) {
        // Returns an empty string, never null.
        return "";
    }

    public String getInjectJSContent(int one, String two) {
        // Returns an empty string, never null.
        return "";
    }

    public void setScrollPosition(int one, int two) {
        
    }

    public void didOverscroll(int one, int two) {
        
    }
}
