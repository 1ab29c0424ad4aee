/*
 * Runnable that calls scrollTo on the given WebViewChromium with the x and y fixed at
 * construction.
 */
package com.uc.webkit.impl;

final class IntPairRunnable2 implements java.lang.Runnable {

	final int x;

	@Override
	public final void run() {
		webView.scrollTo(this.x, this.y);
	}

	IntPairRunnable2(WebViewChromium webviewchromium, int scrollX, int scrollY) {
		webView = webviewchromium;
		x = scrollX;
		y = scrollY;
	}

	final WebViewChromium webView;
	final int y;
}
