/*
 * Builds the overlay's bottom control bar and keeps it in step with the owning
 * MediaControlOverlay. The constructor lays out a header row above a seek bar, on a gradient that
 * darkens towards the bottom. The header row holds the time text, a weighted spacer, then the
 * volume, loading and full-screen buttons at the end. refreshProgress, refreshFullScreenIcon and
 * updateTimeText read playback state, position, duration, load state and flags straight from the
 * owner, so they show current values only after the owner has updated those fields. Button clicks
 * go to the owner's listeners, and seek bar changes go to a SeekListener.
 */
package com.uc.media.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;

import com.uc.media.util.DensityUtil;
import com.uc.media.widget.LoadingView;
import com.uc.media.widget.MarqueeTextView;
import com.uc.media.widget.ProgressSeekBar;

import me.ele.shopcenter.R;

/**
 * 播放器控制栏，显示进度、时间等信息。
 */
final class PlayerControlBar extends RelativeLayout
{
	//布局结构：
	//右侧：音量控制、load图标、全屏按钮
	//左侧：时间文字
	//下方：seekbar
	
	final MediaControlOverlay owner;
	
	private MarqueeTextView timeText;
	/**
	 * Created with this bar so the seek bar callbacks have access to it.
	 */
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);
	ProgressSeekBar seekBar;
	ImageView fullScreenButton;
	ImageView volumeButton;
	LoadingView loadingView;
	
	PlayerControlBar(MediaControlOverlay owner, Context context)
	{
		super(context);
		this.owner = owner;
		// barH comes from the 22 passed to DensityUtil.a; it sets both the seek bar's size and the
		// height of the seek bar's row below.
		int barH = DensityUtil.a(owner.context, 22);
		
		//background
		setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0xe0000000}));
		
		//time text
		timeText = MediaControlOverlay.createTitleText(owner.context, R.animator.mtrl_btn_unelevated_state_list_anim, "0:00 / 0:00");
		
		//seek bar
		seekBar = ProgressSeekBar.a(owner.context, barH);
		// Progress is in thousandths of the duration, matching the scaling in refreshProgress.
		seekBar.setMax(1000);
		seekBar.setId(R.animator.mtrl_btn_state_list_anim);
		int padding = DensityUtil.a(owner.context, 10f);
		seekBar.setPadding(padding, 0, padding, 0);
		seekBar.setThumbOffset(0);
		seekBar.setOnSeekBarChangeListener(seekListener);
		//seek bar end
		
		//fullscreen button
		fullScreenButton = MediaControlOverlay.createOverlayButton(owner.context, R.animator.design_fab_show_motion_spec, "enterFullScreen", owner.clickListener);
		
		//volume button
		volumeButton = MediaControlOverlay.createOverlayButton(owner.context, R.animator.mtrl_fab_show_motion_spec, "volumeOn", owner.barClickListener);

		//load icon
		loadingView = new LoadingView(owner.context, owner.toolbarClickListener);
		loadingView.setVisibility(View.GONE);
		
		RelativeLayout rl = new RelativeLayout(owner.context);
		rl.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		LinearLayout ll = new LinearLayout(owner.context);
		// The row needs an id so the seek bar can be placed BELOW it by the RelativeLayout rule
		// further down.
		ll.setId(R.id.webpage_main_frame_view);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams vgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		vgLp.leftMargin = padding;
		vgLp.gravity = Gravity.CENTER_VERTICAL;
		ll.addView(timeText, vgLp);
		
		vgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		vgLp.weight = 1f;    //占满中间剩余的空间
		ll.addView(new Space(owner.context), vgLp);
		
        int smallIconSize =  DensityUtil.a(owner.context, 26.0f);
        vgLp = new LinearLayout.LayoutParams(smallIconSize, smallIconSize);
        vgLp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        vgLp.weight = 0;
		ll.addView(volumeButton, vgLp);

        vgLp = new LinearLayout.LayoutParams(smallIconSize, smallIconSize);
        vgLp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // A left margin equal to the icon size keeps one icon width of gap between the end-aligned
        // buttons.
        vgLp.leftMargin = smallIconSize;
        vgLp.weight = 0;
		ll.addView(loadingView, vgLp);
		
        vgLp = new LinearLayout.LayoutParams(smallIconSize, smallIconSize);
        vgLp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        vgLp.weight = 0;
        vgLp.leftMargin = smallIconSize;
        vgLp.rightMargin = padding;
        ll.addView(fullScreenButton, vgLp);

        rl.addView(ll);
        
		lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barH);
		int margin = DensityUtil.a(owner.context, 3.0f);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.bottomMargin = margin;
        lp.topMargin =  margin / 2;
        lp.addRule(RelativeLayout.BELOW, ll.getId());
		rl.addView(seekBar, lp);
        
		addView(rl, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
	}
	
	final void refreshProgress()
	{
		// Nothing is updated while the controls are hidden, so the bar must be refreshed again
		// once they are shown.
		if (owner.controlsShown == false)
			return;
		// Playback state 0 resets the bar to a disabled zero position.
		if (owner.playbackState == 0)
		{
			seekBar.setEnabled(false);
			seekBar.setProgress(0);
			updateTimeText(0);
		}
		else
		{
			// Seeking is enabled only with a positive duration, which also keeps the division
			// below from dividing by zero.
			if (owner.duration > 0)
			{
				seekBar.setEnabled(true);
				// Widening to long avoids int overflow, since a position of 1800000 times 1000
				// already exceeds Integer.MAX_VALUE. For example, position 30000 of duration
				// 120000 gives 30000*1000/120000 = 250, a quarter of the 1000 maximum.
				seekBar.setProgress((int) ((long) owner.position * 1000 / owner.duration));
			}
			else
			{
				seekBar.setEnabled(false);
				seekBar.setProgress(0);
			}
			updateTimeText(owner.position);
		}
	}
	
	final void refreshFullScreenIcon()
	{
		if (fullScreenButton != null)
		{
			if (owner.fullScreenDisabled)
				fullScreenButton.setVisibility(View.INVISIBLE);
			else
				fullScreenButton.setVisibility(View.VISIBLE);
		}
	}
	
	final void updateTimeText(int timeMs)
	{
		String t;
		// Below load state 4 the placeholder is shown whatever timeMs is. At 4 or above the
		// position is formatted, and the duration is appended only if it is positive.
		if (owner.loadState >= 4)
		{
			t = DensityUtil.b(timeMs);
			if (owner.duration > 0)
				t += (" / " + DensityUtil.b(owner.duration));
		}
		else
			t = "0:00 / 0:00";
		timeText.setText(t);
	}
}
