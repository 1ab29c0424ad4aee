/*
 * Carries the outcome of a pending merchant action on an order. The constants name the action
 * kinds (create, add fee or recall, cancel) and the result values success, fail and exception.
 */
package me.ele.shopcenter.model;

public class PendingResultMessage {

    public final static String TYPE_CREATE = "CREATE_ORDER";

    public final static String TYPE_RECALL = "MERCHANT_ADD_FEE";

    public final static String TYPE_CANCEL = "MERCHANT_CANCEL";

    // 处理成功
    public final static String RESULT_SUCCESS = "SUCCESS";

    // 处理失败
    public final static String RESULT_FAIL = "FAIL";

    // 处理异常
    public final static String RESULT_EXCEPTION = "EXCEPTION";

    /**
     * No setters exist, so the three fields are only filled from outside, for example by JSON
     * deserialization.
     */
    private String context;

    private String orderNo;

    private String result;

    public String getContext() {
        return context;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getResult() {
        return result;
    }

}
