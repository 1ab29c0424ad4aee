/*
 * Caches prefetched HTTP responses so a later identical request can reuse them. submitRequest
 * registers an incomplete entry under endpoint plus path and executes the request; its callback
 * records the outcome and completes any waiting future. getCache matches a new request against
 * that entry by method, query and body, skipping params.pizzaIgnore keys, and returns either an
 * already-resolved future or one shared PizzaCacheFuture that waits for the response. Entries
 * leave the map once params.timeout ms have passed since completion or after params.usetime uses.
 */
package app.pizza;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.request.PlatformCallback;
import api.request.ApiRequest;
import api.request.PlatformNetwork;

import cache.ScheduleCacheFuture;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import tasklistener.TaskListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import common.ExpressionLog;

import me.ele.hb.framework.network.platform.HBErrorResponse;
import me.ele.hb.framework.network.platform.HBResponse;
import me.ele.hb.schedule.task.ResolvedFuture;
import me.ele.hb.schedule.task.ScheduleTask;
import me.ele.hb.schedule.task.context.PizzaTaskContext;

import tracking.PizzaTracker;

public class PizzaCacheManager {
  /**
   * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
   * fully built instance.
   */
  private volatile static PizzaCacheManager instance;
  // key = endpoint + path
  private final Map<String, PizzaCacheEntry> cacheEntries = new ConcurrentHashMap<>();
  /**
   * At most one waiting future per endpoint-plus-path key; futures remove themselves through
   * removePending.
   */
  private final Map<String, PizzaCacheFuture> pendingFutures = new ConcurrentHashMap<>();

  public static PizzaCacheManager getInstance() {
    if (instance == null) {
      synchronized(PizzaCacheManager.class) {
        if (instance == null) {
          instance = new PizzaCacheManager();
        }
      }
    }
    return instance;
  }

  private PizzaCacheManager() {}

  /**
   * @Desc 提交请求
   */
  public void submitRequest(final String key,
      @Nullable final ApiRequest.RequestBuilder builder,
      PizzaTaskContext.PizzaParams params, PizzaTracker pizzaTracker, final ScheduleTask task) {
    // Without a builder nothing is cached or sent, and no task listener is told a result.
    if (builder == null) {
      return;
    }
    // Single-slot holder lets the callback, created before the entry exists, see the entry
    // assigned below.
    final PizzaCacheEntry[] submitted = new PizzaCacheEntry[1];
    builder.setCallback(new PlatformCallback<String>() {
      @Override
      public void onResponse(HBResponse<String> response) {
        ExpressionLog.log("HBSchedulePizzaManager", "request success");
        // Records the response only if this call's entry is still in the map; if a later submit
        // replaced it or it was removed, the cache is left alone but the listener is still told.
        if (cacheEntries.containsValue(submitted[0])) {
          handleSuccess(builder.build(), response);
        }
        // 告知当前任务执行成功
        TaskListener taskListener = ((PizzaTaskContext)task.context).taskListener;
        if (taskListener != null) {
          taskListener.onResult(true, 0, null);
        }
      }

      @Override
      public void deliverError(HBErrorResponse response) {
        ExpressionLog.log("HBSchedulePizzaManager", "request failure, code: "
            + response.getCode() + ", message: " + response.getMessage());
        if (cacheEntries.containsValue(submitted[0])) {
          handleFailure(builder.build(), response);
        }
        // 告知当前任务执行失败
        TaskListener taskListener = ((PizzaTaskContext)task.context).taskListener;
        if (taskListener != null) {
          // Failures are reported with code -300 and a message carrying the platform error code
          // and text.
          taskListener.onResult(false, -300, "network request failed, code: "
              + response.getCode() + ", message: " + response.getMessage());
        }
      }
    });
    ApiRequest request = builder.build();
    String cacheKey = request.getEndpoint() + request.getPath();
    submitted[0] = new PizzaCacheEntry(key, request, params, pizzaTracker);
    // The entry is assigned and stored before execute, so the callback's containsValue check
    // always has this entry to look for.
    putCache(cacheKey, submitted[0]);
    PlatformNetwork.execute(request);
  }

  /**
   * @Desc 获取缓存
   */
  @Nullable
  public synchronized Future<PizzaCacheEntry> getCache(ApiRequest request, @Nullable String key) {
    // Synchronized so two lookups cannot both see no pending future and create two for the same
    // key.
    ExpressionLog.log("HBSchedulePizzaManager", "get pizza http cache: "
        + request.getEndpoint() + request.getPath());
    Future<PizzaCacheEntry> future = findMatchingCache(request, key);
    if (future == null) {
      ExpressionLog.log("HBSchedulePizzaManager", "pizza cache missed because no cache! url: "
          + request.getEndpoint() + request.getPath());
      // Null also covers method, query or body mismatches and expired entries, all tracked here as
      // a miss.
      new PizzaTracker(key, request.getEndpoint() + request.getPath(), "httppizza").trackMiss(key);
    }
    return future;
  }

  /**
   * @Desc 校验所有缓存，丢弃过期缓存
   */
  public void evictExpired() {
    // Only completed entries can expire; in-flight ones stay regardless of age. With timeout 3000
    // and cacheTime 10000, an entry is removed at uptime 13001 but kept at 13000.
    Iterator<Map.Entry<String, PizzaCacheEntry>> iterator = cacheEntries.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, PizzaCacheEntry> entry = iterator.next();
      PizzaCacheEntry pizzaCacheEntry = entry.getValue();
      if (pizzaCacheEntry.isCompleted()
          && SystemClock.uptimeMillis() - pizzaCacheEntry.getCacheTime() > pizzaCacheEntry
          .getParams().timeout) {
        ExpressionLog.log("HBSchedulePizzaManager", "pizza http cache missed because expired when verify caches. url: "
            + pizzaCacheEntry.getRequest().getEndpoint() + pizzaCacheEntry.getRequest().getPath());
        iterator.remove();
      }
    }
  }

  /**
   * @Desc 写入缓存
   */
  private void putCache(String key, PizzaCacheEntry entry) {
    cacheEntries.put(key, entry);
  }

  /**
   * @Desc 处理请求失败
   */
  private void handleFailure(ApiRequest request, HBErrorResponse response) {
    // The key is rebuilt from the request the same way as in submitRequest, so it finds the same
    // slot.
    String key = request.getEndpoint() + request.getPath();
    PizzaCacheEntry cacheEntry = cacheEntries.get(key);
    if (cacheEntry == null) {
      return;
    }
    cacheEntry.setFailure(response.getHttpCode(), response.getData(), response.getErrorCode(),
        response.getMessage(), response.getRequestId());
    ScheduleCacheFuture future = pendingFutures.get(key);
    if (future != null) {
      // Waiters receive the entry even on failure; merge then applies the same expiry and
      // use-count check as a direct hit.
      future.complete(cacheEntry);
    }
  }

  /**
   * @Desc 处理请求成功
   */
  private void handleSuccess(ApiRequest request, HBResponse<String> response) {
    String key = request.getEndpoint() + request.getPath();
    PizzaCacheEntry cacheEntry = cacheEntries.get(key);
    if (cacheEntry == null) {
      return;
    }
    cacheEntry.setSuccess(response.getHttpCode(), response.getData(), response.getRequestId());
    // The future is completed only after the entry is filled, so waiters see its data.
    ScheduleCacheFuture future = pendingFutures.get(key);
    if (future != null) {
      future.complete(cacheEntry);
    }
  }

  /**
   * @Desc 获取匹配缓存
   */
  private Future<PizzaCacheEntry> findMatchingCache(ApiRequest request, @Nullable String key) {
    String cacheKey = request.getEndpoint() + request.getPath();
    PizzaCacheEntry cacheEntry = cacheEntries.get(cacheKey);
    if (cacheEntry == null) {
      return null;
    }
    ApiRequest baseRequest = cacheEntry.getRequest();
    if (baseRequest.getMethod() != request.getMethod()) {
      return null;
    }

    // Ignored keys come from the cached entry's params, not from the new request.
    List<String> pizzaIgnore = cacheEntry.getParams().pizzaIgnore;
    pizzaIgnore = pizzaIgnore == null ? Collections.<String>emptyList() : pizzaIgnore;

    // 比较Query参数
    JSONObject baseQueryParams = new JSONObject(
        baseRequest.getQueryParams() == null ? Collections.<String, Object>emptyMap() : baseRequest.getQueryParams()
    );
    JSONObject compareQueryParams = new JSONObject(
        request.getQueryParams() == null ? Collections.<String, Object>emptyMap() : request.getQueryParams()
    );
    // Null query maps are compared as empty, so a null query and an empty query match.
    if (!isJsonObjectEquivalent(baseQueryParams, compareQueryParams, pizzaIgnore)) {
      return null;
    }

    // 比较Body
    if (!isJsonObjectEquivalent(baseRequest.getBody(), request.getBody(), pizzaIgnore)) {
      // Bodies are compared directly, so a null body matches only another null body.
      return null;
    }

    // 开始优化判断缓存是否可用，如果请求已经完成，直接判断缓存是否可用，否则加入等待列列表，直到请求完成
    if (cacheEntry.isCompleted()) {
      // 缓存校验成功
      if (checkAndUseCache(cacheKey, cacheEntry)) {
        // The hit is tracked with the caller's key, not the key stored in the entry.
        cacheEntry.getTracker().trackHit(key);
        ExpressionLog.log("HBSchedulePizzaManager", "pizza http cache hit! url: "
            + cacheEntry.getRequest().getEndpoint() + cacheEntry.getRequest().getPath());
        // An already-resolved future, so callers get the cached entry without waiting.
        return new ResolvedFuture<>(cacheEntry);
      }
      // 缓存校验失败，直接丢弃
      return null;
    }
    // 缓存校验未完成，创建Future，等待请求完成
    PizzaCacheFuture pizzaCacheFuture = pendingFutures.get(cacheKey);
    // Every caller matching the same in-flight request shares this one future, created with the
    // entry's timeout.
    if (pizzaCacheFuture == null) {
      pizzaCacheFuture = new PizzaCacheFuture(cacheKey, key, cacheEntry.getParams().timeout);
      pendingFutures.put(cacheKey, pizzaCacheFuture);
      ExpressionLog.log("HBSchedulePizzaManager", "pizza http cache merge! url: "
          + cacheEntry.getRequest().getEndpoint() + cacheEntry.getRequest().getPath());
    }
    return pizzaCacheFuture;
  }

  /**
   * @Desc 判断两个值所有key的数据是否一致
   */
  private boolean isValueEquivalent(@Nullable Object baseValue, @Nullable Object compareValue, @NonNull List<String> pizzaIgnore) {
    // Nested objects and arrays recurse with the same ignore list, so ignored keys are skipped at
    // every depth; other values use equals, so Integer 1 and Long 1 differ.
    if (baseValue == null && compareValue == null) {
      return true;
    }
    if (baseValue == null || compareValue == null) {
      return false;
    }
    if (baseValue instanceof JSONObject && compareValue instanceof JSONObject) {
      return isJsonObjectEquivalent((JSONObject) baseValue, (JSONObject) compareValue, pizzaIgnore);
    }
    if (baseValue instanceof JSONArray && compareValue instanceof JSONArray) {
      return isJsonArrayEquivalent((JSONArray) baseValue, (JSONArray) compareValue, pizzaIgnore);
    }
    return baseValue.equals(compareValue);
  }

  /**
   * @Desc 判断两个JSONObject所有key的数据是否一致
   */
  private boolean isJsonObjectEquivalent(@Nullable JSONObject base, @Nullable JSONObject compare, @NonNull List<String> pizzaIgnore) {
    // Example: base {a:1, ts:5}, compare {a:1, ts:9}, ignore [ts]: counts 1 and 1 match, ts is
    // skipped, a is equal, so the result is true.
    if (base == null && compare == null) {
      return true;
    }
    if (base == null || compare == null) {
      return false;
    }
    if (!hasSameKeyCount(base, compare, pizzaIgnore)) {
      return false;
    }
    for (Map.Entry<String, Object> entry : base.entrySet()) {
      String key = entry.getKey();
      if (pizzaIgnore.contains(key)) {
        continue;
      }
      Object baseValue = entry.getValue();
      // A key absent from compare reads as null, so it matches only a null base value.
      Object compareValue = compare.get(key);
      if (!isValueEquivalent(baseValue, compareValue, pizzaIgnore)) {
        return false;
      }
    }
    return true;
  }

  /**
   * @Desc 比较两个JSONArray内容是否完全一致
   */
  private boolean isJsonArrayEquivalent(@NonNull JSONArray base, @NonNull JSONArray compare, @NonNull List<String> pizzaIgnore) {
    // Arrays match element by element in order, so a reordered array does not match.
    if (base.size() != compare.size()) {
      return false;
    }
    for (int i = 0; i < base.size(); i++) {
      Object baseElement = base.get(i);
      Object compareElement = compare.get(i);
      if (!isValueEquivalent(baseElement, compareElement, pizzaIgnore)) {
        return false;
      }
    }
    return true;
  }

  /**
   * @Desc 比较两个JSONObject对比pizzaIgnore后字段总数是否相同
   */
  private boolean hasSameKeyCount(@NonNull JSONObject base, @NonNull JSONObject compare, @NonNull List<String> pizzaIgnore) {
    // Counts each object's keys minus its ignored ones. Example: base with five keys including ts,
    // compare with four lacking ts, ignore [ts]: 5-1 equals 4-0.
    int baseCount = 0;
    int compareCount = 0;
    for (String key : pizzaIgnore) {
      if (base.containsKey(key)) {
        baseCount++;
      }
      if (compare.containsKey(key)) {
        compareCount++;
      }
    }
    return base.size() - baseCount == compare.size() - compareCount;
  }

  /**
   * @Desc 校验缓存是否已过期，未过期则累计一次使用次数
   */
  public boolean checkAndUseCache(String url, PizzaCacheEntry cacheEntry) {
    // 如果超过过期时间，则丢弃当前缓存
    if (SystemClock.uptimeMillis() - cacheEntry.getCacheTime() > cacheEntry.getParams().timeout) {
      // Expired means more than timeout ms since the outcome was recorded; the entry is removed by
      // key and not served.
      cacheEntries.remove(url);
      ExpressionLog.log("HBSchedulePizzaManager", "pizza http cache missed because expired when get cache. url: "
          + cacheEntry.getRequest().getEndpoint() + cacheEntry.getRequest().getPath());
      return false;
    }
    // Example with usetime 2: the first use makes the count 1 and keeps the entry; the second
    // makes it 2, removes it and still serves it, giving usetime uses in total, while 0 or 1
    // allows one.
    cacheEntry.incrementUseCount();
    // 缓存使用次数超过限制，则废弃当前缓存
    if (cacheEntry.getUseCount() >= cacheEntry.getParams().usetime) {
      ExpressionLog.log("HBSchedulePizzaManager", "pizza http cache out of use. url: "
          + cacheEntry.getRequest().getEndpoint() + cacheEntry.getRequest().getPath());
      cacheEntries.remove(url);
    }
    return true;
  }

  public void removePending(PizzaCacheFuture cacheFuture) {
    // The future's url is the endpoint-plus-path key it was created with in findMatchingCache.
    pendingFutures.remove(cacheFuture.getUrl());
  }
}
