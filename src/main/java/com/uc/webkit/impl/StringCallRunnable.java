/*
 * Runnable that calls findAllAsync on the given WebViewChromium with the search string stored at
 * construction.
 */
package com.uc.webkit.impl;

final class StringCallRunnable implements Runnable 
{

	@Override
	public final void run() 
	{
		webView.findAllAsync(s);
	}

	StringCallRunnable(WebViewChromium webviewchromium, String searchString) 
	{
		this.webView = webviewchromium;
		this.s = searchString;
	}

	final String s;
	final WebViewChromium webView;
}
