/*
 * Holds one prefetched request with its params and tracker, and later that request's outcome. The
 * entry starts incomplete; setSuccess or setFailure marks it completed and stamps cacheTime, which
 * the manager compares with params.timeout to expire it, while useCount counts how often it has
 * been served.
 */
package app.pizza;

import android.os.SystemClock;

import androidx.annotation.RestrictTo;

import api.request.ApiRequest;

import cache.DomResponse;

import me.ele.hb.schedule.task.context.PizzaTaskContext;

import tracking.PizzaTracker;

public class PizzaCacheEntry implements DomResponse {
  // 缓存相关参数
  private final String key;
  /**
   * The manager keys the entry by this request's endpoint plus path and matches later requests
   * against its method, query and body.
   */
  private final ApiRequest request;
  /**
   * Supplies timeout, usetime and pizzaIgnore, which the manager reads for expiry, the use limit
   * and matching.
   */
  private final PizzaTaskContext.PizzaParams params;
  private final PizzaTracker tracker;

  // 缓存返回数据
  private long cacheTime;
  private boolean success;
  private int httpCode;
  private String data;
  private int errorCode;
  private String message;
  private String requestId;

  // 缓存被使用的次数
  private int useCount;

  // 是否请求已经完成
  private boolean completed;

  public PizzaCacheEntry(String key, ApiRequest request,
      PizzaTaskContext.PizzaParams params, PizzaTracker tracker) {
    this.key = key;
    this.request = request;
    this.params = params;
    this.tracker = tracker;
  }

  public void setFailure(int httpCode, String data, int errorCode, String message,
      String requestId) {
    this.completed = true;
    this.success = false;

    // Uptime in milliseconds, so expiry is measured from when this outcome was recorded, not from
    // when the request was submitted.
    this.cacheTime = SystemClock.uptimeMillis();
    this.httpCode = httpCode;
    this.data = data;
    this.errorCode = errorCode;
    this.message = message;
    this.requestId = requestId;
  }

  /**
   * Leaves errorCode and message at their previous values, which are 0 and null on an entry that
   * never failed.
   */
  public void setSuccess(int httpCode, String data, String requestId) {
    this.completed = true;
    this.success = true;

    this.cacheTime = SystemClock.uptimeMillis();
    this.httpCode = httpCode;
    this.data = data;
    this.requestId = requestId;
  }

  public long getCacheTime() {
    return cacheTime;
  }

  public int getHttpCode() {
    return httpCode;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getMessage() {
    return message;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public PizzaTracker getTracker() {
    return tracker;
  }

  public PizzaTaskContext.PizzaParams getParams() {
    return params;
  }

  public ApiRequest getRequest() {
    return request;
  }

  public String getRequestId() {
    return requestId;
  }

  public String getData() {
    return data;
  }

  public int getUseCount() {
    return useCount;
  }

  public boolean isCompleted() {
    return completed;
  }

  public void incrementUseCount() {
    useCount++;
  }
}
