/*
 * Callable that stores a bitmap config, width, height and ValueCallback at construction. When call
 * runs, it passes them to WebViewChromium.captureBitmap and returns whatever that method returns.
 * The callback is handed through unchanged.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import java.util.concurrent.Callable;

final class BitmapCaptureCallable implements Callable
{
	final Bitmap.Config config;
	final int width;
	final int height;
	final ValueCallback callback;

	@Override
	public final Object call() 
	{
		return webView.captureBitmap(config, width, height, callback);
	}

	BitmapCaptureCallable(WebViewChromium webviewchromium, Bitmap.Config config1, int width, int height, ValueCallback valuecallback) 
	{
		this.webView = webviewchromium;
		this.config = config1;
		this.width = width;
		this.height = height;
		this.callback = valuecallback;
	}

	final WebViewChromium webView;
}
