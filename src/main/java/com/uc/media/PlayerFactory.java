/*
 * What a plugin factory gives MediaPlayerFactoryManager: a validity check, initFactory with a
 * config string, creation of players and plugin controller views, and key-value options.
 */
package com.uc.media;

import android.content.Context;
import android.os.Bundle;

public abstract class PlayerFactory
{
  public abstract boolean isValid();
  
  public abstract void initFactory(Context context, Settings settings, String config);
  
  public abstract MediaPlayer createPlayer(int id, Context context, String url, boolean surfaceless, boolean sync, String referer);
  
  public abstract MediaControllerView createPluginPlayer(int instanceId, Context context, Bundle bundle);
  
  public abstract void setOption(String key, String value);
}
