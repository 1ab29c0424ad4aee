/*
 * Pairs one player factory with its parsed plugin info and an initialized flag that callers set
 * once they have run initFactory.
 */
package com.uc.media;

import com.uc.media.util.ContextUtil;
import com.uc.media.util.Log2;

final class FactoryEntry
{
  boolean initialized;
  PlayerFactory factory;
  ContextUtil pluginInfo;
  
  FactoryEntry(PlayerFactory paramPlayerFactory, ContextUtil paramContextUtil)
  {
    this.pluginInfo = paramContextUtil;
    this.factory = paramPlayerFactory;
  }
  
  final boolean isValid()
  {
    // An invalid factory is dropped, so later calls return false without asking it again.
    if ((this.factory != null) && (!this.factory.isValid()))
    {
      Log2.log(5, "[MediaPlayerFactoryManager] ", "MediaPlayerFactory invalid - " + this.factory);
      this.factory = null;
    }
    return this.factory != null;
  }
}
