/*
 * Holds a countdown time for a cashier bind request and supplies the operation that links it to
 * IOT_CASHIER_BIND and IotCashierBindCode parsing.
 */
package com.alipay.android.phone.inside.api.model.iotcashier;

import com.alipay.android.phone.inside.api.model.IBizOperation;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierBindCode;

public class IotCashierBindModel extends IotCashierBaseModel<IotCashierBindCode> {
    /**
     * Reads as 0 until setCountDownTime is called, since int fields default to zero.
     */
    private int countDownTime;
    
    public int getCountDownTime() {
        return this.countDownTime;
    }
    
    @Override
    public IBizOperation<IotCashierBindCode> getOperaion() {
        return new IotCashierBindModel$1(this);
    }
    
    public void setCountDownTime(final int countDownTime) {
        this.countDownTime = countDownTime;
    }
}
