/*
 * Adapts a VisualStateListener to AwContents.VisualStateCallback: when a(requestId) is invoked,
 * the same id is forwarded to the listener's onComplete.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents;

final class VisualStateCallbackAdapter extends AwContents.VisualStateCallback
{

	final com.uc.aosp.android.webkit.VisualStateListener callback;

	@Override
	public final void a(long requestId) 
	{
		callback.onComplete(requestId);
	}

	VisualStateCallbackAdapter(com.uc.aosp.android.webkit.VisualStateListener listener) 
	{
		this.callback = listener;
	}
}
