/*
 * Handles push type 13 by parsing the message into a CouponPushMessage and posting it through
 * EventPoster with code 555. Nothing is posted when parsing yields null.
 */
package me.ele.shopcenter.base.push;

import app.util10.JsonUtils2;

import me.ele.shopcenter.base.push.model.BasePushMessageModel;
import me.ele.shopcenter.base.push.model.CouponPushMessage;
import me.ele.shopcenter.base.utils.EventPoster;

public class RegisterDeliveryMessage extends PushMessageOperate {
    @Override
    public void operate(BasePushMessageModel pushMessageModel) {
        // A null pushMessageModel throws here, before the null check on the parsed result.
        CouponPushMessage pushMessage = JsonUtils2.fromJson(pushMessageModel.getMessage(), CouponPushMessage.class);
        if (pushMessage != null) {
            EventPoster.getInstance().postCodeData(555, pushMessage);
        }

    }

    @Override
    public int operateKey() {
        return 0x0D;
    }
}
