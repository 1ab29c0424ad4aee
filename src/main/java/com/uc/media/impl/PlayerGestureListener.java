/*
 * Turns scroll gestures on the player overlay into brightness, volume and seek adjustments. onDown
 * clears the owner's gestureMode and records the touch start. The first dominant scroll direction
 * then picks a mode through beginGesture: 1 for brightness on the left half, 2 for volume on the
 * right half, 3 for a forward seek and 4 for a backward seek. Later scroll events feed the
 * matching adjust method. gestureMode lives on the owner, and -1 marks a touch that is ignored
 * until the next onDown. finishGesture commits brightness or a seek, resets the mode and schedules
 * a message on the owner's handler.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uc.media.MediaControllerBridge;
import com.uc.media.util.DensityUtil;
import com.uc.media.util.ScreenUtil;

/**
 * EventSender手势管理类
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final MediaControlOverlay owner;
	private int screenWidth, screenHeight;
	private float downX, downY;
	private float curX, curY;
	private float prevX, prevY;
	/**
	 * seekStartPos is the position, in ms, where the current drag direction started; seekTargetPos
	 * is where the drag currently points.
	 */
	private int seekStartPos, seekTargetPos;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Volume and brightness as fractions from 0 to 1; volumeStartFrac is the level at the start of
     * the current drag direction.
     */
    private float volumeStartFrac, volumeFrac;
    private float brightnessFrac;

    PlayerGestureListener(MediaControlOverlay owner)
    {
    	super();
    	this.owner = owner;
		DisplayMetrics dm = owner.context.getResources().getDisplayMetrics(); 
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
    }
    
    @Override
    public final boolean onDown(MotionEvent e)
    {
    	owner.gestureMode = 0;
		// Screen size is re-read on every touch so a rotation is picked up. Non-positive sizes
		// fall back to 2000 so that later divisions by width or height never divide by zero.
		DisplayMetrics dm = owner.context.getResources().getDisplayMetrics(); 
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		if (screenWidth <= 0)
			screenWidth = 2000;
		if (screenHeight <= 0)
			screenHeight = 2000;
		prevX = curX = downX = e.getRawX();
		prevY = curY = downY = e.getRawY();
    	return false;
    }
    
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
    	// A rejected touch (-1) stays rejected for every later scroll event until onDown resets
    	// it.
    	if (owner.gestureMode == -1)
    		return false;
    	if (e1 == null || e2 == null)
    		return false;
    	
    	// A touch starting within 2 px of the long-side edge (the right edge in landscape, the
    	// bottom edge in portrait) is rejected for the whole touch.
    	if (screenWidth > screenHeight)
    	{
    		if (screenWidth - downX <= 2)
    		{//踢除横屏情况下手势起点在右方边界的情况(相对于竖屏的上方边界)
    			owner.gestureMode = -1;
    			return false;
    		}
    	}
    	else
    	{
    		if (screenHeight - downY <= 2)
    		{//踢除竖屏情况下手势起点在下方边界的情况
    			owner.gestureMode = -1;
    			return false;
    		}
    	}
    		
    	curX = e2.getRawX();
    	curY = e2.getRawY();
    	float offsetX = curX - downX;
    	float offsetY = curY - downY;
    	
    	//调整或补偿起点
    	switch (owner.gestureMode)
    	{
    	case 1:
    		// True when the finger has turned back towards the start point. The anchor then moves
    		// to the turning point and the current brightness becomes the new base, so the change
    		// is measured from where the direction flipped.
    		if ((curY > prevY && curY < downY) || (curY > downY && curY < prevY))
    		{//上一滑方向与即将到来的方向相反
        		downX = prevX;
        		downY = prevY;
        		MediaControlOverlay.maxBrightnessLimit = brightnessFrac;
        		offsetY = curY - downY;
    		}
    		// Vertical travel is scaled by 5/4 of the screen height. On a 2000 px tall screen, an
    		// 800 px upward swipe gives 800/2000*5/4 = 0.5, added to the base.
    		adjustBrightness(-offsetY / screenHeight * 5/4);
    		break;
    	case 2:
    		if ((curY > prevY && curY < downY) || (curY > downY && curY < prevY))
    		{//上一滑方向与即将到来的方向相反
        		downX = prevX;
        		downY = prevY;
        		// Same turning-point rebase as for brightness, with the current volume as the new
        		// base.
        		volumeStartFrac = volumeFrac;
        		offsetY = curY - downY;
    		}
    		adjustVolume(-offsetY / screenHeight * 5/4);
    		break;
    	case 3: //向右slide，快进
    		if (curX < prevX)
    		{//方向相反，改为快退，起点重新设置为当前坐标
    			owner.anchorView.loadIcon("fb");
    			owner.gestureMode = 4;
        		downX = prevX;
        		downY = prevY;
        		// Continuing from the position already reached keeps the seek target from jumping
        		// back when the direction flips.
        		seekStartPos = seekTargetPos;
        		offsetX = curX - downX;
    		}
    		adjustSeek(offsetX / screenWidth);
    		break;
    	case 4: //向左slide，快退
    		if (curX > prevX)
    		{//方向相反，改为快进，起点重新设置为当前坐标
    			owner.anchorView.loadIcon("ff");
    			owner.gestureMode = 3;
        		downX = prevX;
        		downY = prevY;
        		seekStartPos = seekTargetPos;
        		offsetX = curX - downX;
    		}
    		adjustSeek(offsetX / screenWidth);
    		break;
    	default: //初始
    		// No gesture starts when both offsets are equal, and a horizontal move with no change
    		// from the previous x leaves the mode at 0.
    		if (Math.abs(offsetX) > Math.abs(offsetY))
    		{
    			float offsetXFrac = offsetX / screenWidth;
    			if (curX > prevX)
    			{
    				if (beginGesture(3) == false)
    					return false;
    				adjustSeek(offsetXFrac);
    			}
    			else if (curX < prevX)
    			{
    				if (beginGesture(4) == false)
    					return false;
    				adjustSeek(offsetXFrac);
    			}
    		}
    		else if (Math.abs(offsetX) < Math.abs(offsetY))
    		{
    			float offsetYFrac = -offsetY / screenWidth;
    			// The side is chosen by comparing the start event's view-relative x with half the
    			// screen width.
    			if (screenWidth / 2 >= e1.getX())
    			{
    				if (beginGesture(1) == false)
    					return false;
    				adjustBrightness(offsetYFrac);
    			}
    			else
    			{
    				if (beginGesture(2) == false)
    					return false;
    				adjustVolume(offsetYFrac);
    			}
    		}
    	}
    	// prev holds the last processed point for the direction checks above.
    	prevX = curX;
    	prevY = curY;
    	return true;
    }

    final boolean beginGesture(int beginGesture)
	{
		// Setting -1 first means any early return of false below leaves the touch rejected instead
		// of retrying on the next scroll.
		owner.gestureMode = -1;
		
		// The indicator view is created once, sized from 130 and 46 through DensityUtil.a and
		// centred in the root layout, then reused for later gestures.
		if (owner.anchorView == null)
		{
			owner.anchorView = new ErrorView(owner.context);
			int l = DensityUtil.a(owner.context, 130.0f);
			int h = DensityUtil.a(owner.context, 46.0f);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(l, h);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			owner.rootLayout.addView(owner.anchorView, lp);
		}
		owner.anchorView.setVisibility(View.INVISIBLE);
		MediaControlOverlay.hideControlViews(owner);
		switch (beginGesture)
		{
		case 1:
			// Both values are filled from ScreenUtil.c only while they are still negative, so
			// later gestures keep building on the stored limit.
			if (MediaControlOverlay.maxBrightnessLimit < 0)
				MediaControlOverlay.maxBrightnessLimit = ScreenUtil.c(owner.context);
			if (owner.savedBrightness < 0)
				owner.savedBrightness = ScreenUtil.c(owner.context);
			brightnessFrac = MediaControlOverlay.maxBrightnessLimit;
			owner.anchorView.loadIcon("bn");
			break;
		case 2:
			// The AudioManager and the maximum music volume are looked up once. A non-positive
			// maximum falls back to 10 so the fractions can divide by it, and if no AudioManager
			// can be obtained the gesture is refused.
			if (audioManager == null)
			{
		        try
		        {
	        		audioManager = (AudioManager)owner.context.getSystemService(Context.AUDIO_SERVICE);
	        		if (audioManager != null)
	        		{
	        			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	        			if (maxVolume <= 0)
	        				maxVolume = 10;
	        		}
		        }
		        catch (Throwable ignored)
		        {}
		        if (audioManager == null)
		        	return false;
			}
	        try
	        {
	        	// Reads the current music volume as a fraction, so 6 of 15 gives 0.4; if the read
	        	// throws, the previous fractions are kept.
	        	volumeStartFrac = volumeFrac = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f / maxVolume;
	        }
	        catch (Throwable ignored)
	        {}
	        owner.anchorView.loadIcon("volumeOn");
			break;
		case 3:
			// Seeking needs a positive duration; both positions start at the current playback
			// position.
			if (owner.duration > 0)
			{
				owner.anchorView.loadIcon("ff");
				seekStartPos = seekTargetPos = owner.position;
			}
			else
				return false;
			break;
		case 4:
			if (owner.duration > 0)
			{
				owner.anchorView.loadIcon("fb");
				seekStartPos = seekTargetPos = owner.position;
			}
			else
				return false;
			break;
		default:
			break;
		}
		owner.gestureMode = beginGesture;
		MediaControlOverlay.showAnchorView(owner);
		return true;
	}
    
    private void adjustSeek(float offsetXFrac)
    {
    	int range;
    	// A full screen width maps to a seek range: one hour for media longer than an hour, the
    	// whole duration from 1 to 60 minutes, and one minute for shorter media. For example, a
    	// 600000 ms video and a quarter-width swipe give 150000 ms.
    	if (owner.duration > 3600 * 1000)
    		range = 60 * 60 * 1000;
    	else if (owner.duration >= 60 * 1000)
    		range = owner.duration;
    	else
    		range = 60 * 1000;
    	
    	int offset = (int)(range * offsetXFrac);
    	seekTargetPos = seekStartPos + offset;
    	// The target is clamped to 0..duration, so on a 30 s clip a full-width swipe asking for 60
    	// s stops at 30000.
    	if (seekTargetPos < 0)
    		seekTargetPos = 0;
    	else if (seekTargetPos > owner.duration)
    		seekTargetPos = owner.duration;
		owner.anchorView.titleView.setText(DensityUtil.b(seekTargetPos));
    }
    
    private void adjustVolume(float offset)
    {
        volumeFrac = volumeStartFrac + offset;
        if (volumeFrac < 0)
            volumeFrac = 0f;
        else if (volumeFrac > 1f)
            volumeFrac = 1f;
        
        // The stream level is truncated, so 0.55 of a maximum of 15 sets level 8, and flags 0
        // requests no volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(volumeFrac * maxVolume), 0);
		owner.anchorView.titleView.setText((int)(volumeFrac * 100) + "%");
		// While the owner is muted, each volume change also sends setMuted to the owner's
		// listener.
		if (owner.muted)
			((MediaControllerBridge)owner.listener).a("setMuted", 0, 0, null);
    }

    private void adjustBrightness(float offset)
    {
        // The base is the static maxBrightnessLimit, which finishGesture and direction reversals
        // update, so it carries across gestures and across overlay instances.
        brightnessFrac = MediaControlOverlay.maxBrightnessLimit + offset;
        if (brightnessFrac < 0f)
        	brightnessFrac = 0f;
        else if (brightnessFrac > 1f)
        	brightnessFrac = 1f;
        ScreenUtil.a(owner.context, brightnessFrac);
		owner.anchorView.titleView.setText((int)(brightnessFrac * 100) + "%");
    }
	
	static boolean finishGesture(PlayerGestureListener gesturer)
	{
		// Returns false both when no gesture is active (0) and for a rejected touch (-1).
		if (gesturer.owner.gestureMode <= 0)
			return false;
		
		switch (gesturer.owner.gestureMode)
		{
		case 1:
			MediaControlOverlay.maxBrightnessLimit = gesturer.brightnessFrac;
			break;
		case 3:
		case 4:
			// A seek is sent to the listener only with a positive duration and a target within
			// 0..duration. Volume needs no commit here because adjustVolume already applied it.
			if (gesturer.owner.duration > 0 && gesturer.seekTargetPos >= 0 && gesturer.seekTargetPos <= gesturer.owner.duration)
				((MediaControllerBridge)gesturer.owner.listener).a("seekTo", gesturer.seekTargetPos, 0, null);
			break;
		}
		gesturer.owner.gestureMode = 0;
		gesturer.owner.handler.sendEmptyMessageDelayed(3, 1000);
		return true;
	}
}
