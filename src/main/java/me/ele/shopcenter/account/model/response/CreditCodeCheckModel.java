/*
 * Carries the single boolean outcome of a social credit code check.
 */
package me.ele.shopcenter.account.model.response;

/**
 * 社会信用代码检查结果
 */
public class CreditCodeCheckModel {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
