/*
 * Future handed to callers that asked for a cached response while its request was still running;
 * url holds the manager's endpoint-plus-path key.
 */
package app.pizza;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import cache.ScheduleCacheFuture;

import common.ExpressionLog;

import tracking.PizzaTracker;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PizzaCacheFuture extends ScheduleCacheFuture<PizzaCacheEntry> {
  public PizzaCacheFuture(String url, String key, long timeout) {
    super(url, key, timeout);
  }

  /**
   * Turns the delivered entry into the result: null counts as a miss, an expired entry yields null
   * through checkAndUseCache, and otherwise a use is counted and a hit tracked.
   */
  @Nullable
  @Override
  protected PizzaCacheEntry merge(@Nullable PizzaCacheEntry cacheEntry) {
    if (cacheEntry == null) {
      new PizzaTracker(getKey(), getUrl(), "httppizza").trackMiss(getKey());
      return null;
    }
    // 判断合并是否成功
    if (!PizzaCacheManager.getInstance().checkAndUseCache(getUrl(), cacheEntry)) {
      return null;
    }
    ExpressionLog.log("PizzaCacheFuture", "pizza cache merge success. url: "
        + cacheEntry.getRequest().getEndpoint() + cacheEntry.getRequest().getPath());
    cacheEntry.getTracker().trackHit(getKey());
    return cacheEntry;
  }

  @Override
  protected void onError(Exception e) {
    super.onError(e);
    new PizzaTracker(getKey(), getUrl(), "httppizza").trackMiss(getKey());
  }

  /**
   * Also drops this future from the manager's pending map, so the next matching lookup creates a
   * fresh one.
   */
  @Override
  protected void removeSelf() {
    super.removeSelf();
    PizzaCacheManager.getInstance().removePending(this);
  }
}
