package com.uc.media;

import android.content.Context;
import android.os.Bundle;

import com.uc.media.glue.GlueMediaPlayerFactory;
import com.uc.media.impl.PlayerFactoryCreator;
import com.uc.media.impl.PlayerImpl;
import com.uc.media.impl.SystemMediaPlayerImpl;
import com.uc.media.util.ContextUtil;
import com.uc.media.util.DensityUtil;
import com.uc.media.util.Log2;

public abstract class MediaPlayerFactoryManager {
  private static String lastPluginSpec;

  private static FactoryEntry apolloFactory = null;

  private static FactoryEntry thirdFactory = null;

  /**
   * Replaces any third-party factory with a fresh uninitialized entry without plugin info, so
   * initFactory later gets an empty config.
   */
  public static void setFactory(GlueMediaPlayerFactory paramGlueMediaPlayerFactory)
  {
    synchronized (MediaPlayerFactoryManager.class)
    {
      String str1;
      String str2;
      if (thirdFactory != null) {
        str1 = "[MediaPlayerFactoryManager] ";
        str2 = "change MediaPlayerFactory: new/old - " + thirdFactory.factory + "/" + paramGlueMediaPlayerFactory;
      } else {
        str1 = "ucmedia";
        str2 = "[MediaPlayerFactoryManager] set MediaPlayerFactory: " + paramGlueMediaPlayerFactory;
      }
      Log2.log(4, str1, str2);
      thirdFactory = new FactoryEntry(paramGlueMediaPlayerFactory, null);
      return;
    }
  }

  /**
   * Ignored when no third-party factory is set.
   */
  public static void setFactoryOption(String paramString1, String paramString2) {
    if ((thirdFactory != null) && (thirdFactory.factory != null))
      thirdFactory.factory.setOption(paramString1, paramString2);
  }

  /**
   * Turns "apollo_settings" into option segments, e.g. "a=1;b=2" gives ";options:a=1;options:b=2";
   * an empty setting gives "".
   */
  static String buildOptions(Settings paramSettings) {
    String str2 = "";
    String str1 = paramSettings.get("apollo_settings", "");
    if (!str1.isEmpty()) {
      String[] arrayOfString = str1.split(";");
      for (String str3 : arrayOfString) {
        str2 = str2 + ";options:" + str3;
      }
    }
    return str2;
  }

  /**
   * Never returns null. A null config becomes a default PlayerConfig, types 2 and 3 are built
   * directly, and others try factories before the system player.
   */
  public static MediaPlayer createPlayer(Context paramContext, PlayerConfig paramPlayerConfig, Settings paramSettings)
  {
    MediaContextHolder.setContext(paramContext);
    MediaContextHolder.loadLogLevel();
    PlayerConfig localPlayerConfig = paramPlayerConfig == null ? new PlayerConfig() : paramPlayerConfig;
    if (localPlayerConfig.type == 2)
      return new SystemMediaPlayerImpl(localPlayerConfig);
    if (localPlayerConfig.type == 3) {
      return new PlayerImpl(localPlayerConfig);
    }

    EmbedFactoryLoader.initEmbedFactory(paramContext, paramSettings);

    // A factory entry is built only when this spec differs from the last stored one and the slot
    // it targets is still empty.
    String str2 = paramSettings.get("crsp_mpplgs", "").trim();
    String str1;
    if (DensityUtil.isEmpty(str2)) {
      str1 = "ucmedia";
      str2 = "[MediaPlayerFactoryManager] " + "MediaPlayerPlugin setting(\"crsp_mpplgs\") not set";
      Log2.log(4, str1, str2);
    } else {
      String str3 = lastPluginSpec;
      int m1;
      if ((str2 == null) && (str3 == null)) {
        m1 = 1;
      } else {
        m1 = (str2 != null) && (str2.equals(str3)) ? 1 : 0;
      }

      if (m1 == 0) {
        str1 = "ucmedia";
        Log2.log(4, str1, "[MediaPlayerFactoryManager] loadPlugin: " + str2);
        str1 = "" + str2 + buildOptions(paramSettings);
        lastPluginSpec = str1;

        ContextUtil localContextUtil = ContextUtil.parse(paramContext, str1);
        // A spec without factory_class defaults to the apollo class and so fills the apollo slot,
        // not the third-party one.
        if (DensityUtil.isEmpty(localContextUtil.factoryClass))
          localContextUtil.factoryClass = "com.uc.media.plugins.apollo.MediaPlayerFactoryImpl";

        boolean bool = (localContextUtil.factoryClass != null) && (localContextUtil.factoryClass.equals("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl"));

        // An existing entry in the target slot is kept; a new spec does not replace it.
        if (bool ? 
          apolloFactory == null : 
          thirdFactory == null) {
          FactoryEntry localEntry = new FactoryEntry(PlayerFactoryCreator.create(paramSettings, localContextUtil), localContextUtil);
          if (bool) {
            apolloFactory = localEntry;
            Log2.log(4, "ucmedia", "" + "create apollo plugin: " + localEntry.pluginInfo);
          }
          else {
            thirdFactory = localEntry;
            Log2.log(4, "ucmedia", "" + "create third plugin: " + localEntry.pluginInfo);
          }
        }
      }
    }

    // Type 5 prefers apollo, then embedded, then third-party; every other type tries third-party
    // first.
    FactoryEntry[] arrayOfFactoryEntry = localPlayerConfig.type == 5 ? new FactoryEntry[] { apolloFactory, EmbedFactoryLoader.embedFactory, thirdFactory } : new FactoryEntry[] { thirdFactory, apolloFactory, EmbedFactoryLoader.embedFactory };

    MediaPlayer localMediaPlayer = null;
    for (FactoryEntry localFactoryEntry1 : arrayOfFactoryEntry)
    {
      if (localFactoryEntry1 == null) {
        continue;
      }

      // Each factory is initialized once, the first time this loop reaches it; factories after the
      // chosen one stay uninitialized.
      if ((!localFactoryEntry1.initialized) && (localFactoryEntry1.factory != null)) {
        localFactoryEntry1.factory.initFactory(paramContext, paramSettings, localFactoryEntry1.pluginInfo == null ? "" : localFactoryEntry1.pluginInfo.config);

        localFactoryEntry1.initialized = true;
      }

      if (!localFactoryEntry1.isValid()) {
        Log2.log(6, "ucmedia", "[MediaPlayerFactoryManager] " + localFactoryEntry1.pluginInfo + " is not valid");

      }
      else
      {
        try
        {
          // A thrown exception is logged and treated like a null result, so the next factory is
          // tried.
          localMediaPlayer = localFactoryEntry1.factory.createPlayer(localPlayerConfig.id, paramContext, localPlayerConfig.url, localPlayerConfig.surfaceless, localPlayerConfig.sync, localPlayerConfig.referer);
        }
        catch (Exception localException)
        {
          Log2.logException("[MediaPlayerFactoryManager] " + "use factory : " + localFactoryEntry1.factory + " exception", localException);
        }

        if (localMediaPlayer != null) {
          Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + "use factory " + localFactoryEntry1.factory);
          break;
        }
        Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + "failed to use factory " + localFactoryEntry1.factory);
      }
    }

    // Invalid entries are dropped so later calls skip them; the embedded one is never rebuilt
    // because initEmbedFactory runs once.
    if ((apolloFactory != null) && (!apolloFactory.isValid())) {
      apolloFactory = null;
    }

    if ((thirdFactory != null) && (!thirdFactory.isValid())) {
      thirdFactory = null;
    }

    if ((EmbedFactoryLoader.embedFactory != null) && (!EmbedFactoryLoader.embedFactory.isValid())) {
      EmbedFactoryLoader.embedFactory = null;
    }

    if (localMediaPlayer == null) {
      localMediaPlayer = new SystemMediaPlayerImpl(localPlayerConfig);
    }
    Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + " media player type: " + localMediaPlayer.getClass());
    return localMediaPlayer;
  }

  /**
   * Only the third-party factory creates plugin players; returns null when it is absent or
   * invalid.
   */
  public static MediaControllerView createPluginPlayer(int paramInt, Context paramContext, Settings paramSettings, Bundle paramBundle) {
    if (thirdFactory == null) {
      return null;
    }
    if ((!thirdFactory.initialized) && (thirdFactory.factory != null)) {
      thirdFactory.factory.initFactory(paramContext, paramSettings, thirdFactory.pluginInfo == null ? "" : thirdFactory.pluginInfo.config);

      thirdFactory.initialized = true;
    }
    if (!thirdFactory.isValid())
      return null;
    return thirdFactory.factory.createPluginPlayer(paramInt, paramContext, paramBundle);
  }
}
