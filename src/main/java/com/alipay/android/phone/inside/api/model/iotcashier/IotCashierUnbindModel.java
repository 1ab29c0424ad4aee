/*
 * Holds a countdown time for a cashier unbind request and supplies the operation that links it to
 * IOT_CASHIER_UNBIND and IotCashierUnbindCode parsing.
 */
package com.alipay.android.phone.inside.api.model.iotcashier;

import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierUnbindCode;

public class IotCashierUnbindModel extends IotCashierBaseModel<IotCashierUnbindCode> {
    /**
     * Reads as 0 until setCountDownTime is called, since int fields default to zero.
     */
    private int countDownTime;
    
    public int getCountDownTime() {
        return this.countDownTime;
    }
    
    @Override
    public IBizOperation<IotCashierUnbindCode> getOperaion() {
        return new IotCashierUnbindModel$1(this);
    }
    
    public void setCountDownTime(final int countDownTime) {
        this.countDownTime = countDownTime;
    }
}
