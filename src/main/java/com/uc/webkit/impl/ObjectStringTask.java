/*
 * Runnable that holds an object and a name and, when run, calls owner.addJavascriptObject with
 * them in that order; no result comes back to the caller.
 */
package com.uc.webkit.impl;

final class ObjectStringTask implements Runnable {
    final WebViewChromium owner;
    final Object value;
    final String key;

    ObjectStringTask(WebViewChromium sObjectStringRunner, Object sObject2, String sInterfaceName)
    {
        owner = sObjectStringRunner;
        value = sObject2;
        key = sInterfaceName;
    }

    @Override
    public final void run() {
        owner.addJavascriptObject(value, key);
    }
}
