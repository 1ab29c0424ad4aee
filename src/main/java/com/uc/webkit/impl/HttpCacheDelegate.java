package com.uc.webkit.impl;

import android.webkit.ValueCallback;

/**
 * Forwards every HttpCacheManager call unchanged to one BrowserCacheController. No argument checks
 * or threading are added, so null arguments and callback timing follow whatever the controller
 * does.
 */
final class HttpCacheDelegate implements com.uc.aosp.android.webkit.HttpCacheManager
{

	@Override
	public final void setCacheOption(String s)
	{
		delegate.setCacheOption(s);
	}

	@Override
	public final void clearDnsCache(String s)
	{
		delegate.clearDnsCache(s);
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
	public final void deleteWebStorageData(String s, Runnable r)
	{
		delegate.deleteWebStorageData(s, r);
	}

	@Override
	public final void getResourceFromHttpCache(String s, ValueCallback valuecallback)
	{
		delegate.getResourceFromHttpCache(s, valuecallback);
	}

	@Override
	public final void removeResourcesFromHttpCache(String as[], Runnable r)
	{
		delegate.removeResourcesFromHttpCache(as, r);
	}

	@Override
	public final void setHttpCacheMaxSize(int i, ValueCallback valuecallback)
	{
		delegate.setHttpCacheMaxSize(i, valuecallback);
	}

	HttpCacheDelegate(BrowserCacheController browsercachecontroller)
	{
		delegate = browsercachecontroller;
	}

	final BrowserCacheController delegate;
}
