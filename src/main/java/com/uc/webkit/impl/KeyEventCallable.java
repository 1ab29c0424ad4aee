/*
 * Callable that passes the stored KeyEvent to WebViewChromium.onKeyDown and returns its result, so
 * the call can be submitted wherever a Callable is expected.
 */
package com.uc.webkit.impl;

import android.view.KeyEvent;

import java.util.concurrent.Callable;

final class KeyEventCallable implements Callable
{
	final KeyEvent event;

	@Override
	public final Object call() 
	{
		return webView.onKeyDown(event);
	}

	KeyEventCallable(WebViewChromium webviewchromium, KeyEvent keyevent) 
	{
		this.webView = webviewchromium;
		this.event = keyevent;
	}

	final WebViewChromium webView;
}
