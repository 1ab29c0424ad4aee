package pay2;

import me.ele.pay.model.PayMethod;

/**
 * Takes the result of a pay method in place of PayEventDispatcher when the method has one.
 */
public interface PayResultHandler {
    void onPayResult(boolean success, PayMethod payMethod);
}
