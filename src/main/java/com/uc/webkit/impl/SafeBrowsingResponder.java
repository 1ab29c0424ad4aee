/*
 * Holds a callback and, on allowLoad, resolves it with a new b_2 object.
 */
package com.uc.webkit.impl;

import org.chromium.base.Callback;

public final class SafeBrowsingResponder
{

	private final Callback callback;

	public final void allowLoad()
	{
		callback.onResult(new org.chromium.android_webview.safe_browsing.b_2());
	}

	public SafeBrowsingResponder(Callback callback)
	{
		this.callback = callback;
	}
}
