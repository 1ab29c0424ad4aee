/*
 * Holds an action, a parameter string and a callback name; the parameters come back either
 * URL-decoded or raw, with null read as empty.
 */
package me.ele.shopcenter.web.model;

import java.net.URLDecoder;

public class WebWebsdkModel {

  private String mAction;
  private String mParams;
  private String mCallback;

  public WebWebsdkModel(String mAction, String mParams, String mCallback) {
    this.mAction = mAction;
    this.mParams = mParams;
    this.mCallback = mCallback;
  }

  public String getmAction() {
    return mAction;
  }

  public String getmCallback() {
    return mCallback;
  }

  public String getmParams() {
    // Decoding maps %3D to = and + to a space, so a%3D1+b yields "a=1 b".
    return URLDecoder.decode(mParams != null ? mParams.toString():"");
  }

  public String getmParamsRaw() {
    return mParams == null ? "" : mParams;
  }
}
