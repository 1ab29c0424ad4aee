/*
 * Contract for payment info that names its PayMethod, with a three-state status.
 */
package me.ele.pay.model;

public interface IPayInfo {
    PayMethod getPayMethod();

    enum PayStatus {
        SUCCESS,
        NOT_PAY,
        FAILURE
    }
}
