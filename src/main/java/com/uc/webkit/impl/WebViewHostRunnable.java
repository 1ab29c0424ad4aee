/*
 * Runnable that calls runPendingWork on the WebViewChromium it was built with.
 */
package com.uc.webkit.impl;

final class WebViewHostRunnable implements Runnable 
{

	@Override
	public final void run() 
	{
		webView.runPendingWork();
	}

	WebViewHostRunnable(WebViewChromium webviewchromium) 
	{
		this.webView = webviewchromium;
	}

	final WebViewChromium webView;
}
