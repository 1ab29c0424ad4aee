/*
 * Lazily creates one shared WebViewFactoryImpl and hands it out as the WebKitFactory from
 * getInstance; subclasses supply setListener.
 */
package com.uc.webkit;

import com.uc.webkit.impl.WebViewFactoryImpl;

public abstract class WebKitFactory {

    private static volatile WebViewFactoryImpl instance = null;

    protected WebKitFactory() {
    }

    public abstract void setListener(WebViewCallback callback);

    public static WebKitFactory getInstance() {
        // The second null check under the lock stops racing threads from each creating an
        // instance, and volatile lets the unlocked read see a fully built object.
        if (instance == null) {
            synchronized (WebKitFactory.class) {
                if (instance == null) {
                    instance = new WebViewFactoryImpl();
                }
            }
        }
        return instance;
    }

}
