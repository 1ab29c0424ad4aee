/*
 * Root view of the media overlay that reacts only while the owner is in full screen. On API 27 or
 * later, a configuration change posts message 4 to the owner's handler after 300 ms when
 * ScreenUtil.b returns true. Visibility changes switch between the overlay's adjusted brightness
 * and its restored brightness.
 */
package com.uc.media.impl;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.media.util.ScreenUtil;

final class PlayerRootLayout extends RelativeLayout
{
	final MediaControlOverlay owner;
	
	public PlayerRootLayout(MediaControlOverlay owner, Context context)
	{
		super(context);
		this.owner = owner;
	}
	
    @Override
    protected final void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	if (owner.fullScreen == false || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1)
    		return;
    	
    	if (ScreenUtil.b(owner.context))
    	{
			Handler h = owner.handler;
			h.sendEmptyMessageDelayed(4, 300);
    	}
    }
    
    @Override
    protected final void onVisibilityChanged(View changedView, int visibility)
    {
    	super.onVisibilityChanged(changedView, visibility);
    	if (owner.fullScreen == false)
    		return;
    	
    	if (visibility == View.VISIBLE)
    		MediaControlOverlay.adjustBrightness(owner);
    	else
    		MediaControlOverlay.restoreBrightness(owner);
    }
}
