/*
 * Callable whose call passes the stored flag to WebViewChromium.setDomStorage and returns that
 * method's result.
 */
package com.uc.webkit.impl;

import java.util.concurrent.Callable;

final class BooleanCallCallable implements Callable
{
	final boolean enabled;

	@Override
	public final Object call() 
	{
		return webView.setDomStorage(enabled);
	}

	BooleanCallCallable(WebViewChromium webviewchromium, boolean enabled) 
	{
		this.webView = webviewchromium;
		this.enabled = enabled;
	}

	final WebViewChromium webView;
}
