/*
 * Tries, at most once, to build the built-in apollo factory entry, which
 * MediaPlayerFactoryManager.createPlayer tries last or second. The flag is set before the attempt,
 * so a failure is never retried and embedFactory stays null.
 */
package com.uc.media;

import android.content.Context;

import com.uc.media.impl.PlayerFactoryCreator;
import com.uc.media.util.ContextUtil;
import com.uc.media.util.Log2;

abstract class EmbedFactoryLoader
{
  private static boolean initialized = false;
  static FactoryEntry embedFactory = null;
  
  static void initEmbedFactory(Context context, Settings settings)
  {
    if (initialized) {
      return;
    }
    initialized = true;
    FactoryEntry entry = null;
    try
    {
      // Class.forName throws if the apollo class is absent, which jumps to the catch and leaves
      // entry null.
      Class.forName("com.uc.media.plugins.apollo.MediaPlayerFactoryImpl");
      ContextUtil contextUtil = ContextUtil.parse(context, "factory_class: " + "com.uc.media.plugins.apollo.MediaPlayerFactoryImpl" + MediaPlayerFactoryManager.buildOptions(settings));
      entry = new FactoryEntry(PlayerFactoryCreator.create(settings, contextUtil), contextUtil);
    }
    catch (Throwable ignored)
    {
      // the embedded factory is optional
    }
    embedFactory = entry;
    if (embedFactory != null) {
      Log2.log(4, "ucmedia", "[MediaPlayerFactoryManager] " + "create embed apollo MediaPlayerFactory: " + embedFactory.pluginInfo);
    }
  }
}
