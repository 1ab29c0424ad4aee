/*
 * Carries a payment event as a Type plus an untyped data object, and routes it to a PayCallback
 * through that Type's onEvent. dispatch hands the event to its Type. Each Type constant casts data
 * to the type its callback method expects and calls that one method. The data must therefore match
 * the Type it was built with, or the cast fails with ClassCastException at dispatch time.
 * PAY_THIRDPARTY is the exception: it ignores the callback and starts a third-party payment
 * itself.
 */
package me.ele.pay;

import me.ele.pay.model.IPayInfo;
import me.ele.pay.model.PayBizCommonError;
import me.ele.pay.model.PasswordIncorrectMessage;
import me.ele.pay.model.PayDisplayInfo;
import me.ele.pay.model.PayLabels;
import me.ele.pay.model.PayMethod;
import me.ele.pay.model.PayMethodItem;

/**
 * 通知事件，用于中央事件通知处理器
 */
public class PayEvent {
    /**
     * No check ties data to type here; a mismatch only shows up when dispatch casts it.
     */
    public PayEvent(Type type, Object data) {
        super();
        this.type = type;
        this.data = data;
    }

    /**
     * Leaves data null, which suits the Types that ignore data; for the casting Types the callback
     * receives null.
     */
    public PayEvent(Type type) {
        super();
        this.type = type;
    }

    /**
     * Only the constructors write these fields, so an event's kind and data stay fixed once built.
     */
    private Type type;
    private Object data;

    /**
     * type must be non-null, as neither constructor checks it; the callback runs synchronously on
     * the calling thread.
     */
    public void dispatch(final PayCallback callback) {
        type.onEvent(callback, this);
    }

    /**
     * Each shown constant overrides onEvent, pairing one event kind with one callback method or
     * action.
     */
    public enum Type {
        /**
         * 支付成功，data为{@link me.ele.pay.model.PayMethod}
         */
        SUCCEED {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                // Casting null succeeds, so a SUCCEED event built without data reaches onSucceed
                // with null.
                callback.onSucceed((PayMethod) event.data);
            }
        },
        /**
         * 是否前往设置支付密码，data为page url
         */
        NEED_SET_PASSWORD {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onNeedSetPassword((String) event.data);
            }
        },
        /**
         * 用户取消设置支付密码
         */
        WONT_SET_PASSWORD {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onWontSetPassword();
            }
        },
        /**
         * 输入支付密码，data为page url
         */
        NEED_ENTER_PASSWORD {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onNeedEnterPassword((String) event.data);
            }
        },
        /**
         * 是否前往重设支付密码，data为page url
         */
        NEED_RESET_PASSWORD {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onNeedResetPassword((String) event.data);
            }
        },
        /**
         * 隐藏重设支付密码
         */
        WONT_RESET_PASSWORD {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onWontResetPassword();
            }
        },
        /**
         * 支付中显示Loading，data为null
         */
        SHOW_PROGRESS {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.showProgress();
            }
        },
        /**
         * 支付中隐藏Loading，data为null
         */
        HIDE_PROGRESS {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.hideProgress();
            }
        },
        /**
         * 查询交易成功，data为交易支付结果model {@link me.ele.pay.model.PayDisplayInfo}
         */
        QUERY_ORDER_SUCCESS {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onQueryOrderSuccess((PayDisplayInfo) event.data);
            }
        },
        /**
         * 查询交易失败，data为交易支付结果model {@link me.ele.pay.model.PayLabels }
         */
        QUERY_ORDER_FAILED {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onQueryOrderFailed((PayLabels) event.data);
            }
        },
        /**
         * 输入的密码不正确，显示输入错误提示，并重试，data为{@link PasswordIncorrectMessage}
         */
        RETRY_PASSWORD {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onRetryPassword((PasswordIncorrectMessage) event.data);
            }
        },
        /**
         * 密码错误次数太多，已经被锁定
         * data为{@link PasswordIncorrectMessage}
         */
        PASSWORD_LOCKED {
            // Shares the PasswordIncorrectMessage data type with RETRY_PASSWORD but calls
            // onPasswordLocked instead of onRetryPassword.
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onPasswordLocked((PasswordIncorrectMessage) event.data);
            }
        },
        /**
         * 支付请求发送成功
         * data为{@link IPayInfo}数组，可为null
         */
        TRANSACT_SUCCESS {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                // Data must be an IPayInfo[] or null; null reaches the varargs parameter as a null
                // array, not an empty one.
                callback.onTransactSuccess(event.data == null ? null : (IPayInfo[]) event.data);
            }
        },
        /**
         * 支付请求发送失败，显示错误提示
         */
        TRANSACT_FAIL {
            // TRANSACT_FAIL and PAY_FAIL both expect PayLabels data but call different methods,
            // onTransactFail and onPayFail.
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onTransactFail((PayLabels) event.data);
            }
        },
        /**
         * 交易取消
         */
        TRANSACT_CANCEL {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onTransactCancel();
            }
        },
        /**
         * 创建支付失败
         */
        PAY_FAIL {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onPayFail((PayLabels) event.data);
            }
        },
        /**
         * 用户取消支付
         */
        PAY_CANCEL {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onCancelled();
            }
        },
        /**
         * 业务逻辑错误
         * {@link me.ele.pay.model.PayBizCommonError}
         */
        PAY_BIZ_COMMON_ERROR {
            @Override
            public void onEvent(PayCallback callback, PayEvent event) {
                callback.onPayBizCommonError((PayBizCommonError) event.data);
            }
        },
        /**
         * 第三方支付
         */
        PAY_THIRDPARTY {
            // Unlike the others it never touches the callback. Data must be a non-null
            // PayMethodItem, whose PayMethod's getApi() gets payByUrl with the Activity from
            // PayEventDispatcher, the method name, the title and the subtitle.
            @SuppressWarnings("unchecked")
            @Override
            public void onEvent(PayCallback callback, final PayEvent event) {
                PayMethodItem payMethodItem = (PayMethodItem) event.data;
                payMethodItem.getPayMethod().getApi().payByUrl(PayEventDispatcher.getActivity(),
                        payMethodItem.getPayMethod().name(),
                        payMethodItem.getTitle(),
                        payMethodItem.getSubtitle());
            }
        };

        /**
         * Empty default body; every shown constant overrides it.
         */
        public void onEvent(final PayCallback callback, PayEvent event) {
        }
    }
}
