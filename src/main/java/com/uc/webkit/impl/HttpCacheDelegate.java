/*
 * Implements HttpCacheManager by forwarding each call, with the same arguments, to the
 * BrowserCacheController given to the constructor. It adds no checks, state or threading of its
 * own, so callers see the controller's behaviour on null, empty or failing input.
 */
package com.uc.webkit.impl;

import android.webkit.ValueCallback;

final class HttpCacheDelegate implements com.uc.aosp.android.webkit.HttpCacheManager
{

	@Override
	public final void setCacheOption(String option)
	{
		delegate.setCacheOption(option);
	}

	@Override
	public final void clearDnsCache(String host)
	{
		delegate.clearDnsCache(host);
	}

	@Override
	public final void clearHttpCache(Runnable r)
	{
		delegate.clearHttpCache(r);
	}

	@Override
	public final void computeHttpCacheSize(ValueCallback valuecallback)
	{
		delegate.computeHttpCacheSize(valuecallback);
	}

	@Override
	public final void deleteWebStorageData(String origin, Runnable r)
	{
		delegate.deleteWebStorageData(origin, r);
	}

	@Override
	public final void getResourceFromHttpCache(String url, ValueCallback valuecallback)
	{
		delegate.getResourceFromHttpCache(url, valuecallback);
	}

	@Override
	public final void removeResourcesFromHttpCache(String urls[], Runnable r)
	{
		delegate.removeResourcesFromHttpCache(urls, r);
	}

	@Override
	public final void setHttpCacheMaxSize(int maxSize, ValueCallback valuecallback)
	{
		delegate.setHttpCacheMaxSize(maxSize, valuecallback);
	}

	HttpCacheDelegate(BrowserCacheController browsercachecontroller)
	{
		delegate = browsercachecontroller;
	}

	/**
	 * Set once at construction and read by all eight forwarding methods.
	 */
	final BrowserCacheController delegate;
}
