/*
 * Wraps an engine hit-test result for the app-facing interface, forwarding each query to the
 * MessageUtil delegate. The four image queries first check the owning WebViewAdapter2's settings:
 * while network images are blocked they report false without consulting the delegate, and when no
 * settings adapter exists they fall through to it. invoke answers null for every method id.
 */
package com.uc.sdk_glue.webkit;

import android.graphics.Rect;

import com.uc.aosp.android.webkit.MessageUtil;
import com.uc.webview.internal.interfaces.IEnhancedHitTestResult;

final class EnhancedHitTestResultAdapter implements IEnhancedHitTestResult
{

	/**
	 * The settings are read on every image query rather than cached, so a change to network-image
	 * blocking applies to results already handed out.
	 */
	final WebViewAdapter2 outer;
    private MessageUtil delegate;

    public EnhancedHitTestResultAdapter(WebViewAdapter2 outer, MessageUtil message_info)
    {
    	this.outer = outer;
        this.delegate = message_info;
    }

    @Override
    public boolean canEnterPictureMode()
    {
    	// Example: with settingsAdapter non-null and getBlockNetworkImage true, this returns false
    	// even if the delegate would answer true.
    	if (outer.settingsAdapter == null ? false : outer.settingsAdapter.getBlockNetworkImage())
    		return false;
        return this.delegate.canEnterPictureMode();
    }

    @Override
    public boolean hasImage()
    {
    	if (outer.settingsAdapter == null ? false : outer.settingsAdapter.getBlockNetworkImage())
    		return false;
        return this.delegate.hasImage();
    }

    @Override
    public boolean imageIsLoaded()
    {
    	if (outer.settingsAdapter == null ? false : outer.settingsAdapter.getBlockNetworkImage())
    		return false;
        return this.delegate.imageIsLoaded();
    }

    @Override
    public boolean imageIsVisible()
    {
    	if (outer.settingsAdapter == null ? false : outer.settingsAdapter.getBlockNetworkImage())
    		return false;
        return this.delegate.imageIsVisible();
    }

    @Override
    public String getAnchorText()
    {
        return this.delegate.getAnchorText();
    }

    @Override
    public Rect getBoundingClientRect()
    {
        return this.delegate.getBoundingClientRect();
    }

    @Override
    public String getExtra()
    {
        return this.delegate.getExtra();
    }

    @Override
    public String getImageUrl()
    {
        return this.delegate.getImageUrl();
    }

    @Override
    public String getLinkUrl()
    {
        return this.delegate.getLinkUrl();
    }

    @Override
    public int getType()
    {
        return this.delegate.getType();
    }

    @Override
    public Object invoke(int methodId, Object[] methodArgs)
    {
        return null;
    }
}
