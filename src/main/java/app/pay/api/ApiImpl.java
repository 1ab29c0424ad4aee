/*
 * Runs a merged-cashier payment flow against a remote pay service and reports each outcome as a
 * PayEventDispatcher event. Callers first set the entry with setPayEntry. queryOrder then stores
 * the order result. After that, startPay fetches a signing token and asks for a password, while
 * startTransact skips the password and goes straight to transact, which posts the merge-pay
 * request. Every network call has two parallel paths chosen by the useNewNetwork flag: an enqueued
 * PayService call with ApiTrackingCallback, or an ApiCall sent directly. Fields carry state
 * between these steps, and response result codes are routed to the password, lock, business-error
 * or third-party handlers.
 */
package app.pay.api;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import me.ele.pay.AlipaySignManager;
import me.ele.pay.PayEvent;
import me.ele.pay.PayEventDispatcher;
import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PasswordIncorrectMessage;
import me.ele.pay.model.PayBizCommonError;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayEntry;
import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethodItem;
import me.ele.pay.model.PayRequest;
import me.ele.pay.model.PayStatusInfo;
import me.ele.pay.model.order.OrderRequest;
import me.ele.pay.model.order.PayOrder;
import me.ele.pay.model.token.TokenRequest;
import me.ele.pay.model.transact.TransactRequest;

import pay2.NativePayApi;
import pay.rajax.ApiCall;
import pay.rajax.AppLog;
import payment.token.PaymentTokenInfo;
import paytransact.TransactResult;

public class ApiImpl {
  /**
   * Read once when the instance is built, with true as the default when the config has no value.
   * For the token, order and merge-pay requests alike, it picks the PayService path or the ApiCall
   * path.
   */
  private final boolean useNewNetwork = config.ConfigReader.getBoolean("pay_config", "use_new_network", true);
  /**
   * Must be set through setPayEntry before queryOrder, startPay or transact, since they all read
   * it without a null check.
   */
  private PayEntry payEntry;
  /**
   * Filled by a successful queryOrder or by handleOrderResult. startPay and onPasswordLocked
   * dereference it, and transact refuses to run while it is null.
   */
  private PayOrder orderResult;
  private List<PayRequest> payments;
  /**
   * True after startPay and false after startTransact. encryptPassword signs only when it is true,
   * so a startTransact request carries no password.
   */
  private boolean needEncrypt;
  /**
   * Key used to sign the native token. Each successful token response replaces it, and so does a
   * wrong-password response that carries a fresh token.
   */
  private String encryptKey;
  /**
   * When present, startPay uses its token and base URL instead of requesting a new token, then
   * clears it so it serves a single call.
   */
  private PaymentTokenInfo pendingPasswordResult;

  /**
   * Walks the stored payments and reacts only to native pay methods. The status belongs to the
   * whole transaction, so the first native method seen with a non-SUCCESS status sends one failure
   * (order id, code 10001) and stops. Otherwise each native method gets its own success notice,
   * and non-native methods are left to payNonNativeInfos.
   */
  private void callbackNativePay(PayStatusInfo statusInfo) {
    if (payments == null) {
      AppLog.warn("ApiImpl", "callbackNativePay, payments is null, return");
      return;
    }

    for (PayRequest payRequest : payments) {
      if (payRequest.getPayMethod().isNativePay()) {
        if (statusInfo.getPayStatus() != IPayInfo.PayStatus.SUCCESS) {
          PayEventDispatcher.notifyFailure(new PayLabels() {

            @Override
            public String getTitle() {
              return statusInfo.getOrderId();
            }

            @Override
            public String getSubtitle() {
              return "10001";
            }
          });
          return;
        }

        PayEventDispatcher.notifySuccess(payRequest.getPayMethod());
      }
    }
  }

  // Signs the stored token with the current key, only when a password was requested.
  private String encryptPassword() {
    NativePayApi nativePayApi = NativePayApi.getInstance();
    // The token comes from NativePayApi, and onPasswordLocked and payThirdParty both clear it, so
    // after either of them the request carries null here.
    String token = nativePayApi.getToken();
    if (needEncrypt && token != null) {
      return pay.rajax.Signer.sign(token, encryptKey);
    }
    return null;
  }

  /**
   * Returns null for a null or empty base URL, so the events built from it may carry a null URL.
   * Otherwise it appends three query parameters to the base: type set to the action (set or forget
   * in this class), plus two fixed values.
   */
  private String buildRedirectUrl(String baseUrl, String action) {
    if (baseUrl == null || baseUrl.length() == 0) {
      return null;
    }

    okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.parse(baseUrl).newBuilder();
    builder.addQueryParameter("type", action).addQueryParameter("from", "eleme").addQueryParameter("eleme_redirect", "http://pay_cancel/");
    return builder.toString();
  }

  /**
   * A retryCount of 0 means no attempts are left and is treated as a lock. A value of -1 gives the
   * message without a count. Any other value is formatted in, so 2 yields the text with two
   * remaining tries. The reset URL travels with the RETRY_PASSWORD event.
   */
  private void onPasswordError(int retryCount, String url) {
    if (retryCount == 0) {
      onPasswordLocked(url);
      return;
    }

    String message = retryCount == -1 ? "密码输入错误" : String.format("密码输入错误，还可以重试%d次。", retryCount);
    PayEventDispatcher.emitWithData(PayEvent.Type.RETRY_PASSWORD, new PasswordIncorrectMessage(message, url));
  }

  /**
   * Clears the stored native token so encryptPassword cannot reuse it. Then it emits
   * PASSWORD_LOCKED with the reset URL and the order's enabled flag, which means orderResult must
   * already be set here.
   */
  private void onPasswordLocked(String url) {

    NativePayApi.getInstance().setToken(null);
    PayEventDispatcher.emitWithData(PayEvent.Type.PASSWORD_LOCKED, new PasswordIncorrectMessage("您的账户余额支付功能暂时被锁定。重置密码后可立即解锁，是否去重置？", url,   orderResult.isEnabled()));
  }

  /**
   * Only the first non-native pay info reaches payThirdParty, because the method returns right
   * after it; any later ones are ignored.
   */
  private static void payNonNativeInfos(final PayStatusInfo statusInfo, IPayInfo[] payInfos) {
    for (IPayInfo payInfo : payInfos) {
      if (!payInfo.getPayMethod().isNativePay()) {
        payThirdParty(statusInfo, payInfo);
        return;
      }
    }
  }

  /**
   * Clears the native token, then branches on the transaction status. It uses the params and
   * extras maps, keyed by pay-method name, to build the third-party launch item.
   */
  private static void payThirdParty(final PayStatusInfo statusInfo, IPayInfo payInfo) {
    NativePayApi.getInstance().setToken(null);
    Map<String, String> params = statusInfo.getParams();
    Map<String, String> extras = statusInfo.getExtras();
    switch (statusInfo.getPayStatus()) {
      case NOT_PAY:
        // NOT_PAY with both maps null leaves nothing to launch, so it fails with code 10002.
        // Otherwise each map is looked up by the pay method's enum name. A null map gives a real
        // null, while a missing key makes String.valueOf yield the text "null".
        if (params == null && extras == null) {
          PayEventDispatcher.notifyFailure(new PayLabels() {
            @Override
            public String getTitle() {
              return statusInfo.getOrderId();
            }

            @Override
            public String getSubtitle() {
              return "10002";
            }
          });
        } else {
          PayEventDispatcher.payThirdParty(new PayMethodItem(payInfo.getPayMethod(), params == null ? null : String.valueOf(params.get(payInfo.getPayMethod().name())), extras == null ? null : String.valueOf(extras.get(payInfo.getPayMethod().name()))));
        }

        break;
      // FAILURE reports code 10003 with the order id, and SUCCESS notifies success for this one
      // pay method.
      case FAILURE:

        PayEventDispatcher.notifyFailure(new PayLabels() {
          @Override
          public String getTitle() {
            return statusInfo.getOrderId();
          }

          @Override
          public String getSubtitle() {
            return "10003";
          }
        });
        break;
      case SUCCESS:
        PayEventDispatcher.notifySuccess(payInfo.getPayMethod());
        break;
      default:
        AppLog.warn("ApiImpl", "payThirdParty, default case, should never happened");
    }
  }

  /**
   * Stores the payments and turns on password signing, then asks the user for a password, using a
   * cached token result or a freshly fetched one.
   */
  public void startPay(List<PayRequest> payments) {
    this.payments = payments;
    this.needEncrypt = true;
    // A cached token result skips the network entirely and emits NEED_ENTER_PASSWORD with a
    // set-type URL.
    if (pendingPasswordResult != null) {
      this.encryptKey = pendingPasswordResult.getToken();
      PayEventDispatcher.emitWithData(PayEvent.Type.NEED_ENTER_PASSWORD, buildRedirectUrl(pendingPasswordResult.getBaseUrl(), "set"));
      pendingPasswordResult = null;
    } else {
      PayEventDispatcher.emit(PayEvent.Type.SHOW_PROGRESS);
      // The token request needs the entry's merchant ids and the payer ids from orderResult, so
      // queryOrder must have succeeded first.
      TokenRequest tokenRequest = new TokenRequest(payEntry.getMerchantId(), payEntry.getMerchantOrderId(), orderResult.getPayerCustomerId(), orderResult.getPayerBelongId());
      if (isUseNewNetwork()) {
        PayService.getInstance().getPayToken(tokenRequest).enqueue(new ApiTrackingCallback<PaymentTokenInfo>(tokenRequest.toJSONString()) {
          @Override
          public void deliverSuccess(PaymentTokenInfo tokenResult, int requestCode) {
            PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
            // On success the response token becomes encryptKey, which encryptPassword later uses
            // inside transact.
            if (tokenResult.isCodeSuccess()) {
              encryptKey = tokenResult.getToken();
              PayEventDispatcher.emitWithData(PayEvent.Type.NEED_ENTER_PASSWORD, buildRedirectUrl(tokenResult.getBaseUrl(), "forget"));
              trackSuccess();
            } else {
              String resultCode = tokenResult.getResultCode();
              // Code 001709 asks the user to set a password. Code 001708 stores the remaining lock
              // time and then locks. Any other code goes to reportError.
              switch (resultCode) {
                case "001709":
                  PayEventDispatcher.emitWithData(PayEvent.Type.NEED_SET_PASSWORD, buildRedirectUrl(tokenResult.getBaseUrl(), "set"));
                  break;
                case "001708":
                  AlipaySignManager.setExpireAfterSeconds(tokenResult.getPaymentPwdLockRemainTime());
                  onPasswordLocked(buildRedirectUrl(tokenResult.getBaseUrl(), "forget"));
                  break;
                default:
                  reportError(tokenResult.getResultCode(), tokenResult.getResultDesc());
              }
            }
          }

          @Override
          protected void notifyError(final String title, final String subtitle) {
            PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
            PayEventDispatcher.notifyFailure(new PayLabels() {
              @Override
              public String getSubtitle() {
                return title;
              }

              @Override
              public String getTitle() {
                return subtitle;
              }
            });
          }
        });
      } else {
        // Same flow as the branch above, sent through ApiCall with get(); unknown result codes go
        // to handleFailure instead of reportError.
        new ApiCall<PaymentTokenInfo>("/v3/getPayToken", tokenRequest) {
          @Override
          public void onSuccess(PaymentTokenInfo tokenResult) {
            PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
            if (tokenResult.isCodeSuccess()) {
              encryptKey = tokenResult.getToken();
              PayEventDispatcher.emitWithData(PayEvent.Type.NEED_ENTER_PASSWORD, buildRedirectUrl(tokenResult.getBaseUrl(), "forget"));
              trackSuccess();
            } else {
              String resultCode = tokenResult.getResultCode();
              switch (resultCode) {
                case "001709":
                  PayEventDispatcher.emitWithData(PayEvent.Type.NEED_SET_PASSWORD, buildRedirectUrl(tokenResult.getBaseUrl(), "set"));
                  break;
                case "001708":
                  AlipaySignManager.setExpireAfterSeconds(tokenResult.getPaymentPwdLockRemainTime());
                  onPasswordLocked(buildRedirectUrl(tokenResult.getBaseUrl(), "forget"));
                  break;
                default:
                  handleFailure(tokenResult.getResultCode(), tokenResult.getResultDesc());
              }
            }
          }

          @Override
          public void onFailure(final String title, final String subtitle) {
            PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
            PayEventDispatcher.notifyFailure(new PayLabels() {
              @Override
              public String getSubtitle() {
                return title;
              }

              @Override
              public String getTitle() {
                return subtitle;
              }
            });
          }
        }.get();
      }
    }
  }

  /**
   * Clears any stored lock expiry before querying, then fetches the merged-cashier order for
   * payEntry.
   */
  public void queryOrder() {
    PayEventDispatcher.emit(PayEvent.Type.SHOW_PROGRESS);
    AlipaySignManager.clearExpiry();
    OrderRequest queryOrderRequest = new OrderRequest(payEntry);
    if (isUseNewNetwork()) {
      PayService.getInstance().queryMergeCashier(queryOrderRequest).enqueue(new ApiTrackingCallback<PayOrder>(queryOrderRequest.toJSONString()) {
        @Override
        public void deliverSuccess(PayOrder order, int requestCode) {
          // A failing code hides the progress indicator and reports the error. A success stores
          // the order for startPay and transact and emits QUERY_ORDER_SUCCESS, but does not hide
          // the progress indicator here.
          if (!order.isCodeSuccess()) {
            PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
            reportError(order.getResultCode(), order.getResultDesc());
          } else {
            ApiImpl.this.orderResult = order;
            trackSuccess();
            PayEventDispatcher.emitWithData(PayEvent.Type.QUERY_ORDER_SUCCESS, order);
          }
        }

        @Override
        protected void notifyError(final String message, final String debugMessage) {
          PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
          PayEventDispatcher.emitWithData(PayEvent.Type.QUERY_ORDER_FAILED, new PayLabels() {
            @Override
            public String getSubtitle() {
              return message;
            }

            @Override
            public String getTitle() {
              return debugMessage;
            }
          });
        }
      });
    } else {
      // The legacy path posts to /v2/querymergecashier and builds a second OrderRequest from
      // payEntry instead of reusing queryOrderRequest.
      new ApiCall<PayOrder>("/v2/querymergecashier", new OrderRequest(payEntry)) {
        @Override
        public void onSuccess(PayOrder response) {
          if (!response.isCodeSuccess()) {
            PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
            handleFailure(response.getResultCode(), response.getResultDesc());
          } else {
            ApiImpl.this.orderResult = response;
            trackSuccess();
            PayEventDispatcher.emitWithData(PayEvent.Type.QUERY_ORDER_SUCCESS, response);
          }
        }

        @Override
        public void onFailure(final String message, final String debugMessage) {
          PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
          PayEventDispatcher.emitWithData(PayEvent.Type.QUERY_ORDER_FAILED, new PayLabels() {
            @Override
            public String getSubtitle() {
              return message;
            }

            @Override
            public String getTitle() {
              return debugMessage;
            }
          });
        }
      }.post();
    }
  }

  /**
   * Stores the display info when it is already a PayOrder. Any other type, including null (for
   * which instanceof is false), triggers a fresh queryOrder.
   */
  public void handleOrderResult(PayDisplayInfo displayInfo) {
    if (displayInfo instanceof PayOrder) {
      orderResult = (PayOrder) displayInfo;
    } else {
      queryOrder();
    }
  }

  public void transact() {
    // Guards against a call before queryOrder and before startPay or startTransact. In that case
    // it reports failure code 2005 and never touches the network.
    if (orderResult == null || payments == null || payments.isEmpty()) {
      AppLog.error("ApiImpl", "transact, orderResult is null: " + (orderResult == null) + ", payments is null: " + (payments == null) + ", payments is empty: " + (payments == null ? "null" : payments.isEmpty()));
      PayEventDispatcher.notifyFailure(new PayLabels() {
        @Override
        public String getTitle() {
          return "理论上不会出现这种情况";
        }

        @Override
        public String getSubtitle() {
          return "2005";
        }
      });
      return;
    }
    PayEventDispatcher.emit(PayEvent.Type.SHOW_PROGRESS);
    // encryptPassword is evaluated here, so needEncrypt and encryptKey must already be set when
    // transact runs.
    final TransactRequest request = new TransactRequest(payEntry, payments, orderResult, encryptPassword());
    // An ext object carrying the sign manager's app id is attached to the request under the key
    // ext.
    JSONObject ext = new JSONObject();
    ext.put("weixinAppId", AlipaySignManager.weixinAppId);
    request.put("ext", ext);
    if (isUseNewNetwork()) {
      PayService.getInstance().mergePay(request).enqueue(new ApiTrackingCallback<TransactResult>(request.toJSONString()) {
        @Override
        public void deliverSuccess(TransactResult tr, int requestCode) {
          PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
          // TRANSACT_SUCCESS is emitted with the pay infos before the result code is checked, so
          // listeners receive it for failing codes too.
          PayEventDispatcher.emitWithData(PayEvent.Type.TRANSACT_SUCCESS, tr.getPayInfos());
          if (tr.isCodeSuccess()) {
            trackSuccess();
            // Native methods are settled first, and then the first non-native pay info is
            // launched; both use the result itself as the status.
            callbackNativePay(tr);
            payNonNativeInfos(tr, tr.getPayInfos());
          } else {
            String resultCode = tr.getResultCode();
            final int retryCount = tr.getRetryCount();
            switch (resultCode) {
              // Code 001710 is a wrong password: the new token replaces encryptKey so the next
              // signed attempt uses it, and retryCount decides between retry and lock. Codes
              // 006201 to 006206 become a PAY_BIZ_COMMON_ERROR carrying the code, message and
              // description.
              case "001710":
                encryptKey = tr.getToken();
                onPasswordError(retryCount, buildRedirectUrl(tr.getBaseUrl(), "forget"));
                break;
              case "006201":
              case "006202":
              case "006203":
              case "006204":
              case "006205":
              case "006206":
                PayEventDispatcher.emitWithData(PayEvent.Type.PAY_BIZ_COMMON_ERROR, new PayBizCommonError(tr.getResultCode(), tr.getResultMsg(), tr.getResultDesc()));
                break;
              case "001708":
                AlipaySignManager.setExpireAfterSeconds(tr.getPaymentPwdLockRemainTime());
                onPasswordLocked(buildRedirectUrl(tr.getBaseUrl(), "forget"));
                break;
              default:
                reportError(tr.getResultCode(), tr.getResultDesc());
                break;
            }
          }
        }

        @Override
        protected void notifyError(final String message, final String debugMessage) {
          PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
          PayEventDispatcher.emitWithData(PayEvent.Type.TRANSACT_FAIL, new PayLabels() {
            @Override
            public String getSubtitle() {
              return message;
            }

            @Override
            public String getTitle() {
              return debugMessage;
            }
          });
          PayEventDispatcher.notifyFailure(new PayLabels() {
            @Override
            public String getSubtitle() {
              return message;
            }

            @Override
            public String getTitle() {
              return debugMessage;
            }
          });
        }
      });
    } else {
      // The legacy path mirrors the branch above using ApiCall post(), and sends unlisted codes to
      // handleFailure.
      new ApiCall<TransactResult>("/v3/mergepay", request) {
        @Override
        public void onSuccess(TransactResult tr) {
          PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
          PayEventDispatcher.emitWithData(PayEvent.Type.TRANSACT_SUCCESS, tr.getPayInfos());
          if (tr.isCodeSuccess()) {
            trackSuccess();
            callbackNativePay(tr);
            payNonNativeInfos(tr, tr.getPayInfos());
          } else {
            String resultCode = tr.getResultCode();
            final int retryCount = tr.getRetryCount();
            switch (resultCode) {
              case "001710":
                encryptKey = tr.getToken();
                onPasswordError(retryCount, buildRedirectUrl(tr.getBaseUrl(), "forget"));
                break;
              case "006201":
              case "006202":
              case "006203":
              case "006204":
              case "006205":
              case "006206":
                PayEventDispatcher.emitWithData(PayEvent.Type.PAY_BIZ_COMMON_ERROR, new PayBizCommonError(tr.getResultCode(), tr.getResultMsg(), tr.getResultDesc()));
                break;
              case "001708":
                AlipaySignManager.setExpireAfterSeconds(tr.getPaymentPwdLockRemainTime());
                onPasswordLocked(buildRedirectUrl(tr.getBaseUrl(), "forget"));
                break;
              default:
                handleFailure(tr.getResultCode(), tr.getResultDesc());
                break;
            }
          }
        }

        @Override
        public void onFailure(final String message, final String debugMessage) {
          PayEventDispatcher.emit(PayEvent.Type.HIDE_PROGRESS);
          PayEventDispatcher.emitWithData(PayEvent.Type.TRANSACT_FAIL, new PayLabels() {
            @Override
            public String getSubtitle() {
              return message;
            }

            @Override
            public String getTitle() {
              return debugMessage;
            }
          });
          PayEventDispatcher.notifyFailure(new PayLabels() {
            @Override
            public String getSubtitle() {
              return message;
            }

            @Override
            public String getTitle() {
              return debugMessage;
            }
          });
        }
      }.post();
    }

  }

  /**
   * Sets the payments and turns signing off, then transacts at once without asking for a password.
   */
  public void startTransact(List<PayRequest> payments) {
    this.payments = payments;
    this.needEncrypt = false;
    transact();
  }

  public void setPayEntry(PayEntry payEntry) {
    this.payEntry = payEntry;
  }

  /**
   * Exposes the flag captured at construction, so the chosen network path stays fixed for this
   * instance's lifetime.
   */
  public boolean isUseNewNetwork() {
    return useNewNetwork;
  }

}
