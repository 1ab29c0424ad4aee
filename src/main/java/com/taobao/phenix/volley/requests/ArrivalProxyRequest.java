/*
 * Wraps another Request and forwards markers, delivery, finish, the cancelled state and parsing to
 * it. Alongside this, it carries an ImageResponse that callers set and read through its accessors.
 */
package com.taobao.phenix.volley.requests;

import com.taobao.phenix.decode.EncodedImage;
import com.taobao.phenix.impl.ImageResponse;
import com.taobao.phenix.volley.Response;
import com.taobao.phenix.volley.VolleyError;

public class ArrivalProxyRequest extends Request {
  Request mRequest;
  ImageResponse mImageResponse;

  public ArrivalProxyRequest(Request req) {
    // The error listener passed up is null, so errors reach the wrapped request only through the
    // deliverError override.
    super(req.getMethod(), req.getUrlImageInfo(), null);
    mRequest = req;
  }

  @Override
  public void addMarker(String tag) {
    mRequest.addMarker(tag);
  }

  @Override
  public int compareTo(Object another) {
    // Every proxy compares equal to any other object, so ordering by this method gives proxies no
    // relative order.
    return 0;
  }

  @Override
  public void deliverError(VolleyError error) {
    mRequest.deliverError(error);
  }

  @Override
  public void deliverResponse(Response response) {
    mRequest.deliverResponse(response);
  }

  @Override
  public void finish(String tag) {
    mRequest.finish(tag);
  }

  public ImageResponse getImageResponse() {
    return mImageResponse;
  }

  public Request getRealRequest() {
    return mRequest;
  }

  @Override
  public boolean isCanceled() {
    return mRequest.isCanceled();
  }

  @Override
  public Response parseNetworkResponse(EncodedImage response) {
    return mRequest.parseNetworkResponse(response);
  }

  public void setImageResponse(ImageResponse resp) {
    mImageResponse = resp;
  }
}
