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

    public void init() {
        
    }

    public void onPause() {
        
    }

    public void release() {
        
    }

    public boolean isEnabled() {
        // Reports disabled, so callers gating on this skip the other hooks.
        return false;
    }

    public void load(String holder) {
        
    }

    public void updateDimensions(int one, int two) {
        
    }

    public void removeItem(String holder) {
        
    }

    public String lookupValue(String holder, int one) {
        return null;
    }

    public String formatValue(String holder, int one, String two) {
        return null;
    }

    public String resolveUrl(String holder) {
        return null;
    }

    public void setHeaders(HashMap holder) {
        
    }

    public NavigationHost createResponse(int one, int two, int three, String four, String[] five, String[] seven) {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public boolean tryRequest(int one, ValueCallback two) {
        return false;
    }

    public boolean tryLoad(String one, int two, ValueCallback three) {
        return false;
    }

    public void setBounds(int one, int two, int three, int four) {
        
    }

    public void setProperty(int one, Object two) {
        
    }

    public void requestPermission(int one, String two, String three, String four, ValueCallback five) {
        // Denies at once so the caller is never left waiting; five must not be null.
        five.onReceiveValue(Boolean.FALSE);
    }

    public void onFileChooser(String[] one, String[] two, ValueCallback three) {
        // Answers the chooser immediately with 0; three must not be null.
        three.onReceiveValue(0);
    }

    public void onSslError(SslErrorHandler one, SslError two) {
        // Every SSL error is refused by cancelling the request.
        one.cancel();
    }

    public void attach(NavigationItemWrapper holder) {
        
    }

    public void attachWithMode(NavigationItemWrapper holder, int one) {
        
    }

    public void onStateChanged(int holder) {
        
    }

    public Object dispatchCommand(int one, Object two, ValueCallback three) {
        // Returns Boolean.FALSE rather than null, so callers can cast without a null check.
        return Boolean.FALSE;
    }

    public void evaluateScript(String holder) {
        
    }

    public void recordEvent(String one, String two, int three) {
        
    }

    public String getAppInfo(String one, String two, String[] three) {
        // Returns an empty string, never null.
        return "";
    }

    public String getLocalizedString(int one, String two) {
        // Returns an empty string, never null.
        return "";
    }

    public void setScrollPosition(int one, int two) {
        
    }

    public void setSize(int one, int two) {
        
    }
}
