/*
 * Chooses the MediaPlayer implementation for a request. createPlayer returns a system or direct
 * player for config types 2 and 3. Otherwise it loads the embedded apollo entry and, when the
 * "crsp_mpplgs" spec changes, an apollo or third-party entry parsed from it. It then tries the
 * three entries in an order set by the type and falls back to SystemMediaPlayerImpl. The entries
 * are shared static state, pruned after each createPlayer when invalid; setFactory replaces the
 * third-party entry, and createPluginPlayer uses only that one.
 */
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
  /**
   * Holds the spec with its apollo options appended, as last loaded; createPlayer compares the
   * trimmed "crsp_mpplgs" value against it before loading.
   */
  private static String lastPluginSpec;

  private static FactoryEntry apolloFactory = null;

  private static FactoryEntry thirdFactory = null;

  /**
   * Replaces the third-party entry with a new uninitialized one with no plugin info, so its next
   * use runs initFactory with an empty config.
   */
  public static void setFactory(GlueMediaPlayerFactory factory)
  {
    synchronized (MediaPlayerFactoryManager.class)
    {
      String tag;
      String message;
      if (thirdFactory != null) {
        tag = "[MediaPlayerFactoryManager] ";
        message = "change MediaPlayerFactory: new/old - " + thirdFactory.factory + "/" + factory;
      } else {
        tag = "ucmedia";
        message = "[MediaPlayerFactoryManager] set MediaPlayerFactory: " + factory;
      }
      Log2.log(4, tag, message);
      thirdFactory = new FactoryEntry(factory, null);
      return;
    }
  }

  /**
   * Does nothing until a third-party factory is set; the option is not kept for a later factory.
   */
  public static void setFactoryOption(String key, String value) {
    if ((thirdFactory != null) && (thirdFactory.factory != null))
      thirdFactory.factory.setOption(key, value);
  }

  /**
   * Turns each ';'-separated part of "apollo_settings" into a ";options:" suffix, e.g. "a=1;b=2"
   * gives ";options:a=1;options:b=2"; an empty setting gives "".
   */
  static String buildOptions(Settings settings) {
    String options = "";
    String setting = settings.get("apollo_settings", "");
    if (!setting.isEmpty()) {
      String[] segments = setting.split(";");
      for (String segment : segments) {
        options = options + ";options:" + segment;
      }
    }
    return options;
  }

  public static MediaPlayer createPlayer(Context context, PlayerConfig config, Settings settings)
  {
    MediaContextHolder.setContext(context);
    MediaContextHolder.loadLogLevel();
    // A null config becomes a default PlayerConfig so the type checks below can read it.
    PlayerConfig playerConfig = config == null ? new PlayerConfig() : config;
    // Types 2 and 3 skip every factory and leave the cached entries untouched.
    if (playerConfig.type == 2)
      return new SystemMediaPlayerImpl(playerConfig);
    if (playerConfig.type == 3) {
      return new PlayerImpl(playerConfig);
    }

    // Only the first call builds the embedded entry; later calls return at once.
    EmbedFactoryLoader.initEmbedFactory(context, settings);

    // If the trimmed spec is empty, only a log line is written and the existing entries are tried.
    String str2 = settings.get("crsp_mpplgs", "").trim();
    String str1;
    if (DensityUtil.isEmpty(str2)) {
      str1 = "ucmedia";
      str2 = "[MediaPlayerFactoryManager] " + "MediaPlayerPlugin setting(\"crsp_mpplgs\") not set";
      Log2.log(4, str1, str2);
    } else {
      String lastSpec = lastPluginSpec;
      int m1;
      // str2 comes from trim() and is not null, so the flag is 1 only when it equals the stored
      // spec, which skips loading.
      if ((str2 == null) && (lastSpec == null)) {
        m1 = 1;
      } else {
        m1 = (str2 != null) && (str2.equals(lastSpec)) ? 1 : 0;
      }

      if (m1 == 0) {
        str1 = "ucmedia";
        Log2.log(4, str1, "[MediaPlayerFactoryManager] loadPlugin: " + str2);
        // Apollo options are appended before parsing, so ContextUtil.parse sees them together with
        // the spec.
        str1 = "" + str2 + buildOptions(settings);
        lastPluginSpec = str1;

        ContextUtil pluginInfo = ContextUtil.parse(context, str1);
        // A spec without a factory class is treated as the apollo plugin.
        if (DensityUtil.isEmpty(pluginInfo.factoryClass))
          pluginInfo.factoryClass = "com.uc.media.plugins.apollo.MediaPlayerFactoryImpl";

        boolean isApollo = (pluginInfo.factoryClass != null) && (pluginInfo.factoryClass.equals("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl"));

        // Only an empty slot is filled: a changed spec never replaces an existing apollo or
        // third-party entry, though lastPluginSpec has already been updated.
        if (isApollo ? 
          apolloFactory == null : 
          thirdFactory == null) {
          FactoryEntry entry = new FactoryEntry(PlayerFactoryCreator.create(settings, pluginInfo), pluginInfo);
          if (isApollo) {
            apolloFactory = entry;
            Log2.log(4, "ucmedia", "" + "create apollo plugin: " + entry.pluginInfo);
          }
          else {
            thirdFactory = entry;
            Log2.log(4, "ucmedia", "" + "create third plugin: " + entry.pluginInfo);
          }
        }
      }
    }

    // Type 5 tries apollo, then embedded, then third-party; every other type tries third-party,
    // then apollo, then embedded.
    FactoryEntry[] entries = playerConfig.type == 5 ? new FactoryEntry[] { apolloFactory, EmbedFactoryLoader.embedFactory, thirdFactory } : new FactoryEntry[] { thirdFactory, apolloFactory, EmbedFactoryLoader.embedFactory };

    MediaPlayer player = null;
    for (FactoryEntry entry : entries)
    {
      if (entry == null) {
        continue;
      }

      // Each factory is initialized lazily, once, on its first use, with this call's context and
      // settings; a null pluginInfo gives an empty config.
      if ((!entry.initialized) && (entry.factory != null)) {
        entry.factory.initFactory(context, settings, entry.pluginInfo == null ? "" : entry.pluginInfo.config);

        entry.initialized = true;
      }

      // isValid also nulls the factory of an invalid entry, so the entry is skipped here and
      // removed after the loop.
      if (!entry.isValid()) {
        Log2.log(6, "ucmedia", "[MediaPlayerFactoryManager] " + entry.pluginInfo + " is not valid");

      }
      else
      {
        try
        {
          // An exception from one factory is logged and leaves player null, so the loop goes on to
          // the next entry.
          player = entry.factory.createPlayer(playerConfig.id, context, playerConfig.url, playerConfig.surfaceless, playerConfig.sync, playerConfig.referer);
        }
        catch (Exception e)
        {
          Log2.logException("[MediaPlayerFactoryManager] " + "use factory : " + entry.factory + " exception", e);
        }

        if (player != null) {
          Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + "use factory " + entry.factory);
          break;
        }
        Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + "failed to use factory " + entry.factory);
      }
    }

    // Slots whose factory is gone are cleared. The apollo and third-party slots can be filled
    // again by a later load, but the embedded slot cannot, since its loader only runs once.
    if ((apolloFactory != null) && (!apolloFactory.isValid())) {
      apolloFactory = null;
    }

    if ((thirdFactory != null) && (!thirdFactory.isValid())) {
      thirdFactory = null;
    }

    if ((EmbedFactoryLoader.embedFactory != null) && (!EmbedFactoryLoader.embedFactory.isValid())) {
      EmbedFactoryLoader.embedFactory = null;
    }

    // With no usable factory the system player is used, so the result is never null.
    if (player == null) {
      player = new SystemMediaPlayerImpl(playerConfig);
    }
    Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + " media player type: " + player.getClass());
    return player;
  }

  /**
   * Uses only the third-party entry, initializing it on first use as createPlayer does, and
   * returns null when there is none or it is invalid; an invalid entry stays in thirdFactory with
   * its factory nulled.
   */
  public static MediaControllerView createPluginPlayer(int instanceId, Context context, Settings settings, Bundle bundle) {
    if (thirdFactory == null) {
      return null;
    }
    if ((!thirdFactory.initialized) && (thirdFactory.factory != null)) {
      thirdFactory.factory.initFactory(context, settings, thirdFactory.pluginInfo == null ? "" : thirdFactory.pluginInfo.config);

      thirdFactory.initialized = true;
    }
    if (!thirdFactory.isValid())
      return null;
    return thirdFactory.factory.createPluginPlayer(instanceId, context, bundle);
  }
}
