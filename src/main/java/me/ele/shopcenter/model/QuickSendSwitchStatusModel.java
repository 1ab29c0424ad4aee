/*
 * Reports the quick-send switch as on only when status is exactly "1"; null or any other value
 * reads as off.
 */
package me.ele.shopcenter.model;

public class QuickSendSwitchStatusModel {

    private String status;

    public boolean isChecked () {
        return status != null && "1".equals(status);
    }
}
