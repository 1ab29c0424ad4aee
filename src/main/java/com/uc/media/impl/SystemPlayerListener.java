/*
 * Receives the system media player's callbacks and forwards each one to a SystemMediaPlayerImpl
 * held only through a weak reference, so the listener does not keep that player reachable. Once
 * the player has been collected or clearPlayer has been called, callbacks are dropped, and onError
 * and onPrepared log that they were ignored. Each instance gets a numbered log tag so listeners
 * can be told apart.
 */
package com.uc.media.impl;

import android.media.MediaPlayer;

import com.uc.media.util.Log2;

import java.lang.ref.WeakReference;

final class SystemPlayerListener implements MediaPlayer.OnPreparedListener,
	MediaPlayer.OnCompletionListener,
	MediaPlayer.OnBufferingUpdateListener,
	MediaPlayer.OnSeekCompleteListener,
	MediaPlayer.OnVideoSizeChangedListener,
	MediaPlayer.OnErrorListener
{
	/**
	 * A shared counter starting at 1; each constructor call takes the next number for its tag.
	 */
	private static int instanceCount = 1;
	private final String tag;
	private WeakReference playerRef;

	SystemPlayerListener(SystemMediaPlayerImpl player)
	{
		// Fails with NullPointerException on a null player instead of storing an empty reference.
		player.getClass();
		tag = "MediaPlayerSystemImpl@" + instanceCount++;
		playerRef = new WeakReference(player);
	}
	
	@Override
	protected final void finalize() throws Throwable
	{
		super.finalize();
		Log2.c(tag, "finalize");
	}
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)playerRef.get();
		if (player == null)
			return;
		player.onBufferingUpdate(player, percent);
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)playerRef.get();
		if (player == null)
			return;
		player.onCompletion(player);
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)playerRef.get();
		if (player == null)
		{
			Log2.c(tag, "ignore onError message(I have released) - " + ErrorFormatter.a(what, extra));
			// Returning true reports the error as handled, which under the Android MediaPlayer
			// contract keeps the completion callback from following it.
			return true;
		}
		return player.onError(player, what, extra);
	}

	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)playerRef.get();
		if (player == null)
		{
			Log2.c(tag, "ignore onPrepared message, I had released!");
			return;
		}
		player.onPrepared(player);
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp)
	{
		SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)playerRef.get();
		if (player == null)
			return;
		player.onStop(player);
	}
	
	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)playerRef.get();
		if (player == null)
			return;
		// The sizes are read back from mp rather than taken from the callback parameters.
		player.onVideoSizeChanged(player, mp.getVideoWidth(), mp.getVideoHeight());
	}
	
	public final void clearPlayer()
	{
		playerRef.clear();
	}
}
