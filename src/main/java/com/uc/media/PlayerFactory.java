package com.uc.media;

import android.content.Context;
import android.os.Bundle;

public abstract class PlayerFactory
{
  /**
   * MediaPlayerFactoryManager drops a factory once this returns false and moves on to the next one
   * or the system player.
   */
  public abstract boolean isValid();
  
  public abstract void initFactory(Context paramContext, Settings paramSettings, String paramString);
  
  public abstract MediaPlayer createPlayer(int paramInt, Context paramContext, String paramString1, boolean paramBoolean1, boolean paramBoolean2, String paramString2);
  
  public abstract MediaControllerView createPluginPlayer(int paramInt, Context paramContext, Bundle paramBundle);
  
  public abstract void setOption(String paramString1, String paramString2);
}
