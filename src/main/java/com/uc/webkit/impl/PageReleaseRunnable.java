/*
 * Runnable that leaves a detached entry alone and otherwise calls J0 on the entry's contents.
 */
package com.uc.webkit.impl;

final class PageReleaseRunnable implements Runnable 
{

	@Override
	public final void run() 
	{
		if (entry.isDetached()) 
		{
			return;
		}
		entry.isDetached();
		entry.contents.J0();
	}

	PageReleaseRunnable(TabNavigationController navigationcontroller) 
	{
		this.entry = navigationcontroller;
	}

	final TabNavigationController entry;
}
