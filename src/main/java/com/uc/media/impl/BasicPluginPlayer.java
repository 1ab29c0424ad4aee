/*
 * Adapts an arbitrary plugin object to the MediaPlayerBasic player API. The constructor requires a
 * non-null executeMethod for the plugin and registers a PlayerListener with it. From then on each
 * player operation does the base-class bookkeeping and passes the plugin a command name, two int
 * arguments and an object argument through executeMethod. Results come back as plain Objects, so
 * callers such as queryPosition check their type before using them. A surface change during
 * playback is bracketed by pause and start commands.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.uc.media.LogHelper;
import com.uc.media.MediaPlayer;
import com.uc.media.MediaSource;
import com.uc.media.util.Log2;
import com.uc.media.util.ReflectUtil;

import java.io.IOException;
import java.lang.reflect.Method;

final class BasicPluginPlayer extends MediaPlayerBasic
{
	private Object plugin;
	private Method executeMethod;
	
	/**
	 * Created once per player with this instance and handed to the plugin's setListener in the
	 * constructor.
	 */
	private Object listener = new MediaPlayerPluginImpl.PlayerListener(this);
	
	BasicPluginPlayer(int playerId, boolean set_loop, Object a_plugin)
	{
		super(playerId, set_loop);
		
		// Throws NullPointerException for a null plugin before any field is set.
		a_plugin.toString();
		assert ((a_plugin instanceof MediaPlayer) == false);
		
		// Type is 5 only for that exact class name; any other plugin gets 7.
		if (a_plugin.getClass().getName().equals("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl"))
			this.type = 5;
		else
			this.type = 7;
		
		plugin = a_plugin;
		executeMethod = ReflectUtil.a(plugin, String.class, int.class, int.class, Object.class);
		// Without the command entry point nothing can be forwarded, so construction fails here
		// instead of producing a player that does nothing on every call.
		if (executeMethod == null)
			throw new RuntimeException(plugin + " must implement Object execute(String cmdID, int arg1, int arg2, Object obj)");
		ReflectUtil.a(Void.class, plugin, "setListener", new Class[]{Object.class}, listener);
	}
	
	@Override
	public final void release()
	{
		super.release();
		ReflectUtil.a(Object.class, plugin, executeMethod, "release", 0, 0, null);
	}
	
	@Override
	public final void prepareAsync()
	{
		super.prepareAsync();
		ReflectUtil.a(Object.class, plugin, executeMethod, "prepareAsync", 0, 0, null);
	}
	
	@Override
	public final void pause()
	{
		ReflectUtil.a(Object.class, plugin, executeMethod, "pause", 0, 0, null);
		super.pause();
	}
	
	@Override
	protected final int queryPosition()
	{
		// A Long result is narrowed to int, and any other type, including null, reads as position
		// 0.
		Object ret = ReflectUtil.a(Object.class, plugin, executeMethod, "getCurrentPosition", 0, 0, null);
		if (ret instanceof Integer)
			return ((Integer)ret).intValue();
		else if (ret instanceof Long)
			return (int)((Long)ret).longValue();
		else
			return 0;
	}
	
	@Override
	public final void setSurface(Surface a_surface)
	{
		// Returns before touching the plugin when surfaces are disabled or the new surface matches
		// the current one.
		if (noSurface || isSameSurface(surface, a_surface))
			return;
		
		super.setSurface(a_surface);
		
		// State 5 is PLAYING in PlayerState.stateName. Playback is paused and onPause is reported
		// before the surface is swapped, then restarted below once the new surface is set.
		if (surface != null && state == 5)
		{
			ReflectUtil.a(Object.class, plugin, executeMethod, "pause", 0, 0, null);
			onPause(this);
		}
		
		ReflectUtil.a(Object.class, plugin, executeMethod, "setSurface", 0, 0, a_surface);
		surface = a_surface;
		if (surface != null)
		{
			if (state == 5)
			{
				onStart(this);
				ReflectUtil.a(Object.class, plugin, executeMethod, "start", 0, 0, null);
			}
		}
	}
	
	@Override
	public final void start()
	{
		// Start is sent only after startIfReady accepts it, and only when a surface exists or
		// surfaces are disabled; with no surface yet, the plugin is not started here.
		if (startIfReady() == false)
			return;
		if (plugin != null && (noSurface || surface != null))
			ReflectUtil.a(Object.class, plugin, executeMethod, "start", 0, 0, null);
	}
	
	@Override
	public final void setVolume(float a_left, float a_right)
	{
		// Both channel volumes travel in the object slot as a two-element Float array, left first.
		ReflectUtil.a(Object.class, plugin, executeMethod, "setVolume", 0, 0, new Float[]{a_left,  a_right});
	}
	
	@Override
	public final void setDataSource(Context context, MediaSource a_source) throws IOException
	{
		Log2.a("MediaPlayerBasic", "setDataSource - " + a_source);
		// A URI source sends context, URI and headers, passing null headers through as null.
		// Otherwise the file descriptor, offset and length are sent, so a source without a URI
		// needs a non-null fileDescriptor.
		if (a_source.uri != null)
		{
			if (a_source.headers != null)
			{
				ReflectUtil.a(Object.class, plugin, executeMethod, "setDataSource", 0, 0,
						new Object[]{context, a_source.uri, a_source.headers});
			}
			else
			{
				ReflectUtil.a(Object.class, plugin, executeMethod, "setDataSource", 0, 0,
						new Object[]{context, a_source.uri, null});
			}
		}
		else
		{
			ReflectUtil.a(Object.class, plugin, executeMethod, "setDataSource", 0, 0,
					new Object[]{a_source.fileDescriptor.getFileDescriptor(), a_source.offset, a_source.length});
		}
		// The base class records the source only after the plugin has been given it.
		super.setDataSource(context, a_source);
	}

	@Override
	public final Object invoke(String cmd, Object arg)
	{
		return ReflectUtil.a(Object.class, plugin, executeMethod, cmd, 0, 0, arg);
	}
	
	@Override
	public final void seekTo(long msec)
	{
		long skipValue = msec - position;
		// Seeks closer than 500 ms to the current position are skipped. At position 10000,
		// seekTo(10300) posts a SeekRunnable instead of commanding the plugin, while seekTo(10600)
		// goes through. new Handler() binds to the calling thread's Looper, so this path must run
		// on a thread that has one.
		if (Math.abs(skipValue) < 500)
		{
			Log2.a(5, "MediaPlayerBasic", "seekTo was ignored - want/current " + msec + "/" + position);
			Handler h = new Handler();
			h.post(new SeekRunnable(this));
			return;
		}
		
		StringBuilder str = new StringBuilder().append("seekTo ").append(msec).append("/").append(position).append("/");
		
		LogHelper.appendAndLog(str, duration, "MediaPlayerBasic");
		ReflectUtil.a(Object.class, plugin, executeMethod, "seekTo", (int)msec, 0, null);
	}

	@Override
	public final boolean canSeek()
	{
		Object ret = ReflectUtil.a(boolean.class, plugin, executeMethod, "needSurface", 0, 0, null);
		return ret instanceof Boolean && ((Boolean) ret).booleanValue();
	}
}
