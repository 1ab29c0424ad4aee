/*
 * Holds the settings for one download, which are fixed once the request is built, together with
 * the builder that gathers them. Shallow.download starts a Builder with a URL and an OkHttpClient,
 * and the caller may then set a verify code, a VerifyHandler, main-thread callbacks, a retry count
 * and permission to use internal storage. execute attaches a listener and build wraps the
 * builder's fields in a new DownloadRequest, then hands it to Shallow.dispatchDownload, which
 * returns the Cancellable. Every method first checks the static $surgeonFlag, and when that flag
 * reports support for the method's key, the call goes through surgeon$dispatch instead of the
 * body.
 */
package me.ele.patch.download;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import okhttp3.OkHttpClient;

public class DownloadRequest {

  /**
   * A static hook shared by all instances; whenever InstrumentAPI.support accepts it for a
   * method's key, that method's result comes from surgeon$dispatch instead of its own body.
   */
  private static transient ISurgeon $surgeonFlag;
  private String url;
  private OkHttpClient client;
  private DownloadCallback listener;
  private boolean main;
  private VerifyHandler handler;
  private String code;
  private boolean useInternal;
  private int retryTimes;

  DownloadRequest(Builder builder) {
    this.url = builder.url;
    this.client = builder.client;
    this.listener = builder.listener;
    this.main = builder.main;
    // With no verify code set, the URL doubles as the code, so verifyCode() gives the builder's
    // URL, which url() has already checked is non-empty.
    if (builder.code == null) {
      this.code = builder.url;
    } else {
      this.code = builder.code;
    }
    this.handler = builder.handler;
    this.useInternal = builder.useInternal;
    // The builder does no range check here, so a negative retry count is passed on unchanged.
    this.retryTimes = builder.retryTimes;
  }

  public OkHttpClient client() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (OkHttpClient) surgeon.surgeon$dispatch("2", new Object[]{this});
    }
    return client;
  }

  public int getRetryTimes() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this});
    }
    return retryTimes;
  }

  public VerifyHandler handler() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (VerifyHandler) surgeon.surgeon$dispatch("3", new Object[]{this});
    }
    return handler;
  }

  public boolean isMain() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return main;
  }

  public DownloadCallback listener() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (DownloadCallback) surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    return listener;
  }

  public String url() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
    }
    return url;
  }

  public boolean useInternal() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "7")) {
      return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
    }
    return useInternal;
  }

  /**
   * Returns the code given to Builder.verifyCode, or the URL when none was given; the constructor
   * makes this choice once.
   */
  public String verifyCode() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    return code;
  }

  /**
   * Only Shallow can create a builder, because the constructor is package-private, and url() and
   * client() are applied first, so an empty URL or null client fails before any option is set.
   */
  public static class Builder {

    private static transient ISurgeon $surgeonFlag;
    private Shallow shallow;
    private String url;
    private OkHttpClient client;
    private DownloadCallback listener;
    private boolean main = false;
    private String code = null;
    /**
     * By default the handler is VerifyHandler.SUCCESS, which accepts every file regardless of the
     * code.
     */
    private VerifyHandler handler = VerifyHandler.SUCCESS;
    private boolean useInternal = false;
    private int retryTimes = 0;

    Builder(Shallow s) {
      shallow = s;
    }

    Builder client(OkHttpClient client) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "9")) {
        return (Builder) surgeon.surgeon$dispatch("9", new Object[]{this, client});
      }
      if (client == null) {
        throw new IllegalArgumentException("client == null");
      }
      this.client = client;
      return this;
    }

    /**
     * listener() rejects null, so the no-argument form passes an empty SimpleDownloadCallback
     * whose callbacks do nothing.
     */
    public Cancellable execute() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
        return (Cancellable) surgeon.surgeon$dispatch("6", new Object[]{this});
      }
      return execute(new SimpleDownloadCallback() {
      });
    }

    Builder listener(DownloadCallback listener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "10")) {
        return (Builder) surgeon.surgeon$dispatch("10", new Object[]{this, listener});
      }
      if (listener == null) {
        throw new IllegalArgumentException("listener == null");
      }
      this.listener = listener;
      return this;
    }

    Builder url(String url) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "8")) {
        return (Builder) surgeon.surgeon$dispatch("8", new Object[]{this, url});
      }
      if (TextUtils.isEmpty(url)) {
        throw new IllegalArgumentException("url is empty");
      }
      this.url = url;
      return this;
    }

    /**
     * Null is rejected, but an empty string is accepted and then used in place of the URL as the
     * code.
     */
    public Builder verifyCode(String code) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
        return (Builder) surgeon.surgeon$dispatch("3", new Object[]{this, code});
      }
      if (code == null) {
        throw new IllegalArgumentException("code == null");
      }
      this.code = code;
      return this;
    }

    public Builder verifyHandler(VerifyHandler handler) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
        return (Builder) surgeon.surgeon$dispatch("4", new Object[]{this, handler});
      }
      if (handler == null) {
        throw new IllegalArgumentException("VerifyHandler == null");
      }
      this.handler = handler;
      return this;
    }

    public Cancellable execute(DownloadCallback listener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
        return (Cancellable) surgeon.surgeon$dispatch("7", new Object[]{this, listener});
      }
      // The listener is validated and stored before building, so a null listener throws
      // IllegalArgumentException and nothing is dispatched.
      return listener(listener).build();
    }

    Cancellable build() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "11")) {
        return (Cancellable) surgeon.surgeon$dispatch("11", new Object[]{this});
      }
      // Each call copies the builder's current fields into a fresh DownloadRequest, so changing
      // the builder afterwards does not alter a request already dispatched.
      return shallow.dispatchDownload(new DownloadRequest(this));
    }

    /**
     * 设置为true时反馈进度、成功、失败都在主线程回调
     */
    public Builder callbackOnMain(boolean callbackOnMain) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
        return (Builder) surgeon.surgeon$dispatch("1", new Object[]{this, callbackOnMain});
      }
      this.main = callbackOnMain;
      return this;
    }

    /**
     * 设置下载出错时候的重试次数
     */
    public Builder retryTimes(int times) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
        return (Builder) surgeon.surgeon$dispatch("5", new Object[]{this, times});
      }
      this.retryTimes = times;
      return this;
    }

    /**
     * 默认不使用内部存储
     */
    public Builder useInternal(boolean allow) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
        return (Builder) surgeon.surgeon$dispatch("2", new Object[]{this, allow});
      }
      this.useInternal = allow;
      return this;
    }

  }
}
