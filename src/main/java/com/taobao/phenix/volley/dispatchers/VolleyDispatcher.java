/*
 * Adapts Phenix image tasks onto a volley-style request queue. The constructor builds a queue from
 * the given cache, or a NewCache when none is passed, plus a VolleyNetwork, starts it, and wraps
 * it in an ImageLoader. submit passes the creator's image info, placeholder info and maximum
 * bitmap size to the loader, then turns the loader's callbacks into failure or success events for
 * the creator's listeners. Decoded bitmaps are wrapped in recycling drawables whose recycle
 * listener hands them back to the bitmap pool.
 */
package com.taobao.phenix.volley.dispatchers;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.bitmaps.BitmapPool;
import com.taobao.phenix.bitmaps.RecyclingBitmapDrawable;
import com.taobao.phenix.impl.NewCache;
import com.taobao.phenix.intf.ITaskDispatcher;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.toolbox.ImageLoader;
import com.taobao.phenix.toolbox.Logger;
import com.taobao.phenix.volley.Cache;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.VolleyError;
import com.taobao.phenix.volley.VolleyNetwork;
import com.taobao.phenix.volley.VolleyPhenixTaskId;
import com.taobao.phenix.volley.requests.RequestQueue;

/**
 * volley dispatcher.
 */
public class VolleyDispatcher implements ITaskDispatcher {

  /**
   * Set once by init from the constructor; both cancel and submit depend on it being non-null.
   */
  RequestQueue mQueue;
  /**
   * May arrive null; _newRequestQueue then replaces it with a NewCache before building the queue.
   */
  Cache mCache;
  ImageLoader mImageLoader;
  Context mContext;
  RecyclingBitmapDrawable.BitmapDrawableRecycleListener mDrawableRecycleListener;

  public VolleyDispatcher(Context context, Cache cache, final BitmapPool bitmapPool) {
    mCache = cache;
    mContext = context;
    // Captures the pool passed to the constructor; when that pool is null, recycled drawables are
    // simply not returned anywhere.
    mDrawableRecycleListener = new RecyclingBitmapDrawable.BitmapDrawableRecycleListener() {

      @Override
      public void onBitmapRecycling(RecyclingBitmapDrawable drawable) {
        if (bitmapPool != null) {
          bitmapPool.asyncPut(drawable);
        }
      }
    };
    // Must run after mCache is assigned, because _newRequestQueue reads it to decide whether to
    // create a default cache.
    init(context);
  }

  private RequestQueue _newRequestQueue(Context context) {
    VolleyNetwork nw = new VolleyNetwork(context);
    if (mCache == null) {
      mCache = new NewCache(context);
    }
    RequestQueue requestQueue = new RequestQueue(mCache, nw);
    // The queue is started before it is handed to the ImageLoader, so requests issued through
    // submit are processed without a further start call.
    requestQueue.start();
    return requestQueue;
  }

  @Override
  public void cancel(TaskId taskId) {
    // Cancellation goes by the task's URL, so any other queued request filed under the same URL is
    // cancelled as well.
    mQueue.cancelAll(taskId.Url());
  }

  void init(Context context) {
    mQueue = _newRequestQueue(context);
    mImageLoader = new ImageLoader(mQueue);
  }

  @Override
  public TaskId submit(final PhenixCreator handler) {
    ImageLoader.ImageContainer container = mImageLoader.get(
            handler.getUrlImageInfo(),
            handler.getUrlInfo4PlaceHolder(),
            handler.isFilledPlaceHolderWithMemCache(),
        new ImageLoader.ImageListener() {
          @Override
          public void onErrorResponse(VolleyError err) {
            Logger.e("PHENIX.ALL", "[Load] VolleyDispatcher error:%s ,url:%s", err, handler.url());
            IPhenixListener<FailPhenixEvent> l = handler.getFailureListener();
            if (l != null) {
              FailPhenixEvent event = new FailPhenixEvent(handler.getCurTicket());
              // A null error still yields a failure event, just without a result code.
              if (err != null) {
                event.setResultCode(err.resultCode);
              }
              event.setUrl(handler.url());
              l.onHappen(event);
            }
          }

          @Override
          public void onResponse(Response<Bitmap> response, boolean isImmediate) {
            IPhenixListener<SuccPhenixEvent> l = handler.getSuccessListener();
            Logger.i("PHENIX.ALL",
                "[Load] imageLoader callback on response data arrival\nisImmediate:%s intermediate:%s result:%s\nmemCacheKey4Intermediate:%s\nurl:%s",
                isImmediate, response.intermediate, response.result, response.memCacheKey4Intermediate, handler.url());
            // A response with a null result produces no event at all, neither success nor failure.
            if (l != null && response.result != null) {
              // create success event
              SuccPhenixEvent event = new SuccPhenixEvent(handler.getCurTicket());
              // Each delivery gets its own drawable tied to the shared recycle listener, so its
              // bitmap can return to the pool when it is recycled.
              RecyclingBitmapDrawable drawable = new RecyclingBitmapDrawable(VolleyDispatcher.this.mContext.getResources(), response.result);
              drawable.setBitmapDrawableRecycleListener(VolleyDispatcher.this.mDrawableRecycleListener);
              event.setDrawable(drawable);
              event.setImmediate(isImmediate);
              event.setUrl(handler.url());
              event.setIntermediate(response.intermediate);
              event.setMemCacheKey4Intermediate(response.memCacheKey4Intermediate);
              // call listener
              l.onHappen(event);
            }
          }
        }, handler.getMaxBitmapSize().getWidth(), handler.getMaxBitmapSize().getHeight());
    // The task id wraps the loader's container for this request.
    return new VolleyPhenixTaskId(container);
  }
}
