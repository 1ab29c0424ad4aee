/*
 * Runnable that commits the captured stats map through WPKStatsUtil.commitRecord, with fixed
 * category strings, when run.
 */
package com.uc.webkit.impl;

import java.util.HashMap;

import org.chromium.base.wpkbridge.WPKStatsUtil;

final class StatsCommitTask implements Runnable {
   private final HashMap stats;

   StatsCommitTask(HashMap stats) {
      this.stats = stats;
   }

   @Override
   public final void run() {
      WPKStatsUtil.commitRecord("bkpg", this.stats, "bkpg", "browser");
   }
}
