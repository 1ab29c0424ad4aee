/*
 * Login hooks for weak-password errno 3006, errno 3007 with a phone, and errno 3008 without one.
 */
package com.baidu.waimai.pass.http;

public interface WeakPwdAware {
    void onWeakPwdException(String token, String errMsg);

    void onWeakPwdWithPhoneException(String token, String phone, String errMsg);

    void onWeakPwdNoPhoneException(String errMsg);
}
